/*
 * Table2 node carrying three plain strings, name, value and type, that are stored and returned as
 * given; it adds no layout or child handling of its own, so both behave as in Table2.
 */
package syvobex.common.layout;

public final class Marker extends syvobex.common.layout.Table2 {
    private java.lang.String value;
    private java.lang.String name;
    private java.lang.String type;
    
    public Marker(Node p) {
        super(p);
    }
    
    public final void setName(java.lang.String _name) {
        this.name = _name;
    }
    public final java.lang.String getName() {
        return name;
    }
    public final void setValue(java.lang.String _value) {
        this.value = _value;
    }
    public final java.lang.String getValue() {
        return value;
    }
    public final void setType(java.lang.String _type) {
        this.type = _type;
    }
    public final java.lang.String getType() {
        return type;
    }
}
