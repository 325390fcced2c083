package syvobex.common.mathml.names;

import syvobex.common.MathMLSettings;
import syvobex.common.mathml.builders.OpenMathElementFactory;
import syvobex.common.mathml.content.operators.AttributeBuilder;

/**
 * Represents a named set.
 *
 */
public final class NamedSetBuilder extends AttributeBuilder
{
    private String name;

    /**
     * The name argument is used directly as the setname1 symbol name.
     */
    public NamedSetBuilder(MathMLSettings s, String name)
    {
        super(s);
        this.name = name;
    }

    @Override
    public void attachChildren()
    {
        // Attributes and children are ignored; the symbol name is always the one from the
        // constructor.
        OpenMathElementFactory t = new OpenMathElementFactory(getSettings());
        t.setCd("setname1");
        t.setName(name);
        setRoot(t);
    }
}
