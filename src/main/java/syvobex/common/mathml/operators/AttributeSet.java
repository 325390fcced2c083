package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.PresentationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a label and a list of attribute keys with their values.
 */
public final class AttributeSet extends MathNodeBuilder {

	private String label = null;
	private List keys = null, values = null;

	public AttributeSet(MathMLSettings settings) {
		super(settings);
	}

	/**
	 * Removes only the first match, and keeps keys and values in step by index.
	 */
	private void removeKey(String key) {
		if (key == null) {
			return;
		}
		if (keys == null) {
			return;
		}

		for (int ndx = 0; ndx < keys.size(); ndx++) {
			// Entries are found by position, so keys and values must always stay the same length.
			if (key.equals((String) keys.get(ndx))) {
				keys.remove(ndx);
				values.remove(ndx);
				return;
			}
		}
	}

	/**
	 * Put an entry of value under key; a null value removes the first
	 * entry with that key.
	 * Note that duplicate keys are allowed.
	 */
	public final void putEntry(String key, String value) {
		if (key == null) {
			return;
		}
		if (keys == null) {
			keys = new ArrayList();
			values = new ArrayList();
		}
		// The lists are created even for a removal, so after any non-null key getKeys never
		// returns null.
		if (value == null) {
			this.removeKey(key);
			return;
		}
		keys.add(key);
		values.add(value);
	}

	@Override
	public final void attachChildren() {
		// The root is set before the child nodes are attached, and reset runs after them.
		PresentationBuilder attrElem = new PresentationBuilder(getSettings());
		attrElem.setSource(this);
		this.setRoot(attrElem);
		this.attachChildNodes();
		attrElem.reset();
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final List getKeys() {
		return keys;
	}

	public final List getValues() {
		return values;
	}

	/**
	 * True if the element holds text, which is kept as its attribute names.
	 */
	public final boolean hasContent() {
		return hasAttributes();
	}

	public final String getText(int i) {
		return getAttributeName(i);
	}
}
