/*
 * Turns a content element with bound variables into an OpenMath-style application tree.
 * collectBvars sorts the parsed children into bound variables, a degree, qualifiers and a body, or
 * setParts hands in the same parts directly. These parts must be in place before an emitter that
 * builds a lambda is called. Both emitters wrap the body in an fns1 lambda whose arguments come
 * from appendChildren followed by the body. emitOperator puts one qualifier between the operator
 * symbol and that lambda, while emitFunctionMap builds a map over a domain, optionally narrowed by
 * a condition.
 */
package syvobex.common.mathml.operators;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.sets.ConditionElement;
import syvobex.common.mathml.sets.IntervalBuilder;
import syvobex.common.mathml.sets.LowLimitElement;
import syvobex.common.mathml.sets.SetNameBuilder;
import syvobex.common.mathml.sets.UpLimitElement;
import syvobex.common.setnotation.SetNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression with bound variables, an optional degree, qualifiers
 * (limits, interval, condition, domain) and a body. The body is wrapped
 * in a lambda over the bound variables.
 */
public class BoundedExpression extends MathNodeBuilder {

	/**
	 * Set to the last child by collectBvars; every emitter branch except the bare-symbol fallback
	 * calls getContext on it, so it must not be null there.
	 */
	private MathNodeBuilder body;
	/**
	 * Starts true and turns false only when collectBvars finds a bound variable or qualifier at
	 * the given position; nothing here sets it back to true.
	 */
	private boolean simpleForm = true;
	/**
	 * Starts empty so the emitters can run without any collection; collectBvars appends to it, and
	 * setParts replaces it with the caller's list object.
	 */
	private List bvars = new ArrayList();
	private List qualifiers = new ArrayList();
	/**
	 * Holds only the first DegreeElement child; null means appendChildren adds no degree argument.
	 */
	private DegreeElement degree;

	/**
	 * Expression with bound variables, qualifiers and a body.
	 * @param settings Configuration settings
	 */
	public BoundedExpression(MathMLSettings settings) {
		super(settings);
	}

