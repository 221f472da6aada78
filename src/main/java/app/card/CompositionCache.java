/*
 * Keeps one shared instance holding Lottie compositions in a BoundedCache built with 20, keyed by
 * string. Null keys are ignored: get returns null and put stores nothing.
 */
package app.card;

/**
 * Manages a cache of {@link com.airbnb.lottie.LottieComposition}s.
 */
public class CompositionCache {

    private static final CompositionCache INSTANCE = new CompositionCache();
    private final BoundedCache<String, com.airbnb.lottie.LottieComposition> cache = new BoundedCache<>(20);

    /**
     * Package-private, so other classes in app.card can still create caches apart from INSTANCE.
     */
    CompositionCache() {
    }

    public static CompositionCache getInstance() {
        return INSTANCE;
    }

    public com.airbnb.lottie.LottieComposition get(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    public void put(String cacheKey, com.airbnb.lottie.LottieComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }
}
