package com.rennolix.tron;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * What HorizontalTrail and VerticalTrail share: segments end to end along one axis, the head
 * first, entering from the top or left edge going forward and from ScreenInfo.screenWidth going
 * back. The trail's timer sets it off markerId seconds after it is built.
 */
abstract class Trail
{

    Trail(int across, boolean vertical, int markerId, boolean forward, int length)
    {
        this.vertical = vertical;
        this.markerId = markerId;
        this.forward = forward;
        segments = new Vector();
        segmentList = new SegmentList();
        segmentList.items = new int[length];
        int size = TrailSegment.size();
        for(int n = 0; n < length; n++)
        {
            int along = forward ? -n * size : ScreenInfo.screenWidth + n * size;
            segmentList.items[n] = along;
            segments.addElement(vertical ? new TrailSegment(across, along) : new TrailSegment(along, across));
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run()
            {
                active = true;
            }

        }, markerId * 1000L);
    }

    private int along(int n)
    {
        TrailSegment segment = (TrailSegment)segments.elementAt(n);
        return vertical ? segment.age : segment.x;
    }

    private void setAlong(int n, int along)
    {
        TrailSegment segment = (TrailSegment)segments.elementAt(n);
        if(vertical)
            segment.age = along;
        else
            segment.x = along;
        segment.place();
    }

    /** Whether the head is at p or past it in its direction. */
    private boolean reached(int p)
    {
        return forward ? along(0) >= p : along(0) <= p;
    }

    /**
     * Advances every segment by step while the trail is active, not held at a target and none of
     * its segments is halted by a crash.
     */
    final void step(int step)
    {
        if(!active || hit)
            return;
        for(int n = 0; n < segments.size(); n++)
            if(((TrailSegment)segments.elementAt(n)).y == 0)
                return;

        for(int n = 0; n < segments.size(); n++)
            setAlong(n, along(n) + (forward ? step : -step));

    }

    final void paint(Graphics g)
    {
        for(int n = 0; n < segments.size(); n++)
        {
            TrailSegment segment = (TrailSegment)segments.elementAt(n);
            segment.place();
            segment.paint(g);
        }

    }

    /** Once the head has reached p, holds the trail with its head at p. */
    final void snapTo(int p)
    {
        if(!reached(p))
            return;
        int shift = p - along(0);
        for(int n = 0; n < segments.size(); n++)
            setAlong(n, along(n) + shift);

        hit = true;
    }

    /** Once the head has reached p, sends every segment back to its start; the trail runs on. */
    final void snapBack(int p)
    {
        if(!reached(p))
            return;
        for(int n = 0; n < segments.size(); n++)
            setAlong(n, segmentList.items[n]);

        hit = false;
    }

    final void stop()
    {
        active = false;
        timer.cancel();
    }

    private final boolean vertical;
    Vector segments;
    SegmentList segmentList;
    Timer timer;
    boolean forward;
    int markerId;
    volatile boolean active;
    boolean hit;
}
