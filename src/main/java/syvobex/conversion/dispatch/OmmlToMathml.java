/*
 * Converts a list of OMML fragment strings into one MathML string. toMathML cleans each fragment's
 * text, parses it into a MathTreeNode tree and passes the root to convertNode. convertNode is a
 * recursive dispatcher keyed on each element's local name, and it and its helpers append indented
 * MathML to one shared StringBuffer. Styles travel as two arguments, the run's own style and the
 * base it is compared with, so a mathvariant attribute appears only where a run differs from its
 * base. Text runs are split into operator and non-operator tokens using a static operator list
 * loaded on first use, and each token becomes an mn, mo, mi or mtext element.
 */
package syvobex.conversion.dispatch;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.convert.MathStyleSheet;
import syvobex.convert.MathTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts Office Math Markup (OMML) fragments into MathML.
 */
public final class OmmlToMathml {

    /**
     * Filled lazily from the operator dictionary on the first splitByOperators or isOperator call.
     */
    private static String[] operators;

    /**
     * Returns the first direct child whose tag text equals tag exactly, or null when none does.
     * The comparison is case-sensitive and keeps any prefix, unlike convertNode's lowercased,
     * prefix-stripped dispatch.
     */
    private static MathTreeNode findChild(MathTreeNode parent, String tag) {
        for(int idx=0;idx<parent.getChildren().length;idx++) {
            MathTreeNode child=parent.getChildren()[idx];
            // Children with no tag text are skipped, so they can never match.
            if (child.getText()==null) continue;
            if (child.getText().equals(tag)) return child;
        }
        return null;
    }

    /**
     * Four spaces per level: level 2 gives eight spaces, and level 0 or a negative level gives the
     * empty string.
     */
    private static String indent(int level) {
        StringBuffer result=new StringBuffer("");
        for(int idx=0;idx<level;idx++) {
            result.append("    ");
        }
        return result.toString();
    }

    // Returns the index-th segment of a row's text, split at '&' alignment marks
    // (the marks are removed; entities such as &lt; are left alone).
    private static String getTextSegment(int index, MathTreeNode node) {
        // Only the first t inside the first r of the row is read; any other runs in the row are
        // ignored. A missing r or t yields "".
        MathTreeNode child=findChild(node,"r");
        if (child!=null) {
            child=findChild(child,"t");
            if (child!=null) {
                // The text is the string form of the t node's first child.
                String scan=child.getChildren()[0].toString();
                int pos=0;
                int cursor=0;
                int segment=0;
                // flag alternates between marks. An odd-numbered mark (first, third and so on)
                // ends a segment, and the mark after it is only removed. For "x&=y", index 0 gives
                // "x" and index 1 gives "=y". For "a&=b&c", index 1 gives "=bc".
                boolean flag=true;
                while(true) {
                    // Once a mark is removed, pos already points at the next character, so an
                    // adjacent second '&' is still found.
                    pos=scan.indexOf("&",pos);
                    if (pos<0) break;
                    // isEntityAt returns true when the '&' at pos does NOT start &lt;, &le;, &gt;
                    // or &ge;, so only bare alignment marks are treated here; those four entities
                    // are skipped by the pos++ below.
                    if (isEntityAt(scan,pos)) {
                        scan=scan.substring(0,pos)+scan.substring(pos+1,scan.length());
                        String temp=scan.substring(cursor,pos);
                        if (flag && segment==index) return temp;
                        if (flag) {
                            segment++;
                            cursor=pos;
                            flag=false;
                        } else flag=true;
                        continue;
                    }
                    pos++;
                }
                // After the last mark, the rest of the text is the final segment. An index beyond
                // the number of segments falls through to "".
                if (segment==index) return scan.substring(cursor,scan.length());
            }
        }
        return "";
    }

    /**
     * Returns " mathvariant='v'" only when style carries a variant that differs from
     * parentStyle's. For example, a script run under an italic base gives " mathvariant='script'".
     * A null style, or a style with no variant, gives "". parentStyle is dereferenced whenever
     * style has a variant.
     */
    private static String mathvariantAttr(MathMLStyle style, MathMLStyle parentStyle) {
        String result=null;
        if (style==null) return "";
        if (style.getMathvariant()==null) return "";
        if (!style.getMathvariant().equals(parentStyle.getMathvariant())) {
            result=" mathvariant='"+style.getMathvariant()+"'";
        } else return "";
        return result;
    }

    /**
     * Builds the columnalign attribute for a matrix. value defaults to "center". delimiter stays
     * "." unless value or some column is left or right, and in that case "" is returned. Column
     * values are lowercased and joined with spaces. For example, "center" with columns
     * ["Left","center"] gives " columnalign='left center'", and "right" with no columns gives "
     * columnalign='right'".
     */
    private static String columnAlignAttr(String value, List columns) {
        String align;
        String delimiter;
        StringBuffer delimiters;
        align=value;
        if (align==null) align="center";
        delimiter=".";
        if (align.equals("left")) delimiter="left";
        if (align.equals("right")) delimiter="right";
        delimiters=new StringBuffer("");
        for(int idx=0;idx<columns.size();idx++) {
            String part=((String)columns.get(idx)).toLowerCase();
            if (part.equals("left")) delimiter="left";
               else if (part.equals("right")) delimiter="right";
            delimiters.append(" "+part);
        }
        String delStr=delimiters.toString().trim();
        // Only left or right in the value or in the columns make the attribute worth writing; an
        // all-center table gets none.
        if (".".equals(delimiter)) return "";
        if ("".equals(delStr)) return " columnalign='"+align+"'";
        return " columnalign='"+delStr+"'";
    }

