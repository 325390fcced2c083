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
 * operator dictionary entry held in operatorInfo.
 */
public final class Operator2 extends Operator {
	private String largeOpMultiplier;
	private String form;
	private String fence;
	private String separator;
	private String lspace;
	private String rspace;
	private String stretchy;
	private String symmetric;
	private String maxsize;
	private String minsize;
	private String largeop;
	private String movableLimits;
	private String form2;
	private String content;
	private OperatorInfo operatorInfo;
	
	public Operator2(final Node parent) {
		super(parent);
	}
	
	public final String getForm() {
		return this.form;
	}
	
	public final String getFormCopy() {
		return this.form;
	}
	
	/**
	 * A form already stored on this node wins over the argument. Needs operatorInfo to be set first,
	 * since operatorInfo stays null until resolveOperatorInfo runs.
	 */
	public final void applyForm(final String form) {
		if (this.form != null) {
			this.operatorInfo.setForm(this.form);
		} else {
			this.operatorInfo.setForm(form);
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
				final Node child = (Node)children.get(0);
				if (child instanceof Table) {
					final Table leaf = (Table)child;
					final String s = leaf.getLabel2();
					if (s.length() == 1 && "2062".equals(MathStyleSheet.toHexEntity(s))) {
						leaf.setLabel2(this.content);
					}
				}
			}
		}
	}
	
	public final String getForm2() {
		return this.form2;
	}
	
	public final void setLspace(final String lspace) {
		this.lspace = lspace;
	}
	
	public final void setSymmetric(final String symmetric) {
		this.symmetric = symmetric;
	}
	
	public final void setForm2(final String form2) {
		this.form2 = form2;
	}
	
	public final void setStretchy(final String stretchy) {
		this.stretchy = stretchy;
	}
	
	public final String getSeparator() {
		return this.separator;
	}
	
	public final void setFence(final String fence) {
		this.fence = fence;
	}
	
	public final void setRspace(final String rspace) {
		this.rspace = rspace;
	}
	
	public final void setForm(final String form) {
		this.form = form;
	}
	
	public final void setMinsize(final String minsize) {
		this.minsize = minsize;
	}
	
	public final void setLargeOpMultiplier(final String largeOpMultiplier) {
		this.largeOpMultiplier = largeOpMultiplier;
	}
	
	public final void setMaxsize(final String maxsize) {
		this.maxsize = maxsize;
	}
	
	public final String getMinsize() {
		return this.minsize;
	}
	
	public final String getMaxsize() {
		return this.maxsize;
	}
	
	public final OperatorInfo getOperatorInfo() {
		return this.operatorInfo;
	}
	
	public final String getLspace() {
		return this.lspace;
	}
	
	public final String getStretchy() {
		return this.stretchy;
	}
	
	public final void setSeparator(final String separator) {
		this.separator = separator;
	}
	
	public final String getFence() {
		return this.fence;
	}
	
	public final String getRspace() {
		return this.rspace;
	}
	
	public final String getContent() {
		return this.content;
	}
	
	public final String getLargeop() {
		return this.largeop;
	}
	
	public final void setLargeop(final String largeop) {
		this.largeop = largeop;
	}
	
	/**
	 * Movable limits apply only in display style. An explicit largeop string decides next,
	 * and a string that will not parse counts as false. Only after that does the dictionary
	 * default apply.
	 */
	public final boolean isMovableLimits() {
		if (!this.getStyle().isDisplaystyle()) {
			return false;
		}
		if (this.largeop != null) {
			return NumberCheck.parseBoolean(this.largeop, false);
		}
		this.resolveOperatorInfo();
		return this.operatorInfo.isLargeOp();
	}
	
	/**
	 * The movable-limits property whatever the display style: the explicit string, else the
	 * dictionary default. Script nodes read it to decide where their limits go.
	 */
	public final boolean hasMovableLimits() {
		if (this.largeop != null) {
			return NumberCheck.parseBoolean(this.largeop, false);
		}
		this.resolveOperatorInfo();
		return this.operatorInfo.isLargeOp();
	}
	
	public final void setMovableLimits(final String movableLimits) {
		this.movableLimits = movableLimits;
	}
	
	public final String getMovableLimits() {
		return this.movableLimits;
	}
	
	public final boolean isSymmetricFence() {
		// A maxsize value of "1", or one that fails to parse (the default is 1), turns this off
		// before any other rule is checked.
		if (this.maxsize != null && NumberCheck.parseInt(this.maxsize, 1) == 1) {
			return false;
		}
		if (this.stretchy != null) {
			return NumberCheck.parseBoolean(this.stretchy, false);
		}
		// Uses operatorInfo without resolving it, so layout or another resolving call must have run first.
		// It also reads child 0 as a Table, which throws if there are no children.
		if (this.operatorInfo.isStretchyOperator()) {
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
		if (this.maxsize != null && NumberCheck.parseInt(this.maxsize, 1) == 1) {
			return false;
		}
		if (this.stretchy != null) {
			return NumberCheck.parseBoolean(this.stretchy, false);
		}
		if (this.operatorInfo.isStretchyOperator()) {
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
	private void resolveOperatorInfo() {
		if (this.operatorInfo != null) {
			return;
		}
		OperatorInfo operatorInfo = null;
		if (this.getChildren() != null) {
			final List children = this.getChildren();
			if (children.size() == 1) {
				final Node child = (Node)children.get(0);
				if (child instanceof Table) {
					final Table leaf = (Table)child;
					final String s = leaf.getLabel2();
					if (s.length() > 0) {
						operatorInfo = OperatorDictionary.getOperator(s);
					}
				}
			}
		}
		this.operatorInfo = ((operatorInfo != null) ? operatorInfo : OperatorDictionary.createInfixOperator());
	}
	
	@Override
	public final void layout(final MathMLStyle mathMLStyle) {
		// The dictionary entry must be resolved before super.layout and isMovableLimits, because both can read
		// it.
		this.resolveOperatorInfo();
		super.layout(mathMLStyle);
		if (this.isMovableLimits()) {
			// The new size is worked out from the multiplier against the current size and then pushed to
			// every child as well, so the children keep the operator's size.
			final double size = LengthParser.computeLength(this.largeOpMultiplier, this.getStyle().getMathsize());
			this.getStyle().setMathsize(size);
			final List children = this.getChildren();
			if (children != null) {
				for (int i = 0; i < children.size(); ++i) {
					((LayoutNode)children.get(i)).getStyle().setMathsize(size);
				}
			}
		}
	}
	
	@Override
	public final boolean isFence() {
		// The fence attribute, which the parser stores with setFence, wins over the dictionary.
		if (this.fence != null) {
			return NumberCheck.parseBoolean(this.fence, false);
		}
		this.resolveOperatorInfo();
		return this.operatorInfo.getSpacing().isFence();
	}
	
	@Override
	public final boolean isGroup() {
		if (this.movableLimits != null) {
			return NumberCheck.parseBoolean(this.movableLimits, false);
		}
		this.resolveOperatorInfo();
		return this.operatorInfo.isMovableLimits();
	}
	
	@Override
	public final Object clone() {
		final Operator2 operator2 = new Operator2(this.getParent());
		operator2.largeOpMultiplier = this.largeOpMultiplier;
		operator2.form = this.form;
		operator2.fence = this.fence;
		operator2.separator = this.separator;
		operator2.lspace = this.lspace;
		operator2.rspace = this.rspace;
		operator2.stretchy = this.stretchy;
		operator2.symmetric = this.symmetric;
		operator2.maxsize = this.maxsize;
		operator2.minsize = this.minsize;
		operator2.largeop = this.largeop;
		operator2.movableLimits = this.movableLimits;
		operator2.form2 = this.form2;
		operator2.content = this.content;
		this.copyTo(operator2);
		return operator2;
	}
	
	public final int getLspaceLength() {
		if (this.lspace != null) {
			return LengthParser.roundedLength(this.lspace, this.getStyle().getMathsize());
		}
		// With no explicit lspace, the dictionary left spacing is scaled by the current math size
		// and truncated to an int. This relies on operatorInfo already being resolved.
		return (int)OperatorDictionary.getMathSpace(this.operatorInfo.getSpacing().getLeft(), this.getStyle().getMathsize());
	}
	
	public final int getRspaceLength() {
		if (this.rspace != null) {
			return LengthParser.roundedLength(this.rspace, this.getStyle().getMathsize());
		}
		return (int)OperatorDictionary.getMathSpace(this.operatorInfo.getSpacing().getRight(), this.getStyle().getMathsize());
	}
}
