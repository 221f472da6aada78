package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import app.jalradex.visitingcardcreator.stores.StoreActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final StubServer server = StartApp.startServer();
    private AppCompatActivity host;

    @After
    public void stop() {
        server.stop();
    }

    private SettingsFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        StartApp.settle();
        return settings;
    }

    @Test
    public void policyAndStoreRowsOpenTheirScreens() {
        SettingsFragment settings = open();
        settings.getView().findViewById(R.id.policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        settings.getView().findViewById(R.id.store).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsAnEmailAndGoodFeedbackAsksForARating() {
        SettingsFragment settings = open();
        settings.getView().findViewById(R.id.ll_contact).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.good).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.send).performClick();
        assertTrue(form.isShowing()); // no email: nothing sent, the form stays
        ((EditText) form.findViewById(R.id.email)).setText("someone@example.com");
        ((EditText) form.findViewById(R.id.description)).setText("Nice");
        form.findViewById(R.id.send).performClick();
        StartApp.settle();
        assertFalse(form.isShowing());
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        rateUs.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void excellentOpensTheStoreAtOnce() {
        SettingsFragment settings = open();
        settings.getView().findViewById(R.id.ll_contact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.verygood).performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", store.getDataString());
    }
}
