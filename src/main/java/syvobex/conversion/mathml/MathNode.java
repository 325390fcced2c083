/*
 * Base node of the MathML tree: each node has a tag name, optional text content, a style and an
 * ordered child list, and render produces its indented markup. Content takes precedence over
 * children: when content is set, the children are not rendered. finish and unescape walk the tree
 * depth-first. Subclasses override render, styleAttributes, finish and parse to change the output.
 */
package syvobex.conversion.mathml;

import syvobex.common.mathml.table.MathStyle;
import syvobex.conversion.latex.TextEscaper;
import java.util.ArrayList;
import java.util.List;

/**
 * A content element for mathml such as an operator (+) 
 * or constructed term (matrix).
 */
public class MathNode {

  private String tagName = null;
  private String label = null;
  private String content = null;
  private boolean marked = false;
  private boolean braced = false;
  private MathStyle style = new MathStyle();
  private List children = new ArrayList();

  public MathNode(String element)
  {
    this.tagName = element;
  }

  /**
   * Apply style to all nodes below.
   */
  public final void applyStyle(MathStyle style) {
    // Each child gets its own copy of the inherited style, so siblings never see one another's
    // changes. Example: an inherited "italic" on a child whose font is "italic" clears the child's
    // font as redundant and passes italic on; a child with "bold" keeps it and passes bold to its
    // own children.
    for (int ptr = 0; ptr < children.size(); ptr++) {
      MathNode child = (MathNode)children.get(ptr);
      MathStyle cstyle = style.copy();
      String fontName = cstyle.getFontName();
      String cname = child.style.getFontName();
      if (cname != null) {
	if (cname.equals(fontName)) {
	  child.style.setFontName(null);
	}
	else {
          cstyle.setFontName(cname);
	}
      }
      child.applyStyle(cstyle);
    }
  } // applyStyle

  public void parse() {
    
  }

  public final void setStyle(MathStyle style) {
    this.style = style;
  }

  public void finish() {
    finishChildren();
  }

  public final void finishChildren() {
    for (int ptr = 0; ptr < children.size(); ptr++) {
      MathNode child = (MathNode)children.get(ptr);
      child.finish();
    }
  }

  public final void mark(boolean marked) {
    this.marked = true;
  }

  /**
   * The children field is assigned the other node's list object, so both nodes then share one
   * list, and later changes through either are seen by both. The style is merged rather than
   * replaced.
   */
  public final void copyFrom(MathNode aTerm) {
    this.content = aTerm.content;
    this.children = aTerm.children;
    this.style.mergeFrom(aTerm.style);
  }

  /**
   * Render the content. If there is no content
   * then the children are rendered.
   */
  public final void renderContent(StringBuffer text, int indentCount) {
    // A non-null content, even an empty string, suppresses the children entirely.
    if (content == null) { 
      renderChildren(text, indentCount); 
      return; 
    }
      // Render content indented 1 level lower than start tag
      text.append(indent(indentCount+1) + content + "\n");
  } // renderContent

  /**
   * Render the children at the given indent count.
   */
  public final void renderChildren(StringBuffer text, int indentCount) {
    // Children are rendered one level deeper than the indent passed in, so callers pass the indent
    // of the enclosing tag.
    for (int ptr = 0; ptr < children.size(); ptr++) {
      MathNode child = (MathNode)children.get(ptr);
      text.append(child.render(indentCount+1));
    }
  }

  public String render(int indentCount) {
      StringBuffer text = new StringBuffer("");
      // Open tag
      text.append(indent(indentCount) + "<" + getType() + styleAttributes() + ">\n");
      // Render content or children
      renderContent(text, indentCount);
      // Close tag
      text.append(indent(indentCount) + "</" + getType() + ">\n");
      return text.toString();
  } // render

  /**
   * Four spaces per level; a count of zero or a negative count gives an empty string.
   */
  public static String indent(int indentCount) {
    StringBuffer result = new StringBuffer("");
    for (int i = 0; i < indentCount; i++) {
      result.append("    ");
    }
    return result.toString();
  } // indent

  public String styleAttributes() {
    StringBuffer result = new StringBuffer("");
    String fontName = style.getFontName();
    if (fontName != null)
      result.append(" mathvariant='" + fontName + "'"); 
    // A negative size writes no attribute; zero and above become a mathsize attribute.
    int fontSize = style.getFontSize();
    if (fontSize >= 0)
      result.append(" mathsize='" + fontSize + "'"); 
    String color = style.getFontColor();
    if (color != null)
      result.append(" mathcolor='" + color + "'"); 
    return result.toString();
  } // styleAttributes

  public void unescape() {
    content = TextEscaper.unescape(content);
    for (int i = 0; i < children.size(); i++) {
      MathNode child = (MathNode)children.get(i);
      child.unescape();
    }
  } // unescape

  public final void setContent(String content) {
    this.content = content;
  }

  public final boolean getMarked() {
    return marked;
  }

  public final boolean isBraced() {
    return braced;
  }

  public final void setBraced(boolean braced) {
    this.braced = braced;
  }

  public final String getType() {
    return tagName;
  } 

  public final String getContent() {
    return content;
  }

  public final List getChildren() {
    return children;
  }

  public final MathStyle getStyle() {
    return style;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  /**
   * Gives the full markup of this node at indent level zero.
   */
  @Override
  public String toString() {
    return render(0);
  }

} // MathNode
