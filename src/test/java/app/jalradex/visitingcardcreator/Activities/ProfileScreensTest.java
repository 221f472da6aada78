/*
 * Exercises the profile screens against a ProfileDatabase on the test application. It covers the
 * add-profile form saving a profile and taking speech input, the per-shape lists opening their
 * editors, the gallery-to-crop-to-form path for a picture, and the ready-made and profile list
 * screens. These screens exchange an integer slot and a picture path as sticky EventBus events.
 * Each test therefore posts them before building the screen that reads them, and tearDown clears
 * them. Ads and interstitials are switched off before each test.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import app.card.ProfileDatabase;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardCategory;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardItem;
import app.jalradex.visitingcardcreator.profile.HorizontalCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.SquareCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.VerticalCardProfileListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest {

    /**
     * The three shape buttons on a profile row, in the same order as the lists and editors in the
     * per-shape test.
     */
    private static final int[] SHAPES = {R.id.btn_profile_horizontal, R.id.btn_profile_vertical, R.id.btn_profile_square};
    private ProfileDatabase database;

    @Before
    public void setUp() {
        AppConfig.interstitialEnabled = false;
        AppConfig.adsEnabled = false;
        // Tests use it to insert profiles before a screen opens and to read back what a screen
        // stored.
        database = new ProfileDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void addProfileActivityStoresANewProfile() {
        // Slot 0 is posted before the form is built, because the form reads it during setup.
        EventBus.getDefault().postSticky(0);
        AddProfileActivity form = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        // The stored name is the first two fields joined by a space, and the business description
        // comes from the third field.
        form.employeeName.setText("Grace");
        form.employeePost.setText("Hopper");
        form.businessTitleSubName.setText("Compilers");
        form.save.performClick();
        ArrayList<CardData> stored = database.getAllProfiles();
        // Exactly one row exists after a single save.
        assertEquals(1, stored.size());
        assertEquals("Grace Hopper", stored.get(0).getName());
        assertEquals("Compilers", stored.get(0).getBusinessDescription());
        assertTrue(form.isFinishing());
    }

    @Test
    public void micAsksForSpeechAndTheAnswerFillsItsField() {
        AddProfileActivity form = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        form.micEmail.performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> said = new ArrayList<>();
        said.add("grace@example.org");
        // Answering with RESULT_OK and a one-item results list writes that item into the email
        // field the mic belongs to.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals("grace@example.org", form.contactemail.getText().toString());
    }

    @Test
    public void theFormSurvivesComingBackFromTheSettingsPage() {
        AddProfileActivity form = Robolectric.buildActivity(AddProfileActivity.class).setup().get();
        app.card.DisplayUtils.showPermissionDialog(form, form);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The settings page comes back cancelled, and the form must stay open with its contents.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());
    }

    @Test
    public void eachPerShapeListOpensItsCardEditorFromTheSelectCardDialog() {
        CardData p = new CardData();
        p.setFirstName("Ada");
        // A single profile gives each list exactly one row.
        database.insertProfile(p);
        Activity[] lists = {Robolectric.buildActivity(HorizontalCardProfileListActivity.class).setup().get(),
                Robolectric.buildActivity(VerticalCardProfileListActivity.class).setup().get(),
                Robolectric.buildActivity(SquareCardProfileListActivity.class).setup().get()};
        Class<?>[] editors = {CreateCardActivity.class, CreateVerticalCardActivity.class, CreateSquareCardActivity.class};
        for (int i = 0; i < lists.length; i++) {
            // Each list window must show no touch faults before its row is used.
            assertEquals(java.util.List.of(), app.jalradex.visitingcardcreator.Touch.faults(lists[i].getWindow().getDecorView()));
            android.view.View row = ((ListView) lists[i].findViewById(R.id.lv_profile_list)).getChildAt(0);
            for (int b = 0; b < SHAPES.length; b++) { // the row shows only its own shape's button
                // Only the button whose index matches the list's index may be shown.
                assertEquals(b == i, row.findViewById(SHAPES[b]).isShown());
            }
            // The row's own shape button opens a select-card dialog. Its Yes button, found by its
            // text, starts the matching editor.
            row.findViewById(SHAPES[i]).performClick();
            SaveScreenTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes").performClick();
            assertEquals(editors[i].getName(), nextStarted(lists[i]));
        }
    }

    @Test
    public void galleryHandsThePictureToCropAndRemovingThePictureDeletesIt() throws Exception {
        String picture = CropActivityTest.pictureFile();
        SquareCanvasView.GalleryAlbumsActivity gallery = Robolectric.buildActivity(SquareCanvasView.GalleryAlbumsActivity.class).setup().get();
        CardCategory album = new CardCategory();
        album.setTitle("Camera");
        CardItem image = new CardItem();
        image.setFontName(picture);
        album.getItems().add(image);
        // The album is built by hand, and the image's file path is carried in the item's font-name
        // field.
        gallery.albums.add(album);
        // Clicking position 0 of the album list opens that album and shows its title.
        gallery.albumList.performItemClick(null, 0, 0);
        assertEquals("Camera", gallery.titleText.getText().toString());
        gallery.imageGrid.performItemClick(null, 0, 0);
        assertEquals(CropActivity.class.getName(), nextStarted(gallery));
        // Choosing the first image starts the crop screen and leaves the picture's path as the
        // sticky String.
        assertEquals(picture, EventBus.getDefault().getStickyEvent(String.class));

        // Slot 0 makes the crop save as the user picture.
        EventBus.getDefault().postSticky(0);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        crop.findViewById(R.id.rl_crop).performClick();
        File saved = new File(EventBus.getDefault().getStickyEvent(String.class));
        // No profile was posted, so the file name ends in 0.
        assertEquals("user_profile_pic0.png", saved.getName());

        // the form was open below: on resume it shows the picture; removing it deletes the file
        ActivityController<AddProfileActivity> controller = Robolectric.buildActivity(AddProfileActivity.class).setup();
        // The path is posted again after the form's setup, so the resume that follows has a path
        // to apply.
        EventBus.getDefault().postSticky(saved.getAbsolutePath());
        AddProfileActivity form = controller.pause().resume().get();
        assertEquals(saved.getAbsolutePath(), form.myProfileInfo.getUserPicPath());
        // a tap on the logo, backed out of: the picture already applied is not taken again
        EventBus.getDefault().postSticky(1);
        controller.pause().resume();
        assertNotEquals(saved.getAbsolutePath(), form.myProfileInfo.getCompanyLogoPath());
        form.rlRemoveUserPic.performClick();
        // Removing the picture deletes the file on disk and empties the stored path.
        assertFalse(saved.exists());
        assertEquals("", form.myProfileInfo.getUserPicPath());
    }

    @Test
    public void readymadeScreenListsProfilesAndStartsTheChosenCard() {
        CardData p = new CardData();
        p.setFirstName("Ada");
        p.setLastName("Lovelace");
        database.insertProfile(p);
        ReadymadeCard screen = Robolectric.buildActivity(ReadymadeCard.class).setup().get();
        // The one inserted profile gives one row.
        assertEquals(1, screen.profileList.getAdapter().getCount());
        // A second argument of 4 starts the square card editor. A second argument of 1 starts the
        // add-profile form and leaves 1 as the sticky Integer.
        screen.onDimensionsChanged(0, 4);
        assertEquals(CreateSquareCardActivity.class.getName(), nextStarted(screen));
        screen.onDimensionsChanged(0, 1);
        assertEquals(AddProfileActivity.class.getName(), nextStarted(screen));
        assertEquals(Integer.valueOf(1), EventBus.getDefault().getStickyEvent(Integer.class));
    }

    @Test
    public void profileListScreensListAndEdit() {
        CardData p = new CardData();
        p.setFirstName("Ada");
        p.setLastName("Lovelace");
        database.insertProfile(p);
        SquareCanvasView.ProfileListActivity list = Robolectric.buildActivity(SquareCanvasView.ProfileListActivity.class).setup().get();
        assertEquals(1, list.profileListView.getAdapter().getCount());
        for (int shape : SHAPES) { // Edit and Delete only
            // None of the three shape buttons shows on this list's row.
            assertFalse(list.profileListView.getChildAt(0).findViewById(shape).isShown());
        }
        // A second argument of 1 opens the add-profile form, here and in the horizontal list.
        list.onDimensionsChanged(0, 1);
        assertEquals(AddProfileActivity.class.getName(), nextStarted(list));

        HorizontalCardProfileListActivity horizontal = Robolectric.buildActivity(HorizontalCardProfileListActivity.class).setup().get();
        ListView rows = horizontal.findViewById(R.id.lv_profile_list);
        assertEquals(1, rows.getAdapter().getCount());
        horizontal.onDimensionsChanged(0, 1);
        assertEquals(AddProfileActivity.class.getName(), nextStarted(horizontal));
    }
}
