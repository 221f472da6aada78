/*
 * Opens the exit screen and runs the main looper so work posted during setup has happened. It then
 * checks that both answer buttons finish the screen and that giving a rating starts a VIEW intent
 * for the app's store listing.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.jalradex.visitingcardcreator.R;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private ExitActivity open() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // This runs anything posted during setup before a test inspects the views.
        ShadowLooper.idleMainLooper();
        return exit;
    }

    @Test
    public void yesQuitsTheAppNoReturnsHome() {
        ExitActivity exit = open();
        // the native ad stand-in has no fill: its container goes
        assertEquals(View.GONE, exit.findViewById(R.id.fb_native).getVisibility());
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());

        // A second screen is built because the first is already finishing.
        ExitActivity other = open();
        other.findViewById(R.id.btn_no).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void ratingOpensTheStorePage() {
        ExitActivity exit = open();
        ((RatingBar) exit.findViewById(R.id.ratingBar1)).setRating(4);
        // Setting the rating alone starts the store intent; no button is pressed.
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.jalradex.visitingcardcreator", store.getDataString());
    }
}
