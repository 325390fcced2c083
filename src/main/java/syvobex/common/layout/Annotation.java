/*
 * Stores two optional strings, an encoding and a definition URL, on top of what Semantics
 * provides; each setter keeps the given value, null included, and the matching getter returns it.
 */
package syvobex.common.layout;

public final class Annotation extends syvobex.common.layout.Semantics {
    private java.lang.String encoding;
    private java.lang.String definitionUrl;
    
    public Annotation(Node p) {
        super(p);
    }
    
    public final void setEncoding(java.lang.String _encoding) {
        this.encoding = _encoding;
    }
    public final java.lang.String getEncoding() {
        return encoding;
    }
    public final void setDefinitionUrl(java.lang.String _definitionUrl) {
        this.definitionUrl = _definitionUrl;
    }
    public final java.lang.String getDefinitionUrl() {
        return definitionUrl;
    }
}
