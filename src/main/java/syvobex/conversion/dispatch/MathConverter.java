/*
 * Converts a parsed layout tree into a string by choosing one converter class per node type and
 * passing the node, its nesting level and the prefix settings to that converter's renderElement.
 * convertText is the string entry point: it strips namespaces, parses the markup and starts
 * conversion at level zero. Before each node is dispatched, pairs of adjacent mergeable children
 * of a Table2 node are collapsed into single text nodes, and the child list is edited in place.
 * convertChildren concatenates the results for all children of an element and trims a leading part
 * of a piece that follows a trailing space.
 */
package syvobex.conversion.dispatch;

import syvobex.common.MathMLSettings;
import syvobex.common.MathMLNames;
import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.layout.Annotation;
import syvobex.common.layout.Attributes;
import syvobex.common.layout.DisplayElement;
import syvobex.common.layout.Enclosure;
import syvobex.common.layout.Fence;
import syvobex.common.layout.Fraction2;
import syvobex.common.layout.Fraction3;
import syvobex.common.layout.Fraction4;
import syvobex.common.layout.Identifier;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Marker;
import syvobex.common.model.layout.Mbox;
import syvobex.common.model.layout.Mborder;
import syvobex.common.model.layout.Mfrac;
import syvobex.common.model.layout.Mmultiscripts;
import syvobex.common.model.layout.Mphantom;
import syvobex.common.model.layout.Mpadded;
import syvobex.common.model.layout.Mprescripts;
import syvobex.common.layout.Mrow;
import syvobex.common.model.layout.Mspace;
import syvobex.common.model.layout.Msqrt;
import syvobex.common.model.layout.Mstyle;
import syvobex.common.model.layout.Mtable;
import syvobex.common.model.layout.Mtext;
import syvobex.common.model.layout.Msymbol;
import syvobex.common.model.layout.Nary2;
import syvobex.common.layout.Node;
import syvobex.common.layout.Operator2;
import syvobex.common.model.layout.Prefix;
import syvobex.common.model.layout.Root;
import syvobex.common.layout.Scripts;
import syvobex.common.layout.Scripts2;
import syvobex.common.layout.Semantics;
import syvobex.common.layout.SubSup;
import syvobex.common.layout.Subscript;
import syvobex.common.layout.SwitchElement;
import syvobex.common.layout.Table2;
import syvobex.common.layout.TableCell;
import syvobex.common.layout.Token;
import syvobex.common.layout.Token2;
import syvobex.common.layout.Underover;
import syvobex.convert.MathStyleSheet;
import syvobex.conversion.mathml2.AnnotationConverter;
import syvobex.conversion.mathml2.AttributesConverter;
import syvobex.conversion.mathml2.BaseConverter;
import syvobex.conversion.mathml2.BorderConverter;
import syvobex.conversion.mathml2.BoxConverter;
import syvobex.conversion.mathml2.DisplayConverter;
import syvobex.conversion.mathml2.EnclosureConverter;
import syvobex.conversion.mathml2.ExpressionConverter;
import syvobex.conversion.mathml2.FenceConverter;
import syvobex.conversion.mathml2.Fraction3Converter;
import syvobex.conversion.mathml2.Fraction4Converter;
import syvobex.conversion.mathml2.FractionConverter;
import syvobex.conversion.mathml2.GroupConverter;
import syvobex.conversion.mathml2.IdentifierConverter;
import syvobex.conversion.mathml2.MarkerConverter;
import syvobex.conversion.mathml2.MultiscriptsConverter;
import syvobex.conversion.mathml2.Nary2Converter;
import syvobex.conversion.mathml2.NaryConverter;
import syvobex.conversion.mathml2.PaddedConverter;
import syvobex.conversion.mathml2.PhantomConverter;
import syvobex.conversion.mathml2.PreSubSupConverter;
import syvobex.conversion.mathml2.PrefixConverter;
import syvobex.conversion.mathml2.PrescriptsConverter;
import syvobex.conversion.mathml2.RadicalConverter;
import syvobex.conversion.mathml2.RadicalConverter2;
import syvobex.conversion.mathml2.RootConverter;
import syvobex.conversion.mathml2.SpaceConverter;
import syvobex.conversion.mathml2.SpacedConverter;
import syvobex.conversion.mathml2.StyleConverter;
import syvobex.conversion.mathml2.SemanticsConverter;
import syvobex.conversion.mathml2.SubSupConverter;
import syvobex.conversion.mathml2.SubscriptConverter;
import syvobex.conversion.mathml2.SuperscriptConverter;
import syvobex.conversion.mathml2.SwitchConverter;
import syvobex.conversion.mathml2.SymbolConverter;
import syvobex.conversion.mathml2.TableCellConverter;
import syvobex.conversion.mathml2.TableConverter;
import syvobex.conversion.mathml2.TextConverter;
import syvobex.conversion.mathml2.TokenConverter;

