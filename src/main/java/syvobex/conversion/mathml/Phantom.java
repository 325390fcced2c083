package syvobex.conversion.mathml;

import java.util.List;

public final class Phantom extends TokenElement {

   public Phantom(MathNode content) {
      super("mphantom");
      getChildren().add(content);
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      xml.append(indent(ind) + "<mphantom" + styleAttributes() + ">\n");
      renderContent(xml, ind);
      xml.append(indent(ind) + "</mphantom>\n");

      return xml.toString();
   }

   @Override
   public final void finish() {
      // Only a lone block child whose content is null is merged into this element; text content or
      // several children are left as they are.
      List children = getChildren();
      if (children.size() == 1) {
         MathNode child = (MathNode)children.get(0);
         if (child.getClass() == TokenElement.class && child.getContent() == null) {
            // A single content-less block child is merged into this one; a built child such as
            // a script or a fraction stays whole
            copyFrom(child);
            children.remove(0);
         }
      }
   }
}
