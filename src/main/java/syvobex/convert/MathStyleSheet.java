package syvobex.convert;

import syvobex.common.MathMLStyle;
import syvobex.common.NumberCheck;
import syvobex.common.RenderContext;
import syvobex.common.mathml.LengthParser;
import syvobex.common.mathml.MathEntities;
import syvobex.common.mathml.OperatorDictionary;
import syvobex.common.layout.Annotation;
import syvobex.common.layout.Attributes;
import syvobex.common.model.elements.Border;
import syvobex.common.model.elements.Box;
import syvobex.common.layout.DisplayElement;
import syvobex.common.layout.Enclosure;
import syvobex.common.layout.Fence;
import syvobex.common.model.elements.Fraction;
import syvobex.common.layout.Fraction2;
import syvobex.common.layout.Fraction3;
import syvobex.common.layout.Fraction4;
import syvobex.common.layout.Identifier;
import syvobex.common.layout.LayoutNode;
import syvobex.common.model.elements.Maction;
import syvobex.common.layout.Marker;
import syvobex.common.model.elements.Misc;
import syvobex.common.model.elements.Mover;
import syvobex.common.layout.Mrow;
import syvobex.common.model.elements.Mspace;
import syvobex.common.model.elements.Mstyle;
import syvobex.common.model.elements.Mtext;
import syvobex.common.model.elements.Multiscripts;
import syvobex.common.layout.Operator2;
import syvobex.common.model.elements.Padded;
import syvobex.common.model.elements.Phantom;
import syvobex.common.model.elements.Radical;
import syvobex.common.layout.Scripts;
import syvobex.common.layout.Scripts2;
import syvobex.common.layout.Semantics;
import syvobex.common.model.elements.StringElement;
import syvobex.common.layout.SubSup;
import syvobex.common.layout.Subscript;
import syvobex.common.layout.SwitchElement;
import syvobex.common.model.elements.Symbol;
import syvobex.common.layout.Table2;
import syvobex.common.layout.TableCell;
import syvobex.common.layout.Token;
import syvobex.common.layout.Token2;
import syvobex.common.layout.Underover;
import syvobex.common.model.render.core.bounds.Bounds;
import syvobex.common.mathml.quantifier.MathLayout;
import syvobex.common.nodes.Color2;
import syvobex.common.model.render.core.points.Point;
import syvobex.conversion.mathml2.AnnotationConverter;
import syvobex.conversion.mathml2.AttributesConverter;
import syvobex.conversion.mathml2.BaseConverter;
import syvobex.conversion.mathml2.BorderConverter;
import syvobex.conversion.mathml2.BoxConverter;
import syvobex.conversion.mathml2.EnclosureConverter;
import syvobex.conversion.mathml2.ExpressionConverter;
import syvobex.conversion.mathml2.FenceConverter;
import syvobex.conversion.mathml2.Fraction3Converter;
import syvobex.conversion.mathml2.Fraction4Converter;
import syvobex.conversion.mathml2.FractionConverter;
import syvobex.conversion.mathml2.GroupConverter;
import syvobex.conversion.mathml2.IdentifierConverter;
import syvobex.conversion.mathml2.MarkerConverter;
import syvobex.conversion.mathml2.MultiscriptsConverter;
import syvobex.conversion.mathml2.NaryConverter;
import syvobex.conversion.mathml2.PaddedConverter;
import syvobex.conversion.mathml2.PhantomConverter;
import syvobex.conversion.mathml2.PreSubSupConverter;
import syvobex.conversion.mathml2.RadicalConverter;
import syvobex.conversion.mathml2.RadicalConverter2;
import syvobex.conversion.mathml2.SemanticsConverter;
import syvobex.conversion.mathml2.SpaceConverter;
import syvobex.conversion.mathml2.SpacedConverter;
import syvobex.conversion.mathml2.StyleConverter;
import syvobex.conversion.mathml2.SwitchConverter;
import syvobex.conversion.mathml2.SymbolConverter;
import syvobex.conversion.mathml2.TableCellConverter;
import syvobex.conversion.mathml2.TextConverter;
import syvobex.conversion.mathml2.TokenConverter;
import syvobex.conversion.mathml.MathMode;
import syvobex.conversion.mathml.MathNode;
import syvobex.conversion.mathml.MathOperator;
import syvobex.conversion.mathml.TextElement;
import syvobex.conversion.mathml.TokenElement;
import syvobex.conversion.state.ConverterState;
import syvobex.layout.BoxFactory;
import syvobex.layout2.AlignedLayout;
import syvobex.layout.boxes.FenceLayout;
import syvobex.layout2.FractionLayout2;
import syvobex.layout.boxes.GlyphLayout;
import syvobex.layout2.LineBox;
import syvobex.layout2.MathLayoutNode;
import syvobex.layout2.OperatorLayout;
import syvobex.layout2.PairLayoutHelper;
import syvobex.layout.boxes.Placeholder;
import syvobex.layout2.Row;
import syvobex.layout2.ScriptLayout;
import syvobex.layout2.SpaceBox;
import syvobex.layout2.Table;
import syvobex.shape.LineShape;
import syvobex.shape.PathShape;
import syvobex.shape.ShapeOutline;
import syvobex.shape.ShapeStyle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 *  Border, margin and padding settings of a node, together with static helpers
 *  for entities, strings, MathML parsing, LaTeX splitting and drawing.
 */
public class MathStyleSheet {

	private String paddingBottom;
	private String paddingLeft;
	private String paddingRight;
	private String paddingTop;
	private String borderBottomWidth;
	private String borderLeftWidth;
	private String borderRightWidth;
	private String borderTopWidth;
	private String borderBottomStyle;
	private String borderLeftStyle;
	private String borderRightStyle;
	private String borderTopStyle;
	private Color2 borderBottomColor;
	private Color2 borderLeftColor;
	private Color2 borderRightColor;
	private Color2 borderTopColor;
	private String marginBottom;
	private String marginLeft;
	private String marginRight;
	private String marginTop;
	private String allowedBorderStyles = ",dashed,dotted,solid,";

	/**
	 *  Utility method for converting a String that represents a Hexidecimal encoded
	 *  number to a Character. (e.g. "0041" will be converted to "A".)
	 *
	 * @param  aHex  a hexidecimal Charater code.
	 * @return       the unicode character string
	 */
	public static String toCharFromCode(String aHex) {
		// The cast keeps only the low 16 bits of the parsed code, so the result is always a single
		// char.
		char code = (char) NumberCheck.parseHex(aHex);
		return code + "";
	}

	/**
	 *  Returns the upper-case hexadecimal code of the first character of a string.
	 *
	 * @param  anEntity  a non-empty string
	 * @return           the hexadecimal code of its first character
	 */
	public static String toHexEntity(String anEntity) {
		return toHexString(anEntity.charAt(0));
	}

	public static Color2 parseColor(String aColor) {
		if (aColor == null) {
			return null;
		}

		// The first character is read before any other check, so an empty string is not accepted
		// here.
		if (aColor.charAt(0) != '#') {
			if (aColor != null) {
				if (aColor.charAt(0) != '#') {

					String englishVal = aColor.toLowerCase();

					String entityVals = MathEntities.colorNames;

					// The color table holds entries of the form ";name=HEX;". The offset of 2
					// skips the ";" and the "=" around the name. Any name that is not in the table
					// becomes black.
					if (entityVals.indexOf(";" + englishVal + "=") >= 0) {
						int aStart = entityVals.indexOf(";" + englishVal + "=");
						int aFinish = entityVals.indexOf(";", aStart + 1);
						aColor = "#" + entityVals.substring(aStart + englishVal.length() + 2, aFinish);

					} else {
						aColor = "#000000";
					}

				}
			} else {
				aColor = "#000000";
			}
		}

		// The "#" is dropped. The color keeps both the hex digits and, through normalizeColorName,
		// a name when the table has one.
		String intColorVal = aColor.substring(1, aColor.length());

		return new Color2(intColorVal, normalizeColorName(intColorVal));
	}

	public static String normalizeColorName(String aName) {

		if (aName == null) {
			return null;
		}

		if (aName.charAt(0) == '#') {
			aName = aName.substring(1, aName.length());
		}

		aName = aName.toUpperCase();

		String entityVals = MathEntities.colorNames;

		// This is the reverse lookup: "=HEX;" is found, and the name runs back to the previous
		// ";". Hex values that are not in the table are returned upper-cased and unchanged.
		if (entityVals.indexOf("=" + aName + ";") >= 0) {

			int iStart = entityVals.indexOf("=" + aName + ";");
			int iFinish = entityVals.lastIndexOf(";", iStart);

			aName = entityVals.substring(iFinish + 1, iStart);
		}

		return aName;

	}

	/**
	 *  Decode the String representing a single HTML entity into the
	 *  Unicode String value of the Character. If the Entity is does not begin
	 *  with an ampersand and end with a semicolon, return an empty String.
	 *
	 * @param  anEntity  html entity
	 * @return           the string value for entity, or an empty string
	 */
	public static String decodeEntity(String anEntity) {
		String tempResult;
		// "&#x" must be tested before "&#" because every hex entity also starts with "&#".
		if (anEntity.indexOf("&#x") == 0 && anEntity.indexOf(";") == anEntity.length() - 1) {
			tempResult = toCharFromCode(anEntity.substring(3, anEntity.length() - 1));
		} else if (anEntity.indexOf("&#") == 0 && anEntity.indexOf(";") == anEntity.length() - 1) {
			// A decimal code that does not parse falls back to 0.
			char aChar = (char) NumberCheck.parseInt(anEntity.substring(2, anEntity.length() - 1), 0);
			tempResult = aChar + "";
		} else if (anEntity.indexOf("&") == 0 && anEntity.indexOf(";") == anEntity.length() - 1) {
			// A named entity is looked up without its "&" and ";". An unknown name gives an empty
			// string.
			tempResult = lookupEntityChar(anEntity.substring(1, anEntity.length() - 1));
		} else {
			tempResult = "";
		}
		return toUnicodeString(tempResult);
	}

	/**
	 *  Decodes all entities in a string and normalizes the result.
	 *
	 * @param  aString  original string.
	 * @return          a string with the entities decoded.
	 */
	public static String cleanEntities(String aString) {
		if ((aString == null) || aString.length() == 0) {
			return aString;
		}

		aString = decodeEntitiesExcept(aString, "");
		aString = fixEntityForms(aString);
		aString = toUnicodeString(aString);
		aString = fixCombining(aString);
		aString = normalizeWhitespace(aString);

		return aString;
	}

	/**
	 *  Encode non-ascii charaters as entities.
	 *
	 * @param  aRawString  a String with characters that may be non-ascii
	 * @return             a String with unicode characters turned into their
	 *      entity counterparts.
	 */
	public static String encodeNonAscii(String aRawString) {
		if (aRawString == null) {
			return "";
		}
		StringBuffer output = new StringBuffer("");

		for (int i = 0; i < aRawString.length(); i++) {
			char tempChar = aRawString.charAt(i);
			String tempString = "";
			// Characters above 127 that have no entity name are copied unchanged.
			if (aRawString.charAt(i) > 127) {
				String entityChar = entityForCode(aRawString.charAt(i));
				if (entityChar.length() > 0) {
					tempString = "&" + entityChar + ";";
				} else {
					tempString = tempChar + "";
				}
			} else {
				tempString = tempChar + "";
			}

			output.append(tempString);
		}
		return output.toString();
	}

	/**
	 *  Encode non-ascii charaters as numeric hex entities.
	 *
	 * @param  aRawString  a string possibly containing non-ascii characters
	 * @return             a string with all non-ascii characters replaced with
	 *      hex entities (&#xA7E3;, for example).
	 */
	public static String encodeHexEntities(String aRawString) {
		if (aRawString == null) {
			return "";
		}
		StringBuffer output = new StringBuffer("");

		for (int i = 0; i < aRawString.length(); i++) {
			char tempChar = aRawString.charAt(i);
			String tempString = "";
			if (aRawString.charAt(i) > 127) {
				// Each character above 127 becomes a hex entity. For example, "é" (code E9)
				// becomes "&#xE9;".
				tempString = "&#x" + toHexEntity(tempChar + "").toUpperCase() + ";";
			} else {
				tempString = tempChar + "";
			}

			output.append(tempString);
		}
		return output.toString();
	}

	/**
	 *  Lookup the numerical value that represents a Unicode HTML Entity.
	 *  Returns an empty String if the Entity named cannot be found.
	 *
	 * @param  anEntityName  a named unicode entity such as "copy" or "plus."
	 * @return               the entity value or an empty String
	 */
	public static String lookupEntityValue(String anEntityName) {
		if (anEntityName == null || anEntityName.equals("")) {
			return "";
		}

		// Each table entry has the form ";CODE=name1=name2;". A name is found either as the last
		// alias (followed by ";") or as an earlier one (followed by "="). In both cases the code
		// is the text between the preceding ";" and the first "=".
		String entityVals = MathEntities.entityNames;
		int i;
		int j;
		String code;
		if (entityVals.indexOf("=" + anEntityName + ";") >= 0) {
			i = entityVals.indexOf("=" + anEntityName + ";");
			j = entityVals.lastIndexOf(";", i);

			int k = entityVals.indexOf("=", j);
			code = entityVals.substring(j + 1, k);

		} else if (entityVals.indexOf("=" + anEntityName + "=") >= 0) {
			i = entityVals.indexOf("=" + anEntityName + "=");
			j = entityVals.lastIndexOf(";", i);

			int k = entityVals.indexOf("=", j);
			code = entityVals.substring(j + 1, k);

		} else {
			code = "";
		}

		if (code.equals("")) {
			return "";
		}

		return code;

	}

	/**
	 *  Lookup the char that represents a Unicode HTML Entity. Returns an empty
	 *  String if the Entity named cannot be found.
	 *
	 * @param  anEntityName  a named unicode entity such as "copy" or "plus."
	 * @return               the entity char (e.g. %) or an empty String
	 */
	public static String lookupEntityChar(String anEntityName) {
		String tempVal = lookupEntityValue(anEntityName);
		if (tempVal.equals("")) {
			return "";
		}
		return toCharFromCode(tempVal);
	}