import java.util.List;

public final class MathConverter {
    /**
     * Tests the node against each type in turn and returns the output of the first matching
     * converter, so a node that passes more than one test is handled by the earlier one, and
     * reordering the tests can change the output. A node of none of these types yields the empty
     * string, as does null, since the merge step and every instanceof test reject it. A new
     * converter is built on each call, so no converter state carries over between nodes.
     */
    public static String convertNode(LayoutNode node, int nestLevel, PrefixSettings context) {
        // Merging runs before dispatch so the chosen converter sees the merged child list rather
        // than the separate pieces.
        MathConverter.mergeAdjacentText(node);
        if (node instanceof Annotation) {
            return (new AnnotationConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mphantom)) {
            return (new PhantomConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Token)) {
            return (new TokenConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Fence)) {
            return (new FenceConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Msqrt)) {
            return (new RadicalConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mrow)) {
            return (new GroupConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Table2)) {
            return (new BaseConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mprescripts)) {
            return (new PrescriptsConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Operator2)) {
            return (new SpacedConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Prefix)) {
            return (new PrefixConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Subscript)) {
            return (new SuperscriptConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof SwitchElement)) {
            return (new SwitchConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mspace)) {
            return (new SpaceConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Fraction3)) {
            return (new Fraction3Converter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Identifier)) {
            return (new IdentifierConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Marker)) {
            return (new MarkerConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Enclosure)) {
            return (new EnclosureConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Scripts)) {
            return (new PreSubSupConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mstyle)) {
            return (new StyleConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Fraction4)) {
            return (new Fraction4Converter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof TableCell)) {
            return (new TableCellConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mphantom)) {
            return (new PhantomConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Scripts2)) {
            return (new RadicalConverter2()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mpadded)) {
            return (new PaddedConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mmultiscripts)) {
            return (new MultiscriptsConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mtable)) {
            return (new TableConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mfrac)) {
            return (new FractionConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mborder)) {
            return (new BorderConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Msymbol)) {
            return (new SymbolConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mbox)) {
            return (new BoxConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Attributes)) {
            return (new AttributesConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Semantics)) {
            return (new SemanticsConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Fraction2)) {
            return (new SubscriptConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Mtext)) {
            return (new TextConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Token2)) {
            return (new ExpressionConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Nary2)) {
            return (new Nary2Converter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof DisplayElement)) {
            return (new DisplayConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Root)) {
            return (new RootConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof SubSup)) {
            return (new SubSupConverter()).renderElement(node, nestLevel, context);
        }
        if ((node instanceof Underover)) {
            return (new NaryConverter()).renderElement(node, nestLevel, context);
        }
        return "";
    }

    public static String convertText(String text) {
        try {
            // parseMathXml escapes each "&" itself, and the text is decoded once after parsing.
            return MathConverter.convertNode(MathMLNames.parse(MathStyleSheet.stripNamespaces(text), new MathMLSettings()), 0, new PrefixSettings());
        } catch(Exception e) {
            // Any exception from stripping, parsing or converting ends here, so callers get this
            // literal marker instead of an exception, and the cause is dropped.
            return "$ Error $";
        }
    }

