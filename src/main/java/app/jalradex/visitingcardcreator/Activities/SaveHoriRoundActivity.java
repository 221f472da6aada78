/*
 * Shows a finished card handed over through EventBus sticky events and lets the user save it as
 * PNG files, share it, or keep it as a reusable design. onCreate binds the views and calls
 * loadCardImages, which reads the sticky mode integer, bitmap list and CardData2, and closes the
 * screen when no bitmaps arrived. The save and share buttons both pass a storage permission check
 * into saveCardImages. There, shareMode decides whether the files are scanned into the gallery,
 * followed by an interstitial and the saved-cards screen, or sent out through a share intent.
 * Saving a design runs SaveDesignTask off the main thread, and onDestroy drops the sticky bitmap
 * list and card data.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Context;
import android.content.DialogInterface;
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
import app.jalradex.visitingcardcreator.util.ImageUtils;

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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaveHoriRoundActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;

    /**
     * Card images copied from the BitmapListHolder sticky event; index 0 is the front and, in
     * front/back mode, index 1 is the back, and each is written to its own file.
     */
    public ArrayList<Bitmap> bitmaps;
    public LinearLayout shareCardLayout;
    public LinearLayout saveCardLayout;
    public LinearLayout saveDesignLayout;
    public ImageView backButton;
    public ImageView cardImage;
    /**
     * File URIs built by saveCardImages for each card it attempts, handed to shareCards when
     * shareMode is 1.
     */
    public ArrayList<Uri> sharedUris = null;
    public RelativeLayout loadingLayout;
    public ImageView frontCardImage;
    public ImageView backCardImage;
    public LinearLayout frontBackLayout;

    public Typeface defaultFont;
    public Typeface fallbackFont;

    /**
     * Layout mode from the sticky Integer event: 0 shows one card image, any other value shows
     * front and back side by side and names the files card_front and card_back.
     */
    public int mode = 0;

    public CardData2 cardData;
    public DisplayMetrics displayMetrics;
    /**
     * Absolute path of the last PNG that saveCardImages wrote completely.
     */
    public String savedPath;

    public String fileName = "";
    /**
     * Set on the first save as a 14-digit yyyyMMddHHmmss string and then reused, so later saves,
     * shares and design saves in this activity use the same folder name and cache key.
     */
    public String timestamp = "";

    /**
     * 0 saves to the gallery, 1 shares; the button handlers set it before the permission check
     * calls saveCardImages.
     */
    public int shareMode = 0;
    private TextView saveText;
    private TextView shareText;
    private TextView designText;

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener{
        MediaScanListener(){}
        public void onScanCompleted(String path, Uri uri){}
    }

    public class SaveDesignTask extends AsyncTask<Void,String,Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // 0 is View.VISIBLE; the loading overlay stays up until onPostExecute hides it.
            loadingLayout.setVisibility(0);
        }

        protected Void doInBackground(Void... voids) {
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            // With no bitmaps nothing is cached, but onPostExecute still hides the overlay and
            // shows the toast.
            if (bitmaps.size() <= 0) {
                return null;
            }
            Context context = SaveHoriRoundActivity.this.context;
            CardData2 cardData = SaveHoriRoundActivity.this.cardData;
            String str = SaveHoriRoundActivity.this.timestamp;

            // Each side is scaled with half the screen height and half the screen width, e.g. 960
            // and 540 on a 1920x1080 display, before DisplayUtils caches it with the card data
            // under the timestamp.
            Bitmap scaledBitmap1 = DisplayUtils.scaleBitmap(SaveHoriRoundActivity.this.bitmaps.get(0), displayMetrics.heightPixels/2, displayMetrics.widthPixels/2);
            Bitmap scaledBitmap2 = DisplayUtils.scaleBitmap(SaveHoriRoundActivity.this.bitmaps.get(1), displayMetrics.heightPixels/2, displayMetrics.widthPixels/2);
            DisplayUtils.saveCardDesignToCache(context, cardData, str, scaledBitmap1, scaledBitmap2);
            return null;
        }

        protected void onPostExecute(Void voids) {
            // The interstitial appears only when AppConfig enables it and AdManager reports it
            // ready; its close callback does nothing.
            if (AppConfig.interstitialEnabled && AdManager.getInstance().isInterstitialReady(SaveHoriRoundActivity.this)) {
                AdManager.getInstance().showInterstitial(SaveHoriRoundActivity.this, new AdManager.AdClosedListener() {
                    public void onAdClosed() {
                    }
                });
            }
            // 8 is View.GONE.
            loadingLayout.setVisibility(8);
            Toast.makeText(SaveHoriRoundActivity.this.context, "business card design saved", 0).show();
        }
    }

    private void showSaveDesignDialog() {
        new AlertDialog.Builder(this).setTitle("Save As Design").setMessage("Are you sure save as design cards.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                new SaveDesignTask().execute(new Void[0]);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    public void loadCardImages() {
        // Without a sticky Integer, mode keeps its default of 0.
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            this.mode = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
        }
        this.bitmaps = new ArrayList<>();
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            this.bitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
        }
        if (this.bitmaps.size() > 0) {
            ImageView imageView;
            ArrayList<Bitmap> arrayList;
            int i = 0;
            // Mode 0 shows bitmaps[0] in the single image view; otherwise the front view gets
            // index 0 and the shared setImageBitmap call below gets index 1 for the back view.
            if (this.mode == 0) {
                this.cardImage.setVisibility(View.VISIBLE);
                this.frontBackLayout.setVisibility(View.GONE);
                imageView = this.cardImage;
                arrayList = this.bitmaps;
            } else {
                this.frontBackLayout.setVisibility(View.VISIBLE);
                this.cardImage.setVisibility(View.GONE);
                this.frontCardImage.setImageBitmap( this.bitmaps.get(0));
                imageView = this.backCardImage;
                arrayList = this.bitmaps;
                i = 1;
            }
            imageView.setImageBitmap( arrayList.get(i));
            // cardData stays null when no CardData2 sticky event exists.
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                this.cardData = EventBus.getDefault().getStickyEvent(CardData2.class);
                return;
            }
            return;
        }
        // With no bitmaps there is nothing to show or save, so the activity closes.
        finish();
    }

    /**
     * Writes each bitmap as a PNG into a folder built from the external storage root,
     * FontCatalog.horImageDir and the timestamp, then either announces the gallery save or shares
     * the files, depending on shareMode.
     */
    public void saveCardImages() {
        this.sharedUris = new ArrayList<>();
        // Paths collected for the media scanner after the loop.
        String[] strArr = new String[this.bitmaps.size()];
        boolean failed = false;
        for (int i2 = 0; i2 < this.bitmaps.size(); i2++) {
            // In save mode a single card's name carries the timestamp, e.g. card plus 14 digits;
            // in share mode a single card is always card.png, so repeated shares write to the same
            // name.
            if (this.shareMode == 0) {
                if (this.timestamp.equals("")) {
                    this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (SaveHoriRoundActivity.this.mode == 0) {
                    this.fileName = "card" + this.timestamp;
                } else if (i2 != 0) {
                    this.fileName = "card_back";
                } else {
                    this.fileName = "card_front";
                }
            } else if (this.mode == 0) {
                this.fileName = "card";
            } else if (i2 != 0) {
                this.fileName = "card_back";
            } else {
                this.fileName = "card_front";
            }

            File file2;
            OutputStream fileOutputStream;
            try {
                // The timestamp is appended straight to horImageDir, so every save in this
                // activity targets one folder.
                File file = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + this.timestamp);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                file2 = new File(file, this.fileName + ".png");
                strArr[i2] = file2.toString();
                this.sharedUris.add( Uri.fromFile(file2));
                fileOutputStream = new FileOutputStream(file2);
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                continue;
            }
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                this.bitmaps.get(i2).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                this.savedPath = file2.getAbsolutePath();
            } catch (Exception e) {
                // A failed write leaves this card unsaved; it is reported after the loop.
                failed = true;
                ImageUtils.closeQuietly(fileOutputStream);
            }
        }
        // Any failure skips both the gallery announcement and the share, even when other files
        // were written.
        if (failed) {
            Toast.makeText(this.context, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.shareMode == 0) {

            // SaveViewActivity is started from the close callback given to AdManager, after
            // AppConfig.InterstitialAd.start().
            AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                public void onAdClosed() {
                    AppConfig.InterstitialAd.start();
                    SaveHoriRoundActivity.this.startActivity( new Intent(SaveHoriRoundActivity.this, SaveViewActivity.class));
                }
            });
            Toast.makeText(this.context, "business card saved in gallery", 0).show();
            // The scan makes the new files visible to gallery apps; MediaScanListener ignores the
            // result.
            MediaScannerConnection.scanFile(this.context, strArr, null, new MediaScanListener());
            return;
        }
        shareCards(this.sharedUris);
    }

    /**
     * On Yes, switches to save mode, asks for both storage permissions and saves only when all are
     * granted; a permanent denial shows the DisplayUtils permission dialog instead.
     */
    public void showSaveCardDialog() {
        new AlertDialog.Builder(this).setTitle("Save Card").setMessage("Are you sure Save Cards.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                SaveHoriRoundActivity.this.shareMode = 0;
                Dexter.withActivity(SaveHoriRoundActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            SaveHoriRoundActivity.this.saveCardImages();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(SaveHoriRoundActivity.this, SaveHoriRoundActivity.this);
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the request lets the system prompt appear without a custom
                        // rationale.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
                // Runs after check() returns, whether or not the permissions were granted.
                new AdInitializer(SaveHoriRoundActivity.this).initialize();
                SaveHoriRoundActivity.this.saveText.setTextColor(ContextCompat.getColor(SaveHoriRoundActivity.this, R.color.black));
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Sends all card files in one SEND_MULTIPLE intent typed image/png, with the app name as
     * subject and FontCatalog.shareMessage as text.
     */
    public void shareCards(ArrayList<Uri> arrayList) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
        intent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
            // attached URIs.
            intent.setFlags(1);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        startActivity(intent);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * The tapped action's label turns pink and the other two turn black.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_save_card) {
            this.saveText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            this.designText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.shareText.setTextColor(ContextCompat.getColor(this, R.color.black));
            showSaveCardDialog();
        } else if (view.getId() == R.id.ll_save_design) {
            this.saveText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.designText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            this.shareText.setTextColor(ContextCompat.getColor(this, R.color.black));
            showSaveDesignDialog();
        } else if (view.getId() == R.id.ll_share_card) {
            // Set before the permission check so saveCardImages takes the share branch.
            this.shareMode = 1;
            this.saveText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.designText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.shareText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        SaveHoriRoundActivity.this.saveCardImages();
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        DisplayUtils.showPermissionDialog(SaveHoriRoundActivity.this, SaveHoriRoundActivity.this);
                    }
                }

                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }
            }).onSameThread().check();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.context = this;
        this.displayMetrics = new DisplayMetrics();
        // Screen size used later by SaveDesignTask to scale the cached design images.
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.cardImage = (ImageView) findViewById(R.id.iv_card);
        this.frontCardImage = (ImageView) findViewById(R.id.iv_front_card);
        this.backCardImage = (ImageView) findViewById(R.id.iv_back_card);
        this.saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        this.saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        this.shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        this.frontBackLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        this.saveText = (TextView) findViewById(R.id.save);
        this.shareText = (TextView) findViewById(R.id.share);
        this.designText = (TextView) findViewById(R.id.design);
        this.backButton.setOnClickListener(this);
        this.saveCardLayout.setOnClickListener(this);
        this.saveDesignLayout.setOnClickListener(this);
        this.shareCardLayout.setOnClickListener(this);
        // Needs the image views bound above and may call finish() when no bitmaps arrived.
        loadCardImages();

        // A "simple" type extra hides the save-as-design option.
        if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            this.saveDesignLayout.setVisibility(View.GONE);
        }

        this.defaultFont = FontCatalog.loadDefaultFont(this);
        this.fallbackFont = FontCatalog.loadFallbackFont(this);
        DisplayUtils.isNetworkAvailable(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clearing the sticky bitmaps and card data keeps a later screen from picking up this
        // card.
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            EventBus.getDefault().removeStickyEvent(BitmapListHolder.class);
        }
        EventBus.getDefault().removeStickyEvent(CardData2.class);
    }
}