    /**
     * Each list entry is one OMML fragment. All results share one outer math element, with a
     * newline mspace between consecutive fragments.
     */
    public static String toMathML(List children) {
        StringBuffer result=new StringBuffer("");
        result.append("<math>\n");
        for(int idx=0;idx<children.size();idx++) {
            // A failure while converting one fragment becomes an merror element for that fragment,
            // and the remaining fragments are still converted.
            try {
                String text=(String)children.get(idx);
                // Run-property blocks are cut out of the raw text before parsing.
                text=MathStyleSheet.removeBetween(text,"<w:rPr>","</w:rPr>");
                text=MathStyleSheet.replaceSpecialChars(text);
                // Every entity except &lt; and &gt; is decoded. Those two stay encoded, because
                // literal angle brackets inside text would break the XML parse.
                text=MathStyleSheet.decodeEntitiesExcept(text,",&lt;,&gt;,");
                // Default style is italic, size 24 and black. It is passed as the style argument
                // with a null base, and the omath branch then hands it down to the children as
                // their base.
                MathMLStyle baseStyle=new MathMLStyle();
                baseStyle.setMathvariant("italic");
                baseStyle.setMathsize(24.0D);
                baseStyle.setColor("#000000");
                MathTreeNode tree=MathStyleSheet.parseMathXml(MathStyleSheet.stripNamespaces(text));
                StringBuffer converted=new StringBuffer("");
                MathStyleSheet.cleanTree(tree);
                convertNode(tree,converted,0,baseStyle,null);
                // Non-ASCII characters in the finished markup are encoded only after conversion.
                text=MathStyleSheet.encodeNonAscii(converted.toString());
                // The omath branch opens with this exact tag. Rewriting it and its closing tag to
                // mrow lets every fragment sit inside the single outer math element.
                text=MathStyleSheet.replaceAllOccurrences(text,"<math mathvariant='italic'>","<mrow>");
                text=MathStyleSheet.replaceAllOccurrences(text,"</math>","</mrow>");
                result.append(text);
            } catch(Exception e) {
                result.append("<merror>Error</merror>");
            }
            // The separator is written between fragments only, not after the last one.
            if (idx<children.size()-1) result.append("<mspace linebreak='newline'/>\n");
        }
        result.append("</math>\n");
        return result.toString();
    }

    /**
     * subSup selects the script form (sub/sup beside the operator) over the under/over form;
     * subHide hides the lower limit and supHide the upper, so the element named is the one that
     * keeps the remaining limit. When both are hidden no element is needed, and the empty string
     * is returned.
     */
    private static String scriptTagName(boolean subSup, boolean subHide, boolean supHide) {
        if (subSup) {
            if ((!subHide) && (!supHide)) return "msubsup";
            if (subHide) return "msup";
            if (supHide) return "msub";
            // Reached only when both flags are set. The nary branch writes a bare mo in that case
            // and does not call here.
            return "";
        }
        if ((!subHide) && (!supHide)) return "munderover";
        if (subHide) return "mover";
        if (supHide) return "munder";
        return "";
    }

    /**
     * Starts with the whole text as one token and splits it by each dictionary operator name in
     * list order, skipping ".". If the list contains "+" and "=", "x+1=y" becomes x, +, 1, =, y.
     * Tokens already produced, including operator tokens, are split again by later names, so the
     * list order decides the result for overlapping operators.
     */
    private static List splitByOperators(String text) {
        if (operators==null) {
            // This array is shared with isOperator; whichever of the two runs first fills it.
            operators=OperatorDictionary.listOperatorNames().split(";");
        }
        ArrayList result=new ArrayList();
        result.add(text);
        for(int idx=0;idx<operators.length;idx++) {
            if (!".".equals(operators[idx])) splitTokens(result,operators[idx]);
        }
        return result;
    }

    /**
     * Writes an mtable. Its columnalign comes from a base justification (default center) and from
     * one mcJc value for each mc that has an mcPr.
     */
    private static void convertMatrix(MathTreeNode node, StringBuffer output, int indents, MathMLStyle baseStyle) {
        MathMLStyle style=baseStyle.getCopy();
        List columns=new ArrayList();
        String columnAlign="center";
        MathTreeNode mPr=findChild(node,"mPr");
        if (mPr!=null) {
            MathTreeNode child=findChild(node,"baseJc");
            if (child!=null) {
                columnAlign=child.getAttribute("val");
            }
            child=findChild(mPr,"mcs");
            if (child!=null) {
                List list=findChildren(child,"mc");
                for(int idx=0;idx<list.size();idx++) {
                    MathTreeNode mc=(MathTreeNode)list.get(idx);
                    child=findChild(mc,"mcPr");
                    if (child!=null) {
                        MathTreeNode j=findChild(child,"mcJc");
                        String align=j.getAttribute("val");
                        columns.add(align);
                    }
                }
            }
        }
        // The attribute is built before the rows are converted, so all column settings must be
        // gathered first.
        output.append(indent(indents)+"<mtable"+columnAlignAttr(columnAlign,columns)+">\n");
        // The mPr child reaches the "mpr" branch and writes nothing; each mr child becomes a row
        // through convertMatrixRow.
        convertChildren(node,output,indents+1,null,style);
        output.append(indent(indents)+"</mtable>\n");
    }

