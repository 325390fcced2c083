package syvobex.common.mathml.script;

/**
 * Renders numerical equation labels.
 */
public class EquationCounter
{
	private int counter;

	/**
	 * Creates an equation counter initialized to the first equation.
	 */
	public EquationCounter()
	{
		counter = 1;
	}

	public String nextLabel()
	{
		// The label is formatted first, so the first call returns "( 1 )" and the next "( 2 )".
		String label = "( " + counter + " )";
		counter++;
		return label;
	}
}
