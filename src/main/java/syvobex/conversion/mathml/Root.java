/*
 * Renders a root as msqrt or, when a degree string is given, as mroot with the base first and the
 * degree second, the order MathML uses.
 */
package syvobex.conversion.mathml;

import java.util.List;

public final class Root extends TokenElement {

   /**
    * Set only by the constructor when a degree exists; render relies on it to mean that child 1 is
    * the degree node.
    */
   private boolean withBlock = false;

   public Root(MathNode content, String deg) {
      super("mroot");
      getChildren().add(content);
      if (deg != null) {
         // The degree text is wrapped in a plain block token so it renders like any other child.
         TokenElement degreeNode = new TokenElement("block");
         degreeNode.setContent(deg);
         getChildren().add(degreeNode);
         withBlock = true;
      }
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      List children = getChildren();
      if (withBlock) {
         xml.append(indent(ind) + "<mroot" + styleAttributes() + ">\n");
         MathNode base = (MathNode)children.get(0);
         xml.append(base.render(ind+1));
         MathNode degree = (MathNode)children.get(1);
         xml.append(degree.render(ind+1));
         xml.append(indent(ind) + "</mroot>\n");
      } else {
         xml.append(indent(ind) + "<msqrt" + styleAttributes() + ">\n");
         renderContent(xml, ind);
         xml.append(indent(ind) + "</msqrt>\n");
      }

      return xml.toString();
   }

   @Override
   public final void finish() {
      List children = getChildren();
      // With a degree there are two children, so this merge only ever applies to the msqrt form.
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
