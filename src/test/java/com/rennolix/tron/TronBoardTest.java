/*
 * Drives TronBoard levels at a 176 px screen, stepping them by hand rather than with the canvas
 * thread. It checks trail building, movement, crashes, marker effects, level times and the
 * countdown. A frame does what one loop pass does: marker handling, then a paint onto an
 * off-screen image. Every board made here is disposed after each test so its timers stop. The
 * trail vectors are private and are read by reflection.
 */
package com.rennolix.tron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TronBoardTest {
    private final Vector boards = new Vector();

    @BeforeClass
    public static void device() throws Exception {
        TestDevice.start();
    }

    @After
    public void dispose() {
        for (int n = 0; n < boards.size(); n++) {
            ((TronBoard) boards.elementAt(n)).dispose();
        }
    }

    private TronBoard board(int level) throws IOException {
        ScreenInfo.screenWidth = 176;
        TronBoard board = new TronBoard();
        board.loadLevel(level);
        boards.addElement(board);
        return board;
    }

    static void frame(TronBoard board) throws IOException {
        board.handleMarkerHits();
        board.paint(Image.createImage(176, 176).getGraphics());
    }

    static Vector trails(TronBoard board, String name) throws Exception {
        Field field = TronBoard.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Vector) field.get(board);
    }

    private static Trail trail(TronBoard board, String name, int n) throws Exception {
        return (Trail) trails(board, name).elementAt(n);
    }

    private static TrailSegment head(Trail trail) {
        return (TrailSegment) trail.segments.elementAt(0);
    }

    /**
     * Searches list A then list B, returning the first marker with the id, or null.
     */
    static Marker marker(TronBoard board, int id) {
        Vector all = new Vector();
        for (int n = 0; n < board.markersA.size(); n++) all.addElement(board.markersA.elementAt(n));
        for (int n = 0; n < board.markersB.size(); n++) all.addElement(board.markersB.elementAt(n));
        for (int n = 0; n < all.size(); n++) {
            if (((Marker) all.elementAt(n)).id == id) return (Marker) all.elementAt(n);
        }
        return null;
    }

    /**
     * Selects the marker with no move and no fire, then activates it the way a number key does for
     * an inactive marker.
     */
    private static void green(TronBoard board, int id) {
        board.setNavigation(id, 0, 0);
        board.activateMarkers();
    }

    @Test
    public void loadLevelBuildsEachTrailAndMarkerOfTheMazeOnceAt176() throws Exception {
        TronBoard board = board(19);
        String built = "";
        for (int n = 0; n < trails(board, "trailsA").size(); n++) {
            HorizontalTrail h = (HorizontalTrail) trail(board, "trailsA", n);
            built += "H" + h.row + "/" + h.markerId + "/" + h.forward + "/" + head(h).x + "," + head(h).age + " ";
        }
        for (int n = 0; n < trails(board, "trailsB").size(); n++) {
            VerticalTrail v = (VerticalTrail) trail(board, "trailsB", n);
            built += "V" + v.column + "/" + v.markerId + "/" + v.forward + "/" + head(v).x + "," + head(v).age + " ";
        }
        for (int id = 1; id <= board.markersA.size() + board.markersB.size(); id++) {
            Marker m = marker(board, id);
            built += (board.markersA.contains(m) ? "A" : "B") + m.x + "," + m.y + "/" + m.column + " ";
        }
        // At 12 px tiles, trails sit at 12 times their row or column plus 1: rows 3, 4 and 6 give
        // y 37, 49 and 73. Forward trails start at 0 and backward ones at 176, the screen width.
        // Markers are listed by id: id 1 is in list B and ids 2 to 4 are in list A.
        assertEquals("H3/1/true/0,37 H4/2/true/0,49 H6/3/false/176,73 "
                + "V3/1/true/37,0 V7/2/true/85,0 V9/3/false/109,176 "
                + "B108,24/2 A24,96/2 A60,96/5 A96,96/8 ", built);
    }

    @Test
    public void trailsSetOffByTheirTimerMoveAndCountHits() throws Exception {
        TronBoard board = board(1);
        Trail h = trail(board, "trailsA", 0);
        Trail v = trail(board, "trailsB", 0);
        assertFalse(h.active);
        // Trails set off markerId seconds after they are built; the sleep leaves room for a
        // one-second delay.
        Thread.sleep(1300);
        assertTrue(h.active && v.active);
        for (int n = 0; n < 5; n++) frame(board);
        assertTrue(head(h).x > 0 && head(v).age > 0);
        assertTrue(board.hitCount > 0);
    }

    @Test
    public void trailsThatMeetCrashAndStop() throws Exception {
        TronBoard board = board(2);
        Vector all = new Vector();
        for (int n = 0; n < trails(board, "trailsA").size(); n++) all.addElement(trail(board, "trailsA", n));
        for (int n = 0; n < trails(board, "trailsB").size(); n++) all.addElement(trail(board, "trailsB", n));
        // Every trail is set active by hand instead of waiting for its timer, and frames run until
        // a crash, at most 400.
        for (int n = 0; n < all.size(); n++) ((Trail) all.elementAt(n)).active = true;
        for (int n = 0; n < 400 && !board.crashed; n++) frame(board);
        assertTrue(board.crashed && board.stopped);
        TrailSegment halted = null;
        for (int n = 0; n < trails(board, "trailsA").size(); n++) {
            Trail trail = trail(board, "trailsA", n);
            for (int s = 0; s < trail.segments.size(); s++) {
                if (((TrailSegment) trail.segments.elementAt(s)).y == 0) halted = (TrailSegment) trail.segments.elementAt(s);
            }
        }
        // The crash sprite sits on a halted segment (y 0) of a row trail.
        assertEquals(halted.x, board.crashSprite.getX());
        assertEquals(halted.age, board.crashSprite.getY());
        String heads = haltedHeads(all);
        for (int n = 0; n < 10; n++) frame(board);
        assertEquals(heads, haltedHeads(all));
        // Exactly two halted segments are found, and their trails' heads stay put over ten more
        // frames.
        assertTrue(heads.split(" ").length == 2);
    }

    private static String haltedHeads(Vector trails) {
        String heads = "";
        for (int n = 0; n < trails.size(); n++) {
            Trail trail = (Trail) trails.elementAt(n);
            for (int s = 0; s < trail.segments.size(); s++) {
                if (((TrailSegment) trail.segments.elementAt(s)).y == 0) heads += head(trail).x + "," + head(trail).age + " ";
            }
        }
        return heads;
    }

    @Test
    public void redAMarkerHoldsTheRowsTrailAtItsTargetAndGreenStopsIt() throws Exception {
        TronBoard board = board(1);
        trail(board, "trailsB", 0).stop();
        Trail h = trail(board, "trailsA", 0);
        h.active = true;
        for (int n = 0; n < 200 && !h.hit; n++) frame(board);
        // The row trail is held with its head at 7 tiles, 84 px, and frames while it is held keep
        // raising hitCount.
        assertEquals(7 * 12, head(h).x);
        int hits = board.hitCount;
        frame(board);
        assertEquals(7 * 12, head(h).x);
        assertTrue(board.hitCount > hits);
        // Turning marker 2 green stops the held trail, after which a frame adds no hits.
        green(board, 2);
        frame(board);
        assertFalse(h.active);
        hits = board.hitCount;
        frame(board);
        assertEquals(hits, board.hitCount);
    }

    @Test
    public void greenBMarkerSendsTheColumnsTrailBack() throws Exception {
        TronBoard board = board(1);
        trail(board, "trailsA", 0).stop();
        Trail v = trail(board, "trailsB", 0);
        v.active = true;
        green(board, 1);
        // Once the head is at least two tiles (24 px) down, one round of marker handling puts
        // every segment back at its start in segmentList, and the trail stays active.
        for (int n = 0; n < 100 && head(v).age < 2 * 12; n++) frame(board);
        assertTrue(head(v).age >= 2 * 12);
        board.handleMarkerHits();
        for (int s = 0; s < v.segments.size(); s++) {
            assertEquals(v.segmentList.items[s], ((TrailSegment) v.segments.elementAt(s)).age);
        }
        assertTrue(v.active);
    }

    @Test
    public void levelFiveTiesHorizontalTrailsToMarkersById() throws Exception {
        TronBoard board = board(5);
        Trail first = trail(board, "trailsA", 0);
        Trail second = trail(board, "trailsA", 1);
        first.active = true;
        second.active = true;
        // Green marker 2 stops the second row trail and leaves the first one running.
        green(board, 2);
        board.handleMarkerHits();
        assertTrue(first.active);
        assertFalse(second.active);
    }

    @Test
    public void loadLevelSetsEachLevelsTime() throws Exception {
        TronBoard board = board(2);
        // Each level has its own time in seconds, and reloading the same board resets it: level 2
        // has 30, level 7 has 45 and level 3 has 50.
        assertEquals(30, board.tickRate);
        board.loadLevel(7);
        assertEquals(45, board.tickRate);
        board.loadLevel(3);
        assertEquals(50, board.tickRate);
    }

    @Test
    public void fireTogglesTheSelectedMarkerByItsOwnState() throws Exception {
        TronBoard board = board(19);
        // Each pair is a move and a fire for navigation: right (12), fire, right, fire. This
        // leaves markers 2 and 3 active, and a further fire turns the selected marker 3 off again.
        int[][] steps = {{12, 0}, {0, 1}, {12, 0}, {0, 1}};
        for (int n = 0; n < steps.length; n++) {
            board.setNavigation(0, steps[n][0], steps[n][1]);
            frame(board);
        }
        assertTrue(marker(board, 2).active && marker(board, 3).active);
        board.setNavigation(0, 0, 1);
        frame(board);
        assertFalse(marker(board, 3).active);
    }

    @Test
    public void timerCountsTheLevelDownToFinishedButNotAfterACrash() throws Exception {
        TronBoard board = board(1);
        // With one second left, the first run of the one-second task brings tickRate to 0 and sets
        // finished; the 1400 ms sleep allows for that run.
        board.tickRate = 1;
        board.startTimer(false);
        Thread.sleep(1400);
        assertTrue(board.finished);
        board = board(1);
        // A stopped board is not counted down: a direct run keeps level 1's 30 seconds and leaves
        // finished false.
        board.stopped = true;
        new RepaintTask(board).run();
        assertEquals(30, board.tickRate);
        assertFalse(board.finished);
    }
}
