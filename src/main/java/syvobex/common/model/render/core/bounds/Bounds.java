package syvobex.common.model.render.core.bounds;

/**
 * A rectangle: the place and size a glyph or shape is drawn in.
 */
public class Bounds {
	private double x;
	private double y;
	private double width;
	private double height;

	public Bounds(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getWidth() {
		return this.width;
	}

	public double getHeight() {
		return this.height;
	}
}
