/*
 * Holds one node's attribute values, almost all as raw strings, each in a private field behind
 * accessors that only assign or return that field, with no parsing, checks or conversion. Most
 * fields start null or false; a few start with fixed defaults ("true", "longdiv", "0", "100%",
 * "0.2em" and 0.71), so a fresh instance reports those even if nothing was set. copy() builds an
 * independent instance by assigning fields one by one into a default-constructed result. Several
 * accessor names differ from the field they touch, so a reader should trust the field named in the
 * method body, not the method name.
 */
package syvobex.common.layout;

/**
 * Various attributes that may or may not be in effect upon any layout node
 */
public class MathAttributes {
    /**
     * Kept as text with default "true"; setDisplayMode and getDisplayMode pass the string through
     * unchanged, so any code that needs a boolean must compare the string itself, and a null set
     * here comes back as null.
     */
    private String displayMode = "true";
    /**
     * The only double besides scriptsizemultiplier; it stays 0.0 until setScale is called and is
     * carried by value in copy().
     */
    private double scale = 0.0;
    private String mathClass;
    private String fontfamily;
    private String fontstyle;
    private String fontweight;
    private String color;
    private String background;
    private boolean bold = false;
    private boolean italic = false;
    private String direction;
    private String numalign;
    private String denomalign;
    private String bevelled;
    /**
     * Written by both setThickness and setSqrtthickness, so these two setters overwrite each
     * other: calling setThickness("1px") then setSqrtthickness("2px") leaves getThickness
     * returning "2px".
     */
    private String thickness;
    private String linethickness;
    private String displaystyle;
    private String width;
    private String height;
    private String depth;
    private String linebreak;
    private String lineindent;
    private String position;
    private String shift;
    private String alignmentscope;
    private String charalign;
    private String charspacing;
    private String mathvariant;
    private String notation;
    private String open;
    private String close;
    private String separators;
    private String lquote;
    private String rquote;
    private String scriptlevel;
    private String mathsize;
    private String mathcolor;
    private String mathbackground;
    private String lspace;
    private String rspace;
    private String voffset;
    private String indent;
    private String indentalign;
    private String indentshift;
    private String alignment;
    private String rowalign;
    private String columnalign;
    private String groupalign;
    private String rowspan;
    private String columnspan;
    private String rowlines;
    private String columnlines;
    private String frame;
    private String framespacing;
    private String equalrows;
    private String equalcolumns;
    private String side;
    private String minlabelspacing;
    /**
     * Defaults to "longdiv" rather than null, so getNotationMode returns "longdiv" on a new
     * instance, and copy() passes on whatever value it holds at the time of the copy.
     */
    private String notationMode = "longdiv";
    private String stretchy;
    private String symmetric;
    private String largeop;
    private String movablelimits;
    private String accent;
    private String accentunder;
    private String maxsize;
    private String minsize;
    private String form;
    private String fence;
    private String separator;
    private String lspaceLength;
    private String rspaceLength;
    private String subscriptshift;
    private String superscriptshift;
    private String href;
    private String id;
    private String cssClass;
    private String style;
    private String tag;
    private String other;
    private String scriptminsize;
    private String fontsize;
    private String comment;
    private String xlink;

    /**
     * A String that starts as "0" and that no method in this class assigns, so
     * getScriptSizeMultiplier always returns "0"; it is a separate field from the double
     * scriptsizemultiplier (0.71) that getScriptMultiplier returns.
     */
    private String scriptSizeMultiplier = "0";

    // Attributes read by the parser through the inherited layout info.
    private String align;
    private String columnspacing;
    private String crossout;
    private String edge;
    private String enclosethickness;
    private String encloseradius;
    private String indentalignfirst;
    private String indentalignlast;
    private String indentshiftfirst;
    private String indentshiftlast;
    private String indenttarget;
    private String infixlinebreakstyle;
    private String leftoverhang;
    private String linebreakmultchar;
    private String linebreakstyle;
    private String lineleading;
    private String location;
    private String longdivstyle;
    private String mslinethickness;
    private String rightoverhang;
    private String rowspacing;
    private String stackalign;
    private String columnwidth;
    private String decimalpoint;
    private String length;
    private String selection;
    private String sqrtclosedlength;
    private String valign;
    private String dir;
    /**
     * Starts false and changes only through setSqrtclosed; copy() carries it across.
     */
    private boolean sqrtclosed = false;
    /**
     * The factor applied to the math size per script level; 0.71 until the parser sets it.
     */
    private double scriptsizemultiplier = 0.71;

