/*
 * Applies LaTeX style commands to the tree. Each token whose content starts with the style prefix
 * is a marker naming a style: it is removed from its sibling list and sets a font name on the
 * sibling that followed it. textcolor instead copies that sibling's content into the font colour
 * of the sibling after it, and removes the colour sibling too. Markers are handled at every depth,
 * since each child is recursed into. A style name with no branch in the if-chain leaves font names
 * unchanged.
 */
package syvobex.conversion.latex;

import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.TokenElement;

import java.util.List;

public final class StyleConverter {

    private static String stylePrefix = "\\latexStyle";

    /**
     * getStyleNames splits this on "|": the leading separator yields an empty first entry, and the
     * trailing one adds nothing.
     */
    private static String styleNames = "|mathnormal|mathrm"
            + "|mathit"
            + "|mathbfup|mathbf"
            + "|mathbi"
            + "|mathsfbi|mathsfb|mathsfi|mathsf"
            + "|mathtt"
            + "|mathfrakb|mathfrak"
            + "|mathcalb|mathcal"
            + "|mathbbbi|mathbbb|mathbbi|mathbb"
            + "|mathscrb|mathscr"
            + "|textcolor"
            + "|emph"
            + "|";

    public static void applyStyles(MathNode parent) {
        List parentChildren = parent.getChildren();
        for (int idx = 0; idx < parentChildren.size(); idx++) {
            MathNode child = (MathNode) parentChildren.get(idx);

            // Both neighbours are read before the marker is removed, so they still refer to the
            // two siblings that followed it. Either one is null when the marker sits too near the
            // end of the list.
            MathNode nextChild = idx + 1 < parentChildren.size() ? (MathNode) parentChildren.get(idx + 1) : null;
            MathNode nextChild2 = idx + 2 < parentChildren.size() ? (MathNode) parentChildren.get(idx + 2) : null;

            if (child instanceof TokenElement) {
                TokenElement token = (TokenElement) child;

                String content = token.getContent();
                if ((content != null) && (content.indexOf(stylePrefix) == 0)) {
                    String styleName = content.substring(stylePrefix.length(), content.length());
                    // Removing the marker and stepping idx back leaves nextChild at idx + 1. The
                    // loop's increment lands on it next, so the styled node is itself visited and
                    // recursed into.
                    parentChildren.remove(idx--);

                    // A marker with no following sibling is only removed. Consecutive markers
                    // style each other, not the operand: with [mathbf marker, mathit marker, x],
                    // the first sets bold on the second marker token, which is then removed, and x
                    // ends up italic only.
                    if (nextChild != null) {
                        if ("mathnormal".equals(styleName) || "mathrm".equals(styleName)) {
                            nextChild.getStyle().setFontName("normal");

                        } else if ("mathit".equals(styleName)) {
                            nextChild.getStyle().setFontName("italic");

                        } else if ("mathbfup".equals(styleName) || "mathbf".equals(styleName) || "emph".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold");

                        } else if ("mathbi".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold-italic");

                        } else if ("mathsf".equals(styleName)) {
                            nextChild.getStyle().setFontName("sans-serif");

                        } else if ("mathsfb".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold-sans-serif");

                        } else if ("mathsfi".equals(styleName)) {
                            nextChild.getStyle().setFontName("sans-serif-italic");

                        } else if ("mathsfbi".equals(styleName)) {
                            nextChild.getStyle().setFontName("sans-serif-bold-italic");

                        } else if ("mathbb".equals(styleName)) {
                            nextChild.getStyle().setFontName("double-struck");

                        } else if ("mathbbb".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold-double-struck");

                        } else if ("mathbbi".equals(styleName)) {
                            nextChild.getStyle().setFontName("double-struck-italic");

                        } else if ("mathbbbi".equals(styleName)) {
                            nextChild.getStyle().setFontName("double-struck-bold-italic");

                        } else if ("mathfrak".equals(styleName)) {
                            nextChild.getStyle().setFontName("fraktur");

                        } else if ("mathfrakb".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold-fraktur");

                        } else if ("mathcal".equals(styleName) || "mathscr".equals(styleName)) {
                            nextChild.getStyle().setFontName("script");

                        } else if ("mathcalb".equals(styleName) || "mathscrb".equals(styleName)) {
                            nextChild.getStyle().setFontName("bold-script");

                        } else if ("mathtt".equals(styleName)) {
                            nextChild.getStyle().setFontName("monospace");
                        }
                    }
                    // textcolor takes two arguments. The first (the colour) is copied into the
                    // second's font colour and then removed. After idx--, idx+1 is that first
                    // argument.
                    if (nextChild2 != null) {
                        if ("textcolor".equals(styleName)) {
                            // Example: [textcolor marker, red, y] sets y's font colour to "red"
                            // and leaves [y].
                            nextChild2.getStyle().setFontColor(nextChild.getContent());
                            parentChildren.remove(idx + 1);
                        }
                    }
                }
            }
            // Recurses into the removed marker token itself, not into the node now at its
            // position.
            applyStyles(child);
        }
    }

    public static String[] getStyleNames() {
        return StyleConverter.styleNames.split("\\|");
    }

    public static String getStylePrefix() {
        return StyleConverter.stylePrefix;
    }

}
