/*
 * Renders a LaTeX array or matrix environment as a MathML mtable, fenced with the delimiters its
 * environment name calls for. The flat child list is cut into rows at each Space node, and each
 * row into cells at the "&" and "&&" operator nodes. setColumnLines turns an array column spec
 * into outer borders, inner column lines and per-column alignment. These are read back when the
 * table and each cell are written.
 */
package syvobex.conversion.mathml;

import syvobex.convert.MathStyleSheet;
import java.util.ArrayList;
import java.util.List;

/**
 * Translation for a LaTeX array or matrix environment.
 */
public final class Matrix extends TokenElement {
  
  /**
   * One letter per column, taken from the spec with every bar removed, such as "lcr" for
   * "|l|c|r|".
   */
  private String columnAlign;
  private String columnLines;
  private String environment;
  private boolean leftBorder  = false;
  private boolean rightBorder = false;

  public Matrix(String env) {
    super("matrix");
    this.environment = env;
  }

  private void renderRow(StringBuffer text, List rowContent, int indentCount) {
    // A row without terms writes nothing, so adjacent row breaks or a break at the end add no
    // empty mtr.
    if (rowContent.size() == 0)
      return;
    // One-based count of cells started in this row; renderCell is given cellCount - 1 as the
    // zero-based column for alignment.
    int cellCount = 1;
    List cellContent = new ArrayList();
    text.append(indent(indentCount) + "<mtr>\n"); 
    for (int ptr = 0; ptr < rowContent.size(); ptr++) {
      MathNode term = (MathNode)rowContent.get(ptr);
      String content = term.getContent();
      boolean operator = term instanceof MathOperator;
      // Both markers close the cell built so far. "&&" also writes an empty cell with the
      // alignment of column cellCount. Either marker advances the count by one. Example: for "a &
      // b", a is rendered as column 0 and b, after the increment, as column 1.
      if (operator && "&&".equals(content)) {
        // Render cell containing previous content
        renderCell(text, cellContent, indentCount + 1, cellCount - 1);
        cellContent.clear();
        text.append(indent(indentCount + 1) + "<mtd" + columnAlignAttribute(cellCount) + ">\n");
        text.append(indent(indentCount + 1) + "</mtd>\n");
        cellCount++;
      }
      else if (operator && "&".equals(content)) {
        // Render cell containing previous content
        renderCell(text, cellContent, indentCount + 1, cellCount - 1);
        cellContent.clear();
        cellCount++;
      }
      else {
        cellContent.add(term);
      }
    }
    // The content after the last marker forms the final cell, which is written even when empty, so
    // a trailing "&" still yields an empty mtd.
    renderCell(text, cellContent, indentCount + 1, cellCount - 1);
    text.append(indent(indentCount) + "</mtr>\n"); 
  } // renderRow

  private void renderCell(StringBuffer text, List content, int indentCount, int cell) {
    text.append(indent(indentCount)+"<mtd" + columnAlignAttribute(cell) + ">\n");
    for (int ptr = 0; ptr < content.size(); ptr++) {
      MathNode term = (MathNode)content.get(ptr);
      text.append(term.render(indentCount + 1));
    }
    text.append(indent(indentCount) + "</mtd>\n");
  } // renderCell

  private void renderTable(StringBuffer text, List content, int indentCount) {
    // Render table rows
    List rowContent = new ArrayList();
    text.append(indent(indentCount)+"<mtable" + columnLinesAttribute() + ">\n");
    for (int ptr = 0; ptr < content.size(); ptr++) {
      MathNode term = (MathNode)content.get(ptr);
      if (term instanceof Space) { 
        // Render row containing previous content
        renderRow(text, rowContent, indentCount + 1); 
        rowContent.clear(); 
      }
      else {
        rowContent.add(term); 
      }
    }
    renderRow(text, rowContent, indentCount + 1); 
    text.append(indent(indentCount) + "</mtable>\n");
  } // renderTable

