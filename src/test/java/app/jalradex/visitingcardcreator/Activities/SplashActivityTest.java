package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import stubserver.StubServer;

/** The start: splash (ad config, connection check) and the home it opens (version check, back). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final StubServer server = StartApp.startServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        server.stop();
    }

    private SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.settle();
        return splash;
    }

    private SharedPreferences adConfig() {
        return context.getSharedPreferences("adconfig", Context.MODE_PRIVATE);
    }

    private String nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theAdConfigFromTheServerIsStored() {
        splash();
        // two entries: the last one wins
        assertEquals("test-appopen-2", adConfig().getString("appopen", null));
        assertEquals("test-maininter-2", adConfig().getString("mainInter", null));
        assertEquals("test-banner-2", adConfig().getString("banner", null));
        assertEquals(7, adConfig().getInt("sec", 0));
        assertEquals("test-native-2", AppConfig.nativeAdId);
        assertEquals("test-exitinter-2", AppConfig.exitInterAdId);
        assertEquals(Integer.valueOf(7), AppConfig.delaySeconds);
    }

    @Test
    public void withAConnectionTheSplashGoesHome() {
        SplashActivity splash = splash();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // no app-open ad can load (stand-in): the failure path opens the home
        assertEquals(MeMainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAConnectionTheDialogRetriesTheSplash() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        StartApp.pointAt("http://127.0.0.1:9/"); // nothing answers: no ad config, no ad load
        SplashActivity splash = splash();
        while (shadowOf(splash).getNextStartedActivity() != null) { } // drop what the failed ad load started
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(SplashActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeadServerOrA404StoresNothing() {
        for (String base : new String[] {"http://127.0.0.1:9/", server.baseUrl() + "missing/"}) {
            adConfig().edit().clear().commit();
            StartApp.pointAt(base);
            SplashActivity splash = splash();
            assertNull(adConfig().getString("appopen", null));
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            assertEquals(MeMainActivity.class.getName(), nextScreen(splash)); // the home opens all the same
        }
    }

    @Test
    public void theHomeOffersTheServersNewVersionAndBackOpensTheExitScreen() {
        MeMainActivity home = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        StartApp.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("3.6.11", ((TextView) update.findViewById(R.id.versioncode)).getText().toString());
        assertEquals("12.4 MB", ((TextView) update.findViewById(R.id.downloadsize)).getText().toString());
        update.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void theFiveTabsSwitch() {
        MeMainActivity home = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        StartApp.settle();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        tabs.getTabAt(4).select();
        StartApp.settle();
        assertEquals("Settings", ((TextView) home.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }
}
