package com.rennolix.tron;

/**
 * A trail along a maze row: tile 13 runs right (forward), tile 10 left.
 */
final class HorizontalTrail extends Trail
{

    HorizontalTrail(int y, int row, int markerId, boolean forward, int length)
    {
        super(y, false, markerId, forward, length);
        this.row = row;
    }

    final void move(int speedX, int speedY)
    {
        step(speedX);
    }

    int row;
}
