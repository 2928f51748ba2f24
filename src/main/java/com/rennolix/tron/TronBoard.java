/*
 * Runs one maze board: loadLevel turns maze cells coded 13 and 10 into horizontal trails, 11 and
 * 12 into vertical trails, and 15 and 14 into numbered markers. Each paint draws the layers and
 * target sprites, tests horizontal against vertical trail segments for a crash, draws the markers,
 * runs moveSelection, then moves and draws the trails and counts target hits. setNavigation stores
 * an id, a step command and a toggle request for later calls to read. loadLevel must precede
 * paint; dispose, which nulls the shared lists and images, comes last. Positions are cell indexes
 * times a 24-, 18- or 12-pixel tile chosen by screen width.
 */
package com.rennolix.tron;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import com.twpinky.twp.FontRenderer;

/**
 * The same three screen-width tests recur in every method, and a width matching none of them makes
 * every size-dependent step do nothing, so loadLevel then builds no trails or markers.
 */
public final class TronBoard
{

    /**
     * Loads every image from the /img resources, so a missing resource makes Image.createImage
     * throw IOException out of the constructor. It also renders the digits 0 to 9 in two font
     * styles through FontRenderer.
     */
    public TronBoard()
        throws IOException
    {
        flagA = false;
        flagB = false;
        random = new Random();
        hitCount = 0;
        // Kept because loadLevel asks it for both layers of a level, and dispose clears its tile
        // image and map table.
        levelLoader = new LevelLoader();
        trailsA = new Vector();
        trailsB = new Vector();
        markersA = new Vector();
        markersB = new Vector();
        redHorImage = Image.createImage("/img/red-hor.png");
        greenHorImage = Image.createImage("/img/green-hor.png");
        redVertImage = Image.createImage("/img/red-vert.png");
        greenVertImage = Image.createImage("/img/green-vert.png");
        barImage = Image.createImage("/img/automaniacs_bar.png");
        backgroundImage = Image.createImage("/img/arkpln.png");
        eyeImage = Image.createImage("/img/eyyam.png");
        // Three width buckets choose the tile size: 24, 18 or 12 px; widths 140 to 180 take 12 px.
        // Widths 241 to 249 or below 140 match no bucket and leave targetSprite null.
        if(ScreenInfo.screenWidth >= 250)
            targetSprite = new Sprite(eyeImage, 24, 24);
        if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
            targetSprite = new Sprite(eyeImage, 18, 18);
        if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
            targetSprite = new Sprite(eyeImage, 12, 12);
        // Counters start at zero so that the first trail of each kind and the first marker created
        // by loadLevel get id 1.
        markerCount = 0;
        trailCountA = 0;
        trailCountB = 0;
        trailAHit = false;
        trailBHit = false;
        crashed = false;
        timerStarted = false;
        // Selection starts on id 1, the first marker id loadLevel hands out, so the first code-15
        // or code-14 cell in row-major order is selected at the start.
        selectedId = 1;
        digitImages = new Image[10];
        shadowDigits = new Image[10];
        // The do-while counts ti down from 9 to 0 and fills every slot; paint looks digits up by
        // marker id, so a marker id must stay within 0 to 9 to index this table.
        int ti = 9;
        do
        {
            if(ti < 0)
                break;
            digitImages[ti] = FontRenderer.getInstance().renderText(Integer.toString(ti), "10x10");
        } while(--ti >= 0);
        ti = 9;
        do
        {
            if(ti < 0)
                break;
            // The same ten digits in the "space_shadow" style, kept in a parallel array that
            // dispose clears.
            shadowDigits[ti] = FontRenderer.getInstance().renderText(Integer.toString(ti), "space_shadow");
        } while(--ti >= 0);
        stopped = false;
        // The board's own timer: startTimer schedules on it and dispose cancels it.
        timer = new Timer();
        // Default rate; loadLevel replaces it for level numbers 1 to 20.
        tickRate = 60;
    }

