/*
 * Shows finished card images received as sticky EventBus events and lets the user save them as PNG
 * files, share them, or store them as a design. displayCards reads the side count, bitmaps and
 * CardData once in onCreate. saveCards writes one file per bitmap; in save mode it then shows an
 * ad and scans the files into the media store, and in share mode it passes their URIs to
 * shareCards. Saving as a design runs in SaveTask off the main thread, using scaled-down bitmaps.
 * The click handlers set shareMode before saveCards reads it, fileTimestamp is shared by both save
 * paths, and onDestroy clears the sticky card events.
 */
package app.jalradex.visitingcardcreator;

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

import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.i.SaveViewActivity;

import helper.AppConfig;
import helper.AdManager;
import helper.BaseDialog;
import helper.CardUtils;
import helper.ContextColors;
import helper.DialogBuilder;
import helper.DialogHandle;
import helper.EventBus;
import helper.InterstitialAdHelper;
import helper.RatingHelper;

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

public class SaveActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, cardView, frontCardView, backCardView;
    LinearLayout saveDesignLayout, saveCardLayout, shareCardLayout, frontBackLayout;
    /**
     * Filled from the sticky CardBitmaps event. Index 0 is the front, and index 1 is the back when
     * cardSide is nonzero.
     */
    ArrayList<Bitmap> cardBitmaps;
    DisplayMetrics metrics;
    Context appContext;
    CardData cardData;
    RelativeLayout loadingLayout;
    /**
     * Rebuilt on each saveCards call. It holds URIs only for files that were written, in bitmap
     * order, and feeds the share intent.
     */
    ArrayList<Uri> cardUris = null;
    /**
     * 0 shows a single card in cardView, and any other value shows the front and back views. It is
     * read from the sticky Integer event and stays 0 if there is none.
     */
    int cardSide = 0;
    /**
     * fileTimestamp is set on the first save of either kind and then reused, so later saves in
     * this activity produce the same names. fileName is overwritten for each bitmap.
     */
    String fileName = "", fileTimestamp = "";
    /**
     * 0 writes timestamped files and scans them into the gallery. 1 writes fixed names and shares
     * them. Each click path sets it before its permission check.
     */
    int shareMode = 0;
    private TextView saveTextView, shareTextView, designTextView;
    /**
     * Holds the most recently built confirmation dialog; both dialog methods overwrite it.
     */
    private DialogBuilder dialog;

    private void showSaveDesignDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save As Design");
        builder.setMessage("Are you sure save as design cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int val) {
                // A new SaveTask is created on each confirm, because an AsyncTask instance can be
                // executed only once.
                new SaveTask().execute();
                dialogHandle.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int val) {
                dialogHandle.dismiss();
            }
        });

        builder.setAnimation("saveasdesign.json");
        dialog = builder.build();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only when ads are enabled and one is already loaded. finish then waits
        // for the ad to close; otherwise the screen closes at once.
        if (AppGlobals.adsEnabled && AdManager.getInstance().isAdReady(this)) {
            AdManager.getInstance().showReadyAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppGlobals.adCloseAction.start();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each action paints its own label pink and the other two black.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_save_card) {
            saveTextView.setTextColor(ContextColors.getColor(this, R.color.pink));
            designTextView.setTextColor(ContextColors.getColor(this, R.color.black));
            shareTextView.setTextColor(ContextColors.getColor(this, R.color.black));

            // shareMode is not set here; the dialog's Yes handler sets it to 0.
            showSaveCardDialog();
        } else if (v.getId() == R.id.ll_save_design) {
            saveTextView.setTextColor(ContextColors.getColor(this, R.color.black));
            designTextView.setTextColor(ContextColors.getColor(this, R.color.pink));
            shareTextView.setTextColor(ContextColors.getColor(this, R.color.black));

            showSaveDesignDialog();
        } else if (v.getId() == R.id.ll_share_card) {
            // Set before the permission request, so that saveCards, called from the callback,
            // writes fixed names and shares them instead of saving to the gallery.
            shareMode = 1;

            saveTextView.setTextColor(ContextColors.getColor(this, R.color.black));
            designTextView.setTextColor(ContextColors.getColor(this, R.color.black));
            shareTextView.setTextColor(ContextColors.getColor(this, R.color.pink));

            Dexter.withActivity(SaveActivity.this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // saveCards runs only when both storage permissions are granted. A
                            // permanent denial instead opens the settings dialog from CardUtils.
                            if (report.areAllPermissionsGranted()) {
                                saveCards();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                CardUtils.showPermissionSettingsDialog(SaveActivity.this, SaveActivity.this);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing the request lets the system prompt show again without a
                            // custom rationale.
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // Empty VM policy so file:// URIs can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        RelativeLayout adtext = findViewById(R.id.adtext);
        LinearLayout banner_container = findViewById(R.id.banner_container);
        // The banner view is built by AdManager and placed in the container; adtext is handed to
        // it.
        banner_container.addView(AdManager.getInstance().createBanner(this, adtext));

        appContext = this;

        // Screen size is kept so that SaveTask can scale the card images to half the display
        // dimensions.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        backButton = findViewById(R.id.iv_back);

        cardView = findViewById(R.id.iv_card);
        frontCardView = findViewById(R.id.iv_front_card);
        backCardView = findViewById(R.id.iv_back_card);

        saveDesignLayout = findViewById(R.id.ll_save_design);
        saveCardLayout = findViewById(R.id.ll_save_card);
        shareCardLayout = findViewById(R.id.ll_share_card);

        frontBackLayout = findViewById(R.id.ll_front_back_card);
        loadingLayout = findViewById(R.id.rl_loading);

        saveTextView = findViewById(R.id.save);
        shareTextView = findViewById(R.id.share);
        designTextView = findViewById(R.id.design);

        backButton.setOnClickListener(this);

        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);

        // When no bitmaps arrive, displayCards calls finish, but the rest of onCreate still runs.
        displayCards();

        if (getIntent().hasExtra("type")) {
            // The "simple" type hides the save-as-design option, leaving only save and share.
            if ("simple".equals(getIntent().getStringExtra("type"))) {
                saveDesignLayout.setVisibility(View.GONE);
            }
        }

        // Initialized here, before any click can reach saveCards and shareCards, which read
        // AppConfig.saveFolder and AppConfig.shareText.
        AppConfig.initialize(this);
        AppConfig.initializeExtras(this);
        CardUtils.initActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky card events are removed so that a later screen does not receive this card.
        // The bitmap removal is guarded, while the CardData removal is not.
        if (EventBus.getDefault().getStickyEvent(CardBitmaps.class) != null) {
            EventBus.getDefault().removeStickyEvent(CardBitmaps.class);
        }
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    /**
     * Pulls the sticky events posted before this activity opened and chooses the single or
     * front/back layout from cardSide.
     */
    public void displayCards() {

        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            cardSide = EventBus.getDefault().getStickyEvent(Integer.class);
        }
        cardBitmaps = new ArrayList<>();
        if (EventBus.getDefault().getStickyEvent(CardBitmaps.class) != null) {
            cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(CardBitmaps.class).getBitmaps());
        }

        if (cardBitmaps.size() > 0) {
            // The two-sided branch reads index 1, so a nonzero cardSide needs at least two
            // bitmaps.
            if (cardSide == 0) {
                cardView.setVisibility(View.VISIBLE);
                frontBackLayout.setVisibility(View.GONE);

                cardView.setImageBitmap(cardBitmaps.get(0));
            } else {

                frontBackLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);

                frontCardView.setImageBitmap(cardBitmaps.get(0));
                backCardView.setImageBitmap(cardBitmaps.get(1));
            }

            // cardData stays null when there is no CardData event; SaveTask passes it on as it is.
            if (EventBus.getDefault().getStickyEvent(CardData.class) != null) {
                cardData = EventBus.getDefault().getStickyEvent(CardData.class);
            }
        } else {
            // An empty bitmap list closes the screen, since there is nothing to show or save.
            finish();
        }
    }

    /**
     * Writes each bitmap as a PNG under the external storage root plus AppConfig.saveFolder.
     * Example: shareMode 1 with cardSide 1 gives card_front.png and card_back.png, and with
     * cardSide 0 gives card.png. Fixed share names overwrite the previous share files.
     */
    public void saveCards() {
        cardUris = new ArrayList<>();
        // Sized for one front and one back path. An entry stays null if its file is not
        // written.
        String[] paths = new String[2];
        // Set only when compressing, flushing or closing fails. A stream that cannot be opened
        // skips its bitmap without setting this flag.
        boolean saveFailed = false;

        for (int i = 0; i < cardBitmaps.size(); i++) {
            OutputStream fOut = null;
            Uri outputFileUri;
            File file;

            if (shareMode == 0) {
                if (fileTimestamp.equals("")) {
                    // Only the first save creates the stamp, so a repeated save reuses the same
                    // file names.
                    fileTimestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }

                if (cardSide == 0) {
                    fileName = "card" + fileTimestamp;
                } else {
                    if (i == 0) {
                        fileName = "card" + fileTimestamp + "_front";
                    } else {
                        fileName = "card" + fileTimestamp + "back";
                    }
                }
            } else {
                if (cardSide == 0) {
                    fileName = "card";
                } else {
                    if (i == 0) {
                        fileName = "card" + "_front";
                    } else {
                        fileName = "card" + "_back";
                    }
                }
            }

            try {

                File path = new File(Environment.getExternalStorageDirectory() + AppConfig.saveFolder);
                // The result of mkdirs is not checked. If the folder is still missing, opening the
                // stream throws and the bitmap is skipped.
                if (!path.isDirectory()) {
                    path.mkdirs();
                }

                file = new File(path, fileName + ".png");

                fOut = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                // Skips this bitmap, leaving paths[i] null and adding no URI.
                continue;
            }

            try {
                // PNG is lossless, so the quality argument of 100 has no effect. A false return is
                // turned into an exception so the catch marks the failure and records no path.
                if (!cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                    throw new IOException("compress returned false");
                }
                fOut.flush();
                fOut.close();

                file.getAbsolutePath();
                // Paths are stored by bitmap index, while URIs are only appended on success, so
                // cardUris can be shorter than cardBitmaps.
                paths[i] = file.toString();
                outputFileUri = Uri.fromFile(file);
                cardUris.add(outputFileUri);
            } catch (Exception e) {
                e.printStackTrace();
                saveFailed = true;
            } finally {
                // The stream is closed on the failure path too, and any exception from this close
                // is ignored.
                try {
                    fOut.close();
                } catch (Exception e) {
                }
            }

        }

        if (shareMode == 0) {

            // The callback opens SaveViewActivity from onAdClosed. The toast and the media scan
            // below do not wait for it.
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppGlobals.adCloseAction.start();
                    Intent intent = new Intent(SaveActivity.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });
            // The message depends only on saveFailed, so one failed side reports the whole save as
            // failed.
            Toast.makeText(appContext, saveFailed ? "business card could not be saved" : "business card saved in gallery", Toast.LENGTH_SHORT).show();
            List<String> scanPaths = new ArrayList<>();
            // Null entries are files that were never written; only real paths are passed to the
            // scanner so that gallery apps can list them.
            for (String p : paths) {
                if (p != null) {
                    scanPaths.add(p);
                }
            }
            MediaScannerConnection.scanFile(appContext, scanPaths.toArray(new String[0]), null, new ScanCompletedListener());
        } else {
            // Shares whatever was written, which may be fewer than the displayed cards.
            shareCards(cardUris);
        }
    }

    /**
     * On Yes, the handler sets save mode, starts the permission check and shows the rating dialog
     * right away, without waiting for the save to finish.
     */
    public void showSaveCardDialog() {

        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save Card");
        builder.setMessage("Are you sure Save Cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int val) {
                shareMode = 0;

                Dexter.withActivity(SaveActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    saveCards();
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    CardUtils.showPermissionSettingsDialog(SaveActivity.this, SaveActivity.this);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
                RatingHelper dialog = new RatingHelper(SaveActivity.this);
                dialog.show();

                // Resets the Save label that onClick had turned pink.
                saveTextView.setTextColor(ContextColors.getColor(SaveActivity.this, R.color.black));
                dialogHandle.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new BaseDialog.OnClickListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int val) {
                dialogHandle.dismiss();
            }
        });

        builder.setAnimation("download.json");
        dialog = builder.build();
        dialog.show();
    }

    public void shareCards(ArrayList<Uri> uriArrayList) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appContext.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText);
        sendIntent.setType("image/png");

        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces any existing flags. It is applied only on API 24 and later, so
            // receivers get read access to the streamed files.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        startActivity(sendIntent);
    }

    /**
     * onPreExecute shows the loading overlay on the main thread, doInBackground saves the design,
     * and onPostExecute hides the overlay and shows a toast.
     */
    public class SaveTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Shares fileTimestamp with saveCards, so a design and a file save made on this screen
            // carry the same stamp; whichever runs first sets it.
            if (fileTimestamp.equals("")) {
                fileTimestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (cardBitmaps.size() > 0) {
                // Both sides are resized using half the screen height and half the screen width.
                // On a 1920 by 1080 display that passes 960 and 540. Index 1 is always read, so
                // two bitmaps are expected.
                CardUtils.saveDesign(appContext, cardData, fileTimestamp,
                        CardUtils.resizeBitmap(cardBitmaps.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2),
                        CardUtils.resizeBitmap(cardBitmaps.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The interstitial is shown only if ads are enabled and one is ready. Its close
            // callback does nothing, so the overlay is hidden and the toast shown without waiting
            // for the ad.
            if (AppGlobals.adsEnabled && InterstitialAdHelper.getInstance().isAdReady(SaveActivity.this)) {
                InterstitialAdHelper.getInstance().showAd(SaveActivity.this, new InterstitialAdHelper.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(appContext, "business card design saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the media scanner's result for each file; the callback takes no action.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