    /**
     * Dispatches on the element's local name and appends its MathML at the given indent. style is
     * the run's style being compared, and baseStyle is the reference handed to children. Most
     * branches copy baseStyle and pass the copy down as the children's base.
     */
    private static void convertNode(MathTreeNode node, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        MathMLStyle style2;
        // A null node or a node without tag text writes nothing, so callers can pass findChild
        // results directly.
        if (node==null) return;
        if (node.getText()==null) return;
        String text=node.getText().toLowerCase();
        // The prefix is dropped and the name lowercased: "m:sSup" becomes "ssup". Every branch
        // below compares against lowercase names.
        if (text.indexOf(":")>=0) text=text.substring(text.indexOf(":")+1,text.length());
        // The root math element; its italic math tag is rewritten to mrow later by toMathML.
        if (text.equals("omath")) {
            output.append(indent(indents)+"<math mathvariant='italic'>\n");
            convertChildren(node,output,indents+1,null,style);
            output.append(indent(indents)+"</math>\n");
            return;
        }
        // A run: copies the base, applies the script (scr) and style (sty) properties from rPr,
        // then converts the content with the copy as style and the unchanged base. mathvariantAttr
        // can then tell them apart.
        if (text.equals("r")) {
            style2=baseStyle.getCopy();
            MathTreeNode child=findChild(node,"rPr");
            if (child!=null) {
                MathTreeNode sty=findChild(child,"sty");
                MathTreeNode scr=findChild(child,"scr");
                String val;
                if (scr!=null) {
                    val=scr.getAttribute("val");
                    if (val.equals("monospace")) {
                        style2.setMathvariant("monospace");
                    } else if (val.equals("sans-serif")) {
                        style2.setMathvariant("sans-serif");
                    } else if (val.equals("double-struck")) {
                        style2.setMathvariant("double-struck");
                    } else if (val.equals("script")) {
                        style2.setMathvariant("script");
                    } else if (val.equals("fraktur")) {
                        style2.setMathvariant("fraktur");
                    } else if (val.equals("roman")) {
                        // "roman" maps to the MathML "normal" variant. Unlisted scr or sty values
                        // leave the copy unchanged.
                        style2.setMathvariant("normal");
                    }
                }
                if (sty!=null) {
                    val=sty.getAttribute("val");
                    if (val.equals("p")) {
                        style2.setItalic(false);
                        style2.setBold(false);
                    } else if (val.equals("i")) {
                        style2.setItalic(true);
                        style2.setBold(false);
                    } else if (val.equals("b")) {
                        style2.setItalic(false);
                        style2.setBold(true);
                    } else if (val.equals("bi")) {
                        style2.setItalic(true);
                        style2.setBold(true);
                    }
                }
            }
            // Only the first child that is not rPr is converted, normally the t element.
            convertNode(findChildExcept(node,"rPr"),output,indents,style2,baseStyle);
            return;
        }
        if (text.equals("t")) {
            convertRun(node,output,indents,style,baseStyle);
            return;
        }
        // A fraction: the type defaults to "bar". "lin" and "skw" give a bevelled fraction,
        // "noBar" gives zero line thickness, and any other type adds no attribute.
        if (text.equals("f")) {
            style2=baseStyle.getCopy();
            MathTreeNode child=findChild(node,"fPr");
            String att="bar";
            if (child!=null) {
                child=findChild(child,"type");
                if (child!=null) att=child.getAttribute("val");
            }
            MathTreeNode num=findChild(node,"num");
            MathTreeNode den=findChild(node,"den");
            output.append(indent(indents)+"<mfrac");
            // att is null when the type element has no val, and the fraction then gets no
            // attribute.
            if (att!=null) {
                if ((!"lin".equals(att)) && (!"skw".equals(att))) {
                    if ("noBar".equals(att)) output.append(" linethickness='0'");
                } else output.append(" bevelled='true'");
            }
            output.append(">\n");
            indents++;
            // The numerator must come first, because mfrac takes its first child as the numerator.
            convertNode(num,output,indents,null,style2);
            convertNode(den,output,indents,null,style2);
            output.append(indent(indents-1)+"</mfrac>\n");
            return;
        }
        // A radical: the degree is reduced to its first run. Without a run the result is msqrt
        // over the base; otherwise it is mroot with the base first and the index second.
        if (text.equals("rad")) {
            style2=baseStyle.getCopy();
            MathTreeNode base=findChild(node,"e");
            MathTreeNode deg=findChild(node,"deg");
            if (deg!=null) deg=findChild(deg,"r");
            if (deg==null) {
                output.append(indent(indents)+"<msqrt>\n");
                convertChildren(base,output,indents+1,null,style2);
                output.append(indent(indents)+"</msqrt>\n");
            } else {
                output.append(indent(indents)+"<mroot>\n");
                indents++;
                // several base elements are grouped in one mrow, so the index stays the second child
                convertNodeOrEmpty(base,output,indents,style2,"<mrow />");
                convertNodeOrEmpty(deg,output,indents,style2,"<mrow />");
                output.append(indent(indents-1)+"</mroot>\n");
            }
            return;
        }
        // msup needs exactly a base and a superscript. convertNodeOrEmpty puts an empty mrow in
        // place of any part that writes nothing, which keeps that count.
        if (text.equals("ssup")) {
            style2=baseStyle.getCopy();
            MathTreeNode base=findChild(node,"e");
            MathTreeNode sup=findChild(node,"sup");
            output.append(indent(indents)+"<msup>\n");
            indents++;
            convertNodeOrEmpty(base,output,indents,style2,"<mrow />");
            convertNodeOrEmpty(sup,output,indents,style2,"<mrow />");
            output.append(indent(indents-1)+"</msup>\n");
            return;
        }
        // Same as the superscript case, with the subscript as the second child.
        if (text.equals("ssub")) {
            style2=baseStyle.getCopy();
            MathTreeNode base=findChild(node,"e");
            MathTreeNode sub=findChild(node,"sub");
            output.append(indent(indents)+"<msub>\n");
            indents++;
            convertNodeOrEmpty(base,output,indents,style2,"<mrow />");
            convertNodeOrEmpty(sub,output,indents,style2,"<mrow />");
            output.append(indent(indents-1)+"</msub>\n");
            return;
        }
        // msubsup takes the base, subscript and superscript in that order, each replaced by an
        // empty mrow if it writes nothing.
        if (text.equals("ssubsup")) {
            style2=baseStyle.getCopy();
            output.append(indent(indents)+"<msubsup>\n");
            MathTreeNode base=findChild(node,"e");
            MathTreeNode sub=findChild(node,"sub");
            MathTreeNode sup=findChild(node,"sup");
            indents++;
            convertNodeOrEmpty(base,output,indents,style2,"<mrow />");
            convertNodeOrEmpty(sub,output,indents,style2,"<mrow />");
            convertNodeOrEmpty(sup,output,indents,style2,"<mrow />");
            output.append(indent(indents-1)+"</msubsup>\n");
            return;
        }
        // A pre-script: after the base, the mprescripts marker makes the sub and sup pair that
        // follows render on the left.
        if (text.equals("spre")) {
            style2=baseStyle.getCopy();
            output.append(indent(indents)+"<mmultiscripts>\n");
            MathTreeNode base=findChild(node,"e");
            MathTreeNode sub=findChild(node,"sub");
            MathTreeNode sup=findChild(node,"sup");
            indents++;
            convertNodeOrEmpty(base,output,indents,style2,"<mrow />");
            output.append(indent(indents)+"<mprescripts/>\n");
            convertNodeOrEmpty(sub,output,indents,style2,"<mrow />");
            convertNodeOrEmpty(sup,output,indents,style2,"<mrow />");
            output.append(indent(indents-1)+"</mmultiscripts>\n");
            return;
        }
        // The container tags num, den, e, sup and sub skip this block and are handled by the
        // generic code after it. A name matching none of these branches returns at the end of the
        // block and writes nothing.
        if ((!text.equals("num")) && (!text.equals("den")) && (!text.equals("e")) && (!text.equals("sup")) && (!text.equals("sub"))) {
            if (text.equals("d")) {
                convertDelimiter(node,output,indents,baseStyle);
                return;
            }
            // A function: the name's children and the argument's children are written one after
            // another inside one mrow.
            if (text.equals("func")) {
                style2=baseStyle.getCopy();
                MathTreeNode fName=findChild(node,"fName");
                MathTreeNode e=findChild(node,"e");
                output.append(indent(indents)+"<mrow>\n");
                indents++;
                convertChildren(fName,output,indents,null,style2);
                if (e!=null) convertChildren(e,output,indents,null,style2);
                output.append(indent(indents-1)+"</mrow>\n");
                return;
            }
            // An n-ary operator: chr defaults to the integral entity. limLoc "subSup" selects the
            // script layout over the under/over layout. supHide and subHide count as set for "on",
            // "1" or "true".
            if (text.equals("nary")) {
                style2=baseStyle.getCopy();
                MathTreeNode child=findChild(node,"naryPr");
                MathTreeNode naryPr=child;
                child=findChild(naryPr,"chr");
                String chr="&int;";
                if (child!=null) chr=child.getAttribute("val");
                child=findChild(naryPr,"limLoc");
                boolean subSup=false;
                if (child!=null) {
                    String subLim=child.getAttribute("val");
                    subSup=subLim.equals("subSup");
                }
                child=findChild(naryPr,"supHide");
                boolean supHide=false;
                if (child!=null) {
                    String SH=child.getAttribute("val");
                    if (SH!=null) supHide=SH.equals("on")||SH.equals("1")||SH.equals("true");
                }
                child=findChild(naryPr,"subHide");
                boolean subHide=false;
                if (child!=null) {
                    String SH=child.getAttribute("val");
                    if (SH!=null) subHide=SH.equals("on")||SH.equals("1")||SH.equals("true");
                }
                MathTreeNode e=findChild(node,"e");
                MathTreeNode nSub=findChild(node,"sub");
                MathTreeNode nSup=findChild(node,"sup");
                StringBuffer sb=new StringBuffer("");
                // The operand is converted into a scratch buffer only to test whether it writes
                // anything. It is converted again into the real output further down.
                convertNode(e,sb,indents+1,null,style2);
                // wrap operator and operand in an mrow unless the n-ary sits directly in oMath
                boolean rowWrap=!MathStyleSheet.trimWhitespace(sb.toString()).equals("");
                // An empty operand needs no wrapper, so the parent check runs only when there is
                // content.
                if (rowWrap) {
                    MathTreeNode oMath=node.getParent();
                    if (oMath!=null) {
                        if ("omath".equals(oMath.getText().toLowerCase())) rowWrap=false;
                    }
                }
                // i is the extra indent level added inside the wrapper.
                int i=0;
                if (rowWrap) {
                    i=1;
                    output.append(indent(indents)+"<mrow>\n");
                }
                // With both limits hidden, only the bare operator is written, with no script
                // element.
                if ((subHide) && (supHide)) output.append(indent(indents+i)+"<mo>"+chr+"</mo>\n");
                   else {
                    output.append(indent(indents+i)+"<"+scriptTagName(subSup,subHide,supHide)+">\n");
                    output.append(indent(indents+i+1)+"<mo>"+chr+"</mo>\n");
                    // Only visible limits are converted, matching the element chosen. For example,
                    // subSup false with subHide set gives mover, then mo, then the upper limit.
                    if (!subHide) convertNode(nSub,output,indents+i+1,null,style2);
                    if (!supHide) convertNode(nSup,output,indents+i+1,null,style2);
                    output.append(indent(indents+i)+"</"+scriptTagName(subSup,subHide,supHide)+">\n");
                }
                convertNode(e,output,indents+i,null,style2);
                if (rowWrap) output.append(indent(indents)+"</mrow>\n");
                return;
            }
            // An overbar or underbar: the position defaults to top. Any pos value other than
            // "top", including a missing val, puts the bar underneath with munder.
            if (text.equals("bar")) {
                style2=baseStyle.getCopy();
                MathTreeNode child=findChild(node,"barPr");
                boolean top=true;
                if (child!=null) {
                    child=findChild(child,"pos");
                    if (child!=null) {
                        String att=child.getAttribute("val");
                        top="top".equals(att);
                    }
                }
                child=findChild(node,"e");
                if (top) {
                    output.append(indent(indents)+"<mover>\n");
                } else output.append(indent(indents)+"<munder>\n");
                indents++;
                convertNode(child,output,indents,null,style2);
                // Both positions use the same accent mo, placed after the base.
                output.append(indent(indents)+"<mo accent='true'>&macr;</mo>\n");
                indents--;
                if (top) {
                    output.append(indent(indents)+"</mover>\n");
                } else output.append(indent(indents)+"</munder>\n");
                return;
            }
            // limLow puts lim under e; the limUpp branch below puts it over e.
            if (text.equals("limlow")) {
                style2=baseStyle.getCopy();
                MathTreeNode e=findChild(node,"e");
                MathTreeNode lim=findChild(node,"lim");
                output.append(indent(indents)+"<munder>\n");
                indents++;
                convertNode(e,output,indents,null,style2);
                convertNode(lim,output,indents,null,style2);
                output.append(indent(indents-1)+"</munder>\n");
                return;
            }
            if (text.equals("limupp")) {
                style2=baseStyle.getCopy();
                MathTreeNode e=findChild(node,"e");
                MathTreeNode lim=findChild(node,"lim");
                output.append(indent(indents)+"<mover>\n");
                indents++;
                convertNode(e,output,indents,null,style2);
                convertNode(lim,output,indents,null,style2);
                output.append(indent(indents-1)+"</mover>\n");
                return;
            }
            // An accent: mover with the base first and the accent operator second. chr defaults to
            // the hat entity.
            if (text.equals("acc")) {
                style2=baseStyle.getCopy();
                MathTreeNode acc=findChild(node,"e");
                MathTreeNode accPr=findChild(node,"accPr");
                String chr="&Hat;";
                if (accPr!=null) {
                    MathTreeNode child=findChild(accPr,"chr");
                    if (child!=null) chr=child.getAttribute("val");
                }
                output.append(indent(indents)+"<mover>\n");
                indents++;
                convertNode(acc,output,indents,null,style2);
                output.append(indent(indents)+"<mo accent='true'>"+chr+"</mo>\n");
                indents--;
                output.append(indent(indents)+"</mover>\n");
                return;
            }
            // The lim container: a single child is converted directly with the same style
            // arguments, several children get one mrow, and none write nothing.
            if (text.equals("lim")) {
                style2=baseStyle.getCopy();
                if (node.getChildren().length<=1) {
                    if (node.getChildren().length==1) {
                        convertNode(node.getChildren()[0],output,indents,style,baseStyle);
                    }
                    return;
                }
                output.append(indent(indents)+"<mrow>\n");
                convertChildren(node,output,indents+1,null,style2);
                output.append(indent(indents)+"</mrow>\n");
                return;
            }
            if (text.equals("m")) {
                convertMatrix(node,output,indents,baseStyle);
                return;
            }
            if (text.equals("eqarr")) {
                convertEqArray(node,output,indents,style,baseStyle);
                return;
            }
            // Matrix properties are read by convertMatrix, so they write nothing here.
            if (text.equals("mpr")) {
                return;
            }
            if (text.equals("mr")) {
                convertMatrixRow(node,output,indents,style,baseStyle);
                return;
            }
            // A grouping character: chr defaults to the under-brace entity and pos to "under".
            // Only "top" gives mover; every other value gives munder with the character below.
            if (text.equals("groupchr")) {
                style2=baseStyle.getCopy();
                String chr="&UnderBrace;";
                MathTreeNode r=findChild(node,"groupChrPr");
                String pos="under";
                if (r!=null) {
                    MathTreeNode c2=findChild(r,"chr");
                    if (c2!=null) chr=c2.getAttribute("val");
                    c2=findChild(r,"pos");
                    if (c2!=null) pos=c2.getAttribute("val");
                }
                r=findChild(node,"e");
                if (pos.equals("top")) {
                    output.append(indent(indents)+"<mover>\n");
                    indents++;
                    convertNode(r,output,indents,null,style2);
                    output.append(indent(indents)+"<mo>"+chr+"</mo>\n");
                    indents--;
                    output.append(indent(indents)+"</mover>\n");
                    return;
                }
                output.append(indent(indents)+"<munder>\n");
                indents++;
                convertNode(r,output,indents,null,style2);
                output.append(indent(indents)+"<mo>"+chr+"</mo>\n");
                indents--;
                output.append(indent(indents)+"</munder>\n");
                return;
            }
            // Tags not listed above, such as property elements, write nothing.
            return;
        }
        // Containers num, den, e, sup and sub: a single child is converted without a wrapper, and
        // several children get one mrow.
        style2=baseStyle.getCopy();
        if (node.getChildren().length<=1) {
            if (node.getChildren().length==1) {
                convertChildren(node,output,indents,null,style2);
                return;
            } else {
                // An empty container writes an empty mrow only when its parent is sSub or sSup. In
                // all other cases it writes nothing, and convertNodeOrEmpty may supply the
                // placeholder instead.
                MathTreeNode parent=node.getParent();
                if (parent!=null) {
                    // The parent's tag is compared in its original case, not lowercased.
                    if ((parent!=null) && (("sSub".equals(parent.getText())) || ("sSup".equals(parent.getText())))) {
                        output.append(indent(indents)+"<mrow />"+"\n");
                    }
                }
                return;
            }
        }
        output.append(indent(indents)+"<mrow>\n");
        convertChildren(node,output,indents+1,null,style2);
        output.append(indent(indents)+"</mrow>\n");
    }

