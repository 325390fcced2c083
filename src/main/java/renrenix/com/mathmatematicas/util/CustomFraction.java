/*
 * Pairs an Apache Commons Math Fraction with a flag saying whether it is the correct one.
 */
package renrenix.com.mathmatematicas.util;

import org.apache.commons.math3.fraction.Fraction;

public class CustomFraction {
	public Fraction fraction;
	public boolean correct = false;
	
	public CustomFraction(Fraction fraction, boolean correct) {
		this.fraction = fraction;
		this.correct = correct;
	}
}
