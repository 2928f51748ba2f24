/*
 * Holds the tile ids one block shows; getTileId throws IllegalArgumentException for any index
 * outside them, so an empty block accepts none.
 */
package unnamed;

import com.twpinky.twp.ArgumentChecks;

/**
 * The tile ids a map block shows.
 */
public final class TileBlock {
	private final int[] tileIds;
	
	public TileBlock(int[] tileIds) {
		ArgumentChecks.checkNotNull(tileIds, "tileIds");
		
		this.tileIds = tileIds;
	}
	
	public final int getTileId(int n) {
		ArgumentChecks.checkRange(n, "n", 0, this.tileIds.length - 1);
		
		return this.tileIds[n];
	}
}
