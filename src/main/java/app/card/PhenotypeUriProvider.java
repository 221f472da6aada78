/*
 * Turns a string into a content URI under a fixed authority, escaping it with Uri.encode.
 */
package app.card;

import android.net.Uri;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class PhenotypeUriProvider {

    private static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    /**
     * Synchronized, so concurrent callers share one static cache and build each string's URI once.
     */
    public static synchronized Uri getPhenotypeUri(String str) {
        String valueOf;
        SimpleArrayMap phenotypeMap = uriCache;
        Uri uri = (Uri) phenotypeMap.get(str);
        if (uri == null) {
            valueOf = String.valueOf(Uri.encode(str));
            uri = Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
            phenotypeMap.put(str, uri);
        }
        return uri;
    }
}