    /**
     * Converts into a scratch buffer and writes text at the same indent when nothing came out.
     * Script and root elements therefore keep their fixed number of children. The parameter named
     * baseStyle is passed as the base, with a null style.
     */
    private static void convertNodeOrEmpty(MathTreeNode node, StringBuffer output, int indents, MathMLStyle baseStyle, String text) {
        StringBuffer sb=new StringBuffer("");
        convertNode(node,sb,indents,null,baseStyle);
        if (sb.toString().length()==0) sb.append(indent(indents)+text+"\n");
        output.append(sb.toString());
    }

    private static void convertText(String tx, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        // the text may hold "&lt;"/"&gt;" (alignment rows) or the raw characters; a bare '&' is escaped
        tx=MathStyleSheet.escapeAngleBrackets(tx.replace("&lt;","<").replace("&gt;",">").replace("&","&amp;")).trim();
        // A token that is empty after trimming writes nothing.
        if (tx.length()==0) return;
        // Characters above 127 are replaced by their named entity when entityForCode gives a
        // non-blank name. The inserted entity is ASCII, so scanning on through it changes nothing.
        for(int idx=0;idx<tx.length();idx++) {
            char ch=tx.charAt(idx);
            if (ch>127) {
                String entity=MathStyleSheet.entityForCode(ch);
                if (entity!=null) {
                    entity=MathStyleSheet.trimWhitespace(entity);
                    if (entity.length()>0) {
                        tx=tx.substring(0,idx)+"&"+entity+";"+tx.substring(idx+1,tx.length());
                    }
                }
            }
        }
        // Computed once here to choose between mi and mtext below.
        String mathvariant=mathvariantAttr(style,baseStyle);
        String scanText=tx;
        // A lone thin-space token is dropped.
        if (scanText.equals("&thinsp;")) return;
        // Numbers become mn and operators become mo. Stretchy dictionary operators get
        // stretchy='false'.
        if (NumberCheck.isNumeric(scanText)) {
            output.append(indent(indents)+"<mn"+mathvariantAttr(style,baseStyle)+">"+scanText+"</mn>\n");
        } else if (isOperator(scanText)) {
            if (OperatorDictionary.getOperator(scanText).isStretchyOperator()) {
                output.append(indent(indents)+"<mo"+mathvariantAttr(style,baseStyle)+checkLongOperator(scanText)+" stretchy='false'>"+scanText+"</mo>\n");
            } else output.append(indent(indents)+"<mo"+mathvariantAttr(style,baseStyle)+">"+scanText+"</mo>\n");
        } else if ((scanText.length()==1) && (scanText.charAt(0)>127)) {
            output.append(indent(indents)+"<mo"+mathvariantAttr(style,baseStyle)+checkLongOperator(scanText)+">"+scanText+"</mo>\n");
        } else {
            // Plain identifiers are mi unless the variant differs from the base, which gives
            // mtext. For example, "x" in a script run gives <mtext mathvariant='script'>x</mtext>.
            if (mathvariant.equals("")) {
                output.append(indent(indents)+"<mi"+mathvariantAttr(style,baseStyle)+">"+scanText+"</mi>\n");
            } else output.append(indent(indents)+"<mtext"+mathvariantAttr(style,baseStyle)+">"+scanText+"</mtext>\n");
        }
    }

