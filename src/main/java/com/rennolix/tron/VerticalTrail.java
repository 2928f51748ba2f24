package com.rennolix.tron;

/**
 * A trail along a maze column: tile 11 runs down (forward), tile 12 up.
 */
final class VerticalTrail extends Trail
{

    VerticalTrail(int x, int column, int markerId, boolean forward, int length)
    {
        super(x, true, markerId, forward, length);
        this.column = column;
    }

    final void move(int speedX, int speedY)
    {
        step(speedY);
    }

    int column;
}