    /**
     * Every accessor from here down either assigns its argument to one field or returns one field,
     * so setting a value and reading it back gives the same reference, including null.
     */
    public final String getMathvariant() {
        return mathvariant;
    }

    public final void setOpen(final String open) {
        this.open = open;
    }

    public final String getNotation() {
        return notation;
    }

    public final void setClose(final String close) {
        this.close = close;
    }

    public final String getOpen() {
        return open;
    }

    public final void setSeparators(final String separators) {
        this.separators = separators;
    }

    public final String getClose() {
        return close;
    }

    public final void setLquote(final String lquote) {
        this.lquote = lquote;
    }

    public final String getSeparators() {
        return separators;
    }

    public final void setRquote(final String rquote) {
        this.rquote = rquote;
    }

    public final String getLquote() {
        return lquote;
    }

    /**
     * The script level is stored as a string; nothing here converts it to a number or adds to it.
     */
    public final void setScriptlevel(final String scriptlevel) {
        this.scriptlevel = scriptlevel;
    }

    public final String getRquote() {
        return rquote;
    }

    public final void setMathsize(final String mathsize) {
        this.mathsize = mathsize;
    }

    public final String getScriptlevel() {
        return scriptlevel;
    }

    public final void setMathcolor(final String mathcolor) {
        this.mathcolor = mathcolor;
    }

    public final String getMathsize() {
        return mathsize;
    }

    public final void setMathbackground(final String mathbackground) {
        this.mathbackground = mathbackground;
    }

    public final String getMathcolor() {
        return mathcolor;
    }

    public final void setLspace(final String lspace) {
        this.lspace = lspace;
    }

    public final String getMathbackground() {
        return mathbackground;
    }

    public final void setRspace(final String rspace) {
        this.rspace = rspace;
    }

    public final String getLspace() {
        return lspace;
    }

    public final void setVoffset(final String voffset) {
        this.voffset = voffset;
    }

    public final String getRspace() {
        return rspace;
    }

    public final void setIndent(final String indent) {
        this.indent = indent;
    }

    public final String getVoffset() {
        return voffset;
    }

    public final void setIndentalign(final String indentalign) {
        this.indentalign = indentalign;
    }

    public final String getIndent() {
        return indent;
    }

    public final void setIndentshift(final String indentshift) {
        this.indentshift = indentshift;
    }

    public final String getIndentalign() {
        return indentalign;
    }

    public final void setAlignment(final String alignment) {
        this.alignment = alignment;
    }

    public final String getIndentshift() {
        return indentshift;
    }

    public final void setRowalign(final String rowalign) {
        this.rowalign = rowalign;
    }

    public final String getAlignment() {
        return alignment;
    }

    public final void setColumnalign(final String columnalign) {
        this.columnalign = columnalign;
    }

    public final String getRowalign() {
        return rowalign;
    }

    public final void setGroupalign(final String groupalign) {
        this.groupalign = groupalign;
    }

    public final String getColumnalign() {
        return columnalign;
    }

    public final void setRowspan(final String rowspan) {
        this.rowspan = rowspan;
    }

    public final String getGroupalign() {
        return groupalign;
    }

    public final void setColumnspan(final String columnspan) {
        this.columnspan = columnspan;
    }

    public final String getRowspan() {
        return rowspan;
    }

    public final void setRowlines(final String rowlines) {
        this.rowlines = rowlines;
    }

    public final String getColumnspan() {
        return columnspan;
    }

    public final void setColumnlines(final String columnlines) {
        this.columnlines = columnlines;
    }

    public final String getRowlines() {
        return rowlines;
    }

    public final void setFrame(final String frame) {
        this.frame = frame;
    }

    public final String getColumnlines() {
        return columnlines;
    }

    public final void setFramespacing(final String framespacing) {
        this.framespacing = framespacing;
    }

    public final String getFrame() {
        return frame;
    }

    public final void setEqualrows(final String equalrows) {
        this.equalrows = equalrows;
    }

