package syvobex.layout.font;

import syvobex.common.MathMLStyle;
import syvobex.common.b.b.a.lookup.RangeTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the font families available to the layout engine.
 */
public final class FontRegistry {

	/**
	 * A list of font families
	 */
	private static List families;

	/**
	 * A flag noting whether fallback is allowed or not
	 */
	private static boolean fallbackEnabled;

	/**
	 * A comma separated list of families for fallback fonts
	 */
	private static String fallbackFamilies = "";

	/**
	 * Name of the default font family
	 */
	private static String defaultFamily = "";

	/**
	 * @return Font configuration
	 */
	public static FontConfig getDefaultConfig(){
		// Throws NullPointerException if no table is registered under the default family name.
		return findByName(defaultFamily).findItem("normal", "X");
	}

	/**
	 * Finds a font config in a range table. If the style cannot be found on
	 * first trial, alternative styles are tried until "normal" is reached. If
	 * no style can be found, it returns null.
	 * 
	 * @param table
	 *            Range table of fonts
	 * @param style
	 *            A style string
	 * @param weight
	 *            bold or normal
	 * @return Font configuration
	 */
	private static FontConfig findConfig(RangeTable table, String style, String weight){

		FontConfig result = table.findItem(style, weight);
		if(result != null){
			return result;
		}

		// Each step moves the style one level toward "normal" via MathMLStyle.getDefault; the loop
		// ends only when that chain reaches "normal". When the first style is already "normal" and
		// not found, this loop is skipped.
		while(!"normal".equals(style)){
			style = MathMLStyle.getDefault(style);
			result = table.findItem(style, weight);
			if(result != null){
				return result;
			}
		}
		return null;
	}

	/**
	 * Finds a font by looking up the family, the default family and, if
	 * enabled, the fallback families.
	 * 
	 * @param family
	 *            Name of the font family
	 * @param style
	 *            bold, italic, etc
	 * @param weight
	 *            bold, thin, etc
	 * @return Font configuration
	 */
	public static FontConfig findFont(String family, String style, String weight){

		RangeTable table = findByName(family);
		if(table == null){
			// An unknown family is an error, but an empty or null name falls back to the default
			// family in findByName before this check.
			throw new RuntimeException("No configuration for family:" + family);
		}

		FontConfig result = findConfig(table, style, weight);
		if(result != null){
			return result;
		}

		// Tried names are kept wrapped in commas, for example ",Main,Fallback,", so indexOf can
		// match a whole name and not a prefix of a longer one.
		String tried = "," + table.getName() + ",";

		// The default family is searched second unless it was the one just tried.
		if( !family.equals(defaultFamily)){
			table = findByName(defaultFamily);

			result = findConfig(table, style, weight);
			if(result != null){
				return result;
			}

			tried += table.getName() + ",";
		}

		if(fallbackEnabled){
			// Each pass adds the table's name to tried, so nextFallback never returns the same
			// family twice and the loop ends.
			while(true){
				table = nextFallback(tried);
				if(table == null){
					break;
				}

				tried += table.getName() + ",";
				result = findConfig(table, style, weight);
				if(result != null){
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Looks for the first registered family which defines the given codepoint
	 * 
	 * @param codepoint
	 * @return name of the family, or the default family
	 */
	public static String getFamilyFor(String codepoint){
		// Families are searched in registration order, so an earlier registered family wins for a
		// shared codepoint.
		for(int i = 0; i < getFamilies().size(); i++){
			RangeTable next = (RangeTable) getFamilies().get(i);
			if( !next.containsKey(codepoint)){
				continue;
			}

			return next.getName();
		}
		return defaultFamily;
	}

	/**
	 * Registers a given font configuration with the overall registry
	 * 
	 * @param table
	 *            a font table implementation
	 */
	public static void register(RangeTable table){
		// Duplicate registrations are kept; lookups by name return the earlier one.
		getFamilies().add(table);
	}

	/**
	 * Turns the use of fallback families on or off
	 * 
	 * @param enabled
	 *            if true, the fallback families are searched
	 */
	public static void setFallbackEnabled(boolean enabled){
		fallbackEnabled = enabled;
	}

	/**
	 * @return Name of the default font family
	 */
	public static String getDefaultFamily(){
		return defaultFamily;
	}

	/**
	 * Sets the preferred order of fallback families.
	 * 
	 * @param families
	 *            A comma separated list of family names
	 */
	public static void setFallbackFamilies(String families){
		fallbackFamilies = families;
	}

	/**
	 * @return A list of font families found by the registry
	 */
	private static List getFamilies(){
		if(families == null){
			families = new ArrayList();
		}
		return families;
	}

	/**
	 * Assigns the name of the default font family
	 * 
	 * @param family
	 *            font family
	 */
	public static void setDefaultFamily(String family){
		defaultFamily = family;
	}

	/**
	 * Returns the first fallback family that has not been tried yet
	 * 
	 * @param tried
	 *            previous failed look ups
	 * @return RangeTable
	 */
	private static RangeTable nextFallback(String tried){
		String[] families = fallbackFamilies.split(",");
		for(int i = 0; i < families.length; i++){
			// A listed fallback name that is not registered makes findByName return null, which
			// ends the fallback search even if later names remain. An empty name is skipped, since
			// findByName would take it for the default family.
			if(families[i].length() > 0 && tried.indexOf("," + families[i] + ",") == -1){
				return findByName(families[i]);
			}
		}
		return null;
	}

	/**
	 * Looks for a range table by using the name
	 * 
	 * @param name
	 *            of a font family
	 * @return font range table
	 */
	private static RangeTable findByName(String name){

		if(name == null || name.length() == 0){
			name = defaultFamily;
		}

		for(int i = 0; i < getFamilies().size(); i++){
			RangeTable result = (RangeTable) getFamilies().get(i);
			if(result.getName().equals(name)){
				return result;
			}
		}
		return null;
	}

}
