package syvobex.conversion.mathml;

import java.util.List;

public final class Phantom extends TokenElement {

   public Phantom(MathNode content) {
      super("mphantom");
      getChildren().add(content);
   }

   @Override
   public final String render(int ind) {
      StringBuffer rfox = new StringBuffer("");
      rfox.append(indent(ind) + "<mphantom" + styleAttributes() + ">\n");
      renderContent(rfox, ind);
      rfox.append(indent(ind) + "</mphantom>\n");

      return rfox.toString();
   }

   @Override
   public final void finish() {
      // Only a lone block child whose content is null is merged into this element; text content or
      // several children are left as they are.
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
