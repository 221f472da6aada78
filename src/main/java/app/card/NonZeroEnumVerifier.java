/*
 * Singleton filter that accepts an index only when FieldNumberMapper.lookup returns nonzero for
 * it.
 */
package app.card;

final class NonZeroEnumVerifier implements IndexFilter {
    static final IndexFilter INSTANCE = new NonZeroEnumVerifier();

    private NonZeroEnumVerifier() {
    }

    @Override
    public final boolean accepts(int i) {
        return FieldNumberMapper.lookup(i) != 0;
    }
}
