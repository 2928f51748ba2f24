/*
 * Checks that level 16's two layers, loaded at a 176 px screen, match their text files cell by
 * cell. The check covers both the returned TiledLayer and the map the loader keeps.
 */
package com.rennolix.tron;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelLoaderTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.start();
    }

    @Test
    public void levelLayersHoldTheFilesValues() throws Exception {
        // 176 is below 181, so tiles are 12 px and ten columns give a layer 120 px wide.
        ScreenInfo.screenWidth = 176;
        LevelLoader loader = new LevelLoader();
        for (int layer = 0; layer < 2; layer++) {
            TiledLayer tiledLayer = loader.loadLayer(16, layer);
            // The expected values are read from the source tree, so the test must run from the
            // project root.
            List<String> rows = Files.readAllLines(Paths.get("src/main/resources/levels/16_" + layer + ".txt"));
            assertEquals(11, tiledLayer.getRows());
            assertEquals(10 * 12, tiledLayer.getWidth());
            for (int row = 0; row < rows.size(); row++) {
                String[] cells = rows.get(row).split(",");
                for (int column = 0; column < cells.length; column++) {
                    assertEquals(Integer.parseInt(cells[column]), tiledLayer.getCell(column, row));
                    assertEquals(Integer.parseInt(cells[column]), loader.maps[layer].getCell(column, row));
                }
            }
        }
    }
}