    public final String getFramespacing() {
        return framespacing;
    }

    public final void setEqualcolumns(final String equalcolumns) {
        this.equalcolumns = equalcolumns;
    }

    public final String getEqualrows() {
        return equalrows;
    }

    public final void setSide(final String side) {
        this.side = side;
    }

    public final String getEqualcolumns() {
        return equalcolumns;
    }

    public final void setMinlabelspacing(final String minlabelspacing) {
        this.minlabelspacing = minlabelspacing;
    }

    public final String getSide() {
        return side;
    }

    /**
     * Overwrites the "longdiv" default; passing null makes getNotationMode return null from then
     * on, since nothing restores the default.
     */
    public final void setNotationMode(final String notationMode) {
        this.notationMode = notationMode;
    }

    public final String getMinlabelspacing() {
        return minlabelspacing;
    }

    public final void setStretchy(final String stretchy) {
        this.stretchy = stretchy;
    }

    public final String getNotationMode() {
        return notationMode;
    }

    public final void setSymmetric(final String symmetric) {
        this.symmetric = symmetric;
    }

    public final String getStretchy() {
        return stretchy;
    }

    public final void setLargeop(final String largeop) {
        this.largeop = largeop;
    }

    public final String getSymmetric() {
        return symmetric;
    }

    public final void setMovablelimits(final String movablelimits) {
        this.movablelimits = movablelimits;
    }

    public final String getLargeop() {
        return largeop;
    }

    public final void setAccent(final String accent) {
        this.accent = accent;
    }

    public final String getMovablelimits() {
        return movablelimits;
    }

    public final void setAccentunder(final String accentunder) {
        this.accentunder = accentunder;
    }

    public final String getAccent() {
        return accent;
    }

    public final void setMaxsize(final String maxsize) {
        this.maxsize = maxsize;
    }

    public final String getAccentunder() {
        return accentunder;
    }

    public final void setMinsize(final String minsize) {
        this.minsize = minsize;
    }

    public final String getMaxsize() {
        return maxsize;
    }

    public final void setForm(final String form) {
        this.form = form;
    }

    public final String getMinsize() {
        return minsize;
    }

    public final void setFence(final String fence) {
        this.fence = fence;
    }

    public final String getForm() {
        return form;
    }

    public final void setSeparator(final String separator) {
        this.separator = separator;
    }

    public final String getFence() {
        return fence;
    }

    /**
     * Read back through getRspaceLength.
     */
    public final void setRspaceLength(final String rspaceLength) {
        this.rspaceLength = rspaceLength;
    }

    public final String getSeparator() {
        return separator;
    }

    public final void setSubscriptshift(final String subscriptshift) {
        this.subscriptshift = subscriptshift;
    }

    public final String getLspaceLength() {
        return lspaceLength;
    }

    public final void setSuperscriptshift(final String superscriptshift) {
        this.superscriptshift = superscriptshift;
    }

    public final String getRspaceLength() {
        return rspaceLength;
    }

    /**
     * The href is stored as given; no link parsing or checking happens here.
     */
    public final void setHref(final String href) {
        this.href = href;
    }

    public final String getSubscriptshift() {
        return subscriptshift;
    }

    public final void setId(final String id) {
        this.id = id;
    }

    public final String getSuperscriptshift() {
        return superscriptshift;
    }

    public final void setCssClass(final String cssClass) {
        this.cssClass = cssClass;
    }

    public final String getHref() {
        return href;
    }

    public final void setStyle(final String style) {
        this.style = style;
    }

    public final String getId() {
        return id;
    }

    public final void setTag(final String tag) {
        this.tag = tag;
    }

    public final String getCssClass() {
        return cssClass;
    }

    public final void setOther(final String other) {
        this.other = other;
    }

    public final String getStyle() {
        return style;
    }

