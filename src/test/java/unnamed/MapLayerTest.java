/*
 * Builds a 3-by-1 map layer with one animated block and checks cell lookup, the out-of-range error
 * and the TiledLayer that TiledLayerBuilder produces from the layer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennolix.tron.TestDevice;

public class MapLayerTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.start();
    }

    @Test
    public void animatedAndStaticCellsReachTheTiledLayer() {
        TileBlock[] blocks = {new TileBlock(new int[] {0}), new TileBlock(new int[] {3, 4}), new TileBlock(new int[] {2})};
        MapLayer layer = new MapLayer(new MapHeader(3, 1, 12, 12, 32, 4, 0, 0), new short[][] {{1, -1, 0}},
                blocks, new AnimatedBlock[] {new AnimatedBlock(2)});
        // The cell at x 1 holds -1, so it is reported as animated and resolves to blocks[2], the
        // index the AnimatedBlock was given.
        assertTrue(layer.isAnimatedCell(1, 0));
        assertFalse(layer.isAnimatedCell(0, 0));
        assertSame(blocks[2], layer.getBlock(1, 0));
        try {
            // x 3 is one past the last column of the three-wide map.
            layer.getCell(3, 0);
            throw new AssertionError("out of range");
        } catch (IllegalArgumentException e) {
            assertEquals("Input parameter [blockX :: 3] was out of bounds :: 0 >= blockX =< 2", e.getMessage());
        }

        // In the built tiled layer, cell 0 takes tile 3, the first entry of blocks[1]; cell 1
        // becomes animated tile -1, whose current tile is 2; cell 2 stays 0.
        TiledLayer tiledLayer = new TiledLayerBuilder(layer, 0, Image.createImage(48, 12), false).getTiledLayer();
        assertEquals(3, tiledLayer.getCell(0, 0));
        assertEquals(-1, tiledLayer.getCell(1, 0));
        assertEquals(2, tiledLayer.getAnimatedTile(-1));
        assertEquals(0, tiledLayer.getCell(2, 0));
    }
}
