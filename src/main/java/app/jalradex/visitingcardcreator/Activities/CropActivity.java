/*
 * Lets the user rotate, flip and crop a picture chosen elsewhere, then saves it as a PNG for a
 * profile. setInitialData reads three sticky EventBus events: the String image path (without it
 * the screen closes), the Integer slot (0 user picture, 1 company logo) and the CardData whose id
 * names the output file. Each rotate or flip replaces selectedBitmap and hands it again to the
 * ImageViewOverlay with the white background. Crop, after an optional interstitial ad, calls
 * saveImage, which writes the overlay's final bitmap and posts its absolute path as the sticky
 * String that AddProfileActivity.onResume picks up.
 */
package app.jalradex.visitingcardcreator.Activities;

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

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.emoji.ImageViewOverlay;

import app.card.AdManager;
import app.card.DisplayUtils;
import app.card.FontCatalog;
import org.greenrobot.eventbus.EventBus;
import java.io.File;
import java.io.FileOutputStream;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView closeButton;
    /**
     * Id of the sticky CardData, used only in the output file name; it stays 0 when none was
     * posted, giving for example user_profile_pic0.png.
     */
    public long profileId;
    public Context context;
    public ImageViewOverlay cropView;
    public Bitmap backgroundBitmap = null;
    public RelativeLayout btnCrop;
    public RelativeLayout rlCropBg;
    public RelativeLayout rlFlipHorizontal;
    public RelativeLayout rlFlipVertical;
    public RelativeLayout rlRotateLeft;
    public RelativeLayout rlRotateRight;
    public Bitmap selectedBitmap = null;
    /**
     * Stays -1 until the sticky Integer is read; saveImage writes only for 0 or 1 and closes the
     * screen otherwise.
     */
    public int openedForCardOrEmp = -1;
    public LinearLayout llCropContainerMain;

    public void setInitialData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        if (EventBus.getDefault().getStickyEvent(CardData.class) != null) {
            this.profileId = EventBus.getDefault().getStickyEvent(CardData.class).getId();
        }
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            this.openedForCardOrEmp = EventBus.getDefault().getStickyEvent(Integer.class);
        }
        if (EventBus.getDefault().getStickyEvent(String.class) != null) {
            // The container becomes a square as wide as the screen, and the crop area a smaller
            // square inside it.
            this.llCropContainerMain.setLayoutParams(new LinearLayout.LayoutParams(w, w));
            double d = (double) w;
            Double.isNaN(d);
            // For a screen 1080 pixels wide, cropSize is (int) (1080 / 1.4) = 771.
            int cropSize = (int) (d / 1.4d);
            this.rlCropBg.setLayoutParams(new LinearLayout.LayoutParams(cropSize, cropSize));
            // The picked file is decoded through DisplayUtils.decodeSampledFile with 600 and 600
            // as its size arguments.
            this.selectedBitmap = DisplayUtils.decodeSampledFile(this.context, EventBus.getDefault().getStickyEvent(String.class), 600, 600);

            // The background is one pixel larger than the crop area each way (772 by 772 in the
            // example) and filled white before both bitmaps go to the overlay.
            this.backgroundBitmap = Bitmap.createBitmap(cropSize + 1, cropSize + 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.backgroundBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawRect(0.0f, 0.0f, (float) (cropSize + 1), (float) (cropSize + 1), paint);
            this.cropView.setBitmaps(this.selectedBitmap, this.backgroundBitmap);
        } else {
            finish();
        }
        // The input path is removed even when the screen closes, which leaves the sticky String
        // free for the path saveImage posts.
        EventBus.getDefault().removeStickyEvent(String.class);
    }

    // Writes the cropped image into the picture folder and hands its path back.
    public void saveImage() {
        File appDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.profilePicDir);
        if (!appDir.isDirectory()) {
            appDir.mkdirs();
        }
        File outFile = null;
        int i = this.openedForCardOrEmp;
        // Slot and profile id name the file, so slot 1 with id 12 gives company_logo_pic12.png,
        // and a new crop for the same profile and slot replaces the old file.
        if (i == 0) {
            outFile = new File(appDir, "user_profile_pic" + this.profileId + ".png");
        } else if (i == 1) {
            outFile = new File(appDir, "company_logo_pic" + this.profileId + ".png");
        } else {
            // Any other slot closes the screen; outFile stays null, so nothing is written or
            // posted.
            finish();
        }
        if (outFile != null && outFile.exists()) {
            outFile.delete();
        }
        if (outFile != null) {
            try {
                FileOutputStream fos = new FileOutputStream(outFile);
                try {
                    // Saved as PNG at quality 100; the path is posted only after flush and close
                    // succeed, and then the screen closes.
                    this.cropView.getBitmapFinal().compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    EventBus.getDefault().postSticky(outFile.getAbsolutePath());
                    finish();
                } catch (Exception e) {
                    // If writing fails, the partial file is removed and nothing is posted; the
                    // screen stays open.
                    fos.close();
                    outFile.delete();
                }
            } catch (Exception e2) {
                // Also reached when the stream cannot be opened or the close above throws; the
                // error is only printed.
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

        Bitmap result;
        if (v.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_crop) {
            // With ads enabled and a network present, saving waits until the interstitial is
            // closed; otherwise it saves straight away.
            if (app.jalradex.visitingcardcreator.AppConfig.adsEnabled && AdManager.getInstance().isNetworkAvailable(this)) {
                AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        app.jalradex.visitingcardcreator.AppConfig.InterstitialAd.start();
                        saveImage();
                    }
                });
            } else {
                saveImage();
            }

        } else if (v.getId() == R.id.rl_rotate_left) {
            // Each rotation builds a new filtered bitmap through a matrix; a quarter turn swaps
            // the sides, so a 600x400 image becomes 400x600.
            Matrix matrix = new Matrix();
            matrix.postRotate(-90.0f);

            result = Bitmap.createBitmap(this.selectedBitmap, 0, 0, this.selectedBitmap.getWidth(), this.selectedBitmap.getHeight(), matrix, true);
            this.selectedBitmap = result;
            this.cropView.setBitmaps(this.selectedBitmap, this.backgroundBitmap);
        } else if (v.getId() == R.id.rl_rotate_right) {
            Matrix matrix2 = new Matrix();
            matrix2.postRotate(90.0f);

            result = Bitmap.createBitmap(this.selectedBitmap, 0, 0, this.selectedBitmap.getWidth(), this.selectedBitmap.getHeight(), matrix2, true);
            this.selectedBitmap = result;
            this.cropView.setBitmaps(this.selectedBitmap, this.backgroundBitmap);
        } else if (v.getId() == R.id.rl_flip_horizontal) {
            // A scale of -1 on x mirrors left to right; the vertical flip below uses -1 on y to
            // mirror top to bottom.
            Matrix matrix3 = new Matrix();
            matrix3.postScale(-1.0f, 1.0f);

            result = Bitmap.createBitmap(this.selectedBitmap, 0, 0, this.selectedBitmap.getWidth(), this.selectedBitmap.getHeight(), matrix3, true);
            this.selectedBitmap = result;
            this.cropView.setBitmaps(this.selectedBitmap, this.backgroundBitmap);
        } else if (v.getId() == R.id.rl_flip_vertical) {
            Matrix matrix4 = new Matrix();
            matrix4.postScale(1.0f, -1.0f);

            result = Bitmap.createBitmap(this.selectedBitmap, 0, 0, this.selectedBitmap.getWidth(), this.selectedBitmap.getHeight(), matrix4, true);
            this.selectedBitmap = result;
            this.cropView.setBitmaps(this.selectedBitmap, this.backgroundBitmap);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // adType 1 adds a banner into banner_container; any other value hides the ad area.
        if (app.jalradex.visitingcardcreator.AppConfig.adType.equals(1)) {
            RelativeLayout frameLayout = (RelativeLayout) findViewById(R.id.adtext);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(AdManager.getInstance().createBannerAd(this, frameLayout));
        } else {
            ((RelativeLayout) findViewById(R.id.ll_ad)).setVisibility(View.GONE);
        }
        DisplayUtils.isNetworkAvailable(this);
        this.context = this;
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.cropView = (ImageViewOverlay) findViewById(R.id.iv_crop_view);
        this.rlCropBg = (RelativeLayout) findViewById(R.id.rl_crop_view_bg);
        this.rlRotateLeft = (RelativeLayout) findViewById(R.id.rl_rotate_left);
        this.rlRotateRight = (RelativeLayout) findViewById(R.id.rl_rotate_right);
        this.rlFlipHorizontal = (RelativeLayout) findViewById(R.id.rl_flip_horizontal);
        this.rlFlipVertical = (RelativeLayout) findViewById(R.id.rl_flip_vertical);
        this.btnCrop = (RelativeLayout) findViewById(R.id.rl_crop);
        this.llCropContainerMain = (LinearLayout) findViewById(R.id.ll_crop_view);
        this.closeButton.setOnClickListener(this);
        this.btnCrop.setOnClickListener(this);
        this.rlRotateLeft.setOnClickListener(this);
        this.rlRotateRight.setOnClickListener(this);
        this.rlFlipHorizontal.setOnClickListener(this);
        this.rlFlipVertical.setOnClickListener(this);
        // Runs after every view is bound, since it resizes the layouts and fills the overlay.
        setInitialData();
    }
}
