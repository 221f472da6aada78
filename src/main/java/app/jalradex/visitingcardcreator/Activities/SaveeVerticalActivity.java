/*
 * Shows the card images that an earlier screen posted as sticky EventBus events, and lets the user
 * save them as PNG files, share them, or export them as a design. onCreate binds the views and
 * calls loadCards, which reads the card type, the bitmap list and the CardData2 from those events,
 * and closes the screen when no bitmap arrived. The save and share buttons both pass a storage
 * permission check and then call saveCards. saveMode decides whether the written files are
 * media-scanned and followed by an interstitial (0) or handed to a share intent (1). Once the
 * timestamp field is set, later saves reuse it and write into the same folder, and onDestroy
 * clears the sticky bitmaps and card data.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData2;

import app.card.AdInitializer;
import app.card.AdManager;
import app.card.FontCatalog;
import app.card.DisplayUtils;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveeVerticalActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Screen size, filled in onCreate; SaveImagesTask halves its height and width to get the
     * target size for the scaled bitmaps.
     */
    public DisplayMetrics displayMetrics;
    public Context context;
    public CardData2 cardInfo;
    /**
     * Index 0 holds the single card or the front, and index 1 the back; any code path that treats
     * cardType as two-sided reads index 1.
     */
    public ArrayList<Bitmap> cardBitmaps;
    public Typeface frontFont, backFont;
    public ImageView backButton, singleCardView, frontCardView, backCardView;
    public LinearLayout saveDesignLayout, saveCardLayout, shareCardLayout,frontBackLayout;
    public RelativeLayout loadingLayout;
    /**
     * Set again for each bitmap inside the saveCards loop, and used as the PNG base name.
     */
    public String fileName = "";
    /**
     * Empty until the first gallery save or design export, which stores a 14-digit yyyyMMddHHmmss
     * stamp; it also names the folder the PNGs are written into.
     */
    public String timestamp = "";
    /**
     * Absolute path of the last PNG whose compress call reported success.
     */
    public String savedFilePath;

    /**
     * Rebuilt on every saveCards call with one file URI per written bitmap, and passed to
     * shareImages in share mode.
     */
    public ArrayList<Uri> imageUris = null;
    /**
     * 0 shows one card view; any other value shows the front and back pair.
     */
    public int cardType = 0;
    /**
     * 0 means save to the gallery and 1 means share; the click handlers set it before the
     * permission check that leads to saveCards.
     */
    public int saveMode = 0;

    private TextView saveText;
    private TextView shareText;
    private TextView designText;

    /**
     * Asks for confirmation and, on Yes, starts SaveImagesTask so the scaling and export run off
     * the main thread.
     */
    private void showSaveDesignDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Save As Design")
                .setMessage("Are you sure save as design cards.")
                .setPositiveButton("Yes", (dialog, id) -> {
                    new SaveImagesTask().execute();
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the loading overlay, scales the front and back bitmaps and passes them with cardInfo
     * to DisplayUtils.saveCardDesignToExport in the background, then hides the overlay and
     * confirms with a toast.
     */
    public class SaveImagesTask extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... stringArr) {
            // Shares the stamp with saveCards, so a later gallery save lands in the folder named
            // after this same stamp.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }

            // Expects a front at index 0 and a back at index 1; an empty list skips the export but
            // still shows the success toast.
            if (cardBitmaps.size() > 0) {
                // Passes half the screen height and half the width; for example, a 1920x1080
                // display gives 960 and 540.
                Bitmap front = DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2);
                Bitmap back = DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2);
                DisplayUtils.saveCardDesignToExport(context, cardInfo, timestamp, front, back);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The ad is shown only when AppConfig.adReady is set and a network is available; its
            // close listener does nothing, so the overlay is hidden and the toast shown without
            // waiting for the ad.
            if (AppConfig.adReady && AdManager.getInstance().isNetworkAvailable(SaveeVerticalActivity.this)) {
                AdManager.getInstance().showInterstitial(SaveeVerticalActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the overlay is visible for
            // the whole export.
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the sticky events without removing them. A missing Integer event leaves cardType at
     * its current value, which is 0 by default.
     */
    public void loadCards() {
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            cardType = EventBus.getDefault().getStickyEvent(Integer.class);
        }
        // A fresh list on each call, so calling it again does not duplicate bitmaps.
        cardBitmaps = new ArrayList<>();
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
        }
        // With no bitmaps there is nothing to show or save, so the screen closes; otherwise
        // cardType decides between the single view and the front and back views.
        if (cardBitmaps.size() > 0) {
            if (cardType == 0) {
                singleCardView.setVisibility(View.VISIBLE);
                frontBackLayout.setVisibility(View.GONE);
                singleCardView.setImageBitmap(cardBitmaps.get(0));
            } else {
                frontBackLayout.setVisibility(View.VISIBLE);
                singleCardView.setVisibility(View.GONE);
                frontCardView.setImageBitmap(cardBitmaps.get(0));
                backCardView.setImageBitmap(cardBitmaps.get(1));
            }
            // cardInfo is set only when bitmaps exist and a CardData2 event is present; otherwise
            // it keeps its previous value, null on first use, and that value is passed to the
            // design export.
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                cardInfo = EventBus.getDefault().getStickyEvent(CardData2.class);
            }
        } else {
            finish();
        }
    }

    /**
     * Writes each bitmap as a PNG into a folder under external storage named
     * FontCatalog.verticalImageDir plus the timestamp, and records each path and URI. It then
     * either runs the gallery flow or shares the files. The first failure shows a toast and
     * returns, which skips the ad, the scan and the share, while any files already written stay on
     * disk.
     */
    public void saveCards() {
        imageUris = new ArrayList<>();
        // One path per bitmap, matching a single card or a front and a back.
        String[] filePaths = new String[cardBitmaps.size()];

        for (int i = 0; i < cardBitmaps.size(); i++) {
            // Gallery mode makes sure a timestamp exists and names a single card "card" plus the
            // stamp. Share mode uses a plain "card" and never sets the stamp, so its folder suffix
            // is whatever an earlier save left, possibly empty. Two-sided cards are named
            // card_front and card_back in both modes. For example, saveMode 0 with cardType 1
            // writes card_front.png and card_back.png into the stamped folder.
            if (saveMode == 0) {
                if (timestamp.equals("")) {
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }

                if (cardType == 0) {
                    fileName = "card" + timestamp;
                } else {
                    if (i == 0) {
                        fileName = "card_front";
                    } else {
                        fileName = "card_back";
                    }
                }
            } else {
                if (cardType == 0) {
                    fileName = "card";
                } else {
                    if (i == 0) {
                        fileName = "card_front";
                    } else {
                        fileName = "card_back";
                    }
                }
            }

            try {
                File file = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + timestamp);

                // The mkdirs result is not checked; if the folder still does not exist, the
                // FileOutputStream constructor throws and the outer catch reports the failure.
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                file = new File(file, fileName + ".png");
                filePaths[i] = file.toString();
                imageUris.add(Uri.fromFile(file));
                OutputStream outStream = new FileOutputStream(file);

                try {
                    // compress returns false when the PNG could not be written. The stream is
                    // closed first and the IOException is then raised so the outer catch reports
                    // it; the inner catch closes the stream on any error and rethrows.
                    boolean written = cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    if (!written) {
                        throw new IOException("PNG write failed");
                    }
                    savedFilePath = file.getAbsolutePath();

                } catch (Exception exception) {
                    outStream.close();
                    throw exception;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // In gallery mode the toast and media scan run at once. Only the timer restart and the
        // move to SaveViewActivity wait for the interstitial to close.
        if (saveMode == 0) {
            AdManager.getInstance().showInterstitial(SaveeVerticalActivity.this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.InterstitialAd.start();
                    Intent intent = new Intent(SaveeVerticalActivity.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });
            Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, filePaths, null, new MediaScanListener());

        } else {
            shareImages(imageUris);
        }
    }

    /**
     * On Yes, sets gallery mode and requests read and write storage through Dexter. saveCards runs
     * only when both are granted, and a permanent denial opens the dialog from
     * DisplayUtils.showPermissionDialog.
     */
    public void showSaveCardDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Save Card")
                .setMessage("Are you sure Save Cards.")
                .setPositiveButton("Yes", (dialog, id) -> {
                    saveMode = 0;
                    saveMode = 0;
                    // onSameThread delivers the permission callbacks on the requesting main
                    // thread, which lets saveCards show toasts and start activities directly.
                    Dexter.withActivity(SaveeVerticalActivity.this)
                            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                    // Continues straight to the system prompt without a custom
                                    // explanation.
                                    token.continuePermissionRequest();
                                }

                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        saveCards();
                                    }

                                    // Check for permanently denied permissions
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        DisplayUtils.showPermissionDialog(SaveeVerticalActivity.this, SaveeVerticalActivity.this);
                                    }
                                }

                            })
                            .onSameThread()
                            .check();

                    // Runs right after the permission check is requested, without waiting for its
                    // result.
                    new AdInitializer(SaveeVerticalActivity.this).initialize();
                    dialog.dismiss();
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss())
                .show();
    }


    /**
     * Sends every saved PNG in one ACTION_SEND_MULTIPLE intent, with the app name as the subject
     * and FontCatalog.shareMessage as the text.
     */
    public void shareImages(ArrayList<Uri> imageUris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
        shareIntent.setType("image/png");

        // Adds a read grant for the receiving app on Android 7 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(shareIntent);
    }

    /**
     * Receives scan results from MediaScannerConnection and ignores them.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen; onDestroy then removes the sticky events.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each action button turns its own label pink and the other two black before starting its
        // flow.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_save_card) {
            saveText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            designText.setTextColor(ContextCompat.getColor(this, R.color.black));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.black));
            showSaveCardDialog();
        } else if (v.getId() == R.id.ll_save_design) {
            saveText.setTextColor(ContextCompat.getColor(this, R.color.black));
            designText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.black));
            showSaveDesignDialog();
        } else if (v.getId() == R.id.ll_share_card) {
            // Share mode uses the same permission flow as saving, so saveCards writes the files
            // and then calls shareImages instead of scanning them.
            saveMode = 1;
            saveText.setTextColor(ContextCompat.getColor(this, R.color.black));
            designText.setTextColor(ContextCompat.getColor(this, R.color.black));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            Dexter.withActivity(SaveeVerticalActivity.this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            token.continuePermissionRequest();

                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                saveCards();
                            }
                            // Check for permanently denied permissions
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                DisplayUtils.showPermissionDialog(SaveeVerticalActivity.this, SaveeVerticalActivity.this);
                            }
                        }

                    })
                    .onSameThread()
                    .check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_squarecard);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        RelativeLayout adText = findViewById(R.id.adtext);
        LinearLayout bannnerAdContainer = findViewById(R.id.banner_container);

        View bannerAdView = AdManager.getInstance().createBannerAd(this, adText);
        bannnerAdContainer.addView(bannerAdView);

        context = this;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        backButton = findViewById(R.id.iv_back);
        singleCardView = findViewById(R.id.iv_card);
        frontCardView = findViewById(R.id.iv_front_card);
        backCardView = findViewById(R.id.iv_back_card);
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

        // Runs after every view is bound, because it sets the card images, and it may close the
        // screen when no bitmaps arrived.
        loadCards();

        // A "type" extra equal to "simple" hides the design export option.
        if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            saveDesignLayout.setVisibility(View.GONE);
        }

        frontFont = FontCatalog.loadDefaultFont(this);
        backFont = FontCatalog.loadFallbackFont(this);

        DisplayUtils.isNetworkAvailable(SaveeVerticalActivity.this);
    }

    /**
     * Removes the sticky bitmaps and card data so the next screen that reads them does not get
     * stale cards; the Integer card type event is left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            EventBus.getDefault().removeStickyEvent(BitmapListHolder.class);
        }
        EventBus.getDefault().removeStickyEvent(CardData2.class);
    }
}