    /**
     * Splits the list in place around every occurrence of delimiter, inserting the pieces and a
     * delimiter token where the chunk stood. For "a+b" with "+", the list gets a, +, b. Empty
     * pieces are not inserted, so "+b" gives +, b.
     */
    private static void splitTokens(List list, String delimiter) {
        // An empty delimiter is rejected, because indexOf("") always finds index 0 and the loop
        // would never end.
        if (delimiter.length()==0) return;
        for(int idx=0;idx<list.size();idx++) {
            String chunk=(String)list.get(idx);
            // When splitting on "&", a chunk that starts with '&' and has its first ';' as its
            // last character is an entity and stays whole.
            boolean hasEntity=(delimiter.equals("&")) && (chunk.indexOf("&")==0) && (chunk.indexOf(";")==chunk.length()-1);
            if (!hasEntity) {
                list.remove(idx);
                while(true) {
                    int j=chunk.indexOf(delimiter);
                    if (j<0) {
                        if (chunk.length()>0) {
                            list.add(idx,chunk);
                        }
                        break;
                    }
                    String extra=chunk.substring(0,j);
                    if (extra.length()>0) {
                        list.add(idx,extra);
                        // idx moves past each inserted token, so the pieces of this chunk are not
                        // split again by the same delimiter.
                        idx++;
                    }
                    list.add(idx,delimiter);
                    idx++;
                    chunk=chunk.substring(j+delimiter.length(),chunk.length());
                }
            }
        }
    }

