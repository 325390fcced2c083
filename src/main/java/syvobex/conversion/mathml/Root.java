package syvobex.conversion.mathml;

import java.util.List;

public final class Root extends TokenElement {

   private boolean withBlock = false;

   public Root(MathNode content, String deg) {
      super("mroot");
      getChildren().add(content);
      if (deg != null) {
         TokenElement cld = new TokenElement("block");
         cld.setContent(deg);
         getChildren().add(cld);
         // Tells render that child 1 holds the degree, so both children are written as mroot
         // arguments.
         withBlock = true;
      }
   }

   @Override
   public final String render(int ind) {
      StringBuffer rfox = new StringBuffer("");
      List clds = getChildren();
      if (withBlock) {
         rfox.append(indent(ind) + "<mroot" + styleAttributes() + ">\n");
         MathNode ch = (MathNode)clds.get(0);
         rfox.append(ch.render(ind+1));
         MathNode de = (MathNode)clds.get(1);
         rfox.append(de.render(ind+1));
         rfox.append(indent(ind) + "</mroot>\n");
      } else {
         rfox.append(indent(ind) + "<msqrt" + styleAttributes() + ">\n");
         renderContent(rfox, ind);
         rfox.append(indent(ind) + "</msqrt>\n");
      }

      return rfox.toString();
   }

   @Override
   public final void finish() {
      List clds = getChildren();
      if (clds.size() == 1) {
         MathNode cld = (MathNode)clds.get(0);
         if (cld.getClass() == TokenElement.class && cld.getContent() == null) {
            // A single content-less block child is merged into this one; a built child such as
            // a script or a fraction stays whole
            copyFrom(cld);
            clds.remove(0);
         }
      }
   }
}
