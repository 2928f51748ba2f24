/*
 * Checks, on a started test device, that the font renderer draws each digit 0 to 9 in both the
 * "10x10" and "space_shadow" fonts as an image with both fully transparent and fully opaque
 * pixels. It also checks that the ten digit images of each font all differ.
 */
package com.twpinky.twp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennolix.tron.TestDevice;

public class FontRendererTest {
    @BeforeClass
    public static void device() throws Exception {
        TestDevice.start();
    }

    @Test
    public void eachDigitRendersAsItsOwnImageOverTransparency() {
        for (String font : new String[] {"10x10", "space_shadow"}) {
            Set<String> digits = new HashSet<String>();
            for (int n = 0; n <= 9; n++) {
                Image image = FontRenderer.getInstance().renderText(Integer.toString(n), font);
                int[] rgb = new int[image.getWidth() * image.getHeight()];
                image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
                int transparent = 0, opaque = 0;
                for (int pixel : rgb) {
                    // pixel >>> 24 is the alpha byte: 0 counts as transparent and 0xFF as opaque,
                    // while partial alphas count as neither.
                    if (pixel >>> 24 == 0) transparent++;
                    if (pixel >>> 24 == 0xFF) opaque++;
                }
                assertTrue(transparent > 0 && opaque > 0);
                // The pixel array's string form works as a key here, so a set size of 10 means no
                // two digits produced identical pixels.
                digits.add(Arrays.toString(rgb));
            }
            assertEquals(10, digits.size());
        }
    }
}
