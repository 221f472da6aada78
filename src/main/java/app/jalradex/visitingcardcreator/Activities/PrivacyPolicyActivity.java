/*
 * Shows the privacy policy page: the layout's WebView loads the address that
 * RetrofitProvider.serverUrl returns for the policy page link.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;

public class PrivacyPolicyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        WebView webView = (WebView) findViewById(R.id.webview);

        
             // No WebView settings are changed before loading, so the page renders with WebView
             // defaults.
             webView.loadUrl(app.card.RetrofitProvider.serverUrl("https://privacy.example/business-card-maker-privacy-policy.html"));
       }

}
