/*
 * Lists the saved card images from the save folder in external storage as a grid, newest first,
 * with Glide thumbnails. loadCardUris builds the list once in onCreate, and that same list backs
 * both UriAdapter and the tap handler, so their positions stay aligned. Each thumbnail's delete
 * button asks for confirmation, deletes the file through deleteCard and removes the card from the
 * grid. Tapping a thumbnail opens ShareImageActivity with the file path. Back and the toolbar's up
 * arrow both lead to MeMainActivity, after an ad when one is due.
 */
package app.jalradex.visitingcardcreator.i;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.jalradex.visitingcardcreator.AppState;
import app.jalradex.visitingcardcreator.R;

import common.AdManager;
import common.AppConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveViewActivity extends AppCompatActivity {
    private UriAdapter adapter;
    private List<Uri> cardUris;
    /**
     * Matched case-sensitively with endsWith: jpg and jpeg without a dot, png only with one. So a
     * name ending in .png matches but one ending in .Png does not.
     */
    String[] extensions = {"jpg", "jpeg", "JPG", "JPEG", ".png", ".PNG"};

    /**
     * Returns false without a broadcast when the file is missing; otherwise it returns what delete
     * returned.
     */
    private boolean deleteCard(Uri cardUri) {
        File cardFile = new File(cardUri.getPath());
        if (!cardFile.exists()) {
            return false;
        }
        boolean deleted = cardFile.delete();
        // The scan broadcast lets the media store drop the removed file. The toast below shows
        // only when delete returned true.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(cardFile)));
        if (deleted) {
            Toast.makeText(this, getResources().getString(R.string.delete), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    /**
     * Returns an empty list when the folder is missing, cannot be listed or holds no matching
     * file, and leaves the no-pictures text as it is.
     */
    private List<Uri> loadCardUris(String filePath) {
        // The map is keyed by lastModified, moved up by one when another file already holds that
        // time. The key also sets the display order.
        Map<Long, Uri> cardUrisMap = new HashMap<>();
        File posterDir = new File(Environment.getExternalStorageDirectory() + AppConfig.saveFolder);
        if (posterDir.isDirectory()) {
            File[] galleryFiles = posterDir.listFiles();
            if (galleryFiles != null && galleryFiles.length > 0) {
                for (File file : galleryFiles) {
                    if (!file.isDirectory()) {
                        for (String ext : this.extensions) {
                            if (file.getAbsolutePath().endsWith(ext)) {
                                long key = file.lastModified();
                                // The loop stops at a free key or at a key that already holds this
                                // same file, so a file matched twice overwrites its own entry.
                                // Example, in listing order: two files modified at 1000 take keys
                                // 1000 and 1001, and a third file modified at 1001 then moves to
                                // 1002.
                                while (cardUrisMap.containsKey(key) && !Uri.fromFile(file).equals(cardUrisMap.get(key))) {
                                    key++;
                                }
                                cardUrisMap.put(Long.valueOf(key), Uri.fromFile(file));
                            }
                        }
                    }
                }
            }
        }
        if (cardUrisMap.size() == 0) {
            return new ArrayList();
        }
        // Hides the no-pictures text only when at least one card was found.
        findViewById(R.id.txt_nopics).setVisibility(View.GONE);
        List<Long> keys = new ArrayList<>(cardUrisMap.keySet());
        Collections.sort(keys);
        int count = keys.size();

        List<Uri> posters = new ArrayList<>();
        for (int i = count -1; i >= 0; i--) { // newest first
            posters.add(cardUrisMap.get(keys.get(i)));
        }
        return posters;
    }

    @Override
    public void onBackPressed() {
        // On the ad path the screen leaves only from onAdClosed; both paths open MeMainActivity
        // and finish this screen.
        if (AppState.adsEnabled && AdManager.getInstance().shouldShowAd(this)) {
            AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    AppState.clickSound.start();
                    Intent intent = new Intent(SaveViewActivity.this, MeMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // Ad not available or conditions not met - proceed immediately
            Intent intent = new Intent(this, MeMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_view);

        RelativeLayout adtext = findViewById(R.id.adtext);
        LinearLayout layout = findViewById(R.id.banner_container);

        // Get banner ad
        View bannerAd = AdManager.getInstance().getBannerAd(this, adtext);

        // The view returned by getBannerAd for the adtext layout is added to banner_container;
        // addView needs it to be non-null.
        layout.addView(bannerAd);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GridView gridview = (GridView) findViewById(R.id.gallery_grid);

        this.cardUris = loadCardUris(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        // The adapter wraps cardUris itself, so removing an item through the adapter also shrinks
        // cardUris.
        this.adapter = new UriAdapter(this, this.cardUris);
        gridview.setAdapter(this.adapter);
        gridview.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here, by routing it through onBackPressed and its ad
        // path.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public class UriAdapter extends ArrayAdapter<Uri> {
        Context context;

        public UriAdapter(Context context2, List<Uri> list) {
            super(context2, 0, list);
            this.context = context2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThumbHolder holder;
            // Rows are recycled: a new row gets a ThumbHolder stored as its tag, and a reused row
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_itemthumb, (ViewGroup) null);
                holder = new ThumbHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ThumbHolder) convertView.getTag();
            }
            Uri cardUri = getItem(position);
            RequestBuilder<Drawable> request = Glide.with(context).load(cardUri.toString());
            request.j0(0.1F);
            request.into(holder.image);
            // uri is rebound on every call, so the delete button acts on the card the row shows
            // now.
            holder.uri = cardUri;
            return convertView;
        }
    }

    /**
     * One per grid row; its delete listener is set once at creation and reads uri only when
     * clicked.
     */
    class ThumbHolder {
        Uri uri;
        ImageView image;
        ImageView deleteButton;

        public ThumbHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            this.deleteButton = (ImageView) view.findViewById(R.id.imgDeletePoster);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dg_cnfrm = new Dialog(SaveViewActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                    dg_cnfrm.setContentView(R.layout.unsaved_work);
                    ((TextView) dg_cnfrm.findViewById(R.id.header_text)).setText("Delete Card");
                    ((TextView) dg_cnfrm.findViewById(R.id.msg)).setText("Are your sure  delete card?");
                    dg_cnfrm.setCancelable(true);
                    dg_cnfrm.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dg_cnfrm.dismiss();

                        }
                    });
                    dg_cnfrm.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success the Uri leaves the adapter, and the no-pictures text
                            // follows whether any card remains; on failure only an error toast
                            // shows. The dialog closes in both cases.
                            if (getOuter().deleteCard(ThumbHolder.this.uri)) {
                                SaveViewActivity.this.adapter.remove(ThumbHolder.this.uri);
                                SaveViewActivity.this.adapter.notifyDataSetChanged();
                                if (SaveViewActivity.this.cardUris.size() == 0) {
                                    SaveViewActivity.this.findViewById(R.id.txt_nopics).setVisibility(View.VISIBLE);
                                } else {
                                    SaveViewActivity.this.findViewById(R.id.txt_nopics).setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(SaveViewActivity.this, SaveViewActivity.this.getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
                            }
                            dg_cnfrm.dismiss();
                        }
                    });
                    dg_cnfrm.show();
                }
            });
        }

        final SaveViewActivity getOuter() {
            return SaveViewActivity.this;
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int i, long id) {
            Intent intent = new Intent(SaveViewActivity.this, ShareImageActivity.class);
            // Passes the file path rather than the Uri, plus fromGallery set to true; i indexes
            // cardUris, which the adapter shares.
            intent.putExtra("uri", ((Uri) SaveViewActivity.this.cardUris.get(i)).getPath());
            intent.putExtra("fromGallery", true);
            startActivity(intent);
        }
    }
}
