/*
 * Runs the game loop on its own thread, about every 50 ms. step lets the board handle markers and
 * replaces a finished board with the next level's. repaint then draws the board, the crash sprite
 * and a status line. Number keys pick a marker and arrow or fire keys send navigation. step,
 * paint, keyPressed and stop synchronize on the canvas, so a board is never swapped or disposed
 * while another of them uses it. Once stop nulls the board, all of them return early.
 */
package com.rennolix.tron;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: plays levels 1 to 20 on a TronBoard, steps it about every 50 ms and sends it
 * the player's keys.
 */
final class TronCanvas extends Canvas
    implements Runnable
{

    TronCanvas()
        throws IOException
    {
        // The width has to be set before the first board is built, because tile and segment sizes
        // are derived from it.
        ScreenInfo.screenWidth = getWidth();
        startLevel(1);
    }

    private void startLevel(int levelNum)
        throws IOException
    {
        level = levelNum;
        board = new TronBoard();
        board.loadLevel(levelNum);
        board.startTimer(false);
    }

    final void start()
    {
        running = true;
        new Thread(this).start();
    }

    /** Stops the loop and disposes the board. */
    final synchronized void stop()
    {
        running = false;
        if(board != null)
            board.dispose();
        board = null;
    }

    public final void run()
    {
        try
        {
            while(running)
            {
                step();
                repaint();
                Thread.sleep(50L);
            }
        }
        catch(InterruptedException e)
        {
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lets the markers act on the trails; a finished level gives way to the next one on a new
     * board, and the game ends after level 20 or on a crash.
     */
    final synchronized void step()
        throws IOException
    {
        if(board == null)
            return;
        board.handleMarkerHits();
        // After level 20 a finished board is kept rather than replaced, and the loop ends with it
        // still on screen.
        if(board.finished && level < 20)
        {
            board.dispose();
            startLevel(level + 1);
        } else
        if(board.finished || board.stopped)
        {
            running = false;
        }
    }

    protected final synchronized void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if(board == null)
            return;
        try
        {
            board.paint(g);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        if(board.crashed)
            board.crashSprite.paint(g);
        int tile = ScreenInfo.tileSize();
        g.setColor(0xFFFFFF);
        // The status line's top follows the tile size: y 139 at 12 px, 199 at 18 px and 290 at 24
        // px.
        g.drawString("Hits " + board.hitCount + "  Time " + board.tickRate, 2, (tile != 24 ? tile != 18 ? 137 : 197 : 288) + 2, Graphics.TOP | Graphics.LEFT);
    }

    protected final synchronized void keyPressed(int keyCode)
    {
        if(board == null)
            return;
        if(keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9)
        {
            // Keys 1 to 9 become marker ids 1 to 9. The id is kept in current so that later LEFT,
            // RIGHT and FIRE keys address the same marker.
            current = keyCode - KEY_NUM0;
            board.setNavigation(current, 0, 0);
            Marker marker = findMarker(board.markersA);
            if(marker == null)
                marker = findMarker(board.markersB);
            // The key toggles by the marker's own state: an active marker leads to
            // deactivateMarkers and an inactive one to activateMarkers, while an id with no marker
            // only changes navigation.
            if(marker != null && marker.active)
                board.deactivateMarkers();
            else
            if(marker != null)
                board.activateMarkers();
            return;
        }
        switch(getGameAction(keyCode))
        {
        case LEFT:
            board.setNavigation(current, 11, 0);
            break;

        case RIGHT:
            board.setNavigation(current, 12, 0);
            break;

        case FIRE:
            board.setNavigation(current, 0, 1);
            break;
        }
    }

    private Marker findMarker(Vector markers)
    {
        for(int n = 0; n < markers.size(); n++)
            if(((Marker)markers.elementAt(n)).id == current)
                return (Marker)markers.elementAt(n);

        return null;
    }

    TronBoard board;
    int level;
    private int current;
    private volatile boolean running;
}
