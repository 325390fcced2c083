package syvobex.common.model.mathml.node.path;

/**
 * A named group of four numbers. A path keeps each of its steps in one: the
 * name is the kind of step, min and max hold the first point and step and
 * value the second.
 */
public class NumericParams {
	private String name;
	private double min = 0.0;
	private double max = 0.0;
	private double step = 0.0;
	private double value = 0.0;

	public NumericParams(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public double getMin() {
		return this.min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public double getMax() {
		return this.max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getStep() {
		return this.step;
	}

	public void setStep(double step) {
		this.step = step;
	}

	public double getValue() {
		return this.value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
