package syvobex.common.mathml.quantifier;

import syvobex.common.b.b.a.config.PrefixSettings;
import syvobex.common.layout.LayoutNode;
import syvobex.common.model.mathml.node.box.BoxMetrics;
import syvobex.convert.MathStyleSheet;
import syvobex.conversion.state.ConverterState;
import syvobex.layout.BoxFactory;
import syvobex.layout2.MathLayoutNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the boxes created for the children of a {@link LayoutNode},
 * together with extra boxes such as delimiters.
 */
public class MathLayout
{
	private int depth;
	private int width;
	private LayoutNode node;
	private List items;
	private List extras;
	private int baseline;
	private int spaceBefore;
	private int spaceAfter;

	/**
	 * Creates an empty layout without a node, items or extras.
	 */
	public MathLayout()
	{
	}

	/**
	 * Creates a layout for the given node, with empty item lists and
	 * unset baseline and spacing.
	 *
	 * @param modelItem the node whose children are laid out
	 */
	public MathLayout( LayoutNode modelItem )
	{
		// The node is first set to null and then set to modelItem at the end, so the final value
		// is always the given node.
		depth = 0;
		width = 0;
		node = null;
		items = new ArrayList();
		extras = new ArrayList();
		// Baseline and spacing begin as UNSET so that callers can tell when they have not been
		// computed.
		baseline = BoxFactory.UNSET;
		spaceBefore = BoxFactory.UNSET;
		spaceAfter = BoxFactory.UNSET;
		node = modelItem;
	}

