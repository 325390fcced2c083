package syvobex.conversion.mathml;

import syvobex.common.NumberCheck;

public class TokenElement extends MathNode {

  public TokenElement(String tagName)
  {
    super(tagName);
  }

  /**
   * Children without content become an mrow. Otherwise null content is treated as "" and the
   * content picks the element: mn for a number, mi for one character or a single entity, mtext for
   * anything else.
   */
  public String render(int indentCount) {
    StringBuffer text = new StringBuffer("");
    String endTag = null;
    if (getContent() == null && getChildren().size() > 0) {
      // Open tag for a mrow containing children
      text.append(indent(indentCount) + "<mrow" + styleAttributes() + ">\n");
      renderChildren(text, indentCount);
      endTag = indent(indentCount) + "</mrow>\n";
    } else {
      String content = orEmpty(getContent());
      // The number test comes first, so "7" becomes mn, not mi.
      if (NumberCheck.isNumber(content)) {
        // Open tag for a mn number
      text.append(indent(indentCount) + "<mn" + styleAttributes() + ">");
      text.append(escapeMarkup(content));
        endTag = "</mn>\n";
      }
      else if (content.length() == 1 || isSingleEntity(content)) {
      // Open tag for a mi identifier of a single character
        text.append(indent(indentCount) + "<mi" + styleAttributes() + ">");
      text.append(escapeMarkup(content));
        endTag = "</mi>\n";
      }
      else {
        // Open tag for a mtext holding any other content
        text.append(indent(indentCount) + "<mtext" + styleAttributes() + ">");
      text.append(escapeMarkup(content));
        endTag = "</mtext>\n";
      }
    }
    text.append(endTag);
    return text.toString();
  } // render

  // A character that unescape has written as its entity, such as "&alpha;", is still one
  // character.
  private static boolean isSingleEntity(String s) {
    // Matches a string that starts with '&' and whose only ';' is the last character, e.g.
    // "&alpha;". "&;" is too short to match.
    return s.length() > 2 && s.charAt(0) == '&' && s.indexOf(';') == s.length() - 1;
  }

  public String orEmpty(String obj) {
    return obj == null ? "" : obj;
  }

  private static String escapeMarkup(String s) {
    if (s == null) {
      return s;
    }
    // A bare "&" is escaped; the entities unescape wrote stay.
    s = s.replaceAll("&(?![A-Za-z0-9#]+;)", "&amp;");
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

}
