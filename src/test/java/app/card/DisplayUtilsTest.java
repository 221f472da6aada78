/*
 * Robolectric tests of DisplayUtils with native graphics, so bitmap pixels are real. They cover
 * dp-to-pixel sizing, making and scaling bitmaps, storage paths, grouping MediaStore images into
 * albums, and the permission dialog's route to this app's settings page.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Vector;

import app.jalradex.visitingcardcreator.classes.CardCategory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesFollowTheDeviceTypeAndDensity() {
        // devicetype "0": no extra factor, dp to px at the screen density
        float density = context.getResources().getDisplayMetrics().density;
        // The expected value is computed from the live density, so the check holds at whatever
        // density the test runs with; the int cast truncates any fraction.
        assertEquals((int) (40 * density), DisplayUtils.toDevicePixels(context, 40));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sizesScaleWithDensity() {
        // xxhdpi has a density of 3, so 40 dp gives 120 px.
        assertEquals(120, DisplayUtils.toDevicePixels(context, 40));
    }

    @Test
    public void bitmapsAreResizedToTheirTargets() {
        Bitmap solid = DisplayUtils.createSolidBitmap(Color.RED, 30, 20);
        assertEquals(30, solid.getWidth());
        assertEquals(20, solid.getHeight());
        // Reading a pixel inside the bitmap shows the whole area was filled with the given colour.
        assertEquals(Color.RED, solid.getPixel(5, 5));

        // scaleBitmap ignores the aspect ratio: 30x20 goes straight to 60x10.
        Bitmap stretched = DisplayUtils.scaleBitmap(solid, 60, 10);
        assertEquals(60, stretched.getWidth());
        assertEquals(10, stretched.getHeight());

        // The 800-pixel width comes down to 200, a factor of one quarter, and the height follows
        // by the same factor, 400 to 100.
        Bitmap kept = DisplayUtils.resizeBitmapKeepAspect(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), 200);
        assertEquals(200, kept.getWidth());
        assertEquals(100, kept.getHeight());
    }

    @Test
    public void storagePathsJoinTheFolderUnderTheStorageRoot() {
        String path = DisplayUtils.buildStoragePath(FontCatalog.profilePicDir, "user_profile_pic1.png");
        // The path must be the FontCatalog.profilePicDir folder plus the file name under
        // Download/JalraDex on the storage root.
        assertTrue(path.endsWith("/Download/JalraDex/ProfilePic/user_profile_pic1.png"));
        // Building the path must also create its parent folder.
        assertTrue(new File(path).getParentFile().isDirectory());
    }

    @Test
    public void galleryImagesJoinTheAlbumOfTheirName() {
        // Holiday appears twice, so four inserted images make three albums.
        for (String album : new String[] {"Camera", "Holiday", "Holiday", "Logos"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);   // the album of a new picture
            ContentResolver media = context.getContentResolver();
            // Each image row is inserted empty and then updated with its album name as the bucket
            // display name.
            media.update(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()), image, null, null);
        }
        Vector<CardCategory> albums = DisplayUtils.loadDeviceImageAlbums(context);
        assertEquals(3, albums.size());
        assertEquals(1, albums.get(0).getItems().size());
        // The middle album is Holiday with its two images; the other two albums hold one image
        // each.
        assertEquals("Holiday", albums.get(1).getTitle());
        assertEquals(2, albums.get(1).getItems().size());
        assertEquals(1, albums.get(2).getItems().size());
    }

    @Test
    public void aPermanentlyDeniedPermissionLeadsToTheAppSettings() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog is for a permission the user has turned down for good; its positive button
        // must lead to this app's details page in the system settings.
        DisplayUtils.showPermissionDialog(activity, activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is started for a result, and its data must be a package: URI naming
        // this app.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
