/*
 * Exercises the profile form tab and the readymade list tab, each attached to a bare
 * AppCompatActivity, and checks what they store through a ProfileDatabase opened on the same
 * application. Sticky EventBus events carry an Integer mode and a held CardData, or a photo path,
 * into the form, and the list rows post the same pair when they start another screen. Each test
 * builds its fragment through show, acts through fill, a row button or onDimensionsChanged
 * followed by confirm, and then reads the database, the adapter or the started intent. Sticky
 * events are cleared after every test.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.jalradex.visitingcardcreator.Activities.AddProfileActivity;
import app.jalradex.visitingcardcreator.Activities.CreateVerticalCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.Touch;
import app.jalradex.visitingcardcreator.classes.CardData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Add-user tab and the Readymade tab, each hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentsTest {

    /**
     * Opened anew in every setUp on the Robolectric application, so assertions read exactly the
     * rows the fragments wrote.
     */
    private ProfileDatabase database;
    /**
     * Set by show and used afterwards to read the activities the fragment started and the window
     * to check with Touch.faults.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // Cleared before any fragment is created, so no test depends on that flag's earlier value.
        AppConfig.interstitialEnabled = false;
        database = new ProfileDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The default bus is process-wide and keeps sticky events until they are removed. Without
        // this, a mode or profile posted in one test would change how the next test's form starts.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds a new host activity on every call, so host always refers to the last fragment's
     * activity. commitNow attaches the fragment synchronously, and idling the main looper runs its
     * posted work before the caller inspects views.
     */
    private <F extends Fragment> F show(F fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Each call is one save attempt with a fixed post. Calling it twice with different names, for
     * example, is expected to produce two rows.
     */
    private static void fill(AddProfileFragment tab, String first, String last) {
        tab.firstNameEdit.setText(first);
        tab.lastNameEdit.setText(last);
        tab.postEdit.setText("Designer");
        tab.createButton.performClick();
    }

    /**
     * Only the two names are set, which is enough for rows inserted directly into the database.
     */
    private static CardData profile(String first, String last) {
        CardData p = new CardData();
        p.setFirstName(first);
        p.setLastName(last);
        return p;
    }

    /**
     * Assumes the newest dialog is an AlertDialog; any other dialog fails the cast. Idling after
     * the click lets the deletion finish before the asserts run.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoProfilesAreStoredAndListed() {
        AddProfileFragment tab = show(new AddProfileFragment());
        fill(tab, "Ada", "Lovelace");
        fill(tab, "Alan", "Turing");
        assertEquals(2, database.getAllProfiles().size());
        ListView list = tab.getView().findViewById(R.id.lv_profile_list);
        assertEquals(2, list.getAdapter().getCount());
        // Index 1 is the second profile saved, so the adapter keeps insertion order. getName joins
        // first and last name with a space: "Alan" and "Turing" give "Alan Turing".
        assertEquals("Alan Turing", ((CardData) list.getAdapter().getItem(1)).getName());
        assertEquals(java.util.List.of(), Touch.faults(host.getWindow().getDecorView())); // all five buttons of each row
    }

    @Test
    public void aLeftoverLogoSlotDoesNotTurnTheNextNewProfileIntoAnUpdate() {
        AddProfileFragment tab = show(new AddProfileFragment());
        // An Integer 1 is posted with no CardData to go with it. Both saves must still insert new
        // rows instead of updating one.
        EventBus.getDefault().postSticky(1);
        fill(tab, "Ada", "Lovelace");
        fill(tab, "Alan", "Turing");
        assertEquals(2, database.getAllProfiles().size());
    }

    @Test
    public void removingThePhotoAfterASaveKeepsTheSavedPicture() throws Exception {
        AddProfileFragment tab = show(new AddProfileFragment());
        java.io.File photo = new java.io.File(host.getCacheDir(), "photo.png");
        // Writes a real 4x4 PNG so the path posted below points to a file that decodes.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        EventBus.getDefault().postSticky(0);
        EventBus.getDefault().postSticky(photo.getAbsolutePath());
        // Called by hand because the Integer 0 and the path were posted after the fragment was
        // already shown.
        tab.onResume();
        fill(tab, "Ada", "Lovelace");
        tab.removeUserPicLayout.performClick();
        assertEquals(android.view.View.VISIBLE, tab.addUserPicIcon.getVisibility());
        // After a save, removing the photo in the form only resets the form. The stored profile's
        // picture file must still exist on disk.
        assertTrue(new java.io.File(database.getAllProfiles().get(0).getUserPicPath()).exists());
    }

    @Test
    public void emptyNameIsRefused() {
        AddProfileFragment tab = show(new AddProfileFragment());
        // A last name of two spaces counts as empty, so the form trims names before checking them.
        // No row is written.
        fill(tab, "Ada", "  ");
        assertEquals("Enter First Name and Last Name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, database.getAllProfiles().size());
    }

    @Test
    public void micDictatesTheFieldThroughTheSpeechRecogniser() {
        AddProfileFragment tab = show(new AddProfileFragment());
        tab.micPhoneIcon.performClick();
        // The mic click must start speech recognition for a result. receiveResult then feeds back
        // a result list, and its first entry lands in the phone field.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        java.util.ArrayList<String> said = new java.util.ArrayList<>();
        said.add("555 0100");
        shadowOf(host).receiveResult(asked.intent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals("555 0100", tab.phoneEdit.getText().toString());
    }

    @Test
    public void heldProfileFillsTheFormAndSavingUpdatesIt() {
        long id = database.insertProfile(profile("Ada", "Lovelace"));
        // Mode 1 and the stored row are posted before show, so the form reads them while it builds
        // and fills in the row's values.
        EventBus.getDefault().postSticky(1);
        EventBus.getDefault().postSticky(database.getAllProfiles().get(0));
        AddProfileFragment tab = show(new AddProfileFragment());
        assertEquals("Ada", tab.firstNameEdit.getText().toString());
        fill(tab, "Augusta", "King");
        // In this mode saving updates the held row: the row count stays 1 and the id returned by
        // insertProfile is unchanged.
        assertEquals(1, database.getAllProfiles().size());
        assertEquals(id, database.getAllProfiles().get(0).getId());
        assertEquals("Augusta King", database.getAllProfiles().get(0).getName());
    }

    @Test
    public void editFromTheListOpensTheFormAsAnEditAndDeleteRemovesTheRow() {
        database.insertProfile(profile("Ada", "Lovelace"));
        database.insertProfile(profile("Alan", "Turing"));
        AddProfileFragment tab = show(new AddProfileFragment());
        ListView list = tab.getView().findViewById(R.id.lv_profile_list);
        // Builds row 1 (the second profile) with no view to recycle. The square button is hidden
        // in this tab's rows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.btn_profile_square).getVisibility());
        row.findViewById(R.id.btn_profile_edit).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddProfileActivity.class.getName(), started.getComponent().getClassName());
        // Edit posts the same Integer 1 and CardData pair that the held-profile test posts by
        // hand.
        assertEquals(Integer.valueOf(1), EventBus.getDefault().getStickyEvent(Integer.class));
        assertEquals("Alan", EventBus.getDefault().getStickyEvent(CardData.class).getFirstName());

        // After this call and a confirmed dialog, the first row is gone and only the second
        // profile remains, both in the database and in the adapter shown by the same list.
        tab.onDimensionsChanged(0, 2);
        confirm();
        assertEquals(1, database.getAllProfiles().size());
        assertEquals("Alan", database.getAllProfiles().get(0).getFirstName());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void readymadeTabListsProfilesAndMakesAVerticalCard() {
        database.insertProfile(profile("Ada", "Lovelace"));
        ProfileListFragment tab = show(new ProfileListFragment());
        assertEquals(1, tab.listView.getAdapter().getCount());
        // The vertical button on row 0 starts the vertical card editor and posts that row's
        // CardData as a sticky event.
        tab.listView.getAdapter().getView(0, null, tab.listView).findViewById(R.id.btn_profile_vertical).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateVerticalCardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Ada", EventBus.getDefault().getStickyEvent(CardData.class).getFirstName());

        // The same call on this tab deletes the only row, so the empty-state layout becomes
        // visible.
        tab.onDimensionsChanged(0, 2);
        confirm();
        assertEquals(0, database.getAllProfiles().size());
        assertEquals(android.view.View.VISIBLE, tab.noProfileLayout.getVisibility());
    }
}
