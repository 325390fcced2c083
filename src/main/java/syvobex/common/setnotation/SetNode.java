/*
 * Holds one MathNode content, a list of child SetNodes and the settings passed in. build calls
 * reset and then returns only the content, so children added through addElement reach callers of
 * getElements but not the result of build.
 */
package syvobex.common.setnotation;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.node.MathNode;

import java.util.ArrayList;
import java.util.List;

public class SetNode {
	private MathNode content;
	private List elements = new ArrayList();
	private MathMLSettings settings;

	public SetNode(MathMLSettings settings) {
		this.settings = settings;
	}

	public List getElements() {
		return elements;
	}

	public void setContent(MathNode node) {
		content = node;
	}

	public void addElement(SetNode node) {
		elements.add(node);
	}

	public MathNode getContent() {
		return content;
	}

	public MathMLSettings getSettings() {
		return settings;
	}

	public void reset() {

	}

	/**
	 * Resets this node and returns the content it then holds.
	 */
	public MathNode build() {
		reset();
		return getContent();
	}
}
