/*
 * Builds the layout box for one equation node by testing the node's runtime type against a fixed
 * chain of node kinds and constructing the matching box with the given parent. Every box except
 * one built for an operator token is then arranged once, through a single arrangeChildren call at
 * the end of create. An operator token becomes a TokenContainer that holds an arranged TokenRow,
 * followed by the script boxes of that row's scripted items. Node kinds not in the chain fall back
 * to a plain MathLayoutNode. UNSET is the shared sentinel that the layout classes compare against
 * before using a baseline, descent or space value.
 */
package syvobex.layout;

import syvobex.common.layout.Annotation;
import syvobex.common.layout.Attributes;
import syvobex.common.layout.DisplayElement;
import syvobex.common.layout.Enclosure;
import syvobex.common.layout.Fence;
import syvobex.common.layout.Fraction3;
import syvobex.common.layout.Fraction4;
import syvobex.common.layout.Identifier;
import syvobex.common.layout.LayoutNode;
import syvobex.common.layout.Marker;
import syvobex.common.layout.Mrow;
import syvobex.common.layout.Operator2;
import syvobex.common.layout.Scripts;
import syvobex.common.layout.Scripts2;
import syvobex.common.layout.Separator;
import syvobex.common.layout.Spacing;
import syvobex.common.layout.SwitchElement;
import syvobex.common.layout.Table;
import syvobex.common.layout.Table2;
import syvobex.common.layout.TableCell;
import syvobex.common.layout.Token;
import syvobex.common.model.layout.RootElement;
import syvobex.common.model.layout.SpaceElement;
import syvobex.common.model.layout.RadicalElement;
import syvobex.common.model.layout.SubSupElement;
import syvobex.common.model.layout.SubscriptElement;
import syvobex.common.model.layout.UnderOverElement;
import syvobex.common.model.layout.GridElement;
import syvobex.common.model.layout.ScriptedElement;
import syvobex.common.layout.TextElement;
import syvobex.common.model.layout.MoverElement;
import syvobex.common.model.layout.FrameElement;
import syvobex.common.model.layout.EncloseElement;
import syvobex.common.model.layout.MpaddedElement;
import syvobex.common.model.layout.BlockElement;
import syvobex.common.model.layout.StrikeElement;
import syvobex.common.model.layout.StrikeSpecElement;
import syvobex.common.model.layout.RowElement;
import syvobex.common.model.layout.ColumnElement;
import syvobex.common.model.layout.StyleElement;
import syvobex.common.model.layout.Mphantom;
import syvobex.common.layout.Fraction2;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.layout2.AlignBox;
import syvobex.layout2.AlignedLayout;
import syvobex.layout2.AlignedRow;
import syvobex.layout.box.AnnotationBox;
import syvobex.layout2.AnnotationLayout;
import syvobex.layout2.BoxLayout;
import syvobex.layout2.ColumnBlock;
import syvobex.layout.box.EncloseBox;
import syvobex.layout.box.FenceBox;
import syvobex.layout2.FractionLayout;
import syvobex.layout2.FractionLayout2;
import syvobex.layout.box.FrameBox;
import syvobex.layout2.GridBox;
import syvobex.layout.box.IdentifierBox;
import syvobex.layout2.LayoutBlock;
import syvobex.layout.box.MarkerBox;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout.box.MoverBox;
import syvobex.layout2.OperatorLayout;
import syvobex.layout.box.PaddedBox;
import syvobex.layout2.PaddedLayout;
import syvobex.layout2.PairLayoutHelper;
import syvobex.layout2.RadicalBox;
import syvobex.layout.box.RootBox;
import syvobex.layout2.ScriptedBox;
import syvobex.layout.box.Scripts2Box;
import syvobex.layout.box.ScriptsBox;
import syvobex.layout2.SelectLayout;
import syvobex.layout.box.SeparatorBox;
import syvobex.layout2.SpaceBox;
import syvobex.layout2.StrikeSpec;
import syvobex.layout2.StrikeThrough;
import syvobex.layout.box.StyleBox;
import syvobex.layout.box.SubSupBox;
import syvobex.layout.box.SubscriptBox;
import syvobex.layout.box.TableBox;
import syvobex.layout.box.TokenContainer;
import syvobex.layout.box.TokenRow;
import syvobex.layout.box.UnderOverBox;
import syvobex.layout2.WordBox;
import syvobex.layout2.WrapperLayout;
import syvobex.layout2.Row;
import syvobex.layout.node.LeafNode;
import syvobex.layout2.LineBox;
import syvobex.common.layout.Token2;

