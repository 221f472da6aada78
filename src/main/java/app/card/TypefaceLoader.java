/*
 * Turns a font family and style into an Android Typeface using two caches. The first holds one
 * base face per family, read from assets as "fonts/<family>.ttf". The second holds styled faces
 * keyed by the family and style pair. getTypeface looks in the styled cache first, and on a miss
 * loads the base face, derives the style and stores the result.
 */
package app.card;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    private final Map<MutablePair<String>, Typeface> keyedTypefaceCache = new HashMap<>();
    /**
     * Reused lookup key so a cache hit allocates nothing. It is never stored in the map, because
     * its contents change on every call.
     */
    private final MutablePair<String> cacheKey = new MutablePair<>();
    private final Map<String, Typeface> typefaceCache = new HashMap<>();
    private com.airbnb.lottie.FontAssetDelegate delegate;
    private String fileExtension = ".ttf";
    private final AssetManager assetManager;

    public TypefaceLoader(Drawable.Callback callback, com.airbnb.lottie.FontAssetDelegate delegate) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
        } else {
            // Fonts are read through the host view's context. Without a view the asset manager is
            // left null and a warning is logged.
            assetManager = ((View) callback).getContext().getAssets();
        }
    }

    // Does not store the delegate.
    public void setDelegate(com.airbnb.lottie.FontAssetDelegate delegate) {
    }

    /**
     * Base faces are cached by family name only. Style is applied afterwards by applyStyle.
     */
    private Typeface loadTypeface(String family) {
        Typeface typeface = typefaceCache.get(family);
        if (typeface != null) return typeface;

        // The delegate field is never assigned, so these branches are not taken.
        com.airbnb.lottie.FontAssetDelegate delegate = this.delegate;
        if (delegate != null) {
            throw null;
        }
        if (delegate != null) {
            throw null;
        }

        String fontPath = "fonts/" + family + fileExtension;
        typeface = Typeface.createFromAsset(assetManager, fontPath);

        typefaceCache.put(family, typeface);
        return typeface;
    }

    /**
     * Matches the substrings "Italic" and "Bold" case-sensitively. For example, "Bold Italic"
     * gives BOLD_ITALIC, "Regular" gives NORMAL, and "bold" also gives NORMAL. The face is
     * returned unchanged when it already has that style.
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        final boolean containsItalic = style.contains("Italic");
        final boolean containsBold = style.contains("Bold");
        int styleEnum = Typeface.NORMAL;
        if (containsItalic && containsBold) {
            styleEnum = Typeface.BOLD_ITALIC;
        } else if (containsItalic) {
            styleEnum = Typeface.ITALIC;
        } else if (containsBold) {
            styleEnum = Typeface.BOLD;
        }

        if (typeface.getStyle() == styleEnum) {
            return typeface;
        } else {
            return Typeface.create(typeface, styleEnum);
        }
    }

    public Typeface getTypeface(String fontFamily, String style) {
        cacheKey.set(fontFamily, style);
        Typeface typeface = keyedTypefaceCache.get(cacheKey);
        if (typeface != null) return typeface;

        Typeface newTypeface = applyStyle(loadTypeface(fontFamily), style);
        // A fresh pair is stored as the map key, since storing the shared cacheKey would let the
        // next lookup change a key already in the map.
        MutablePair<String> storedKey = new MutablePair<>();
        storedKey.set(fontFamily, style);
        keyedTypefaceCache.put(storedKey, newTypeface);

        return newTypeface;
    }
}