	/**
	 * Places all items next to each other from left to right, with y at zero.
	 */
	public void stackDown()
	{
		int offset = 0;
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			item.setX( offset );
			// Each item starts where the previous one ended, so widths of 5 and 3 give x positions
			// of 0 and 5.
			offset += item.getTotalWidth();
			item.setY( 0 );
		}
	}

	/**
	 * Places all items next to each other in reverse order, with y at zero.
	 */
	public void stackUp() {
		int offset = 0;
		// The last item is placed at x zero and the first item ends up rightmost.
		for ( int i = getItems().size() - 1;  i >= 0; i-- )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			item.setX( offset );
			offset += item.getTotalWidth();
			item.setY( 0 );
		}
	}

	/**
	 * Sets the y position of all items to zero.
	 *
	 * @param depth - not used
	 */
	public void resetOffsets(int depth) {
		for ( int ii = 0; ii < getItems().size(); ii++ )
		{
			MathLayoutNode node = (MathLayoutNode)getItems().get(ii);
			node.setY( 0 );
		}
	}

	/**
	 * Centers all items within the width of this layout.
	 */
	public void centerVertically()
	{
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			// The item's height is centered against the layout's width value; a width of 10 and a
			// height of 4 give y = 3.
			item.setY( (getWidth() - item.getTotalHeight()) / 2 );
		}
	}

	/**
	 * Sets the baseline from the first item whose descent is set.
	 */
	public void alignToFirstBaseline()
	{
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			if ( item.getDescent() != BoxFactory.UNSET )
			{
				// Only the first item with a set descent counts; if no item has one, the baseline
				// keeps its earlier value.
				setBaseline( item.getY() + item.getDescent() );
				break;
			}
		}
	}

	/**
	 * Aligns items without a descent to a common reference line, taken from
	 * the first line-breakable item or else from the item with the largest
	 * descent.
	 */
	public void alignBaseline()
	{
		int descent = BoxFactory.UNSET;
		int offset = 0;

		// calculate the position of the common reference line

		for ( int ii = 0; ii < getItems().size(); ii++ )
		{
			MathLayoutNode node = (MathLayoutNode)getItems().get(ii);
			// A line-breakable item stops the search at once; otherwise the item with the largest
			// descent decides the offset.
			if ( node.getDescent() != BoxFactory.UNSET )
			{
				if ( node.isLineBreakable() )
				{
					offset = node.getY() + node.getAscent();
					break;
				}
				else if ( node.getDescent() > descent )
				{
					descent = node.getDescent();
					offset = node.getY() + node.getAscent();
				}
			}
		}

		// set the position of items without a descent in relation to it

		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			if ( item.getDescent() == BoxFactory.UNSET )
			{
				// Items without a descent are placed relative to the offset found above, using
				// their ascent; when no item has a descent, offset stays zero.
				item.setY( offset - item.getAscent() );
			}
		}
	}

	/**
	 * Grows the width of every extra box by the same amount.
	 *
	 * @param maxWidth the amount to grow by
	 */
	public void shiftExtrasVertically( int maxWidth )
	{
		for ( int i = 0; i < getExtras().size(); i++ )
		{
			((BoxMetrics)getExtras().get( i )).growWidth( maxWidth );
		}
	}

	/**
	 * Grows the height of every extra box by the same amount.
	 *
	 * @param maxHeight the amount to grow by
	 */
	public void shiftExtrasHorizontally( int maxHeight )
	{
		for ( int i = 0; i < getExtras().size(); i++ )
		{
			((BoxMetrics)getExtras().get( i )).growHeight( maxHeight );
		}
	}

	/**
	 * Uniformly moves all items on the x-axis by the same offset.
	 *
	 * @param dx - difference on the x-axis
	 */
	public void shiftVertical( int dx )
	{
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			item.setX( item.getX() + dx );
		}
	}

	/**
	 * Uniformly moves all items on the y-axis by dy units.
	 *
	 * @param dy - vertical offset
	 */
	public void shiftHorizontal( int dy )
	{
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			item.setY( item.getY() + dy );
		}
	}

	/**
	 * Returns the smallest y position of the items that are not
	 * horizontally stretchy.
	 *
	 * @return the smallest y position
	 */
	public int getLeftmost()
	{
		// The start value is the negated UNSET constant, which is returned unchanged when no item
		// qualifies.
		int leftmost = -BoxFactory.UNSET;
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			if ( !item.isHorizontallyStretchy() && leftmost > item.getY()  )
			{
				leftmost = item.getY();
			}
		}
		return leftmost;
	}

	/**
	 * Returns the largest bottom edge of the items that are not
	 * horizontally stretchy.
	 *
	 * @return the largest y position plus total height
	 */
	public int getRightmost()
	{
		int rightmost = 0;
		for ( int i = 0; i < getItems().size(); i++ )
		{
			MathLayoutNode item = (MathLayoutNode)getItems().get( i );
			// Stretchy items are left out so that they do not decide the extent they are later
			// stretched to fill.
			if ( !item.isHorizontallyStretchy() && rightmost < item.getY() + item.getTotalHeight() )
			{
				rightmost = item.getY() + item.getTotalHeight();
			}
		}
		return rightmost;
	}

	/**
	 * Moves items and extra boxes so that the smallest y position among
	 * them becomes zero.
	 *
	 * @return the smallest y position found before moving
	 */
	public int normalizeLeft()
	{
	    // Extra boxes count with their y position.
	    int leftmost = -BoxFactory.UNSET;

	    for ( int i = 0; i < getItems().size(); i++ )
	    {
	        MathLayoutNode item = (MathLayoutNode)getItems().get(i);
	        if ( item.getY() < leftmost )
	            leftmost = item.getY();
	    }

		// extra boxes, like delimiter boxes, count as well
		for ( int i = 0; i < getExtras().size(); i++ )
		{
			BoxMetrics extraBox = (BoxMetrics)getExtras().get(i);
			if ( extraBox.getY() < leftmost )
				leftmost = extraBox.getY();
		}

	    // A negative minimum moves everything down; for example, -4 adds 4 to every y and grows
	    // every extra box's height by 4.
	    if ( leftmost != 0 )
	    {
	        for ( int i = 0; i < getItems().size(); i++ )
	        {
	            MathLayoutNode item = (MathLayoutNode)getItems().get( i );
	            item.setY( item.getY() - leftmost );
	        }

			for ( int i = 0; i < getExtras().size(); i++ )
			{
				BoxMetrics extraBox = (BoxMetrics)getExtras().get( i );
				extraBox.growHeight( -leftmost );
			}
	    }

		return leftmost;
	}

	/**
     * Moves items and extra boxes so that the smallest x position among
     * them becomes zero.
     *
     * @return the smallest x position found before moving
     */
	public int normalizeTop()
	{
	    // This mirrors normalizeLeft on the x axis, using the x positions of the extra boxes.
	    int topmost = -BoxFactory.UNSET;

	    for ( int i = 0; i < getItems().size(); i++ )
	    {
	        MathLayoutNode item = (MathLayoutNode)getItems().get( i );
	        if ( topmost > item.getX() )
	            topmost = item.getX();
	    }

		// extra boxes, like delimiter boxes, count as well
		for ( int i = 0; i < getExtras().size(); i++ )
		{
			BoxMetrics extraBox = (BoxMetrics)getExtras().get( i );
			if ( extraBox.getX() < topmost )
				topmost = extraBox.getX();
		}

		if ( topmost != 0 )
		{
	    	for ( int i = 0; i < getItems().size(); i++ )
	    	{
        		MathLayoutNode item = (MathLayoutNode)getItems().get( i );
        		item.setX( item.getX() - topmost );
	    	}

			for ( int i = 0; i < getExtras().size(); i++ )
			{
				BoxMetrics extraBox = (BoxMetrics)getExtras().get( i );
				extraBox.growWidth( -topmost );
			}
		}

		return topmost;
	}

    /**
     * Places every item that has a descent so that its descent ends at
     * the given offset.
     *
     * @param dOffset - the offset to align to
     */
	public void alignOffsets( int dOffset )
	{
		for ( int ii = 0; ii < getItems().size(); ii++ )
		{
			MathLayoutNode node = (MathLayoutNode)getItems().get(ii);
			if ( node.getDescent() != BoxFactory.UNSET )
			{
				// After this step, each item's y plus its descent equals dOffset.
				node.setY( dOffset - node.getDescent() );
			}
		}
	}

	/**
	 * Returns four spaces for every indent level.
	 */
	public static String indent( int level )
	{
		StringBuffer out = new StringBuffer(  "" );
		for ( int i = 0; i < level; i++ )
			out.append( "    ");
		return out.toString();
	}

	/**
	 * Creates a new prefix object holding the prefix and value of another.
	 */
	public static PrefixSettings copyAttributes( PrefixSettings prefix )
	{
		PrefixSettings copy = new PrefixSettings();
		copy.setPrefix( prefix.getPrefix() );
		copy.setValue( prefix.getValue() );
		return copy;
	}

	/**
	 * Renders nothing.
	 *
	 * @param renderState - converter state
	 *
	 * @return   an empty string
	 */
	public String renderContent( LayoutNode node, ConverterState renderState )
	{
		return "";
	}

	/**
	 * Renders nothing.
	 *
	 * @param item - the node to render
	 * @param depth - the indent level
	 * @param prefix - the prefix settings
	 * @return   an empty string
	 */
	public String renderElement
	    (LayoutNode item, int depth, PrefixSettings prefix)
	{
		return "";
	}

	/**
	 * Wraps LaTeX output in the commands for the node's mathvariant and
	 * mathcolor attributes.
	 *
	 * @param out - the LaTeX output to style
	 */
	public String applyStyle(LayoutNode node, String out)
	{
		if (node.getAttribute("mathvariant") != null)
		{
			String unstyled = MathStyleSheet.trimWhitespace(out);
			String variant = node.getAttribute("mathvariant");
			// Any mathvariant value not in the list falls back to mathnormal.
			out = "\\" + ("italic".equals(variant) ? "mathit" :

			  "bold".equals(variant) ? "mathbf" :

			  "script".equals(variant) ? "mathcal" :

			  "double-struck".equals(variant) ? "mathbb" : 

			  "fraktur".equals(variant) ? "mathfrak" :

			  "sans-serif".equals(variant) ? "mathsf" : "mathnormal") + "{" + unstyled + "}";
		}

		// Color is applied after the variant, so the color command wraps the variant command.
		if (node.getAttribute("mathcolor") != null)
		{
			String unstyled = MathStyleSheet.trimWhitespace(out);
			out = "\\textcolor{" + MathStyleSheet.normalizeColorName(
				node.getAttribute("mathcolor")).
				toLowerCase() + "}{" + unstyled + "}";
		}

		return out;
	}

	/**
	 * Renders text as a run in the Cambria Math font. Non-breaking spaces
	 * become ordinary spaces, and the prefix's flag is cleared afterwards.
	 *
	 * @param text - the text of the run
	 * @param depth - the indent level
	 * @param prefix - the prefix used for the element names
	 */
	public String renderRun( String text, int depth, PrefixSettings prefix )
	{
		String escaped = MathStyleSheet.escapeAngleBrackets(
			MathStyleSheet.replaceAllOccurrences( text, "&", "&amp;" ) );
		// After each replacement the string keeps the same length, because one character is
		// swapped for one space.
		for ( int i = 0; i < escaped.length(); i++ )
		{
			if ( escaped.charAt( i ) == '\u00a0' )
				escaped = escaped.substring( 0, i ) + " "
					+ escaped.substring( i + 1, escaped.length() );
		}

		StringBuffer out = new StringBuffer( "" );
		out.append( indent( depth ) + "<" + prefix.getPrefix() + "r>\n" );
		out.append( indent( depth + 1 )
			+ "<w:rPr><w:rFonts w:ascii=\"Cambria Math\" w:hAnsi=\"Cambria Math\"/></w:rPr>\n" );
		out.append( indent( depth + 1 ) + "<" + prefix.getPrefix() + "t" );
		// Any space in the text, including the converted non-breaking spaces, needs
		// xml:space="preserve" to survive in the output.
		if ( escaped.indexOf( " " ) >= 0 )
			out.append( " xml:space=\"preserve\"" );
		out.append( ">" ).append( escaped ).append( "</" + prefix.getPrefix() + "t>\n" )
			.append( indent( depth ) + "</" + prefix.getPrefix() + "r>\n" );
		// This clears the flag on the caller's prefix object, which affects later renders that
		// share it.
		prefix.setEnabled( false );
		return out.toString();
	}

	/**
	 * Returns a copy of a prefix object with its flag set.
	 *
	 * @param prefix - the prefix settings to copy
	 */
	public PrefixSettings copyWithForcedFlag(PrefixSettings prefix)
	{
		// copyAttributes leaves the flag at its default, so each copy method sets it on purpose.
		PrefixSettings prefixCopy = copyAttributes(prefix);
		prefixCopy.setEnabled(true);
		return prefixCopy;
	}

	/**
	 * Returns a copy of a prefix object that also keeps its flag.
	 *
	 * @param prefix - the prefix settings to copy
	 * @return - the copy
	 */
	public PrefixSettings copyWithBaseFlag(PrefixSettings prefix)
	{
		PrefixSettings prefixCopy = copyAttributes(prefix);
		prefixCopy.setEnabled(prefix.isEnabled());
		return prefixCopy;
	}

	/**
	 * Creates a box for each child of the node and adds it to the items.
	 * 
	 * @param parent The parent for the created boxes. 
	 */
	public void expandChildren( MathLayoutNode parent ){
	    // This reads the node field.
	    List list = node.getChildren();
		if (list != null) 
		{
			for ( int ii = 0; ii < list.size(); ii++ )
			{
				LayoutNode child = (LayoutNode)list.get(ii);

				MathLayoutNode box 
					= BoxFactory.create(child, parent);
				
				// The boxes are appended in the order of the children, and the stack methods
				// depend on that order.
				items.add(box);
			}
		}
	}

	/**
	 * @return {@link #node}
	 */
	public LayoutNode getNode() {
		return node;
	}

	public void setDepth( int depth ) {
		this.depth = depth;
	}

	/**
	 * @return {@link #depth}
	 */
	public int getDepth() {
		return depth;
	}

	public void setSpaceBefore( int spaceBefore ) {
		this.spaceBefore = spaceBefore;
	}

	public int getSpaceBefore() {
		return spaceBefore;
	}

	public void setSpaceAfter( int spaceAfter ) {
		this.spaceAfter = spaceAfter;
	}

	public int getSpaceAfter() {
		return spaceAfter;
	}

	public void setWidth( int w )
	{
		width = w;
	}

	/**
	 * @return {@link #width}
	 */
	public int getWidth()
	{
		return width;
	}

	public List getItems()
	{
		return items;
	}

	public List getExtras()
	{
		return extras;
	}

	public void setBaseline( int height ) {
		baseline = height;
	}

	/**
	 * @return {@link #baseline}
	 */
	public int getBaseline()
	{
		return baseline;
	}
}
