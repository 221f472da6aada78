/*
 * Finds a string in a two-level map, first by the URI's string form, then by key.
 */
package app.card;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class TranslationLookup {
    private final Map<String, Map<String, String>> translations;

    TranslationLookup(Map<String, Map<String, String>> translations) {
        this.translations = translations;
    }

    /**
     * Returns null for a null uri, an unknown uri or an absent key.
     */
    @Nullable
    public final String lookup(@Nullable Uri uri, @Nullable String locale, @Nullable String country, String key) {
        if (uri == null) {
            return null;
        }
        Map<String, String> localeTranslations = this.translations.get(uri.toString());
        if (localeTranslations == null) {
            return null;
        }
        // String.valueOf turns a null key into "null"; both branches below then look up a string
        // equal to langTag.
        String langTag = String.valueOf(key);
        return localeTranslations.get(langTag.length() != 0 ? "".concat(langTag) : new String(""));
    }
}
