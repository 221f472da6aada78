/*
 * Turns a flag's text value into a Boolean by matching it against the shared true and false
 * patterns, logging and returning null when neither matches.
 */
package app.card;

import android.util.Log;

final class BooleanFlagParser extends DataRefresher {
    BooleanFlagParser(FlagStore flagStore, String name, Boolean defaultValue, boolean ignored) {
        // The trailing boolean argument is ignored; the superclass always receives true and null
        // here.
        super(flagStore, name, defaultValue, true, null);
    }

    @Override
    final Object parse(Object obj) {
        // The true pattern is tried first, so text matching both patterns yields true; a value
        // that isn't a CharSequence fails with ClassCastException at this cast.
        if (BooleanPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(true);
        }
        if (BooleanPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.valueOf(false);
        }
        String flagName = super.getName();
        // The 28 in the capacity covers the fixed text: 26 characters of "Invalid boolean value
        // for " plus 2 for ": ".
        Log.e("PhenotypeFlag", new StringBuilder((String.valueOf(flagName).length() + 28) + String.valueOf((String) obj).length()).append("Invalid boolean value for ").append(flagName).append(": ").append((String) obj).toString());
        return null;
    }
}
