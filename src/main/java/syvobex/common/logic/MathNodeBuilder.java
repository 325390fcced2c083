/*
 * Builds a tree of builders, each holding a SetNode root, attribute names and child builders.
 * attachChildren and attachChildNodes add each child's root, read through getContext, to this
 * builder's root. setRoot must therefore be called on this builder before attaching, or the call
 * on the null root throws.
 */
package syvobex.common.logic;

import syvobex.common.MathMLSettings;
import syvobex.common.setnotation.SetNode;

import java.util.ArrayList;
import java.util.List;

public class MathNodeBuilder {
	private SetNode root;
	private List attributeNames = new ArrayList();
	private List children = new ArrayList();
	private MathMLSettings settings;

	public MathNodeBuilder(MathMLSettings settings) {
		this.settings = settings;
	}

	public SetNode getRoot() {
		return root;
	}

	/**
	 * An index at or past the list's size gives an empty string instead of throwing, while a
	 * negative index still reaches get and fails there.
	 */
	public String getAttributeName(int i) {
		if (attributeNames.size() > i) {
			return (String) attributeNames.get(i);
		}
		return "";
	}


	public void addChild(MathNodeBuilder child) {
		children.add(child);
	}

	public void setRoot(SetNode content) {
		root = content;
	}

	public void addAttributeName(String name) {
		attributeNames.add(name);
	}

	public void attachChildren() {
		attachChildNodes();
	}

	public void attachChildNodes() {
		for (int i = 0; i < children.size(); i++) {
			MathNodeBuilder child = ((MathNodeBuilder) children.get(i));
			//Add it straight to the node
			root.addElement(child.getContext());
		}
	}

	public List getChildren() {
		return children;
	}

	public MathMLSettings getSettings() {
		return settings;
	}

	/**
	 * Returns the same root as getRoot, and attachChildNodes reads a child's node through this
	 * method.
	 */
	public SetNode getContext() {
		return root;
	}

	public boolean hasAttributes() {
		return attributeNames.size() > 0;
	}
}
