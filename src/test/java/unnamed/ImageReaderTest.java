/*
 * Feeds raw bytes through ImageReader for two-pixel images at bit depths 8, 15, 16, 24 and 32. It
 * checks the decoded ARGB pixels, the palette indices and the transparency flag, and that short
 * input throws.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ImageReaderTest {
    /**
     * Ints are narrowed to bytes so that values such as 0xFF can be written as literals; each call
     * decodes a fresh stream through a new reader.
     */
    private static ImageFrame[] decode(int bitDepth, int[] palette, int transparentColor, int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int n = 0; n < bytes.length; n++) data[n] = (byte) bytes[n];
        ImageReader reader = new ImageReader();
        reader.setInput(new ByteArrayInputStream(data));
        return reader.decodeImages(new ImageSource(new MapHeader(1, 1, 2, 1, bitDepth, 1, 1, transparentColor), palette));
    }

    @Test
    public void decodesEachBitDepthWithItsTransparentColour() {
        // At 8 bits each byte is a palette index; index 0 keeps its palette colour, index 1 comes
        // back with alpha cleared, and the raw indices are kept.
        ImageFrame frame = decode(8, new int[] {0xFF112233, 0xFF00FF00}, 0, 0, 1)[0];
        assertArrayEquals(new int[] {0xFF112233, 0x0000FF00}, frame.getRgbData());
        assertArrayEquals(new byte[] {0, 1}, frame.getIndexData());
        assertTrue(frame.isTransparent());

        // At 15 bits each pixel is two bytes, high byte first: 0x7C00 fills the top five-bit field
        // and becomes 0xFFF80000, while 0x001F becomes blue 0xF8, matches the transparent colour
        // and loses its alpha.
        frame = decode(15, null, 0xFF0000F8, 0x7C, 0x00, 0x00, 0x1F)[0];
        assertArrayEquals(new int[] {0xFFF80000, 0x000000F8}, frame.getRgbData());
        assertNull(frame.getIndexData());
        assertTrue(frame.isTransparent());

        // At 5-6-5, 0x07E0 gives green 0xFC and 0xF81F gives red and blue 0xF8; neither equals
        // 0xFF000000, so nothing is transparent.
        frame = decode(16, null, 0xFF000000, 0x07, 0xE0, 0xF8, 0x1F)[0];
        assertArrayEquals(new int[] {0xFF00FC00, 0xFFF800F8}, frame.getRgbData());
        assertFalse(frame.isTransparent());

        frame = decode(24, null, 0xFF102030, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60)[0];
        assertArrayEquals(new int[] {0x00102030, 0xFF405060}, frame.getRgbData());
        assertTrue(frame.isTransparent());

        // At 32 bits the stored alpha is kept: 0xFF405060 stays opaque even though it equals the
        // transparent colour, and the second pixel keeps alpha 0x80.
        frame = decode(32, null, 0xFF405060, 0xFF, 0x40, 0x50, 0x60, 0x80, 0x01, 0x02, 0x03)[0];
        assertArrayEquals(new int[] {0xFF405060, 0x80010203}, frame.getRgbData());
        assertTrue(frame.isTransparent());
    }

    /**
     * Four bytes at 24 bits are short of the six bytes that two pixels need.
     */
    @Test(expected = RuntimeException.class)
    public void truncatedDataThrows() {
        decode(24, null, 0, 0x10, 0x20, 0x30, 0x40);
    }
}
