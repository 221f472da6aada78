/*
 * Shows the finished business card, either one image or a front and back pair, and lets the user
 * save it as PNG files, share it, or save it as a reusable design. onCreate wires the views and
 * calls loadCards, which reads the side mode and bitmaps through q61.b().e and closes the screen
 * when no bitmap is found. Saving and sharing both go through a storage-permission request into
 * saveCards. There, shareMode decides whether the written files are scanned and the saved list is
 * opened, or the files are handed to shareCards. Saving a design runs SaveTask off the main
 * thread. onDestroy passes the card entries to q61.b().p.
 */
package app.jalradex.visitingcardcreator.i;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppState;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardData;

import b.q61;

import common.AdManager;
import common.AppConfig;
import common.BaseDialog;
import common.CardUtils;
import common.ContextColors;
import common.DialogBuilder;
import common.DialogHandle;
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

public class SaveHoriRoundActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled from the default display in onCreate; SaveTask halves its height and width to size
     * the design images.
     */
    DisplayMetrics metrics;

    ImageView backButton, cardView, frontCardView, backCardView;
    LinearLayout saveDesignLayout, saveCardLayout, shareCardLayout, frontBackCardLayout;
    RelativeLayout loadingLayout;
    CardData design;
    Context context;
    ArrayList<Bitmap> bitmaps;
    // 0 = single-sided card, otherwise front and back
    int sideMode = 0;
    /**
     * Base name without extension, rebuilt for each bitmap inside saveCards.
     */
    String fileName = "";
    /**
     * Uris of the files written by the latest saveCards run, in bitmap order; shareCards sends
     * this list.
     */
    ArrayList<Uri> savedUris = null;
    /**
     * Empty until the first card save or design save needs it, then kept for the life of the
     * screen, so every later save here reuses the same 14-digit stamp and writes to the same
     * names.
     */
    String timestamp = "";
    /**
     * 0 writes timestamped files and opens the saved list, 1 writes fixed names and shares them.
     * The share button sets 1 and the save dialog's Yes sets 0; the value stays until one of them
     * runs again.
     */
    int shareMode = 0;
    private TextView saveText,shareText,designText;
    private DialogBuilder dialog;
    /**
     * Confirms a design save; only Yes starts a SaveTask, and the dialog is not cancelable, so the
     * user must pick a button.
     */
    private void showSaveDesignDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save As Design");
        builder.setMessage("Are you sure save as design cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BaseDialog.Listener() {
            @Override
            public void onClick(DialogHandle d, int which) {
                new SaveTask().execute(new Void[0]);
                d.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new BaseDialog.Listener() {
            @Override
            public void onClick(DialogHandle d, int which) {
                d.dismiss();
            }
        });
        builder.setAnimationFile("saveasdesign.json");
        dialog = builder.build();
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        // On the ad path the screen finishes only from onAdClosed, so it stays open until the ad
        // is dismissed; the click sound plays only on that path.
        if (AppState.adsEnabled && AdManager.getInstance().shouldShowAd(this)) {
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppState.clickSound.start();
                    finish();
                }
            });
        } else {
            // Ad not available or conditions not met - proceed immediately
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        // Each of the three action buttons colors its own label pink and the other two black
        // before acting.
        int id2 = v.getId();
        if (id2 == R.id.iv_back) {
            onBackPressed();
        } else if (id2 == R.id.ll_save_card) {
            saveText.setTextColor(ContextColors.getColor(this, R.color.pink));
            designText.setTextColor(ContextColors.getColor(this,R.color.black));
            shareText.setTextColor(ContextColors.getColor(this,R.color.black));
            showSaveCardDialog();
        } else if (id2 == R.id.ll_save_design) {
            saveText.setTextColor(ContextColors.getColor(this,R.color.black));
            designText.setTextColor(ContextColors.getColor(this,R.color.pink));
            shareText.setTextColor(ContextColors.getColor(this,R.color.black));
            showSaveDesignDialog();
        } else if (id2 == R.id.ll_share_card) {
            // Set before the permission request so that saveCards, reached from the callback,
            // takes the share branch.
            shareMode = 1;
            saveText.setTextColor(ContextColors.getColor(this,R.color.black));
            designText.setTextColor(ContextColors.getColor(this, R.color.black));
            shareText.setTextColor(ContextColors.getColor(this, R.color.pink));
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                    // Continuing lets the system prompt appear without any rationale being shown
                    // first.
                    token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport response) {
                    // Full grant and permanent denial are checked separately, so a denial that is
                    // not permanent does nothing.
                    if (response.areAllPermissionsGranted()) {
                        saveCards();
                    }
                    if (response.isAnyPermissionPermanentlyDenied()) {
                        CardUtils.openSettings(SaveHoriRoundActivity.this, SaveHoriRoundActivity.this);
                    }
                }
            }).onSameThread().check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        context = this;
        metrics = new DisplayMetrics();
        // Pixel size of the default display, read once here for the scaling in SaveTask.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardView = (ImageView) findViewById(R.id.iv_card);
        frontCardView = (ImageView) findViewById(R.id.iv_front_card);
        backCardView = (ImageView) findViewById(R.id.iv_back_card);
        saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        frontBackCardLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        saveText = findViewById(R.id.save);
        shareText = findViewById(R.id.share);
        designText = findViewById(R.id.design);

        backButton.setOnClickListener(this);
        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);
        // loadCards may call finish, but onCreate still runs to its end.
        loadCards();
        // A type extra of simple hides the save-design button; calling equals on the literal also
        // copes with a missing extra.
        if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            saveDesignLayout.setVisibility(View.GONE);
        }
        AppConfig.initAds(this);
        AppConfig.initTracking(this);
        CardUtils.setup(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The CardBitmaps entry goes to p only when e returns it, while the CardData entry goes to
        // p unconditionally.
        if (q61.b().e(CardBitmaps.class) != null) {
            q61.b().p(CardBitmaps.class);
        }
        q61.b().p(CardData.class);
    }

    public void loadCards() {
        // sideMode stays 0 unless an Integer entry is found, so a missing entry shows a single
        // card.
        if (q61.b().e(Integer.class) != null) {
            this.sideMode = q61.b().e(Integer.class).intValue();
        }
        // bitmaps is a fresh list filled by addAll from the CardBitmaps entry, so adding or
        // removing items here leaves the entry's own list untouched.
        this.bitmaps = new ArrayList<>();
        if (q61.b().e(CardBitmaps.class) != null) {
            this.bitmaps.addAll(q61.b().e(CardBitmaps.class).getBitmaps());
        }
        if (this.bitmaps.size() > 0) {
            // A nonzero side mode needs at least two bitmaps, because index 1 is read for the back
            // view.
            if (this.sideMode == 0) {
                this.cardView.setVisibility(View.VISIBLE);
                this.frontBackCardLayout.setVisibility(View.GONE);
                this.cardView.setImageBitmap(this.bitmaps.get(0));
            } else {
                this.frontBackCardLayout.setVisibility(View.VISIBLE);
                this.cardView.setVisibility(View.GONE);
                this.frontCardView.setImageBitmap(this.bitmaps.get(0));
                this.backCardView.setImageBitmap(this.bitmaps.get(1));
            }
            // design may stay null when no CardData entry exists; SaveTask then passes null to
            // saveDesign.
            if (q61.b().e(CardData.class) != null) {
                this.design = q61.b().e(CardData.class);
                return;
            }
            return;
        }
        // Reached only when no bitmap was found, so there is nothing to show and the screen
        // closes.
        finish();
    }

    public void saveCards() {
        File mediaFile;
        // A fresh list on each run, so shareCards never receives Uris from an earlier run.
        this.savedUris = new ArrayList<>();
        // One path per side, up to two, collected for the media scan at the end.
        String[] paths = new String[2];
        for (int i = 0; i < this.bitmaps.size(); i++) {
            // Save mode gives card plus stamp for one side, or card plus stamp with _front and
            // with back for two sides. Share mode gives card, card_front or card_back, so each
            // share replaces the files from the previous one.
            if (shareMode == 0) {
                if (this.timestamp.equals("")) {
                    this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.sideMode == 0) {
                    this.fileName = "card" + this.timestamp;
                } else if (i == 0) {
                    this.fileName = "card" + this.timestamp + "_front";
                } else {
                    this.fileName = "card" + this.timestamp + "back";
                }
            } else if (this.sideMode == 0) {
                this.fileName = "card";
            } else if (i == 0) {
                this.fileName = "card_front";
            } else {
                this.fileName = "card_back";
            }

            OutputStream out;
            try {
                // The folder path is the external storage root with AppConfig.saveFolder appended
                // as plain text, so saveFolder must carry its own leading separator.
                File file = new File(new StringBuilder().append(android.os.Environment.getExternalStorageDirectory()).append(AppConfig.saveFolder).toString());
                // create folder if not exists
                if (!file.isDirectory()) {
                    // mkdirs also creates missing parents; its result is not checked, so a failure
                    // shows up when the stream is opened.
                    file.mkdirs();
                }
                mediaFile = new File(file, this.fileName + ".png");
                paths[i] = mediaFile.toString();
                // The Uri is added before the stream opens, so a side whose file cannot be opened
                // still stays in savedUris while the loop skips to the next bitmap.
                this.savedUris.add(Uri.fromFile(mediaFile));

                out = new FileOutputStream(mediaFile);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                // PNG is lossless and ignores the quality argument; a false return is turned into
                // an exception so it is handled like any other write error.
                if (!this.bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("compress failed");
                }
                out.flush();
                out.close();
                mediaFile.getAbsolutePath();
            } catch (Exception e) {
                // a write failure stops the save and tells the user
                e.printStackTrace();
                // Closes the stream on the error path as well; a failure to close is ignored.
                try { out.close(); } catch (Exception ignored) { }
                Toast.makeText(this.context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when no write failed; sides whose file could not be opened were skipped.
        if (this.shareMode == 0) {
            // SaveViewActivity starts only from onAdClosed, while the toast and the media scan
            // below run right away without waiting for the ad.
            AdManager.getInstance().showAdThen(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppState.clickSound.start();
                    Intent intent = new Intent(SaveHoriRoundActivity.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });

            Toast.makeText(this.context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // Scanning adds the new files to the media store so galleries list them; the listener
            // ignores the result.
            MediaScannerConnection.scanFile(this.context, paths, null, new ScanCompletedListener());
        } else {
            shareCards(this.savedUris);
        }
    }

    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanCompletedListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Yes sets shareMode to 0 before the permission request so saveCards takes the save branch.
     * The rating prompt and the label color reset run right after the request starts, whatever its
     * outcome, and then the dialog closes.
     */
    public void showSaveCardDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Save Card");
        builder.setMessage("Are you sure Save Cards.");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new BaseDialog.Listener() {
            @Override
            public void onClick(DialogHandle d, int which) {
                shareMode = 0;
                Dexter.withActivity(SaveHoriRoundActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport response) {
                        if (response.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (response.isAnyPermissionPermanentlyDenied()) {
                            CardUtils.openSettings(SaveHoriRoundActivity.this, SaveHoriRoundActivity.this);
                        }
                    }
                }).onSameThread().check();
                new RatingHelper(SaveHoriRoundActivity.this).show();
                saveText.setTextColor(ContextColors.getColor(SaveHoriRoundActivity.this,R.color.black));
                d.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new BaseDialog.Listener() {
            @Override
            public void onClick(DialogHandle d, int which) {
                d.dismiss();
            }
        });
        builder.setAnimationFile("download.json");
        this.dialog = builder.build();
        dialog.show();
    }
    /**
     * Saves the card as a design off the main thread; the loading overlay shows from onPreExecute
     * until onPostExecute.
     */
    public class SaveTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Shares the timestamp field with saveCards, so a card save and a design save on the
            // same screen use the same stamp.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }

            if (bitmaps.size() > 0) {
                // Reads bitmap 0, and bitmap 1 when a back side is present. Each side is scaled with
                // half the screen height, then half the width; 2340x1080 metrics give 1170 and
                // 540.
                CardUtils.saveDesign(context, design, timestamp
                        , CardUtils.scaleBitmap(bitmaps.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2)
                        , bitmaps.size() > 1 ? CardUtils.scaleBitmap(bitmaps.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2) : null);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The interstitial shows only when ads are enabled and one is loaded; the overlay
            // hides and the toast shows in either case, without waiting for the ad.
            if (AppState.adsEnabled && InterstitialAdHelper.getInstance().isLoaded(SaveHoriRoundActivity.this)) {
                InterstitialAdHelper.getInstance().show(SaveHoriRoundActivity.this, new InterstitialAdHelper.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
            loadingLayout.setVisibility(View.GONE);

            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends every Uri in one SEND_MULTIPLE intent typed image/png, with the app name as subject
     * and AppConfig.shareMessage as text.
     */
    public void shareCards(ArrayList<Uri> uris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
        shareIntent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
        shareIntent.putExtra("android.intent.extra.TEXT", AppConfig.shareMessage);
        shareIntent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the streamed
            // files; setFlags replaces any flags already set.
            shareIntent.setFlags(1);
        }
        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        startActivity(shareIntent);
    }
}
