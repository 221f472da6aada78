/*
 * Shows the finished card bitmaps and lets the user save them as PNG files, share them, or store
 * them as a design. onCreate binds the views and calls loadCards, which fills cardBitmaps,
 * sideMode and cardTemplate from q61.b() and finishes the activity when no bitmap is found. Taps
 * go through onClick: saving and design saving first ask for confirmation in a dialog, while
 * sharing and a confirmed save request storage permissions through Dexter and then run
 * saveCardImages. saveCardImages reads saveMode to choose between timestamped names with a gallery
 * scan and fixed names handed to shareCards. The timestamp field is shared with SaveDesignTask, so
 * a card and its design reuse one stamp.
 */
package app.jalradex.visitingcardcreator;

import android.annotation.SuppressLint;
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

import b.q61;

import common.AdManager;
import common.AppConfig;
import common.CardUtils;
import common.ContextColors;
import common.DialogBuilder;
import common.DialogHandle;
import common.DialogListener;
import common.InterstitialAdHelper;
import common.RatingHelper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveActivityHorizontalCard extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView cardPreview;
    LinearLayout saveDesignLayout;
    LinearLayout saveCardLayout;
    LinearLayout shareCardLayout;
    RelativeLayout loadingLayout;
    CardData cardTemplate;
    ArrayList<Bitmap> cardBitmaps;
    private TextView saveText;
    private TextView shareText;
    private TextView designText;
    /**
     * File URIs written by the latest saveCardImages run; rebuilt on each run and passed to
     * shareCards in share mode.
     */
    ArrayList<Uri> shareUris = null;
    /**
     * 0 shows one card image; any other value shows front and back, using the first two bitmaps.
     */
    int sideMode = 0;
    String fileName = "";
    /**
     * Filled once, on first need, with a fourteen-digit yyyyMMddHHmmss stamp and then reused by
     * every later save and design save in this activity, so repeated saves write to the same
     * names.
     */
    String timestamp = "";
    LinearLayout frontBackCardLayout;
    ImageView frontCardPreview;
    ImageView backCardPreview;
    DisplayMetrics screenMetrics;
    Context appContext;
    private DialogBuilder dialog;
    /**
     * 0 means save to storage and scan into the gallery, 1 means write fixed-name files and share
     * them; set just before the permission check that leads to saveCardImages.
     */
    int saveMode = 0;

    /**
     * Only the Yes button starts a SaveDesignTask; Cancel just closes the dialog.
     */
    private void showSaveDesignDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save As Design");
        builder.setMessage("Are you sure save as design cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogListener.ButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int i) {
                new SaveDesignTask().execute(new Void[0]);
                dialogHandle.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogListener.ButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int i) {
                dialogHandle.dismiss();
            }
        });
        builder.setAnimation("saveasdesign.json");
        this.dialog = builder.build();
        this.dialog.show();
    }

    @Override
    public void onBackPressed() {
        // With ads enabled and one ready, the activity closes only from the back ad's close
        // callback; otherwise it finishes at once.
        if (AppGlobals.adsEnabled && AdManager.getInstance().isAdReady(SaveActivityHorizontalCard.this)) {
            AdManager.getInstance().showBackAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppGlobals.clickSound.start();
                    finish();
                }
            });
        } else {
            finish();
        }
    }


    /**
     * Stores the card as a design off the main thread, showing loadingLayout while it runs and
     * hiding it with a toast once done.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            // Shares the timestamp field with saveCardImages, so a design saved after the card
            // gets the same stamp, year first down to seconds.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (cardBitmaps.size() > 0) {
                // Both sides are scaled with half the screen height and half the screen width
                // before saving; for example a 1080 by 2340 screen passes 1170 and 540.
                CardUtils.saveDesign(appContext, cardTemplate, timestamp, CardUtils.resizeBitmap(cardBitmaps.get(0), screenMetrics.heightPixels / 2, screenMetrics.widthPixels / 2), CardUtils.resizeBitmap(cardBitmaps.get(1), screenMetrics.heightPixels / 2, screenMetrics.widthPixels / 2));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The close callback of the interstitial does nothing, so the loader is hidden and the
            // toast shown right away rather than after the ad.
            if (AppGlobals.adsEnabled && InterstitialAdHelper.getInstance().isAdReady(SaveActivityHorizontalCard.this)) {
                InterstitialAdHelper.getInstance().showAd(SaveActivityHorizontalCard.this, new InterstitialAdHelper.AdDismissListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });

            }
            SaveActivityHorizontalCard.this.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(appContext, "business card design saved", 0).show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SaveActivityHorizontalCard.this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the three action buttons highlights its own label in pink and resets the other
        // two to black before acting.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_save_card) {
            saveText.setTextColor(ContextColors.getColor(this, R.color.pink));
            designText.setTextColor(ContextColors.getColor(this, R.color.black));
            shareText.setTextColor(ContextColors.getColor(this, R.color.black));
            showSaveCardDialog();
        } else if (view.getId() == R.id.ll_save_design) {
            saveText.setTextColor(ContextColors.getColor(this, R.color.black));
            designText.setTextColor(ContextColors.getColor(this, R.color.pink));
            shareText.setTextColor(ContextColors.getColor(this, R.color.black));
            showSaveDesignDialog();
        } else if (view.getId() == R.id.ll_share_card) {
            // Share mode is set before the permission check so saveCardImages, run from the
            // granted callback, uses fixed names and ends in shareCards.
            saveMode = 1;
            saveText.setTextColor(ContextColors.getColor(this, R.color.black));
            designText.setTextColor(ContextColors.getColor(this, R.color.black));
            shareText.setTextColor(ContextColors.getColor(this, R.color.pink));
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Continues the request without showing any rationale to the user.
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // Saving runs only when both permissions are granted; a permanent denial
                    // instead opens the settings dialog.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        saveCardImages();
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        CardUtils.showSettingsDialog(SaveActivityHorizontalCard.this, SaveActivityHorizontalCard.this);
                    }
                }
            }).onSameThread().check();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_save);

        // Installs a VM policy built with no detections, replacing any earlier policy, so the file
        // URIs made by Uri.fromFile can be handed to other apps in shareCards.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        RelativeLayout adtext = (RelativeLayout) findViewById(R.id.adtext);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_container);
        // The banner is built with the adtext layout and placed inside banner_container.
        linearLayout.addView(AdManager.getInstance().createBanner(this, adtext));

        // appContext is the activity itself and is used for toasts, resources and the media scan.
        appContext = this;
        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardPreview = (ImageView) findViewById(R.id.iv_card);
        frontCardPreview = (ImageView) findViewById(R.id.iv_front_card);
        backCardPreview = (ImageView) findViewById(R.id.iv_back_card);
        saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        frontBackCardLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        saveText = (TextView) findViewById(R.id.save);
        shareText = (TextView) findViewById(R.id.share);
        designText = (TextView) findViewById(R.id.design);
        backButton.setOnClickListener(this);
        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);
        // loadCards may call finish when no bitmaps were found; the lines after it still run in
        // that case, since finish does not return early.
        loadCards();
        // A "simple" type extra hides the save-design button, so such cards can only be saved or
        // shared.
        if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            saveDesignLayout.setVisibility(View.GONE);
        }
        AppConfig.init(this);
        AppConfig.load(this);
        CardUtils.init(this);
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (q61.b().e(CardBitmaps.class) != null) {
            q61.b().p(CardBitmaps.class);
        }
        q61.b().p(CardData.class);
    }

    @SuppressLint({"WrongConstant"})
    public void loadCards() {
        // A non-null Integer result sets sideMode; otherwise it stays 0, the single-image layout.
        if (q61.b().e(Integer.class) != null) {
            sideMode = q61.b().e(Integer.class).intValue();
        }

        // A new list is built each call and the bitmaps from the CardBitmaps entry are added into
        // it.
        cardBitmaps = new ArrayList<>();
        if (q61.b().e(CardBitmaps.class) != null) {
            cardBitmaps.addAll(q61.b().e(CardBitmaps.class).getBitmaps());
        }
        if (cardBitmaps.size() > 0) {
            // Mode 0 shows only the first bitmap in cardPreview; any other mode shows the first as
            // front and the second as back.
            if (sideMode == 0) {
                cardPreview.setVisibility(View.VISIBLE);
                frontBackCardLayout.setVisibility(View.GONE);
                cardPreview.setImageBitmap(cardBitmaps.get(0));
            } else {
                frontBackCardLayout.setVisibility(View.VISIBLE);
                cardPreview.setVisibility(View.GONE);
                frontCardPreview.setImageBitmap(cardBitmaps.get(0));
                backCardPreview.setImageBitmap(cardBitmaps.get(1));
            }
            // cardTemplate keeps its earlier value, null on first load, when no CardData is found;
            // SaveDesignTask passes it on as is.
            if (q61.b().e(CardData.class) != null) {
                cardTemplate = q61.b().e(CardData.class);
            }
            return;
        }
        // With no bitmaps there is nothing to show or save, so the screen closes.
        finish();
    }

    /**
     * Writes each bitmap as a PNG into AppConfig.saveFolder under external storage, then either
     * scans the files into the gallery with an ad and toast in save mode or shares their URIs
     * otherwise.
     */
    @SuppressLint({"WrongConstant"})
    public void saveCardImages() {
        shareUris = new ArrayList<>();
        // Holds the path of each written file for the media scan, indexed like cardBitmaps; an
        // entry stays null for a side that was not written.
        String[] strArr = new String[2];
        // Turns false when a compress or write fails after the file was opened, which picks the
        // failure toast.
        boolean allWritten = true;
        for (int i = 0; i < cardBitmaps.size(); i++) {
            if (saveMode == 0) {
                // Save mode stamps names so each session gets its own files; a single card becomes
                // card plus the stamp, and a front side gets _front added.
                if (timestamp.equals("")) {
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (sideMode == 0) {
                    this.fileName = "card" + this.timestamp;
                } else if (i == 0) {
                    this.fileName = "card" + this.timestamp + "_front";
                } else {
                    this.fileName = "card" + this.timestamp + "back";
                }
            } else if (sideMode == 0) {
                this.fileName = "card";
            } else if (i == 0) {
                this.fileName = "card_front";
            } else {
                this.fileName = "card_back";
            }

            File file2;
            OutputStream fileOutputStream;

            try {
                // The folder is created on demand; AppConfig.saveFolder is appended straight to
                // the storage root path, so it needs a leading separator to land inside that root.
                File file = new File(Environment.getExternalStorageDirectory() + AppConfig.saveFolder);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                file2 = new File(file, this.fileName + ".png");
                strArr[i] = file2.toString();

                // The URI is added before writing and removed again if the write fails, so a
                // failed compress leaves no URI for that side.
                shareUris.add(Uri.fromFile(file2));
                fileOutputStream = new FileOutputStream(file2);
            } catch (Exception e) {
                e.printStackTrace();
                // If the folder or stream cannot be opened, this side is skipped and the loop
                // moves to the next bitmap.
                continue;
            }
            try {
                // Quality 100 is passed, but PNG is lossless so the value has no effect on the
                // output.
                cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                file2.getAbsolutePath();
            } catch (Exception e2) {
                e2.printStackTrace();
                // The stream is closed again quietly; a second failure here is ignored.
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                }
                shareUris.remove(Uri.fromFile(file2));
                strArr[i] = null;
                allWritten = false;
            }
        }
        // In save mode SaveViewActivity opens from the ad's close callback, while the toast and
        // media scan run right away without waiting for the ad.
        if (saveMode == 0) {
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppGlobals.clickSound.start();
                    Intent intent = new Intent(SaveActivityHorizontalCard.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });
            Toast.makeText(appContext, allWritten ? "business card saved in gallery" : "business card could not be saved", 0).show();
            // Scanning the paths makes the new PNGs visible to gallery apps; the null MIME types
            // let the scanner infer the type from the extension.
            MediaScannerConnection.scanFile(appContext, strArr, null, new MediaScanListener());
            return;
        }
        // Share mode sends the URIs left in shareUris after the loop.
        shareCards(shareUris);
    }

    /**
     * Confirms a save; Yes sets save mode, checks storage permissions, saves on grant, and also
     * shows the rating prompt.
     */
    public void showSaveCardDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save Card");
        builder.setMessage("Are you sure Save Cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogListener.ButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int i) {
                saveMode = 0;
                Dexter.withActivity(SaveActivityHorizontalCard.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            saveCardImages();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            CardUtils.showSettingsDialog(SaveActivityHorizontalCard.this, SaveActivityHorizontalCard.this);
                        }
                    }
                }).onSameThread().check();
                // The rating prompt is created and shown right after check() is called, whether or
                // not the permissions end up granted.
                new RatingHelper(SaveActivityHorizontalCard.this).show();
                dialogHandle.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogListener.ButtonListener() {
            @Override
            public void onClick(DialogHandle dialogHandle, int i) {
                dialogHandle.dismiss();
            }
        });
        builder.setAnimation("download.json");
        this.dialog = builder.build();
        this.dialog.show();
    }

    /**
     * Sends all given image URIs in one SEND_MULTIPLE intent with the app name as subject and
     * AppConfig.shareMessage as text.
     */
    public void shareCards(ArrayList<Uri> arrayList) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", appContext.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", AppConfig.shareMessage);

        intent.setType("image/png");

        // On Android N and later the read-URI grant flag is set so receiving apps can open the
        // attached files; setFlags replaces any other flags on the intent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        startActivity(intent);
    }
}
