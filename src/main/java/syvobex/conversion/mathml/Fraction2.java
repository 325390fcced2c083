/*
 * Renders a fraction from a numerator and a denominator, kept as children 0 and 1 in that order.
 * In the normal form they go into an mfrac carrying the optional bevelled and size attributes plus
 * the style attributes. When stacked, the two parts instead become two one-cell rows of an mtable
 * inside an mfenced with default delimiters, which lays them out one above the other with no
 * fraction bar.
 */
package syvobex.conversion.mathml;

/**
 * A Fraction element containing a numerator and denominator.
 */
public final class Fraction2 extends TokenElement {

    private boolean stacked = false;

    private String fractionAttributes = "";

    public Fraction2(MathNode num, MathNode den, boolean stacked, boolean bevelled,
			   boolean small)
    {
	super("mfrac");
	this.stacked = stacked;
	// The attributes accumulate: bevelled and small together give " bevelled='true'
	// mathsize='75%'".
	if (bevelled)
	    this.fractionAttributes = " bevelled='true'";
	if (small)
	    this.fractionAttributes += " mathsize='75%'"; 
	getChildren().add(num);
	getChildren().add(den);
    }

    public final String render(int indentCount) {
      StringBuffer text = new StringBuffer("");
      if (stacked) {
	text.append(indent(indentCount) + "<mfenced>\n");
	text.append(indent(indentCount+1) + "<mtable>\n");
	text.append(indent(indentCount+2) + "<mtr>\n");
	text.append(indent(indentCount+3) + "<mtd>\n");
	text.append(((MathNode)getChildren().get(0)).render(indentCount+4));
	text.append(indent(indentCount+3) + "</mtd>\n");
	text.append(indent(indentCount+2) + "</mtr>\n");
	text.append(indent(indentCount+2) + "<mtr>\n");
	text.append(indent(indentCount+3) + "<mtd>\n");
	text.append(((MathNode)getChildren().get(1)).render(indentCount+4));
	text.append(indent(indentCount+3) + "</mtd>\n");
	text.append(indent(indentCount+2) + "</mtr>\n");
	text.append(indent(indentCount+1) + "</mtable>\n");
	text.append(indent(indentCount) + "</mfenced>\n");
      }
      else {
	text.append(indent(indentCount) + "<mfrac" + fractionAttributes 
		    + styleAttributes() + ">\n");
	text.append(((MathNode)getChildren().get(0)).render(indentCount+1));
	text.append(((MathNode)getChildren().get(1)).render(indentCount+1));
	text.append(indent(indentCount) + "</mfrac>\n");
      }
      return text.toString();
    }

}
