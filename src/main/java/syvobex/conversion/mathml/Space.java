/*
 * Writes an mspace element that is either a forced line break or a space of the given width.
 */
package syvobex.conversion.mathml;

public final class Space extends TokenElement {

   private String width = null;
   private boolean lineBreak = false;

   public Space(String width, boolean lineBreak) {
      super("mspace");
      this.width = width;
      this.lineBreak = lineBreak;
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      // The line-break flag wins, and its width is then not written. Otherwise the width string is
      // written as given into the attribute.
      if (lineBreak) {
         xml.append(indent(ind) + "<mspace linebreak='newline'"+ styleAttributes() + "></mspace>\n");
      } else {
         xml.append(indent(ind) + "<mspace"+styleAttributes()+" width='"+width+"'"+"></mspace>\n");
      }
      return xml.toString();
   }
}
