/*
 * Exposes the notation, strike and thickness values of a StrikeData node, read once when the node
 * is built.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.elements.StrikeData;

public final class StrikeSpec extends MathLayoutNode {

	private StrikeData element = null;
	private String notation = null;
	private String strike = null;
	private String thickness = null;

	public StrikeSpec(LayoutNode node, MathLayoutNode parent) {
		super(node, parent);
		// Throws ClassCastException unless the node is a StrikeData; the getters return these
		// captured values.
		this.element = (StrikeData) getNode();
		this.notation = this.element.getNotation();
		this.strike = this.element.getStrike();
		this.thickness = this.element.getThickness();
	}

	public final String getThickness() {
		return this.thickness;
	}//end getThickness

	public final String getNotation() {
		return this.notation;
	}//end getNotation

	public final String getStrike() {
		return this.strike;
	}//end getStrike
}//end class
