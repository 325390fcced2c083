package syvobex.common.layout;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;
import syvobex.common.render.OperatorInfo;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.convert.MathStyleSheet;

import java.util.List;

/**
 * Operator layout node whose attribute strings, when set, override the values looked up from the
 * operator dictionary entry held in font.
 */
public final class Operator2 extends Operator {
	private String mathSize;
	private String fontName;
	private String separator;
	private String mathColor;
	private String lspace2;
	private String rspace2;
	private String minsize2;
	private String maxsize2;
	private String symmetric2;
	private String largeop2;
	private String movableLimits;
	private String stretchy2;
	private String form2;
	private String content;
	private OperatorInfo font;
	
	public Operator2(final Node parent) {
		super(parent);
	}
	
	public final String getFontName() {
		return this.fontName;
	}
	
	public final String getFontNameCopy() {
		return this.fontName;
	}
	
	/**
	 * A fontName already stored on this node wins over the argument. Needs font to be set first,
	 * since font stays null until resolveFont runs.
	 */
	public final void applyFontName(final String fontName) {
		if (this.fontName != null) {
			this.font.setFontName(this.fontName);
		} else {
			this.font.setFontName(fontName);
		}
	}
	
	public final void setContent(final String content) {
		this.content = content;
	}
	
	// Replaces a lone invisible-times child (U+2062) with the configured content.
	public final void applyContent() {
		// Only acts when content is set and there is exactly one Table child, and only when that
		// child's label is the single character U+2062.
		if (this.content != null && this.getChildren() != null) {
			final List children = this.getChildren();
			if (children.size() == 1) {
				final Node o = (Node)children.get(0);
				if (o instanceof Table) {
					final Table mi = (Table)o;
					final String s = mi.getLabel2();
					if (s.length() == 1 && "2062".equals(MathStyleSheet.toHexEntity(s))) {
						mi.setLabel2(this.content);
					}
				}
			}
		}
	}
	
	public final String getForm3() {
		return this.form2;
	}
	
	public final void setLspace2(final String lspace2) {
		this.lspace2 = lspace2;
	}
	
	public final void setMaxsize2(final String maxsize2) {
		this.maxsize2 = maxsize2;
	}
	
	public final void setForm2(final String form2) {
		this.form2 = form2;
	}
	
	public final void setMinsize2(final String minsize2) {
		this.minsize2 = minsize2;
	}
	
	public final String getMathColor() {
		return this.mathColor;
	}
	
	public final void setSeparator(final String separator) {
		this.separator = separator;
	}
	
	public final void setRspace2(final String rspace2) {
		this.rspace2 = rspace2;
	}
	
	public final void setFontName(final String fontName) {
		this.fontName = fontName;
	}
	
	public final void setLargeop2(final String largeop2) {
		this.largeop2 = largeop2;
	}
	
	public final void setMathSize(final String mathSize) {
		this.mathSize = mathSize;
	}
	
	public final void setSymmetric2(final String symmetric2) {
		this.symmetric2 = symmetric2;
	}
	
	public final String getLargeop2() {
		return this.largeop2;
	}
	
	public final String getSymmetric2() {
		return this.symmetric2;
	}
	
	public final OperatorInfo getFont() {
		return this.font;
	}
	
	public final String getLspace2() {
		return this.lspace2;
	}
	
	public final String getMinsize2() {
		return this.minsize2;
	}
	
	public final void setMathColor(final String mathColor) {
		this.mathColor = mathColor;
	}
	
	public final String getSeparator() {
		return this.separator;
	}
	
	public final String getRspace2() {
		return this.rspace2;
	}
	
	public final String getContent() {
		return this.content;
	}
	
	public final String getMovableLimits() {
		return this.movableLimits;
	}
	
	public final void setMovableLimits(final String movableLimits) {
		this.movableLimits = movableLimits;
	}
	
	/**
	 * Movable limits apply only in display style. An explicit movableLimits string decides next,
	 * and a string that will not parse counts as false. Only after that does the dictionary
	 * default apply.
	 */
	public final boolean isMovableLimits() {
		if (!this.getStyle().isDisplaystyle()) {
			return false;
		}
		if (this.movableLimits != null) {
			return NumberCheck.parseBoolean(this.movableLimits, false);
		}
		this.resolveFont();
		return this.font.isMovableByDefault();
	}
	
	/**
	 * The movable-limits property whatever the display style: the explicit string, else the
	 * dictionary default. Script nodes read it to decide where their limits go.
	 */
	public final boolean hasMovableLimits() {
		if (this.movableLimits != null) {
			return NumberCheck.parseBoolean(this.movableLimits, false);
		}
		this.resolveFont();
		return this.font.isMovableByDefault();
	}
	
	public final void setStretchy2(final String stretchy2) {
		this.stretchy2 = stretchy2;
	}
	
	public final String getStretchy2() {
		return this.stretchy2;
	}
	
