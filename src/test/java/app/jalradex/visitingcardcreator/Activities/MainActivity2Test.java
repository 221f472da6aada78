/*
 * Checks the second home screen: its six tiles, the read-storage permission in front of them, and
 * the exit dialog. With the permission granted, each tile opens its own screen. Without it, a tap
 * requests the permission and continues after a grant; a later tap offers the app's settings page
 * and continues when the user comes back with a grant. started skips the permission request
 * intents Robolectric records, so next gives the next real screen's class name, or null.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.Touch;
import app.jalradex.visitingcardcreator.profile.HorizontalCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.SquareCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.VerticalCardProfileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The second home: six tiles behind the storage permission, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /**
     * The field is initialised per test instance, so every test gets a newly set-up home screen.
     */
    private final MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();

    /** The next screen started; the permission requests' own intents are skipped. */
    private Intent started() {
        Intent i;
        // An intent with no component whose action ends in REQUEST_PERMISSIONS is a permission
        // request and is dropped. The first other intent is returned, or null when none are left.
        do {
            i = shadowOf(home).getNextStartedActivity();
        } while (i != null && i.getComponent() == null && i.getAction().endsWith("REQUEST_PERMISSIONS"));
        return i;
    }

    private String next() {
        Intent i = started();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void withStorageGrantedTheSixTilesOpenTheirScreens() {
        // The permission is granted before any tap, so no tile has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tiles and screens pair by index: the first tile must open the first screen, and so on.
        int[] tiles = {R.id.btnHomeDesignCard, R.id.btnHomeCreateCard, R.id.btnHomeLogoCard, R.id.horizontal, R.id.vertical, R.id.square};
        Class<?>[] screens = {SquareCanvasView.ProfileListActivity.class, CreateCustomCardActivity.class, SquareCanvasView.SavedCardsActivity.class,
                HorizontalCardProfileListActivity.class, VerticalCardProfileListActivity.class, SquareCardProfileListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
    }

    @Test
    public void aTileAsksForStorageAGrantOpensItsScreenLaterTheSettingsAreOfferedAndAGrantThereToo() {
        home.findViewById(R.id.vertical).performClick();
        // Without the permission, the tap starts no screen, only the request.
        assertNull(next());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Feeding a grant back with the same request code opens the screen for the tile that was
        // waiting.
        home.onRequestPermissionsResult(100, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(VerticalCardProfileListActivity.class.getName(), next());
        // answered once (here: not granted after all): the next tap asks again and offers the settings
        home.findViewById(R.id.square).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so any work queued by the dialog button has happened before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's details page through a package URI.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        // granted there: back from the settings, the square list opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The settings page returns cancelled, as it does when the user comes back with the back
        // button. With the permission now granted, the square tile's screen opens.
        shadowOf(home).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(SquareCardProfileListActivity.class.getName(), next());
    }

    @Test
    public void backAsksBeforeExitingNoStaysYesFinishes() {
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The exit dialog's window must show no touch faults.
        assertEquals(java.util.List.of(), Touch.faults(exit.getWindow().getDecorView()));
        exit.findViewById(R.id.no).performClick();
        // No closes the dialog and leaves the home screen open.
        assertFalse(exit.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }
}
