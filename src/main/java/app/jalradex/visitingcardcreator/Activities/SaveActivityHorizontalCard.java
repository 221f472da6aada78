/*
 * Shows one or two rendered business card bitmaps received through sticky EventBus events, and
 * lets the user save them as PNG files, share them, or store them as a reusable design. onCreate
 * binds the views and routes every tap to onClick, then loadCards reads the sticky Integer side
 * mode, the BitmapListHolder and the CardData2. Save and share both ask for storage permissions
 * through Dexter and then call saveCardImages. That method writes one PNG per bitmap, and the mode
 * field, set before the permission check, decides whether the files are media-scanned and followed
 * by an interstitial or handed to shareImages. Saving as a design runs SaveDesignTask off the main
 * thread, and onDestroy removes the bitmap and card-data sticky events.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.util.ImageUtils;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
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

public class SaveActivityHorizontalCard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the sticky BitmapListHolder: index 0 is the single or front card, and index 1 is
     * the back card when sideMode is not 0.
     */
    ArrayList<Bitmap> cardBitmaps;
    ImageView backButton,cardView,frontCardView,backCardView;
    LinearLayout saveDesignLayout,saveCardLayout,shareCardLayout,frontBackCardLayout;
    Context context;
    DisplayMetrics displayMetrics;
    ArrayList<Uri> uris=null;
    // 0: single card, otherwise front and back cards
    int sideMode=0;
    /**
     * Overwritten for each bitmap inside the saveCardImages loop; it holds the base name without
     * the ".png" extension.
     */
    String fileName="";
    /**
     * Stays empty until the first gallery save or design save, then is reused, so later saves from
     * this screen get the same 14-digit yyyyMMddHHmmss stamp.
     */
    String timestamp="";
    // 0: save to gallery, 1: share
    int mode=0;
    /**
     * Only assigned when a sticky CardData2 exists and bitmaps were loaded; SaveDesignTask passes
     * it to saveCardDesign.
     */
    CardData2 cardData;
    Typeface face,fallbackFont;
    /**
     * Absolute path of the last file whose PNG write completed.
     */
    String savedPath;

    /**
     * Shared by both confirmation dialogs; each dialog builder call replaces it.
     */
    private MaterialDialog dialog;
    RelativeLayout loadingLayout;
    private TextView save,share,design;

    /**
     * Asks for confirmation before starting SaveDesignTask; the dialog is not cancelable, so only
     * its two buttons close it.
     */
    private void saveAsDesignBitmap() {
        dialog = new MaterialDialog.Builder(this)
            .setTitle("Save As Design")
            .setMessage("Are you sure save as design cards.")
            .setCancelable(false)
            .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A new task instance is needed on each confirmation because an AsyncTask can
                    // only be executed once.
                    new SaveDesignTask().execute();

                    dialog.dismiss();
                }
            })
            .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
            })
            .setAnimation("saveasdesign.json")
            .build();

        dialog.show();

    }

    /**
     * Stores the card data with preview bitmaps scaled to half the screen size, showing the
     * loading overlay while the background work runs.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {

         @Override
         protected void onPreExecute() {
             super.onPreExecute();
             loadingLayout.setVisibility(View.VISIBLE);
         }

         @Override
         protected Void doInBackground(Void... params) {

             // Uses the same timestamp field as saveCardImages, so a design and a gallery save
             // made from this screen share one stamp.
             if (timestamp.equals(""))
                 timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

             // Reads both index 0 and index 1. The bounds are half the screen's height and width;
             // for example, a 2340x1080 pixel display gives 1170 and 540.
             if (cardBitmaps.size() > 0)
                 DisplayUtils.saveCardDesign(context, cardData, timestamp, DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2), DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.heightPixels / 2, displayMetrics.widthPixels / 2));

             return null;
         }
         @Override
         protected void onPostExecute(Void unused) {

             // The interstitial is shown only when enabled in AppConfig and a network is
             // available; its close callback does nothing further.
             if(AppConfig.interstitialEnabled && AdManager.getInstance().isNetworkAvailable(SaveActivityHorizontalCard.this)) {
                 AdManager.getInstance().showInterstitial(SaveActivityHorizontalCard.this, new AdManager.AdClosedListener() {
                     @Override
                     public void onAdClosed() {

                     }
                 });
             }
             // Runs on the main thread after the background save, hiding the overlay whether or
             // not an ad was shown.
             loadingLayout.setVisibility(View.GONE);
             Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
         }

     }

    /**
     * Reads the sticky events posted before this screen opened. With no bitmaps the activity
     * finishes, and with no Integer event sideMode keeps its default of 0.
     */
    @SuppressLint("WrongConstant")
    public void loadCards() {
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null)
            sideMode = EventBus.getDefault().getStickyEvent(Integer.class);
        cardBitmaps = new ArrayList<>();
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null)
            cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());

        if (cardBitmaps.size() > 0) {
            // Single mode shows index 0 in one ImageView. Any other value shows the front and back
            // pair and reads index 1.
            if (sideMode == 0) {
                cardView.setVisibility(View.VISIBLE);
                frontBackCardLayout.setVisibility(View.GONE);
                cardView.setImageBitmap(cardBitmaps.get(0));
            } else {
                frontBackCardLayout.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                frontCardView.setImageBitmap(cardBitmaps.get(0));
                backCardView.setImageBitmap(cardBitmaps.get(1));
            }
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null)
                cardData = EventBus.getDefault().getStickyEvent(CardData2.class);
        } else
            finish();
    }

    /**
     * For each bitmap it picks a file name, ensures the output directory exists, writes a PNG and
     * records its path and URI, then either finishes a gallery save or shares.
     */
    @SuppressLint("WrongConstant")
    public void saveCardImages() {
        uris = new ArrayList<>();
        // Holds one path per side. Unused slots stay null and are removed by nonNullPaths before
        // scanning.
        String[] filePath = new String[2];
        for (int i = 0; i < cardBitmaps.size(); i++) {
             // Gallery saves add the timestamp only for a single card ("card" plus 14 digits).
             // Front and back files are always card_front and card_back, so a later save replaces
             // them.
             if (mode == 0) {
                 if (timestamp.equals(""))
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                if (sideMode == 0)
                    fileName = "card" + timestamp;
                else {
                    if (i != 0)
                        fileName = "card_back";
                    else
                        fileName = "card_front";
                }
            }
            else {
                // Share mode uses fixed names, so each share overwrites the files from the
                // previous share.
                if (sideMode == 0)
                    fileName = "card";
                else {
                    if (i != 0)
                        fileName = "card_back";
                    else
                        fileName = "card_front";
                }
            }
            File file=null;
            OutputStream os;
            try {
                // The directory constant is concatenated directly onto the external storage path
                // with no separator added here.
                File f = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir);
                if (!f.isDirectory()) {
                    f.mkdirs();
                }
                file = new File(f, fileName + ".png");

                // The path and URI are recorded before the stream opens. If opening fails, the
                // catch moves on to the next bitmap.
                filePath[i] = file.toString();
                uris.add(Uri.fromFile(file));
                os = new FileOutputStream(file);
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
            try {
                // compress reports failure by returning false, so it is turned into an exception
                // to reach the same error path as I/O failures.
                if (!cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, os))
                    throw new IOException("PNG compression failed");

                os.flush();
                os.close();
                savedPath=file.getAbsolutePath();
            } catch (Exception ex) {
                // A failed write stops the save or share and the user is told.
                ex.printStackTrace();
                Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            } finally {
                // Also releases the stream when compress or flush throws before close is reached.
                ImageUtils.closeQuietly(os);
            }
        }
        // Gallery mode: the toast and the media scan start at once, while SaveViewActivity opens
        // only after the interstitial is closed.
        if (mode == 0) {

            AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.InterstitialAd.start();
                    Intent intent = new Intent(SaveActivityHorizontalCard.this, SaveViewActivity.class);
                    startActivity(intent);

                }
            });

            Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // For a single card filePath[1] stays null, so the scanner receives only the one
            // written path.
            MediaScannerConnection.scanFile(context, nonNullPaths(filePath), null, new ScanCompletedListener());
        } else {
            shareImages(uris);
        }
    }

    /**
     * Copies the array in order, dropping nulls; for example {"a", null} becomes {"a"}, and an
     * all-null array gives an empty array.
     */
    private static String[] nonNullPaths(String[] paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths)
            if (p != null)
                list.add(p);
        return list.toArray(new String[0]);
    }

    /**
     * Scan results are ignored; the callback only satisfies the scanFile signature.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Confirms a gallery save. mode is set to 0 before the permission check so saveCardImages
     * takes the gallery branch.
     */
    public void showSaveCardDialog() {

        dialog = new MaterialDialog.Builder(this)
                .setTitle("Save Card")
                .setMessage("Are you sure Save Cards.")
                .setCancelable(false)
                .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mode=0;
                        // onSameThread delivers the permission callbacks on the calling main
                        // thread, which the toasts and startActivity in saveCardImages need.
                        Dexter.withActivity(SaveActivityHorizontalCard.this)
                                .withPermissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(
                                        new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                                if (report.areAllPermissionsGranted()) {
                                                    saveCardImages();
                                                }
                                                // Checked separately from the grant case, so a
                                                // permanent denial of either permission opens the
                                                // settings dialog from DisplayUtils.
                                                if (report.isAnyPermissionPermanentlyDenied()) {
                                                    DisplayUtils.showPermissionDialog(SaveActivityHorizontalCard.this, SaveActivityHorizontalCard.this);
                                                }
                                            }
                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                                // Lets the system permission prompt continue without
                                                // an in-app rationale.
                                                token.continuePermissionRequest();
                                            }
                                        }).onSameThread().check();
                        // Ad initialization starts right after the permission request is issued,
                        // without waiting for the user's answer.
                        AdInitializer adInitializer=new AdInitializer(SaveActivityHorizontalCard.this);
                        adInitializer.initialize();

                        dialog.dismiss();
                    }

                })
                .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .setAnimation("download.json")
                .build();

        dialog.show();
    }
    /**
     * Sends every URI in one ACTION_SEND_MULTIPLE intent typed image/png, with the app name as
     * subject and the shared message as text.
     */
    public void shareImages(ArrayList<Uri> imageUris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
        shareIntent.setType("image/png");
        // The read-URI grant flag is added only from Android N upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(shareIntent);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Each option highlights its own label in pink and resets the other two to black before
     * acting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_save_card) {
            save.setTextColor(ContextCompat.getColor(this,R.color.pink));
            design.setTextColor(ContextCompat.getColor(this,R.color.black));
            share.setTextColor(ContextCompat.getColor(this,R.color.black));
            showSaveCardDialog();
        } else if (v.getId() == R.id.ll_save_design) {
            save.setTextColor(ContextCompat.getColor(this,R.color.black));
            design.setTextColor(ContextCompat.getColor(this,R.color.pink));
            share.setTextColor(ContextCompat.getColor(this,R.color.black));
            saveAsDesignBitmap();
        } else if (v.getId() == R.id.ll_share_card) {
            // Share sets mode to 1 before the permission check, so saveCardImages ends in
            // shareImages instead of the gallery steps.
            mode=1;
            save.setTextColor(ContextCompat.getColor(this,R.color.black));
            design.setTextColor(ContextCompat.getColor(this,R.color.black));
            share.setTextColor(ContextCompat.getColor(this,R.color.pink));
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(
                            new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        saveCardImages();
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        DisplayUtils.showPermissionDialog(SaveActivityHorizontalCard.this, SaveActivityHorizontalCard.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).onSameThread().check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // Clear the VM policy so file:// URIs can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // adsStatus is compared with equals against the boxed value 1; any other value hides the
        // ad area.
        if (AppConfig.adsStatus.equals(1)) {
            RelativeLayout adtext = (RelativeLayout) findViewById(R.id.adtext);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(AdManager.getInstance().createBannerAd(this, adtext));
        } else {
            RelativeLayout ll_ad = (RelativeLayout) findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
        }

        context = this;
        // Screen metrics are captured once here and later used by SaveDesignTask to size the
        // preview bitmaps.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardView = (ImageView) findViewById(R.id.iv_card);
        frontCardView = (ImageView) findViewById(R.id.iv_front_card);
        backCardView = (ImageView) findViewById(R.id.iv_back_card);
        saveDesignLayout = (LinearLayout) findViewById(R.id.ll_save_design);
        saveCardLayout = (LinearLayout) findViewById(R.id.ll_save_card);
        shareCardLayout = (LinearLayout) findViewById(R.id.ll_share_card);
        frontBackCardLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
        loadingLayout=(RelativeLayout)findViewById(R.id.rl_loading);

        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        design = findViewById(R.id.design);

        backButton.setOnClickListener(this);
        saveCardLayout.setOnClickListener(this);
        saveDesignLayout.setOnClickListener(this);
        shareCardLayout.setOnClickListener(this);

        // Runs after the views are bound because it sets their images; it may finish the activity
        // when no bitmaps were passed.
        loadCards();
        // A "simple" type extra hides the save-as-design option.
        if(getIntent().hasExtra("type")){
            if("simple".equals(getIntent().getStringExtra("type")))
                saveDesignLayout.setVisibility(View.GONE);
        }
        face= FontCatalog.loadDefaultFont(this);
        fallbackFont=FontCatalog.loadFallbackFont(this);
        DisplayUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bitmap list and card data so another screen does not pick up stale cards;
        // the sticky Integer side mode is left in place.
        if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null)
            EventBus.getDefault().removeStickyEvent(BitmapListHolder.class);
        EventBus.getDefault().removeStickyEvent(CardData2.class);
    }
}
