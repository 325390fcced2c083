package syvobex.common.layout;

/**
 * Gives the nodes of one parsed formula that have no id of their own a label
 * that no other node of it has.
 */
public class IdGenerator {

	private int count = 0;

	/**
	 * @return a new label: "id1", "id2", ...
	 */
	public String nextId() {
		// The counter is raised before it is used, so the first label is "id1". Labels are
		// distinct only within one generator.
		count++;
		return "id" + count;
	}
}
