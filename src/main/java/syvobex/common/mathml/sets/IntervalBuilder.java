/*
 * Builds an interval1 interval application whose arguments are the children's contexts in order.
 * The symbol comes from intervalType, which defaults to closed and can be changed with
 * setIntervalType before attachChildren runs.
 */
package syvobex.common.mathml.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.builders.ContainerBuilder;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.content.operators.AttributeBuilder;

/**
 * Represents builder for an interval
 *
 */
public final class IntervalBuilder extends AttributeBuilder
{
    private String intervalType = "closed";

    public IntervalBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        ContainerBuilder o = new ContainerBuilder(getSettings());
        OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
        o.setElement(t);
        t.setCd("interval1");
        // closed gives interval_cc, open gives interval_oo, open-closed gives interval_oc and
        // closed-open gives interval_co; the first letter of each suffix stands for the left end,
        // so open-closed, as in (a, b], yields interval_oc.
        if ("closed".equals(intervalType))
        {
            t.setName("interval_cc");
        } else
            if ("open".equals(intervalType))
            {
                t.setName("interval_oo");
            } else
                if ("open-closed".equals(intervalType))
                {
                    t.setName("interval_oc");
                } else
                    if ("closed-open".equals(intervalType))
                    {
                        t.setName("interval_co");
                    }
        for (int i = 0; i < getChildren().size(); ++i)
        {
            o.addElement(((MathNodeBuilder) getChildren().get(i)).getContext());
        }
        o.reset();
        setRoot(o);
    }

    public void setIntervalType(String intervalType)
    {
        this.intervalType = intervalType;
    }
}
