package syvobex.common.mathml.content.operators.lists;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.content.operators.sets.SetElement;

/**
 * A list given by its elements, or by bound variables with a condition or
 * domain, which becomes the list1 map over them.
 */
public final class ListElement extends SetElement {

	public ListElement(MathMLSettings settings) {
		// Reuses the set building with the list1 dictionary, so lists follow the same rules.
		super(settings, "list1", "list");
	}
}
