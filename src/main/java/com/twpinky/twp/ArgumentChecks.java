package com.twpinky.twp;

/**
 * Checks on method arguments; a failed check throws IllegalArgumentException naming the argument.
 */
public final class ArgumentChecks {
	private ArgumentChecks() {
	}
	
	public static void checkRange(int value, String name, int min, int max) {
		if((value < min) || (value > max)) {
			throw new IllegalArgumentException("Input parameter [" + name + " :: "
					+ value + "] was out of bounds :: " + min
					+ " >= " + name + " =< " + max);
		}
	}
	
	public static void checkNotNull(Object value, String name) {
		if(value == null) {
			throw new IllegalArgumentException("Input parameter [" + name + "] was null");
		}
	}
}
