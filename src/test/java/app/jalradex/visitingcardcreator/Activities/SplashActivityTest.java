/*
 * Runs the app's splash and home screens against a stub HTTP server and checks what they do with
 * its replies. The splash stores the ad config in the "adconfig" preferences and in static
 * AppConfig fields, then opens the home. The home offers a newer version in a dialog. The field
 * initializer starts a fresh server for each test, and the server is stopped after it. Timing is
 * driven by hand: StartApp.settle waits for server replies to land, and the main looper is then
 * advanced past the splash's seven-second wait.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import stubserver.StubServer;

/** The start: the splash (ad config, connection check) and the home it opens (version check, tabs, back). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final StubServer server = StartApp.startServer();
    private final SharedPreferences adConfig = RuntimeEnvironment.getApplication().getSharedPreferences("adconfig", Context.MODE_PRIVATE);

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the splash through its 7 s wait. */
    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        // Moves the main looper's clock 7 s ahead so the splash's delayed step runs without real
        // waiting.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        return splash;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so a test can tell no navigation apart from a wrong
        // target.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theSplashStoresTheServersAdConfigAndGoesHome() {
        SplashActivity splash = splash();
        // two entries: the last one wins
        assertEquals("test-appopen-2", adConfig.getString("appopen", null));
        assertEquals("test-maininter-2", adConfig.getString("mainInter", null));
        // The wait length comes from the server too; it is both stored and copied into AppConfig.
        assertEquals(7, adConfig.getInt("sec", 0));
        assertEquals("test-native-2", AppConfig.nativeAdId);
        assertEquals(Integer.valueOf(7), AppConfig.delaySeconds);
        // no app-open ad loads (stand-in): its failure path opens the home
        assertEquals(MeMainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeadServerOrA404StoresNothingAndTheHomeOpensAllTheSame() {
        // The first base is a local port where nothing is expected to answer, the second a path
        // the stub server does not serve; both must fall through to the home.
        for (String base : new String[] {"http://127.0.0.1:9/", server.baseUrl() + "missing/"}) {
            // Cleared each round with a synchronous commit, so values stored by an earlier round
            // cannot satisfy the null check.
            adConfig.edit().clear().commit();
            StartApp.pointAt(base);
            SplashActivity splash = splash();
            assertNull(adConfig.getString("appopen", null));
            assertEquals(MeMainActivity.class.getName(), next(splash));
        }
    }

    @Test
    public void withoutAConnectionTheDialogRetriesTheSplash() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and Wi-Fi are marked disconnected, so the splash sees no network of
            // either kind.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        StartApp.pointAt("http://127.0.0.1:9/"); // no ad config, so no ad load opens the home
        SplashActivity splash = splash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's yes button starts the splash again and finishes this one.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(SplashActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theHomeOffersTheServersNewVersionItsTabsSwitchAndBackOpensTheExitScreen() {
        MeMainActivity home = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        StartApp.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("3.6.11", ((TextView) update.findViewById(R.id.versioncode)).getText().toString());
        assertEquals("12.4 MB", ((TextView) update.findViewById(R.id.downloadsize)).getText().toString());
        // The update button opens the app's store listing, which is checked through the started
        // intent's data.
        update.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(home).getNextStartedActivity().getDataString());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // Tab 4 is the settings tab, as the action bar title then shows.
        tabs.getTabAt(4).select();
        StartApp.settle();
        assertEquals("Settings", ((TextView) home.findViewById(R.id.action_bar_title)).getText().toString());
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home));
    }

    @Test
    public void aHomeClosedBeforeTheVersionReplyShowsNoDialog() {
        // Holds the server's replies instead of delivering them, so a reply can be run after the
        // screen is gone.
        List<Runnable> replies = StartApp.holdReplies("timeoutClient", server);
        Robolectric.buildActivity(MeMainActivity.class).setup().pause().stop().destroy();
        // Waits until one reply is held, then runs it after destroy; a closed screen must show no
        // dialog.
        StartApp.waitFor(replies, 1).get(0).run();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
