/*
 * Adds no members, so all of its rendering comes from MathLayout.
 */
package syvobex.conversion.mathml2;

import syvobex.common.mathml.quantifier.MathLayout;

public final class BorderConverter extends MathLayout {
}
