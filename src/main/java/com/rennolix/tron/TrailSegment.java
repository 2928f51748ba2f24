package com.rennolix.tron;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One square of a trail. (x, age) is its position, age the vertical coordinate; y is 1 while it
 * may move and 0 once a crash has halted it.
 */
final class TrailSegment extends Sprite
{

    TrailSegment(int x, int age)
    {
        super(createImage());
        this.x = x;
        this.age = age;
        y = 1;
        place();
    }

    /**
     * An opaque square as thick as the trail: the tile size less the board's offset on each side.
     */
    private static Image createImage()
    {
        int size = size();
        Image image = Image.createImage(size, size);
        Graphics g = image.getGraphics();
        g.setColor(0x00E0FF);
        g.fillRect(0, 0, size, size);
        return image;
    }

    static int size()
    {
        int tile = ScreenInfo.tileSize();
        return tile != 24 ? tile != 18 ? 10 : 12 : 14;
    }

    /** Moves the sprite to (x, age). */
    final void place()
    {
        setPosition(x, age);
    }

    int x;
    int y;
    int age;
}
