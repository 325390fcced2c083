/*
 * Renders a fenced group as a MathML mfenced element. Its open and close attributes come from the
 * two delimiters given at construction. Two or more children are first wrapped in one mrow, so the
 * fence holds a single argument; one child or none is written directly. unescape rewrites the
 * delimiters as well as the inherited content and children.
 */
package syvobex.conversion.mathml;

import syvobex.conversion.latex.TextEscaper;

/**
 * Text element containing the content wrapped in an mfenced element.
 */
public final class Fenced extends TokenElement {
  
  private String openDelimiter;
  private String closeDelimiter;

  public Fenced (String open, String close) { 
    super("mfenced");
    this.openDelimiter  = open;
    this.closeDelimiter = close;
  }

  public final String render(int indentCount) {
    StringBuffer text = new StringBuffer("");
    text.append(indent(indentCount) + "<mfenced" + styleAttributes() 
		+ fenceAttributes() + ">\n");
    // mfenced puts separators between its arguments, so several children are grouped in an mrow to
    // be read as one expression.
    if (getChildren().size() < 2) {
      renderChildren(text, indentCount);
    } else {
      text.append(indent(indentCount+1) + "<mrow>\n");
      renderChildren(text, indentCount+1);
      text.append(indent(indentCount+1) + "</mrow>\n");
    }
    text.append(indent(indentCount) + "</mfenced>\n");
    return text.toString();
  }

  private String fenceAttributes() {
    StringBuffer text = new StringBuffer(""); 
    text.append(" open='" + escapeAttribute(openDelimiter) + "'");
    text.append(" close='" + escapeAttribute(closeDelimiter) + "'");
    return text.toString();
  }

  /**
   * Replaces the four characters that could end a single-quoted attribute or open or close a tag
   * with their entities; null passes through unchanged.
   */
  private static String escapeAttribute(String s) {
    if (s == null) {
      return s;
    }
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<':  out.append("&lt;"); break;
        case '>':  out.append("&gt;"); break;
        case '\'': out.append("&apos;"); break;
        case '"':  out.append("&quot;"); break;
        default:   out.append(ch);
      }
    }
    return out.toString();
  }

  public final void unescape() {
    openDelimiter = TextEscaper.unescape(openDelimiter);
    closeDelimiter = TextEscaper.unescape(closeDelimiter);
    super.unescape();
  } // unescape

} // Fenced
