package app.card;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the settings tab's rating feedback (rating, description, email) to the feedback address,
 * in the background; the answer (a ServerResponse JSON) is not used by the app.
 */
public class FeedbackSender {

    static final String FEEDBACK_URL = "https://vendor.example/onlineAds/businesscard/feedback.json";

    private final OkHttpClient client = new OkHttpClient();

    public void send(String rating, String description, String email) {
        FormBody body = new FormBody.Builder()
                .add("rating", rating)
                .add("description", description)
                .add("email", email)
                .build();
        Request request = new Request.Builder().url(RetrofitProvider.serverUrl(FEEDBACK_URL)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
