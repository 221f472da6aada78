/*
 * Launches the system image chooser and crop screens, and decodes the picked image once the
 * activity forwards its result. pickImage starts the chooser under a caller-chosen request code,
 * and the activity's onActivityResult must pass its arguments on to decodeResult. Request code 1
 * also opens the crop screen on the stored imagePath before returning a bitmap sized from
 * FontCatalog's defaults. Request code 2 returns a bitmap decoded with 600 and 600 as its size
 * arguments.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.jalradex.visitingcardcreator.k.CropImage;

import app.card.FontCatalog;
import app.card.DisplayUtils;
import java.io.File;
import java.io.FileNotFoundException;

public class ImagePicker {

    private Activity activity;
    private String chooserTitle;
    private int requestCode;
    private int maxSize = 800;
    private String imagePath;

    public ImagePicker(Activity act, String title, int code, int maxSize, String imagePath) {
        this.activity = act;
        this.chooserTitle = title;
        this.requestCode = code;
        this.maxSize = maxSize;
        this.imagePath = imagePath;
    }

    /**
     * The requestCode parameter, not the field, selects the branch. Any code other than 1 or 2, or
     * a result other than RESULT_OK, returns null.
     */
    public Bitmap decodeResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // startActivityForResult only launches the crop screen, so the bitmap returned
                    // here comes from the picked URI. The crop result arrives later under request
                    // code 3.
                    startCropWithImagePath();
                    return DisplayUtils.decodeScaledUri(activity, imageReturnedIntent.getData(), FontCatalog.defaultHeight, FontCatalog.defaultWidth);

                } catch (FileNotFoundException e) {
                    // A URI that cannot be opened returns null, the same as a cancelled pick.
                    e.printStackTrace(); return null;
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {

                Uri selectedImage = imageReturnedIntent.getData();
                try {
                    Bitmap mBitmap = DisplayUtils.decodeScaledUri(activity, selectedImage, 600, 600);

                    return mBitmap;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();    return null;
                }
            }
        }

        return null;
    }

    public void pickImage(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back to the activity under the code passed here, which can differ from
        // the one stored at construction.
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), requestCode);
    }

    /**
     * Opens a square 1:1 crop of the given file with scaling off; its result arrives under request
     * code 4.
     */
    public void startCrop(File file) {
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("image-path", file.getPath());
        intent.putExtra("scale", false);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        activity.startActivityForResult(intent, 4);
    }

    /**
     * Sends the same extras as startCrop, but uses the path given at construction and a 16:9
     * aspect; its result arrives under request code 3.
     */
    public void startCropWithImagePath() {

        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("scale", false);
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);

        activity.startActivityForResult(intent, 3);
    }
}
