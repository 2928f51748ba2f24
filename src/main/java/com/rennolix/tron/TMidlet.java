/*
 * Builds the game screen on the first startApp and gives it an Exit command handled here. It then
 * starts the screen's loop and shows the screen on every startApp. destroyApp stops that loop and
 * disposes the board.
 */
package com.rennolix.tron;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's MIDlet: shows the game screen, which plays the levels; its Exit command leaves the
 * game.
 */
public final class TMidlet extends MIDlet
    implements CommandListener
{

    protected final void startApp()
        throws MIDletStateChangeException
    {
        vibrator = Display.getDisplay(this);
        // Later startApp calls, such as after a pause, reuse the existing screen, so its thread is
        // started only once and the game keeps its state.
        if(screen == null)
        {
            try
            {
                screen = new TronCanvas();
            }
            catch(IOException e)
            {
                // A failed tile image or level load is reported to the platform as a failed start.
                throw new MIDletStateChangeException(e.toString());
            }
            screen.addCommand(new Command("Exit", Command.EXIT, 1));
            screen.setCommandListener(this);
            screen.start();
        }
        vibrator.setCurrent(screen);
    }

    protected final void pauseApp()
    {
    }

    protected final void destroyApp(boolean unconditional)
    {
        if(screen != null)
            screen.stop();
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        // Exit is the only command added, so any command stops the screen before the platform is
        // told the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }

    static Display vibrator;
    TronCanvas screen;
}