    /**
     * Name and result are inverted: true means the '&' at pos begins none of &lt;, &le;, &gt; or
     * &ge; and so is an alignment mark.
     */
    private static boolean isEntityAt(String text, int pos) {
        // Each indexOf from pos is compared with pos, which tests whether that entity starts
        // exactly at pos.
        int idx=text.indexOf("&lt;",pos);
        if (idx==pos) return false;
        idx=text.indexOf("&le;",pos);
        if (idx==pos) return false;
        idx=text.indexOf("&gt;",pos);
        if (idx==pos) return false;
        idx=text.indexOf("&ge;",pos);
        return idx!=pos;
    }

    /**
     * Returns the first direct child with tag text that differs from tag, compared exactly, or
     * null if there is none.
     */
    private static MathTreeNode findChildExcept(MathTreeNode parent, String tag) {
        for(int idx=0;idx<parent.getChildren().length;idx++) {
            MathTreeNode child=parent.getChildren()[idx];
            if (child.getText()==null) continue;
            if (!child.getText().equals(tag)) return child;
        }
        return null;
    }

    private static String checkLongOperator(String text) {
        if (text.length()>1) {
            MathStyleSheet.decodeEntity(text);
        }
        return "";
    }

    /**
     * Writes an mfenced element with open and close defaulting to parentheses and the separator to
     * a bar, any of which dPr can override. Open and close are trimmed; the separator is not.
     */
    private static void convertDelimiter(MathTreeNode node, StringBuffer output, int indents, MathMLStyle baseStyle) {
        MathMLStyle style=baseStyle.getCopy();
        MathTreeNode dPr=findChild(node,"dPr");
        String beginChar="(";
        String endChar=")";
        String sepChar="|";
        List children=null;
        if (dPr!=null) {
            MathTreeNode begNode=findChild(dPr,"begChr");
            MathTreeNode endNode=findChild(dPr,"endChr");
            MathTreeNode sepNode=findChild(dPr,"sepChr");
            if (begNode!=null) beginChar=begNode.getAttribute("val");
            if (endNode!=null) endChar=endNode.getAttribute("val");
            if (sepNode!=null) sepChar=sepNode.getAttribute("val");
            beginChar=MathStyleSheet.trimWhitespace(beginChar);
            endChar=MathStyleSheet.trimWhitespace(endChar);
        }
        children=findChildren(node,"e");
        if (children==null) return;
        // A delimiter with no e children writes nothing.
        if (children.size()<=0) return;
        String sepAtt="";
        // The separators attribute is added only when there are at least two operands. For
        // example, two e children with defaults give <mfenced open='(' close=')' separators='|'>.
        if (children.size()>1) sepAtt=" separators='"+sepChar+"'";
        output.append(indent(indents)+"<mfenced open='"+beginChar+"' close='"+endChar+"'"+sepAtt+">\n");
        for(int idx=0;idx<children.size();idx++) {
            MathTreeNode child=(MathTreeNode)children.get(idx);
            convertNode(child,output,indents+1,null,style);
        }
        output.append(indent(indents)+"</mfenced>\n");
    }

