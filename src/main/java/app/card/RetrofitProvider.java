package app.card;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Each client is built on first request and cached in a static field, so later edits to baseUrl or
 * serviceBaseUrl do not affect an instance already built.
 */
public class RetrofitProvider {

    /**
     * The one setting that points every server URL of the app at another server (for example the
     * stand-in in stubs/): the system property "visitingcard.server", a base such as
     * "http://127.0.0.1:8089/". Unset, the URLs stay as written.
     */
    public static final String SERVER_PROPERTY = "visitingcard.server";

    private static Retrofit client;

    private static String baseUrl = "https://vendor.example/";
    private static String serviceBaseUrl = "https://service.vendor.example/";

    /** Keeps the path of url and swaps its scheme and host for the set server, if one is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        return server.replaceAll("/+$", "") + path;
    }

    public static Retrofit getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(serverUrl(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return client;
    }
    private static Retrofit timeoutClient;

    public static Retrofit getTimeoutClient() {
        if (timeoutClient == null) {
            // Only this client gets a custom OkHttpClient, with three settings of 60 seconds each.
            // It points at serviceBaseUrl, not baseUrl.
            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();

            timeoutClient = new Retrofit.Builder()
                    .baseUrl(serverUrl(serviceBaseUrl))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return timeoutClient;
    }
}
