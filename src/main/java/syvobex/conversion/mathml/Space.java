package syvobex.conversion.mathml;

public final class Space extends TokenElement {

   private String width = null;
   private boolean lineBreak = false;

   public Space(String width_, boolean lineBreak_) {
      super("mspace");
      width = width_;
      lineBreak = lineBreak_;
   }

   @Override
   public final String render(int ind) {
      StringBuffer rfox = new StringBuffer("");
      if (lineBreak) {
         rfox.append(indent(ind) + "<mspace linebreak='newline'"+ styleAttributes() + "></mspace>\n");
      } else {
         rfox.append(indent(ind) + "<mspace"+styleAttributes()+" width='"+width+"'"+"></mspace>\n");
      }
      return rfox.toString();
   }
}
