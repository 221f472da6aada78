package app.card;

import android.net.Uri;

import app.card.b0;
import app.card.h0;

public final class PhenotypeUriProvider {

    private static final b0<String, Uri> uriCache = new b0<>();

    /**
     * synchronized makes the check-then-put on the shared cache atomic. Concurrent first calls
     * therefore store and return a single Uri.
     */
    public static synchronized Uri getPhenotypeUri(String str) {
        String valueOf;
        h0 phenotypeMap = uriCache;
        Uri uri = (Uri) phenotypeMap.get("com.google.android.gms.measurement");
        if (uri == null) {
            valueOf = String.valueOf(Uri.encode("com.google.android.gms.measurement"));
            uri = Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
            phenotypeMap.put("com.google.android.gms.measurement", uri);
        }
        return uri;
    }
}
