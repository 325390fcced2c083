/*
 * Resolves a set reference to a root in priority order: a setname1 symbol named by the first
 * attribute, else the first child's context, else a setname1 symbol named by the value given to
 * setName.
 */
package syvobex.common.mathml.sets;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.content.operators.AttributeBuilder;

/**
 * Represents named set.
 *
 */
public final class SetNameBuilder extends AttributeBuilder
{
    private String name;

    public SetNameBuilder(MathMLSettings s)
    {
        super(s);
    }

    @Override
    public void attachChildren()
    {
        String nameAttr = getAttributeName(0);
        // A null or empty first attribute counts as absent, so resolution falls through to the
        // children.
        if (nameAttr != null && nameAttr.length() > 0)
        {
            OpenMathElementFactory s = new OpenMathElementFactory(getSettings());
            s.setCd("setname1");
            s.setName(getAttributeName(0));
            setRoot(s);
        } else
            if (getChildren().size() > 0)
            {
                setRoot(((MathNodeBuilder) getChildren().get(0)).getContext());
            } else
            {
                OpenMathElementFactory s = new OpenMathElementFactory(getSettings());
                s.setCd("setname1");
                s.setName(name);
                setRoot(s);
            }
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
