package unnamed;

/**
 * One decoded tile image: ARGB pixels, the palette indices of an 8-bit map (null otherwise), and
 * whether the frame has transparent pixels.
 */
public final class ImageFrame {
	private final int[] rgbData;
	private final byte[] indexData;
	private final boolean transparent;
	
	public ImageFrame(int[] rgbData, byte[] indexData, boolean transparent) {
		this.rgbData = rgbData;
		this.indexData = indexData;
		this.transparent = transparent;
	}
	
	public ImageFrame(int[] rgbData, boolean transparent) {
		this(rgbData, null, transparent);
	}
	
	public final int[] getRgbData() {
		return this.rgbData;
	}
	
	public final byte[] getIndexData() {
		return this.indexData;
	}
	
	public final boolean isTransparent() {
		return this.transparent;
	}
}
