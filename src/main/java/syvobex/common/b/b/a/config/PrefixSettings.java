/*
 * Holds three independent, mutable settings: a prefix, a value and an enabled flag. A new instance
 * starts disabled with the prefix "m:", and none of the setters checks its argument.
 */
package syvobex.common.b.b.a.config;

public class PrefixSettings {

	private String prefix = "m:"; //$NON-NLS-1$
	private String value = ""; //$NON-NLS-1$
	
	private boolean enabled = false;

	
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isEnabled() {
		return this.enabled;
	}
}
