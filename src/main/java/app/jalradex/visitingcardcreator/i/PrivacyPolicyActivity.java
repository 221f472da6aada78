/*
 * Shows a screen whose only content is a WebView, which loads one fixed remote page when the
 * activity is created.
 */
package app.jalradex.visitingcardcreator.i;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView myWebView = (WebView) findViewById(R.id.webview);
        // The address is fixed in code, so pointing the screen at another page means changing this
        // string.
        myWebView.loadUrl("https://apps.publisher.example/panel/index.php/show_pages_control/policy/58");
    }
}
