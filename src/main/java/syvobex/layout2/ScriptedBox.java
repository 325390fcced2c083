/*
 * A GridBox that, after the normal children are arranged, also builds a box for its node's script
 * through BoxFactory when there is one, and lays that box out after its own layout; getScriptBox
 * returns null when there is no script.
 */
package syvobex.layout2;

import syvobex.common.layout.LayoutNode;
import syvobex.common.mathml.layout.ScriptedToken;
import syvobex.layout.BoxFactory;

public final class ScriptedBox extends GridBox {
    private ScriptedToken scriptSpec = null;
    private WrapperLayout scriptBox = null;

    public ScriptedBox(LayoutNode ln, MathLayoutNode parent) {
        super(ln, parent);
        scriptSpec = (ScriptedToken) getNode();
    }

    @Override
    public final void arrangeChildren() {
        super.arrangeChildren();
        if (scriptSpec.getScript() != null) {
            scriptBox = (WrapperLayout) BoxFactory
                    .create(scriptSpec.getScript(), this);
        }
    }

    public final WrapperLayout getScriptBox() {
        return scriptBox;
    }

    @Override
    public final void performLayout() {
        super.performLayout();
        if (scriptBox != null) {
            scriptBox.performLayout();
        }
    }

}
