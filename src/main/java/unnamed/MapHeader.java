/*
 * Holds a map's size and tile image format. The values are set once and read through getters.
 * LevelLoader builds one per layer, using the file's columns and rows, a square tile size from
 * ScreenInfo and one image per block.
 */
package unnamed;

/**
 * A map's dimensions and the format of its tile images. The transparent colour is ARGB.
 */
public final class MapHeader {
	/**
	 * Columns and rows count tiles, while the tile width and height are in pixels; at 12 px tiles,
	 * ten columns make a layer 120 px wide.
	 */
	private final int columns;
	private final int rows;
	private final int tileWidth;
	private final int tileHeight;
	private final int bitDepth;
	private final int imageCount;
	private final int paletteIndex;
	private final int transparentColor;
	
	public MapHeader(int columns, int rows, int tileWidth, int tileHeight, int bitDepth,
			         int imageCount, int paletteIndex, int transparentColor) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.bitDepth = bitDepth;
		this.imageCount = imageCount;
		this.paletteIndex = paletteIndex;
		this.transparentColor = transparentColor;
	}
	
	public final int getColumns() {
		return this.columns;
	}
	
	public final int getRows() {
		return this.rows;
	}
	
	public final int getTileWidth() {
		return this.tileWidth;
	}
	
	public final int getTileHeight() {
		return this.tileHeight;
	}
	
	public final int getBitDepth() {
		return this.bitDepth;
	}
	
	public final int getImageCount() {
		return this.imageCount;
	}
	
	public final int getPaletteIndex() {
		return this.paletteIndex;
	}
	
	public final int getTransparentColor() {
		return this.transparentColor;
	}
}
