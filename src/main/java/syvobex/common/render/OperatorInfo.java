package syvobex.common.render;

import java.util.HashMap;
import java.util.Map;

/**
 * The operator dictionary entry of an operator: for each form (prefix, infix,
 * postfix) the space before and after it and its properties (fence, stretchy,
 * symmetric, largeop, movablelimits, separator, accent). The values of the
 * current form are the ones read.
 * <p>
 * The entry is read from the dictionary text: forms separated by "/", each
 * "FORM,L,R[,property...]" (or "FORM:L,R[,property...]"), with L and R the
 * spaces in eighteenths of an em, e.g. "prefix,1,2,largeop,movablelimits".
 */
public class OperatorInfo {

	/** The space on both sides of an operator that has no dictionary entry. */
	private static final int DEFAULT_SPACE = 5;

	/** The values of an operator in one form. */
	public static final class Spacing {
		private final int left;
		private final int right;
		private final String properties;

		Spacing(int left, int right, String properties) {
			this.left = left;
			this.right = right;
			this.properties = properties;
		}

		/** @return the space before the operator, in eighteenths of an em. */
		public int getLeft() {
			return left;
		}

		/** @return the space after the operator, in eighteenths of an em. */
		public int getRight() {
			return right;
		}

		/**
		 * @param name a property name
		 * @return true if the operator has it in this form.
		 */
		public boolean has(String name) {
			return properties.indexOf("," + name + ",") >= 0;
		}

		public boolean isFence() {
			return has("fence");
		}
	}

	private static final Spacing DEFAULT = new Spacing(DEFAULT_SPACE, DEFAULT_SPACE, ",");

	private final Map<String, Spacing> forms = new HashMap<String, Spacing>();

	private String form = "infix";

	private boolean immediate = false;

	private boolean infix = false;

	/**
	 * Reads the dictionary entry of the operator.
	 *
	 * @param attributes the dictionary text of the entry
	 */
	public void setAttributes(String attributes) {
		if (attributes == null) {
			return;
		}
		String[] parts = attributes.split("/");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			int colon = part.indexOf(':');
			if (colon < 0) {
				// "FORM,L,R[,property...]"
				colon = part.indexOf(',');
			}
			if (colon <= 0) {
				continue;
			}
			String name = part.substring(0, colon).trim();
			String[] values = part.substring(colon + 1).split(",");
			int left = values.length > 0 ? parseSpace(values[0]) : DEFAULT_SPACE;
			int right = values.length > 1 ? parseSpace(values[1]) : DEFAULT_SPACE;
			StringBuffer properties = new StringBuffer(",");
			for (int j = 2; j < values.length; j++) {
				properties.append(values[j].trim()).append(",");
			}
			forms.put(name, new Spacing(left, right, properties.toString()));
		}
	}

	private static int parseSpace(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return DEFAULT_SPACE;
		}
	}

	/**
	 * Chooses the form whose values are read.
	 *
	 * @param form "prefix", "infix" or "postfix"
	 */
	public void setForm(String form) {
		if (form != null && form.length() > 0) {
			this.form = form;
		}
	}

	public String getForm() {
		return form;
	}

	/**
	 * @return the values of the current form; if the entry has none for it,
	 *         those of the infix, postfix or prefix form, in that order.
	 */
	public Spacing getSpacing() {
		Spacing spacing = forms.get(form);
		if (spacing == null) {
			spacing = forms.get("infix");
		}
		if (spacing == null) {
			spacing = forms.get("postfix");
		}
		if (spacing == null) {
			spacing = forms.get("prefix");
		}
		return spacing != null ? spacing : DEFAULT;
	}

	/** @return the space before the operator, in eighteenths of an em. */
	public int getLeftSpace() {
		return getSpacing().getLeft();
	}

	/** @return the space after the operator, in eighteenths of an em. */
	public int getRightSpace() {
		return getSpacing().getRight();
	}

	/** @return true if the operator is a large operator (largeop). */
	public boolean isLargeOp() {
		return getSpacing().has("largeop");
	}

	/** @return true if the operator stretches (stretchy). */
	public boolean isStretchyOperator() {
		return getSpacing().has("stretchy");
	}

	/** @return true if its scripts may go under and over it (movablelimits). */
	public boolean isMovableLimits() {
		return getSpacing().has("movablelimits");
	}

	/** @return true if its limits go under and over it (movablelimits). */
	public boolean isLimitsByDefault() {
		return getSpacing().has("movablelimits");
	}

	/** @return true if it is a large operator whose limits go beside it. */
	public boolean isNoLimitsByDefault() {
		return getSpacing().has("largeop") && !getSpacing().has("movablelimits");
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public boolean isImmediate() {
		return immediate;
	}

	/**
	 * @param infix true if the operator holds a character a line may be broken
	 *              at (=, +, -, ...)
	 */
	public void setInfix(boolean infix) {
		this.infix = infix;
	}

	/** @return true if a line may be broken at the operator. */
	public boolean allowsLineBreak() {
		return infix;
	}
}