    /**
     * The style argument is not passed on. Every child with tag text is converted with a null
     * style and the given base.
     */
    private static void convertChildren(MathTreeNode node, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        for(int idx=0;idx<node.getChildren().length;idx++) {
            if (node.getChildren()[idx].getText()!=null) {
                convertNode(node.getChildren()[idx],output,indents,null,baseStyle);
            }
        }
    }

    /**
     * Returns every direct child whose tag equals tag exactly, in document order. The list is
     * empty, not null, when none match.
     */
    private static List findChildren(MathTreeNode parent, String tag) {
        ArrayList result=new ArrayList();
        for(int idx=0;idx<parent.getChildren().length;idx++) {
            MathTreeNode child=parent.getChildren()[idx];
            if (child.getText()==null) continue;
            if (child.getText().equals(tag)) result.add(child);
        }
        return result;
    }

    /**
     * Two passes over the e rows: the first finds the widest row's column count, and the second
     * writes one mtr per row.
     */
    private static void convertEqArray(MathTreeNode node, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        MathMLStyle style2=baseStyle.getCopy();
        // column count: one plus one for every pair of '&' alignment marks in a row
        int cols=1;
        for(int idx=0;idx<node.getChildren().length;idx++) {
            MathTreeNode child=node.getChildren()[idx];
            if (child.getText()==null) continue;
            if (!child.getText().equals("e")) continue;
            // n starts at 1 and grows on the first mark of each pair. "x&=y" gives 2, and
            // "a&=b&+c" still gives 2, because the second mark closes the pair.
            int n=1;
            MathTreeNode r=findChild(child,"r");
            if (r!=null) {
                r=findChild(r,"t");
                if (r!=null) {
                    String tx=r.getChildren()[0].toString();
                    boolean flag=true;
                    // A negative start index makes indexOf search from the beginning.
                    int pos=-1;
                    while(true) {
                        pos=tx.indexOf("&",pos);
                        if (pos<0) break;
                        if (isEntityAt(tx,pos)) {
                            if (flag) {
                                n++;
                                flag=false;
                            } else flag=true;
                        }
                        pos++;
                    }
                }
            }
            cols=Math.max(cols,n);
        }
        output.append(indent(indents)+"<mtable>\n");
        for(int idx=0;idx<node.getChildren().length;idx++) {
            MathTreeNode child=node.getChildren()[idx];
            if (child.getText()==null) continue;
            if (!child.getText().equals("e")) continue;
            output.append(indent(indents+1)+"<mtr>\n");
            // With alignment columns, every row gets cols cells, the first right-aligned and the
            // rest left-aligned. A row with fewer segments gets empty cells, because
            // getTextSegment returns "" for them.
            if (cols>1) {
                for(int j=0;j<cols;j++) {
                    output.append(indent(indents+2)+"<mtd"+((j==0) ? " columnalign='right'":" columnalign='left'")+">\n");
                    String segment=getTextSegment(j,child);
                    // The segment goes straight to convertText without operator splitting, so each
                    // cell becomes one element.
                    convertText(segment,output,indents+3,style,style2);
                    output.append(indent(indents+2)+"</mtd>\n");
                }
            } else {
                output.append(indent(indents+2)+"<mtd>\n");
                for(int j=0;j<child.getChildren().length;j++) {
                    convertNode(child.getChildren()[j],output,indents+3,style,style2);
                }
                output.append(indent(indents+2)+"</mtd>\n");
            }
            output.append(indent(indents+1)+"</mtr>\n");
        }
        output.append(indent(indents)+"</mtable>\n");
    }