    // Joins neighbouring mergeable children into a single text node.
    private static void mergeAdjacentText(LayoutNode body) {
        // Only a node that is a Table2 and not also a Fence has its children merged; every other
        // node is left as it is.
        if (!(body instanceof Table2) || (body instanceof Fence))  {
            return;
        }
        List children = body.getChildren();
        // The bound reads children.size() on every pass because each merge shrinks the list by
        // one.
        for (int index = 0; index < children.size(); index++) {
            Node child = (Node) children.get(index);
            // Both this child and the next must be mergeable; the index check keeps get(index + 1)
            // in range when the current child is the last.
            if (MathConverter.isMergeable(child) && (index < (children.size() - 1)) && MathConverter.isMergeable((Node) children.get(index + 1))) {
                // textOf gives the empty string for a child that is not a Token2 or is an Msymbol,
                // so such a child adds nothing to the merged text.
                String merged = "";
                merged = merged + MathConverter.textOf((Node) children.get(index));
                merged = merged + MathConverter.textOf((Node) children.get(index + 1));
                // The later child is removed first so the earlier one is still at index when it is
                // removed; removing index first would shift the second child into that slot and
                // drop the wrong node. Example: children [x, y, z] merged at index 0 become [xy,
                // z].
                children.remove(index + 1);
                children.remove(index);
                children.add(index, MathMLNames.createTextNode(body, merged));
                // Recursing on the same body restarts the scan from the first child over the
                // changed list. When the recursive call returns, this loop resumes at its old
                // index on the same, possibly shorter, list.
                MathConverter.mergeAdjacentText(body);
            }
        }
    }

    /**
     * Returns the text of a Token2 that is not an Msymbol and the empty string for any other node,
     * null included.
     */
    private static String textOf(Node vNode) {
        String content;
        content = "";
        if ((vNode instanceof Token2) && !(vNode instanceof Msymbol))  {
            content = ((Token2) vNode).getText();
        }
        return content;
    }

    /**
     * Each child is converted at the same indent as its parent, not one deeper, and the results
     * are joined in child order. A null child list gives the empty string. Each child goes through
     * convertNode, so its own children may be merged first.
     */
    public static String convertChildren(Node element, int indent, PrefixSettings context) {
        StringBuffer sb = new StringBuffer("");
        List sub = element.getChildren();
        if (sub != null) {
            for (int x = 0; x < sub.size(); x++) {
                LayoutNode vChild = (LayoutNode) sub.get(x);
                String converted = MathConverter.convertNode(vChild, indent, context);
                // The check is skipped while the buffer is empty, so the first piece is never
                // trimmed.
                if (sb.toString().length() > 0) {
                    String xml = sb.toString();
                    // The last index of a space equals length - 1 only when the text so far ends
                    // in a space. In that case the next piece is passed through
                    // MathStyleSheet.trimLeading before it is appended.
                    if (xml.lastIndexOf(" ") == (xml.length() - 1)) {
                        converted = MathStyleSheet.trimLeading(converted);
                    }
                }
                sb.append(converted);
            }
        }
        return sb.toString();
    }

    /**
     * Mprescripts, Prefix and Identifier nodes qualify without further checks. Any other node that
     * is not an Operator2 does not qualify.
     */
    private static boolean isMergeable(Node child) {
        boolean isMergeable;
        isMergeable = (child instanceof Mprescripts) || (child instanceof Prefix) || (child instanceof Identifier);
        if (!isMergeable && (child instanceof Operator2)) {
            Operator2 vOp = (Operator2) child;
            // An Operator2 qualifies only when it has no movable limits and is not a fence; either
            // property rules it out.
            if (vOp.isMovableLimits())  {
                return false;
            }
            isMergeable = (vOp.isFence() == false);
        }
        return isMergeable;
    }
}
