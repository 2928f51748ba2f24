/*
 * Wraps one map layer's grid of short cell values together with the tile blocks and animated
 * blocks those cells point to. A negative cell names an animated block, whose own block index then
 * selects the tile block. A non-negative cell is itself a block index.
 */
package unnamed;

import com.twpinky.twp.ArgumentChecks;

public final class MapLayer {
	private final MapHeader mapHeader;
	private final short[][] layerData;
	private final TileBlock[] blocks;
	private final AnimatedBlock[] animBlocks;
	
	private final int columns;
	private final int rows;
	
	public MapLayer(MapHeader mapHeader, short[][] layerData, TileBlock[] blocks, AnimatedBlock[] animBlocks) {
		ArgumentChecks.checkNotNull(mapHeader, "mapHeader");
		ArgumentChecks.checkNotNull(layerData, "layerData");
		ArgumentChecks.checkNotNull(blocks, "blocks");
		ArgumentChecks.checkNotNull(animBlocks, "animBlocks");
		
		this.mapHeader = mapHeader;
		this.layerData = layerData;
		this.blocks = blocks;
		this.animBlocks = animBlocks;
		
		// The column count is taken from row 0 only, so every row is assumed to be as long as the
		// first.
		if(layerData.length > 0) {	
			this.columns = layerData[0].length;
		} else {
			this.columns = 0;
		}
		
		this.rows = layerData.length;
	}
	
	public final MapHeader getMapHeader() {
		return this.mapHeader;
	}
	
	public final short[][] getLayerData() {
		return this.layerData;
	}
	
	public final AnimatedBlock[] getAnimBlocks() {
		return this.animBlocks;
	}
	
	public final int getCell(int blockX, int blockY) {
		ArgumentChecks.checkRange(blockX, "blockX", 0, this.columns - 1);
		ArgumentChecks.checkRange(blockY, "blockY", 0, this.rows - 1);
		
		// The grid is indexed row first, so blockY selects the row.
		return this.layerData[blockY][blockX];
	}
	
	public final TileBlock getBlock(int blockX, int blockY) {
		ArgumentChecks.checkRange(blockX, "blockX", 0, this.columns - 1);
		ArgumentChecks.checkRange(blockY, "blockY", 0, this.rows - 1);
		
		int cellData;
		int blockIndex;

		cellData = this.layerData[blockY][blockX];
		
		// Cell -1 maps to animBlocks[0] and -3 maps to animBlocks[2]. The resolved index is then
		// range-checked against blocks before use.
		if(cellData < 0) {
			// animated block
			blockIndex = this.animBlocks[-cellData - 1].getBlockIndex();
		} else {
			// tile
			blockIndex = cellData;
		}
		
		ArgumentChecks.checkRange(blockIndex, "blockIndex", 0, this.blocks.length - 1);
		return this.blocks[blockIndex];
	}
	
	public final boolean isAnimatedCell(int blockX, int blockY) {
		ArgumentChecks.checkRange(blockX, "blockX", 0, this.columns - 1);
		ArgumentChecks.checkRange(blockY, "blockY", 0, this.rows - 1);
		
		if(this.layerData[blockY][blockX] < 0) {
			return true;
		}
		
		return false;
	}
}
