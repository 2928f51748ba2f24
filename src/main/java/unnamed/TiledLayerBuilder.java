/*
 * Builds a MIDP TiledLayer from a MapLayer, sized by the map header and drawing from the given
 * tile sheet. Each animated block becomes an animated tile whose starting tile is that block's
 * index. Each cell is then set to either its animated tile id or the first tile id of its block.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import com.twpinky.twp.ArgumentChecks;

public final class TiledLayerBuilder {
	private final TiledLayer tiledLayer;
	private final int[] animatedTileIds;
	
	public TiledLayerBuilder(MapLayer layer, 
				             int encodeVersion, 
				             Image tileSheetImage, 
				             boolean reverseColor) {
		ArgumentChecks.checkNotNull(layer, "layer");
		ArgumentChecks.checkNotNull(tileSheetImage, "tileSheetImage");
		
		MapHeader header = layer.getMapHeader();
		
		int columns = header.getColumns();
		int rows = header.getRows();
		
		int tileWidth = header.getTileWidth();
		int tileHeight = header.getTileHeight();
		
		// create tiled layer
		this.tiledLayer = new TiledLayer(columns, rows, tileSheetImage, tileWidth, tileHeight);
		
		// create animated tiles
		AnimatedBlock[] animatedBlocks = layer.getAnimBlocks();
		
		if(animatedBlocks == null) {
			animatedBlocks = new AnimatedBlock[0];
		}
		
		this.animatedTileIds = new int[animatedBlocks.length];
		
		// createAnimatedTile returns -1, -2 and so on in creation order, so animatedTileIds[n]
		// holds -(n+1).
		for(int n = 0; n < animatedBlocks.length; n++) {
			int tileId = this.tiledLayer.createAnimatedTile(animatedBlocks[n].getBlockIndex());
			this.animatedTileIds[n] = tileId;
		}
		
		// set cells to the tiled layer
		short[][] layerData = layer.getLayerData();
		
		for(int y = 0; y < layerData.length; y++) {
			for(int x = 0; x < layerData[y].length; x++) {
				int tileIndex = 0;
								
				if(layer.isAnimatedCell(x, y)) {
					// A cell of -2 therefore becomes animatedTileIds[1], the second animated tile
					// created.
					int cellIndex = layer.getCell(x, y);
					// negative cell values refer to animated blocks
					tileIndex = this.animatedTileIds[-cellIndex - 1];
				} else {					
					TileBlock tileBlock = layer.getBlock(x, y);
					tileIndex = tileBlock.getTileId(0);
				}
				
				this.tiledLayer.setCell(x, y, tileIndex);
			}
		}
	}
	
	public final TiledLayer getTiledLayer() {
		return this.tiledLayer;
	}
	
}
