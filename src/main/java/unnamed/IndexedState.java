/*
 * Stores seven ints under field numbers 1 to 7 and eight boolean flags under numbers 0 to 7.
 */
package unnamed;

import com.twpinky.twp.ArgumentChecks;

public final class IndexedState {
	private int[] values;
	private boolean[] flags;
	
	public IndexedState() {
		this.values = new int[7];
		this.flags = new boolean[8];
	}
	
	public final void setValue(int field, int value) {
		ArgumentChecks.checkRange(field, "index", 1, 7);
		// Field 1 maps to slot 0, so field 7 lands in the last of the seven slots.
		this.values[field - 1] = value;
	}

	public final int getValue(int field) {
		if ((field <= 0) || (field > 7)) {
			throw new IllegalArgumentException("Input parameter [index :: "
					+ field + "] was out of bounds :: " + 1
					+ " >= index =< " + 7);
		}

		return this.values[field - 1];
	}

	public final void setFlag(int flag, boolean value) {
		ArgumentChecks.checkRange(flag, "flag", 0, 7);
		this.flags[flag] = value;
	}
}