import java.util.List;

/**
 * Creates the layout box corresponding to each kind of node. The boxes hold
 * the width, height, depth and other measures of a displayed mathematical
 * equation.
 */
public final class BoxFactory {

	/**
	 * Marker value for a measure that has not been set.
	 */
	public static int UNSET = -100000;

	/**
	 * Creates the layout box corresponding to the kind of the given node and
	 * arranges its children.
	 * 
	 * @param node
	 *            node of the equation
	 * @param parent
	 *            parent layout box
	 * @return layout box for the node
	 */
	public static MathLayoutNode create(LayoutNode node, MathLayoutNode parent){

		// Exactly one branch assigns this, and the box is then arranged at the bottom of the
		// method unless the operator-token branch has already returned.
		MathLayoutNode result;

		// Branches are tested from top to bottom and the first instanceof match wins. A node type
		// that extends or implements two of the listed kinds therefore gets the earlier box, so
		// reordering the branches can change the box chosen for such nodes.
		if(node instanceof Annotation){
			result = new AnnotationBox(node, parent);

		}else if(node instanceof RadicalElement){
			// RadicalBox clears and redraws its sign and bar during performLayout. It then shifts
			// the content past the sign and moves a set baseline and space-before by the same
			// amount.
			result = new RadicalBox(node, parent);

		}else if(node instanceof Spacing){
			result = new BoxLayout(node, parent);

		}else if(node instanceof UnderOverElement){
			result = new UnderOverBox(node, parent);

		}else if(node instanceof Identifier){
			result = new IdentifierBox(node, parent);

		}else if(node instanceof MpaddedElement){
			result = new PaddedBox(node, parent);

		}else if(node instanceof Operator2){
			result = new OperatorLayout(node, parent);

		}else if(node instanceof SpaceElement){
			// SpaceBox takes its depth from the width attribute and its width from the height plus
			// depth attributes. Any missing attribute counts as "0".
			result = new SpaceBox(node, parent);

		}else if(node instanceof RootElement){
			result = new RootBox(node, parent);

		}else if(node instanceof Fraction3){
			result = new FractionLayout(node, parent);

		}else if(node instanceof Scripts2){
			result = new Scripts2Box(node, parent);

		}else if(node instanceof FrameElement){
			result = new FrameBox(node, parent);

		}else if(node instanceof TableCell){
			result = new PaddedLayout(node, parent);

		}else if(node instanceof EncloseElement){
			result = new EncloseBox(node, parent);

		}else if(node instanceof Fence){
			result = new FenceBox(node, parent);

		}else if(node instanceof Marker){
			result = new MarkerBox(node, parent);

		}else if(node instanceof Fraction2){
			result = new PairLayoutHelper(node, parent);

		}else if(node instanceof SubscriptElement){
			result = new SubscriptBox(node, parent);

		}else if(node instanceof SubSupElement){
			result = new SubSupBox(node, parent);

		}else if(node instanceof DisplayElement){
			result = new AlignedLayout(node, parent);

		}else if(node instanceof Fraction4){
			result = new FractionLayout2(node, parent);

		}else if(node instanceof MoverElement){
			result = new MoverBox(node, parent);

		}else if(node instanceof Scripts){
			result = new ScriptsBox(node, parent);

		}else if(node instanceof Separator){
			result = new SeparatorBox(node, parent);

		}else if(node instanceof Token){
			// An operator token gets two levels: a TokenContainer, and inside it a TokenRow built
			// for the same node. The row is arranged before it is added, because its arranged
			// items are read just below.
			if(((Token) node).isOperator()){
				result = new TokenContainer(node, parent);
				TokenRow row = new TokenRow(node, result);
				row.arrangeChildren();
				((TokenContainer) result).getLayoutBox().getItems().add(row);

				MathLayout box = ((TokenContainer) result).getLayoutBox();
				// The scan runs only when the new row is the container's sole item, which holds
				// when the container's box held no items before the row was added.
				if(box.getItems().size() == 1){
					List items = ((TokenRow) box.getItems().get(0)).getLayoutBox().getItems();

					// Every item of the row's box is cast to GridBox, so this path requires the
					// row to hold only GridBox instances. Each ScriptedBox found has its script
					// box appended to the container after the row, in the row's order. For
					// example, row items [plain, scripted] leave the container with [row, script].
					for(int i = 0; i < items.size(); i++){
						GridBox next = (GridBox) items.get(i);
						if(next instanceof ScriptedBox){
							ScriptedBox script = (ScriptedBox) next;
							box.getItems().add(script.getScriptBox());
						}
					}
				}
				// the container is returned without a further arrangeChildren pass
				return result;
			}else{
				// A non-operator token becomes a single TokenRow and is arranged by the common
				// call at the end.
				result = new TokenRow(node, parent);
			}
		}else if(node instanceof ScriptedElement){
			result = new ScriptedBox(node, parent);
		}else if(node instanceof GridElement){
			result = new GridBox(node, parent);

		}else if(node instanceof TextElement){
			result = new WrapperLayout(node, parent);

		}else if(node instanceof Enclosure){
			result = new AnnotationLayout(node, parent);

		}else if(node instanceof Attributes){
			// AlignBox strips spaces from the align attribute and splits it at the first comma.
			// For example, "axis, 2" gives type "axis" and index 2, and an index such as -1 counts
			// rows from the last one. Text after the comma that does not parse as a number gives
			// index 0, which selects no row.
			result = new AlignBox(node, parent);

		}else if(node instanceof BlockElement){
			result = new LayoutBlock(node, parent);

		}else if(node instanceof StrikeElement){
			result = new StrikeThrough(node, parent);

		}else if(node instanceof RowElement){
			// AlignedRow sets its skipped column count to the negated span offset of the row node,
			// so an offset of -2 places its first cell in column 2.
			result = new AlignedRow(node, parent);

		}else if(node instanceof StrikeSpecElement){
			result = new StrikeSpec(node, parent);

		}else if(node instanceof ColumnElement){
			result = new ColumnBlock(node, parent);

		}else if(node instanceof SwitchElement){
			result = new SelectLayout(node, parent);

		}else if(node instanceof Table){
			result = new WordBox(node, parent);

		}else if(node instanceof Mphantom){
			// phantom content takes its space but the renderer does not draw it
			result = new LeafNode(node, parent);

		}else if(node instanceof Mrow){
			result = new Row(node, parent);

		}else if(node instanceof Table2){
			result = new TableBox(node, parent);

		}else if(node instanceof StyleElement){
			result = new StyleBox(node, parent);

		}else if(node instanceof Token2){
			// other text tokens (mn, mtext, ms) are text lines with their own baseline
			result = new LineBox(node, parent);

		}else{
			// This is the fallback for any node type not matched above; it gets the base layout
			// behaviour.
			result = new MathLayoutNode(node, parent);
		}
		// Callers receive a box that has already been arranged. Calling arrangeChildren again on
		// the result repeats the arrangement.
		result.arrangeChildren();

		return result;
	}

}
