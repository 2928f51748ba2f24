package com.rennolix.tron;

/**
 * The game screen's width, set before a TronBoard is built; the board's layout depends on it.
 */
final class ScreenInfo
{

    static int screenWidth;

    /**
     * The tile size of the board's layout for the screen width: 24, 18 or 12 px, by the same
     * width tests as TronBoard.
     */
    static int tileSize()
    {
        if(screenWidth >= 250)
            return 24;
        return screenWidth >= 181 ? 18 : 12;
    }
}
