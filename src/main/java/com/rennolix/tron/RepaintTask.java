package com.rennolix.tron;

import java.util.TimerTask;

/**
 * Run every second by TronBoard.startTimer: counts the level's seconds (tickRate) down, unless the
 * board has stopped on a crash, and sets finished when they run out.
 */
final class RepaintTask extends TimerTask
{

    RepaintTask(TronBoard board)
    {
        this.board = board;
    }

    public final void run()
    {
        if(!board.stopped && board.tickRate > 0 && --board.tickRate == 0)
            board.finished = true;
    }

    private final TronBoard board;
}
