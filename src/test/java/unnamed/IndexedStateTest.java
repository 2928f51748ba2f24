/*
 * Checks IndexedState's bounds: values are accepted at indices 1 to 7 and flags at 0 to 7. It also
 * checks the exact IllegalArgumentException messages for indices just outside those ranges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IndexedStateTest {
    /**
     * Returns the message of an IllegalArgumentException thrown by the call, or null if the call
     * returns normally; any other exception propagates.
     */
    private static String failure(Runnable call) {
        try {
            call.run();
            return null;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    @Test
    public void valuesAreNumberedOneToSevenAndFlagsZeroToSeven() {
        final IndexedState state = new IndexedState();
        state.setValue(1, 10);
        state.setValue(7, 70);
        assertEquals(10, state.getValue(1));
        assertEquals(70, state.getValue(7));
        state.setFlag(0, true);
        state.setFlag(7, true);
        // setValue and getValue must report the same text for the same bad index, and the text is
        // compared word for word.
        String expected = "Input parameter [index :: 8] was out of bounds :: 1 >= index =< 7";
        assertEquals(expected, failure(new Runnable() { public void run() { state.setValue(8, 0); } }));
        assertEquals(expected, failure(new Runnable() { public void run() { state.getValue(8); } }));
        // Index 0 is rejected for values even though flag 0 was accepted above.
        assertEquals("Input parameter [index :: 0] was out of bounds :: 1 >= index =< 7",
                failure(new Runnable() { public void run() { state.getValue(0); } }));
        assertEquals("Input parameter [flag :: 8] was out of bounds :: 0 >= flag =< 7",
                failure(new Runnable() { public void run() { state.setFlag(8, true); } }));
    }
}
