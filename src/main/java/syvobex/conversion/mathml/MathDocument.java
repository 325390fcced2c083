package syvobex.conversion.mathml;

import syvobex.common.mathml.script.EquationCounter;
import syvobex.convert.MathStyleSheet;
import java.util.ArrayList;
import java.util.List;

/**
 * MathML for a math document.
 */
public final class MathDocument extends TokenElement {
  
  private String documentClassCommand      = "\\documentclass"; 
  private String beginDocumentCommand      = "\\begin{document}";
  private String endDocumentCommand        = "\\end{document}";
  private boolean hasLabels                = false;
  private String mathSize = null;
  private EquationCounter labelCounter = null;

  /**
   * The raw content is kept until parse turns it into a child TextElement.
   */
  public MathDocument (String content) { 
    super("document");
    setContent(content);
    labelCounter = new EquationCounter();
  }

  /**
   * All pending nodes share one mtr with a single mtd. An empty list writes nothing, so
   * back-to-back labelled equations leave no empty rows.
   */
  private void renderRow(StringBuffer text, int indentCount, List rowContent) {
    if (rowContent.size() > 0) {
      // Open tag for an mtr
      text.append(indent(indentCount + 2) + "<mtr>\n");
      // Open tag for an mtd
      text.append(indent(indentCount + 3) + "<mtd>\n");
      // Render row content
      for (int ptr = 0; ptr < rowContent.size(); ptr++) {
        MathNode node = (MathNode)rowContent.get(ptr);
        text.append(node.render(indentCount + 4));
      } // for
      // Close tag for an mtd
      text.append(indent(indentCount + 3) + "</mtd>\n");
      // Close tag for an mtr
      text.append(indent(indentCount + 2) + "</mtr>\n");
    }
  } // renderRow

  public final String render(int indentCount) {
    StringBuffer text = new StringBuffer("");

    String endTag = "";
      text.append(indent(indentCount) + "<math" + styleAttributes() + ">\n");

      // hasLabels is only set by finish, so finish must run before render. Each labelled equation
      // gets its own mlabeledtr (label cell first, then the equation), and everything between them
      // is grouped into plain rows.
      if (hasLabels) {
        // Open tag for an mtable
        text.append(indent(indentCount + 1) + "<mtable columnalign='left'>\n");
        // Content for each mtr
        List rowContent = new ArrayList();
        List kids = getChildren(); 
        for (int ptr = 0; ptr < kids.size(); ptr++) {
          MathNode node = (MathNode)kids.get(ptr);
          if (node instanceof MathMode) {
            MathMode mathMode = (MathMode)node;
            if (mathMode.getNoLineBreak()) {
              // End previous mtr and start new one
              renderRow(text, indentCount, rowContent);
              rowContent.clear();
              // Open tag for 1 row with 2 cells - eq label and equation
              text.append(indent(indentCount + 2) + "<mlabeledtr>\n");
              // Open tag for 1st cell
              text.append(indent(indentCount + 3) + "<mtd>\n");
              // Content of 1st cell, the label as text (a cell holds elements only)
              text.append(indent(indentCount + 4) + "<mtext>" + mathMode.getEquationLabel() + "</mtext>\n");
              // Close tag for 1st cell
              text.append(indent(indentCount + 3) + "</mtd>\n");
              // Open tag for 2nd cell
              text.append(indent(indentCount + 3) + "<mtd>\n");
              // Content of 2nd cell
              text.append(mathMode.render(indentCount + 4));
              // Close tag for 2nd cell
              text.append(indent(indentCount + 3) + "</mtd>\n");
              // Close tag for 1 row with 2 cells - eq label and equation
              text.append(indent(indentCount + 2) + "</mlabeledtr>\n");
            }
            else {
              // Add row content
              rowContent.add(node);
            }
          } // MathMode
          else {
            // Add row content
            rowContent.add(node);
          }
        } // for
        // Flushes whatever follows the last labelled equation.
        renderRow(text, indentCount, rowContent);
        // Close tag for an mtable
        text.append(indent(indentCount + 1) + "</mtable>\n");
      } // hasLabels
      else {
        renderContent(text, indentCount);
      } // !hasLabels

      // End document element
      endTag = indent(indentCount) + "</math>\n";

    text.append(endTag);
    return text.toString();
  } // render