	/**
	 *  Looks up a four-character code beginning with "E" in the combining
	 *  tables and returns the key listed for it, or null if none lists it.
	 */
	public static String lookupCombiningChar(String aCode) {
		// Only four-character codes that start with "E" are looked up. The tables are searched in
		// a fixed order, and the first table that lists the code wins.
		if (aCode != null && aCode.length() == 4 && aCode.indexOf("E") == 0) {
			String combiningCodes = MathEntities.combining6A;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining331;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining333;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining338;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining200A;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining20D2;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combining20E5;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}

			combiningCodes = MathEntities.combiningFE00;
			if (combiningCodes.indexOf("=" + aCode + ";") >= 0) {
				return extractBetween(aCode, combiningCodes);
			}
		}

		return null;
	}

	/**
	 * Rebuilds a string character by character, folding codes above 65536
	 * back into range.
	 *
	 * @param  aCode  the string to rebuild
	 * @return        the rebuilt string
	 */
	public static String toUnicodeString(String aCode) {
		String result = "";

		for (int i = 0; i < aCode.length(); i++) {
			int aChar = aCode.charAt(i);

			// charAt yields values up to 65535, so each character is copied through
			// NumberCheck.toCharString.
			if (aChar > 65536) {
				aChar = aChar - 65536;
			}

			result += NumberCheck.toCharString(aChar);
		}

		return result;
	}

	/**
	 *  Replaces a few special entities and characters with simpler
	 *  equivalents.
	 *
	 * @param  aBaseCode  possibly escaped string
	 * @return            the string with the replacements made
	 */
	public static String replaceSpecialChars(String aBaseCode) {
		String temp = aBaseCode;
		String part;
		char t;
		int start = -1;
		int amp = 0;
		int k = 0;
		do {
			// A negative start makes indexOf search from 0. When an "&" has no later ";", the scan
			// skips one character and goes on.
			amp = temp.indexOf("&", start);
			if (amp >= 0) {
				start = temp.indexOf("&", start);
				k = temp.indexOf(";", start);
				if (k >= 0) {
					part = temp.substring(start, k + 1);

					if (part.equals("&minus;")) {
						part = "-";
					} else if (part.equals("&mid;")) {
						part = "|";
					} else if (part.equals("&emsp13;")) {
						part = " ";
					} else if (part.equals("&par;")) {
						// "&par;" is rewritten as another entity rather than as a character, so it
						// stays encoded in the result.
						part = "&Verbar;";
					} else if (part.equals("&#65279;")) {
						part = "";
					}

					temp = temp.substring(0, start) + part + temp.substring(k + 1);
					// Scanning resumes just after the replacement text.
					start = start + part.length();
				} else {
					start = start + 1;
				}
			}
		} while (amp >= 0);

		// These single characters are mapped after the entity pass, so they are mapped both when
		// given literally and when produced from an entity.
		String mapped = "";
		for (int g = 0; g < temp.length(); g++) {
			t = temp.charAt(g);
			if (t == '\u2212') {
				t = '-';
			}
			if (t == '\u0306') {
				t = '\u23dd';
			}
			if (t == '\u2001') {
				t = ' ';
			}
			if (t == '\u0303') {
				t = '~';
			}

			part = NumberCheck.toCharString(t);
			mapped = mapped + part;
		}
		temp = mapped;

		return temp;
	}

	/**
	 *  Accept Math or g in the form of a string, and strip out namespace declarations
	 *
	 * @param  aRawString  a String with namespace declarations
	 * @return             a String without namespace declarations
	 */
	public static String stripNamespaces(String aRawString) {

		int i = -1;
		int j = -1;
		// Each declaration (" xmlns:" or the default " xmlns=") is cut from " xmlns" up to the
		// first space or ">" after its "http", or after " xmlns" when it has no "http". The loop
		// repeats until no " xmlns" is left.
		while (aRawString.indexOf(" xmlns") >= 0) {
			i = aRawString.indexOf(" xmlns");
			int httpIndex = aRawString.indexOf("http", i);
			if (httpIndex < 0) {
				httpIndex = i + 1;
			}

			j = aRawString.indexOf(" ", httpIndex);
			if (j < 0) {
				j = aRawString.length();
			}

			int tagEnd = aRawString.indexOf(">", httpIndex);
			if (tagEnd >= 0 && tagEnd < j) {
				j = tagEnd;
			}

			aRawString = aRawString.substring(0, i) + aRawString.substring(j, aRawString.length());
		}

		// Once the declarations are gone, the element and attribute prefixes are removed as well.
		aRawString = stripPrefixes(aRawString);
		return aRawString;
	}

	/**
	 *  Like String.trim(), but trims from the left only.
	 *
	 * @param  aString  a non-blank String
	 * @return          the String with left whitespace removed.
	 */
	public static String trimLeading(String aString) {
		// Every character below code 33 counts as whitespace. Space and all control characters are
		// trimmed, but a no-break space (160) is not.
		if (aString.equals("")) {
			return "";
		}
		while (true) {
			if (aString.length() == 0) {
				break;
			}

			if ((int) (aString.charAt(0)) >= 33) {
				break;
			}
			aString = aString.substring(1, aString.length());
		}
		return aString;
	}

	/**
	 *  Like String.trim(), but trims from the right only.
	 *
	 * @param  aString  a non-blank String
	 * @return          the String with right whitespace removed.
	 */
	public static String trimTrailing(String aString) {
		if (aString.equals("")) {
			return "";
		}
		// The input must contain at least one character of code 33 or above; otherwise the loop
		// reaches an empty string and fails.
		while (aString.charAt(aString.length() - 1) < 33) {
			aString = aString.substring(0, aString.length() - 1);
		}
		return aString;
	}

	/**
	 *  Remove pre and trailing whitespace.
	 *
	 * @param  aString  unclean string
	 * @return          clean string.
	 */
	public static String trimWhitespace(String aString) {
		if (aString == null) {
			return null;
		}

		return trimTrailing(trimLeading(aString));
	}

	/**
	 *  Uses XML standards to deal with angle brackets.
	 *
	 * @param  aString  unescaped String
	 * @return          properly escaped String
	 */
	public static String escapeAngleBrackets(String aString) {
		for (int i = 0; i < aString.length(); i++) {
			char aChar = aString.charAt(i);
			String tempS;
			if (aChar == '<') {
				tempS = aString.substring(0, i) + "&lt;";
				aString = tempS + aString.substring(i + 1, aString.length());
				// Adding 3 here and 1 from the loop steps over the four characters of "&lt;" or
				// "&gt;", so the inserted "&" is not looked at again.
				i = i + 3;
			} else if (aChar == '>') {
				tempS = aString.substring(0, i) + "&gt;";
				aString = tempS + aString.substring(i + 1, aString.length());
				i = i + 3;
			}
		}

		return aString;
	}

	/**
	 *  Wraps a string in braces unless it is a single character or starts
	 *  with a backslash.
	 *
	 * @param  aString  an unbracketed string.
	 * @return          a bracketed string.
	 */
	public static String wrapInBraces(String aString) {
		if (aString == null) {
			return "{}";
		}
		// Single characters and single backslash commands are returned bare. For example, "x"
		// stays "x", "\alpha" stays "\alpha", and "ab" and "\alpha + \beta" get braces.
		if (aString.length() == 1) {
			return aString;
		}
		if (aString.matches("\\\\[a-zA-Z]+")) {
			return aString;
		}

		return "{" + aString + "}";
	}

	/**
	 *  Wraps a string in braces unless it already starts with { and ends with }.
	 *
	 * @param  aString  the string to wrap
	 * @return          the braced string
	 */
	public static String wrapInBracesIfNeeded(String aString) {
		if (aString == null) {
			return "{}";
		}

		// The braces are treated as already present only when the string both starts with "{" and
		// ends with "}". Their balance is not checked.
		if (aString.indexOf("{") == 0 && aString.lastIndexOf("}") == aString.length() - 1) {
			return aString;
		}

		return "{" + aString + "}";
	}

	/**
	 *  Replace tabs and line returns with spaces, turn multiple spaces into a
	 *  single space, remove leading and trailing spaces.
	 *
	 * @param  aString  the uncleaned string
	 * @return          the cleaner string
	 */
	private static String normalizeWhitespace(String aString) {
		aString = replaceAllOccurrences(aString, toCharFromCode("2003"), " ");
		aString = replaceAllOccurrences(aString, "\t", " ");
		aString = replaceAllOccurrences(aString, "\n", " ");
		String tempString = "\r";

		// The first pass turns "\r" into a space. Later passes collapse double spaces until none
		// are left. For "a\r  b" the passes give "a   b", then "a  b", then "a b".
		do {
			aString = replaceAllOccurrences(aString, tempString, " ");
			tempString = "  ";
		} while (aString.indexOf("  ") >= 0);

		aString = trimWhitespace(aString);
		// No-break spaces are turned into plain spaces only after trimming, so spaces they produce
		// at the ends are kept.
		aString = replaceAllOccurrences(aString, toCharFromCode("A0"), " ");
		aString = replaceAllOccurrences(aString, toCharFromCode("FFA0"), " ");
		return aString;
	}

	/**
	 * Draw a root symbol.
	 *
	 * @param m         the layout where the graphics will be drawn
	 * @param b         the layout bounds of the root symbol
	 * @param style     the mathml style
	 * @param thickness thickness of the line
	 * @param c         the color of the root symbol
	 * @param xOffset   the width of the stretched sign
	 * @return          the xOffset
	 */
	public static int drawRootSign(MathLayout m, Bounds b, MathMLStyle style, int thickness, Color2 c, int xOffset) {

		char sqrtChar = ')';

		drawStretchedChar(m, sqrtChar + "", new Bounds(b.getX(), b.getY(), xOffset, b.getHeight()), style, "ltr");

		// The bar is one twentieth of the sign's height. For example, a height of 40 gives 2.
		double line1Thickness = b.getHeight() / 20.0;

		PathShape p = new PathShape(c);

		p.moveTo(b.getX(), b.getY() + 0.0);
		// The top bar is traced as an outline from the sign's top-left corner to the right edge
		// and back along a band of the given thickness. It covers the stretched sign plus the
		// content width.
		p.lineTo(b.getX() + line1Thickness + b.getWidth() + xOffset - thickness, b.getY() + 0.0);

		p.lineTo(b.getX() + line1Thickness + b.getWidth() + xOffset - thickness, b.getY() + 0.0 + thickness);

		p.lineTo(b.getX() + (0.8 * thickness), b.getY() + 0.0 + thickness);
		p.setWidth((int) (line1Thickness + b.getWidth() + xOffset - thickness));

		m.getExtras().add(p);

		return xOffset;
	}

	/**
	 *  Looks for Latex curly-braced expressions such as: { ... { ..} .. }.
	 *  Uses a recursive technique.
	 *
	 * @param  aNode   starting node.
	 * @param  aCode   the code to be checked for nested blocks
	 * @return         the index of the closing brace, or 0
	 */
	private static int splitBraceBlocks(MathNode aNode, String aCode) {
		if (aCode != null && aCode.length() > 0) {
			TokenElement blockNode = null;
			int aLength = 0;
			int thisLength = 0;
			char tempChar;
			do {

				tempChar = aCode.charAt(aLength);
				if (tempChar == '{') {
					aLength++;
					TokenElement bracedNode = new TokenElement("block");
					bracedNode.setBraced(true);
					aNode.getChildren().add(bracedNode);

					// The recursive call returns the position of the closing brace within the
					// substring it was given. Adding the opening offset and 1 moves past that
					// brace. For "{ab}c": aLength is 1 after the "{", the call on "ab}c" returns
					// 2, and thisLength is 1+1+2=4, which is the index of "c".
					thisLength = 1 + aLength + splitBraceBlocks(bracedNode, aCode.substring(aLength, aCode.length()));
					// Clearing blockNode makes text after a braced group start a new plain block
					// instead of extending the one before the group.
					blockNode = null;
					aLength = thisLength;
				} else if (tempChar == '}') {
					// A closing brace ends this level and reports how far it got. The caller uses
					// that value to resume after the brace.
					return aLength;
				} else {
					if (blockNode == null) {
						blockNode = new TokenElement("block");
						aNode.getChildren().add(blockNode);
					}

					// An escaped brace "\{" or "\}" is a character of the block, not a group.
					if (tempChar == '\\' && aLength + 1 < aCode.length() && "{}".indexOf(aCode.charAt(aLength + 1)) >= 0) {
						aLength++;
					}
					aLength++;

					// The block content is always the run from thisLength (the end of the last
					// braced group) up to the current position, so it grows one character at a
					// time.
					blockNode.setContent(aCode.substring(thisLength, aLength));
				}
			} while (aLength < aCode.length());
		}

		return 0;

	}

	/**
	 *  Uses indexOf, but skips a "$" escaped with a backslash.
	 *
	 * @param  aString       String to be checked
	 * @param  aSubstring    substring in the String to be checked
	 * @param  fromLocation  starting point of checks
	 * @return               the index of the unescaped substring, or -1
	 */
	private static int indexOfUnescaped(String aString, String aSubstring, int fromLocation) {
		// A negative fromLocation searches from 0. Only "$" has an escape rule: a "$" preceded by
		// a backslash is skipped. Every other substring returns its first match.
		int i = -1;
		do {
			i = aString.indexOf(aSubstring, fromLocation);

			if (i >= 0) {
				if ("$".equals(aSubstring)) {
					if (i > 0) {
						if (aString.charAt(i - 1) == '\\') {
							fromLocation = i + 1;
						} else {
							return i;
						}
					} else {
						return i;
					}
				} else {
					return i;
				}
			}
		} while (i >= 0);

		return -1;
	}

	/**
	 * Replaces a base character followed by a combining mark with the
	 * character listed for that pair in the combining tables.
	 */
	private static String fixCombining(String aCode) {
		if (aCode == null || aCode.length() < 2) {
			return aCode;
		}

		// Each combining mark is processed in its own pass, in this fixed order. A result from one
		// pass can become the base character for a later pass.
		aCode = replaceCharCodes(aCode, "6A", MathEntities.combining6A);
		aCode = replaceCharCodes(aCode, "331", MathEntities.combining331);
		aCode = replaceCharCodes(aCode, "333", MathEntities.combining333);
		aCode = replaceCharCodes(aCode, "338", MathEntities.combining338);
		aCode = replaceCharCodes(aCode, "200A", MathEntities.combining200A);
		aCode = replaceCharCodes(aCode, "20D2", MathEntities.combining20D2);
		aCode = replaceCharCodes(aCode, "20E5", MathEntities.combining20E5);
		aCode = replaceCharCodes(aCode, "FE00", MathEntities.combiningFE00);

		return aCode;
	}

	/**
	 * Finds namespace prefixes inside tags and strips them out.
	 *
	 * @param aString A possibly prefixed string
	 * @return a copy of the input string with the prefixes stripped out.
	 */
	private static String stripPrefixes(String aString) {
		String tagPart;
		for (int i = aString.indexOf("<"); i >= 0; i = aString.indexOf("<", i + tagPart.length())) {

			int j = aString.indexOf(">", i);
			if (j == -1) {
				break;
			}
			tagPart = aString.substring(i, j);
			int offset = 1;
			// For a closing tag, the prefix starts after "</" instead of "<".
			if (tagPart.indexOf("</") == 0) {
				offset = 2;
			}

			// Only a colon in the tag name marks a prefixed tag; one after a space is in an
			// attribute (style="color:red") and leaves the tag as it is.
			if (tagPart.indexOf(":") >= 0 && tagPart.substring(offset, tagPart.indexOf(":")).indexOf(" ") < 0) {
				String prefix = tagPart.substring(offset, tagPart.indexOf(":"));
				// The prefix taken from the tag name is removed everywhere in that tag. Any
				// remaining attribute prefixes are then removed back to the preceding space.
				tagPart = replaceAllOccurrences(tagPart, prefix + ":", "");
				tagPart = stripColonPrefixes(tagPart);
				aString = aString.substring(0, i) + tagPart + aString.substring(j, aString.length());
			}

		}

		return aString;
	}

	/**
	 * Removes the prefix in front of each colon, back to the preceding space.
	 *
	 * @param aString A possibly prefixed string
	 * @return a copy of the input string with the prefixes stripped out.
	 */
	private static String stripColonPrefixes(String aString) {

		//removes colons in a string. e.g.:
		//<wedding ceremon:bride />
		//will be stripped
		//<wedding bride />
		while (aString.indexOf(":") != -1) {
			int i = aString.indexOf(":");
			int j = aString.lastIndexOf(" ", i);
			// A colon with no space before it ends the stripping and leaves the rest of the string
			// as it is.
			if (j == -1) {
				return aString;
			}

			aString = aString.substring(0, j + 1) + aString.substring(i + 1, aString.length());
		}

		return aString;
	}

	/**
	 * Translates a character code into the name of its entity.
	 *
	 * @param anInt the character code
	 * @return the entity name of the given char, or an empty string.
	 */
	public static String entityForCode(int anInt) {
		String tempCode = Integer.toHexString(anInt).toUpperCase();

		java.util.List tempResults = new ArrayList();

		if (!tempCode.equals("")) {
			//strip out leading 0's
			while (tempCode.indexOf("0") == 0) {
				tempCode = tempCode.substring(1, tempCode.length());
			}

			tempCode = tempCode.toUpperCase();

			if (tempCode.equals("20D7")) {
				tempCode = "2192";
			} else if (tempCode.equals("8407")) {
				tempCode = "8594";
			}

			//four-digit codes starting with D are listed with a leading 1
			if (tempCode.length() == 4 && tempCode.substring(0, 1).equals("D")) {
				tempCode = "1" + tempCode;
			}

			String codeVals = MathEntities.entityNames;

			int i = codeVals.indexOf(";" + tempCode + "=");
			if (i >= 0) {
				// i points at the ";" of ";CODE=", so the names begin at i + 2 + code length.
				// Several aliases are split on "=", and only the first alias is returned.
				i = i + 2;
				int j = i + tempCode.length();
				int k = codeVals.indexOf(";", j);

				String toEntity = codeVals.substring(j, k);
				String[] entityNames = toEntity.split("=");
				for (int n = 0; n < entityNames.length; n++) {
					tempResults.add(entityNames[n]);
				}
			}
		}

		if (tempResults.size() == 0) {
			return "";
		}

		return (String) tempResults.get(0);
	}

	/**
	 * Converts the children of a node and joins the results; leading
	 * whitespace of a result is trimmed when the text so far ends in a space.
	 *
	 * @param aNode A layout node
	 * @param state The state of the conversion system.
	 *
	 * @return The result of the rendering.
	 */
	public static String renderChildren(LayoutNode aNode, ConverterState state) {
		StringBuffer buffer = new StringBuffer("");

		List children = aNode.getChildren();

		if (children != null) {
			for (int i = 0; i < children.size(); ++i) {
				String converted = convertNode((LayoutNode) children.get(i), state);

				if (buffer.toString().length() > 0) {
					String soFar = buffer.toString();
					// When the text so far ends in a space, the next child's leading whitespace is
					// trimmed, so that adjacent children do not produce doubled spaces.
					if (soFar.lastIndexOf(" ") == soFar.length() - 1) {
						converted = trimLeading(converted);
					}
				}
				buffer.append(converted);
			}
		}

		return buffer.toString();
	}

	/**
	 * Decode all html entities except those that appear in the exempt list.
	 *
	 * @param aString the raw entity coded string.
	 * @param anExemptList a comma separated list of entities to keep.
	 * @return the string with the entities decoded.
	 */
	public static String decodeEntitiesExcept(String aString, String anExemptList) {
		int start = -1;
		while (true) {
			// After a replacement, start moves past the decoded text, so an entity is decoded once:
			// "&amp;lt;" gives "&lt;", not "<". An undecodable or exempt entity advances start by one.
			if (aString.indexOf("&", start) >= 0) {

				start = aString.indexOf("&", start);
				int finish = aString.indexOf(";", start);
				if (finish >= 0) {
					finish = finish + 1;
					String originalString = aString.substring(start, finish);
					String tempString = decodeEntity(originalString);
					// The exempt list holds whole entities between commas, for example
					// ",&lt;,&gt;,". An entity listed there stays encoded even if it could be
					// decoded.
					if (tempString.length() > 0 && anExemptList.indexOf("," + originalString + ",") == -1) {
						aString = aString.substring(0, start) + tempString + aString.substring(finish);
						start = start + tempString.length();
					} else {
						start = start + 1;
					}
				} else {
					start = start + 1;
				}
			} else {
				break;
			}
		}
		return aString;
	}

	/**
	 * Removes the string found between a start token and
	 * end token (inclusive) from the given string.
	 *
	 * @param original the original string
	 * @param beginMark begin mark
	 * @param endMark end mark
	 * @return the string with the mark-up between begin and end marks
	 * removed.
	 */
	public static String removeBetween(String original, String beginMark, String endMark) {
		// Each removal cuts from the first begin mark through the next end mark. A begin mark with
		// no end mark after it stops the loop and is left in the string.
		while (true) {
			int begin = original.indexOf(beginMark);

			if (begin < 0) {
				return original;
			}
			int end = original.indexOf(endMark, begin);
			if (end == -1) {
				break;
			}
			original = original.substring(0, begin) + original.substring(end + endMark.length(), original.length());
		}

		return original;
	}

	/**
	 * Converts a layout node with the converter matching its type.
	 *
	 * @param aNode a layout node
	 * @param state the state of the conversion process.
	 * @return A string representing the node, or an empty string
	 */
	public static String convertNode(LayoutNode aNode, ConverterState state) {
		// Each converter receives its own copy of the state, so changes it makes do not reach
		// siblings or the caller.
		ConverterState temp = state.copy();

		// The first matching instanceof wins. A subtype must be tested before any supertype it
		// shares a converter branch with. Nodes that match no branch give an empty string.
		if (aNode instanceof Annotation) {
			return new AnnotationConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Phantom) {
			return new PhantomConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Token) {
			return new TokenConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Fence) {
			return new FenceConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Radical) {
			return new RadicalConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Mrow) {
			return new GroupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Table2) {
			return new BaseConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Mtext) {
			return new TextConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Operator2) {
			return new SpacedConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Mspace) {
			return new SpaceConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Subscript) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof SwitchElement) {
			return new SwitchConverter().renderContent(aNode, temp);
		} else if (aNode instanceof StringElement) {
			return new TextConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Fraction3) {
			return new Fraction3Converter().renderContent(aNode, temp);
		} else if (aNode instanceof Identifier) {
			return new IdentifierConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Marker) {
			return new MarkerConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Enclosure) {
			return new EnclosureConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Scripts) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Underover) {
			return new NaryConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Fraction4) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof TableCell) {
			return new TableCellConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Phantom) {
			return new PhantomConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Scripts2) {
			return new RadicalConverter2().renderContent(aNode, temp);
		} else if (aNode instanceof Padded) {
			return new PaddedConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Mstyle) {
			return new StyleConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Maction) {
			return new SwitchConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Fraction) {
			return new FractionConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Border) {
			return new BorderConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Symbol) {
			return new SymbolConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Box) {
			return new BoxConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Attributes) {
			return new AttributesConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Semantics) {
			return new SemanticsConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Fraction2) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Mover) {
			return new Fraction4Converter().renderContent(aNode, temp);
		} else if (aNode instanceof Token2) {
			return new ExpressionConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Multiscripts) {
			return new MultiscriptsConverter().renderContent(aNode, temp);
		} else if (aNode instanceof DisplayElement) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof Misc) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		} else if (aNode instanceof SubSup) {
			return new PreSubSupConverter().renderContent(aNode, temp);
		}
		return "";
	}

	/**
	 * Builds the indentation prefix for the current level.
	 *
	 * @param aContext the render context
	 * @return four spaces per indent level, or an empty string.
	 */
	public static String indentString(RenderContext aContext) {
		// Indentation is added only when the context is formatted, at four spaces per indent
		// level.
		if (!aContext.isFormatted()) {
			return "";
		}

		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < aContext.getIndentLevel(); i++) {
			result.append("    ");
		}
		return result.toString();
	}

	/**
	 * Method charAtAsString.
	 *
	 * @param aString a non-null string
	 * @param aNdx    the position in the string
	 * @return the hexadecimal code of the character at point aNdx, or empty
	 *      string, if it is an invalid location.
	 */
	public static String charAtAsString(String aString, int aNdx) {
		// An out-of-range index gives an empty string instead of an exception.
		if (aNdx > aString.length() - 1 || aNdx < 0) {
			return "";
		}

		return toHexString((int) aString.charAt(aNdx));
	}

	/**
	 * If the character at aNdx is aCharAt and is followed by aLongerVersion,
	 * replaces the character with anEntity.
	 *
	 * @param aString a non-null string
	 * @param aNdx    the position in the string
	 * @param aCharAt the expected character at the provided index
	 * @param aLongerVersion the text expected after the character
	 * @param anEntity the text put in place of the character
	 * @return the string, changed if it matched.
	 */
	private static String replaceAtIfMatch(String aString, int aNdx, int aCharAt, String aLongerVersion, String anEntity) {
		// aNdx must be a valid index. The change is made only when the character at aNdx matches
		// and aLongerVersion follows it in full.
		if (aString.charAt(aNdx) != aCharAt) {
			return aString;
		}
		int eNdx = aNdx + 1;//position of next character

		if (aString.length() < (eNdx + aLongerVersion.length())) {
			return aString;
		}

		String newNext = aString.substring(eNdx, eNdx + aLongerVersion.length());
		if (newNext.equals(aLongerVersion)) {
			aString = aString.substring(0, aNdx) + anEntity + aLongerVersion + aString.substring(eNdx + aLongerVersion.length(), aString.length());
		}

		return aString;
	}

	/**
	 * Replaces the first occurrence of oldPart at or after pos.
	 */
	public static String replaceFrom(String original, int pos, String oldPart, String newPart) {
		// Only the first match at or after pos is replaced.
		int first = original.indexOf(oldPart, pos);

		if (first != -1) {
			original = original.substring(0, first) + newPart + original.substring(first + oldPart.length(), original.length());
		}

		return original;
	}

	/**
	 * Returns the code unchanged if the context is not formatted,
	 * otherwise the code with a new line character at the end.
	 *
	 * @param aCode the code to be terminated
	 * @param state the render context
	 * @return the string, unchanged or with a new line character
	 */
	public static String appendNewlineIf(String aCode, RenderContext state) {
		if (!state.isFormatted()) {
			return aCode;
		} else {
			return aCode + "\n";
		}
	}

	/** Same as {@link #indentString(RenderContext)}. */
	public static String indent(RenderContext aContext) {
		return indentString(aContext);
	}

	/** Same as {@link #indentString(RenderContext)}. */
	public static String indentOf(RenderContext aContext) {
		return indentString(aContext);
	}

	/** Same as {@link #indentString(RenderContext)}. */
	public static String prefix(RenderContext aContext) {
		return indentString(aContext);
	}

	/** Same as {@link #indentString(RenderContext)}. */
	public static String prefixStyle(RenderContext aContext) {
		return indentString(aContext);
	}

	/** Same as {@link #appendNewlineIf(String, RenderContext)}. */
	public static String tagEnd(String aCode, RenderContext state) {
		return appendNewlineIf(aCode, state);
	}

	/** Same as {@link #appendNewlineIf(String, RenderContext)}. */
	public static String tagSuffix(String aCode, RenderContext state) {
		return appendNewlineIf(aCode, state);
	}

	/** Same as {@link #appendNewlineIf(String, RenderContext)}. */
	public static String suffix(String aCode, RenderContext state) {
		return appendNewlineIf(aCode, state);
	}

	/** Same as {@link #appendNewlineIf(String, RenderContext)}. */
	public static String attributes(String aCode, RenderContext state) {
		return appendNewlineIf(aCode, state);
	}

	/**
	 *  Decodes all html entities except those in the exempt list, normalizes
	 *  the result and then decodes the exempt entities as well.
	 *
	 * @param  aString        the raw entity coded string.
	 * @param  anExemptList   a comma separated list of entities.
	 * @return                the decoded string.
	 */
	public static String normalizeEntities(String aString, String anExemptList) {
		if (aString == null || aString.length() == 0) {
			return aString;
		}

		aString = decodeEntitiesExcept(aString, anExemptList);
		aString = fixEntityForms(aString);
		aString = toUnicodeString(aString);
		aString = fixCombining(aString);
		aString = normalizeWhitespace(aString);

		// The exempt entities are decoded last, after whitespace normalization and the
		// combining-mark pass, so the characters they produce go through none of those steps.
		String[] exempt = anExemptList.split(",");
		for (int i = 0; i < exempt.length; i++) {
			String tempStr = exempt[i];
			if (tempStr.length() > 0) {
				String convertedVal = decodeEntity(tempStr);
				if (convertedVal.length() > 0) {
					aString = replaceAllOccurrences(aString, tempStr, convertedVal);
				}
			}
		}

		return aString;
	}

	private static String joinBorderPart(String aWidth, String aStyle, Color2 aColor) {
		String result = aWidth;

		// The "medium" width and the color "#000000" are left out of the output. For example,
		// "medium solid" with black becomes "solid".
		if (aWidth == null || aWidth.equals("medium")) {
			result = "";
		}

		if (aStyle != null) {
			result += " " + aStyle;
		}

		if (aColor != null) {
			String hexColor = aColor.toHexString();
			if (!hexColor.equals("#000000")) {
				result += " " + hexColor;
			}
		}
		return trimWhitespace(result);
	}

	public static String replaceAllOccurrences(String aString, String oldPart, String newPart) {
		int from = -1;
		while (true) {
			// An indexOf with a negative start searches from 0. Each later search starts after the
			// inserted text, so a newPart that contains oldPart is not replaced again. oldPart
			// must not be empty.
			from = aString.indexOf(oldPart, from);
			if (from == -1) {
				break;
			}

			aString = aString.substring(0, from) + newPart + aString.substring(from + oldPart.length(), aString.length());
			from = from + newPart.length();
		}
		return aString;
	}

	public static void cleanTree(MathTreeNode rootNode) {
		cleanText(rootNode);
	}

	public static void removeChildAt(MathTreeNode rootNode, int j) {
		rootNode.removeChild(j);
	}

	public static void putAttr(MathTreeNode nod, String key, String value) {
		nod.putAttribute(key, value);
	}

	/**
	 * Recursively rebuilds the debug lines, borders and background of the
	 * layout nodes.
	 */
	public static void applyDecorations(MathLayoutNode aNode) {
		int i = 0;

		// Glyph layouts get no decorations themselves, but their children are still visited below.
		if (!(aNode instanceof GlyphLayout)) {
			LayoutNode node = aNode.getNode();
			MathStyleSheet sheet = node.getColorSet();
			// The decorations are rebuilt from scratch on every call, so calling this again does
			// not add them twice.
			aNode.getChildren().clear();
			List decorations = aNode.getChildren();

			// The debug lines are drawn only when the style asks for them and the line position is
			// above BoxFactory.UNSET.
			if (node.getStyle().isDrawBaseline() && aNode.getDescent() > BoxFactory.UNSET) {
				LineShape copyLine = new LineShape();

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth(1.0);
				copyLine.setStrokeColor(new Color2("FF0000", "red"));
				copyLine.setX(0);
				copyLine.setY(aNode.getDescent());
				copyLine.setX2(aNode.getTotalWidth() - 1);
				copyLine.setY2(aNode.getDescent());

				// Every shape is inserted at index 0, so the order is reversed: the background
				// added last ends up first in the list.
				decorations.add(0, copyLine);
			}

			if (node.getStyle().isDrawSuperscriptline() && aNode.getInnerWidth() > BoxFactory.UNSET) {
				LineShape copyLine = new LineShape();

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth(1.0);
				copyLine.setStrokeColor(new Color2("0000FF", "blue"));
				copyLine.setX(0);
				copyLine.setY(aNode.getInnerWidth());
				copyLine.setX2(aNode.getTotalWidth() - 1);
				copyLine.setY2(aNode.getInnerWidth());

				decorations.add(0, copyLine);
			}

			if (node.getStyle().isDrawAxisline() && aNode.getAscent() > BoxFactory.UNSET) {
				LineShape copyLine = new LineShape();

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth(1.0);
				copyLine.setStrokeColor(new Color2("00FF00", "green"));
				copyLine.setX(0);
				copyLine.setY(aNode.getAscent());
				copyLine.setX2(aNode.getTotalWidth() - 1);
				copyLine.setY2(aNode.getAscent());

				decorations.add(0, copyLine);
			}

			// Each side is drawn only when its own width is positive. The line is centred on the
			// border band by offsetting it by halfOfOdd of the width.
			if (aNode.getTopBorderWidth() > 0) {
				LineShape copyLine = new LineShape();
				int borderTop = aNode.getTopBorderWidth();
				int halfTop = halfOfOdd(borderTop);

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth((double) borderTop);
				copyLine.setStrokeColor(sheet.getTopColor());
				copyLine.setStrokeStyle(sheet.getTopStyle());
				copyLine.setX(aNode.getLeftMargin());
				copyLine.setY(aNode.getTopMargin() + halfTop);
				copyLine.setX2(aNode.getTotalWidth() - aNode.getRightMargin());
				copyLine.setY2(aNode.getTopMargin() + halfTop);

				decorations.add(0, copyLine);
			}

			if (aNode.getLeftBorderWidth() > 0) {
				LineShape copyLine = new LineShape();
				int borderLeft = aNode.getLeftBorderWidth();
				int halfLeft = halfOfOdd(borderLeft);

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth((double) borderLeft);
				copyLine.setStrokeColor(sheet.getLeftColor());
				copyLine.setStrokeStyle(sheet.getLeftStyle());
				copyLine.setX(aNode.getLeftMargin() + halfLeft);
				copyLine.setY(aNode.getTopMargin());
				copyLine.setX2(aNode.getLeftMargin() + halfLeft);
				copyLine.setY2(aNode.getTotalHeight() - aNode.getBottomMargin());

				decorations.add(0, copyLine);
			}

			if (aNode.getBottomBorderWidth() > 0) {
				LineShape copyLine = new LineShape();
				int borderBottom = aNode.getBottomBorderWidth();
				int halfBottom = halfOfOdd(borderBottom);

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth((double) borderBottom);
				copyLine.setStrokeColor(sheet.getBottomColor());
				copyLine.setStrokeStyle(sheet.getBottomStyle());
				copyLine.setX(aNode.getLeftMargin());
				// The bottom line sits inside the bottom margin. For example, with height 50,
				// bottom margin 2 and width 3, y = 50 - 2 + 1 - 3 = 46.
				copyLine.setY(aNode.getTotalHeight() - aNode.getBottomMargin() + halfBottom - borderBottom);
				copyLine.setX2(aNode.getTotalWidth() - aNode.getRightMargin());
				copyLine.setY2(aNode.getTotalHeight() - aNode.getBottomMargin() + halfBottom - borderBottom);

				decorations.add(0, copyLine);
			}

			if (aNode.getRightBorderWidth() > 0) {
				LineShape copyLine = new LineShape();
				int borderRight = aNode.getRightBorderWidth();
				int halfRight = halfOfOdd(borderRight);

				copyLine.setAntiAliased(false);
				copyLine.setStrokeWidth((double) borderRight);
				copyLine.setStrokeColor(sheet.getRightColor());
				copyLine.setStrokeStyle(sheet.getRightStyle());
				// The right line is placed the same way inside the right margin. For example, with
				// width 80, right margin 0 and border width 3, x = 80 - 0 - 3 + 1 = 78.
				copyLine.setX(aNode.getTotalWidth() - aNode.getRightMargin() - borderRight + halfRight);
				copyLine.setY(aNode.getTopMargin());
				copyLine.setX2(aNode.getTotalWidth() - aNode.getRightMargin() - borderRight + halfRight);
				copyLine.setY2(aNode.getTotalHeight() - aNode.getBottomMargin());

				decorations.add(0, copyLine);
			}

			// The background fills the area inside the margins and is parsed from the style's
			// bgcolor text.
			if (node.getStyle().getBgcolor() != null) {
				Color2 myColor = parseColor(node.getStyle().getBgcolor());

				ShapeOutline background = new ShapeOutline();
				background.setStrokeWidth(0);
				background.setFilled(true);
				background.setFillColor(myColor);
				background.setX(aNode.getLeftMargin());
				background.setY(aNode.getTopMargin());
				background.setWidth(aNode.getTotalWidth() - aNode.getRightMargin() - aNode.getLeftMargin());
				background.setHeight(aNode.getTotalHeight() - aNode.getBottomMargin() - aNode.getTopMargin());

				decorations.add(0, background);
			}

		}

		MathLayout aLayout = aNode.getLayoutBox();
		for (; i < aLayout.getItems().size(); i++) {
			applyDecorations((MathLayoutNode) aLayout.getItems().get(i));
		}
	}

	/**
	 * Sets the form of an operator node, or of the single visible child found
	 * below a node; nodes with several visible children get their forms
	 * assigned by position.
	 */
	private static void applyOperatorForm(MathLayoutNode bLayout, String aDefault) {
		MathLayout aLayout = bLayout.getLayoutBox();

		// An explicit form on the operator node takes priority over the form suggested by its
		// position.
		if (bLayout instanceof OperatorLayout) {
			Operator2 oNode = (Operator2) ((OperatorLayout) bLayout).getNode();
			if (oNode.getIndentalign() != null) {
				aDefault = oNode.getIndentalign();
			}

			oNode.getOperatorInfo().setForm(aDefault);
		} else if (bLayout instanceof LineBox) {
			return;
		}
		// A node with a single visible child passes the suggested form down to that child. With
		// several visible children, forms are assigned again by position.
		if (countVisibleChildren(bLayout) == 1) {
			for (int i = 0; i < aLayout.getItems().size(); i++) {
				MathLayoutNode child = (MathLayoutNode) aLayout.getItems().get(i);
				if (!isSkippable(child)) {
					applyOperatorForm(child, aDefault);
					return;
				}
			}
			return;
		}
		assignOperatorForms(bLayout);
	}

	/**
	 * Assigns prefix, infix and postfix forms to the children of a node and,
	 * for tables, lines up the spacing of operators that start a row.
	 */
	public static void assignOperatorForms(MathLayoutNode aNode) {
		MathLayout aLayout = aNode.getLayoutBox();
		int visibleChildren = countVisibleChildren(aNode);
		if (visibleChildren == 0) {
			return;
		}
		// A lone child is taken as infix unless it is one of the script, aligned, fence, pair,
		// space or fraction layouts, which get postfix. Note that the lone child is item 0, not
		// the first visible item.
		if (visibleChildren == 1) {
			MathLayoutNode onlyChild = (MathLayoutNode) aLayout.getItems().get(0);
			if (!(onlyChild instanceof ScriptLayout) && !(onlyChild instanceof AlignedLayout) && !(onlyChild instanceof FenceLayout)
					&& !(onlyChild instanceof PairLayoutHelper) && !(onlyChild instanceof SpaceBox)
					&& !(onlyChild instanceof FractionLayout2)) {
				applyOperatorForm(onlyChild, "infix");
			} else {
				applyOperatorForm(onlyChild, "postfix");
			}
		} else if (visibleChildren > 1) {
			// The first visible child becomes prefix, the last becomes postfix, and every other
			// visible child becomes infix.
			MathLayoutNode first = null;
			for (int i = 0; i < aLayout.getItems().size(); i++) {
				MathLayoutNode candidate = (MathLayoutNode) aLayout.getItems().get(i);
				if (!isSkippable(candidate)) {
					first = candidate;
					applyOperatorForm(candidate, "prefix");
					break;
				}
			}

			MathLayoutNode last = null;
			for (int size = aLayout.getItems().size(); size > 0; size--) {
				MathLayoutNode candidate = (MathLayoutNode) aLayout.getItems().get(size - 1);
				if (!isSkippable(candidate)) {
					last = candidate;
					applyOperatorForm(candidate, "postfix");
					break;
				}
			}

			for (int i = 0; i < aLayout.getItems().size(); i++) {
				MathLayoutNode middle = (MathLayoutNode) aLayout.getItems().get(i);
				if (middle != first && middle != last && !isSkippable(middle)) {
					applyOperatorForm(middle, "infix");
				}
			}
		}

		// In a table, an operator that starts a row copies the left and right spacing of a
		// reference operator, so that rows line up.
		if (aNode instanceof Table) {
			Row previousRow = (Row) aLayout.getItems().get(0);
			for (int i = 1; i < aLayout.getItems().size(); i++) {
				Row row = (Row) aLayout.getItems().get(i);
				List rowItems = row.getLayoutBox().getItems();
				List previousItems = previousRow.getLayoutBox().getItems();
				MathLayoutNode firstItem = (MathLayoutNode) rowItems.get(0);
				if (firstItem instanceof OperatorLayout) {
					OperatorLayout operator = (OperatorLayout) firstItem;
					Mrow rowNode = (Mrow) row.getNode();
					MathLayoutNode reference;
					// The reference is either an operator looked up by id from the root of the
					// layout tree, or the first item of the previous row when that item is an
					// operator.
					if ("id".equals(rowNode.getAlignment())) {
						// search from the root of the layout tree
						MathLayoutNode root = row.getParent();
						if (root == null) {
							root = row;
						} else {
							while (root.getParent() != null) {
								root = root.getParent();
							}
						}
						reference = root.findByName(rowNode.getIdRef());
					} else if (previousItems.size() > 0) {
						reference = (MathLayoutNode) previousItems.get(0);
						if (!(reference instanceof OperatorLayout)) {
							reference = null;
						}
					} else {
						reference = null;
					}

					if (reference instanceof OperatorLayout) {
						OperatorLayout referenceOperator = (OperatorLayout) reference;
						operator.setLeadingSpace(referenceOperator.getLeadingSpace());
						operator.setTrailingSpace(referenceOperator.getTrailingSpace());
					} else if ("rtl".equals(row.getDirection())) {
						operator.setTrailingSpace(0);
					} else {
						operator.setLeadingSpace(0);
					}
				}
				previousRow = row;
			}
		}
	}

	private static int countVisibleChildren(MathLayoutNode aNode) {
		MathLayout aLayout = aNode.getLayoutBox();
		int count = 0;
		for (int i = 0; i < aLayout.getItems().size(); i++) {
			if (!isSkippable((MathLayoutNode) aLayout.getItems().get(i))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Placeholders are always skipped. Tables and rows are skipped only when none of their
	 * children are visible, which is checked recursively.
	 */
	private static boolean isSkippable(MathLayoutNode aNode) {
		if (aNode instanceof Placeholder) {
			return true;
		}
		if (!(aNode instanceof Table) && !(aNode instanceof Row)) {
			return false;
		}
		return countVisibleChildren(aNode) == 0;
	}

	/**
	 * Utility method for converting a MathML XML string into
	 * an internal representation.
	 *
	 * @param aMathML a mathML string
	 * @return the tree representation of the mathml string
	 */
	public static MathTreeNode parseMathXml(String aMathML) {
		StringBuffer xmlHeader = new StringBuffer();
		xmlHeader.append("<?xml version='1.0' encoding=\"UTF-8\"?>");
		xmlHeader.append("<!DOCTYPE mathml[<!ENTITY amp \"&#38;\">]>");

		// Every ampersand is escaped before parsing so that entity references such as "&alpha;"
		// reach the tree as literal text instead of failing as undeclared entities. The header
		// declares only "amp", which is the one entity the escaped text then needs.
		String output = xmlHeader.toString() + aMathML.replaceAll("&", "&amp;");

		try {
			// Validation is off, and element-content and boundary whitespace are both kept, so
			// that buildTree alone decides which whitespace text survives.
			SAXBuilder b = new SAXBuilder(false);
			b.setIgnoringElementContentWhitespace(false);
			b.setIgnoringBoundaryWhitespace(false);

			Document mathDocument = b.build(new StringReader(output));
			org.jdom2.Element rootElement = mathDocument.getRootElement();
			return buildTree(rootElement);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	private static MathTreeNode buildTree(Content content) {
		MathTreeNode node = new MathTreeNode();

		if (content instanceof Text) {

			Text t = (Text) content;

			// A whitespace-only text node is dropped unless its parent element has an attribute
			// named "space" (looked up without a namespace) whose value is "preserve".
			if (t.getText().trim().length() == 0) {

				Element parent = ((Element) content.getParent());
				if (parent.getAttribute("space") == null || !"preserve".equals(parent.getAttribute("space").getValue())) {
					return null;
				}
			}
			node.setText(t.getText());
		}

		if (content instanceof Element) {
			Element e = (Element) content;
			node.setName(e.getName());

			ListIterator<Content> i = e.getContent().listIterator();

			int count = 0;
			while (i.hasNext()) {
				Content child = i.next();

				MathTreeNode childNode = buildTree(child);

				if (childNode != null) {
					// The index counts only the children that are kept, so dropped whitespace
					// leaves no gaps in the numbering.
					childNode.setIndex(count);
					childNode.setParent(node);
					node.addChild(childNode);
					count++;
				}
			}

			// Attributes are copied after the children, so the children already have their indexes
			// when the attributes are set.
			List<Attribute> attributes = e.getAttributes();
			for (int ii = 0; ii < attributes.size(); ii++) {
				Attribute attribute = attributes.get(ii);
				node.putAttribute(attribute.getName(), attribute.getValue());
			}
			return node;
		}
		return node;
	}

	/**
	 * Maps a point of a glyph outline into the bounds. The outline's y axis is
	 * mirrored unless yFlip is set.
	 */
	private static Point computeOffset(String toX, String toY, boolean flipIt, boolean yFlip, boolean centerVert, boolean centerHor, String[] curves, Bounds bounds) {
		boolean useVertical = false;
		double screenSizeX = NumberCheck.parseDouble(curves[0], 0.0);
		double screenSizeY = NumberCheck.parseDouble(curves[1], 0.0);
		double dX = NumberCheck.parseDouble(toX, 0.0);
		double dY = NumberCheck.parseDouble(toY, 0.0);

		// curves[0] and curves[1] are the outline's own width and height. The larger ratio is used
		// as the common factor, so the outline fits the bounds on both axes. For example, an
		// outline of 1000x2000 in bounds of 100x100 gives xFactor 10, yFactor 20 and factor 20.
		double xFactor = screenSizeX / bounds.getWidth();
		double yFactor = screenSizeY / bounds.getHeight();
		double factor = Math.max(xFactor, yFactor);

		// centred both ways: a relatively wider outline is centred horizontally
		if (!centerVert || !centerHor || !(xFactor < yFactor)) {
			useVertical = centerVert;
		}

		// Outline y values grow upward, so they are mirrored unless yFlip already asks for the
		// flipped image.
		if (!yFlip) {
			dY = screenSizeY - dY;
		}

		if (flipIt) {
			dX = screenSizeX - dX;
		}

		if (useVertical) {
			double unusedVertical = bounds.getHeight() - (screenSizeY / factor);
			// The unused space is added only to points in the far half. This stretches the glyph's
			// middle to fill the bounds while both ends keep their shape.
			if (unusedVertical > 0 && dY > screenSizeY / 2) {
				return new Point(bounds.getX() + (dX / factor), bounds.getY() + (dY / factor) + unusedVertical);
			}
			return new Point(bounds.getX() + (dX / factor), bounds.getY() + (dY / factor));
		}
		if (centerHor) {
			double unusedHorizontal = bounds.getWidth() - (screenSizeX / factor);
			if (unusedHorizontal > 0 && dX > screenSizeX / 2) {
				return new Point(bounds.getX() + (dX / factor) + unusedHorizontal, bounds.getY() + (dY / factor));
			}
			return new Point(bounds.getX() + (dX / factor), bounds.getY() + (dY / factor));
		}
		// Without centring, each axis is scaled on its own, so the outline is distorted to fill
		// the bounds exactly.
		return new Point(bounds.getX() + (dX / xFactor), bounds.getY() + (dY / yFactor));
	}

	public static String toHexString(int code) {
		return Integer.toHexString(code).toUpperCase();
	}

	public void setPaddingShorthand(String aShorthandValue) {
		//length values for top, right, bottom, and left separated by a space
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		// The values follow CSS order: top, right, bottom, left. One value sets all four sides,
		// two set vertical and horizontal, and three set top, horizontal and bottom. The input is
		// split on single spaces, so repeated spaces produce empty values.
		String tempString[] = aShorthandValue.split(" ");
		if (tempString.length == 1) {
			paddingBottom = tempString[0];
			paddingTop = tempString[0];
			paddingLeft = tempString[0];
			paddingRight = tempString[0];
		} else if (tempString.length == 2) {
			paddingBottom = tempString[0];
			paddingTop = tempString[0];
			paddingLeft = tempString[1];
			paddingRight = tempString[1];
		} else if (tempString.length == 3) {
			paddingBottom = tempString[2];
			paddingTop = tempString[0];
			paddingLeft = tempString[1];
			paddingRight = tempString[1];
		} else if (tempString.length > 3) {
			paddingBottom = tempString[2];
			paddingTop = tempString[0];
			paddingLeft = tempString[3];
			paddingRight = tempString[1];
		}
		return;
	}

	public void setPaddingTop(String aValue) {
		paddingTop = aValue;
	}

	public void setPaddingBottom(String aValue) {
		paddingBottom = aValue;
	}

	public void setPaddingRight(String aValue) {
		paddingRight = aValue;
	}

	public void setPaddingLeft(String aValue) {
		paddingLeft = aValue;
	}

	public int borderBottomWidthPx(double fontMeasure) {
		// The stored length text is converted to whole pixels using the given font measure.
		return LengthParser.roundedLength(borderBottomWidth, fontMeasure);
	}

	public void setBottomColor(Color2 aColor) {
		borderBottomColor = aColor;
	}

	/**
	 * Only the widths are checked. A style or color set without a width does not count as a
	 * border.
	 */
	public boolean hasBorder() {
		return borderBottomWidth != null || borderLeftWidth != null || borderRightWidth != null || borderTopWidth != null;
	}

	public int borderLeftWidthPx(double fontMeasure) {
		return LengthParser.roundedLength(borderLeftWidth, fontMeasure);
	}

	public void setLeftColor(Color2 aColor) {
		borderLeftColor = aColor;
	}

	public boolean hasMargin() {
		return marginBottom != null || marginLeft != null || marginRight != null || marginTop != null;
	}

	public int borderRightWidthPx(double fontMeasure) {
		return LengthParser.roundedLength(borderRightWidth, fontMeasure);
	}

	public void setRightColor(Color2 aColor) {
		borderRightColor = aColor;
	}

	public boolean hasPadding() {
		return paddingBottom != null || paddingLeft != null || paddingRight != null || paddingTop != null;
	}

	public int borderTopWidthPx(double fontMeasure) {
		return LengthParser.roundedLength(borderTopWidth, fontMeasure);
	}

	public void setTopColor(Color2 aColor) {
		borderTopColor = aColor;
	}

	public int marginBottomPx(double fontMeasure) {
		return LengthParser.roundedLength(marginBottom, fontMeasure);
	}

	public int marginLeftPx(double fontMeasure) {
		return LengthParser.roundedLength(marginLeft, fontMeasure);
	}

	public int marginRightPx(double fontMeasure) {
		return LengthParser.roundedLength(marginRight, fontMeasure);
	}

	public int marginTopPx(double fontMeasure) {
		return LengthParser.roundedLength(marginTop, fontMeasure);
	}

	public int paddingBottomPx(double fontMeasure) {
		return LengthParser.roundedLength(paddingBottom, fontMeasure);
	}

	public int paddingLeftPx(double fontMeasure) {
		return LengthParser.roundedLength(paddingLeft, fontMeasure);
	}

	public int paddingRightPx(double fontMeasure) {
		return LengthParser.roundedLength(paddingRight, fontMeasure);
	}

	public int paddingTopPx(double fontMeasure) {
		return LengthParser.roundedLength(paddingTop, fontMeasure);
	}

	public void setBorder(String aShorthandValue) {
		//width, style and color for all four sides
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		aShorthandValue = trimWhitespace(aShorthandValue.toLowerCase());
		String tempString[] = null;
		// An empty or null shorthand clears the width, style and color of every side.
		if (aShorthandValue.length() > 0) {
			tempString = filterTokens(aShorthandValue.split(" "));
		}

		if (tempString == null) {
			borderBottomWidth = null;
			borderTopWidth = null;
			borderLeftWidth = null;
			borderRightWidth = null;
			borderBottomStyle = null;
			borderTopStyle = null;
			borderLeftStyle = null;
			borderRightStyle = null;
			borderBottomColor = null;
			borderTopColor = null;
			borderLeftColor = null;
			borderRightColor = null;
		}

		else if (tempString.length == 1) {
			// A single length sets only the widths. A single style or color sets the widths to
			// "medium" together with that style or color.
			if (LengthParser.isLength(tempString[0])) {
				borderBottomWidth = tempString[0];
				borderTopWidth = tempString[0];
				borderLeftWidth = tempString[0];
				borderRightWidth = tempString[0];
			} else {
				int iStyle = allowedBorderStyles.indexOf("," + tempString[0] + ",");
				borderBottomWidth = "medium";
				borderTopWidth = "medium";
				borderLeftWidth = "medium";
				borderRightWidth = "medium";
				if (iStyle >= 0) {
					borderBottomStyle = tempString[0];
					borderTopStyle = tempString[0];
					borderLeftStyle = tempString[0];
					borderRightStyle = tempString[0];
				} else {
					borderBottomColor = parseColor(tempString[0]);
					borderTopColor = parseColor(tempString[0]);
					borderLeftColor = parseColor(tempString[0]);
					borderRightColor = parseColor(tempString[0]);
				}
			}
		} else if (tempString.length == 2) {
			// In a pair, a leading length is followed by either a style or a color. Without a
			// leading length, the pair is read as a style and a color with a "medium" width.
			if (LengthParser.isLength(tempString[0])) {
				borderBottomWidth = tempString[0];
				borderTopWidth = tempString[0];
				borderLeftWidth = tempString[0];
				borderRightWidth = tempString[0];
				if (allowedBorderStyles.indexOf("," + tempString[1] + ",") >= 0) {
					borderBottomStyle = tempString[1];
					borderTopStyle = tempString[1];
					borderLeftStyle = tempString[1];
					borderRightStyle = tempString[1];
				} else {
					borderBottomColor = parseColor(tempString[1]);
					borderTopColor = parseColor(tempString[1]);
					borderLeftColor = parseColor(tempString[1]);
					borderRightColor = parseColor(tempString[1]);
				}
			}

			else {
				borderBottomWidth = "medium";
				borderTopWidth = "medium";
				borderLeftWidth = "medium";
				borderRightWidth = "medium";
				borderBottomStyle = tempString[0];
				borderTopStyle = tempString[0];
				borderLeftStyle = tempString[0];
				borderRightStyle = tempString[0];
				borderBottomColor = parseColor(tempString[1]);
				borderTopColor = parseColor(tempString[1]);
				borderLeftColor = parseColor(tempString[1]);
				borderRightColor = parseColor(tempString[1]);

			}
		} else if (tempString.length >= 3) {
			// With three or more tokens, the first three are read as width, style and color in
			// that order, and any extra tokens are ignored.
			borderBottomWidth = tempString[0];
			borderTopWidth = tempString[0];
			borderLeftWidth = tempString[0];
			borderRightWidth = tempString[0];
			borderBottomStyle = tempString[1];
			borderTopStyle = tempString[1];
			borderLeftStyle = tempString[1];
			borderRightStyle = tempString[1];
			borderBottomColor = parseColor(tempString[2]);
			borderTopColor = parseColor(tempString[2]);
			borderLeftColor = parseColor(tempString[2]);
			borderRightColor = parseColor(tempString[2]);

		}
		return;
	}

	/**
	 * This follows the same rules as setBorder, but only for the top side. An empty value clears
	 * the top side's width, style and color.
	 */
	public void setBorderTopShorthand(String aValue) {
		if (aValue == null) {
			aValue = "";
		}
		aValue = trimWhitespace(aValue.toLowerCase());
		String myTokens[] = null;
		if (aValue.length() > 0) {
			myTokens = filterTokens(aValue.split(" "));
		}

		if (myTokens == null) {
			borderTopWidth = null;
			borderTopStyle = null;
			borderTopColor = null;
			return;
		} else if (myTokens.length == 1) {
			if (LengthParser.isLength(myTokens[0])) {
				borderTopWidth = myTokens[0];
				return;
			}
			int iStyle = allowedBorderStyles.indexOf("," + myTokens[0] + ",");
			borderTopWidth = "medium";

			if (iStyle >= 0) {
				borderTopStyle = myTokens[0];
			} else {
				borderTopColor = parseColor(myTokens[0]);
			}

		} else if (myTokens.length == 2) {
			if (LengthParser.isLength(myTokens[0])) {
				borderTopWidth = myTokens[0];

				if (allowedBorderStyles.indexOf("," + myTokens[1] + ",") >= 0) {
					borderTopStyle = myTokens[1];
				} else {
					borderTopColor = parseColor(myTokens[1]);
				}
			} else {
				borderTopWidth = "medium";
				borderTopStyle = myTokens[0];
				borderTopColor = parseColor(myTokens[1]);
			}
		} else if (myTokens.length >= 3) {
			borderTopWidth = myTokens[0];
			borderTopStyle = myTokens[1];
			borderTopColor = parseColor(myTokens[2]);
		}
		return;
	}

	/**
	 * This follows the same rules as setBorder, but only for the bottom side.
	 */
	public void setBorderBottomShorthand(String aValue) {
		if (aValue == null) {
			aValue = "";
		}
		aValue = trimWhitespace(aValue.toLowerCase());
		String myTokens[] = null;
		if (aValue.length() > 0) {
			myTokens = filterTokens(aValue.split(" "));
		}

		if (myTokens == null) {
			borderBottomWidth = null;
			borderBottomStyle = null;
			borderBottomColor = null;
			return;
		} else if (myTokens.length == 1) {
			if (LengthParser.isLength(myTokens[0])) {
				borderBottomWidth = myTokens[0];
				return;
			}
			int iStyle = allowedBorderStyles.indexOf("," + myTokens[0] + ",");
			borderBottomWidth = "medium";

			if (iStyle >= 0) {
				borderBottomStyle = myTokens[0];
			} else {
				borderBottomColor = parseColor(myTokens[0]);
			}

		} else if (myTokens.length == 2) {
			if (LengthParser.isLength(myTokens[0])) {
				borderBottomWidth = myTokens[0];

				if (allowedBorderStyles.indexOf("," + myTokens[1] + ",") >= 0) {
					borderBottomStyle = myTokens[1];
				} else {
					borderBottomColor = parseColor(myTokens[1]);
				}
			} else {
				borderBottomWidth = "medium";
				borderBottomStyle = myTokens[0];
				borderBottomColor = parseColor(myTokens[1]);
			}
		} else if (myTokens.length >= 3) {
			borderBottomWidth = myTokens[0];
			borderBottomStyle = myTokens[1];
			borderBottomColor = parseColor(myTokens[2]);
		}
		return;
	}

	/**
	 * This follows the same rules as setBorder, but only for the left side.
	 */
	public void setBorderLeftShorthand(String aValue) {
		if (aValue == null) {
			aValue = "";
		}
		aValue = trimWhitespace(aValue.toLowerCase());
		String myTokens[] = null;
		if (aValue.length() > 0) {
			myTokens = filterTokens(aValue.split(" "));
		}

		if (myTokens == null) {
			borderLeftWidth = null;
			borderLeftStyle = null;
			borderLeftColor = null;
			return;
		} else if (myTokens.length == 1) {
			if (LengthParser.isLength(myTokens[0])) {
				borderLeftWidth = myTokens[0];
				return;
			}
			int iStyle = allowedBorderStyles.indexOf("," + myTokens[0] + ",");
			borderLeftWidth = "medium";
			if (iStyle >= 0) {
				borderLeftStyle = myTokens[0];
			} else {
				borderLeftColor = parseColor(myTokens[0]);
			}

		} else if (myTokens.length == 2) {
			if (LengthParser.isLength(myTokens[0])) {
				borderLeftWidth = myTokens[0];
				if (allowedBorderStyles.indexOf("," + myTokens[1] + ",") >= 0) {
					borderLeftStyle = myTokens[1];
				} else {
					borderLeftColor = parseColor(myTokens[1]);
				}
			} else {
				borderLeftWidth = "medium";
				borderLeftStyle = myTokens[0];
				borderLeftColor = parseColor(myTokens[1]);
			}
		} else if (myTokens.length >= 3) {
			borderLeftWidth = myTokens[0];
			borderLeftStyle = myTokens[1];
			borderLeftColor = parseColor(myTokens[2]);
		}
		return;
	}

	/**
	 * This follows the same rules as setBorder, but only for the right side.
	 */
	public void setBorderRightShorthand(String aValue) {
		if (aValue == null) {
			aValue = "";
		}
		aValue = trimWhitespace(aValue.toLowerCase());
		String myTokens[] = null;
		if (aValue.length() > 0) {
			myTokens = filterTokens(aValue.split(" "));
		}

		if (myTokens == null) {
			borderRightWidth = null;
			borderRightStyle = null;
			borderRightColor = null;
			return;
		} else if (myTokens.length == 1) {
			if (LengthParser.isLength(myTokens[0])) {
				borderRightWidth = myTokens[0];
				return;
			}
			int iStyle = allowedBorderStyles.indexOf("," + myTokens[0] + ",");
			borderRightWidth = "medium";

			if (iStyle >= 0) {
				borderRightStyle = myTokens[0];
			} else {
				borderRightColor = parseColor(myTokens[0]);
			}

		} else if (myTokens.length == 2) {
			if (LengthParser.isLength(myTokens[0])) {
				borderRightWidth = myTokens[0];

				if (allowedBorderStyles.indexOf("," + myTokens[1] + ",") >= 0) {
					borderRightStyle = myTokens[1];
				} else {
					borderRightColor = parseColor(myTokens[1]);
				}
			} else {
				borderRightWidth = "medium";
				borderRightStyle = myTokens[0];
				borderRightColor = parseColor(myTokens[1]);
			}
		} else if (myTokens.length >= 3) {
			borderRightWidth = myTokens[0];
			borderRightStyle = myTokens[1];
			borderRightColor = parseColor(myTokens[2]);
		}
		return;
	}

	public String getBottomStyle() {
		// Styles are always returned in lower case, or as null when none is set.
		if (borderBottomStyle != null) {
			return borderBottomStyle.toLowerCase();
		}
		return borderBottomStyle;
	}

	public String getLeftStyle() {
		if (borderLeftStyle != null) {
			return borderLeftStyle.toLowerCase();
		}
		return borderLeftStyle;
	}

	public String getRightStyle() {
		if (borderRightStyle != null) {
			return borderRightStyle.toLowerCase();
		}
		return borderRightStyle;
	}

	public String getTopStyle() {
		if (borderTopStyle != null) {
			return borderTopStyle.toLowerCase();
		}
		return borderTopStyle;
	}

	public void setBorderTopColor(String aColor) {
		borderTopColor = parseColor(aColor);
	}

	public void setBorderBottomColor(String aColor) {
		borderBottomColor = parseColor(aColor);
	}

	public void setBorderLeftColor(String aColor) {
		borderLeftColor = parseColor(aColor);
	}

	public void setBorderRightColor(String aColor) {
		borderRightColor = parseColor(aColor);
	}

	public Color2 getBottomColor() {
		return borderBottomColor;
	}

	public Color2 getLeftColor() {
		return borderLeftColor;
	}

	public Color2 getRightColor() {
		return borderRightColor;
	}

	public Color2 getTopColor() {
		return borderTopColor;
	}

	public String toCssString() {
		String outputString = "";

		if (hasBorder()) {
			// When all four sides have equal widths, styles and colors, a single "border:"
			// declaration is written. Otherwise each non-empty side is written on its own.
			if (equalsNullable(borderTopWidth, borderBottomWidth)
					&& equalsNullable(borderTopWidth, borderLeftWidth)
					&& equalsNullable(borderTopWidth, borderRightWidth)

					&& equalsNullable(borderTopStyle, borderBottomStyle)
					&& equalsNullable(borderTopStyle, borderLeftStyle)
					&& equalsNullable(borderTopStyle, borderRightStyle)

					&& sameColor(borderTopColor, borderBottomColor)
					&& sameColor(borderTopColor, borderLeftColor)
					&& sameColor(borderTopColor, borderRightColor)) {
				String borderString = joinBorderPart(borderTopWidth, borderTopStyle, borderTopColor);
				if (borderString.length() > 0) {
					outputString = "" + "border:" + borderString + ";";
				}
			} else {
				String topBorderString = joinBorderPart(borderTopWidth, borderTopStyle, borderTopColor);
				if (topBorderString.length() > 0) {
					outputString = "border-top:" + topBorderString + ";";
				}

				String bottomBorderString = joinBorderPart(borderBottomWidth, borderBottomStyle, borderBottomColor);
				if (bottomBorderString.length() > 0) {
					outputString = outputString + "border-bottom:" + bottomBorderString + ";";
				}

				String leftBorderString = joinBorderPart(borderLeftWidth, borderLeftStyle, borderLeftColor);
				if (leftBorderString.length() > 0) {
					outputString = outputString + "border-left:" + leftBorderString + ";";
				}

				String rightBorderString = joinBorderPart(borderRightWidth, borderRightStyle, borderRightColor);
				if (rightBorderString.length() > 0) {
					outputString = outputString + "border-right:" + rightBorderString + ";";
				}
			}
		}

		if (hasMargin()) {
			if (equalsNullable(marginTop, marginBottom)
					&& equalsNullable(marginTop, marginLeft)
					&& equalsNullable(marginTop, marginRight)) {
				String margin = marginTop;
				if (margin != null && margin.length() > 0) {
					outputString = outputString + "margin:" + margin + ";";
				}
			} else {
				if (marginTop != null && marginTop.length() > 0) {
					outputString = outputString + "margin-top:" + marginTop + ";";
				}
				if (marginBottom != null && marginBottom.length() > 0) {
					outputString = outputString + "margin-bottom:" + marginBottom + ";";
				}
				if (marginLeft != null && marginLeft.length() > 0) {
					outputString = outputString + "margin-left:" + marginLeft + ";";
				}
				if (marginRight != null && marginRight.length() > 0) {
					outputString = outputString + "margin-right:" + marginRight + ";";
				}
			}
		}

		if (hasPadding()) {
			if (equalsNullable(paddingTop, paddingBottom)
					&& equalsNullable(paddingTop, paddingLeft)
					&& equalsNullable(paddingTop, paddingRight)) {

				String padding = paddingTop;
				if (padding != null && padding.length() > 0) {
					outputString = outputString + "padding:" + padding + ";";
				}
			} else {
				if (paddingTop != null && paddingTop.length() > 0) {
					outputString = outputString + "padding-top:" + paddingTop + ";";
				}
				if (paddingBottom != null && paddingBottom.length() > 0) {
					outputString = outputString + "padding-bottom:" + paddingBottom + ";";
				}
				if (paddingLeft != null && paddingLeft.length() > 0) {
					outputString = outputString + "padding-left:" + paddingLeft + ";";
				}
				if (paddingRight != null && paddingRight.length() > 0) {
					outputString = outputString + "padding-right:" + paddingRight + ";";
				}
			}
		}

		outputString = trimWhitespace(outputString);

		// A style sheet that produces no declarations returns null instead of an empty string.
		if (outputString.length() == 0) {
			outputString = null;
		}

		return outputString;
	}

	public void setBorderBottomStyle(String aValue) {
		borderBottomStyle = aValue;
	}

	public void setBorderLeftStyle(String aValue) {
		borderLeftStyle = aValue;
	}

	public void setBorderRightStyle(String aValue) {
		borderRightStyle = aValue;
	}

	public void setBorderTopStyle(String aValue) {
		borderTopStyle = aValue;
	}

	public void setBorderTopWidth(String aValue) {
		borderTopWidth = aValue;
	}

	public void setBorderBottomWidth(String aValue) {
		borderBottomWidth = aValue;
	}

	public void setBorderLeftWidth(String aValue) {
		borderLeftWidth = aValue;
	}

	public void setBorderRightWidth(String aValue) {
		borderRightWidth = aValue;
	}

	//values for top, right, bottom, and left separated by a space
	public void setBorderColorShorthand(String aShorthandValue) {
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		// The colors follow CSS order (top, right, bottom, left), and each value is parsed into a
		// color. A null value is parsed as empty.
		String tempString[] = aShorthandValue.split(" ");
		if (tempString.length == 1) {
			borderBottomColor = parseColor(tempString[0]);
			borderTopColor = parseColor(tempString[0]);
			borderLeftColor = parseColor(tempString[0]);
			borderRightColor = parseColor(tempString[0]);
		} else if (tempString.length == 2) {
			borderBottomColor = parseColor(tempString[0]);
			borderTopColor = parseColor(tempString[0]);
			borderLeftColor = parseColor(tempString[1]);
			borderRightColor = parseColor(tempString[1]);
		} else if (tempString.length == 3) {
			borderBottomColor = parseColor(tempString[2]);
			borderTopColor = parseColor(tempString[0]);
			borderLeftColor = parseColor(tempString[1]);
			borderRightColor = parseColor(tempString[1]);
		} else if (tempString.length > 3) {
			borderBottomColor = parseColor(tempString[2]);
			borderTopColor = parseColor(tempString[0]);
			borderLeftColor = parseColor(tempString[3]);
			borderRightColor = parseColor(tempString[1]);
		}
		return;
	}

	public void setBorderStyleShorthand(String aShorthandValue) {
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		// The styles follow CSS order (top, right, bottom, left). The values are stored as given
		// and are not checked against the allowed styles.
		String tempString[] = aShorthandValue.split(" ");
		if (tempString.length == 1) {
			borderBottomStyle = tempString[0];
			borderTopStyle = tempString[0];
			borderLeftStyle = tempString[0];
			borderRightStyle = tempString[0];
		} else if (tempString.length == 2) {
			borderBottomStyle = tempString[0];
			borderTopStyle = tempString[0];
			borderLeftStyle = tempString[1];
			borderRightStyle = tempString[1];
		} else if (tempString.length == 3) {
			borderBottomStyle = tempString[2];
			borderTopStyle = tempString[0];
			borderLeftStyle = tempString[1];
			borderRightStyle = tempString[1];
		} else if (tempString.length > 3) {
			borderBottomStyle = tempString[2];
			borderTopStyle = tempString[0];
			borderLeftStyle = tempString[3];
			borderRightStyle = tempString[1];
		}
		return;
	}

	public void setBorderWidthShorthand(String aShorthandValue) {
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		// The widths follow CSS order (top, right, bottom, left). The values are stored as given
		// and are not checked to be lengths.
		String tempString[] = aShorthandValue.split(" ");
		if (tempString.length == 1) {
			borderBottomWidth = tempString[0];
			borderTopWidth = tempString[0];
			borderLeftWidth = tempString[0];
			borderRightWidth = tempString[0];
		} else if (tempString.length == 2) {
			borderBottomWidth = tempString[0];
			borderTopWidth = tempString[0];
			borderLeftWidth = tempString[1];
			borderRightWidth = tempString[1];
		} else if (tempString.length == 3) {
			borderBottomWidth = tempString[2];
			borderTopWidth = tempString[0];
			borderLeftWidth = tempString[1];
			borderRightWidth = tempString[1];
		} else if (tempString.length > 3) {
			borderBottomWidth = tempString[2];
			borderTopWidth = tempString[0];
			borderLeftWidth = tempString[3];
			borderRightWidth = tempString[1];
		}
		return;
	}

	public void setMarginShorthand(String aShorthandValue) {
		if (aShorthandValue == null) {
			aShorthandValue = "";
		}
		// The margins follow CSS order (top, right, bottom, left).
		String tempString[] = aShorthandValue.split(" ");
		if (tempString.length == 1) {
			marginBottom = tempString[0];
			marginTop = tempString[0];
			marginLeft = tempString[0];
			marginRight = tempString[0];
		} else if (tempString.length == 2) {
			marginBottom = tempString[0];
			marginTop = tempString[0];
			marginLeft = tempString[1];
			marginRight = tempString[1];
		} else if (tempString.length == 3) {
			marginBottom = tempString[2];
			marginTop = tempString[0];
			marginLeft = tempString[1];
			marginRight = tempString[1];
		} else if (tempString.length > 3) {
			marginBottom = tempString[2];
			marginTop = tempString[0];
			marginLeft = tempString[3];
			marginRight = tempString[1];
		}
		return;
	}

	public void setMarginTop(String aValue) {
		marginTop = aValue;
	}

	public void setMarginBottom(String aValue) {
		marginBottom = aValue;
	}

	public void setMarginRight(String aValue) {
		marginRight = aValue;
	}

	public void setMarginLeft(String aValue) {
		marginLeft = aValue;
	}

	/**
	 * aKey must appear as "=aKey;" in keySearch. The result is the text between the preceding ";"
	 * and that "=".
	 */
	private static String extractBetween(String aKey, String keySearch) {
		int i = keySearch.indexOf("=" + aKey + ";");
		int j = keySearch.lastIndexOf(";", i);
		return keySearch.substring(j + 1, i);
	}

	private static boolean sameColor(Color2 colorOne, Color2 colorTwo) {
		if (colorOne == null && colorTwo == null) {
			return true;
		}

		return colorOne != null && colorTwo != null && colorOne.getRgb() == colorTwo.getRgb();
	}

	private static boolean equalsNullable(String aStr, String bStr) {
		// Two nulls count as equal. A null and a non-null value never do.
		if (aStr == null && bStr == null) {
			return true;
		}
		if (aStr != null && bStr != null) {
			return aStr.equals(bStr);
		}

		return false;
	}

	/**
	 *  Draws a stretched operator into the layout, using the outline data of
	 *  the operator dictionary.
	 *
	 * @param m       layout to draw in
	 * @param aString the String that represents the math operator
	 * @param bounds  the bounds to draw the sign in
	 * @param style   the Mathml style applied to the sign
	 * @param textDir the text direction (rtl or ltr).
	 * @return        whether an outline was found
	 */
	public static boolean drawStretchedChar(MathLayout m, String aString, Bounds bounds, MathMLStyle style, String textDir) {

		boolean flipIt = false;
		boolean yFlip = false;
		boolean verticalCentered = false;
		boolean horizontalCentered = false;

		// Only single characters are looked up. A longer or null string draws nothing and returns
		// false.
		if (aString == null || aString.length() > 1) {
			return false;
		}

		String dictEntry = OperatorDictionary.lookupByCode(aString);

		if (dictEntry == null) {
			return false;
		}

		String[] dictTokens = dictEntry.split(" ");

		// Entries of kind "sym", "eq" or "eqs" are aliases. Their suffix sets the flips (V:
		// horizontal, H: vertical, B: both), and token 2 names the entry that holds the real
		// outline.
		if (dictTokens[1].indexOf("sym") == 0 || dictTokens[1].equals("eq") || dictTokens[1].indexOf("eqs") == 0) {
			if (dictTokens[1].equals("symV") || dictTokens[1].equals("eqsV")) {
				flipIt = true;
			}

			if (dictTokens[1].equals("symH") || dictTokens[1].equals("eqsH")) {
				yFlip = true;
			}

			if (dictTokens[1].equals("symB") || dictTokens[1].equals("eqsB")) {
				yFlip = true;
				flipIt = true;
			}

			String lookupCode = dictTokens[2];

			String outlineEntry = OperatorDictionary.findDictionaryEntry(lookupCode);
			dictTokens = outlineEntry.split(" ");
		}

		// The kind of the resolved entry selects centring: SV is vertical, SH is horizontal, SB is
		// both.
		if (dictTokens[1].equals("SV")) {
			verticalCentered = true;
		} else if (dictTokens[1].equals("SH")) {
			horizontalCentered = true;
		} else if (dictTokens[1].equals("SB")) {
			verticalCentered = true;
			horizontalCentered = true;
		}

		// Right-to-left text reverses the horizontal flip, including a flip that came from an
		// alias.
		if ("rtl".equals(textDir)) {
			flipIt = !flipIt;
		}

		// Token 2 of the resolved entry is the outline size as "width/height". From token 3 on,
		// each "P{...}" token is one path.
		String[] curves = dictTokens[2].split("/");
		double factor = Math.max(NumberCheck.parseDouble(curves[0], 0.0) / bounds.getWidth(),
				NumberCheck.parseDouble(curves[1], 0.0) / bounds.getHeight());

		Color2 c = parseColor(style.getColor());

		for (int i = 3; i < dictTokens.length; i++) {
			if (dictTokens[i].indexOf("P{") == 0) {
				String pathSpec = dictTokens[i].substring(2, dictTokens[i].length() - 1);
				String[] moreTokens = pathSpec.split(",");

				// The first part of a path is its start point "x/y". Each later part is "C:" for a
				// curve with two points, "L:" for a line to a point, or "R:" for a filled circle
				// given as "x/y/radius".
				String[] startTokens = moreTokens[0].split("/");

				Point aPoint = computeOffset(startTokens[0], startTokens[1], flipIt, yFlip, verticalCentered, horizontalCentered, curves, bounds);

				PathShape path = new PathShape(c);

				// The size of the path is set to the far corner of the bounds, not to the width
				// and height of the bounds.
				path.setHeight((int) (bounds.getY() + bounds.getHeight()));
				path.setWidth((int) (bounds.getX() + bounds.getWidth()));
				path.moveTo(aPoint.getX(), aPoint.getY());

				for (int l = 1; l < moreTokens.length; l++) {
					String[] coords = moreTokens[l].substring(2, moreTokens[l].length()).split("/");
					if (moreTokens[l].indexOf("C:") == 0) {
						Point end = computeOffset(coords[0], coords[1], flipIt, yFlip, verticalCentered, horizontalCentered, curves, bounds);
						Point control = computeOffset(coords[2], coords[3], flipIt, yFlip, verticalCentered, horizontalCentered, curves, bounds);
						// The second coordinate pair of a "C:" part is passed to curveTo first,
						// and the first pair second.
						path.quadTo(control.getX(), control.getY(), end.getX(), end.getY());
					} else if (moreTokens[l].indexOf("L:") == 0) {
						aPoint = computeOffset(coords[0], coords[1], flipIt, yFlip, verticalCentered, horizontalCentered, curves, bounds);
						path.lineTo(aPoint.getX(), aPoint.getY());
					} else if (moreTokens[l].indexOf("R:") == 0) {
						double radius = NumberCheck.parseDouble(coords[2], 0.0);
						aPoint = computeOffset(coords[0], coords[1], flipIt, yFlip, verticalCentered, horizontalCentered, curves, bounds);

						ShapeStyle circle = new ShapeStyle();
						circle.markFilled(true);
						circle.setFillPaint(c);
						circle.setX((int) aPoint.getX());
						circle.setY((int) aPoint.getY());
						// The circle radius uses the same common factor as the points, so circles
						// keep their size relative to the outline.
						int scaledRadius = (int) (radius / factor);
						circle.setRadiusX(scaledRadius);
						circle.setRadiusY(scaledRadius);
						m.getExtras().add(circle);
					}
				}
				m.getExtras().add(path);

			}

		}

		return true;

	}

	public static void drawCharGlyph(MathLayout m, Bounds bounds, MathMLStyle style, String textDir) {

		double factor = 1.11;
		// The box is widened by the factor, so a width of 100 becomes 111, while the height stays
		// the same.
		Bounds widened = new Bounds(0, 0, bounds.getWidth() * factor, bounds.getHeight());

		String sqrtChar = MathStyleSheet.toCharFromCode("644");
		drawStretchedChar(m, sqrtChar, widened, style, textDir);

	}

	/**
	 * The raw content of every math mode child is moved into a tree of "block" token children, one
	 * level per nesting of curly braces.
	 */
	public static void splitMathBlocks(MathNode aNode) {
		List children = aNode.getChildren();
		// The content of each math mode child is moved into its new block children, and the
		// child's own content is set to null.
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			if (aChild instanceof MathMode) {
				String aLabel = aChild.getContent();
				aChild.setContent((String) null);
				splitBraceBlocks(aChild, aLabel);
			}
		}
	}

	private static void splitDelimited(MathNode aNode, String anOpenTag, String aCloseTag) {
		List children = aNode.getChildren();

		boolean needsRestart = false;

		do {
			needsRestart = false;
			for (int i = 0; i < children.size(); i++) {
				MathNode aChild = (MathNode) children.get(i);

				if (!(aChild instanceof TextElement)) {
					continue;
				}

				String aCode = aChild.getContent();
				if (aCode == null) {
					continue;
				}

				// A start of -1 searches from 0. The close tag is searched for only after the end
				// of the open tag, so "$$" cannot match itself.
				int startIndex = indexOfUnescaped(aCode, anOpenTag, -1);
				if (startIndex < 0) {
					continue;
				}

				int finishIndex = indexOfUnescaped(aCode, aCloseTag, startIndex + anOpenTag.length());
				if (finishIndex < 0) {
					continue;
				}

				// The text node is replaced by three nodes: the text before the math, the math
				// node, and the text after it.
				children.remove(i);

				TextElement textBefore = new TextElement();
				textBefore.setContent(aCode.substring(0, startIndex));
				children.add(i, textBefore);

				String startCode = aCode.substring(startIndex + anOpenTag.length(), finishIndex);

				MathMode mathNode = new MathMode();
				// Equation environments suppress line breaks. The math environment, "\(" and
				// single "$" delimiters are marked inline. Display forms get neither.
				if (anOpenTag.equals("\\begin{equation}")) {
					mathNode.suppressLineBreak(true);
				} else if (anOpenTag.equals("\\begin{math}") || anOpenTag.equals("\\(") || anOpenTag.equals("$")) {
					mathNode.getStyle().setInline("true");
				}

				startCode = trimWhitespace(startCode);

				//replace (\$ with $), (\# with #), (\& with &), (\% with %); \{ \} \_ lose their
				//backslash in splitByDelimiters and TextElement, after the braces and scripts are split
				startCode = MathStyleSheet.replaceAllOccurrences(startCode, "\\$", "$");
				startCode = MathStyleSheet.replaceAllOccurrences(startCode, "\\#", "#");
				startCode = MathStyleSheet.replaceAllOccurrences(startCode, "\\&", "&");
				startCode = MathStyleSheet.replaceAllOccurrences(startCode, "\\%", "%");

				mathNode.setContent(startCode);

				children.add(i + 1, mathNode);

				TextElement textAfter = new TextElement();
				textAfter.setContent(aCode.substring(finishIndex + aCloseTag.length()));
				// i now points at the text that follows the math. The scan then restarts from the
				// start of the list, because the list has changed under the loop.
				i += 2;
				children.add(i, textAfter);

				needsRestart = true;
				break;
			}
		} while (needsRestart);
	}

	private static void splitByDelimiters(MathNode aNode, String[] someDelimiters) {
		//find each named operator in turn; once found, create an operator node for it
		List children = aNode.getChildren();

		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);

			// Operators, text and labelled nodes are never split. Content that starts with
			// "\latex" is also left whole.
			if (aChild instanceof MathOperator) {
				continue;
			}

			if (aChild instanceof TextElement) {
				continue;
			}

			if (aChild.getLabel() != null) {
				continue;
			}

			String aCode = aChild.getContent();

			if (aCode == null) {
				continue;
			}

			if (aCode.indexOf("\\latex") == 0) {
				continue;
			}

			// Braces and scripts are split by now, so "\{", "\}" and "\_" are the characters.
			aCode = aCode.replaceAll("\\\\([{}_])", "$1");
			aChild.setContent(aCode);

			// The first delimiter in list order that occurs anywhere in the content is the one
			// used, not the one that occurs earliest. So the order of the operator list decides
			// which operator is split out first.
			for (int j = 0; j < someDelimiters.length; j++) {
				String aDelim = someDelimiters[j];
				if (aDelim.length() == 0) {
					continue;
				}

				int startX = aCode.indexOf(aDelim);
				// A point after a digit is a decimal point and stays in its number, as in "10.5".
				if (startX < 0 || (".".equals(aDelim) && startX > 0 && Character.isDigit(aCode.charAt(startX - 1)))) {
					continue;
				}

				TokenElement leftNode = new TokenElement("block");
				leftNode.setContent(aCode.substring(0, startX));

				MathOperator operatorNode = new MathOperator(aDelim);

				TokenElement rightNode = new TokenElement("block");
				rightNode.setContent(aCode.substring(startX + aDelim.length(), aCode.length()));

				boolean needsBlock = true;

				// A braced token or a styled node keeps its parts as its own children, so the
				// braces or the style still cover them. Any other node is split in place within
				// the parent list.
				if (aChild instanceof TokenElement) {
					needsBlock = !((TokenElement) aChild).isBraced();
				}

				if (aChild.styleAttributes().length() > 0) {
					needsBlock = false;
				}

				if (needsBlock == false) {
					//the parts become children of the current node
					aChild.setContent((String) null);
					if (leftNode.getContent().length() > 0) {
						aChild.getChildren().add(leftNode);
					}
					aChild.getChildren().add(operatorNode);
					if (rightNode.getContent().length() > 0) {
						aChild.getChildren().add(rightNode);
					}
				} else {
					//the parts are placed in the current list
					aChild.setContent(leftNode.getContent());
					children.add(i + 1, operatorNode);

					if (rightNode.getContent().length() > 0) {
						children.add(i + 2, rightNode);
					}

					// When nothing comes before the operator, the emptied left node is removed and
					// the operator takes its position.
					if (leftNode.getContent().length() == 0) {
						children.remove(i);
					}
				}

				//check the same position again
				i = i - 1;
				break;
			}
		}

		// Once the nodes at this level are done, the recursion also splits the new children
		// created above.
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			splitByDelimiters(aChild, someDelimiters);

		}
	}

	/**
	 * Wraps each listed command found in math mode nodes in braces, with a prefix.
	 *
	 * @param aNode       the parent node
	 * @param aList       A list of commands to be bracketed.
	 * @param aPrefix     aPrefix for each command found.
	 */
	public static void wrapCommands(MathNode aNode, String[] aList, String aPrefix) {

		List children = aNode.getChildren();

		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);

			if (!(aChild instanceof MathMode)) {
				continue;
			}

			String aCode = aChild.getContent();

			String aCommand;
			for (int j = 0; j < aList.length; j++) {

				if (aList[j].length() == 0) {
					continue;
				}

				aCommand = aList[j];
				int startX = -1;
				do {
					startX = aCode.indexOf("\\" + aCommand, startX);
					if (startX < 0) {
						break;
					}
					// A longer command that only starts with this name, such as \sech for sec, is
					// left alone.
					int after = startX + 1 + aCommand.length();
					if (after < aCode.length() && isAsciiLetter(aCode.charAt(after))
							&& isAsciiLetter(aCommand.charAt(aCommand.length() - 1))) {
						startX = after;
						continue;
					}

					String head = aCode.substring(0, startX);
					// The whitespace around each command is trimmed, and the command is written as
					// "{" + prefix + name + "}". For example, "a \sin x" with prefix "op" becomes
					// "a{opsin}x".
					String tail = aCode.substring(startX + 1 + aCommand.length(), aCode.length());
					String trimmedHead = trimWhitespace(head);
					String trimmedTail = trimWhitespace(tail);

					aCode = trimmedHead + "{" + aPrefix + aCommand + "}" + trimmedTail;

					// The next search starts just after the inserted "}": the kept text, 1 for
					// "{", the prefix, the name, and 1 for "}".
					startX = trimmedHead.length() + 2 + aPrefix.length() + aCommand.length();
				} while (true);
			}

			aChild.setContent(aCode);
		}

	}

	/**
	 * A token is kept when it is a length, one of the allowed styles, a "#" color, or a color name
	 * from the table. Any other token is dropped before the shorthand is read.
	 */
	private String[] filterTokens(String[] tokens) {
		//Drop Tokens that aren't valid for border sets

		ArrayList tempResults = new ArrayList();
		for (int i = 0; i < tokens.length; i++) {
			String aTok = tokens[i];
			if (aTok == null) {
				continue;
			}

			aTok = trimWhitespace(aTok);
			if (aTok.length() == 0) {
				continue;
			}

			if (!LengthParser.isLength(aTok) && allowedBorderStyles.indexOf("," + aTok + ",") < 0 && aTok.charAt(0) != '#') {
				String tempResult1 = aTok;

				if (aTok == null) {
					tempResult1 = null;
				} else {
					String englishValue = aTok.toLowerCase();
					String entityVals = MathEntities.colorNames;
					if (entityVals.indexOf(";" + englishValue + "=") >= 0) {
						int iStart = entityVals.indexOf(";" + englishValue + "=");
						int iFinish = entityVals.indexOf(";", iStart + 1);
					} else {
						tempResult1 = null;
					}
				}

				if (tempResult1 == null) {
					continue;
				}
			}

			tempResults.add(aTok);
		}

		String[] revisedResult = new String[tempResults.size()];
		for (int i = 0; i < tempResults.size(); i++) {
			revisedResult[i] = (String) tempResults.get(i);
		}

		return revisedResult;

	}

	/**
	 *  Puts an entity name back in front of characters that appear to have
	 *  been decoded from the start of a longer entity name.
	 *
	 * @param  aString  entity string (possibly not well formed).
	 * @return          the repaired string
	 */
	private static String fixEntityForms(String aString) {
		// After decoding, a character produced from a short entity can be followed by the rest of
		// a longer entity name. For example, "&gtcc;" can decode to ">" followed by "cc;". Each
		// rule here writes the short entity name back in front of the character, giving "&gt>cc;"
		// in that example.
		for (int i = 0; i < aString.length(); i++) {
			aString = replaceAtIfMatch(aString, i, 247, "ontimes;", "&divide");

			aString = replaceAtIfMatch(aString, i, '>', "cc;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "cir;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "dot;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "lPar;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "quest;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "rapprox;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "rarr;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "rdot;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "reqless;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "reqqless;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "rless;", "&gt");
			aString = replaceAtIfMatch(aString, i, '>', "rsim;", "&gt");

			aString = replaceAtIfMatch(aString, i, '<', "cc;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "cir;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "dot;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "hree;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "imes;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "larr;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "quest;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "ri;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "rie;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "rif;", "&lt");
			aString = replaceAtIfMatch(aString, i, '<', "rPar;", "&lt");

			aString = replaceAtIfMatch(aString, i, 172, "indot;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "inE;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "inva;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "invb;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "invc;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "niva;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "nivb;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "nivc;", "&not");
			aString = replaceAtIfMatch(aString, i, 172, "ni;", "&not");

			aString = replaceAtIfMatch(aString, i, 182, "llel;", "&para");

			aString = replaceAtIfMatch(aString, i, 215, "b;", "&times");
			aString = replaceAtIfMatch(aString, i, 215, "bar;", "&times");
			aString = replaceAtIfMatch(aString, i, 215, "d;", "&times");
			aString = replaceAtIfMatch(aString, i, 162, "erdot;", "&cent");

			aString = replaceAtIfMatch(aString, i, 169, "sr;", "&copy");

		}
		return aString;
	}

	/**
	 * Replaces each character that precedes the given combining mark, together
	 * with the mark, by the character the table lists for it.
	 */
	private static String replaceCharCodes(String aString, String aCombiningCode, String aTable) {
		// Each table entry has the form ";BASEHEX=RESULTHEX;". The base character's code comes
		// from charAtAsString, so it is upper-case hex with no padding.
		String combining = toCharFromCode(aCombiningCode);
		int from = -1;
		while (true) {
			int found = aString.indexOf(combining, from);
			if (found < 0) {
				return aString;
			}
			// A mark at position 0 has no base character and is left in place.
			if (found > 0) {
				int baseIndex = found - 1;
				String baseCode = charAtAsString(aString, baseIndex);
				if (aTable.indexOf(";" + baseCode + "=") >= 0) {
					String key = ";" + baseCode + "=";
					int keyIndex = aTable.indexOf(key);
					String replacement = toCharFromCode(aTable.substring(key.length() + keyIndex, aTable.indexOf(";", keyIndex + key.length())));
					// The base character and the mark are replaced by a single character.
					// Decrementing found makes the next search start just after that replacement.
					aString = aString.substring(0, baseIndex) + replacement + aString.substring(found + 1, aString.length());
					found--;
				}
			}
			from = found + 1;
		}
	}

	/**
	 * Returns half of (n - 1) for positive n, else 0.
	 */
	public static int halfOfOdd(int n) {
		if (n > 0) {
			// Integer division happens before the rounding, so the value is (n-1)/2 rounded down.
			// For example, 1 gives 0, 3 gives 1 and 4 gives 1.
			return Math.round((n - 1) / 2);
		}
		return 0;
	}

	/**
	 * Removes whitespace-only text children, except inside "t" elements.
	 */
	public static void cleanText(MathTreeNode aNode) {
		String name = aNode.getName();
		for (int i = 0; i < aNode.getChildren().length; i++) {
			MathTreeNode child = aNode.getChildren()[i];
			// A child with no name is a text node. Text inside "t" elements is kept even when it
			// is blank.
			if (child.getName() == null && !name.equals("t")) {
				if (trimWhitespace(child.toString()).length() == 0) {
					// After a removal the index is stepped back, so the child that moved into this
					// position is also checked.
					aNode.removeChild(child.getIndex());
					i--;
				}
			} else {
				cleanText(child);
			}
		}
	}

	/**
	 * Replaces a block that holds a single child of a mergeable type by that child.
	 */
	public static void collapseSingleBlocks(MathNode aNode) {
		List children = aNode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			List grandChildren = aChild.getChildren();
			// Only a "block" with exactly one child of the listed kinds is replaced. The child
			// takes over the block's style and its braced flag.
			if (grandChildren.size() == 1) {
				MathNode onlyChild = (MathNode) grandChildren.get(0);
				String type = onlyChild.getType();
				if ("block".equals(aChild.getType()) && ("block".equals(type) || "mfrac".equals(type)
						|| "multi".equals(type) || "mo".equals(type) || "runtime".equals(type)
						|| "mfenced".equals(type) || "matrix".equals(type) || "mphantom".equals(type)
						|| "textmode".equals(type))) {
					onlyChild.getStyle().mergeFrom(aChild.getStyle());
					if (aChild.isBraced()) {
						onlyChild.setBraced(true);
					}
					children.remove(i);
					children.add(i, onlyChild);
					// Stepping back re-checks the child that took the block's place, so nested
					// single blocks collapse in one pass.
					i--;
				}
			}
		}
		List updated = aNode.getChildren();
		for (int i = 0; i < updated.size(); i++) {
			collapseSingleBlocks((MathNode) updated.get(i));
		}
	}

	/**
	 * Moves the children of unstyled blocks up into the parent's list.
	 */
	public static void flattenBlocks(MathNode aNode) {
		List children = aNode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			// An unstyled, non-empty block is dissolved only when its parent is a block, math,
			// mathmode or mfenced node. Its children take its place in the same order.
			if (aChild.styleAttributes().length() <= 0 && aChild.getChildren().size() != 0
					&& ("block".equals(aNode.getType()) || "math".equals(aNode.getType())
					|| "mathmode".equals(aNode.getType()) || "mfenced".equals(aNode.getType()))
					&& "block".equals(aChild.getType())) {
				children.remove(i);
				List grandChildren = aChild.getChildren();
				for (int j = 0; j < grandChildren.size(); j++) {
					children.add(i + j, grandChildren.get(j));
				}
				// Stepping back lets the moved children be examined, so nested plain blocks
				// flatten completely.
				i--;
			}
		}
		List updated = aNode.getChildren();
		for (int i = 0; i < updated.size(); i++) {
			flattenBlocks((MathNode) updated.get(i));
		}
	}

	/**
	 * Trims the content of the nodes, drops empty ones and splits the content
	 * at its first space into a new following block.
	 */
	public static void splitBySpaces(MathNode aNode) {
		List children = aNode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			if (!(aChild instanceof TextElement)) {
				String aCode = aChild.getContent();
				if (aCode != null) {
					String trimmed = trimWhitespace(aCode);
					aChild.setContent(trimmed);
					// Nodes whose content trims to empty are removed.
					if (trimmed.length() == 0) {
						children.remove(i);
						i--;
					} else if (trimmed.indexOf(" ") >= 0) {
						int spaceIndex = trimmed.indexOf(" ");
						String first = trimWhitespace(trimmed.substring(0, spaceIndex));
						String rest = trimWhitespace(trimmed.substring(spaceIndex, trimmed.length()));
						aChild.setContent(first);
						TokenElement restNode = new TokenElement("block");
						restNode.setContent(rest);
						restNode.setStyle(aChild.getStyle().copy());
						children.add(i + 1, restNode);
					}
				}
			}
		}
		for (int i = 0; i < children.size(); i++) {
			splitBySpaces((MathNode) children.get(i));
		}
	}

	/**
	 * Splits text nodes at the LaTeX math delimiters into text and math mode nodes.
	 */
	public static void splitMathModes(MathNode aNode) {
		// The order matters: "$$" must be split before "$", or each double dollar would be read as
		// two single dollars around empty math.
		splitDelimited(aNode, "\\begin{equation}", "\\end{equation}");
		splitDelimited(aNode, "\\begin{math}", "\\end{math}");
		splitDelimited(aNode, "\\begin{displaymath}", "\\end{displaymath}");
		splitDelimited(aNode, "\\[", "\\]");
		splitDelimited(aNode, "\\(", "\\)");
		splitDelimited(aNode, "$$", "$$");
		splitDelimited(aNode, "$", "$");
		List children = aNode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			String aCode = aChild.getContent();
			if (aChild instanceof TextElement) {
				// Escaped dollars are unescaped in plain text only after all math has been split
				// out, so they never count as delimiters.
				aCode = replaceAllOccurrences(aCode, "\\$", "$");
				aChild.setContent(aCode);
			}
			// Nodes left empty by the split are removed from the list.
			if (aCode.length() == 0) {
				children.remove(i);
				i--;
			}
		}
	}

	public static void splitOperators(MathNode aNode) {
		splitByDelimiters(aNode, OperatorDictionary.listOperatorNames().split(";"));
	}

	/**
	 * Splits the operators out of the token contents, then breaks every remaining run of several
	 * characters into one token per letter, so that each letter becomes an identifier. Digits
	 * and decimal points stay together as one number, and whitespace only separates; labelled
	 * tokens (function names), text and contents that start with a backslash are left whole.
	 */
	public static void markTextRuns(MathNode aNode) {
		splitOperators(aNode);
		splitLetterRuns(aNode);
	}

	private static void splitLetterRuns(MathNode aNode) {
		List children = aNode.getChildren();
		for (int i = 0; i < children.size(); i++) {
			MathNode aChild = (MathNode) children.get(i);
			String aCode = aChild.getContent();
			if (aChild.getClass() == TokenElement.class && aChild.getLabel() == null && aCode != null
					&& (aCode.length() > 1 || trimWhitespace(aCode).length() == 0) && aCode.indexOf("\\") != 0 && !NumberCheck.isNumber(aCode)) {
				List parts = new ArrayList();
				int start = 0;
				for (int j = 1; j <= aCode.length(); j++) {
					boolean inNumber = j < aCode.length() && isNumberChar(aCode.charAt(j)) && isNumberChar(aCode.charAt(j - 1));
					if (!inNumber) {
						String piece = aCode.substring(start, j);
						if (trimWhitespace(piece).length() > 0) {
							TokenElement part = new TokenElement("block");
							part.setContent(piece);
							parts.add(part);
						}
						start = j;
					}
				}
				// A braced or styled token keeps the parts as its children, so that the braces
				// or the style still cover them; any other token is replaced in the list.
				if (aChild.isBraced() || aChild.styleAttributes().length() > 0) {
					aChild.setContent((String) null);
					aChild.getChildren().addAll(parts);
				} else {
					children.remove(i);
					children.addAll(i, parts);
					i += parts.size() - 1;
				}
			} else {
				splitLetterRuns(aChild);
			}
		}
	}

	private static boolean isNumberChar(char aChar) {
		return (aChar >= '0' && aChar <= '9') || aChar == '.';
	}

	// LaTeX command names are made of the letters a-z and A-Z only.
	private static boolean isAsciiLetter(char aChar) {
		return (aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z');
	}
}
