/*
 * Builds a limit1 symbol applied to this builder's children, choosing the symbol from the
 * direction given to setDirection. attachChildren wraps each child's context, in order, in a
 * ContainerBuilder, builds it with reset, then makes it the root.
 */
package syvobex.common.mathml.limits;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.logic.MathNodeBuilder;

/**
 * Represents one sided limit to be built.
 *
 */
public final class OneSidedLimitBuilder extends MathNodeBuilder
{
    private String direction;

    public OneSidedLimitBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        ContainerBuilder o = new ContainerBuilder(getSettings());
        OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
        o.setElement(t);
        t.setCd("limit1");
        // "above" and "below" map to symbols of the same name; any other direction, including one
        // never set and so null, falls back to limit.
        if ("above".equals(direction))
        {
            t.setName("above");
        } else
            if ("below".equals(direction))
            {
                t.setName("below");
            } else
            {
                t.setName("limit");
            }
        for (int i = 0; i < getChildren().size(); ++i)
        {
            o.addElement(((MathNodeBuilder) getChildren().get(i)).getContext());
        }
        o.reset();
        setRoot(o);
    }

    public void setDirection(String direction)
    {
        this.direction = direction;
    }
}
