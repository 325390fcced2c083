/*
 * Renders a named function applied to one argument, its only child. For the name "bar", compared
 * exactly and case-sensitively, it writes an mover with the rendered argument beneath an accent
 * overline operator.
 */
package syvobex.conversion.mathml;

/**
 * A Function is a named Text with an argument.
 */
public final class Function extends TokenElement {

  public Function (String name, TokenElement arg) { 
    super("func");
    this.functionName = name;
    getChildren().add(arg);
  }

  public final String render(int indentCount) {
    StringBuffer text = new StringBuffer("");

    if ("bar".equals(functionName)) {
      text.append(indent(indentCount) + "<mover" + styleAttributes() + ">\n");
      MathNode child1 = (MathNode)getChildren().get(0);
      text.append(child1.render(indentCount + 1));
      text.append(indent(indentCount + 1) + "<mo accent='true'>&oline;</mo>\n");
      text.append(indent(indentCount + 0) + "</mover>\n");
    }

    return text.toString();
  } // render

  private String functionName;
} // Function