	/**
	 * Adds lambda arguments in a fixed order: every bound variable as listed, then the degree if
	 * present. Callers add the body afterwards, so the body is always the last lambda argument.
	 */
	private void appendChildren(ContainerBuilder cb) {
		for (int index = 0; index < bvars.size(); index++) {
			cb.addElement(((MathNodeBuilder) bvars.get(index)).getContext());
		}
		if (degree != null) {
			cb.addElement(degree.getContext());
		}
	}

	
	/**
	 * Builds the operator applied to its qualifier (limits, interval,
	 * condition or domain) and to a lambda over the bound variables and body.
	 * Without qualifiers or bound variables only the operator symbol is built.
	 */
	public final void emitOperator(final String cd, String operatorName) {
		// When two qualifiers of the same kind appear, the later one overwrites the earlier, so
		// two ConditionElement entries leave the second.
		LowLimitElement lowLimit = null;
		UpLimitElement upLimit = null;
		IntervalBuilder interval = null;
		ConditionElement condition = null;
		SetNameBuilder domain = null;
		for (int index = 0; index < qualifiers.size(); index++) {
			final MathNodeBuilder qualifier = (MathNodeBuilder) qualifiers.get(index);
			if (qualifier instanceof LowLimitElement) lowLimit = (LowLimitElement) qualifier;
			if (qualifier instanceof UpLimitElement) upLimit = (UpLimitElement) qualifier;
			if (qualifier instanceof IntervalBuilder) interval = (IntervalBuilder) qualifier;
			if (qualifier instanceof ConditionElement) condition = (ConditionElement) qualifier;
			if (qualifier instanceof SetNameBuilder) domain = (SetNameBuilder) qualifier;
		}
		// Branches are tried in priority order: both limits, then interval, then condition, then
		// domain, then bound variables alone. A lower limit without an upper one skips this
		// branch, and with qualifiers [LowLimit, UpLimit, Condition] the condition is ignored.
		if (lowLimit != null && upLimit != null) {
			ContainerBuilder outer = new ContainerBuilder(getSettings());
			this.setRoot(outer);
			// Result shape here is operator(integer_interval(low, up), lambda(bvars..., degree,
			// body)); argument order follows the order of the addElement calls, not the order in
			// which heads are set.
			OpenMathElementFactory symb = new OpenMathElementFactory(getSettings());
			outer.setElement(symb);
			symb.setCd(cd);
			symb.setName(operatorName);
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("interval1");
			symb.setName("integer_interval");
			inner.addElement(lowLimit.getContext());
			inner.addElement(upLimit.getContext());
			inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("lambda");

			// add bound variables and degree, if needed
			appendChildren(inner);

			inner.addElement(body.getContext());
			outer.reset();
			return;
		} else if (interval != null) {
			ContainerBuilder outer = new ContainerBuilder(getSettings());
			this.setRoot(outer);
			OpenMathElementFactory symb = new OpenMathElementFactory(getSettings());
			outer.setElement(symb);
			symb.setCd(cd);
			symb.setName(operatorName);
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("interval1");
			symb.setName("integer_interval");
			// The first interval child is the lower bound. With only one child the index below
			// falls back to 0, so an interval holding just x yields integer_interval(x, x); with
			// no children get(0) throws IndexOutOfBoundsException.
			MathNodeBuilder mathContext = (MathNodeBuilder) interval.getChildren().get(0);
			SetNode mathChild = mathContext.getContext();
			inner.addElement(mathChild);
			// upper bound is the second child of the interval
			mathContext = (MathNodeBuilder) interval.getChildren().get(
				interval.getChildren().size() > 1 ? 1 : 0);
			mathChild = mathContext.getContext();
			inner.addElement(mathChild);
			inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("lambda");
			appendChildren(inner);
			inner.addElement(body.getContext());
			outer.reset();
			return;
		} else if (condition != null) {
			// The condition is wrapped in fns1 condition in the slot the interval would take,
			// giving operator(condition(c), lambda(bvars..., body)).
			ContainerBuilder outer = new ContainerBuilder(getSettings());
			this.setRoot(outer);
			OpenMathElementFactory symb = new OpenMathElementFactory(getSettings());
			outer.setElement(symb);
			symb.setCd(cd);
			symb.setName(operatorName);
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("condition");
			inner.addElement(condition.getContext());
			inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("lambda");
			appendChildren(inner);
			inner.addElement(body.getContext());
			outer.reset();
			return;
		} else if (domain != null) {
			// The domain is wrapped in fns1 domain in the same slot, giving operator(domain(set),
			// lambda(bvars..., body)).
			ContainerBuilder outer = new ContainerBuilder(getSettings());
			this.setRoot(outer);
			OpenMathElementFactory symb = new OpenMathElementFactory(getSettings());
			outer.setElement(symb);
			symb.setCd(cd);
			symb.setName(operatorName);
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("domain");
			inner.addElement(domain.getContext());
			inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("lambda");
			appendChildren(inner);
			inner.addElement(body.getContext());
			outer.reset();
			return;
		} else if (bvars.size() > 0) {
			ContainerBuilder outer = new ContainerBuilder(getSettings());
			this.setRoot(outer);
			OpenMathElementFactory symb = new OpenMathElementFactory(getSettings());
			outer.setElement(symb);
			symb.setCd(cd);
			symb.setName(operatorName);
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			outer.addElement(inner);
			symb = new OpenMathElementFactory(getSettings());
			inner.setElement(symb);
			symb.setCd("fns1");
			symb.setName("lambda");
			appendChildren(inner);
			inner.addElement(body.getContext());
			outer.reset();
			return;
		}
		// Reached only with no matching qualifier and no bound variables; the root is just the
		// operator symbol, and the body is not used even if set.
		final OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
		nameElem.setCd(cd);
		nameElem.setName(operatorName);
		this.setRoot(nameElem);
	}

	

	/**
	 * Set the body and the internal symbols.
	 */
	public final void setParts(
		List bvars,
		List qualifiers,
		MathNodeBuilder body,
		DegreeElement degree) {

		// The lists are stored as given, not copied, so changes made through either reference show
		// in both, and a later collectBvars would append to the caller's lists.
		this.bvars = bvars;
		this.qualifiers = qualifiers;
		this.body = body;
		this.degree = degree;
	}

