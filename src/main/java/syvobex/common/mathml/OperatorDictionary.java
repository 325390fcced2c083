/*
 * Answers operator questions from string tables in DictionaryData. Most lookups turn a
 * one-character symbol into a four-digit hex code and search mathStyles, whose entries run from
 * ";code " to the next ";". getDictionaryParts splits an entry into code, type and value,
 * following one reference for sym, eq and eqs types. getOperator instead reads ";code=attributes;"
 * entries from operatorDictionary into an OperatorInfo, then adds immediate and infix flags.
 */
package syvobex.common.mathml;

import syvobex.common.render.OperatorInfo;
import syvobex.common.NumberCheck;
import syvobex.convert.MathStyleSheet;

/**
 * It looks up operators in the operator dictionary.
 */

public final class OperatorDictionary {
    /**
     * Delimiters on both ends make the ";" + code + ";" search match whole codes only.
     */
    private static String symbolCodes = ";2212;B1;2062;2061;B7;2C;2E;2146;2D9;";
    private static String[] infixOperators = "=,+,-,/,;,:,<,>,%,&".split(",");

    public OperatorDictionary() {
    }

    /**
     * Gives math space size given a mathMLform value 0,1,2,3,4,5,6,7.
     * @param mathMLForm value 0,1,2,3,4,5,6,7
     * @param fontSize current font size
     * @return space amount relative to font size
     */
    public static double getMathSpace(int mathMLForm, double fontSize) {
        // Only forms 1 to 7 pick an em value, and anything else gives 0. Form 3 at fontSize 20
        // gives 0.166667 × 20 × 0.7 ≈ 2.33.
        String mathSpaces[] = {"0", "0.0555556em", "0.111111em", "0.166667em", "0.222222em", "0.277778em", "0.333333em", "0.388889em"};
        String lengthStr = mathMLForm >= 1 && mathMLForm < mathSpaces.length ? mathSpaces[mathMLForm] : "0";
        return LengthParser.computeLength(lengthStr, fontSize);
    }

    public static double getFractionRatio(String str, double fontsize) {
        String[] values = getDictionaryParts(str);
        if (values == null) return -1;
        // values[2] must have the form "num/den", or ratio[1] throws. "1/2" at fontsize 20 gives
        // 10, and getInverseRatio gives 40; a zero divisor yields infinity or NaN.
        String[] ratio = values[2].split("/");
        double num = NumberCheck.parseOrDefault(ratio[0], 0);
        double den = NumberCheck.parseOrDefault(ratio[1], 0);
        return num / den * fontsize;
    }

    public static String listOperatorNames() {
        StringBuffer buffer = new StringBuffer("");
        buffer.append(DictionaryData.operatorNames);
        String s = DictionaryData.operatorDictionary;
        int index = -1;
        // Each pass takes the key between the previous ";" and the next "=", then steps past that
        // "=". Keys containing a space hold several codes and are skipped.
        for (; ;) {
            index = s.indexOf("=", index);
            if (index < 0) return buffer.toString();
            int startcode = s.lastIndexOf(";", index);
            String code = s.substring(startcode + 1, index);

            if (code.indexOf(" ") == -1) {
                buffer.append(new StringBuilder(String.valueOf(MathStyleSheet.toCharFromCode(code))).append(";").toString());
            }
            index++;
        }
    }

    public static boolean isSimpleSymbol(String symbol) {
        if (symbol == null || symbol.length() == 0) return true;
        // Null, empty and any symbol starting below 127 count as simple; otherwise only codes in
        // symbolCodes do.
        if ((int) symbol.charAt(0) < 127) return true;
        String hextext = MathStyleSheet.toHexEntity(symbol);
        return symbolCodes.indexOf(";" + hextext + ";") >= 0;
    }

    public static  double getInverseRatio(String str, double fontsize) {
        String[] values = getDictionaryParts(str);
        if (values == null) return -1;
        String[] ratio = values[2].split("/");
        double num = NumberCheck.parseOrDefault(ratio[0], 0);
        double den = NumberCheck.parseOrDefault(ratio[1], 0);
        return den / num * fontsize;

    }

    public static OperatorInfo createInfixOperator() {
        OperatorInfo op = new OperatorInfo();
        op.setForm("infix");
        return op;
    }