  /**
   * Strips the \documentclass / \begin{document} / \end{document} wrapper, reads an optional size
   * option, normalises line breaks, and leaves the text as one TextElement child. Throws
   * RuntimeException when \documentclass has no begin or end, or \begin{document} has no end.
   */
  public final void parse() {
    String text = getContent();
    text = MathStyleSheet.trimWhitespace(text);
    int startof = text.indexOf(documentClassCommand);
    int startBD = text.indexOf(beginDocumentCommand);
    // lastIndexOf keeps everything up to the final \end{document}.
    int endBD   = text.lastIndexOf(endDocumentCommand);
    if (startof >= 0) {
      if (startBD == -1) {
        throw new RuntimeException("No \\begin{document} for \\documentclass");
      }
      if (endBD == -1) {
        throw new RuntimeException("No \\end{document} for \\documentclass");
      }
      String cmd = text.substring(startof + documentClassCommand.length(), startBD);
      String mathsize = null;
      // The option is only read when '[' follows \documentclass with nothing between them; e.g.
      // "[12pt]{article}" gives "12pt", while " [12pt]" gives no size.
      if (cmd.indexOf("[") == 0) {
        int lp = cmd.indexOf("[");
        int rp = cmd.indexOf("]");
        if (rp >= 0) {
          mathsize = cmd.substring(lp + 1, rp);
        }
      }
      mathSize = mathsize;
      text = text.substring(startBD + beginDocumentCommand.length(), endBD);
    }
    else if (startBD >= 0) {
      if (endBD == -1) {
        throw new RuntimeException("No \\end{document} for \\begin{document}");
      }
      text = text.substring(startBD + beginDocumentCommand.length(), endBD);
    }
    text = MathStyleSheet.trimWhitespace(text);

    // Paragraph breaks in every line-ending style, plus the LaTeX "\\", become \newline before
    // single newlines turn into spaces; the other order would lose the breaks.
    text = MathStyleSheet.replaceAllOccurrences(text, "\n\n", "\\newline");
    text = MathStyleSheet.replaceAllOccurrences(text, "\r\r", "\\newline");
    text = MathStyleSheet.replaceAllOccurrences(text, "\n\r\n\r", "\\newline");
    text = MathStyleSheet.replaceAllOccurrences(text, "\r\n\r\n", "\\newline");
    text = MathStyleSheet.replaceAllOccurrences(text, "\\\\", "\\newline");

    text = MathStyleSheet.replaceAllOccurrences(text, "\n", " ");
    text = MathStyleSheet.replaceAllOccurrences(text, "\t", " ");
    text = MathStyleSheet.replaceAllOccurrences(text, "  ", " ");

    TextElement te = new TextElement();
    te.setContent(text);
    getChildren().add(te);
    // Content is cleared so renderContent renders the new child instead.
    setContent(null);
  } // parse

  public final void finish() {
    List kids = getChildren();
    if (kids.size() == 1) {
      MathNode child = (MathNode)kids.get(0);
      if (child instanceof MathMode) {
        MathMode mathMode = (MathMode)child;
        // Simulate no mspace for single line document
        if (!mathMode.getNoLineBreak()) {
          // A single MathMode with line breaks is absorbed so a one-line document has no mspace
          // breaks around it. copyFrom makes the document share that node's children list, and the
          // node is then removed from the old list.
          copyFrom(child);
          kids.remove(0);
        }
      }
    } // kids.size()

    // Assign labels to no-line-break mathmode
    kids = getChildren();
    // kids is read again because copyFrom may have replaced the children list.
    for (int k = 0; k < kids.size(); k++) {
      MathNode kid = (MathNode)kids.get(k);
      if (kid instanceof MathMode) {
        MathMode mathMode = (MathMode)kid;
        if (mathMode.getNoLineBreak()) {
          // Labels are numbered in document order, one per no-line-break MathMode; this also
          // switches render to the table layout.
          hasLabels = true;
          
          mathMode.setEquationLabel(labelCounter.nextLabel());
        }
      } // MathMode
    } // for k

    // Runs after labelling, so children are finished with their labels already set.
    finishChildren();
} // finish

  /**
   * Collects the top-level nodes that render something: plain tokens and text without
   * content and without children would only give empty elements and are left out.
   */
  public final List collectNodes() {
    List nodes = new ArrayList();
    List kids = getChildren();
    for (int k = 0; k < kids.size(); k++) {
      MathNode kid = (MathNode)kids.get(k);
      String content = kid.getContent();
      // The exact-class test keeps every TokenElement subclass, such as Matrix or Fraction2, even
      // when empty.
      boolean plain = kid.getClass() == TokenElement.class || kid instanceof TextElement;
      if (!plain || (content != null && content.length() > 0) || kid.getChildren().size() > 0) {
        nodes.add(kid);
      }
    }
    return nodes;
  }

  /**
   * Makes the given nodes the top-level nodes of the document.
   */
  public final void setRootNodes(List nodes) {
    List kids = getChildren();
    // The list is refilled in place, so earlier references from getChildren() see the new nodes.
    kids.clear();
    kids.addAll(nodes);
  }

  public final String styleAttributes() {
    StringBuffer text = new StringBuffer("");
    text.append(super.styleAttributes());
    String inline = getStyle().getInline();
    // Any non-null inline value gives inline display; otherwise block.
    if (inline != null)
      text.append(" display='inline'");
    else
      text.append(" display='block'");
    if (mathSize != null) {
      // The size comes from the input text, so it is escaped before going into the attribute. It
      // is only called when non-null.
      text.append(" mathsize='" + escapeAttribute(mathSize) + "'");
    }
    return text.toString();
  }

  private static String escapeAttribute(String s) {
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<':  out.append("&lt;"); break;
        case '>':  out.append("&gt;"); break;
        case '\'': out.append("&apos;"); break;
        case '"':  out.append("&quot;"); break;
        default:   out.append(ch);
      }
    }
    return out.toString();
  }

} // MathDocument
