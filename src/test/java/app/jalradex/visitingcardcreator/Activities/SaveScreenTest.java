/*
 * Drives the save screens in Robolectric with native graphics, so the saved PNGs keep real pixels
 * that the tests can decode back. Each test starts from a card handed over through a sticky
 * EventBus event before the round-card screen is built. The sticky events are dropped afterwards
 * so the next test's screen cannot pick up an old card. Saving goes click, confirm dialog, then
 * file checks under external storage; sharing is checked through the next started intent, and
 * media scanning through Robolectric's scanner shadow.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;

/** The round-card save screen: saves front and back PNGs under HorImage/<stamp>/, or shares them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {

    /**
     * Built fully, from create through resume, in the setup, so its card images are already set
     * when a test starts.
     */
    SaveHoriRoundActivity screen;

    @Before
    public void handOverTheCard() {
        // The save restarts the splash's ad timer after the (absent) ad.
        CanvasScreensTest.handOverCard(1);
        screen = Robolectric.buildActivity(SaveHoriRoundActivity.class).setup().get();
    }

    @After
    public void clear() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Idles first so the confirm dialog is actually shown, clicks its positive button, then idles
     * again so the work the save posts (file writes, the next activity) has run before the
     * asserts.
     */
    void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void saveWritesFrontAndBackThenOpensTheGallery() {
        assertNotNull(screen.frontCardImage.getDrawable());
        assertNotNull(screen.backCardImage.getDrawable());
        screen.findViewById(R.id.ll_save_card).performClick();
        confirm();
        // The folder is the external storage root plus the round-card folder plus the screen's own
        // stamp, so the test reads back exactly the folder this save made; the stamp must be 14
        // characters.
        File folder = new File(android.os.Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + screen.timestamp);
        Bitmap front = BitmapFactory.decodeFile(new File(folder, "card_front.png").getPath());
        Bitmap back = BitmapFactory.decodeFile(new File(folder, "card_back.png").getPath());
        // A red front and a blue back prove each side went to its own file and that the two were
        // not swapped.
        assertEquals(Color.RED, front.getPixel(5, 5));
        assertEquals(Color.BLUE, back.getPixel(5, 5));
        assertEquals(14, screen.timestamp.length());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaveViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareSendsBothSides() {
        screen.findViewById(R.id.ll_share_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing shows nothing on screen; its result is the send intent, with the front URI first
        // and the back second.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(new File(uris.get(0).getPath()).exists());
        assertTrue(uris.get(1).getPath().endsWith("card_back.png"));
    }

    @Test
    public void squareAndVerticalScreensSaveInTheirFolders() throws Exception {
        AppConfig.loadSounds(screen); // the splash makes the save sounds; this screen is opened directly
        // Each row pairs a save screen with the folder it must write into; the cast below is
        // unchecked because the array holds Objects.
        for (Object[] c : new Object[][] {{SaveeSquareActivity.class, FontCatalog.squareImageDir}, {SaveeVerticalActivity.class, FontCatalog.verticalImageDir}}) {
            android.app.Activity a = Robolectric.buildActivity((Class<? extends android.app.Activity>) c[0]).setup().get();
            a.findViewById(R.id.ll_save_card).performClick();
            confirm();
            File[] saved = new File(android.os.Environment.getExternalStorageDirectory() + (String) c[1]).listFiles();
            // Exactly one stamped folder means this save made one new folder and nothing else in
            // that root.
            assertEquals(1, saved.length);
            assertTrue(new File(saved[0], "card_front.png").exists() && new File(saved[0], "card_back.png").exists());
        }
    }

    @Test
    public void aSingleSidedCardIsScannedWithoutAnEmptyPath() {
        AppConfig.loadSounds(screen);
        for (Class<? extends android.app.Activity> c : java.util.Arrays.asList(SaveeSquareActivity.class, SaveeVerticalActivity.class)) {
            CanvasScreensTest.handOverCard(0);
            // Removing index 1 leaves a card with only its front bitmap, the case where the back
            // slot would be empty.
            EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps().remove(1);
            // Cleared for each screen so the count below covers only that screen's save.
            ShadowMediaScannerConnection.reset();
            Robolectric.buildActivity(c).setup().get().findViewById(R.id.ll_save_card).performClick();
            confirm();
            // A device's scanner makes a File of every path it is given, so an empty slot crashes it.
            assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
            assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(null));
        }
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals the given
     * string exactly; the loop runs only for ViewGroups, and null means no match anywhere below v.
     */
    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void horizontalScreenSavesThroughItsAnimatedDialog() {
        SaveActivityHorizontalCard a = Robolectric.buildActivity(SaveActivityHorizontalCard.class).setup().get();
        a.findViewById(R.id.ll_save_card).performClick();
        // This dialog is not an AlertDialog, so its button is found by its label in the window's
        // view tree rather than by a button id.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the round screen, this one writes straight into the download folder, with no
        // stamped subfolder.
        File dir = new File(android.os.Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir);
        assertTrue(new File(dir, "card_front.png").exists() && new File(dir, "card_back.png").exists());
        assertEquals(SaveViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