    /**
     * Entity-shaped tokens (starting with '&' and ending with ';'), the comma and the slash count
     * as operators without a lookup. Anything else must equal a dictionary name exactly; an empty
     * string never counts.
     */
    private static boolean isOperator(String text) {
        if (text.length()==0) return false;
        if (text.substring(0,1).equals("&")) {
            if (text.substring(text.length()-1,text.length()).equals(";")) return true;
        }
        if (text.equals(",")) return true;
        if (text.equals("/")) return true;
        if (operators==null) operators=OperatorDictionary.listOperatorNames().split(";");
        for(int idx=0;idx<operators.length;idx++) {
            if (operators[idx].equals(text)) return true;
        }
        return false;
    }

    /**
     * Each child with tag text becomes one mtd. The child's own children are converted in order
     * inside that cell.
     */
    private static void convertMatrixRow(MathTreeNode node, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        MathMLStyle style2=baseStyle.getCopy();
        output.append(indent(indents)+"<mtr>\n");
        for(int idx=0;idx<node.getChildren().length;idx++) {
            MathTreeNode child=node.getChildren()[idx];
            if (child.getText()!=null) {
                output.append(indent(indents+1)+"<mtd>\n");
                for(int j=0;j<child.getChildren().length;j++) {
                    convertNode(child.getChildren()[j],output,indents+2,style,style2);
                }
                output.append(indent(indents+1)+"</mtd>\n");
            }
        }
        output.append(indent(indents)+"</mtr>\n");
    }

    /**
     * A t element. With space="preserve" the whole text becomes one mtext with its outer spaces
     * kept. Otherwise it is split into operator and non-operator tokens.
     */
    private static void convertRun(MathTreeNode node, StringBuffer output, int indents, MathMLStyle style, MathMLStyle baseStyle) {
        String space=node.getAttribute("space");
        boolean preserveSpaces=(space!=null) && ("preserve".equals(space));
        // A t with no child or with empty text writes nothing.
        if (node.getChildren().length==0) return;
        String tx=node.getChildren()[0].toString();
        if (tx==null) return;
        if (tx.length()==0) return;
        // the parse leaves "<" and ">" as "&lt;"/"&gt;"; decoded here so the split below sees the
        // operators and not the '&' of the entity (both branches escape the text again)
        tx=tx.replace("&lt;","<").replace("&gt;",">");
        if (preserveSpaces) {
            // keep leading and trailing spaces visible as &nbsp;
            String scanText=MathStyleSheet.escapeAngleBrackets(tx.replace("&","&amp;"));
            int idx=0;
            while(idx<scanText.length()) {
                // Each leading space becomes &nbsp;; idx is moved past the five inserted
                // characters beyond the first so it lands after the entity. Trailing spaces are
                // then replaced scanning backward, which leaves earlier indices unchanged.
                if (scanText.charAt(idx)==' ') {
                    scanText=scanText.substring(0,idx)+"&nbsp;"+scanText.substring(idx+1,scanText.length());
                    idx+=5;
                } else break;
                idx++;
            }
            // Trailing spaces are replaced working backward, so the indices still to be checked
            // stay valid.
            idx=scanText.length()-1;
            while(idx>=0) {
                if (scanText.charAt(idx)==' ') {
                    scanText=scanText.substring(0,idx)+"&nbsp;"+scanText.substring(idx+1,scanText.length());
                } else break;
                idx--;
            }
            output.append(indent(indents)+"<mtext"+mathvariantAttr(style,baseStyle)+">"+
                    scanText+"</mtext>\n");
            return;
        }
        List items=splitByOperators(tx);
        // A single token is written on its own. Several tokens are wrapped in one mrow, one
        // element per token.
        if (items.size()==1) {
            convertText((String)items.get(0),output,indents,style,baseStyle);
        } else {
            output.append(indent(indents)+"<mrow>\n");
            for(int idx=0;idx<items.size();idx++) {
                convertText((String)items.get(idx),output,indents+1,style,baseStyle);
            }
            output.append(indent(indents)+"</mrow>\n");
        }
    }
}
