/*
 * Seeds the saved-card folders on external storage with front and back PNGs, opens the saved-cards
 * screen, and checks each tab's list, its delete and its share. The helpers are public or
 * package-level so other tests can reuse them. dir and png build the files, and list lays a tab's
 * RecyclerView out so its rows exist. fileUrisMayNotLeave and leave check that a share intent
 * would pass the platform's file-URI rule. The tab order matters: the delete and share tests rely
 * on tab 3 reading the round-card folder and tab 0 the download folder.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The saved-card tabs (SaveViewActivity): each lists its folder's cards, share and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedCardsTest {

    /**
     * Paths are joined as plain strings, so each folder constant must begin with a separator.
     */
    public static File dir(String d) {
        return new File(Environment.getExternalStorageDirectory() + d);
    }

    public static void png(File f, int color) throws Exception {
        // Creates the stamped card folder first, since writing the PNG needs its parent to exist.
        f.getParentFile().mkdirs();
        RoundCardEditorTest.writePng(f, 16, 9, color);
    }

    /** Two saved cards (front and back PNGs) in each folder. */
    static void saveCards(String... dirs) throws Exception {
        for (String d : dirs) {
            // Two stamped subfolders per root, so each tab is expected to list exactly two rows.
            for (String name : new String[] {"20250101120000", "20250102120000"}) {
                png(new File(dir(d), name + "/card_front.png"), Color.RED);
                png(new File(dir(d), name + "/card_back.png"), Color.BLUE);
            }
        }
    }

    public static RecyclerView list(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv_saved_cards_list);
        // Nothing lays this list out in the test, so it is measured and placed at a fixed 1080 by
        // 1920; without this it has no child rows and getChildAt returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static SaveViewActivity open() {
        SaveViewActivity a = Robolectric.buildActivity(SaveViewActivity.class).setup().get();
        // Idles so that the fragments and the folder scans posted during setup have run.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Fragment tab(SaveViewActivity a, int i) {
        a.viewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the adapter's fragment for that index after the pager has moved to it and its
        // view has been made.
        return ((SaveViewActivity.TabPagerAdapter) a.viewPager.getAdapter()).getItem(i);
    }

    @Test
    public void eachTabListsItsCardsWithFrontAndBack() throws Exception {
        saveCards(FontCatalog.imageDownloadDir, FontCatalog.verticalImageDir, FontCatalog.squareImageDir, FontCatalog.horImageDir);
        SaveViewActivity a = open();
        assertEquals(4, a.tabLayout.getTabCount());
        assertFalse(app.jalradex.visitingcardcreator.Touch.faults(a.tabLayout).toString().contains("broken")); // "Horizontal" whole
        for (int i = 0; i < 4; i++) {
            Fragment f = tab(a, i);
            RecyclerView rv = list(f);
            assertEquals(2, rv.getAdapter().getItemCount());
            assertEquals(View.GONE, f.getView().findViewById(R.id.ll_no_quotes_note).getVisibility());
            View row = rv.getChildAt(0);
            assertNotNull(((ImageView) row.findViewById(R.id.iv_side1)).getDrawable());
            assertNotNull(((ImageView) row.findViewById(R.id.iv_side2)).getDrawable());
        }
    }

    @Test
    public void deleteRemovesTheCardsFiles() throws Exception {
        saveCards(FontCatalog.horImageDir);
        SaveViewActivity a = open();
        RecyclerView rv = list(tab(a, 3));
        // Deleting the first row must remove its whole stamped folder, leaving one of the two in
        // the root and one row in the list.
        rv.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dir(FontCatalog.horImageDir).list().length);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** The platform's rule for apps that target API 24 or later: a file URI handed to another app throws. */
    public static void fileUrisMayNotLeave() {
        StrictMode.enableDeathOnFileUriExposure();
    }

    /** Hands a sent intent through the platform's check as it leaves the app, then lifts the rule. */
    public static Intent leave(Context c, Intent sent) {
        try {
            // The check runs on a copy, so the intent handed back to the caller still holds its
            // extras as sent.
            Intent leaving = new Intent(sent);
            leaving.migrateExtraStreamToClipData(c);
            leaving.prepareToLeaveProcess(c);
            return sent;
        } finally {
            // Lifted in finally so that a thrown exposure does not leave the strict rule on for
            // later tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void shareSendsFrontAndBack() throws Exception {
        saveCards(FontCatalog.imageDownloadDir);
        SaveViewActivity a = open();
        RecyclerView rv = list(tab(a, 0));
        fileUrisMayNotLeave();
        // In this list, the second row's ll_edit control is what starts the share.
        rv.getChildAt(1).findViewById(R.id.ll_edit).performClick();
        Intent sent = leave(a, shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The front URI comes first and points at a real file; the back comes second.
        assertTrue(new File(uris.get(0).getPath()).exists());
        assertTrue(uris.get(1).getPath().endsWith("/card_back.png"));
    }

    @Test
    public void anEmptyFolderShowsTheNote() {
        SaveViewActivity a = open();
        Fragment f = tab(a, 2);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_no_quotes_note).getVisibility());
        // Showing the note must not create the missing folder as a side effect.
        assertFalse(dir(FontCatalog.squareImageDir).exists());
    }
}
