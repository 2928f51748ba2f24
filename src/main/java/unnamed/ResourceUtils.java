/*
 * Helpers for three tasks: splitting text on a character, downloading text over a Java ME
 * generic-connection HTTP link, and reading a class-path resource that is decrypted with
 * BlockCipher. The resource reader loads its stream through a class it caches in a static field on
 * first use. fetchText rethrows any failure unchecked through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ResourceUtils {
    /**
     * Filled on the first readEncryptedResource call, so the class lookup happens only once.
     */
    private static Class resourceClass;

    /**
     * Splits on every occurrence and keeps empty pieces: "a,,b," on ',' yields "a", "", "b", "".
     * Text without the splitter comes back as a one-element array.
     */
    public final static String[] split(String aText, char aSplitter) {
		if (aText.indexOf(aSplitter) == -1) {
		    return(new String[] { aText });
		}

		Vector aVector = new Vector();

		while (aText.indexOf(aSplitter) != -1) {
		    aVector.addElement(aText.substring(0, aText.indexOf(aSplitter)));
		    aText = aText.substring(aText.indexOf(aSplitter) + 1);
		}
		
		aVector.addElement(aText);
		return(toStringArray(aVector));
    }

    private static String[] toStringArray(Vector aVector) {
		String[] aStringArray = new String[aVector.size()];
		
		for (int i = 0; i < aVector.size(); i++) {
		    aStringArray[i] = (String)aVector.elementAt(i);
		}
		
		return aStringArray;
    }
    
    /**
     * Each byte becomes one char, so only single-byte text comes through intact. Any failure is
     * rethrown unchecked, after the stream and the connection are closed.
     */
    public static String fetchText(String url) {
    	HttpConnection con = null;
    	InputStream is = null;
    	try {
			con = (HttpConnection) Connector.open(url);
			is = con.openInputStream();
			StringBuffer text = new StringBuffer();
			int chr;
			while ((chr = is.read()) != -1) {
				text.append((char) chr);
			}
			is.close();
			con.close();
			return text.toString();
    	} catch (Throwable e) {
    		try {
    			if (is != null) is.close();
    		} catch (IOException ignored) {
    		}
    		try {
    			if (con != null) con.close();
    		} catch (IOException ignored) {
    		}
    		// sneakyThrow throws by itself; its return type only lets this line compile as a throw
    		// statement.
    		throw sneakyThrow(e);
    	}
    }

    public static String readEncryptedResource(String name) throws IOException {
    	InputStream src = (resourceClass == null ? (resourceClass = classForName("y")) : resourceClass).getResourceAsStream(name);
        ByteArrayOutputStream dst = new ByteArrayOutputStream();
        int chr;

        while ((chr = src.read()) != -1) {
            dst.write(chr);
        }

        src.close();
        dst.close();

        BlockCipher bc = new BlockCipher("<resource-key>".getBytes());
        byte[] b = dst.toByteArray();

            // The ciphertext must be a whole number of 4-byte ints with an odd int count.
            // Otherwise b becomes null and the String constructor below throws a
            // NullPointerException.
            if (b.length % 4 != 0) {
                b = null;
            } else if ((b.length / 4) % 2 != 1) {
                b = null;
            } else {
                int[] encodedInts = new int[b.length / 4];

                BlockCipher.bytesToInts(b, encodedInts, 0);
                bc.decrypt(encodedInts);
                // The bytes are rebuilt from the decrypted ints starting at index 1, with the
                // first decrypted int passed as the last argument.
                b = BlockCipher.intsToBytes(encodedInts, 1, encodedInts[0]);
            }

        return new String(b);
    }

    /**
     * Turns the checked lookup failure into an Error, keeping its message, so callers need not
     * declare it.
     */
    private static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
    }

	/**
	 * The cast to T is unchecked and erased at run time, so any Throwable, checked or not, leaves
	 * without being wrapped or declared.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
