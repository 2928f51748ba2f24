package com.rennolix.tron;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TMidlet once in the test JVM through MicroEmulator's headless device, which MIDP images
 * need. Its game plays level 1 in the background; the tests drive boards of their own.
 */
public final class TestDevice {
    private static TMidlet midlet;

    public static synchronized TMidlet start() throws InterruptedException {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", TMidlet.class.getName()});
            while (!(MIDletBridge.getCurrentMIDlet() instanceof TMidlet)
                    || ((TMidlet) MIDletBridge.getCurrentMIDlet()).screen == null) {
                Thread.sleep(20);
            }
            midlet = (TMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }
}
