/*
 * Tests the screens nested in SquareCanvasView. The three save screens each get a red front and a
 * blue back through sticky EventBus events posted by handOverCard. They must preview both sides,
 * share them as two files, and save them into their own folder before starting SaveViewActivity.
 * The settings screen is checked against a StubServer for the version, policy, store and feedback
 * paths. The saved-designs list is filled from PNG folders written beforehand. Colours are checked
 * by sampling pixel (5,5), which works because each side is one solid colour.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.stores.StoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The screens nested in SquareCanvasView: the three save screens, settings, saved designs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasScreensTest {

    @After
    public void clear() {
        // The default bus keeps sticky events across tests, so the bitmaps and mode posted by one
        // test are removed here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens a save screen with a red front and a blue back handed over as the readymade editors do. */
    static Activity openSaveScreen(Class<? extends Activity> screen) {
        // Mode 0 goes with the "simple" type extra used for the readymade editors.
        handOverCard(0);
        return Robolectric.buildActivity(screen, new Intent().putExtra("type", "simple")).setup().get();
    }

    /** Grants storage and hands a red front and a blue back over, with the editor's mode. */
    static void handOverCard(int mode) {
        // Both storage permissions are granted on the application before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A timer with empty callbacks, so the screens find AppConfig.InterstitialAd set.
        AppConfig.InterstitialAd = new CountDownTimer(1000, 1000) { // the splash sets it up
            public void onTick(long l) { }
            public void onFinish() { }
        };
        // Index 0 is the red front and index 1 the blue back. The screens' front and back views
        // and files are checked in that order.
        ArrayList<Bitmap> sides = new ArrayList<>();
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            Bitmap b = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            sides.add(b);
        }
        BitmapListHolder holder = new BitmapListHolder();
        holder.setBitmaps(sides);
        EventBus.getDefault().postSticky(holder);
        // Posted as a boxed Integer after the holder, as a separate sticky event.
        EventBus.getDefault().postSticky(mode);
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast. Point (5,5)
     * lies inside the 160x90 sides.
     */
    static int shown(android.view.View parent, int id) {
        return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * BitmapFactory.decodeFile returns null for a missing or unreadable file, so a missing file
     * fails here with a NullPointerException.
     */
    static int pixel(File png) {
        return BitmapFactory.decodeFile(png.getPath()).getPixel(5, 5);
    }

    @Test
    public void eachSaveScreenPreviewsBothSidesSavesThemInItsFolderAndShares() {
        // Each row pairs a save screen with the folder it must save into.
        Object[][] screens = {{SquareCanvasView.SaveActivity.class, FontCatalog.imageDownloadDir},
                {SquareCanvasView.SaveSquareActivity.class, FontCatalog.squareImageDir},
                {SquareCanvasView.SaveVerticalActivity.class, FontCatalog.verticalImageDir}};
        for (Object[] c : screens) {
            Activity a = openSaveScreen((Class<? extends Activity>) c[0]);
            assertEquals(Color.RED, shown(a.getWindow().getDecorView(), R.id.iv_front_card));
            assertEquals(Color.BLUE, shown(a.getWindow().getDecorView(), R.id.iv_back_card));
            // share: each side its own file, also with the Integer 0 the editors post
            a.findViewById(R.id.ll_share_card).performClick();
            // Share must start ACTION_SEND_MULTIPLE with two stream URIs in front-then-back order,
            // each a separate file.
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
            ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(Color.RED, pixel(new File(uris.get(0).getPath())));
            assertEquals(Color.BLUE, pixel(new File(uris.get(1).getPath())));

            a.findViewById(R.id.ll_save_card).performClick();
            // Save asks for confirmation, and the "Yes" button is found by its text. Idling lets
            // the save finish before the folder is read.
            SaveScreenTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            File[] folders = SavedCardsTest.dir((String) c[1]).listFiles(File::isDirectory);
            // Exactly one subfolder is expected, holding card_front.png and card_back.png.
            assertEquals(1, folders.length);
            File folder = folders[0];
            assertEquals(Color.RED, pixel(new File(folder, "card_front.png")));
            assertEquals(Color.BLUE, pixel(new File(folder, "card_back.png")));
            assertEquals(SaveViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsShowTheVersionOpenPolicyAndStoreAndTakeFeedback() {
        stubserver.StubServer server = StartApp.startServer(); // the feedback goes there
        try {
            SquareCanvasView.SettingsActivity s = Robolectric.buildActivity(SquareCanvasView.SettingsActivity.class).setup().get();
            // The version text must match the fixed string.
            assertEquals("3.6.10", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
            s.findViewById(R.id.policy).performClick();
            assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            s.findViewById(R.id.store).performClick();
            assertEquals(StoreActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            // "bad": the form sends once it has an email, and no rate-us follows
            s.findViewById(R.id.ll_contact).performClick();
            Dialog rating = ShadowDialog.getLatestDialog();
            // The "bed" rating leads to the form, which sends and closes once an email is set.
            rating.findViewById(R.id.bed).performClick();
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.email)).setText("someone@example.com");
            form.findViewById(R.id.send).performClick();
            assertFalse(form.isShowing());
            // The form is still the latest dialog, so no rate-us dialog was shown after a "bad"
            // rating.
            assertSame(form, ShadowDialog.getLatestDialog());
            // "excellent" opens the store page
            rating.findViewById(R.id.verygood).performClick();
            assertEquals("market://details?id=app.jalradex.visitingcardcreator", shadowOf(s).getNextStartedActivity().getDataString());
            // Runs before the finally block stops the server, so the feedback work settles while
            // the server is still up.
            StartApp.settle();
        } finally {
            server.stop();
        }
    }

    @Test
    public void savedDesignsListWithBothSidesDeleteOneAndPlusOpensTheEditor() throws Exception {
        // Two designs, each in its own subfolder with a red side1 and a blue side2.
        for (String name : new String[] {"first", "second"}) {
            SavedCardsTest.png(new File(SavedCardsTest.dir(FontCatalog.designDownloadDir), name + "/side1"), Color.RED);
            SavedCardsTest.png(new File(SavedCardsTest.dir(FontCatalog.designDownloadDir), name + "/side2"), Color.BLUE);
        }
        SquareCanvasView.SavedCardsActivity a = Robolectric.buildActivity(SquareCanvasView.SavedCardsActivity.class).setup().get();
        RecyclerView list = a.recyclerView;
        // Measured and laid out by hand at 1080x1920 so the RecyclerView creates its row views.
        // Without this, getChildAt(0) would have no row to return.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Color.RED, shown(list.getChildAt(0), R.id.iv_side1));
        assertEquals(Color.BLUE, shown(list.getChildAt(0), R.id.iv_side2));
        // Deleting the first row and confirming, then idling, must leave one adapter item and one
        // design folder on disk.
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, SavedCardsTest.dir(FontCatalog.designDownloadDir).list().length);
        // The add icon opens the custom card editor.
        a.findViewById(R.id.iv_add_profile).performClick();
        assertEquals(CreateCustomCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
