package unnamed;

import com.twpinky.twp.ArgumentChecks;

/**
 * A map's header and palette, which ImageReader needs to decode its tile images. The palette is
 * read for 8-bit maps only.
 */
public final class ImageSource {
	private final MapHeader mapHeader;
	private final int[] palette;
	
	public ImageSource(MapHeader mapHeader, int[] palette) {
		ArgumentChecks.checkNotNull(mapHeader, "mapHeader");
		
		this.mapHeader = mapHeader;
		this.palette = palette;
	}
	
	public final MapHeader getMapHeader() {
		return this.mapHeader;
	}
	
	public final int[] getPalette() {
		return this.palette;
	}
}
