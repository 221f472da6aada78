/*
 * Key pairing an object with an int index; two keys are equal only for the very same instance
 * (compared with ==) and the same index.
 */
package app.card;

final class IdentityKey {
	private final Object value;
	private final int index;

	IdentityKey(Object value, int index) {
		this.value = value;
		this.index = index;
	}

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof IdentityKey)) {
			return false;
		}
		IdentityKey other = (IdentityKey) object;
		return value == other.value && index == other.index;
	}

	@Override
	public final int hashCode() {
		return System.identityHashCode(value) * 65535 + index;
	}
}
