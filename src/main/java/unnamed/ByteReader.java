package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes one at a time from the input it is given. A read error or the end of the input is
 * thrown unchecked.
 */
public class ByteReader {
	private InputStream input;
	
	public ByteReader() {
	}
	
	public final void setInput(InputStream input) {
		this.input = input;
	}
	
	public final int readUnsignedByte() {
		int value;
		
		try {
			value = this.input.read();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		
		if(value < 0) {
			throw new RuntimeException("Unexpected end of data");
		}
		
		return value;
	}
}