    /**
     * Sets tickRate from the level number, loads layer 0 as the back layer and layer 1 as the
     * maze, then makes five row-major scans of the maze: one each for tiles 13, 10, 11 and 12, and
     * a last one reading tiles 15 and 14 together.
     */
    public final void loadLevel(int levelNum)
    {
        // Each number from 1 to 20 sits in exactly one of these four lists. Example: level 2 sets
        // 30, level 9 sets 45, and levels 14 and 20 both set 50.
        if(levelNum == 1 || levelNum == 2)
            tickRate = 30;
        if(levelNum == 20)
            tickRate = 50;
        // A level in no list keeps the previous tickRate, which starts at 60.
        if(levelNum == 7 || levelNum == 8 || levelNum == 9 || levelNum == 10 || levelNum == 11 || levelNum == 12 || levelNum == 18 || levelNum == 19)
            tickRate = 45;
        if(levelNum == 3 || levelNum == 4 || levelNum == 5 || levelNum == 6 || levelNum == 13 || levelNum == 14 || levelNum == 15 || levelNum == 16 || levelNum == 17)
            tickRate = 50;
        // levelId picks later special cases: level 5 in the horizontal stop rule of
        // handleMarkerHits, levels 16 and 20 in its vertical rule, and levels 15 and 20 in the hit
        // counting of paint.
        levelId = levelNum;
        // Only layer 1 has its cell codes read for trails, markers and target cells; layer 0 is
        // only painted.
        backLayer = levelLoader.loadLayer(levelNum, 0);
        mazeLayer = levelLoader.loadLayer(levelNum, 1);
        // trailCountA and the vectors are not reset here. Tiles 13 and 10 share one count, so
        // horizontal trail ids run 1..n across both passes. Loading a second level on the same
        // board keeps the earlier trails and continues the numbering.
        for(int ti = 0; ti < mazeLayer.getRows(); ti++)
        {
            for(int mi = 0; mi < mazeLayer.getColumns(); mi++)
            {
                if(mazeLayer.getCell(mi, ti) != 13)
                    continue;
                trailCountA++;
                // Every level from 1 to 20 sets the length to 6; any other level number keeps
                // lengthA as it was, which is 0 until a cell of a level from 1 to 20 has set it.
                if(levelNum == 1 || levelNum == 2 || levelNum == 3 || levelNum == 6 || levelNum == 4 || levelNum == 5 || levelNum == 7 || levelNum == 8 || levelNum == 9 || levelNum == 10 || levelNum == 11 || levelNum == 12 || levelNum == 13 || levelNum == 14 || levelNum == 15 || levelNum == 16 || levelNum == 17 || levelNum == 18 || levelNum == 19 || levelNum == 20)
                    lengthA = 6;
                // Only the row matters here: the first argument is the row's pixel offset plus an
                // inset of 5, 3 or 1 for tile sizes 24, 18 and 12, and mi is not passed. Example:
                // a tile-13 cell in row 4 on an 18-pixel screen gives 4*18+3 = 75, with id
                // trailCountA and flag true.
                if(ScreenInfo.screenWidth >= 250)
                    trailsA.addElement(new HorizontalTrail(ti * 24 + 5, ti, trailCountA, true, lengthA));
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    trailsA.addElement(new HorizontalTrail(ti * 18 + 3, ti, trailCountA, true, lengthA));
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    trailsA.addElement(new HorizontalTrail(ti * 12 + 1, ti, trailCountA, true, lengthA));
            }

        }

        // Tile 10 makes the same kind of horizontal trail with the flag argument false; since
        // trailCountA carries on from the first pass, tile-10 trails get the ids after all tile-13
        // trails.
        for(int ti = 0; ti < mazeLayer.getRows(); ti++)
        {
            for(int mi = 0; mi < mazeLayer.getColumns(); mi++)
            {
                if(mazeLayer.getCell(mi, ti) != 10)
                    continue;
                trailCountA++;
                if(levelNum == 1 || levelNum == 2 || levelNum == 3 || levelNum == 6 || levelNum == 4 || levelNum == 5 || levelNum == 7 || levelNum == 8 || levelNum == 9 || levelNum == 10 || levelNum == 11 || levelNum == 12 || levelNum == 13 || levelNum == 14 || levelNum == 15 || levelNum == 16 || levelNum == 17 || levelNum == 18 || levelNum == 19 || levelNum == 20)
                    lengthA = 6;
                if(ScreenInfo.screenWidth >= 250)
                    trailsA.addElement(new HorizontalTrail(ti * 24 + 5, ti, trailCountA, false, lengthA));
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    trailsA.addElement(new HorizontalTrail(ti * 18 + 3, ti, trailCountA, false, lengthA));
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    trailsA.addElement(new HorizontalTrail(ti * 12 + 1, ti, trailCountA, false, lengthA));
            }

        }

        // Vertical trails depend only on the column: the first argument is mi times the tile size
        // plus the same inset, and ti is not passed. Example: column 2 on a 24-pixel screen gives
        // 2*24+5 = 53.
        for(int ti = 0; ti < mazeLayer.getRows(); ti++)
        {
            for(int mi = 0; mi < mazeLayer.getColumns(); mi++)
            {
                if(mazeLayer.getCell(mi, ti) != 11)
                    continue;
                // trailCountB numbers the vertical trails from tiles 11 and 12 the same way,
                // starting at 1.
                trailCountB++;
                if(levelNum == 1 || levelNum == 2 || levelNum == 3 || levelNum == 6 || levelNum == 4 || levelNum == 5 || levelNum == 7 || levelNum == 8 || levelNum == 9 || levelNum == 10 || levelNum == 11 || levelNum == 12 || levelNum == 13 || levelNum == 14 || levelNum == 15 || levelNum == 16 || levelNum == 17 || levelNum == 18 || levelNum == 19 || levelNum == 20)
                    lengthB = 6;
                if(ScreenInfo.screenWidth >= 250)
                    trailsB.addElement(new VerticalTrail(mi * 24 + 5, mi, trailCountB, true, lengthB));
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    trailsB.addElement(new VerticalTrail(mi * 18 + 3, mi, trailCountB, true, lengthB));
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    trailsB.addElement(new VerticalTrail(mi * 12 + 1, mi, trailCountB, true, lengthB));
            }

        }

        // Tile 12 makes vertical trails with the flag argument false, numbered after all tile-11
        // trails.
        for(int ti = 0; ti < mazeLayer.getRows(); ti++)
        {
            for(int mi = 0; mi < mazeLayer.getColumns(); mi++)
            {
                if(mazeLayer.getCell(mi, ti) != 12)
                    continue;
                trailCountB++;
                if(levelNum == 1 || levelNum == 2 || levelNum == 3 || levelNum == 6 || levelNum == 4 || levelNum == 5 || levelNum == 7 || levelNum == 8 || levelNum == 9 || levelNum == 10 || levelNum == 11 || levelNum == 12 || levelNum == 13 || levelNum == 14 || levelNum == 15 || levelNum == 16 || levelNum == 17 || levelNum == 18 || levelNum == 19 || levelNum == 20)
                    lengthB = 6;
                if(ScreenInfo.screenWidth >= 250)
                    trailsB.addElement(new VerticalTrail(mi * 24 + 5, mi, trailCountB, false, lengthB));
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    trailsB.addElement(new VerticalTrail(mi * 18 + 3, mi, trailCountB, false, lengthB));
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    trailsB.addElement(new VerticalTrail(mi * 12 + 1, mi, trailCountB, false, lengthB));
            }

        }

        // Tiles 15 and 14 are read in the same row-major pass and share markerCount. Marker ids
        // are therefore unique across markersA and markersB and run from 1 to their combined size.
        // The selection wrap in moveSelection relies on that range.
        for(int ti = 0; ti < mazeLayer.getRows(); ti++)
        {
            for(int mi = 0; mi < mazeLayer.getColumns(); mi++)
            {
                // A tile-15 cell becomes a markersA entry at the cell's pixel corner with the red
                // vertical image, the same image deactivateMarkers uses for an inactive marker,
                // and receives (mi, ti) as its last two arguments. Example: cell (2,3) on 18-pixel
                // tiles gives position (36,54).
                if(mazeLayer.getCell(mi, ti) == 15)
                {
                    markerCount++;
                    if(ScreenInfo.screenWidth >= 250)
                        markersA.addElement(new Marker(redVertImage, mi * 24, ti * 24, false, markerCount, mi, ti));
                    if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                        markersA.addElement(new Marker(redVertImage, mi * 18, ti * 18, false, markerCount, mi, ti));
                    if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                        markersA.addElement(new Marker(redVertImage, mi * 12, ti * 12, false, markerCount, mi, ti));
                }
                // A tile-14 cell becomes a markersB entry with the red horizontal image and the
                // last two arguments swapped to (ti, mi); handleMarkerHits depends on this,
                // comparing a markersB column field with a row index where markersA compares with
                // a column index.
                if(mazeLayer.getCell(mi, ti) != 14)
                    continue;
                markerCount++;
                if(ScreenInfo.screenWidth >= 250)
                    markersB.addElement(new Marker(redHorImage, mi * 24, ti * 24, false, markerCount, ti, mi));
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    markersB.addElement(new Marker(redHorImage, mi * 18, ti * 18, false, markerCount, ti, mi));
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    markersB.addElement(new Marker(redHorImage, mi * 12, ti * 12, false, markerCount, ti, mi));
            }

        }

    }

