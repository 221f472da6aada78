/*
 * Drives the crop screen under Robolectric. Each test posts sticky EventBus events before the
 * activity is built: an optional profile, an integer slot and the picture's path. It then taps the
 * screen's tools and checks the PNG written under the external storage profile-picture directory,
 * along with the path posted back. Ads are switched off before each test, and sticky events are
 * cleared after each one, so one test's slot or path never reaches the next.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives bitmaps real pixels, which the size and colour assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** A 40x20 picture on disk: the path the gallery hands over. */
    static String pictureFile() throws Exception {
        // The file sits in the external storage root. writePng fills it with one colour at 40 wide
        // by 20 high, so a quarter turn gives 20 by 40.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.png");
        RoundCardEditorTest.writePng(file, 40, 20, 0xFF00AA00);
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() {
        // AppConfig.adsEnabled is a static flag, so it is set again before every test rather than
        // relying on its earlier value.
        AppConfig.adsEnabled = false;
    }

    @After
    public void tearDown() {
        // Sticky events outlive the activity that read them; without this the slot and path posted
        // in one test would be read by the next screen built.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void cropSavesTheUserPictureUnderTheProfileIdAndHandsBackItsPath() throws Exception {
        CardData profile = new CardData();
        // The id ends up in the saved file's name, user_profile_pic7.png.
        profile.setId(7);
        EventBus.getDefault().postSticky(profile);
        // Slot 0 gives the user_profile_pic name; the logo test posts 1 and gets company_logo_pic
        // instead.
        EventBus.getDefault().postSticky(0);
        EventBus.getDefault().postSticky(pictureFile());
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class).setup();
        CropActivity activity = controller.get();
        activity.findViewById(R.id.rl_rotate_left).performClick();
        // Rotating left turns the 40 by 20 picture on its side, so the working bitmap becomes 20
        // wide.
        assertEquals(20, activity.selectedBitmap.getWidth());
        activity.findViewById(R.id.rl_crop).performClick();

        File saved = new File(Environment.getExternalStorageDirectory() + FontCatalog.profilePicDir, "user_profile_pic7.png");
        assertTrue(saved.exists());
        // The crop posts the saved file's absolute path as a sticky String. EventBus keeps one
        // sticky event per type, so this replaces the picture path posted at the start.
        assertEquals(saved.getAbsolutePath(), EventBus.getDefault().getStickyEvent(String.class));
        Bitmap crop = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The saved crop takes the width of the crop background, not of the 20-wide rotated
        // picture.
        assertEquals(activity.backgroundBitmap.getWidth(), crop.getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTallPictureCoversTheSquareAndADragChoosesThePartKept() throws Exception {
        // The bitmap is 20 wide by 40 tall. The first 400 pixels are the top 20 rows, in red; the
        // last 400 are the bottom 20 rows, in blue.
        int[] pixels = new int[20 * 40];
        java.util.Arrays.fill(pixels, 0, 400, Color.RED);
        java.util.Arrays.fill(pixels, 400, 800, Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No profile is posted here; the result is read straight from the crop view, not from a
        // saved file.
        EventBus.getDefault().postSticky(0);
        EventBus.getDefault().postSticky(file.getAbsolutePath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        // the red top half lies above the square until the picture is dragged down
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // This is a 1900-pixel drag downward, far more than the picture overflows the square. Both
        // sampled points must still be red, so the red half has to stay over the whole square.
        activity.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 2000, 0));
        Bitmap crop = activity.cropView.getBitmapFinal();
        assertEquals(Color.RED, crop.getPixel(1, 1));
        assertEquals(Color.RED, crop.getPixel(crop.getWidth() / 2, crop.getHeight() * 3 / 4));
    }

    @Test
    public void logoSlotWritesTheCompanyLogoFile() throws Exception {
        // Slot 1 is posted with no profile, and the file is named company_logo_pic0.png, with 0 in
        // place of a profile id.
        EventBus.getDefault().postSticky(1);
        EventBus.getDefault().postSticky(pictureFile());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        activity.findViewById(R.id.rl_crop).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory() + FontCatalog.profilePicDir, "company_logo_pic0.png").exists());
    }

    @Test
    public void theToolLabelsStandApart() throws Exception {
        // Only a picture is posted, which is enough for the screen to stay open and lay out its
        // tool row.
        EventBus.getDefault().postSticky(pictureFile());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        int[] tools = {R.id.rl_rotate_left, R.id.rl_rotate_right, R.id.rl_flip_horizontal, R.id.rl_flip_vertical, R.id.rl_crop};
        // This compares each neighbouring pair of tool labels, taking the first child of each tool
        // group from left to right.
        for (int i = 1; i < tools.length; i++) {
            View left = ((ViewGroup) activity.findViewById(tools[i - 1])).getChildAt(0), right = ((ViewGroup) activity.findViewById(tools[i])).getChildAt(0);
            int[] a = new int[2], b = new int[2];
            left.getLocationInWindow(a);
            right.getLocationInWindow(b);
            // The gap is the next label's left edge minus this label's left edge and width. For
            // example, labels 60 wide and 20 high at x 0 and x 90 leave 90 - 0 - 60 = 30, which is
            // at least 20.
            assertTrue(b[0] - a[0] - left.getWidth() >= left.getHeight()); // a gap at least a line high
        }
    }

    @Test
    public void withoutAPictureTheScreenCloses() {
        // With nothing posted, the screen finishes straight away and never creates the
        // profile-picture directory.
        CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(new File(Environment.getExternalStorageDirectory() + FontCatalog.profilePicDir).exists());
    }
}
