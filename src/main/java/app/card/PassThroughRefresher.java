/*
 * DataRefresher whose conversion hands back the input object unchanged.
 */
package app.card;

final class PassThroughRefresher extends DataRefresher {
    PassThroughRefresher(FlagStore store, String str, String str2, boolean z) {
        super(store, str, str2, true, null);
    }

    @Override
    final Object convert(Object obj) {
        return obj;
    }
}