    /**
     * Draws one frame and advances the game one step. g is stored first because moveSelection,
     * called part way through, paints through the graphics field rather than a parameter. Loading
     * the crash image on a collision is one source of the IOException.
     */
    public final void paint(Graphics g)
        throws IOException
    {
        graphics = g;
        // On 12-pixel screens a 128 by 160 area is cleared to black and all later drawing in this
        // call is shifted 4 right and 6 down, so it lands inside that border.
        if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 128, 160);
            g.translate(4, 6);
        }
        // The order sets the stacking: background image, back layer, maze layer, then target
        // sprites, markers, trails and the bar on top.
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        backLayer.paint(g);
        mazeLayer.paint(g);
        // One targetSprite serves every code-16 cell: it is moved to each such cell's pixel corner
        // and painted there in turn, so all of them show the same frame.
        for(int z = 0; z < mazeLayer.getRows(); z++)
        {
            for(int x = 0; x < mazeLayer.getColumns(); x++)
            {
                if(mazeLayer.getCell(x, z) != 16)
                    continue;
                if(ScreenInfo.screenWidth >= 250)
                    targetSprite.setPosition(x * 24, z * 24);
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    targetSprite.setPosition(x * 18, z * 18);
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    targetSprite.setPosition(x * 12, z * 12);
                targetSprite.setVisible(true);
                targetSprite.paint(g);
            }

        }

        // The target animation advances on frames 0, 3, 6 and so on of frameCounter, a third of
        // the paint rate.
        if(frameCounter % 3 == 0)
            targetSprite.nextFrame();
        // Check every horizontal trail segment against every vertical one; the first hit crashes and stops the game
        int ti = 0;
        // The four nested do-while loops test their bounds at the top, so an empty trail or
        // segment list ends its level at once, and each level re-checks stopped after the inner
        // one so that a hit leaves all four. When stopped is already true from an earlier frame,
        // only the first segment pair is compared before that break chain exits.
        do
        {
            if(ti >= trailsA.size())
                break;
            int mi = 0;
            do
            {
                if(mi >= trailsB.size())
                    break;
                int x = 0;
                do
                {
                    if(x >= ((HorizontalTrail)trailsA.elementAt(ti)).segments.size())
                        break;
                    int z = 0;
                    do
                    {
                        if(z >= ((VerticalTrail)trailsB.elementAt(mi)).segments.size())
                            break;
                        // first is the vertical trail's segment and second the horizontal trail's;
                        // collidesWith is called with true as its second argument.
                        TrailSegment first = (TrailSegment)((VerticalTrail)trailsB.elementAt(mi)).segments.elementAt(z);
                        TrailSegment second = (TrailSegment)((HorizontalTrail)trailsA.elementAt(ti)).segments.elementAt(x);
                        if(first.collidesWith(second, true))
                        {
                            boolean f1 = ((VerticalTrail)trailsB.elementAt(mi)).forward;
                            boolean f2 = ((HorizontalTrail)trailsA.elementAt(ti)).forward;
                            // The two forward flags pick exactly one of four nudges: horizontal
                            // forward only gives age +1 and x -1, vertical forward only gives age
                            // -1 and x +1, both forward give -1 and -1, neither gives +1 and +1.
                            if(f2 && !f1)
                            {
                                first.age++;
                                second.x--;
                            }
                            if(!f2 && f1)
                            {
                                first.age--;
                                second.x++;
                            }
                            if(f2 && f1)
                            {
                                first.age--;
                                second.x--;
                            }
                            if(!f2 && !f1)
                            {
                                first.age++;
                                second.x++;
                            }
                            // Both segments get y set to 0 after the nudge.
                            first.y = 0;
                            second.y = 0;
                            // The crash image is loaded at the moment of the hit, so a missing
                            // resource throws IOException out of paint.
                            Image crashImage = Image.createImage("/img/crash2.png");
                            // Every width bucket uses 17 by 17 frames for the crash sprite.
                            if(ScreenInfo.screenWidth >= 250)
                                crashSprite = new Sprite(crashImage, 17, 17);
                            if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                crashSprite = new Sprite(crashImage, 17, 17);
                            if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                crashSprite = new Sprite(crashImage, 17, 17);
                            // The crash sprite sits at the horizontal segment's x after the nudge,
                            // with that segment's age used as the y coordinate.
                            crashSprite.setPosition(second.x, second.age);
                            crashed = true;
                            // The static vibrator held by TMidlet is asked to vibrate with 1000 as
                            // its argument.
                            TMidlet.vibrator.vibrate(1000);
                            // stopped ends the collision loops here and later blocks every stop
                            // and snapBack call in handleMarkerHits.
                            stopped = true;
                            break;
                        }
                        if(stopped)
                            break;
                    } while(++z >= 0);
                    if(stopped)
                        break;
                } while(++x >= 0);
                if(stopped)
                    break;
            } while(++mi >= 0);
            if(stopped)
                break;
        } while(++ti >= 0);
        // Markers are drawn before the trails move; id digits appear only on the 24- and 18-pixel
        // buckets, and 12-pixel screens show markers without numbers.
        for(ti = 0; ti < markersA.size(); ti++)
        {
            ((Marker)markersA.elementAt(ti)).paint(g);
            // A markersA digit is drawn 2 pixels right and 1 pixel down from the marker's corner.
            if(ScreenInfo.screenWidth >= 250 || ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                g.drawImage(digitImages[((Marker)markersA.elementAt(ti)).id], ((Marker)markersA.elementAt(ti)).x + 2, ((Marker)markersA.elementAt(ti)).y + 1, Graphics.TOP | Graphics.LEFT);
        }

        for(ti = 0; ti < markersB.size(); ti++)
        {
            ((Marker)markersB.elementAt(ti)).paint(g);
            // A markersB digit is drawn 7 pixels in from the marker's bottom-right corner.
            // Example: a marker at (36,54) whose getWidth and getHeight give 18 puts its digit at
            // (47,65).
            if(ScreenInfo.screenWidth >= 250 || ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                g.drawImage(digitImages[((Marker)markersB.elementAt(ti)).id], (((Marker)markersB.elementAt(ti)).x + ((Marker)markersB.elementAt(ti)).getWidth()) - 7, (((Marker)markersB.elementAt(ti)).y + ((Marker)markersB.elementAt(ti)).getHeight()) - 7, Graphics.TOP | Graphics.LEFT);
        }

        // Selection runs after the markers are painted, so the selected marker's sprite is drawn
        // over its plain image.
        moveSelection();
        for(ti = 0; ti < trailsA.size(); ti++)
        {
            // Fresh speeds are drawn per trail per frame: nextInt(4)+1 gives 1 to 4 and
            // nextInt(7)+1 gives 1 to 7; the fields keep only the last pair drawn.
            speedX = random.nextInt(4) + 1;
            speedY = random.nextInt(7) + 1;
            ((HorizontalTrail)trailsA.elementAt(ti)).move(speedX, speedY);
            ((HorizontalTrail)trailsA.elementAt(ti)).paint(g);
            // Overwritten for each trail, so after the loop trailAHit holds the hit flag of the
            // last horizontal trail only.
            trailAHit = ((HorizontalTrail)trailsA.elementAt(ti)).hit;
            // For each active horizontal trail, hitCount grows by one for every code-16 cell in
            // that trail's row, on every frame. Example: an active trail in row 4 with two code-16
            // cells adds 2 per frame.
            for(int mi = 0; mi < mazeLayer.getRows(); mi++)
            {
                for(int z = 0; z < mazeLayer.getColumns(); z++)
                {
                    if(mazeLayer.getCell(z, mi) != 16 || !((HorizontalTrail)trailsA.elementAt(ti)).active || ((HorizontalTrail)trailsA.elementAt(ti)).row != mi)
                        continue;
                    hitCount++;
                }

            }

        }

        // sound limits the vertical count: on levels 15 and 20 it turns true after the first
        // counted cell and the condition then skips every remaining cell and trail this frame, so
        // at most one is counted per frame; on other levels it stays false and every match counts.
        boolean sound = false;
        for(ti = 0; ti < trailsB.size(); ti++)
        {
            speedX = random.nextInt(4) + 1;
            speedY = random.nextInt(7) + 1;
            ((VerticalTrail)trailsB.elementAt(ti)).move(speedX, speedY);
            ((VerticalTrail)trailsB.elementAt(ti)).paint(g);
            // As with trailAHit, only the last vertical trail's flag survives the loop.
            trailBHit = ((VerticalTrail)trailsB.elementAt(ti)).hit;
            for(int mi = 0; mi < mazeLayer.getRows(); mi++)
            {
                for(int z = 0; z < mazeLayer.getColumns(); z++)
                {
                    // Here z is the column index, so a vertical trail counts the code-16 cells in
                    // its own column.
                    if(mazeLayer.getCell(z, mi) != 16 || !((VerticalTrail)trailsB.elementAt(ti)).active || ((VerticalTrail)trailsB.elementAt(ti)).column != z || sound)
                        continue;
                    hitCount++;
                    if(levelId == 15 || levelId == 20)
                        sound = true;
                    else
                        sound = false;
                }

            }

        }

        // The bar is drawn last at y 288, 197 or 137 for the three tile sizes; MIDP Graphics
        // treats anchor 0 as top-left, and on the 12-pixel bucket the earlier translate also
        // shifts it.
        if(ScreenInfo.screenWidth >= 250)
            g.drawImage(barImage, 0, 288, 0);
        if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
            g.drawImage(barImage, 0, 197, 0);
        if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
            g.drawImage(barImage, 0, 137, 0);
        // frameCounter paces the target sprite, every third frame, and the selection sprites, on
        // frames where the count mod 23 is 1.
        frameCounter++;
    }

    /**
     * For each code-16 cell (column i, row j), applies marker rules to the trails lined up with
     * it. A markersA entry whose column equals i calls snapTo(i times the tile size) on horizontal
     * trails in row j when inactive, or stops them when active. A markersB entry whose column
     * equals j acts on vertical trails in column i with snapTo or snapBack at j times the tile
     * size. Stop and snapBack calls are skipped once stopped is set.
     */
    public final void handleMarkerHits()
    {
        for(int j = 0; j < mazeLayer.getRows(); j++)
        {
            for(int i = 0; i < mazeLayer.getColumns(); i++)
            {
                if(mazeLayer.getCell(i, j) != 16)
                    continue;
                // The four tests below run in order for each marker; the activeId tests are
                // narrower cases of the general ones, so the marker whose id equals activeId gets
                // its snapTo or stop applied twice.
                for(int k = 0; k < markersA.size(); k++)
                {
                    if(((Marker)markersA.elementAt(k)).column == i && !((Marker)markersA.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsA.size(); mi++)
                            if(((HorizontalTrail)trailsA.elementAt(mi)).row == j)
                            {
                                // Example: a code-16 cell in column 5 on an 18-pixel screen passes
                                // 90 to snapTo on every horizontal trail in that row.
                                if(ScreenInfo.screenWidth >= 250)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 12);
                            }

                    }
                    if(((Marker)markersA.elementAt(k)).column == i && ((Marker)markersA.elementAt(k)).id == activeId && !((Marker)markersA.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsA.size(); mi++)
                            if(((HorizontalTrail)trailsA.elementAt(mi)).row == j)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).snapTo(i * 12);
                            }

                    }
                    if(((Marker)markersA.elementAt(k)).column == i && ((Marker)markersA.elementAt(k)).id == activeId && ((Marker)markersA.elementAt(k)).active)
                    {
                        // On level 5 an active marker stops only the trail whose markerId equals
                        // the marker's id, instead of every trail in row j.
                        for(int mi = 0; mi < trailsA.size(); mi++)
                            if(levelId != 5)
                            {
                                if(((HorizontalTrail)trailsA.elementAt(mi)).row == j && !stopped)
                                {
                                    // All three width branches call the same stop(), so the bucket
                                    // tests only keep it from running on a width outside them.
                                    if(ScreenInfo.screenWidth >= 250)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                    if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                    if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                }
                            } else
                            if(((HorizontalTrail)trailsA.elementAt(mi)).markerId == ((Marker)markersA.elementAt(k)).id && !stopped)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                            }

                    }
                    if(((Marker)markersA.elementAt(k)).column == i && ((Marker)markersA.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsA.size(); mi++)
                            if(levelId != 5)
                            {
                                if(((HorizontalTrail)trailsA.elementAt(mi)).row == j && !stopped)
                                {
                                    if(ScreenInfo.screenWidth >= 250)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                    if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                    if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                        ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                }
                            } else
                            if(((HorizontalTrail)trailsA.elementAt(mi)).markerId == ((Marker)markersA.elementAt(k)).id && !stopped)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((HorizontalTrail)trailsA.elementAt(mi)).stop();
                            }

                    }
                }

            }

        }

        for(int j = 0; j < mazeLayer.getRows(); j++)
        {
            for(int i = 0; i < mazeLayer.getColumns(); i++)
            {
                if(mazeLayer.getCell(i, j) != 16)
                    continue;
                for(int k = 0; k < markersB.size(); k++)
                {
                    // markersB entries hold the row index in their column field, because loadLevel
                    // swapped the arguments, so this matches markers against the target cell's row
                    // j while the trails matched are those in column i.
                    if(((Marker)markersB.elementAt(k)).column == j && !((Marker)markersB.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsB.size(); mi++)
                            if(((VerticalTrail)trailsB.elementAt(mi)).column == i)
                            {
                                // Example: a code-16 cell at column 5, row 3 on a 24-pixel screen
                                // calls snapTo(72) on every vertical trail in column 5.
                                if(ScreenInfo.screenWidth >= 250)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 12);
                            }

                    }
                    if(((Marker)markersB.elementAt(k)).column == j && ((Marker)markersB.elementAt(k)).id == activeId && !((Marker)markersB.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsB.size(); mi++)
                            if(((VerticalTrail)trailsB.elementAt(mi)).column == i)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapTo(j * 12);
                            }

                    }
                    if(((Marker)markersB.elementAt(k)).column == j && ((Marker)markersB.elementAt(k)).id == activeId && ((Marker)markersB.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsB.size(); mi++)
                            if(levelId != 16 && levelId != 20)
                            {
                                if(((VerticalTrail)trailsB.elementAt(mi)).column == i && !stopped)
                                {
                                    // Where an active markersA entry stops horizontal trails, an
                                    // active markersB entry calls snapBack on vertical ones with j
                                    // times the tile size.
                                    if(ScreenInfo.screenWidth >= 250)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 24);
                                    if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 18);
                                    if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 12);
                                }
                            } else
                            if(((VerticalTrail)trailsB.elementAt(mi)).markerId == ((Marker)markersB.elementAt(k)).id && !stopped)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 12);
                            }

                    }
                    if(((Marker)markersB.elementAt(k)).column == j && ((Marker)markersB.elementAt(k)).active)
                    {
                        for(int mi = 0; mi < trailsB.size(); mi++)
                            if(levelId != 16 && levelId != 20)
                            {
                                if(((VerticalTrail)trailsB.elementAt(mi)).column == i && !stopped)
                                {
                                    if(ScreenInfo.screenWidth >= 250)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 24);
                                    if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 18);
                                    if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                        ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 12);
                                }
                            } else
                            if(((VerticalTrail)trailsB.elementAt(mi)).markerId == ((Marker)markersB.elementAt(k)).id && !stopped)
                            {
                                if(ScreenInfo.screenWidth >= 250)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 24);
                                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 18);
                                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                                    ((VerticalTrail)trailsB.elementAt(mi)).snapBack(j * 12);
                            }

                    }
                }

            }

        }

    }

    /**
     * Turns the marker whose id equals activeId green and active in whichever list holds it; if
     * activeId matches no id, nothing changes.
     */
    public final void activateMarkers()
    {
        for(int ti = 0; ti < markersA.size(); ti++)
        {
            if(((Marker)markersA.elementAt(ti)).id != activeId)
                continue;
            // The frame size passed matches the tile size of the width bucket.
            if(ScreenInfo.screenWidth >= 250)
                ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 24, 24);
            if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 18, 18);
            if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 12, 12);
            ((Marker)markersA.elementAt(ti)).active = true;
        }

        for(int ti = 0; ti < markersB.size(); ti++)
        {
            if(((Marker)markersB.elementAt(ti)).id != activeId)
                continue;
            if(ScreenInfo.screenWidth >= 250)
                ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 24, 24);
            if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 18, 18);
            if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 12, 12);
            ((Marker)markersB.elementAt(ti)).active = true;
        }

    }

    /**
     * The reverse of activateMarkers: the marker with id activeId gets its red image back and
     * becomes inactive.
     */
    public final void deactivateMarkers()
    {
        for(int ti = 0; ti < markersA.size(); ti++)
        {
            if(((Marker)markersA.elementAt(ti)).id != activeId)
                continue;
            if(ScreenInfo.screenWidth >= 250)
                ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 24, 24);
            if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 18, 18);
            if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 12, 12);
            ((Marker)markersA.elementAt(ti)).active = false;
        }

        for(int ti = 0; ti < markersB.size(); ti++)
        {
            if(((Marker)markersB.elementAt(ti)).id != activeId)
                continue;
            if(ScreenInfo.screenWidth >= 250)
                ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 24, 24);
            if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 18, 18);
            if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 12, 12);
            ((Marker)markersB.elementAt(ti)).active = false;
        }

    }

    /**
     * Only stores its arguments; nothing changes until later calls read them. navId becomes
     * activeId for activateMarkers, deactivateMarkers and handleMarkerHits; navNo 11 or 12 asks
     * the next paint to step the selection back or forward; navFlag 1 asks it to toggle the
     * selected marker. moveSelection acts on no other values of navNo or navFlag.
     */
    public final void setNavigation(int navId, int navNo, int navFlag)
    {
        activeId = navId;
        navCommand = navNo;
        selectFlag = navFlag;
    }

    /**
     * Called once per frame from paint: draws the selection sprite on the marker with id
     * selectedId, applies a pending toggle, and applies a pending step to selectedId, each request
     * used up by setting its field back to 0.
     */
    private void moveSelection()
    {
        for(int ti = 0; ti < markersA.size(); ti++)
        {
            // An inactive selected marker shows its idle sprite and an active one its active
            // sprite; the visible sprite advances one frame when frameCounter mod 23 is 1 and is
            // painted through the stored graphics.
            if(((Marker)markersA.elementAt(ti)).id == selectedId)
            {
                if(!((Marker)markersA.elementAt(ti)).active)
                {
                    ((Marker)markersA.elementAt(ti)).activeSprite.setVisible(false);
                    ((Marker)markersA.elementAt(ti)).idleSprite.setVisible(true);
                    if(frameCounter % 23 == 1)
                        ((Marker)markersA.elementAt(ti)).idleSprite.nextFrame();
                    ((Marker)markersA.elementAt(ti)).idleSprite.paint(graphics);
                }
                if(((Marker)markersA.elementAt(ti)).active)
                {
                    ((Marker)markersA.elementAt(ti)).idleSprite.setVisible(false);
                    ((Marker)markersA.elementAt(ti)).activeSprite.setVisible(true);
                    if(frameCounter % 23 == 1)
                        ((Marker)markersA.elementAt(ti)).activeSprite.nextFrame();
                    ((Marker)markersA.elementAt(ti)).activeSprite.paint(graphics);
                }
            }
            // The selected marker's own state decides whether a toggle turns it green or red.
            if(selectFlag == 1 && ((Marker)markersA.elementAt(ti)).id == selectedId && !((Marker)markersA.elementAt(ti)).active)
            {
                if(ScreenInfo.screenWidth >= 250)
                    ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 24, 24);
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 18, 18);
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    ((Marker)markersA.elementAt(ti)).setImage(greenVertImage, 12, 12);
                ((Marker)markersA.elementAt(ti)).active = true;
                // flagA records the result of the toggle, and clearing selectFlag here is what
                // keeps the next test from flipping the marker straight back to red in the same
                // pass.
                flagA = true;
                selectFlag = 0;
            }
            if(((Marker)markersA.elementAt(ti)).active && selectFlag == 1 && ((Marker)markersA.elementAt(ti)).id == selectedId)
            {
                if(ScreenInfo.screenWidth >= 250)
                    ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 24, 24);
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 18, 18);
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    ((Marker)markersA.elementAt(ti)).setImage(redVertImage, 12, 12);
                ((Marker)markersA.elementAt(ti)).active = false;
                flagA = false;
                selectFlag = 0;
            }
            // The step is handled on the first loop pass, and break leaves the markersA loop, so
            // later markersA entries are not visited this frame; the markersB loop then draws with
            // the new selectedId and finds navCommand already 0. With no markersA the step falls
            // to the markersB loop. Example: five markers in total and selectedId 1, command 11
            // gives 0, which wraps to 5.
            if(navCommand == 11 && selectedId > 0)
            {
                selectedId--;
                if(selectedId == 0)
                    selectedId = markersA.size() + markersB.size();
                navCommand = 0;
                break;
            }
            // Example: five markers in total and selectedId 5, command 12 gives 6, which wraps to
            // 1.
            if(navCommand == 12 && selectedId <= markersB.size() + markersA.size())
            {
                selectedId++;
                if(selectedId > markersB.size() + markersA.size())
                    selectedId = 1;
                navCommand = 0;
                break;
            }
        }

        // The same drawing, toggle and step rules for markersB with the horizontal images; return
        // takes the place of break because nothing follows this loop.
        for(int ti = 0; ti < markersB.size(); ti++)
        {
            if(((Marker)markersB.elementAt(ti)).id == selectedId)
            {
                if(!((Marker)markersB.elementAt(ti)).active)
                {
                    ((Marker)markersB.elementAt(ti)).activeSprite.setVisible(false);
                    ((Marker)markersB.elementAt(ti)).idleSprite.setVisible(true);
                    if(frameCounter % 23 == 1)
                        ((Marker)markersB.elementAt(ti)).idleSprite.nextFrame();
                    ((Marker)markersB.elementAt(ti)).idleSprite.paint(graphics);
                }
                if(((Marker)markersB.elementAt(ti)).active)
                {
                    ((Marker)markersB.elementAt(ti)).idleSprite.setVisible(false);
                    ((Marker)markersB.elementAt(ti)).activeSprite.setVisible(true);
                    if(frameCounter % 23 == 1)
                        ((Marker)markersB.elementAt(ti)).activeSprite.nextFrame();
                    ((Marker)markersB.elementAt(ti)).activeSprite.paint(graphics);
                }
            }
            if(selectFlag == 1 && ((Marker)markersB.elementAt(ti)).id == selectedId && !((Marker)markersB.elementAt(ti)).active)
            {
                if(ScreenInfo.screenWidth >= 250)
                    ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 24, 24);
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 18, 18);
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    ((Marker)markersB.elementAt(ti)).setImage(greenHorImage, 12, 12);
                ((Marker)markersB.elementAt(ti)).active = true;
                selectFlag = 0;
                // flagB records toggles of markersB entries the way flagA does for markersA.
                flagB = true;
            }
            if(((Marker)markersB.elementAt(ti)).active && selectFlag == 1 && ((Marker)markersB.elementAt(ti)).id == selectedId)
            {
                if(ScreenInfo.screenWidth >= 250)
                    ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 24, 24);
                if(ScreenInfo.screenWidth <= 240 && ScreenInfo.screenWidth >= 181)
                    ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 18, 18);
                if(ScreenInfo.screenWidth <= 180 && ScreenInfo.screenWidth >= 140)
                    ((Marker)markersB.elementAt(ti)).setImage(redHorImage, 12, 12);
                ((Marker)markersB.elementAt(ti)).active = false;
                flagB = false;
                selectFlag = 0;
            }
            if(navCommand == 11 && selectedId > 0)
            {
                selectedId--;
                if(selectedId == 0)
                    selectedId = markersA.size() + markersB.size();
                navCommand = 0;
                return;
            }
            if(navCommand == 12 && selectedId <= markersB.size() + markersA.size())
            {
                selectedId++;
                if(selectedId > markersB.size() + markersA.size())
                    selectedId = 1;
                navCommand = 0;
                return;
            }
        }

    }

    /**
     * Drops references so the images, layers and lists can be collected, and cancels the board's
     * timer and each trail's timer. The trail and marker loops run before the vectors are emptied
     * and nulled because they read those vectors; since paint, loadLevel and startTimer read the
     * nulled fields, dispose must be the last call on a board.
     */
    public final void dispose()
    {
        // The loader's tile image and every entry of its maps array are cleared before the loader
        // itself is dropped.
        levelLoader.tileImage = null;
        for(int mi = 0; mi < levelLoader.maps.length; mi++)
            levelLoader.maps[mi] = null;

        levelLoader = null;
        redVertImage = null;
        greenHorImage = null;
        redHorImage = null;
        greenVertImage = null;
        barImage = null;
        int ti = 9;
        do
        {
            if(ti < 0)
                break;
            digitImages[ti] = null;
        } while(--ti >= 0);
        ti = 9;
        do
        {
            if(ti < 0)
                break;
            shadowDigits[ti] = null;
        } while(--ti >= 0);
        // java.util.Timer.cancel discards the RepaintTask that startTimer scheduled; a cancelled
        // Timer accepts no new tasks.
        timer.cancel();
        timer = null;
        crashSprite = null;
        backLayer = null;
        mazeLayer = null;
        backgroundImage = null;
        for(int mi = 0; mi < trailsA.size(); mi++)
        {
            // removeAllElements empties the segment vector on the first pass, so the size test
            // then ends this inner loop after at most one call.
            for(int j = 0; j < ((HorizontalTrail)trailsA.elementAt(mi)).segments.size(); j++)
                ((HorizontalTrail)trailsA.elementAt(mi)).segments.removeAllElements();

            ((HorizontalTrail)trailsA.elementAt(mi)).segments = null;
            ((HorizontalTrail)trailsA.elementAt(mi)).timer.cancel();
            ((HorizontalTrail)trailsA.elementAt(mi)).timer = null;
            ((HorizontalTrail)trailsA.elementAt(mi)).segmentList.items = null;
            ((HorizontalTrail)trailsA.elementAt(mi)).segmentList = null;
        }

        for(int mi = 0; mi < trailsB.size(); mi++)
        {
            for(int j = 0; j < ((VerticalTrail)trailsB.elementAt(mi)).segments.size(); j++)
                ((VerticalTrail)trailsB.elementAt(mi)).segments.removeAllElements();

            ((VerticalTrail)trailsB.elementAt(mi)).segments = null;
            ((VerticalTrail)trailsB.elementAt(mi)).timer.cancel();
            ((VerticalTrail)trailsB.elementAt(mi)).timer = null;
            ((VerticalTrail)trailsB.elementAt(mi)).segmentList.items = null;
            ((VerticalTrail)trailsB.elementAt(mi)).segmentList = null;
        }

        // Each marker frees its own resources through release before the marker lists are emptied.
        for(int mi = 0; mi < markersA.size(); mi++)
            ((Marker)markersA.elementAt(mi)).release();

        for(int mi = 0; mi < markersB.size(); mi++)
            ((Marker)markersB.elementAt(mi)).release();

        // As with the segments, the first removeAllElements leaves size 0 and ends the loop.
        for(int mi = 0; mi < trailsA.size(); mi++)
            trailsA.removeAllElements();

        for(int mi = 0; mi < trailsB.size(); mi++)
            trailsB.removeAllElements();

        for(int mi = 0; mi < markersA.size(); mi++)
            markersA.removeAllElements();

        for(int mi = 0; mi < markersB.size(); mi++)
            markersB.removeAllElements();

        trailsA = null;
        trailsB = null;
        markersA = null;
        markersB = null;
        eyeImage = null;
        targetSprite = null;
    }

    /**
     * Sets timerStarted, then schedules a new RepaintTask for this board on java.util.Timer's
     * fixed-delay schedule, first after 1000 ms and then every 1000 ms; each call adds another
     * task to the same timer.
     */
    public final void startTimer(boolean vibrate)
    {
        timerStarted = true;
        timer.schedule(new RepaintTask(this), 1000L, 1000L);
    }

    /**
     * Set true when a toggle turns a markersA entry green and false when one turns red.
     */
    private boolean flagA;
    private boolean flagB;
    /**
     * Source of the per-frame trail speeds.
     */
    private Random random;
    /**
     * Last speeds handed to a trail's move in paint.
     */
    private int speedX;
    private int speedY;
    /**
     * Created by paint at a collision and placed at the crash point; null before the first one.
     */
    Sprite crashSprite;
    private Sprite targetSprite;
    /**
     * Set true by paint when a horizontal and a vertical segment collide.
     */
    boolean crashed;
    /**
     * Layer 0 and layer 1 of the loaded level; null until loadLevel and again after dispose.
     */
    private TiledLayer backLayer;
    private TiledLayer mazeLayer;
    private Image backgroundImage;
    private LevelLoader levelLoader;
    /**
     * Marker id acted on by activateMarkers, deactivateMarkers and handleMarkerHits, set through
     * setNavigation.
     */
    private int activeId;
    /**
     * 11 steps the selection back and 12 forward; moveSelection resets it to 0 after a step.
     */
    private int navCommand;
    /**
     * 1 requests a toggle of the selected marker; moveSelection sets it back to 0 once one marker
     * is toggled.
     */
    private int selectFlag;
    /**
     * Grows each frame by the target matches counted in paint; this class only increments it.
     */
    int hitCount;
    /**
     * One HorizontalTrail per tile-13 or tile-10 cell.
     */
    private Vector trailsA;
    /**
     * One VerticalTrail per tile-11 or tile-12 cell.
     */
    private Vector trailsB;
    /**
     * Markers from tile-15 cells, in row-major order.
     */
    Vector markersA;
    /**
     * Markers from tile-14 cells, holding the row index in their column field.
     */
    Vector markersB;
    boolean timerStarted;
    Image greenHorImage;
    Image redHorImage;
    Image greenVertImage;
    Image redVertImage;
    private Image barImage;
    private Image eyeImage;
    /**
     * Set by paint on a collision; while true, handleMarkerHits makes no stop or snapBack calls.
     */
    boolean stopped;
    boolean trailAHit;
    boolean trailBHit;
    /**
     * Last marker id handed out, so ids run from 1 to markerCount; it is set to 0 only in the
     * constructor.
     */
    private int markerCount;
    private int trailCountA;
    private int trailCountB;
    /**
     * Number of paint calls since construction.
     */
    private int frameCounter = 0;
    private int lengthA;
    private int lengthB;
    /**
     * Digit images indexed 0 to 9 by marker id.
     */
    private Image digitImages[];
    private Image shadowDigits[];
    /**
     * Id of the selected marker; steps wrap between 1 and the combined size of both marker lists.
     */
    private int selectedId;
    private int levelId;
    /**
     * Graphics of the current paint call, read by moveSelection.
     */
    private Graphics graphics;
    /**
     * 60 until loadLevel sets 30, 45 or 50 for level numbers 1 to 20.
     */
    int tickRate;
    private Timer timer;
    boolean pendingUpdate;
    boolean finished;
}
