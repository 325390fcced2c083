/*
 * Wraps a run of math in an mstyle element that starts in italic and, unless the style is inline,
 * adds layout spaces around it. MathDocument reads getNoLineBreak and the equation label to place
 * labelled equations in their own table rows.
 */
package syvobex.conversion.mathml;

public final class MathMode extends TokenElement {
  
  /**
   * Written as the width of the leading mspace when the node is rendered as a block rather than
   * inline.
   */
  private int width = 80;

  private boolean noLineBreak = false;
  private String equationLabel = "";

  public MathMode() {
    super("mathmode");
    getStyle().setFontName("italic");
  }

  /**
   * Render children wrapped in an mstyle element.
   * Without a font name the children are preceded by a line break
   * (unless suppressed) and a space of fixed width.
   */
  public final String render(int indentCount) {
      StringBuffer text = new StringBuffer("");
      // The block-or-inline choice rests on the style's inline value: when it is null, a newline
      // space (skipped if suppressed) and the fixed-width space come first, and a closing newline
      // follows the mstyle.
      if (getStyle().getInline() == null) {
	if (!noLineBreak)
	  text.append(indent(indentCount) + "<mspace linebreak='newline'></mspace>\n");
      text.append(indent(indentCount) + "<mspace width='" + width + "'></mspace>\n");
      }
      text.append(indent(indentCount) + "<mstyle" + styleAttributes() + ">\n");
      renderContent(text, indentCount);
      text.append(indent(indentCount) + "</mstyle>\n");
      if (getStyle().getInline() == null && !noLineBreak) {
        text.append(indent(indentCount) + "<mspace linebreak='newline'></mspace>\n");
      }
      return text.toString();
  }

  public final void suppressLineBreak(boolean b) {
    this.noLineBreak = b;
  }

  public final String styleAttributes() {
    StringBuffer result = new StringBuffer("");

      result.append(super.styleAttributes());
      String inline = getStyle().getInline();
      if (inline != null)
        result.append(" displaystyle='false'");

    return result.toString();
  } // styleAttributes

  // Labelled Equations
  public final void setEquationLabel(String label) {
    this.equationLabel = label;
  }

  public final boolean getNoLineBreak() {
    return noLineBreak;
  }

  public final String getEquationLabel() {
    return equationLabel;
  }

}
