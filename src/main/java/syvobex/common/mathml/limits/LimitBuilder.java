/*
 * Builds an OpenMath limit application from a limit expression's bound variable, body and
 * qualifiers. attachChildren first picks out a lower-limit or condition qualifier, then assembles
 * nested ContainerBuilders as limit(approach, method, lambda(bvar, body)) and resets the outer one
 * so the whole tree is built. A lower limit yields an integer_interval approach with the
 * both_sides method; a condition yields a condition approach with the null method. With neither
 * qualifier, no root is set.
 */
package syvobex.common.mathml.limits;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.operators.BvarWrapper;
import syvobex.common.mathml.content.operators.LimitBase;
import syvobex.common.mathml.sets.ConditionElement;
import syvobex.common.mathml.sets.LowLimitElement;

/**
 * Represents a builder for the limit expression
 *
 */
public final class LimitBuilder extends LimitBase
{
    public LimitBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        LowLimitElement lowLimit = null;
        ConditionElement condition = null;
        // A later qualifier of the same kind overwrites an earlier one, so the last lower limit
        // and the last condition are the ones used.
        for (int q = 0; q < getQualifiers().size(); ++q)
        {
            MathNodeBuilder qual = (MathNodeBuilder) getQualifiers().get(q);
            if (qual instanceof LowLimitElement)
            {
                lowLimit = (LowLimitElement) qual;
            }
            if (qual instanceof ConditionElement)
            {
                condition = (ConditionElement) qual;
            }
        }
        // A lower limit takes precedence: the condition branch runs only when no LowLimitElement
        // was found.
        if (lowLimit != null)
        {
            // Only the first bound variable is used; an empty bvar list throws here.
            BvarWrapper bvar = (BvarWrapper) getBvars().get(0);
            ContainerBuilder o = new ContainerBuilder(getSettings());
            setRoot(o);
            OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
            o.setElement(t);
            t.setCd("limit1");
            t.setName("limit");
            ContainerBuilder approach = new ContainerBuilder(getSettings());
            // The limit symbol takes the value, the method (here from both sides) and the lambda.
            o.addElement(approach);
            OpenMathElementFactory method = new OpenMathElementFactory(getSettings());
            method.setCd("limit1");
            method.setName("both_sides");
            o.addElement(method);
            t = new OpenMathElementFactory(getSettings());
            approach.setElement(t);
            t.setCd("interval1");
            t.setName("integer_interval");
            // The lower limit's context is the only argument of the integer_interval approach.
            approach.addElement(lowLimit.getContext());
            // The body is wrapped as a fns1 lambda over the bound variable, giving limit(approach,
            // both_sides, lambda(x, body)).
            ContainerBuilder lambda = new ContainerBuilder(getSettings());
            o.addElement(lambda);
            OpenMathElementFactory s = new OpenMathElementFactory(getSettings());
            lambda.setElement(s);
            s.setCd("fns1");
            s.setName("lambda");
            lambda.addElement(bvar.getContext());
            lambda.addElement(getBody().getContext());
            // Resetting the outer container rebuilds every nested container in turn, so this one
            // call produces the complete limit tree from all the elements added above.
            o.reset();
        } else
            if (condition != null)
            {
                // Same layout as the lower-limit branch; only the approach symbol and the method
                // name differ.
                BvarWrapper bvar = (BvarWrapper) getBvars().get(0);
                ContainerBuilder o = new ContainerBuilder(getSettings());
                setRoot(o);
                OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
                o.setElement(t);
                t.setCd("limit1");
                t.setName("limit");
                ContainerBuilder approach = new ContainerBuilder(getSettings());
                o.addElement(approach);
                // The condition gives the approach itself, so the method is null.
                OpenMathElementFactory method = new OpenMathElementFactory(getSettings());
                method.setCd("limit1");
                method.setName("null");
                o.addElement(method);
                t = new OpenMathElementFactory(getSettings());
                approach.setElement(t);
                t.setCd("fns1");
                t.setName("condition");
                // The whole condition element's context becomes the only argument of the fns1
                // condition symbol.
                approach.addElement(condition.getContext());
                ContainerBuilder lambda = new ContainerBuilder(getSettings());
                o.addElement(lambda);
                OpenMathElementFactory s = new OpenMathElementFactory(getSettings());
                lambda.setElement(s);
                s.setCd("fns1");
                s.setName("lambda");
                // The order of these two adds fixes the lambda's arguments: bound variable first,
                // then body.
                lambda.addElement(bvar.getContext());
                lambda.addElement(getBody().getContext());
                o.reset();
            }
    }
}
