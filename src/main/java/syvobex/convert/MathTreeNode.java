/*
 * Mutable tree node for a parsed math document: either an element with a name, attributes and
 * children, or a text node with a null name and text content. addChild and reindex keep each
 * child's parent and index in step with its position in the parent's list, and copy clones a whole
 * subtree.
 */
package syvobex.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MathTreeNode
{

    private MathTreeNode parent = null;
    private int index = 0;
    // The element name; null for a text node.
    private String tag = null;
    // The text content of a text node.
    private String text = null;
    private List children = new ArrayList();
    private Map attributes = new HashMap();

    /**
     * Needed after an insert or a removal shifts positions; resets every child's index and parent
     * link.
     */
    private void reindex()
    {
        for (int i = 0; i < children.size(); i++)
        {
            MathTreeNode tn = (MathTreeNode) children.get(i);
            tn.index = i;
            tn.parent = this;
        }
    }

    /**
     * Gives the element name, or null for a text node (readers test it to tell text apart).
     */
    public final String getText()
    {
        return tag;
    }

    public final String getName()
    {
        return tag;
    }

    public final void setName(String name)
    {
        this.tag = name;
    }

    public final String getAttribute(String name)
    {
        final String val = (String) attributes.get(name);
        if (val != null)
        {
            // An empty stored value comes back as a single space and a missing one as an empty
            // string, so callers can tell the two apart.
            return val.equals("") ? " " : val;
        } else
        {
            return "";
        }
    }

    protected final void removeChild(int idx)
    {
        children.remove(idx);
        reindex();
    }

    public final void addChild(MathTreeNode node)
    {
        // Appending gives the node the next index directly, so no reindex is needed.
        node.parent = this;
        node.index = children.size();
        children.add(node);
    }

    public final void insertChildAfter(MathTreeNode child, MathTreeNode node)
    {
        for (int i = 0; i < children.size(); i++)
        {
            // Matched by identity. If child is absent, nothing is inserted, but the indices are
            // still recomputed.
            if (children.get(i) == child)
            {
                children.add(i + 1, node);
            }
        }
        reindex();
    }

    protected final void putAttribute(String name, String value)
    {
        // Names are stored lowercased while getAttribute looks them up as given, so reads must use
        // lowercase names.
        attributes.put(name.toLowerCase(), value);
    }

    public final void setIndex(int val)
    {
        index = val;
    }

    public final void setParent(MathTreeNode par)
    {
        parent = par;
    }

    protected final void setTag(String tag)
    {
        this.tag = tag;
    }

    public final MathTreeNode[] getChildren()
    {
        List list = children;
        // Returns a new array, so changing it leaves the child list as it is.
        return (MathTreeNode[]) list.toArray(new MathTreeNode[list.size()]);
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final MathTreeNode getParent()
    {
        return parent;
    }

    public final String[] getAttributeNames()
    {
        Set names = attributes.keySet();
        return (String[]) names.toArray(new String[names.size()]);
    }

    public final MathTreeNode copy()
    {
        // Deep copy: children are copied recursively and relinked by addChild, so the copy's root
        // has no parent and index 0.
        MathTreeNode node = new MathTreeNode();
        node.text = text;
        node.tag = tag;
        Set keys = attributes.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            node.putAttribute(name, (String) attributes.get(name));
        }
        for (int a = 0; a < children.size(); a++)
        {
            node.addChild(((MathTreeNode) children.get(a)).copy());
        }
        return node;
    }

    /**
     * Gives the text content of a text node.
     */
    public final String toString()
    {
        return text;
    }
}
