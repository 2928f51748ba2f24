package unnamed;

/**
 * STAND-IN: the cipher behind ResourceUtils.readEncryptedResource, which hides the program's own
 * resources from a reader. No working decoder is written for it: decrypt refuses. Only the plain
 * big-endian packing of bytes into ints and back is real.
 */
public final class BlockCipher {
	public BlockCipher(byte[] key) {
	}
	
	/**
	 * Packs the bytes, four to an int, into ints from the given index on.
	 */
	public static void bytesToInts(byte[] bytes, int[] ints, int offset) {
		for(int n = 0; n + 3 < bytes.length; n += 4) {
			ints[offset + n / 4] = (bytes[n] & 0xFF) << 24 | (bytes[n + 1] & 0xFF) << 16
					| (bytes[n + 2] & 0xFF) << 8 | (bytes[n + 3] & 0xFF);
		}
	}
	
	/**
	 * Unpacks length bytes from the ints, starting at the int at the given index.
	 */
	public static byte[] intsToBytes(int[] ints, int offset, int length) {
		byte[] bytes = new byte[length];
		
		for(int n = 0; n < length; n++) {
			bytes[n] = (byte)(ints[offset + n / 4] >>> (24 - 8 * (n % 4)));
		}
		
		return bytes;
	}
	
	public final void decrypt(int[] data) {
		throw new UnsupportedOperationException("BlockCipher is a stand-in: decryption is not available");
	}
}
