package com.rennolix.tron;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A marker tile the player turns green (active) or red. Its selection sprites, shown over it while
 * it is selected, have two frames, a bordered square and an empty one, so that they blink.
 */
final class Marker extends Sprite
{

    Marker(Image image, int x, int y, boolean active, int id, int column, int row)
    {
        super(image, ScreenInfo.tileSize(), ScreenInfo.tileSize());
        setPosition(x, y);
        this.x = x;
        this.y = y;
        this.active = active;
        this.id = id;
        this.column = column;
        this.row = row;
        idleSprite = createSelection(0xFFFF00);
        activeSprite = createSelection(0xFFFFFF);
    }

    private Sprite createSelection(int color)
    {
        int size = ScreenInfo.tileSize();
        int rgbData[] = new int[2 * size * size];
        for(int py = 0; py < size; py++)
        {
            for(int px = 0; px < size; px++)
                if(px < 2 || py < 2 || px >= size - 2 || py >= size - 2)
                    rgbData[py * 2 * size + px] = 0xFF000000 | color;

        }

        Sprite sprite = new Sprite(Image.createRGBImage(rgbData, 2 * size, size, true), size, size);
        sprite.setPosition(x, y);
        return sprite;
    }

    /** Drops the selection sprites. */
    final void release()
    {
        idleSprite = null;
        activeSprite = null;
    }

    int x;
    int y;
    int id;
    int column;
    int row;
    boolean active;
    Sprite idleSprite;
    Sprite activeSprite;
}
