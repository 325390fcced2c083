package syvobex.common.model.render.core.stats;

/**
 * What laying out a drawn part gives back: the horizontal offset at which the
 * content goes, and the extent the part takes up.
 */
public class Extent {
	private double offsetX;
	private double extent;

	public Extent(double offsetX, double extent) {
		this.offsetX = offsetX;
		this.extent = extent;
	}

	public double getOffsetX() {
		return this.offsetX;
	}

	/** Same as {@link #getOffsetX()}. */
	public double getOffset() {
		return this.offsetX;
	}

	public double getExtent() {
		return this.extent;
	}

	/** Same as {@link #getExtent()}. */
	public double getHeight() {
		return this.extent;
	}
}
