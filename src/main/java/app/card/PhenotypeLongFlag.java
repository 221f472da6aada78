/*
 * Turns a flag stored as text into a Long. The constructor forwards the store, key and default
 * value to DataRefresher, and parseValue converts each raw value, logging unparsable text and
 * returning null for it.
 */
package app.card;

import android.util.Log;

final class PhenotypeLongFlag extends DataRefresher {
    PhenotypeLongFlag(FlagStore flagStore, String key, Long defaultValue, boolean ignoredFlag) {
        super(flagStore, key, defaultValue, true, null);
    }

    @Override
    final Object parseValue(Object value) {
        Long parsed;
        try {
            // The raw value must be a String, because it is cast before parsing.
            parsed = Long.parseLong((String) value);
        } catch (NumberFormatException nfe) {
            String key = super.getName();
            // The buffer capacity is the key length plus the value length plus 25, the length of
            // the fixed pieces: 23 characters of prefix and 2 of separator.
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(key).length() + 25 + ((String) value).length()).append("Invalid long value for ").append(key).append(": ").append((String) value).toString());
            parsed = null;
        }
        return parsed;
    }
}
