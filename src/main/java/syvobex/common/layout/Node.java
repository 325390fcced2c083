package syvobex.common.layout;

import java.util.ArrayList;
import java.util.List;

// A tree node with a label, a namespace, an element name, attributes and children.
public class Node {

	// A label of element to classify
	private String label = null;

	// A namespace.
	private String namespace = null;

	// A element name.
	private String elementName;

	// A string list of attribute names.
	private List attributeNames = null;

	// A string list of attribute value.
	// This list must be the associated with as corresponded attributeNames.
	private List attributeValues = null;

	// A parent node.
	private Node parent = null;

	// A list of child nodes.
	private List children = null;

	/**
	 * The parent link is set here without adding this node to the parent's child list; addChild or
	 * insertChild does that.
	 */
	public Node(Node parent) {
		this.parent = parent;
	}

	public void addChild(Node child) {
		// The child list is created lazily, so getChildren returns null until the first child is
		// added.
		if (children == null) {
			children = new ArrayList();
		}
		// Reparenting does not remove the child from any earlier parent's list.
		child.parent = this;
		children.add(child);
	}

	// addChild to index location
	public final void insertChild(Node child, int index) {
		if (children == null) {
			children = new ArrayList();
		}
		child.parent = this;
		// The index must lie between 0 and the current child count, or the list throws.
		children.add(index, child);
	}

	public void copyTo(LayoutNode copy) {
		Node n = copy;
		// The copy's label gets a "c" prefix, so copying "x" yields "cx" and a null label yields
		// "cnull".
		n.label = "c" + this.label;
		n.namespace = this.namespace;
		n.elementName = this.elementName;
		// The copy shares this node's parent but is not added to its children, and children are
		// not copied.
		n.parent = this.parent;
		if (this.attributeNames != null) {
			for (int i = 0; i < this.attributeNames.size(); i++) {
				copy.setAttribute((String) this.attributeNames.get(i),
						(String) this.attributeValues.get(i));
			}
		}
	}

	/*
	 * setAttributes
	 */
	public final void setAttribute(String name, String value) {
		if (name == null) {
			return;
		}
		if (this.attributeNames == null) {
			this.attributeNames = new ArrayList();
			this.attributeValues = new ArrayList();
		}
		// A null value removes the attribute instead of storing null, so getAttribute never
		// returns a stored null.
		if (value == null) {
			removeAttribute(name);
			return;
		}
		// An existing name is removed first, so each name appears once and a replaced attribute
		// moves to the end of the list.
		if (getAttribute(name) != null) {
			removeAttribute(name);
		}
		attributeNames.add(name);
		attributeValues.add(value);
	}

	/**
	 * The given list is kept as is, not copied, and every element must be a Node.
	 */
	public final void setChildren(List children) {
		this.children = children;
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((Node) children.get(i)).parent = this;
			}
		}
	}

	/*
	 * setParentのアクセサメソッドです。
	 */
	public final void setParent(Node parent) {
		this.parent = parent;
	}

	/*
	 * getLabelのアクセサメソッドです。
	 */
	public final String getLabel() {
		return label;
	}

	/*
	 * setLabelのアクセサメソッドです。
	 */
	public final void setLabel(String label) {
		this.label = label;
	}

	/*
	 * getChildrenのアクセサメソッドです。
	 */
	public final List getChildren() {
		return children;
	}

	/*
	 * attributeNamesから指定された値を削除します。
	 */
	public final void removeAttribute(String name) {

		if (name == null) {
			return;
		}

		if (this.attributeNames == null) {
			return;
		}

		// Names and values share indexes, so both lists lose the same position; only the first
		// match is removed.
		for (int i = 0; i < this.attributeNames.size(); i++) {
			if (name.equals(this.attributeNames.get(i))) {
				attributeNames.remove(i);
				attributeValues.remove(i);
				return;
			}
		}
	}

	// getParent
	public final Node getParent() {
		return this.parent;
	}

	/*
	 * 指定された属性値、属性名をリストから探します。
	 */
	public final String getAttribute(String name) {
		if (name == null) {
			return null;
		}

		if (this.attributeNames == null) {
			return null;
		}

		for (int i = 0; i < attributeNames.size(); i++) {
			if (name.equals(this.attributeNames.get(i))) {
				return (String) this.attributeValues.get(i);
			}
		}
		return null;
	}

	/*
	 * getNamespaceのアクセサメソッドです。
	 */
	public final String getNamespace() {
		return namespace;
	}

	/*
	 * setNamespaceのアクセサメソッドです。
	 */
	public final void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/*
	 * getElementNameのアクセサメソッドです。
	 */
	public final String getElementName() {
		return elementName;
	}

	/*
	 * setElementNameのアクセサメソッドです。
	 */
	public final void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
