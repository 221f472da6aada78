/*
 * Checks the settings fragment in a bare activity: its policy and store rows start their screens,
 * and the feedback flow moves from the rating dialog to the form and then to the rate-us dialog or
 * the store. A StubServer is started for every test instance and stopped after each test.
 * StartApp.settle is called after the fragment is attached and after sending, before any assertion
 * that depends on that work.
 */
package app.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.jalradex.visitingcardcreator.Activities.PrivacyPolicyActivity;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.Touch;
import app.jalradex.visitingcardcreator.stores.StoreActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * JUnit creates a new test instance for every test method, so each test starts its own server
     * here and stop() ends it.
     */
    private final StubServer server = StartApp.startServer();
    private AppCompatActivity host;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist when open returns.
     */
    private SettingsFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        StartApp.settle();
        return settings;
    }

    @Test
    public void thePolicyAndStoreRowsOpenTheirScreens() {
        SettingsFragment settings = open();
        // The policy row must start PrivacyPolicyActivity. That intent is then used to build the
        // screen itself so its loaded URL can be checked.
        settings.getView().findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // the policy screen loads its page (through the server setting) in its WebView
        WebView page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get().findViewById(R.id.webview);
        // The expected URL is the stub server's base URL plus a fixed page name, so the screen
        // builds its address from that base rather than a fixed host.
        assertEquals(server.baseUrl() + "business-card-maker-privacy-policy.html", shadowOf(page).getLastLoadedUrl());
        settings.getView().findViewById(R.id.store).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsAnEmailGoodFeedbackAsksForARatingExcellentOpensTheStore() {
        SettingsFragment settings = open();
        settings.getView().findViewById(R.id.ll_contact).performClick();
        // The contact row opens the rating dialog first. Each later dialog is read as the latest
        // one shown.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(java.util.List.of(), Touch.faults(rating.getWindow().getDecorView()));
        assertTrue(((android.view.View) rating.findViewById(R.id.good).getParent().getParent()).getPaddingLeft() > 0); // room at the edge
        // A "good" rating replaces the rating with the feedback form.
        rating.findViewById(R.id.good).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(java.util.List.of(), Touch.faults(form.getWindow().getDecorView()));
        assertNotNull(((android.view.View) form.findViewById(R.id.send).getParent()).getBackground()); // not printed over the screen
        form.findViewById(R.id.send).performClick();
        assertTrue(form.isShowing()); // no email: nothing sent, the form stays
        ((EditText) form.findViewById(R.id.email)).setText("someone@example.com");
        ((EditText) form.findViewById(R.id.description)).setText("Nice");
        // With an email and a description filled in, sending closes the form. settle runs before
        // the check that it has closed.
        form.findViewById(R.id.send).performClick();
        StartApp.settle();
        assertFalse(form.isShowing());
        // After a good rating is sent, the newest dialog is the rate-us dialog, and its button
        // opens the app's store listing.
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        assertEquals(java.util.List.of(), Touch.faults(rateUs.getWindow().getDecorView()));
        assertNotNull(((android.view.View) rateUs.findViewById(R.id.rateus).getParent()).getBackground());
        rateUs.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(host).getNextStartedActivity().getDataString());
        // "excellent" sends at once and opens the store page
        settings.getView().findViewById(R.id.ll_contact).performClick();
        // Reopening the contact row gives a fresh rating dialog. "verygood" starts the store
        // listing with no form in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.verygood).performClick();
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(host).getNextStartedActivity().getDataString());
    }

}
