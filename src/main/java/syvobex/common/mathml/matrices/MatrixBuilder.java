/*
 * Builds a linalg2 matrix application. In the full form the arguments are each bound variable
 * expression, then an optional fns1 condition, then the body, in that order; in the simple form
 * attachChildNodes supplies the content instead. The outer container is set as root first and
 * built by the final reset.
 */
package syvobex.common.mathml.matrices;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.operators.BoundedExpression;
import syvobex.common.mathml.operators.BvarWrapper;
import syvobex.common.mathml.sets.ConditionElement;

/**
 * Represents a matrix function/expression, uses BvarWrapper and ConditionElement.
 *
 * @see  BvarWrapper
 * @see  ConditionElement
 */
public final class MatrixBuilder extends BoundedExpression
{
    public MatrixBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        collectBvars(0);
        ContainerBuilder o = new ContainerBuilder(getSettings());
        setRoot(o);
        OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
        o.setElement(t);
        t.setCd("linalg2");
        t.setName("matrix");
        if (!isSimpleForm())
        {
            for (int i = 0; i < getBvars().size(); ++i)
            {
                o.addElement(((BvarWrapper) getBvars().get(i)).buildBvarExpression());
            }
            ConditionElement condition = null;
            for (int i = 0; i < getChildren().size(); ++i)
            {
                MathNodeBuilder child = (MathNodeBuilder) getChildren().get(i);
                // Only the first ConditionElement among the children is used; the null check skips
                // any later ones.
                if (child instanceof ConditionElement && condition == null)
                {
                    condition = (ConditionElement) child;
                }
            }
            if (condition != null)
            {
                ContainerBuilder op = new ContainerBuilder(condition.getSettings());
                t = new OpenMathElementFactory(condition.getSettings());
                op.setElement(t);
                t.setCd("fns1");
                t.setName("condition");
                // Only the condition's first child goes inside the condition symbol, so a
                // condition with no children throws here.
                op.addElement(((MathNodeBuilder) condition.getChildren().get(0)).getContext());
                op.reset();
                o.addElement(op);
            }
            o.addElement(getBody().getContext());
        } else
        {
            attachChildNodes();
        }
        // Runs in both branches and builds the matrix symbol with whatever elements were added to
        // it.
        o.reset();
    }
}
