package syvobex.common.mathml;

/**
 * Names the LaTeX passes of the LaTeX to MathML conversion look for.
 */
public final class SpaceTables {
    /** Function names written upright, comma separated; a name comes before its prefixes. */
    public static final String functionNames =
        "arccos,arcsin,arctan,liminf,limsup,cosh,coth,sinh,tanh,arg,cos,cot,csc,deg,det,dim,exp,gcd,"
        + "hom,inf,ker,lim,log,max,min,sec,sin,sup,tan,Pr,lg,ln";

    /** Spacing commands, "|" separated; spaceWidths holds their widths item for item. */
    public static final String spaceNames =
        ",|:|;|!|qquad|quad|enspace|thinspace|newline";

    /** Widths of the spacing commands; "newline" is a line break. */
    public static final String spaceWidths =
        "thinmathspace|mediummathspace|thickmathspace|negativethinmathspace|2em|1em|0.5em|thinmathspace|"
        + "newline";

    /** LaTeX symbol commands, comma separated; symbolCodes holds their entity names item for item. */
    public static final String symbolNames =
        "textcent,textsterling,textcurrency,textbrokenbar,textasciidieresis,textcopyright,textordfeminine,"
        + "textasciimacron,textdegree,texttwosuperior,textthreesuperior,textasciiacute,textmu,textparagraph,"
        + "textperiodcentered,textonesuperior,textordmasculine,textonequarter,textonehalf,textthreequarters,"
        + "textflorin,textasciicaron,textasciibreve,textacutedbl,textbullet,textperthousand,textpertenthousand,"
        + "textfractionsolidus,texteuro,textnumero,textcircledP,textrecipe,texttrademark,textmusicalnote,"
        + "textexclamdown,guillemetleft,guillemetright,textquestiondown,AE,DH,TH,ss,ae,DJ,dj,IJ,ij,NG,"
        + "ng,OE,oe,textcompwordmark,textendash,textemdash,textemdash,textquoteleft,textquoteright,quotesinglbase,"
        + "textquotedblleft,textquotedblright,quotedblbase,guilsinglleft,guilsinglright,textvisiblespace,"
        + "implies,impliedby,iff,dots";

    /** Entity names of the symbolNames, comma separated. */
    public static final String symbolCodes =
        "cent,pound,curren,brvbar,uml,copy,ordf,macr,deg,sup2,sup3,acute,micro,para,middot,sup1,ordm,"
        + "frac14,frac12,frac34,fnof,caron,breve,dblac,bull,permil,pertenk,frasl,euro,numero,copysr,rx,"
        + "trade,sung,iexcl,laquo,raquo,iquest,AElig,ETH,THORN,szlig,aelig,Dstrok,dstrok,IJlig,ijlig,"
        + "ENG,eng,OElig,oelig,zwnj,ndash,mdash,horbar,lsquo,rsquo,sbquo,ldquo,rdquo,bdquo,lsaquo,rsaquo,"
        + "blank,xrArr,xlArr,xhArr,hellip";

    /** Entity names that are LaTeX commands of another meaning (accents, functions, structure commands). */
    private static final String latexMeanings = ",ac,acute,breve,cfr,check,dd,deg,dfr,dot,ensp,ge,iff,in,it,"
        + "le,leq,lg,ll,mid,mu,ne,not,pm,pr,Pr,pre,ring,sc,sfr,sub,sup,tfr,thinsp,tilde,";

    /**
     * Entity names accepted as LaTeX commands, ";CODE=name=alias...;" like
     * MathEntities.entityNames, without ASCII characters and without the names in latexMeanings.
     */
    public static final String operatorTable = entityNamesWithout(latexMeanings);

    /** The entries of MathEntities.entityNames past ASCII, each without the given ",name," names. */
    private static String entityNamesWithout(String names) {
        // The leading ";" makes every kept entry read ";CODE=name...;", the same form as the
        // source table.
        StringBuilder table = new StringBuilder(";");
        // Splitting on ";" yields empty pieces at the ends and between doubled separators. These
        // are skipped below.
        for (String entry : MathEntities.entityNames.split(";")) {
            String[] parts = entry.split("=");
            // The isEmpty test must come first, since parseInt("", 16) would throw. A code that is
            // not hexadecimal throws NumberFormatException. Codes below 0x80 (ASCII) are dropped.
            if (entry.isEmpty() || Integer.parseInt(parts[0], 16) < 0x80)
                continue;
            StringBuilder kept = new StringBuilder(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                // Each name is wrapped in commas, so only whole names match: "ge" drops "ge" but
                // keeps "geq". latexMeanings begins and ends with "," so its first and last names
                // match too.
                if (names.indexOf("," + parts[i] + ",") < 0)
                    kept.append('=').append(parts[i]);
            }
            // An entry whose names were all dropped is left out, rather than kept as a bare code.
            if (kept.length() > parts[0].length())
                table.append(kept).append(';');
        }
        return table.toString();
    }

    /**
     * This class only holds constants and is never instantiated.
     */
    private SpaceTables() {
    }
}
