/*
 * Turns its rows into a fenced list during layout. It defaults the opening and closing strings to
 * parentheses and trims them. It inserts separator operators between items across all rows. It
 * then puts the opening operator at the front of the first row and the closing one at the end of
 * the last row, and hands on to Table2's layout. Every child must be an Mrow, and the operators
 * are inserted into those existing rows.
 */
package syvobex.common.layout;

import syvobex.common.MathMLStyle;

public final class Fence extends syvobex.common.layout.Table2 {

    private java.lang.String prefix;
    private java.lang.String suffix;
    private java.lang.String separators;
    
    public Fence(Node p) {
        super(p);
    }
    public final java.lang.String getPrefix() {
        return prefix;
    }
    
    @Override
    public final void layout(MathMLStyle mathMLStyle) {
        
        if (prefix == null) {
            prefix = "(";
        }
        if (suffix == null) {
            suffix = ")";
        }
        
        prefix = syvobex.convert.MathStyleSheet.trimWhitespace(prefix);
        suffix = syvobex.convert.MathStyleSheet.trimWhitespace(suffix);
        
        java.util.List list = this.getChildren();
        
        // sz is the total number of items over all rows, so the separator test below can leave out
        // only the very last item.
        int sz = 0;
        if (list != null) {
            sz = 0;
            for (int i=0; i < list.size(); i++) {
                sz += ((syvobex.common.layout.Mrow)list.get(i)).getChildren().size();
            }
        }
        int count = 0;
        if (list != null) {
            for (int i=0; i < list.size(); i++) {
                Mrow row = (Mrow)list.get(i);
                java.util.List l = row.getChildren();
                if (l != null) {
                    for (int j=0; j < l.size(); j++) {
                        String add = ",";
                        // Picks the separator for the count-th item overall. Null gives a comma
                        // and an empty string gives none. Otherwise it is the count-th character,
                        // and the last character repeats once the string runs out.
                        java.lang.String sep = separators;
                        if (sep == null) {
                            add = ",";
                        } else if (sep.length() == 0) {
                            add = "";
                        } else if (count < sep.length()) {
                            add = "" + sep.charAt(count);
                        } else {
                            add = "" + sep.charAt(sep.length() - 1);
                        }
                        //処理
                        if (add.length() > 0 && count < sz - 1) {
                            syvobex.common.layout.Operator2 op = syvobex.common.MathMLNames.createOperator(row, add);
                            op.applyForm("infix");
                            op.markComplete(true);
                            // skip over the inserted separator
                            j++;
                            row.insertChild(op, j);
                        }
                        count++;
                    }
                }
            }
        }
        if (prefix.length() > 0) {
            syvobex.common.layout.Operator2 op = syvobex.common.MathMLNames.createOperator(this, prefix);
            op.applyForm("prefix");
            op.markComplete(true);
            // With no children the operators become direct children; otherwise the prefix goes in
            // at index 0 of the first row.
            if (list == null) {
                this.addChild(op);
            } else {
                Mrow row = (Mrow)this.getChildren().get(0);
                row.insertChild(op, 0);
            }
        }
        if (suffix.length() > 0) {
            syvobex.common.layout.Operator2 op = syvobex.common.MathMLNames.createOperator(this, suffix);
            op.applyForm("postfix");
            op.markComplete(true);
            if (list == null) {
                this.addChild(op);
            } else {
                int rowCount = this.getChildren().size();
                Mrow row = (Mrow)this.getChildren().get(rowCount - 1);
                row.addChild(op);
            }
        }
        
        super.layout(mathMLStyle);
    }
    
    public final void setPrefix(java.lang.String _prefix) {
        this.prefix = _prefix;
    }
    public final java.lang.String getSuffix() {
        return suffix;
    }
    public final void setSuffix(java.lang.String _suffix) {
        this.suffix = _suffix;
    }
    public final java.lang.String getSeparators() {
        return separators;
    }
    public final void setSeparators(java.lang.String _separators) {
        // Spaces are removed, so ", ;" is stored as ",;" and then indexed one character per item.
        if (_separators != null) {
            _separators = syvobex.convert.MathStyleSheet.replaceAllOccurrences(_separators, " ", "");
        }
        this.separators = _separators;
    }

}
