/*
 * Turns a number element into an application whose head symbol is picked by the lowercased kind
 * and whose arguments are IdentifierBuilder nodes made from the element's attribute texts. setKind
 * and setBase take effect only if called before attachChildren; without them the kind is real and
 * the base 10. One-part kinds read attribute 0, two-part kinds read attributes 0 and 1, and
 * integer or real put the base before the text.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.IdentifierBuilder;

/**
 * Represent a number as an application whose head symbol depends on the
 * type; integers and reals become a based_integer. Unknown types build
 * nothing.
 */
public final class NumberElement extends MathNodeBuilder {

	/**
	 * Compared by exact string against the listed kinds after setKind lowercases it; any other
	 * value leaves this builder without a root.
	 */
	private String kind = "real";
	/**
	 * Kept as text and copied unchanged into the tree as the first argument of based_integer; it
	 * is never parsed.
	 */
	private String base = "" + 10;

	/**
	 * Represent a number as an application depending on the type.
	 * @param settings Configuration settings
	 */
	public NumberElement(MathMLSettings settings) {
		super(settings);
	}

	@Override
	public final void attachChildren() {
		IdentifierBuilder nameElem;

		// head symbol for the type, followed by the parts of the number
		final ContainerBuilder elementCont = new ContainerBuilder(getSettings());

		// hexdouble and constant take one part, the first attribute text, for example no
		// hexdouble(text).
		if (kind.equals("hexdouble")) {
			OpenMathElementFactory nameHead = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameHead);
			nameHead.setCd("no");
			nameHead.setName("hexdouble");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
		} else if (kind.equals("constant")) {
			OpenMathElementFactory nameElement = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameElement);
			nameElement.setCd("no");
			nameElement.setName("constant");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
		} else if (kind.equals("rational")) {
			// rational, e-notation and both complex kinds take two parts, attributes 0 and 1 in
			// that order, so a rational with texts 3 and 4 becomes nums1 rational(3, 4).
			OpenMathElementFactory nameHead = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameHead);
			nameHead.setCd("nums1");
			nameHead.setName("rational");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(1));
			elementCont.addElement(nameElem);
		} else if (kind.equals("e-notation")) {
			OpenMathElementFactory nameHead = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameHead);
			nameHead.setCd("nums1");
			nameHead.setName("e-notation");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(1));
			elementCont.addElement(nameElem);
		} else if (kind.equals("complex-cartesian")) {
			OpenMathElementFactory nameHead = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameHead);
			nameHead.setCd("complex1");
			nameHead.setName("complex-cartesian");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(1));
			elementCont.addElement(nameElem);
		} else if (kind.equals("complex-polar")) {
			OpenMathElementFactory nameHead = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameHead);
			nameHead.setCd("complex1");
			nameHead.setName("complex-polar");
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(0));
			elementCont.addElement(nameElem);
			nameElem = new IdentifierBuilder(getSettings());
			nameElem.setName(this.getAttributeName(1));
			elementCont.addElement(nameElem);
		} else if (kind.equals("integer") || kind.equals("real")) {
			// integer and real share one shape: with the default base and text 42 the result is
			// nums1 based_integer(10, 42).
			OpenMathElementFactory nameElement = new OpenMathElementFactory(getSettings());
			elementCont.setElement(nameElement);
			nameElement.setCd("nums1");
			nameElement.setName("based_integer");

			final IdentifierBuilder baseElem = new IdentifierBuilder(getSettings());
			baseElem.setName(base);
			elementCont.addElement(baseElem);

			IdentifierBuilder numberElem = new IdentifierBuilder(getSettings());
			numberElem.setName(this.getAttributeName(0));
			elementCont.addElement(numberElem);
		} else {
			// An unknown kind returns before setRoot, so this call sets no root.
			return;
		}
		elementCont.reset();
		this.setRoot(elementCont);
	}

	public final void setKind(String kind) {
		// Lowercasing makes the match case-insensitive, so Rational selects the rational branch; a
		// null argument throws NullPointerException.
		this.kind = kind.toLowerCase();
	}

	public final void setBase(String base) {
		this.base = base;
	}
}
