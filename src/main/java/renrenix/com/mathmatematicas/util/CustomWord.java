/*
 * Holds a word with display flags; compareTo uses String.compareTo, so sorting a list orders the
 * words case-sensitively by their text.
 */
package renrenix.com.mathmatematicas.util;

public class CustomWord implements Comparable<CustomWord> {
	public String word = "";
	public boolean used = false;
	public boolean revealed = false;
	public boolean tmp_showing = false;
	public int tmp_color = 0;
	
	public CustomWord(String word, boolean used) {
		this.word = word;
		this.used = used;
	}

	@Override
	public int compareTo(CustomWord another) {
		return word.compareTo(another.word);
	}
	
	
}
