/*
 * Shows a finished card passed in through sticky event-bus events and lets the user save it to
 * storage, share it, or keep it as a reusable design. loadCards reads the layout mode, the card
 * bitmaps and the card data, and closes the screen when there are no bitmaps. Save and share both
 * go through a storage-permission check into saveCards. That method writes each bitmap as a PNG,
 * then either runs a media scan and an ad before opening SaveViewActivity, or hands the files to a
 * share intent; shareMode, set before the check, picks the branch and the file names. Saving as a
 * design runs SaveTask off the UI thread, and onDestroy clears the bitmap and card-data sticky
 * events.
 */
package app.jalradex.visitingcardcreator.i;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AdSettings;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardData;

import common.AdManager;
import common.AppConfig;
import common.CardUtils;
import common.ContextColors;
import common.DialogBuilder;
import common.DialogHandle;
import common.DialogListener;
import common.EventBus;
import common.InterstitialAdHelper;
import common.RatingHelper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveeVerticalActivity extends AppCompatActivity implements View.OnClickListener {


    LinearLayout shareCardLayout, saveCardLayout, saveDesignLayout, frontBackLayout;
    ImageView backCardImage, frontCardImage, cardImage, backButton;

    Context context;


    DisplayMetrics metrics;
    /**
     * Rebuilt on each saveCards call, holding one file URI per bitmap in write order; this is the
     * list handed to the share intent.
     */
    ArrayList<Uri> imageUris = null;
    ArrayList<Bitmap> bitmaps;
    /**
     * 0 shows a single image; any other value shows front and back, which needs at least two
     * bitmaps.
     */
    int layoutMode = 0;
    String fileName = "";
    /**
     * Once set, the timestamp is kept for the activity's lifetime, so repeat saves and a design
     * save reuse the same stamp and file names.
     */
    String timestamp = "";
    /**
     * 0 means save to the gallery folder with stamped names; 1 means share using fixed names. It
     * is set just before saveCards is reached.
     */
    int shareMode = 0;

    CardData cardData;

    RelativeLayout loadingLayout;
    private DialogBuilder dialog;
    private TextView saveText, shareText, designText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_squarecard);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The banner view is built against the adtext layout and then placed in banner_container.
        RelativeLayout ll = findViewById(R.id.adtext);
        View adView = AdManager.getInstance().getBannerView(this,ll);
        LinearLayout container = findViewById(R.id.banner_container);
        container.addView(adView);

        context = this;
        metrics = new DisplayMetrics();
        // Screen size is kept because SaveTask scales the bitmaps to half of it.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        backButton = findViewById(R.id.iv_back);
        cardImage = findViewById(R.id.iv_card);
        frontCardImage = findViewById(R.id.iv_front_card);
        backCardImage = findViewById(R.id.iv_back_card);
        saveDesignLayout = findViewById(R.id.ll_save_design);
        saveCardLayout = findViewById(R.id.ll_save_card);
        shareCardLayout = findViewById(R.id.ll_share_card);
        frontBackLayout = findViewById(R.id.ll_front_back_card);
        loadingLayout = findViewById(R.id.rl_loading);
        saveText = findViewById(R.id.save);
        shareText = findViewById(R.id.share);
        designText = findViewById(R.id.design);
        backButton.setOnClickListener(this);
        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);

        // When no bitmaps arrived, loadCards calls finish(), but onCreate still runs to the end.
        loadCards();


        // A "type" extra equal to "simple" hides the save-as-design option.
        if(getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            saveDesignLayout.setVisibility(View.GONE);
        }

        AppConfig.init(this);
        AppConfig.setup(this);

        CardUtils.initActivity(SaveeVerticalActivity.this);
    }

    /**
     * Tapping Yes starts SaveTask; the built dialog is stored in the shared dialog field, which
     * showSaveCardDialog also overwrites.
     */
    private void showSaveDesignDialog() {

        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);

        builder.setTitle("Save As Design");
        builder.setMessage("Are you sure save as design cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                new SaveTask().execute();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAnimation("saveasdesign.json");
        dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown only when ads are enabled and one is loaded; finish() then
        // waits for the ad callback, which also restarts the ad timer.
        if (AdSettings.adsEnabled && AdManager.getInstance().isInterstitialLoaded(this)) {
            AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    AdSettings.adTimer.start();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each option turns its own label pink and the other two black before acting.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_save_card) {
            saveText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.pink));
            designText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            shareText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            showSaveCardDialog();
        } else if (v.getId() == R.id.ll_save_design) {
            saveText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            designText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.pink));
            shareText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            showSaveDesignDialog();
        } else if (v.getId() == R.id.ll_share_card) {
            // Share mode is set before the permission check, so saveCards writes fixed names such
            // as card.png and replaces the previous shared files.
            shareMode = 1;
            saveText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            designText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.black));
            shareText.setTextColor(ContextColors.getColor(SaveeVerticalActivity.this, R.color.pink));
            Dexter.withActivity(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // The two checks are independent: a full grant saves, and any permanent denial
                    // opens the settings dialog.
                    if (report.areAllPermissionsGranted())
                        saveCards();
                    if (report.isAnyPermissionPermanentlyDenied())//if permanently Deniel
                        CardUtils.showPermissionSettingsDialog(SaveeVerticalActivity.this, SaveeVerticalActivity.this);
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                    // The request continues without showing a rationale to the user.
                    token.continuePermissionRequest();
                }
            }).onSameThread().check();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The card bitmaps and card data are released here so a later screen does not pick up
        // stale sticky events.
        if (EventBus.getDefault().getStickyEvent(CardBitmaps.class) != null)
            EventBus.getDefault().removeStickyEvent(CardBitmaps.class);

        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    /**
     * Reads the layout mode, bitmaps and card data from sticky events. For example, with
     * layoutMode 1 and bitmaps [front, back], front goes to frontCardImage and back goes to
     * backCardImage.
     */
    public void loadCards() {

        if (EventBus.getDefault().getStickyEvent(Integer.class) != null)
            layoutMode = EventBus.getDefault().getStickyEvent(Integer.class);

        bitmaps = new ArrayList<>();

        // The bitmaps are copied into a new list, so later changes to the list do not touch the
        // event's own list.
        if (EventBus.getDefault().getStickyEvent(CardBitmaps.class) != null)
            bitmaps.addAll(EventBus.getDefault().getStickyEvent(CardBitmaps.class).getBitmaps());

        if (bitmaps.size() > 0) {

            if (layoutMode == 0) {
                cardImage.setVisibility(View.VISIBLE);
                frontBackLayout.setVisibility(View.GONE);
                cardImage.setImageBitmap(bitmaps.get(0));
            } else {
                frontBackLayout.setVisibility(View.VISIBLE);
                cardImage.setVisibility(View.GONE);
                frontCardImage.setImageBitmap(bitmaps.get(0));
                backCardImage.setImageBitmap(bitmaps.get(1));
            }

            if (EventBus.getDefault().getStickyEvent(CardData.class) != null)
                cardData = EventBus.getDefault().getStickyEvent(CardData.class);

        } else {
            // Without any bitmap there is nothing to show or save, so the screen closes.
            finish();
        }
    }


    /**
     * Writes each bitmap to external storage as a PNG, then either announces the files to the
     * gallery or shares them, depending on shareMode.
     */
    public void saveCards() {

        imageUris = new ArrayList<>();
        // Holds the paths for the media scanner, with room for one card or a front and back.
        String[] paths = new String[2];

        for (int i = 0; i < bitmaps.size(); i++) {

            OutputStream fOutputStream;

            if (shareMode == 0) {

                // The timestamp is fourteen digits, from year down to second. With layoutMode 1, i
                // 0 gives "card" + timestamp + "_front" and i 1 gives "card" + timestamp + "back".
                if (timestamp.equals(""))
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

                if (layoutMode == 0)
                    fileName = "card" + timestamp;
                else if (i == 0)
                    fileName = "card" + timestamp + "_front";
                else
                    fileName = "card" + timestamp + "back";

            } else {
                if (layoutMode == 0)
                    fileName = "card";
                else if (i == 0)
                    fileName = "card_front";
                else
                    fileName = "card_back";
            }

            File file;
            try {
                File filePath = new File(Environment.getExternalStorageDirectory() + AppConfig.saveFolder);

                if (!filePath.isDirectory())
                    filePath.mkdirs();

                file = new File(filePath, fileName + ".png");
                // The path and URI are recorded before the stream opens, so a failed open after
                // this point still leaves the URI in imageUris.
                paths[i] = file.toString();
                imageUris.add(Uri.fromFile(file));

                fOutputStream = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                // If the folder, file or stream cannot be set up, that bitmap is skipped and the
                // loop moves on.
                continue;
            }

            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();

                file.getAbsolutePath();

            } catch (Exception e) {
                // write failures are ignored
            }
        }

        if (shareMode == 0) {

            // Only the opening of SaveViewActivity waits for the ad callback; the toast and media
            // scan below run at once.
            AdManager.getInstance().showSaveInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    AdSettings.adTimer.start();
                    Intent intent = new Intent(SaveeVerticalActivity.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });

            Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // The scan makes the new PNGs visible to gallery apps; its completion callback does
            // nothing.
            MediaScannerConnection.scanFile(context, paths, null, new ScanListener());

        } else {
            shareImages(imageUris);
        }
    }

    /**
     * Yes resets shareMode to 0 so saveCards uses timestamped names, starts the permission check,
     * and shows the rating prompt without waiting for the save to finish.
     */
    public void showSaveCardDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);

        builder.setTitle("Save Card");
        builder.setMessage("Are you sure Save Cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                shareMode = 0;
                shareMode = 0;
                Dexter.withActivity(SaveeVerticalActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted())
                            saveCards();
                        if (report.isAnyPermissionPermanentlyDenied())//if permanently Deniel
                            CardUtils.showPermissionSettingsDialog(SaveeVerticalActivity.this, SaveeVerticalActivity.this);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();

                new RatingHelper(SaveeVerticalActivity.this).show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAnimation("download.json");
        dialog = builder.build();
        dialog.show();
    }

    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Sends every URI in one ACTION_SEND_MULTIPLE intent, with the app name as the subject and the
     * configured message as the text.
     */
    public void shareImages(ArrayList<Uri> imagePaths) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage);

        intent.setType("image/jpeg");
        // On Android N and later, receivers are given read access to the URIs; setFlags replaces
        // any flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagePaths);

        startActivity(intent);
    }

    /**
     * onPreExecute shows the loading overlay, doInBackground stores the design, and onPostExecute
     * hides the overlay, shows any loaded ad and confirms with a toast.
     */
    public class SaveTask extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            // Shares the timestamp field with saveCards, so a card and its design saved in the
            // same session get the same stamp.
            if (timestamp.equals(""))
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            if (bitmaps.size() > 0) {
                // Both bitmaps are scaled with half the screen height and half the screen width
                // before being saved alongside cardData.
                CardUtils.saveDesign(context, cardData, timestamp,
                        CardUtils.scaleBitmap(bitmaps.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2),
                        CardUtils.scaleBitmap(bitmaps.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2)
                );
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The ad callback is empty, so hiding the overlay and showing the toast do not wait
            // for the ad to close.
            if (AdSettings.adsEnabled && InterstitialAdHelper.getInstance().isAdLoaded(SaveeVerticalActivity.this)) {
                InterstitialAdHelper.getInstance().showAd(SaveeVerticalActivity.this, new InterstitialAdHelper.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
            }

            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