	public final boolean isSymmetricFence() {
		// A symmetric2 value of "1", or one that fails to parse (the default is 1), turns this off
		// before any other rule is checked.
		if (this.symmetric2 != null && NumberCheck.parseInt(this.symmetric2, 1) == 1) {
			return false;
		}
		if (this.minsize2 != null) {
			return NumberCheck.parseBoolean(this.minsize2, false);
		}
		// Uses font without resolving it, so layout or another resolving call must have run first.
		// It also reads child 0 as a Table, which throws if there are no children.
		if (this.font.isStretchyOperator()) {
			String s = ((Table)this.getChildren().get(0)).getLabel2();
			// "|||" and "||" are mapped to single characters, U+2980 and U+2016, before the
			// dictionary lookup, so multi-bar labels are judged like their one-glyph forms.
			if (s.equals("|||")) {
				s = "&#x2980;";
				s = MathStyleSheet.cleanEntities(s);
			} else if (s.equals("||")) {
				s = "&#x2016;";
				s = MathStyleSheet.cleanEntities(s);
			}
			return OperatorDictionary.isVerticalStretchy(s);
		}
		return false;
	}
	
	public final boolean isStretchyFence() {
		if (this.symmetric2 != null && NumberCheck.parseInt(this.symmetric2, 1) == 1) {
			return false;
		}
		if (this.minsize2 != null) {
			return NumberCheck.parseBoolean(this.minsize2, false);
		}
		if (this.font.isStretchyOperator()) {
			String s = ((Table)this.getChildren().get(0)).getLabel2();
			if (s.equals("|||")) {
				s = "&#x2980;";
				s = MathStyleSheet.cleanEntities(s);
			} else if (s.equals("||")) {
				s = "&#x2016;";
				s = MathStyleSheet.cleanEntities(s);
			}
			return OperatorDictionary.isHorizontalStretchy(s);
		}
		return false;
	}
	
	// Looks up the operator entry for a single text child, falling back to a default infix operator.
	private void resolveFont() {
		if (this.font != null) {
			return;
		}
		OperatorInfo font = null;
		if (this.getChildren() != null) {
			final List children = this.getChildren();
			if (children.size() == 1) {
				final Node o = (Node)children.get(0);
				if (o instanceof Table) {
					final Table mi = (Table)o;
					final String s = mi.getLabel2();
					if (s.length() > 0) {
						font = OperatorDictionary.getOperator(s);
					}
				}
			}
		}
		this.font = ((font != null) ? font : OperatorDictionary.createInfixOperator());
	}
	
	@Override
	public final void layout(final MathMLStyle mathMLStyle) {
		// The font must be resolved before super.layout and isMovableLimits, because both can read
		// it.
		this.resolveFont();
		super.layout(mathMLStyle);
		if (this.isMovableLimits()) {
			// The new size is worked out from mathSize against the current size and then pushed to
			// every child as well, so the children keep the operator's size.
			final double computeLength = LengthParser.computeLength(this.mathSize, this.getStyle().getMathsize());
			this.getStyle().setMathsize(computeLength);
			final List children = this.getChildren();
			if (children != null) {
				for (int i = 0; i < children.size(); ++i) {
					((LayoutNode)children.get(i)).getStyle().setMathsize(computeLength);
				}
			}
		}
	}
	
	@Override
	public final boolean isFence() {
		// The fence attribute, which the parser stores with setSeparator, wins over the dictionary.
		if (this.separator != null) {
			return NumberCheck.parseBoolean(this.separator, false);
		}
		this.resolveFont();
		return this.font.getSpacing().isFence();
	}
	
	@Override
	public final boolean isGroup() {
		if (this.stretchy2 != null) {
			return NumberCheck.parseBoolean(this.stretchy2, false);
		}
		this.resolveFont();
		return this.font.isGrouping();
	}
	
	@Override
	public final Object clone() {
		final Operator2 operator2 = new Operator2(this.getParent());
		operator2.mathSize = this.mathSize;
		operator2.fontName = this.fontName;
		operator2.separator = this.separator;
		operator2.mathColor = this.mathColor;
		operator2.lspace2 = this.lspace2;
		operator2.rspace2 = this.rspace2;
		operator2.minsize2 = this.minsize2;
		operator2.maxsize2 = this.maxsize2;
		operator2.symmetric2 = this.symmetric2;
		operator2.largeop2 = this.largeop2;
		operator2.movableLimits = this.movableLimits;
		operator2.stretchy2 = this.stretchy2;
		operator2.form2 = this.form2;
		operator2.content = this.content;
		this.copyTo(operator2);
		return operator2;
	}
	
	public final int getLspaceLength() {
		if (this.lspace2 != null) {
			return LengthParser.roundedLength(this.lspace2, this.getStyle().getMathsize());
		}
		// With no explicit lspace2, the dictionary left spacing is scaled by the current math size
		// and truncated to an int. This relies on font already being resolved.
		return (int)OperatorDictionary.getMathSpace(this.font.getSpacing().getLeft(), this.getStyle().getMathsize());
	}
	
	public final int getRspaceLength() {
		if (this.rspace2 != null) {
			return LengthParser.roundedLength(this.rspace2, this.getStyle().getMathsize());
		}
		return (int)OperatorDictionary.getMathSpace(this.font.getSpacing().getRight(), this.getStyle().getMathsize());
	}
}
