/*
 * Turns a level's comma-separated text layers into TiledLayers. loadLayer reads the resource,
 * parses the rows of shorts and builds one single-tile block per value. It wraps these in a map
 * and builds the layer from the shared tile image. Each map is kept in maps at its layer index, so
 * layer must be 0 or 1, and reloading a layer replaces its map.
 */
package com.rennolix.tron;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AnimatedBlock;
import unnamed.MapHeader;
import unnamed.MapLayer;
import unnamed.ResourceUtils;
import unnamed.TiledLayerBuilder;
import unnamed.TileBlock;

/**
 * Reads a level's layers from /levels/LEVEL_LAYER.txt (layer 0 the back layer, 1 the maze): a row
 * of comma-separated tile values a line. Block n shows tile n of the tile sheet.
 */
final class LevelLoader
{

    LevelLoader()
        throws IOException
    {
        maps = new MapLayer[2];
        tileImage = Image.createImage("/img/tiles.png");
    }

    final TiledLayer loadLayer(int level, int layer)
    {
        String lines[] = ResourceUtils.split(readText("/levels/" + level + "_" + layer + ".txt"), '\n');
        // Rows end at the first blank line or at the end of the text, so a trailing newline adds
        // no empty row, and any lines after a blank one are ignored.
        int rows = 0;
        while(rows < lines.length && lines[rows].trim().length() > 0)
            rows++;
        short layerData[][] = new short[rows][];
        int maxTile = 0;
        for(int row = 0; row < rows; row++)
        {
            String cells[] = ResourceUtils.split(lines[row].trim(), ',');
            layerData[row] = new short[cells.length];
            for(int column = 0; column < cells.length; column++)
            {
                layerData[row][column] = Short.parseShort(cells[column].trim());
                maxTile = Math.max(maxTile, layerData[row][column]);
            }
        }

        // Blocks run from 0 to the largest value seen, so every cell indexes a block: a file
        // holding only 0 and 5 gets six blocks, with block n showing tile n.
        TileBlock blocks[] = new TileBlock[maxTile + 1];
        for(int n = 0; n < blocks.length; n++)
            blocks[n] = new TileBlock(new int[] {n});

        int size = ScreenInfo.tileSize();
        // The column count comes from the first row only, and an empty file gives a header of 0
        // columns by 0 rows.
        MapHeader header = new MapHeader(rows > 0 ? layerData[0].length : 0, rows, size, size, 32, blocks.length, 0, 0);
        maps[layer] = new MapLayer(header, layerData, blocks, new AnimatedBlock[0]);
        return new TiledLayerBuilder(maps[layer], 0, tileImage, false).getTiledLayer();
    }

    private String readText(String name)
    {
        // The whole resource is read byte by byte and decoded with the platform's default charset;
        // a read error surfaces unchecked.
        InputStream in = getClass().getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            for(int b = in.read(); b != -1; b = in.read())
                out.write(b);
            in.close();
        }
        catch(IOException e)
        {
            throw new RuntimeException(e.toString());
        }
        return new String(out.toByteArray());
    }

    Image tileImage;
    MapLayer maps[];
}
