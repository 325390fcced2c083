/*
 * Picks a FontConfig from a list by an exact mathvariant match and by whether a token falls in
 * that config's range string. findItem converts the token with MathStyleSheet.toHexEntity and
 * splits the result into a lookup key and a two-character tail. It then scans the comma list
 * stored under that key in the range string. containsKey compares the mathvariant alone.
 */
package syvobex.common.b.b.a.lookup;

import syvobex.layout.font.FontConfig;

import java.util.List;

public class RangeTable {
	private String name;

	private String value;

	/**
	 * list of FontConfig entries
	 **/
	private List items;

	/**
	 * Returns the first item whose mathvariant equals the given one and whose range set covers the
	 * token. Returns null when nothing matches. The items list must be set first.
	 */
	public FontConfig findItem(String mathvariant, String token) {
		for (int i = 0; i < items.size(); ++i) {
			FontConfig item = (FontConfig) items.get(i);

			if (item.getMathvariant().equals(mathvariant)) {
				String rangeSet = item.getRanges();

				if (rangeSet != null) {
					boolean isMatch = false;

					String value = syvobex.convert.MathStyleSheet.toHexEntity(token);
					String prefix;
					// Converted strings of at most two characters fall under key 0. Longer ones
					// use everything but the last two characters as the key, so 1D400 gives the
					// prefix ;1D4: and the tail 00.
					if (value.length() <= 2)
						prefix = ";0:";
					else {
						prefix = ";" + value.substring(0, value.length() - 2) + ":";
						value = value.substring(value.length() - 2, value.length());
					}

					if (rangeSet.indexOf(prefix) != -1) {
						int iValue = syvobex.common.NumberCheck.toInt(value);

						int offset = rangeSet.indexOf(prefix) + prefix.length();

						// Only the first occurrence of the prefix is read, and its entry must be
						// closed by a later ';'.
						String entry = rangeSet.substring(offset, rangeSet.indexOf(";", offset));

						String[] ranges = entry.split(",");

						for (int j = 0; j < ranges.length; ++j) {
							String range = ranges[j];

							// An entry equal to the tail matches as text. Otherwise an entry
							// written s-e matches when NumberCheck.toInt of the tail lies between
							// its two bounds, both ends included.
							if (range.equals(value)){
								isMatch = true;
								break;
							}

							if (range.indexOf("-") >= 0) {
								int s = syvobex.common.NumberCheck.toInt(range.substring(0, range.indexOf("-")));
								int e = syvobex.common.NumberCheck.toInt(range.substring(range.indexOf("-") + 1, range.length()));

								if (iValue >= s && iValue <= e){
									isMatch = true;
									break;
								}
							}
						}
					}

					if (isMatch)
						return item;
				}
			}
		}

		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Checks whether any item's mathvariant equals the given key.
	 */
	public boolean containsKey(String key) {
		// Ranges are not consulted here, so this can report true for a key that findItem still
		// misses.
		for (int i = 0; i < items.size(); ++i) {
			FontConfig item = (FontConfig) items.get(i);

			if (item.getMathvariant().equals(key))
				return true;
		}

		return false;
	}
}
