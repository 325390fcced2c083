package syvobex.common.mathml.functions;

import syvobex.common.MathMLSettings;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.operators.BoundedExpression;

/**
 * Represents a lambda expression: the fns1 lambda over the bound variables
 * and the body.
 */
public final class LambdaElement extends BoundedExpression
{
    public LambdaElement(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        // Bound variables are collected first; a non-simple form becomes the fns1 map and returns
        // early.
        collectBvars(0);
        if (!isSimpleForm())
        {
            emitFunctionMap("fns1");
            return;
        }
        // Without bound variables the children are the lambda's arguments as they stand.
        ContainerBuilder o = new ContainerBuilder(getSettings());
        OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
        o.setElement(t);
        t.setCd("fns1");
        t.setName("lambda");
        // Each child must be a MathNodeBuilder, else the cast throws; arguments keep child order.
        for (int i = 0; i < getChildren().size(); ++i)
        {
            o.addElement(((MathNodeBuilder) getChildren().get(i)).getContext());
        }
        o.reset();
        setRoot(o);
    }
}
