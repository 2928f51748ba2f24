package unnamed;

/**
 * A map block that is shown as an animated tile, starting at the given block.
 */
public final class AnimatedBlock {
	private final int blockIndex;
	
	public AnimatedBlock(int blockIndex) {
		this.blockIndex = blockIndex;
	}
	
	public final int getBlockIndex() {
		return this.blockIndex;
	}
}
