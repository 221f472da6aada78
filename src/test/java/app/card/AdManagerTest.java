/*
 * Robolectric tests that AdManager still lets the user go on when no ad is filled: both show calls
 * run their continuation and a native ad's places are hidden.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void anInterstitialWithNoFillStillCarriesTheUserOn() {
        AdManager ads = AdManager.getInstance();
        ads.loadInterstitial(activity);
        // Idling the main looper lets the load's result callbacks run before readiness is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.isInterstitialReady(activity));

        int[] closed = {0};
        ads.showInterstitial(activity, () -> closed[0]++);
        ads.showAd(activity, () -> closed[0]++);
        // showInterstitial and showAd must each call their continuation once even with nothing to
        // show, so the counter reaches 2.
        assertEquals(2, closed[0]);
    }

    @Test
    public void aNativeAdWithNoFillHidesItsPlace() {
        FrameLayout container = new FrameLayout(activity);
        RelativeLayout label = new RelativeLayout(activity);
        AdManager.getInstance().loadNativeAd(activity, container, label);
        shadowOf(Looper.getMainLooper()).idle();
        // Both the container and its label must be GONE, so no empty space is left where the ad
        // would be.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, label.getVisibility());
    }
}
