/*
 * Holds an action name, its text and an integer amount as public fields.
 */
package renrenix.com.mathmatematicas.util;

public class CustomAction {
	public String action = "";
	public String text = "";
	public int amount = 0;
	
	public CustomAction(String action, String text, int amount) {
		this.action = action;
		this.text = text;
		this.amount = amount;
	}
}
