/*
 * Robolectric tests for the saved-design screen: each test writes design folders to disk with
 * saveDesigns, opens TabMainActivity through open, then switches pages with tab and reads the
 * RecyclerView of that page's fragment. The main looper is idled after each step that posts work
 * (opening, changing page, confirming a dialog) so that fragment views, rows and deletions are in
 * place before the asserts. Row clicks are checked through the intents Robolectric records, not
 * through real activity starts.
 */
package app.jalradex.visitingcardcreator.savedcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity;
import app.jalradex.visitingcardcreator.Activities.SavedCardsTest;
import app.jalradex.visitingcardcreator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The saved-design tabs (TabMainActivity): list side1/side2, delete a design, reopen it in its editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedDesignsTest {

    /**
     * Gives every folder two timestamp-named designs, each with a red side1 and a blue side2 PNG,
     * so each list should show two rows with both images set.
     */
    static void saveDesigns(String... dirs) throws Exception {
        for (String d : dirs) {
            for (String name : new String[] {"20250101120000", "20250102120000"}) {
                SavedCardsTest.png(new File(SavedCardsTest.dir(d), name + "/side1"), 0xFFFF0000);
                SavedCardsTest.png(new File(SavedCardsTest.dir(d), name + "/side2"), 0xFF0000FF);
            }
        }
    }

    static RecyclerView tab(TabMainActivity a, int i) {
        a.viewPager.setCurrentItem(i);
        // Runs the page change and fragment creation; without it the fragment's view and its rows
        // may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(i);
        return SavedCardsTest.list(f);
    }

    static TabMainActivity open() {
        TabMainActivity a = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void eachTabListsItsDesigns() throws Exception {
        saveDesigns(FontCatalog.designDownloadDir, FontCatalog.verticalDesignDir, FontCatalog.squareDesignDir, FontCatalog.horDesignDir);
        TabMainActivity a = open();
        for (int i = 0; i < 4; i++) {
            RecyclerView rv = tab(a, i);
            assertEquals(2, rv.getAdapter().getItemCount());
            assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.iv_side1)).getDrawable());
            assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.iv_side2)).getDrawable());
        }
    }

    @Test
    public void deleteRemovesTheDesignFolder() throws Exception {
        saveDesigns(FontCatalog.horDesignDir);
        // Page 3 is the page that lists horDesignDir, as the folder count below checks.
        RecyclerView rv = tab(open(), 3);
        rv.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two folders were written, so one folder and one row left show that a single design was
        // removed both from disk and from the list.
        assertEquals(1, SavedCardsTest.dir(FontCatalog.horDesignDir).list().length);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void editReopensTheDesignInItsEditor() throws Exception {
        saveDesigns(FontCatalog.verticalDesignDir, FontCatalog.horDesignDir);
        TabMainActivity a = open();
        String[] expected = {CreateCustomVerticalCardActivity.class.getName(), CreateCustomHorizontalRoundCardActivity.class.getName()};
        int[] tabs = {1, 3};
        for (int k = 0; k < 2; k++) {
            RecyclerView rv = tab(a, tabs[k]);
            rv.getChildAt(1).findViewById(R.id.ll_edit).performClick();
            // Taken before rvName clicks again, so this is the intent from the row-1 click.
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(expected[k], edit.getComponent().getClassName());
            // The two folder names have a fixed sum, so subtracting the name in row 0 gives the
            // name in row 1 whatever the listing order: if row 0 is 20250101120000, row 1 must be
            // 20250102120000.
            assertEquals(20250102120000L + 20250101120000L - Long.parseLong(rvName(rv, 0)), Long.parseLong(edit.getStringExtra("folder")));
        }
    }

    /** The folder the first row shows (the row order is that of File.listFiles). */
    static String rvName(RecyclerView rv, int row) {
        // Clicks the row's edit button and reads the folder extra of the intent it starts, which
        // uses up that recorded intent.
        rv.getChildAt(row).findViewById(R.id.ll_edit).performClick();
        Intent first = shadowOf((android.app.Activity) rv.getContext()).getNextStartedActivity();
        return first.getStringExtra("folder");
    }

    @Test
    public void anEmptyFolderShowsTheNote() {
        TabMainActivity a = open();
        a.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = ((FragmentPagerAdapter) a.viewPager.getAdapter()).getItem(0);
        // With nothing saved, page 0 shows its empty-list note.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_no_quotes_note).getVisibility());
        assertFalse(SavedCardsTest.dir(FontCatalog.designDownloadDir).exists());
    }
}