	/**
	 * If the child at the given position is a bound variable or a qualifier,
	 * splits the children into bound variables, the first degree, the
	 * qualifiers and the body (the last child).
	 * @param firstElement Position of the first element in parse tree
	 */
	public final void collectBvars(int firstElement) {
		// Decides the form from one child only. While simpleForm is still true, if firstElement is
		// past the end, or if that child is neither a BvarWrapper nor a QualifierElement, nothing
		// is collected and body stays as it was.
		if (getChildren().size() > firstElement) {
			MathNodeBuilder first = (MathNodeBuilder) getChildren().get(firstElement);
			if (first instanceof BvarWrapper || first instanceof QualifierElement) {
				simpleForm = false;
			}
		}
		if (!simpleForm) {
			// collect all bound variables
			for (int index = 0; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				if (mml instanceof BvarWrapper) {
					final BvarWrapper bvarElement = (BvarWrapper) mml;
					bvars.add(bvarElement);
				}
			}

			// take the first degree element
			for (int index = 0; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				if (mml instanceof DegreeElement) {
					degree = (DegreeElement) mml;
					break;
				}
			}
			// collect qualifiers, keeping only the first domain and the first condition
			SetNameBuilder qual = null;
			ConditionElement condition = null;
			for (int index = 0; index < this.getChildren().size(); index++) {
				final MathNodeBuilder mml = (MathNodeBuilder) getChildren().get(index);
				if (mml instanceof SetNameBuilder) {
					// A later SetNameBuilder or ConditionElement hits continue before the
					// QualifierElement check, so at most the first of each of those kinds can
					// enter qualifiers, while every other QualifierElement child is added.
					if (qual != null) {
						continue;
					}
					qual = (SetNameBuilder) mml;
				}
				if (mml instanceof ConditionElement) {
					if (condition != null) {
						continue;
					}
					condition = (ConditionElement) mml;
				}
				if (mml instanceof QualifierElement) {
					QualifierElement qualifier = (QualifierElement) mml;
					qualifiers.add(qualifier);
				}
			}
			// The body is the last child whatever its type: children [bvar x, condition, expr]
			// give body expr, and a lone bvar child becomes the body itself.
			final int last = this.getChildren().size() - 1;
			body = (MathNodeBuilder) getChildren().get(last);
		}
	}

	/**
	 * Construct function map, possibly taking into account its domain.
	 */
	public final void emitFunctionMap(final String cd) {
		// As in emitOperator, a later domain or condition overwrites an earlier one.
		MathNodeBuilder condition = null;
		SetNameBuilder domain = null;
		for (int m = 0; m < qualifiers.size(); m++) {
			final MathNodeBuilder qualifier = (MathNodeBuilder) qualifiers.get(m);
			if (qualifier instanceof SetNameBuilder) domain = (SetNameBuilder) qualifier;
			if (qualifier instanceof ConditionElement) condition = qualifier;
		}
		if (condition != null && domain == null) {
			// a condition without a domain gets the reals as domain
			domain = new SetNameBuilder(condition.getSettings());
			domain.setName("R"); // add real domain as universe
			// The synthetic domain is built immediately, because it is not among the parsed
			// children and its getContext is read a few lines below.
			domain.attachChildren();
		}
		if (domain != null) {
			SetNode mapDomain;
			if (condition != null) {
				// restrict the domain by the condition
				ContainerBuilder suchThat = new ContainerBuilder(getSettings());
				mapDomain = suchThat;
				OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
				suchThat.setElement(nameElem);
				nameElem.setCd(cd);
				nameElem.setName("suchthat");
				suchThat.addElement(domain.getContext());
				ContainerBuilder inner = new ContainerBuilder(getSettings());
				suchThat.addElement(inner);
				nameElem = new OpenMathElementFactory(getSettings());
				inner.setElement(nameElem);
				nameElem.setCd("fns1");
				nameElem.setName("lambda");
				appendChildren(inner);
				inner.addElement(condition.getContext());
				inner.reset();
				suchThat.reset();
			} else {
				mapDomain = domain.getContext();
			}
			// Final shape is cd map(lambda(bvars..., degree, body), mapDomain); the lambda
			// container is added before mapDomain so it is the first argument, even though its
			// head is set afterwards.
			ContainerBuilder map = new ContainerBuilder(getSettings());
			this.setRoot(map);
			OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
			map.setElement(nameElem);
			nameElem.setCd(cd);
			nameElem.setName("map");

			ContainerBuilder inner = new ContainerBuilder(getSettings());
			map.addElement(inner);
			map.addElement(mapDomain);
			nameElem = new OpenMathElementFactory(getSettings());
			inner.setElement(nameElem);
			nameElem.setCd("fns1");
			nameElem.setName("lambda");

			appendChildren(inner);
			inner.addElement(body.getContext());
			inner.reset();
			map.reset();
			return;
		} else {
			// Without a domain or condition the root is a bare fns1 lambda over the bound
			// variables and body, and cd is not used.
			ContainerBuilder inner = new ContainerBuilder(getSettings());
			this.setRoot(inner);
			OpenMathElementFactory nameElem = new OpenMathElementFactory(getSettings());
			inner.setElement(nameElem);
			nameElem.setCd("fns1");
			nameElem.setName("lambda");
			appendChildren(inner);
			inner.addElement(body.getContext());
			inner.reset();
		}
	}

	/**
	 * Returns the field itself, so callers see and can change this builder's own list.
	 */
	public final List getBvars() {
		return bvars;
	}

	public final DegreeElement getDegree() {
		return degree;
	}

	public final List getQualifiers() {
		return qualifiers;
	}

	public final boolean isSimpleForm() {
		return simpleForm;
	}

	public final MathNodeBuilder getBody() {
		return body;
	}
}
