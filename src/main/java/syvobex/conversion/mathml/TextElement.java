package syvobex.conversion.mathml;

public final class TextElement extends TokenElement {

   public TextElement() {
      super("textmode");
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<mtext" + styleAttributes() + ">" +
               orEmpty(getContent()) + "</mtext>\n");
      return xml.toString();
   }

   @Override
   public final String orEmpty(String el) {
      if (el == null) {
         return "";
      }
      // A bare "&" (as from "\&") is escaped; the entities unescape wrote stay.
      el = el.replaceAll("&(?![A-Za-z0-9#]+;)", "&amp;");
      // An escaped character ("\{", "\%", ...) is the character itself.
      el = el.replaceAll("\\\\([{}_%#&])", "$1");
      // Leading and trailing spaces become nbsp so they stay visible in mtext. Example: " a " is
      // written as "&nbsp;a&nbsp;".
      if (el.indexOf(" ") == 0) {
         el = "&nbsp;" + el.substring(1, el.length());
      }
      if (el.length() > 0 && el.lastIndexOf(" ") == el.length() - 1) {
         el = el.substring(0, el.length() - 1) + "&nbsp;";
      }
      return el;
   }
}
