/*
 * Wraps the private preferences file "adconfig" as a small key-value store; each put writes one
 * key in the background with apply, and each get returns null or 0 for a key never written.
 */
package app.jalradex.visitingcardcreator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad ids the splash reads from the server, kept in the preferences file "adconfig".
 */
public class AdConfigStore {

    private final SharedPreferences preferences;

    public AdConfigStore(Context context) {
        preferences = context.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, Integer value) {
        // A null value is saved as 0, so getInt cannot tell a stored null from a missing key.
        preferences.edit().putInt(key, value == null ? 0 : value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }
}
