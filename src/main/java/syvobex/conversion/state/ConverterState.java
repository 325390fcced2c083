/*
 * Holds a converter flag, false at construction, together with a set of FormatOptions. copy builds
 * a new state with the same flag and merges this state's options into the new state's own fresh
 * FormatOptions. clone returns that same copy.
 */
package syvobex.conversion.state;

import syvobex.common.FormatOptions;

public final class ConverterState {
    private boolean enabled;
    private FormatOptions settings = new FormatOptions();

    public ConverterState() {
        super();
        this.enabled = false;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final ConverterState copy() {
        ConverterState instance = new ConverterState();
        instance.enabled = this.enabled;
        instance.settings.mergeFrom(this.settings);
        return instance;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }
}
