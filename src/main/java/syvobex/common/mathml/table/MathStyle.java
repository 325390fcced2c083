package syvobex.common.mathml.table;

/**
 * A set of style attributes that can be copied and merged from another set.
 */
public class MathStyle
{
	private String fontName;
	private int fontSize;
	private String fontStyle;
	private String fontColor;
	private String width;
	private String height;
	private String background;
	private String inline;

	public MathStyle()
	{
		// A font size of -1 stands for unset; mergeFrom relies on this value to know when to
		// inherit.
		fontSize = -1;
	}

	public void setFontName( String fontName )
	{
		this.fontName = fontName;
	}

	public String getFontName()
	{
		return fontName;
	}

	public void setFontSize( int fontSize )
	{
		this.fontSize = fontSize;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	public void setFontStyle( String fontStyle )
	{
		this.fontStyle = fontStyle;
	}

	public String getFontStyle()
	{
		return fontStyle;
	}

	public void setFontColor( String fontColor )
	{
		this.fontColor = fontColor;
	}

	public String getFontColor()
	{
		return fontColor;
	}

	public void setBackground( String background )
	{
		this.background = background;
	}

	public String getBackground()
	{
		return background;
	}

	public void setInline( String inline )
	{
		this.inline = inline;
	}

	public String getInline()
	{
		return inline;
	}

	public void setWidth( String width )
	{
		this.width = width;
	}

	public String getWidth()
	{
		return width;
	}

	public void setHeight( String height )
	{
		this.height = height;
	}

	public String getHeight()
	{
		return height;
	}

	/**
	 * Returns a new object having all current settings copied into it.
	 *
	 * @return this object as a new object
	 */
	public MathStyle copy()
	{
		// The new style is built through the setters, so every field, including an unset font
		// size, carries over unchanged.
		MathStyle mathStyle = new MathStyle();
		mathStyle.setFontName( fontName );
		mathStyle.setFontSize( fontSize );
		mathStyle.setFontStyle( fontStyle );
		mathStyle.setFontColor( fontColor );
		mathStyle.setBackground( background );
		mathStyle.setWidth( width );
		mathStyle.setHeight( height );
		mathStyle.setInline( inline );
		return mathStyle;
	}

	/**
	 * Copies any parameters from another style that aren't set locally
	 * into this instance. Strings count as unset when null, the font size
	 * when -1.
	 *
	 * @param fromStyle  a style to copy parameters from
	 */
	public void mergeFrom( MathStyle fromStyle )
	{
		// Values that are set locally always win, so merging from several styles in turn gives
		// priority to the earliest one set.
		if ( fontName == null ) fontName = fromStyle.getFontName();
		if ( fontSize == -1 ) fontSize = fromStyle.getFontSize();
		if ( fontStyle == null ) fontStyle = fromStyle.getFontStyle();
		if ( fontColor == null ) fontColor = fromStyle.getFontColor();
		if ( background == null ) background = fromStyle.getBackground();
		if ( width == null ) width = fromStyle.getWidth();
		if ( height == null ) height = fromStyle.getHeight();
		if ( inline == null ) inline = fromStyle.getInline();
	}
}
