/*
 * Shows a finished business card, either one image or a front and back pair, received through
 * sticky EventBus events, and lets the user save it to the gallery, share it, or keep it as a
 * reusable design. onCreate binds the views, sets up the banner and calls loadCards, which reads
 * the mode, bitmaps and card data and closes the screen if no bitmaps arrived. The save and share
 * buttons both pass a storage permission check into saveCards, and the action field decides
 * whether the written PNGs are then media-scanned or sent in a share intent. Saving a design runs
 * an AsyncTask that reuses the same shared timestamp, and onDestroy clears the bitmap and
 * card-data events.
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

import app.card.AdInitializer;
import app.card.AdManager;
import app.card.FontCatalog;
import androidx.core.content.ContextCompat;
import app.card.DisplayUtils;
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

public class SaveeSquareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selects what saveCards does after writing: 0 saves to the gallery and 1 shares. The save
     * dialog sets 0 and the share button sets 1, each before the permission check that leads into
     * saveCards.
     */
    public int action = 0;
    public DisplayMetrics displayMetrics;
    private TextView designText, saveText, shareText;
    public LinearLayout frontBackCardLayout;
    public ArrayList<Bitmap> bitmaps;
    public ImageView backButton, cardView, frontCardView, backCardView;
    public CardData2 cardData;
    /**
     * 0 shows a single card from bitmaps[0]. Any other value shows a front and back pair from
     * bitmaps[0] and bitmaps[1]. Read from the sticky Integer event in loadCards.
     */
    public int mode = 0;
    public String fileName = "";
    /**
     * Absolute path of the last PNG that saveCards wrote successfully.
     */
    public String savedFilePath;
    public LinearLayout saveCardLayout, saveDesignLayout, shareCardLayout;
    public Context appContext;
    public RelativeLayout loadingLayout;
    public Typeface defaultFont, fallbackFont;

    /**
     * Shows the loading overlay on the UI thread, scales the first two bitmaps and stores them
     * with the card data off the UI thread, then hides the overlay and confirms back on the UI
     * thread.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... voidArr) {
            // The timestamp is shared with saveCards, so whichever of the two runs first fixes a
            // 14-digit yyyyMMddHHmmss id that the other reuses.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (bitmaps.size() > 0) {
                // Indexes 0 and 1 are both read here, and each image is scaled by half the screen
                // height and half the screen width. For example, a 1080x2340 display gives the
                // arguments 1170 and 540.
                DisplayUtils.saveCardDesignToBackup(SaveeSquareActivity.this.appContext, cardData, timestamp, DisplayUtils.scaleBitmap(bitmaps.get(0), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2), DisplayUtils.scaleBitmap(bitmaps.get(1), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2));
            }
            return null;
        }

        protected void onPostExecute(Void voidR) {
            // The ad listener is empty, so the overlay is hidden and the toast is shown at once,
            // whether or not an interstitial appears.
            if (AppConfig.showAds && AdManager.getInstance().isNetworkAvailable(SaveeSquareActivity.this)) {
                AdManager.getInstance().showInterstitial(SaveeSquareActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(appContext, "business card design saved", Toast.LENGTH_SHORT).show();
        }
    }

    public String timestamp = "";
    public ArrayList<Uri> uris = null;

    private void showSaveDesignDialog() {
        new AlertDialog.Builder(this).setTitle("Save As Design").setMessage("Are you sure save as design cards.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // An AsyncTask instance can run only once, so each confirmation creates a new
                // task.
                new SaveDesignTask().execute(new Void[0]);
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * If no Integer event is present, mode keeps its current value, 0 at first. The bitmap list is
     * rebuilt on every call.
     */
    public void loadCards() {
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            this.mode = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
        }
        this.bitmaps = new ArrayList<>();
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            this.bitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
        }
        // With no bitmaps the screen closes before any view is touched, and cardData is left
        // unset.
        if (this.bitmaps.size() <= 0) {
            finish();
            return;
        }
        if (this.mode == 0) {
            this.cardView.setVisibility(View.VISIBLE);
            this.frontBackCardLayout.setVisibility(View.GONE);
            this.cardView.setImageBitmap(this.bitmaps.get(0));
        } else {
            this.frontBackCardLayout.setVisibility(View.VISIBLE);
            this.cardView.setVisibility(View.GONE);
            this.frontCardView.setImageBitmap(this.bitmaps.get(0));
            this.backCardView.setImageBitmap(this.bitmaps.get(1));
        }
        // cardData is replaced only when the event exists, so it is otherwise still null.
        if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
            this.cardData = EventBus.getDefault().getStickyEvent(CardData2.class);
        }
    }

    public void saveCards() {
        this.uris = new ArrayList<>();
        // Holds one path per bitmap for the media scan, sized to the number of bitmaps.
        String[] strArr = new String[this.bitmaps.size()];
        boolean failed = false;
        for (int i = 0; i < this.bitmaps.size(); i++) {
            // Names the files. When saving, single mode gives "card"+timestamp, and pair mode
            // gives card_front for index 0 and card_back for the others. When sharing, the names
            // are fixed ("card", card_front, card_back), so a second share in the same folder
            // overwrites the first.
            if (this.action == 0) {
                if (this.timestamp.equals("")) {
                    this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.mode == 0) {
                    this.fileName = "card" + this.timestamp;
                } else if (i != 0) {
                    this.fileName = "card_back";
                } else {
                    this.fileName = "card_front";
                }
            } else if (this.mode == 0) {
                this.fileName = "card";
            } else if (i != 0) {
                this.fileName = "card_back";
            } else {
                this.fileName = "card_front";
            }
            File file;
            OutputStream outputStream;
            try {
                // The folder is the external storage root + FontCatalog.squareImageDir +
                // timestamp. A share with no earlier save or design save keeps timestamp empty, so
                // the files land directly in the base directory.
                file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(FontCatalog.squareImageDir).append(this.timestamp).toString());
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                file = new File(file, this.fileName + ".png");
                // The path and Uri are recorded before the write. Any write failure returns before
                // either list is used.
                strArr[i] = file.toString();
                this.uris.add(Uri.fromFile(file));
                outputStream = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                // PNG is lossless, so the quality value 100 has no effect. The stream is closed
                // before the result is checked, so the file is released even when compress returns
                // false.
                boolean written = this.bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                if (!written) {
                    failed = true;
                    continue;
                }
                this.savedFilePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
        // One failed bitmap stops both the gallery and share steps. Files already written stay on
        // disk.
        if (failed) {
            Toast.makeText(this.appContext, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.action == 0) {
            // The sound and SaveViewActivity run only once the interstitial reports closed. The
            // toast and media scan below start straight away without waiting for it.
            AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.saveSound.start();
                    startActivity(new Intent(SaveeSquareActivity.this, SaveViewActivity.class));
                }
            });
            Toast.makeText(this.appContext, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // Scanning the written paths makes the PNGs show up in the gallery. ScanListener
            // ignores the result.
            MediaScannerConnection.scanFile(this.appContext, strArr, null, new ScanListener());
        } else {
            // Shares the file Uris gathered in this run, one per bitmap that got past file
            // creation.
            shareCards(this.uris);
        }
    }

    public void showSaveCardDialog() {
        // Yes sets action to 0 before the permission check, because saveCards reads it. The ad
        // initializer runs right after the check is started and does not wait for its result.
        new AlertDialog.Builder(this).setTitle("Save Card").setMessage("Are you sure Save Cards.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                action = 0;
                Dexter.withActivity(SaveeSquareActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    // Continuing at once asks the system directly, with no explanation shown
                    // first.
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // These checks are independent. Full permission saves the cards, and any
                        // permanently denied permission opens the helper dialog instead.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(SaveeSquareActivity.this, SaveeSquareActivity.this);
                        }
                    }
                }).onSameThread().check();
                new AdInitializer(SaveeSquareActivity.this).initialize();
                dialogInterface.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Sends every Uri in one SEND_MULTIPLE intent typed image/png, with the app name as subject
     * and FontCatalog.shareMessage as text.
     */
    public void shareCards(ArrayList<Uri> arrayList) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", this.appContext.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
        intent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
            // attached files. It is set only from API 24 on.
            intent.setFlags(1);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        startActivity(intent);
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * The tapped option's label turns pink and the other two labels turn black. Share sets action
     * to 1 before its permission check so saveCards shares instead of scanning.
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
            this.action = 1;
            this.saveText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.designText.setTextColor(ContextCompat.getColor(this, R.color.black));
            this.shareText.setTextColor(ContextCompat.getColor(this, R.color.pink));
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }

                // Same handling as the save dialog: save once everything is granted, and show the
                // permission dialog for permanent denials.
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        saveCards();
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        DisplayUtils.showPermissionDialog(SaveeSquareActivity.this, SaveeSquareActivity.this);
                    }
                }
            }).onSameThread().check();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_squarecard);
        // An empty VM policy lets file:// URIs be handed to other apps when sharing
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // adsStatus is compared with equals(1), so only a value equal to Integer 1 adds the
        // banner. Otherwise the whole ad container is hidden.
        if (AppConfig.adsStatus.equals(1)) {
            RelativeLayout tv_adtext = (RelativeLayout) findViewById(R.id.adtext);
            LinearLayout ll_native = (LinearLayout) findViewById(R.id.banner_container);
            View adView = AdManager.getInstance().createBannerAd(this, tv_adtext);
            ll_native.addView(adView);
        } else {
            ((RelativeLayout) findViewById(R.id.ll_ad)).setVisibility(View.GONE);
        }
        // appContext is the activity itself. saveCards and SaveDesignTask use it for toasts,
        // resources and the media scan.
        appContext = this;
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // Every view must be bound before loadCards, which puts the bitmaps into these ImageViews.
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.cardView = (ImageView) findViewById(R.id.iv_card);
        this.frontCardView = (ImageView) findViewById(R.id.iv_front_card);
        this.backCardView = (ImageView) findViewById(R.id.iv_back_card);
        this.saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        this.saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        this.shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        this.frontBackCardLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        this.saveText = (TextView) findViewById(R.id.save);
        this.shareText = (TextView) findViewById(R.id.share);
        this.designText = (TextView) findViewById(R.id.design);
        this.backButton.setOnClickListener(this);
        this.saveCardLayout.setOnClickListener(this);
        this.saveDesignLayout.setOnClickListener(this);
        this.shareCardLayout.setOnClickListener(this);
        // loadCards may call finish(), but onCreate still runs to the end, since finish only
        // schedules closing.
        loadCards();
        // Hides the save-design option when the intent's "type" extra equals "simple".
        if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
            this.saveDesignLayout.setVisibility(View.GONE);
        }
        defaultFont = FontCatalog.loadDefaultFont(this);
        fallbackFont = FontCatalog.loadFallbackFont(this);
        DisplayUtils.isNetworkAvailable(this);
    }

    /**
     * Completion callback for the media scan started in saveCards. It takes no action.
     */
    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the bitmap list and card data so a later screen does not pick up this card. The
        // Integer mode event is left in place.
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
            EventBus.getDefault().removeStickyEvent(BitmapListHolder.class);
        }
        EventBus.getDefault().removeStickyEvent(CardData2.class);
    }
}