  private String columnAlignAttribute(int col) {
    String result = "";
    String align = "";
    // "cases" always aligns left; otherwise a column past the end of the spec reuses its last
    // letter. Example: with "lr", column 3 takes "r" and gives columnalign='right'. Letters other
    // than l and r, such as c, write no attribute and leave the MathML default.
    if ("cases".equals(environment)) {
      align = "l";
    }
    else if (columnAlign == null || columnAlign.length() == 0) {
      align = "";
    }
    else if (col < columnAlign.length()) {
      align = columnAlign.charAt(col) + "";
    }
    else {
      align = columnAlign.charAt(columnAlign.length() - 1) + "";
    }
    align = align.toLowerCase();
    if (align.length() == 0) {
      result = "";
    }
    else if ("l".equals(align)) {
      result = " columnalign='left'";
    }
    else if ("r".equals(align)) {
      result = " columnalign='right'";
    }
    return result;
  } // columnAlignAttribute

  private String columnLinesAttribute() {
    String result = "";
    if (columnLines != null) {
      // Left and/or right border
      String style = "";
      // Outer bars become CSS borders in a style attribute rather than column lines.
      if (leftBorder) {
        style = "border-left:0.08em";
      }
      if (rightBorder) {
        if (style.length() > 0)
          style = style + ";border-right:0.08em";
        else
          style = "border-right:0.08em";
      }
      if (style.length() > 0)
        style = " style='" + style + "'";
      // Column lines
      boolean first = false;
      String lines = "";
      // Walks the inner spec: a bar writes "solid" and resets first, and a column letter directly
      // after another letter writes "none", since no bar separated them. Example: "c|cc" gives
      // "solid none", one entry per gap between three columns.
      if (columnLines.indexOf("|") >= 0) {
        for (int ptr = 0; ptr < columnLines.length(); ptr++) {
          char ch = columnLines.charAt(ptr);
          if (ch == '|') {
            lines = lines + "solid ";
            first = false;
          }
          else if (first) {
            lines = lines + "none ";
          }
          else {
            first = true;
          }
        } // for
        lines = MathStyleSheet.trimWhitespace(lines);
        if (lines.length() > 0)
          result = style + " columnlines='" + lines + "'"; 
        else
          result = style;
      } // columnLines
      else
        result = style; // no inner column lines
    } // columnLines != null
    return result;
  } // columnLinesAttribute

  /**
   * Render the table, fenced according to the environment.
   */
  public final String render(int indentCount) {
      StringBuffer text = new StringBuffer("");
      String endTag = "";
      // matrix with parentheses

      if (environment.indexOf("matrix") == 0 || environment.indexOf("pmatrix") == 0) {
	text.append(indent(indentCount) + "<mfenced>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // small matrix with parentheses
      else if ("smallmatrix".equals(environment)) {
	text.append(indent(indentCount) +
                    "<mfenced mathsize='50%'>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // matrix with []
      else if (environment.indexOf("bmatrix") == 0) {
	text.append(indent(indentCount) + "<mfenced open='[' close=']'>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // matrix with {}
      else if (environment.indexOf("Bmatrix") == 0) {
	text.append(indent(indentCount) + "<mfenced open='{' close='}'>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // matrix with | delims
      else if (environment.indexOf("vmatrix") == 0) {
	text.append(indent(indentCount) + "<mfenced open='|' close='|'>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // matrix with || delims
      else if (environment.indexOf("Vmatrix") == 0) {
	text.append(indent(indentCount) + "<mfenced open='&Verbar;' close='&Verbar;'>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      // matrix with {
      else if (environment.indexOf("cases") == 0) {
	text.append(indent(indentCount) + "<mfenced open='{' close=''>\n");
	renderTable(text, getChildren(), indentCount + 1);
        endTag = indent(indentCount) + "</mfenced>\n";
      }
      else {
	renderTable(text, getChildren(), indentCount);
      }

      text.append(endTag);
      return text.toString();
  }

  public final void setColumnLines(String s) {
    this.columnLines = s;
    if (s != null) {
      // A leading and a trailing bar are stripped into the border flags before the inner lines are
      // read. Example: "|c|c|" sets both flags and leaves "c|c" for the lines, while columnAlign
      // becomes "cc".
      if (s.indexOf("|") == 0) {
        leftBorder = true;
        this.columnLines = this.columnLines.substring(1, this.columnLines.length());
      }
      if (this.columnLines.lastIndexOf("|") == this.columnLines.length() - 1) {
        rightBorder = true;
        this.columnLines = this.columnLines.substring(0, this.columnLines.length() - 1);
      }
    }
    this.columnAlign = MathStyleSheet.replaceAllOccurrences(s, "|", "");
  }

} // Matrix
