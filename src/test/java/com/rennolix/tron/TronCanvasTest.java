/*
 * Drives the game screen on a test device that is started once for the class. The tests check the
 * midlet's startup state and how it disposes of its board, how keys select and toggle board
 * markers, and how a finished board moves play to the next level. The first test destroys the
 * shared midlet, so the other tests build their own TronCanvas instead. Each of those stops its
 * screen in a finally block, so the screen is stopped even when an assertion fails.
 */
package com.rennolix.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TronCanvasTest {
    private static TMidlet midlet;

    @BeforeClass
    public static void device() throws Exception {
        // Runs once per class, and the returned midlet is the one whose screen the first test
        // inspects.
        midlet = TestDevice.start();
    }

    @Test
    public void midletStartsLevelOneAndLeavingDisposesTheBoard() throws Exception {
        assertNotNull(TMidlet.vibrator);
        assertEquals(176, ScreenInfo.screenWidth);
        assertEquals(1, midlet.screen.level);
        TronBoard board = midlet.screen.board;
        assertEquals(1, board.markersA.size());
        assertEquals(1, board.markersB.size());
        // destroyApp(true) must clear the screen's board reference and empty the old board's
        // markers; the local board reference taken before the call lets the test still see that
        // old board.
        midlet.destroyApp(true);
        assertNull(midlet.screen.board);
        assertNull(board.markersA);
    }

    @Test
    public void keysChooseAndToggleMarkers() throws Exception {
        TronCanvas screen = new TronCanvas();
        try {
            // Pressing LEFT and then FIRE leaves marker 2 active and marker 1 inactive; painting
            // into a 176x176 off-screen image after each key runs the drawing code on each new
            // state.
            screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
            screen.paint(Image.createImage(176, 176).getGraphics());
            screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
            screen.paint(Image.createImage(176, 176).getGraphics());
            assertTrue(TronBoardTest.marker(screen.board, 2).active);
            assertFalse(TronBoardTest.marker(screen.board, 1).active);
            // KEY_NUM1 toggles marker 1: the first press activates it and the second deactivates
            // it.
            screen.keyPressed(Canvas.KEY_NUM1);
            assertTrue(TronBoardTest.marker(screen.board, 1).active);
            screen.keyPressed(Canvas.KEY_NUM1);
            assertFalse(TronBoardTest.marker(screen.board, 1).active);
        } finally {
            screen.stop();
        }
    }

    @Test
    public void finishedLevelsGiveWayToTheNextUpToLevelTwenty() throws Exception {
        TronCanvas screen = new TronCanvas();
        try {
            // For levels 1 to 19, marking the board finished and stepping once must raise the
            // level by one, install a new board and dispose the old board's markers.
            for (int level = 1; level < 20; level++) {
                TronBoard board = screen.board;
                board.finished = true;
                screen.step();
                assertEquals(level + 1, screen.level);
                assertNotSame(board, screen.board);
                assertNull(board.markersA);
            }
            // At level 20 a finished board stays in place: step keeps the level at 20 and keeps
            // the same board object.
            TronBoard last = screen.board;
            last.finished = true;
            screen.step();
            assertEquals(20, screen.level);
            assertSame(last, screen.board);
        } finally {
            screen.stop();
        }
    }
}
