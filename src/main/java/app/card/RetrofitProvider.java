package app.card;

import app.card.i71;
import app.card.kd1;
import app.card.pd1;

import java.util.concurrent.TimeUnit;

/**
 * Each client is built on first request and cached in a static field, so later edits to baseUrl or
 * serviceBaseUrl do not affect an instance already built.
 */
public class RetrofitProvider {

    private static kd1 client;

    private static String baseUrl = "https://vendor.example/";
    private static String serviceBaseUrl = "https://service.vendor.example/";

    public static kd1 getClient() {
        if (client == null) {
            client = new kd1.b_2()
                    .b(baseUrl)
                    .a(pd1.f())
                    .d();
        }
        return client;
    }
    private static kd1 timeoutClient;

    public static kd1 getTimeoutClient() {
        if (timeoutClient == null) {
            // Only this client gets a custom i71, with three settings of 60 seconds each. It
            // points at serviceBaseUrl, not baseUrl.
            i71 okHttpClient = new i71()
                    .aa()
                    .c(60L, TimeUnit.SECONDS)
                    .hh(60L, TimeUnit.SECONDS)
                    .ii(60L, TimeUnit.SECONDS)
                    .b();

            timeoutClient = new kd1.b_2()
                    .b(serviceBaseUrl)
                    .f(okHttpClient)
                    .a(pd1.f())
                    .d();
        }
        return timeoutClient;
    }
}
