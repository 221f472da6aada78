package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private final StubServer server = StartApp.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loadsThePolicyPageInTheWebView() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView webView = policy.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "business-card-maker-privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
