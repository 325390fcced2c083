package syvobex.conversion.mathml;

import syvobex.common.mathml.OperatorDictionary;

public final class MathOperator extends TokenElement {

   public MathOperator(String data) {
      super("mo");
      setContent(data);
   }

   @Override
   public final String render(int ind) {
      StringBuffer xml = new StringBuffer("");
      String maxsize = "";
      // Vertically stretchy operators get maxsize='1' so they never grow past their normal size;
      // all others carry no size attribute.
      if (OperatorDictionary.isVerticalStretchy(getContent())) {
         maxsize = " maxsize='1'";
      }
      // An "&" left after the matrix cells are split is a character: escaped here, since unescape
      // (which writes "&lt;", "&gt;" and the other entities) leaves it bare for the matrix.
      xml.append(indent(ind) + "<mo" + maxsize + styleAttributes() + ">"
            + getContent().replaceAll("&(?![A-Za-z0-9#]+;)", "&amp;") + "</mo>\n");
      return xml.toString();
   }
}