    /**
     * The parameter fontSize is stored in the field fontsize, which getFontsize returns.
     */
    public final void setFontsize(final String fontSize) {
        this.fontsize = fontSize;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Kept as text including the percent sign; setSizePercent replaces the whole string, so "100%"
     * is only the starting value, and nothing here turns it into a number.
     */
    private String sizePercent = "100%";

    public final void setXlink(final String xlink) {
        this.xlink = xlink;
    }

    public final String getOther() {
        return other;
    }

    /**
     * The stored value is read back through getMinMathSize, not through a getter named after this
     * field.
     */
    public final void setScriptminsize(final String scriptminsize) {
        this.scriptminsize = scriptminsize;
    }

    public final String getFontsize() {
        return fontsize;
    }

    public final void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * Returns the String field, not the double that getScriptMultiplier returns; with the shown
     * code this is "0" on every instance.
     */
    public final String getScriptSizeMultiplier() {
        return scriptSizeMultiplier;
    }

    /**
     * A separate field from thickness: setThicknessDefault changes only this one, so getThickness
     * is unaffected, and a new instance starts with "0.2em" here.
     */
    private String thicknessDefault = "0.2em";

    /**
     * Replaces the "0.2em" starting value; copy() carries the new value across.
     */
    public final void setThicknessDefault(final String thickness) {
        thicknessDefault = thickness;
    }

    public final String getXlink() {
        return xlink;
    }

    /**
     * Of these three flags only marked has a setter here.
     */
    private boolean fenceFlag = false;
    private boolean group = false;
    private boolean marked = false;

    /**
     * Any string is accepted, including one without a percent sign or null.
     */
    public final void setSizePercent(final String percent) {
        sizePercent = percent;
    }

    /**
     * Returns scriptminsize, the same field setScriptminsize writes; there is no separate
     * min-math-size field.
     */
    public final String getMinMathSize() {
        return scriptminsize;
    }

    public final String getComment() {
        return comment;
    }

    public final String getSizePercent() {
        return sizePercent;
    }

    /**
     * Returns a new set that shares the same String references, which is enough because strings
     * are immutable. The fields it skips (bold, italic, fenceFlag, group) are left at their
     * defaults in the result, so anything set on them is lost across a copy. Add a line here
     * whenever a field is added, or the copy will silently drop it.
     */
    public final MathAttributes copy() {
        // The result starts from the default constructor, so any field not assigned below keeps
        // its initializer rather than the source value: bold, italic, fenceFlag and group come out
        // false, and scriptSizeMultiplier comes out "0".
        final MathAttributes result = new MathAttributes();
        // Each line copies one field and is independent of the others, so the order of these lines
        // does not matter; String fields end up sharing the same references as the source.
        result.mathClass = mathClass;
        result.displayMode = displayMode;
        result.scale = scale;
        result.fontfamily = fontfamily;
        result.fontstyle = fontstyle;
        result.fontweight = fontweight;
        result.color = color;
        result.background = background;
        result.direction = direction;
        result.numalign = numalign;
        result.denomalign = denomalign;
        result.bevelled = bevelled;
        result.thickness = thickness;
        result.linethickness = linethickness;
        result.displaystyle = displaystyle;
        result.width = width;
        result.height = height;
        result.depth = depth;
        result.linebreak = linebreak;
        result.lineindent = lineindent;
        result.position = position;
        result.shift = shift;
        result.alignmentscope = alignmentscope;
        result.charalign = charalign;
        result.charspacing = charspacing;
        result.mathvariant = mathvariant;
        result.notation = notation;
        result.open = open;
        result.close = close;
        result.separators = separators;
        result.lquote = lquote;
        result.rquote = rquote;
        result.scriptlevel = scriptlevel;
        result.mathsize = mathsize;
        result.mathcolor = mathcolor;
        result.mathbackground = mathbackground;
        result.lspace = lspace;
        result.rspace = rspace;
        result.voffset = voffset;
        result.indent = indent;
        result.indentalign = indentalign;
        result.indentshift = indentshift;
        result.alignment = alignment;
        result.rowalign = rowalign;
        result.columnalign = columnalign;
        result.groupalign = groupalign;
        result.rowspan = rowspan;
        result.columnspan = columnspan;
        result.rowlines = rowlines;
        result.columnlines = columnlines;
        result.frame = frame;
        result.framespacing = framespacing;
        result.equalrows = equalrows;
        result.equalcolumns = equalcolumns;
        result.side = side;
        result.minlabelspacing = minlabelspacing;
        result.notationMode = notationMode;
        result.stretchy = stretchy;
        result.symmetric = symmetric;
        result.largeop = largeop;
        result.movablelimits = movablelimits;
        result.accent = accent;
        result.accentunder = accentunder;
        result.maxsize = maxsize;
        result.minsize = minsize;
        result.form = form;
        result.fence = fence;
        result.separator = separator;
        result.lspaceLength = lspaceLength;
        result.rspaceLength = rspaceLength;
        result.subscriptshift = subscriptshift;
        result.superscriptshift = superscriptshift;
        result.href = href;
        result.id = id;
        result.cssClass = cssClass;
        result.style = style;
        result.tag = tag;
        result.other = other;
        result.fontsize = fontsize;
        // marked is copied by value, so later setMarked calls on either instance do not affect the
        // other.
        result.marked = marked;
        result.thicknessDefault = thicknessDefault;
        // Without this line the copy would report "100%" whatever the source had been set to.
        result.sizePercent = sizePercent;
        result.scriptminsize = scriptminsize;
        // The double multiplier is copied by value; a source changed to 0.5 through
        // setScriptsizemultiplier gives a copy whose getScriptMultiplier also returns 0.5.
        result.scriptsizemultiplier = scriptsizemultiplier;
        result.comment = comment;
        result.xlink = xlink;
        result.align = align;
        result.columnspacing = columnspacing;
        result.crossout = crossout;
        result.edge = edge;
        result.enclosethickness = enclosethickness;
        result.encloseradius = encloseradius;
        result.indentalignfirst = indentalignfirst;
        result.indentalignlast = indentalignlast;
        result.indentshiftfirst = indentshiftfirst;
        result.indentshiftlast = indentshiftlast;
        result.indenttarget = indenttarget;
        result.infixlinebreakstyle = infixlinebreakstyle;
        result.leftoverhang = leftoverhang;
        result.linebreakmultchar = linebreakmultchar;
        result.linebreakstyle = linebreakstyle;
        result.lineleading = lineleading;
        result.location = location;
        result.longdivstyle = longdivstyle;
        result.mslinethickness = mslinethickness;
        result.rightoverhang = rightoverhang;
        result.rowspacing = rowspacing;
        result.stackalign = stackalign;
        result.columnwidth = columnwidth;
        result.decimalpoint = decimalpoint;
        result.length = length;
        result.selection = selection;
        result.sqrtclosedlength = sqrtclosedlength;
        result.valign = valign;
        result.dir = dir;
        // sqrtclosed is copied by value.
        result.sqrtclosed = sqrtclosed;

        // The returned object has its own fields, so a setter called on it leaves the source
        // unchanged, and the reverse also holds.
        return result;
    }

    /**
     * No range check: a negative value, zero or NaN is stored as given and returned by getScale.
     */
    public final void setScale(final double scale) {
        this.scale = scale;
    }

    public final void setMathClass(final String mathClass) {
        this.mathClass = mathClass;
    }

    /**
     * Sets the flag that copy() carries over; no getter for it appears in this class.
     */
    public final void setMarked(final boolean marked) {
        this.marked = marked;
    }

    public final String getMathClass() {
        return mathClass;
    }

    /**
     * Stores the mode string as given; nothing maps it to the boolean display style.
     */
    public final void setDisplayMode(final String mode) {
        displayMode = mode;
    }

    public final String getDisplayMode() {
        return displayMode;
    }

    public final double getScale() {
        return scale;
    }

    public final void setFontfamily(final String fontfamily) {
        this.fontfamily = fontfamily;
    }

    public final String getFontfamily() {
        return fontfamily;
    }

    public final void setFontstyle(final String fontstyle) {
        this.fontstyle = fontstyle;
    }

    public final String getFontstyle() {
        return fontstyle;
    }

    public final void setFontweight(final String fontweight) {
        this.fontweight = fontweight;
    }

    public final String getFontweight() {
        return fontweight;
    }

    public final void setColor(final String color) {
        this.color = color;
    }

    public final String getColor() {
        return color;
    }

    public final void setBackground(final String background) {
        this.background = background;
    }

    public final String getBackground() {
        return background;
    }

    public final void setDirection(final String direction) {
        this.direction = direction;
    }

    public final String getDirection() {
        return direction;
    }

    public final void setNumalign(final String numalign) {
        this.numalign = numalign;
    }

    public final String getNumalign() {
        return numalign;
    }

    public final void setDenomalign(final String denomalign) {
        this.denomalign = denomalign;
    }

    public final String getDenomalign() {
        return denomalign;
    }

    public final void setBevelled(final String bevelled) {
        this.bevelled = bevelled;
    }

    public final String getBevelled() {
        return bevelled;
    }

    /**
     * Shares the thickness field with setSqrtthickness; whichever is called last decides what
     * getThickness returns.
     */
    public final void setThickness(final String thickness) {
        this.thickness = thickness;
    }

    /**
     * Returns the last value given to either setThickness or setSqrtthickness, or null if neither
     * was called.
     */
    public final String getThickness() {
        return thickness;
    }

    public final void setLinethickness(final String linethickness) {
        this.linethickness = linethickness;
    }

    public final String getLinethickness() {
        return linethickness;
    }

    public final void setDisplaystyle(final String displaystyle) {
        this.displaystyle = displaystyle;
    }

    public final String getDisplaystyle() {
        return displaystyle;
    }

    public final void setWidth(final String width) {
        this.width = width;
    }

    public final String getWidth() {
        return width;
    }

    public final void setHeight(final String height) {
        this.height = height;
    }

    public final String getHeight() {
        return height;
    }

    public final void setDepth(final String depth) {
        this.depth = depth;
    }

    public final String getDepth() {
        return depth;
    }

    public final void setLinebreak(final String linebreak) {
        this.linebreak = linebreak;
    }

    public final String getLinebreak() {
        return linebreak;
    }

    public final void setLineindent(final String lineindent) {
        this.lineindent = lineindent;
    }

    public final String getLineindent() {
        return lineindent;
    }

    public final void setPosition(final String position) {
        this.position = position;
    }

    public final String getPosition() {
        return position;
    }

    public final void setShift(final String shift) {
        this.shift = shift;
    }

    public final String getShift() {
        return shift;
    }

    public final void setAlignmentscope(final String alignmentscope) {
        this.alignmentscope = alignmentscope;
    }

    public final String getAlignmentscope() {
        return alignmentscope;
    }

    public final void setCharalign(final String charalign) {
        this.charalign = charalign;
    }

    public final String getCharalign() {
        return charalign;
    }

    public final void setCharspacing(final String charspacing) {
        this.charspacing = charspacing;
    }

    public final String getCharspacing() {
        return charspacing;
    }

    public final void setMathvariant(final String mathvariant) {
        this.mathvariant = mathvariant;
    }

    public final void setNotation(final String notation) {
        this.notation = notation;
    }
    /**
     * The value is stored unchanged and carried by copy().
     */
    public final void setAlign(final String align) {
        this.align = align;
    }
    public final String getAlign() {
        return align;
    }
    public final void setColumnspacing(final String columnspacing) {
        this.columnspacing = columnspacing;
    }
    public final String getColumnspacing() {
        return columnspacing;
    }
    public final void setCrossout(final String crossout) {
        this.crossout = crossout;
    }
    public final String getCrossout() {
        return crossout;
    }
    public final void setEdge(final String edge) {
        this.edge = edge;
    }
    public final String getEdge() {
        return edge;
    }
    public final void setEnclosethickness(final String enclosethickness) {
        this.enclosethickness = enclosethickness;
    }
    public final String getEnclosethickness() {
        return enclosethickness;
    }
    /**
     * Read back only through getRadius; no getter named after this field exists here.
     */
    public final void setEncloseradius(final String encloseradius) {
        this.encloseradius = encloseradius;
    }
    public final void setIndentalignfirst(final String indentalignfirst) {
        this.indentalignfirst = indentalignfirst;
    }
    public final String getIndentalignfirst() {
        return indentalignfirst;
    }
    public final void setIndentalignlast(final String indentalignlast) {
        this.indentalignlast = indentalignlast;
    }
    public final String getIndentalignlast() {
        return indentalignlast;
    }
    public final void setIndentshiftfirst(final String indentshiftfirst) {
        this.indentshiftfirst = indentshiftfirst;
    }
    public final String getIndentshiftfirst() {
        return indentshiftfirst;
    }
    public final void setIndentshiftlast(final String indentshiftlast) {
        this.indentshiftlast = indentshiftlast;
    }
    public final String getIndentshiftlast() {
        return indentshiftlast;
    }
    public final void setIndenttarget(final String indenttarget) {
        this.indenttarget = indenttarget;
    }
    public final String getIndenttarget() {
        return indenttarget;
    }
    public final void setInfixlinebreakstyle(final String infixlinebreakstyle) {
        this.infixlinebreakstyle = infixlinebreakstyle;
    }
    public final String getInfixlinebreakstyle() {
        return infixlinebreakstyle;
    }
    public final void setLeftoverhang(final String leftoverhang) {
        this.leftoverhang = leftoverhang;
    }
    public final String getLeftoverhang() {
        return leftoverhang;
    }
    public final void setLinebreakmultchar(final String linebreakmultchar) {
        this.linebreakmultchar = linebreakmultchar;
    }
    public final String getLinebreakmultchar() {
        return linebreakmultchar;
    }
    public final void setLinebreakstyle(final String linebreakstyle) {
        this.linebreakstyle = linebreakstyle;
    }
    public final String getLinebreakstyle() {
        return linebreakstyle;
    }
    public final void setLineleading(final String lineleading) {
        this.lineleading = lineleading;
    }
    public final String getLineleading() {
        return lineleading;
    }
    public final void setLocation(final String location) {
        this.location = location;
    }
    public final String getLocation() {
        return location;
    }
    public final void setLongdivstyle(final String longdivstyle) {
        this.longdivstyle = longdivstyle;
    }
    public final String getLongdivstyle() {
        return longdivstyle;
    }
    public final void setMslinethickness(final String mslinethickness) {
        this.mslinethickness = mslinethickness;
    }
    public final String getMslinethickness() {
        return mslinethickness;
    }
    public final void setRightoverhang(final String rightoverhang) {
        this.rightoverhang = rightoverhang;
    }
    public final String getRightoverhang() {
        return rightoverhang;
    }
    public final void setRowspacing(final String rowspacing) {
        this.rowspacing = rowspacing;
    }
    public final String getRowspacing() {
        return rowspacing;
    }
    public final void setStackalign(final String stackalign) {
        this.stackalign = stackalign;
    }
    public final String getStackalign() {
        return stackalign;
    }
    public final void setColumnwidth(final String columnwidth) {
        this.columnwidth = columnwidth;
    }
    /**
     * Read back through getDecimalpoint.
     */
    public final void setDecimalpoint(final String decimalpoint) {
        this.decimalpoint = decimalpoint;
    }
    public final void setLength(final String length) {
        this.length = length;
    }
    public final void setSelection(final String selection) {
        this.selection = selection;
    }
    public final void setSqrtclosedlength(final String sqrtclosedlength) {
        this.sqrtclosedlength = sqrtclosedlength;
    }
    public final void setValign(final String valign) {
        this.valign = valign;
    }
    /**
     * The radius given by the encloseradius attribute.
     */
    public final String getRadius() {
        // Returns the same field setEncloseradius writes, or null if it was never set.
        return encloseradius;
    }
    /**
     * sqrtthickness is kept as the thickness an msqrt inherits.
     */
    public final void setSqrtthickness(final String thickness) {
        // Writes thickness, the same field as setThickness, not a separate square-root field.
        this.thickness = thickness;
    }
    public final void setSqrtclosed(final boolean sqrtclosed) {
        this.sqrtclosed = sqrtclosed;
    }
    public final void setScriptsizemultiplier(final double multiplier) {
        // Replaces the 0.71 starting value with no range check, so zero or a negative number is
        // kept as given.
        this.scriptsizemultiplier = multiplier;
    }
    public final double getScriptMultiplier() {
        // Reads the double field, 0.71 until setScriptsizemultiplier is called; not the String
        // that getScriptSizeMultiplier returns.
        return scriptsizemultiplier;
    }
    /**
     * Read back through getDefaultDir.
     */
    public final void setDir(final String dir) {
        this.dir = dir;
    }
    /**
     * The direction set by the dir attribute or the settings, used when neither the node nor its
     * parent style gives one.
     */
    public final String getDefaultDir() {
        // Returns dir exactly as setDir stored it; null until set, since this field has no
        // default.
        return dir;
    }
    public final String getDecimalpoint() {
        // Returns whatever setDecimalpoint stored, or null if it was never set.
        return decimalpoint;
    }
}