    public static OperatorInfo getOperator(String symbol) {
        OperatorInfo op =  createInfixOperator();
        boolean isImmediate;
        String s = "";
        // Listed names become space-separated codes, one per character. An unlisted symbol is
        // looked up only if it is one character long, and it must be non-null here.
        if (DictionaryData.operatorNames.indexOf(";" + symbol + ";") >= 0) {
            String codes = "";
            for (int i = 0; i < symbol.length(); i++) {
                codes += " " + MathStyleSheet.charAtAsString(symbol, i);
            }
            codes = MathStyleSheet.trimWhitespace(codes);
            s = codes;
        } else if (symbol.length() == 1) {
            s = MathStyleSheet.charAtAsString(symbol, 0);
        }
        if (s.length() > 0) {
            String key = findOperatorMapping(s);
            // With no direct entry, the combining-character form is tried once.
            if (key == null) {
                String combining = MathStyleSheet.lookupCombiningChar(s);
                if(combining != null) {
                    key = findOperatorMapping(combining);
                }
            }
            if (key != null) {
                op.setAttributes(key);
            }
        }

        // Only a single character with a four-digit hex code in immediateCodes is immediate.
        isImmediate = false;
        if (symbol != null && symbol.length() != 0) {
            if (symbol.length() <= 1) {
                String hextext = MathStyleSheet.toHexEntity(symbol);
                if (hextext.length() == 4) {
                    isImmediate = DictionaryData.immediateCodes.indexOf(";" + hextext + ";") >= 0;
                }
            }
        }
        op.setImmediate(isImmediate);

        if (symbol != null && symbol.length() != 0) {
            if (symbol.length() <= 1) {
                String hextext = MathStyleSheet.toHexEntity(symbol);
                if (hextext.length() == 4) {
                    // the result of this lookup is not used
                    DictionaryData.postfixCodes.indexOf(";" + hextext + ";");
                }
            }
        }
        // The infix flag is a substring test independent of the dictionary, so both "<=" and "a+b"
        // count.
        op.setInfix(containsInfixChar(symbol));
        return op;
    }

    public static boolean isHorizontalStretchy(String symbol) {
        String[] values = getDictionaryParts(symbol);
        if (values == null) return false;
        // SB entries count as stretchy in both directions.
        return values[1].indexOf("SH") == 0 || values[1].indexOf("SB") == 0;
    }

    public static boolean isVerticalStretchy(String symbol) {
        String[] values = getDictionaryParts(symbol);
        if (values == null) return false;
        return values[1].indexOf("SV") == 0 || values[1].indexOf("SB") == 0;
    }

    public static String lookupByCode(String symbol) {
        String hextext = MathStyleSheet.toHexEntity(symbol);
        // FE38 and FE37 are looked up as 23DF and 23DE
        if ("FE38".equals(hextext)) {
            hextext = "23DF";
        } else if ("FE37".equals(hextext)) {
            hextext = "23DE";
        }
        // Pads to four digits, so "2B" is searched as "002B".
        while (hextext.length() < 4) {
            hextext = "0" + hextext;
        }
        return findDictionaryEntry(hextext);
    }

    public static String findDictionaryEntry(String hexcode) {
        String mathstyles = DictionaryData.mathStyles;
        // The trailing space stops "002B" matching a longer code. The result begins with ";", so
        // part 0 is ";code", part 1 the type and part 2 the value.
        int i = mathstyles.indexOf(";" + hexcode + " ");
        if (i >= 0) {
            int j = mathstyles.indexOf(";", i + 1);
            return mathstyles.substring(i, j);
        }

        return null;
    }


    private static boolean containsInfixChar(String symbol) {
        if (symbol == null) return false;
        for (int i = 0; i < infixOperators.length; i++) {
            if (symbol.indexOf(infixOperators[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static String findOperatorMapping(String symbol) {
        String prefix = ";" + symbol + "=";
        String s = DictionaryData.operatorDictionary;
        int i = s.indexOf(prefix);
        if (i >= 0) {
            int j = s.indexOf(";", i + prefix.length());
            // For ";2B=abc;" this returns "abc".
            return s.substring(i + prefix.length(), j);
        }
        return null;
    }

    private static String[] getDictionaryParts(String symbol) {
        if (symbol == null || symbol.length() > 1) return null;

        String value = lookupByCode(symbol);
        if (value == null) return null;
        String[] parts = value.split(" ");
        // entries of type sym, eq and eqs refer to another entry
        boolean isSymbol = parts[1].indexOf("sym") == 0;
        if (isSymbol || parts[1].equals("eq") || parts[1].indexOf("eqs") == 0) {
            // Only one reference level is followed. A missing target leaves lookupStr null, and
            // split throws.
            String lookupStr = findDictionaryEntry(parts[2]);
            parts = lookupStr.split(" ");
        }
        return parts;
    }
}
