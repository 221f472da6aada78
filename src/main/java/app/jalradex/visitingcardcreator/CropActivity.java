/*
 * Edits an image from a path and saves the result as a PNG for a card. loadImage reads three
 * sticky bus events: the image path (a String, required or the screen closes), the card id from
 * CardProfile and the image type (an Integer). It decodes the image and shows it in an
 * ImageViewOverlay over a white square. Rotate and flip buttons replace sourceBitmap with a
 * transformed copy and push it back into the overlay. The crop button writes the overlay's final
 * bitmap to a file named from the type and card id, posts its absolute path as a sticky String and
 * closes, sometimes after an interstitial ad.
 */
package app.jalradex.visitingcardcreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.classes.CardProfile;
import app.jalradex.visitingcardcreator.emoji.ImageViewOverlay;

import common.AdManager;
import common.AppConfig;
import common.CardUtils;
import common.EventBus;

import java.io.File;
import java.io.FileOutputStream;

public class CropActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * White square made in loadImage; passed as the second image in every setImage call.
     */
    Bitmap backgroundBitmap;
    RelativeLayout cropButton;
    /**
     * Id of the sticky CardProfile; stays 0 when none is posted and becomes part of the saved file
     * name.
     */
    long cardId;
    RelativeLayout cropViewBackground;
    ImageViewOverlay cropView;
    Context context;
    RelativeLayout flipHorizontalButton;
    RelativeLayout flipVerticalButton;
    ImageView closeButton;
    LinearLayout cropViewLayout;
    RelativeLayout rotateLeftButton;
    RelativeLayout rotateRightButton;
    Bitmap sourceBitmap;
    /**
     * Stays -1 unless a sticky Integer is read; saveCroppedImage writes a file only for 0 or 1.
     */
    int imageType;

    public CropActivity() {
        this.sourceBitmap = null;
        this.backgroundBitmap = null;
        this.imageType = -1;
    }

    @Override
    public void onBackPressed() {
        // Closes at once when ads are off or no ad is ready; otherwise it closes only after the ad
        // finishes and the ad timer restarts.
        if(!AdSettings.adsEnabled || !AdManager.getInstance().isAdReady(this)) {
            this.finish();
        }
        else {
            AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdFinished() {
                    AdSettings.adTimer.start();

                    CropActivity.this.finish();
                }
            });
        }
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close) {
            // The close icon goes through onBackPressed so it gets the same ad handling as Back.
            this.onBackPressed();
            return;
        }

        if(v.getId() == R.id.rl_crop) {
            // Saving waits for the interstitial when one is shown; otherwise it runs at once.
            if(AdSettings.adsEnabled && AdManager.getInstance().isAdReady(this)) {
                AdManager.getInstance().showInterstitialForAction(this, new AdManager.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        AdSettings.adTimer.start();

                        CropActivity.this.saveCroppedImage();
                    }
                });
            }
            else {
                this.saveCroppedImage();
            }
            return;
        }

        if(v.getId() == R.id.rl_rotate_left) {
            // Each transform builds a new bitmap from the whole current one through a matrix, with
            // filtering on; a 90-degree turn swaps the sides, so 600 x 400 becomes 400 x 600. The
            // result replaces sourceBitmap, so transforms add up.
            Matrix m = new Matrix();
            m.postRotate(-90f);
            this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), m, true);
            this.cropView.setImage(this.sourceBitmap, this.backgroundBitmap);
            return;
        }

        if(v.getId() == R.id.rl_rotate_right) {
            Matrix m = new Matrix();
            m.postRotate(90f);
            this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), m, true);
            this.cropView.setImage(this.sourceBitmap, this.backgroundBitmap);
            return;
        }

        if(v.getId() == R.id.rl_flip_horizontal) {
            Matrix m = new Matrix();
            // A scale of -1 on x mirrors left to right; the vertical flip below uses -1 on y
            // instead.
            m.postScale(-1f, 1f);
            this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), m, true);
            this.cropView.setImage(this.sourceBitmap, this.backgroundBitmap);
            return;
        }

        if(v.getId() == R.id.rl_flip_vertical) {
            Matrix m = new Matrix();
            m.postScale(1f, -1f);
            this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), m, true);
            this.cropView.setImage(this.sourceBitmap, this.backgroundBitmap);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_crop);

        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.adtext);
        LinearLayout layout2 = (LinearLayout)this.findViewById(R.id.banner_container);
        // The banner view from AdManager, built with the adtext layout, is added to
        // banner_container.
        View v = AdManager.getInstance().getBannerView(this, layout);
        layout2.addView(v);

        CardUtils.prepareScreen(this);

        this.context = this;
        this.closeButton = (ImageView)this.findViewById(R.id.iv_close);
        this.cropView = (ImageViewOverlay)this.findViewById(R.id.iv_crop_view);
        this.cropViewBackground = (RelativeLayout)this.findViewById(R.id.rl_crop_view_bg);
        this.rotateLeftButton = (RelativeLayout)this.findViewById(R.id.rl_rotate_left);
        this.rotateRightButton = (RelativeLayout)this.findViewById(R.id.rl_rotate_right);
        this.flipHorizontalButton = (RelativeLayout)this.findViewById(R.id.rl_flip_horizontal);
        this.flipVerticalButton = (RelativeLayout)this.findViewById(R.id.rl_flip_vertical);
        this.cropButton = (RelativeLayout)this.findViewById(R.id.rl_crop);
        this.cropViewLayout = (LinearLayout)this.findViewById(R.id.ll_crop_view);
        this.closeButton.setOnClickListener(this);
        this.cropButton.setOnClickListener(this);
        this.rotateLeftButton.setOnClickListener(this);
        this.rotateRightButton.setOnClickListener(this);
        this.flipHorizontalButton.setOnClickListener(this);
        this.flipVerticalButton.setOnClickListener(this);
        // Runs last because it sizes and fills the views bound above.
        this.loadImage();
    }

    public void loadImage() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if(EventBus.getDefault().getStickyEvent(CardProfile.class) != null) {
            this.cardId = EventBus.getDefault().getStickyEvent(CardProfile.class).getId();
        }

        if(EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            this.imageType = EventBus.getDefault().getStickyEvent(Integer.class);
        }

        if(EventBus.getDefault().getStickyEvent(String.class) != null) {
            // The crop area is a square as wide as the screen, and its background is width / 1.4;
            // a 1080-pixel width gives 1080 / 1.4 = 771.43, cast to 771.
            this.cropViewLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            this.cropViewBackground.setLayoutParams(new LinearLayout.LayoutParams(((int)(((double)width) / 1.4)), ((int)(((double)width) / 1.4))));
            // The path is the sticky String posted by the caller; 600 and 600 are passed to the
            // decoder.
            this.sourceBitmap = CardUtils.decodeBitmapFromPath(this.context, EventBus.getDefault().getStickyEvent(String.class), 600, 600);
            // One pixel larger than the background layout on each side, so 772 x 772 on a
            // 1080-pixel screen; the rectangle below fills it with white.
            this.backgroundBitmap = Bitmap.createBitmap(((int)(((double)width) / 1.4)) + 1, ((int)(((double)width) / 1.4)) + 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.backgroundBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawRect(0f, 0f, ((float)(((int)(((double)width) / 1.4)) + 1)), ((float)(((int)(((double)width) / 1.4)) + 1)), paint);

            this.cropView.setImage(this.sourceBitmap, this.backgroundBitmap);
        }
        else {
            // Without a path there is nothing to edit, so the screen closes.
            this.finish();
        }

        // Removed in both branches so a later crop screen does not pick up this path again.
        EventBus.getDefault().removeStickyEvent(String.class);
    }

    public void saveCroppedImage() {
        // The folder is the external storage root plus AppConfig.IMAGE_FOLDER, created when it is
        // not yet a directory.
        File appDirectory = new File(Environment.getExternalStorageDirectory() + AppConfig.IMAGE_FOLDER);
        if(!appDirectory.isDirectory()) {
            appDirectory.mkdirs();
        }

        File imageFile = null;
        // Types 0 and 1 choose the file name; for example, type 1 with card id 7 gives
        // company_logo_pic7.png. Any other type finishes the screen and no file is written.
        if(this.imageType == 0) {
            imageFile = new File(appDirectory, "user_profile_pic" + this.cardId + ".png");
        }
        else if(this.imageType == 1) {
            imageFile = new File(appDirectory, "company_logo_pic" + this.cardId + ".png");
        }
        else {
            this.finish();
        }

        if(imageFile == null || !imageFile.exists()) {
        }
        else {
            // An existing file with the same name is deleted first, so the new PNG replaces it.
            imageFile.delete();
        }

        FileOutputStream fos = null;
        if(imageFile == null) {
        }
        else {
            try {
                fos = new FileOutputStream(imageFile);
            }
            catch(Exception e) {
                // If the file cannot be opened, the method returns and the screen stays open.
                e.printStackTrace();
                return;
            }

            try {
                Bitmap finalBitmap = this.cropView.getBitmapFinal();
                // PNG is lossless, so the quality value 100 does not change the output.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // The path is posted only after the stream is flushed and closed, so a reader
                // finds the complete file; then the screen closes.
                EventBus.getDefault().postSticky(imageFile.getAbsolutePath());
                this.finish();
            }
            catch(Exception e2) {
                // On a failed write the stream is closed, any close error is ignored, and the
                // screen stays open with nothing posted.
                try {
                    fos.close();
                }
                catch(Exception e3) {
                }
            }
        }
    }
}
