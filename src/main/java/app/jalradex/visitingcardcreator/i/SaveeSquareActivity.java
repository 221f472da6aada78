/*
 * Shows a finished business card, either one image or a front and back pair, and lets the user
 * save it to storage, share it, or save it as an editable design. The card images, card type and
 * card data are read in loadCards through q61 and released in onDestroy. The save and share
 * buttons run a storage permission check and then saveImages, which writes PNG files and either
 * scans them into the gallery or passes their Uris to a share intent. Saving a design runs
 * SaveImagesTask off the UI thread, which shows a loading overlay until it finishes.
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

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardData;

import b.jt0;
import b.nt0;
import b.q61;
import b.vt0;
import b.x1;

import helpers.AdManager;
import helpers.AppHelper;
import helpers.CardUtils;
import helpers.InterstitialAdHelper;
import helpers.RatingHelper;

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

public class SaveeSquareActivity extends AppCompatActivity implements View.OnClickListener {
    // 0 = single card, otherwise front and back card
    int cardType;
    /**
     * Holds the card images in display order, front first; it is filled only by loadCards, and
     * two-sided cards read indexes 0 and 1.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * The timestamp stays empty until the first save or design save needs it and is then reused
     * for the life of the activity, so later saves here build the same file names again.
     */
    String timestamp = "", fileName = "";
    // 0 = save to storage, 1 = share
    int shareMode = 0;

    Context context;
    CardData cardData;
    /**
     * Holds the most recently built confirmation dialog; each dialog method replaces it.
     */
    private nt0 dialog;

    ImageView cardImage, frontCardImage, backCardImage;
    ImageView backButton;
    LinearLayout saveDesignButton, saveCardButton, shareCardButton, frontBackCardLayout;
    RelativeLayout loadingLayout;
    /**
     * Filled in onCreate with the display size, which SaveImagesTask halves to scale the design
     * images.
     */
    DisplayMetrics metrics;
    private TextView saveText, shareText, designText;

    /**
     * Rebuilt on every saveImages call with one file Uri per written image, and handed to
     * shareImages in share mode.
     */
    ArrayList<Uri> uris = null;


    /**
     * Asks for confirmation before saving a design; only Yes starts a new SaveImagesTask, and
     * either button dismisses the dialog.
     */
    private void saveDesignDialog() {
        nt0.c builder = new nt0.c(SaveeSquareActivity.this);
        builder.i("Save As Design");
        builder.d("Are you sure save as design cards.");
        builder.c(false);
        builder.h("Yes", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {
                new SaveImagesTask().execute();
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
        this.dialog = builder.a();
        this.dialog.b();
    }

    /**
     * When ads are on and one is available, finishing waits for the ad's completion callback,
     * which also restarts the shared ad timer; otherwise the screen closes at once.
     */
    @Override
    public void onBackPressed() {
        if (AppConfig.adsEnabled && AdManager.getInstance().isAdAvailable(this)) {
            AdManager.getInstance().showAdThen(this, new AdManager.AdCallback() {
                @Override
                public void onAdComplete() {
                    AppConfig.adTimer.start();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Each button click turns its own label pink and the other two black, so the colours mark the
     * last action chosen.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_save_card) {
            saveText.setTextColor(x1.d(this, R.color.pink));
            designText.setTextColor(x1.d(this, R.color.black));
            shareText.setTextColor(x1.d(this, R.color.black));
            cardDownloadDialog();
        } else if (view.getId() == R.id.ll_save_design) {
            saveText.setTextColor(x1.d(this, R.color.black));
            designText.setTextColor(x1.d(this, R.color.pink));
            shareText.setTextColor(x1.d(this, R.color.black));
            saveDesignDialog();
        } else if (view.getId() == R.id.ll_share_card) {
            // Share mode is set before the permission check so that saveImages writes fixed names
            // and sends the files to the share sheet instead of the gallery.
            shareMode = 1;
            saveText.setTextColor(x1.d(this, R.color.black));
            designText.setTextColor(x1.d(this, R.color.black));
            shareText.setTextColor(x1.d(this, R.color.pink));
            Dexter.withActivity(this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                    token.continuePermissionRequest();
                }

                // Saving needs every requested permission granted; if any is permanently denied
                // the app settings open instead, so the user can grant it there.
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        saveImages();
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        CardUtils.openAppSettings(SaveeSquareActivity.this, SaveeSquareActivity.this);
                    }
                }
            }).onSameThread().check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_squarecard);
        // Resets the VM policy so file:// Uris can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        RelativeLayout bannerLayout = findViewById(R.id.adtext);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // The banner view from AdManager is placed inside banner_container, with the adtext layout
        // passed along to it.
        bannerContainer.addView(AdManager.getInstance().getBannerView(this, bannerLayout));
        this.context = this;
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.backButton = findViewById(R.id.iv_back);
        this.cardImage = findViewById(R.id.iv_card);
        this.frontCardImage = findViewById(R.id.iv_front_card);
        this.backCardImage = findViewById(R.id.iv_back_card);
        this.saveDesignButton = findViewById(R.id.ll_save_design);
        this.saveCardButton = findViewById(R.id.ll_save_card);
        this.shareCardButton = findViewById(R.id.ll_share_card);
        this.frontBackCardLayout = findViewById(R.id.ll_front_back_card);
        this.loadingLayout = findViewById(R.id.rl_loading);
        this.saveText = findViewById(R.id.save);
        this.shareText = findViewById(R.id.share);
        this.designText = findViewById(R.id.design);
        this.backButton.setOnClickListener(this);
        this.saveCardButton.setOnClickListener(this);
        this.saveDesignButton.setOnClickListener(this);
        this.shareCardButton.setOnClickListener(this);
        // loadCards runs before the listeners matter; if it finds no images it calls finish, but
        // the remaining setup below still runs.
        loadCards();
        // A "type" extra equal to "simple" hides the save-design button, so only saving and
        // sharing are offered for that kind of card.
        if ((getIntent().hasExtra("type")) && ("simple".equals(getIntent().getStringExtra("type")))) {
            this.saveDesignButton.setVisibility(View.GONE);
        }
        AppHelper.attach(this);
        AppHelper.configure(this);
        CardUtils.setup(this);
    }

    /**
     * CardBitmaps.class is passed to q61.b().p only when q61 still returns a value for it, while
     * CardData.class is passed every time.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (q61.b().e(CardBitmaps.class) != null) {
            q61.b().p(CardBitmaps.class);
        }
        q61.b().p(CardData.class);
    }

    /**
     * Reads the card type, images and card data through q61. With no Integer present, cardType
     * keeps its default 0, which means a single card.
     */
    public void loadCards() {
        if (q61.b().e(Integer.class) != null) {
            this.cardType = ((Integer) q61.b().e(Integer.class)).intValue();
        }
        this.bitmaps = new ArrayList();
        if (q61.b().e(CardBitmaps.class) != null) {
            this.bitmaps.addAll(((CardBitmaps) q61.b().e(CardBitmaps.class)).getBitmaps());
        }
        // With no images there is nothing to show, so the activity closes.
        if (this.bitmaps.size() > 0) {
            if (this.cardType == 0) {
                this.cardImage.setVisibility(View.VISIBLE);
                this.frontBackCardLayout.setVisibility(View.GONE);
                this.cardImage.setImageBitmap((Bitmap) this.bitmaps.get(0));
            } else {
                this.frontBackCardLayout.setVisibility(View.VISIBLE);
                this.cardImage.setVisibility(View.GONE);
                this.frontCardImage.setImageBitmap((Bitmap) this.bitmaps.get(0));
                this.backCardImage.setImageBitmap((Bitmap) this.bitmaps.get(1));
            }
            // cardData stays null if none is present; it is only passed on when a design is saved.
            if (q61.b().e(CardData.class) != null) {
                this.cardData = ((CardData) q61.b().e(CardData.class));
            }
        } else {
            finish();
        }
    }

    /**
     * Writes each bitmap as a lossless PNG into the app's save folder on external storage, then
     * either reports the save and scans the files or shares them, depending on shareMode.
     */
    public void saveImages() {
        this.uris = new ArrayList();
        String[] paths = new String[this.bitmaps.size()];
        boolean saved = true;
        for (int i = 0; i < this.bitmaps.size(); i++) {
            // In save mode the names carry the timestamp, so a two-sided card gives "card" plus
            // the timestamp with "_front" for index 0 and "back" for index 1. In share mode the
            // fixed names are reused, so each share replaces the files written by the previous
            // one.
            if (this.shareMode == 0) {
                if (this.timestamp.equals("")) {
                    this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.cardType == 0) {
                    this.fileName = ("card" + this.timestamp);
                } else if (i == 0) {
                    this.fileName = ("card" + this.timestamp + "_front");
                } else {
                    this.fileName = ("card" + this.timestamp + "back");
                }
            } else if (this.cardType == 0) {
                this.fileName = "card";
            } else if (i == 0) {
                this.fileName = "card_front";
            } else {
                this.fileName = "card_back";
            }
            File file;
            OutputStream outputStream;
            try {
                // The folder is created on first use; mkdirs is skipped when the directory already
                // exists.
                File folder = new File(Environment.getExternalStorageDirectory() + AppHelper.saveFolder);
                if (!folder.isDirectory()) {
                    folder.mkdirs();
                }
                file = new File(folder, this.fileName + ".png");
                paths[i] = file.toString();
                this.uris.add(Uri.fromFile(file));
                outputStream = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                this.bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
        }
        if (this.shareMode == 0) {
            if (!saved) {
                Toast.makeText(this.context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // SaveViewActivity opens only from the ad callback, while the toast and gallery scan
            // below start straight away without waiting for the ad.
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdComplete() {
                    AppConfig.adTimer.start();
                    Intent intent = new Intent(SaveeSquareActivity.this, SaveViewActivity.class);
                    SaveeSquareActivity.this.startActivity(intent);
                }
            });

            Toast.makeText(this.context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // Scanning the written paths makes the new PNG files show up in the gallery; the
            // listener ignores the result.
            MediaScannerConnection.scanFile(this.context, paths, null, new MediaScanListener());
        } else {
            shareImages(this.uris);
        }
    }

    /**
     * Confirms a card save. On Yes it switches to save mode, checks storage permissions and then
     * shows the rating prompt and dismisses the dialog.
     */
    public void cardDownloadDialog() {
        nt0.c builder = new nt0.c(SaveeSquareActivity.this);
        builder.i("Save Card");
        builder.d("Are you sure Save Cards.");
        builder.c(false);
        builder.h("Yes", new jt0.c() {
            @Override
            public void a(vt0 dialogHandle, int which) {
                shareMode = 0;
                Dexter.withActivity(SaveeSquareActivity.this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveImages();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            CardUtils.openAppSettings(SaveeSquareActivity.this, SaveeSquareActivity.this);
                        }
                    }
                }).onSameThread().check();
                // The rating prompt is shown right after the permission check is started, whatever
                // the user then answers.
                new RatingHelper(SaveeSquareActivity.this).show();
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
        this.dialog = builder.a();
        this.dialog.b();
    }

    /**
     * Sends every file Uri in one SEND_MULTIPLE intent, with the app name as subject and the
     * shared text as body.
     */
    public void shareImages(ArrayList<Uri> uriList) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", AppHelper.shareText);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, the intent's flags are replaced with the value 1 before the streams
            // are attached.
            intent.setFlags(1);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uriList);
        startActivity(intent);
    }

    /**
     * Receives the result of each gallery scan started by saveImages and does nothing with it.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Saves the card as a design on a background thread. The loading overlay is shown before the
     * work starts and hidden when it ends, both on the UI thread.
     */
    public class SaveImagesTask extends AsyncTask<Void, String, Void> {
        public SaveImagesTask() {
        }

        protected Void doInBackground(Void[] params) {
            // This uses the same timestamp field as saveImages, so a design and a saved image from
            // one visit share the same stamp.
            if (SaveeSquareActivity.this.timestamp.equals("")) {
                SaveeSquareActivity.this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (SaveeSquareActivity.this.bitmaps.size() > 0) {
                // Both images are scaled to half the screen size before saving; on a 1920 by 1080
                // display the arguments passed are 960 and 540.
                CardUtils.saveDesign(SaveeSquareActivity.this.context, SaveeSquareActivity.this.cardData, SaveeSquareActivity.this.timestamp, CardUtils.scaleBitmap((Bitmap) SaveeSquareActivity.this.bitmaps.get(0), SaveeSquareActivity.this.metrics.heightPixels / 2, SaveeSquareActivity.this.metrics.widthPixels / 2), CardUtils.scaleBitmap((Bitmap) SaveeSquareActivity.this.bitmaps.get(1), SaveeSquareActivity.this.metrics.heightPixels / 2, SaveeSquareActivity.this.metrics.widthPixels / 2));
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // The interstitial is only shown when ads are on and one is loaded. The overlay is
            // hidden and the toast shown right away, without waiting for the ad to close.
            if (AppConfig.adsEnabled && InterstitialAdHelper.getInstance().isLoaded(SaveeSquareActivity.this)) {
                InterstitialAdHelper.getInstance().show(SaveeSquareActivity.this, new InterstitialAdHelper.Callback() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
            SaveeSquareActivity.this.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(SaveeSquareActivity.this.context, "business card design saved", Toast.LENGTH_SHORT).show();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            SaveeSquareActivity.this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
