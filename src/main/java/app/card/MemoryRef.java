/*
 * Exposes a MODE constant fixed at 0 and a method returning libcore.io.Memory's class object.
 */
package app.card;

import libcore.io.Memory;

final class MemoryRef {
	public static final int MODE;

	static {
		MODE = 0;
		Class<Memory> memoryClass = Memory.class;
	}

	static Class<?> memoryClass() {
		return Memory.class;
	}
}
