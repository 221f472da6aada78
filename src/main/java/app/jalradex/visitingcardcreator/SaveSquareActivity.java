/*
 * Shows the first card bitmap read through q61 and offers three actions on it: write each card
 * side as a PNG for the gallery, share those PNGs, or store the card as a design. loadCards runs
 * inside onCreate and fills bitmaps, cardSides and cardData. Every later action reads those
 * fields. Save and share both reach saveCards only after Dexter reports the storage permissions as
 * granted. The action field then picks timestamped names with a media scan (0) or fixed names with
 * a send intent (1). Save as design runs SaveDesignTask, which does its work on a background
 * thread.
 */
package app.jalradex.visitingcardcreator;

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

import b.jt0;
import b.nt0;
import b.q61;
import b.vt0;
import b.x1;

import common.AdManager;
import common.AppConfig;
import common.CardUtils;
import common.InterstitialAdHelper;
import common.RatingHelper;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveSquareActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, cardImage;
    LinearLayout saveDesignLayout, saveCardLayout, shareCardLayout;
    RelativeLayout loadingLayout;
    Context context;
    ArrayList<Bitmap> bitmaps;
    CardData cardData;
    /**
     * Rebuilt at the start of every saveCards call with one file Uri per bitmap, and passed to
     * shareImages when action is 1.
     */
    ArrayList<Uri> shareUris = null;
    /**
     * Starts at 1 and is replaced in loadCards when q61 yields an Integer. Above 1, saveCards
     * names the first file as the front and every later one as the back.
     */
    int cardSides = 1;
    String fileName = "";
    /**
     * Set once, on the first save or design save, to 14 digits running from year to second. It is
     * then reused, so repeated saves from the same screen write to the same file names.
     */
    String timestamp = "";
    DisplayMetrics displayMetrics;
    /**
     * 0 selects the gallery branch of saveCards and 1 the share branch. The share click sets 1
     * before asking for permissions, and the save dialog's Yes sets 0.
     */
    int action = 0;
    private TextView saveLabel, shareLabel, designLabel;

    /**
     * Holds whichever confirmation dialog was built last.
     */
    private nt0 dialog;

    @Override
    public void onBackPressed() {
        // An interstitial is shown only when ads are enabled and one is ready. In that case the
        // activity finishes in the close callback, after restarting AdSettings.adTimer; otherwise
        // it finishes at once.
        if (AdSettings.adsEnabled && AdManager.getInstance().isInterstitialReady(SaveSquareActivity.this)) {
            AdManager.getInstance().showInterstitial(SaveSquareActivity.this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AdSettings.adTimer.start();
                    finish();
                }
            });

        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        RelativeLayout adLayout = findViewById(R.id.adtext);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(AdManager.getInstance().getBannerView(this, adLayout));
        context = this;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardImage = (ImageView) findViewById(R.id.iv_card);
        saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        loadingLayout = findViewById(R.id.rl_loading);
        saveLabel = findViewById(R.id.save);
        shareLabel = findViewById(R.id.share);
        designLabel = findViewById(R.id.design);
        backButton.setOnClickListener(this);
        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);
        // If no bitmaps were passed in, loadCards has already called finish here, but the rest of
        // onCreate still runs.
        loadCards();
        // A type1 extra equal to simple1 hides the save-as-design option. Any other value, or no
        // extra, leaves it visible.
        if (getIntent().hasExtra("type1")) {
            if ("simple1".equals(getIntent().getStringExtra("type1"))) {
                saveDesignLayout.setVisibility(View.GONE);
            }

        }

        AppConfig.setup(this);
        AppConfig.setupStorage(this);
        CardUtils.setupWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (q61.b().e(CardBitmaps.class) != null) {
            q61.b().p(CardBitmaps.class);
        }
        q61.b().p(CardData.class);
    }

    /**
     * Reads the side count, the bitmaps and the card data through q61.b().e, and shows bitmap 0
     * stretched to fill cardImage. When the list is empty it finishes the activity, and cardData
     * is left unset.
     */
    public void loadCards() {
        if (q61.b().e(Integer.class) != null)
            cardSides = q61.b().e(Integer.class);

        bitmaps = new ArrayList<>();
        if (q61.b().e(CardBitmaps.class) != null) {
            bitmaps.addAll(q61.b().e(CardBitmaps.class).getBitmaps());
        }

        if (bitmaps.size() > 0) {
            cardImage.setVisibility(View.VISIBLE);
            cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
            cardImage.setImageBitmap(bitmaps.get(0));
            // cardData stays null when no CardData entry exists, and SaveDesignTask passes it on
            // unchanged.
            if (q61.b().e(CardData.class) != null)
                cardData = q61.b().e(CardData.class);
        } else {
            finish();
        }
    }

    /**
     * Writes one PNG per bitmap into AppConfig.cardsFolder under external storage, then either
     * scans the files into the gallery (action 0) or shares them (action 1). path has one slot per
     * bitmap.
     */
    public void saveCards() {
        final String[] path = new String[bitmaps.size()];
        File root, file;
        Bitmap bm;
        FileOutputStream outStream;
        shareUris = new ArrayList<>();

        // File names traced for timestamp T: with action 0 and two sides they are cardT_front.png
        // and cardTback.png; with one side, cardT.png. With action 1 they are card_front.png and
        // card_back.png, or card.png, and these are overwritten by every share.
        for (int i = 0; i < bitmaps.size(); i++) {
            if (action == 0) {
                if (timestamp.equals("")) {
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (cardSides == 1) {
                    fileName = "card" + timestamp;
                } else {
                    if (i == 0) {
                        fileName = "card" + timestamp + "_front";
                    } else {
                        fileName = "card" + timestamp + "back";
                    }
                }
            } else {
                if (cardSides == 1) {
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
                // cardsFolder is appended as plain text to the external storage root path, so it
                // has to begin with a path separator.
                root = new File(Environment.getExternalStorageDirectory() + AppConfig.cardsFolder);

                if (!root.isDirectory()) {
                    root.mkdirs();
                }

                file = new File(root, fileName + ".png");
                // The path and Uri are recorded before the stream opens. If opening throws, the
                // outer catch only logs it and the loop moves on to the next bitmap.
                path[i] = new File(root, fileName + ".png").toString();
                shareUris.add(Uri.fromFile(file));
                bm = bitmaps.get(i);
                outStream = new FileOutputStream(file);
                try {
                    // Quality 100 has no effect for PNG, which is lossless. A false return is
                    // turned into an IOException, so the inner catch shows the failure toast and
                    // leaves saveCards with no scan and no share.
                    if (!bm.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
                        throw new IOException("PNG compression failed");
                    }
                    outStream.flush();
                    outStream.close();
                    String abs = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    outStream.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The interstitial's close callback restarts the ad timer and opens SaveViewActivity. The
        // toast and the media scan run immediately, without waiting for the ad.
        if (action == 0) {
            AdManager.getInstance().showSaveInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AdSettings.adTimer.start();

                    Intent intent = new Intent(SaveSquareActivity.this, SaveViewActivity.class);

                    startActivity(intent);

                }
            });
            Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // Passing null MIME types lets the scanner infer the type from the .png extension;
            // once scanned, the files show up in the gallery.
            MediaScannerConnection.scanFile(context, path, null, new ScanCompletedListener());

        } else {
            shareImages(shareUris);
        }
    }

    /**
     * Builds a confirmation that cannot be cancelled. Its Yes button sets action to 0, asks Dexter
     * for read and write storage, and saves only when both are granted.
     */
    public void showSaveCardDialog() {
        nt0.c builder = new nt0.c(this);
        builder.i("Save Card");
        builder.d("Are you sure Save Cards.");
        builder.c(false);
        builder.h("Yes", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {
                action = 0;
                // onSameThread delivers the listener callbacks on the calling thread, so saveCards
                // writes its files on the main thread.
                Dexter.withActivity(SaveSquareActivity.this)
                        .withPermissions(
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continues to the system permission prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        // A permanent denial leads to the settings prompt. Any other denial does
                        // nothing, and the user can tap again.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            CardUtils.showPermissionSettingsDialog(SaveSquareActivity.this, SaveSquareActivity.this);
                        }
                    }
                }).onSameThread().check();
                // The rating prompt and the label reset run right after check is issued, whatever
                // the permission outcome turns out to be.
                RatingHelper r = new RatingHelper(SaveSquareActivity.this);
                r.show();
                saveLabel.setTextColor(x1.d(SaveSquareActivity.this, R.color.black));
                dialogHandle.dismiss();
            }
        });

        builder.f("Cancel", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {
                dialogHandle.dismiss();
            }
        });
        builder.b("download.json");
        dialog = builder.a();
        dialog.b();
    }

    /**
     * Same confirmation shape as the save dialog, but Yes starts SaveDesignTask with no permission
     * check and leaves action unchanged.
     */
    private void showSaveDesignDialog() {
        nt0.c builder = new nt0.c(this);
        builder.i("Save As Design");
        builder.d("Are you sure save as design cards.");
        builder.c(false);
        builder.h("Yes", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {

                new SaveDesignTask().execute();
                dialogHandle.dismiss();
            }
        });

        builder.f("Cancel", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {
                dialogHandle.dismiss();
            }
        });
        builder.b("saveasdesign.json");
        dialog = builder.a();
        dialog.b();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_save_card) {
            saveLabel.setTextColor(x1.d(this, R.color.pink));
            designLabel.setTextColor(x1.d(this, R.color.black));
            shareLabel.setTextColor(x1.d(this, R.color.black));
            showSaveCardDialog();
        } else if (v.getId() == R.id.ll_save_design) {
            saveLabel.setTextColor(x1.d(this, R.color.black));
            designLabel.setTextColor(x1.d(this, R.color.pink));
            shareLabel.setTextColor(x1.d(this, R.color.black));
            showSaveDesignDialog();
        } else if (v.getId() == R.id.ll_share_card) {
            action = 1;
            saveLabel.setTextColor(x1.d(this, R.color.black));
            designLabel.setTextColor(x1.d(this, R.color.black));
            shareLabel.setTextColor(x1.d(this, R.color.pink));
            Dexter.withActivity(this)
                    .withPermissions(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                    token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        saveCards();
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        CardUtils.showPermissionSettingsDialog(SaveSquareActivity.this, SaveSquareActivity.this);
                    }
                }
            }).onSameThread().check();
        }
    }

    /**
     * Sends every Uri in a single ACTION_SEND_MULTIPLE intent, with the app name as subject and
     * AppConfig.shareText as body. startActivity is called directly, without a chooser.
     */
    public void shareImages(ArrayList<Uri> uris) {
        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND_MULTIPLE);
        email.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText);

        email.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces any flags set earlier, leaving only the read-grant flag.
            email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(email);
    }

    /**
     * Receives one callback per scanned file and ignores both the path and the content Uri it is
     * given.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * The overlay is shown on the main thread before the work starts. Scaling and storing run in
     * the background, and hiding the overlay and the optional ad happen back on the main thread.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Shares the timestamp field with saveCards, so a design and a saved card from the
            // same screen carry the same stamp.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (bitmaps.size() > 0) {

                // Both sides are scaled with half the screen height and half the width as
                // arguments; a 1080x2340 display, for example, passes 1170 and 540. Index 1 is
                // read as well, so this step needs at least two bitmaps.
                Bitmap frontBitmap = CardUtils.scaleBitmap(bitmaps.get(0), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2);
                Bitmap backBitmap = CardUtils.scaleBitmap(bitmaps.get(1), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2);
                CardUtils.saveDesign(context, cardData, timestamp, frontBitmap, backBitmap);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The ad callback does nothing, so the overlay is hidden and the toast shown right
            // away, whether or not an ad appears.
            if (AdSettings.adsEnabled && InterstitialAdHelper.getInstance().isAdReady(SaveSquareActivity.this)) {
                InterstitialAdHelper.getInstance().showAd(SaveSquareActivity.this, new InterstitialAdHelper.Callback() {
                    @Override
                    public void onClosed() {
                        // nothing to do once the ad is closed
                    }
                });
            }

            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
        }
    }
}
