/*
 * Renders one side of a business card as a detached view tree, and hosts the screens around it:
 * saved designs, three save-or-share screens, a profile list, an album picker and settings.
 * SquareCanvasView keeps the elements of its side, builds a RelativeLayout of background, text and
 * image views scaled by one factor, and draws that tree onto its own canvas. The save screens take
 * bitmaps, a profile and an Integer card type from EventBus sticky events, write PNGs to external
 * storage, then scan or share them. Sticky events are keyed by class, so post and removal order
 * decides what each screen reads.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardCategory;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.stores.StoreActivity;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import app.card.AdInitializer;
import app.card.AdManager;
import card.AlbumListAdapter;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import app.card.FontCatalog;
import app.card.CardListAdapter;
import app.card.DisplayUtils;
import androidx.core.content.ContextCompat;
import app.card.DimensionListener;
import app.card.FeedbackSender;
import card.GalleryImageAdapter;
import app.card.ProfileDatabase;
import app.card.ProfileListAdapter;
import org.greenrobot.eventbus.EventBus;
import card.SessionTracker;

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
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Draws a card side without attaching child views. As a plain View it cannot hold children, so it
 * keeps rootLayout to itself and lays it out in onSizeChanged and onDraw. Everything visible is
 * decided in buildCards from the constructor's arguments. Changing cards or profile later shows
 * nothing new until buildCards runs again and the view is invalidated.
 */
public class SquareCanvasView extends View {

    /**
     * Multiplier applied to every stored position, text size, margin, stroke width, shadow value
     * and image size; rotation and opacity are used unscaled. For example, scale 0.5 turns a
     * stored x of 300 into 150 pixels.
     */
    public float scale;
    public Context context;
    /**
     * Elements of both sides. Only those whose getDepth() equals side are copied into pageCards,
     * which is rebuilt from scratch on each buildCards call.
     */
    public ArrayList<CardElement> cards;
    public ArrayList<CardElement> pageCards;
    /**
     * 0 selects the front background type, path and default bitmap; any other value selects the
     * back ones. Element filtering compares depth to this value exactly, so side 1 shows the back
     * background and only depth-1 elements.
     */
    public int side = 0;
    /**
     * Root of the detached tree. The background ImageView is added first and the element layer
     * second, so elements draw over the background. A new root replaces this one on each
     * buildCards call.
     */
    public RelativeLayout rootLayout;
    public CardSettings profile;

    /**
     * Builds the tree at once, so cards, profile and the defaults singleton must be ready before
     * construction; a null cards list fails in the filter loop.
     */
    public SquareCanvasView(Context context, float scale, ArrayList<CardElement> cards, CardSettings profile, int side) {
        super(context);
        this.context = context;
        this.scale = scale;
        this.cards = cards;
        this.profile = profile;
        this.side = side;
        buildCards();
    }

    /**
     * Works in two passes. The first filters the elements for this side. The second creates one
     * positioned wrapper per element, holding a styled OutlinedTextView for type 0 or an ImageView
     * for type 1. Order in cards becomes drawing order, so later entries cover earlier ones where
     * they overlap.
     */
    public void buildCards() {
        pageCards = new ArrayList<>();
        for (int j = 0; j < cards.size(); j++) {
            if (this.side == cards.get(j).getDepth()) {
                pageCards.add(cards.get(j));
            }
        }
        // A fresh root is made on each call, so views from an earlier build are dropped rather
        // than duplicated.
        rootLayout = new RelativeLayout(context);

        //core container
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.squareSizeAlt, FontCatalog.squareSize));

        //background image
        ImageView background = new ImageView(context);
        background.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.squareSizeAlt, FontCatalog.squareSize));
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap defaultBackground;
        // Type 2 means the side uses an image file, decoded straight from its path at full size;
        // any other type uses the shared default bitmap. If decodeFile cannot read the path it
        // returns null, and the background stays empty.
        if (side == 0) {
            if (profile.getFrontType() == 2) {
                defaultBackground = BitmapFactory.decodeFile(profile.getFrontImagePath());
            } else {
                defaultBackground = AppDefaults.getInstance().frontBitmap;
            }
        } else {
            if (profile.getBackType() == 2) {
                defaultBackground = BitmapFactory.decodeFile(profile.getBackImagePath());
            } else {
                defaultBackground = AppDefaults.getInstance().backBitmap;
            }
        }
        background.setImageBitmap(defaultBackground);
        rootLayout.addView(background);

        RelativeLayout contentContainer = new RelativeLayout(context);
        // The element layer is squareSizeAlt in both directions, while the root and background are
        // squareSizeAlt by squareSize. Element coordinates are therefore relative to this layer.
        contentContainer.setLayoutParams(new RelativeLayout.LayoutParams(FontCatalog.squareSizeAlt, FontCatalog.squareSizeAlt));
        rootLayout.addView(contentContainer);
        // Each element gets its own wrapper. Position and rotation are set on the wrapper, so the
        // text or image inside moves and turns with it as one unit.
        for (int i = 0; i < pageCards.size(); i++) {
            //element  container
            RelativeLayout elementContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams elementContainerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Right and bottom margins come from dimension resources scaled by the same factor.
            // getDimension already returns pixels for the current density, and the product is
            // rounded to whole pixels.
            elementContainerLayoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.view_right_margin) * scale);
            elementContainerLayoutParams.bottomMargin = Math.round(getResources().getDimension(R.dimen.view_bottom_margin) * scale);
            // Stored coordinates are unscaled. setX and setY place the wrapper relative to the
            // element layer. Example: positionX 240 at scale 0.75 gives Math.round(180.0) = 180.
            elementContainer.setX(Math.round(pageCards.get(i).getPositionX() * scale));
            elementContainer.setY(Math.round(pageCards.get(i).getPositionY() * scale));
            // Rotation is in degrees and is not scaled. The wrapper turns around its own pivot,
            // which View places at its centre by default.
            elementContainer.setRotation(pageCards.get(i).getRotation());
            elementContainer.setLayoutParams(elementContainerLayoutParams);
            View element = null;

            // Type 0 is text and type 1 is an image. Any other type leaves element null, so an
            // empty wrapper is still added and draws nothing.
            if (pageCards.get(i).getType() == 0) {
                //text
                OutlinedTextView text = new OutlinedTextView(context);
                element = text;
                text.setText(pageCards.get(i).getText());
                text.setTextColor(pageCards.get(i).getTextColor());
                // Size is scaled and rounded before it is set. TextView.setTextSize(float) reads
                // the value as scaled pixels, so size 24 at scale 0.5 becomes 12 sp.
                text.setTextSize(Math.round(pageCards.get(i).getTextSize() * scale));
                text.setGravity(pageCards.get(i).getGravity());
                // Index 0 maps to the default face and index 1 to default bold. Any other index is
                // looked up in FontCatalog.allFontFiles and loaded from assets/fonts, so it must be
                // a valid index into that array.
                int fontStyle = pageCards.get(i).getFontIndex();
                Typeface typeface = Typeface.DEFAULT;
                if (fontStyle == 0) {
                    typeface = Typeface.DEFAULT;
                } else if (fontStyle == 1) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.allFontFiles[fontStyle]);
                }
                text.setTypeface(typeface);

                // Opacity is stored as a whole percentage from 0 to 100. The float cast happens
                // before the division, so 75 gives 0.75; integer division would turn every value
                // below 100 into 0.
                text.setAlpha((float) pageCards.get(i).getOpacity() / 100);

                // The underline bit is set or cleared explicitly, and the other paint flags
                // already on the text are kept.
                if (pageCards.get(i).isUnderlined()) {
                    text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    text.setPaintFlags(text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                }

                // Stroke width is scaled like other lengths. Colour is used as stored, and
                // invalidate repaints the outlined view with the new settings.
                if (pageCards.get(i).isStroked()) {
                    int strokeWidth = Math.round(pageCards.get(i).getStrokeWidth() * scale);
                    text.setStroke(true);
                    text.setStrokeColor(pageCards.get(i).getStrokeColor());
                    text.setStrokeWidth(strokeWidth);
                    text.invalidate();
                }

                // Shadow width and both offsets are scaled, and colour is used as stored. Example:
                // shadowX 4 at scale 1.5 gives an offset of 6.
                if (pageCards.get(i).isShadowed()) {
                    text.setShadow(true);
                    text.setShadowWidth(Math.round(pageCards.get(i).getShadowWidth() * scale));
                    text.setShadowX(Math.round(pageCards.get(i).getShadowX() * scale));
                    text.setShadowY(Math.round(pageCards.get(i).getShadowY() * scale));
                    text.setShadowColor(pageCards.get(i).getShadowColor());
                    text.invalidate();
                }

                // Text fills the wrapper's width and wraps its height, so gravity aligns lines
                // within whatever width the wrapper resolves to.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                text.setLayoutParams(layoutParams);
                elementContainer.addView(element);
            } else if (pageCards.get(i).getType() == 1) {
                //image
                ImageView image = new ImageView(context);
                element = image;
                // The element's bitmap is shown as given. With ImageView's default scale type it
                // is fitted inside the size computed below, keeping its aspect ratio.
                image.setImageBitmap(pageCards.get(i).getBitmap());
                image.setAlpha((float) pageCards.get(i).getOpacity() / 100);
                // -1 means no tint
                if (pageCards.get(i).getColorFilter() != -1) {
                    image.setColorFilter(pageCards.get(i).getColorFilter());
                }
                // Size multiplies the stored width and height by both the canvas scale and the
                // element's own scale. Example: 200 by 100 at scale 0.5 with element scale 1.5
                // gives 150 by 75 pixels.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        Math.round(pageCards.get(i).getImageWidth() * (scale * pageCards.get(i).getScale())),
                        Math.round(pageCards.get(i).getImageHeight() * (scale * pageCards.get(i).getScale()))
                );
                // The same scaled image_margin goes on all four sides, so the wrap-content wrapper
                // is larger than the image by twice that margin in each direction.
                layoutParams.setMargins(
                        Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
                        Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
                        Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale),
                        Math.round(context.getResources().getDimension(R.dimen.image_margin) * scale)
                );
                image.setLayoutParams(layoutParams);
                elementContainer.addView(element);
            }
            // Wrappers are added in list order, which fixes drawing order inside the element
            // layer.
            contentContainer.addView(elementContainer);
        }
    }

    /**
     * rootLayout has no parent, so nothing else measures or lays it out. Each draw first sizes it
     * to the canvas bounds, then renders the whole tree, including each child's alpha, rotation
     * and text effects, onto this view's canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //drawing the card
        rootLayout.measure(canvas.getWidth(), canvas.getHeight());
        rootLayout.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        rootLayout.draw(canvas);
    }

    /**
     * Lays the tree out as soon as the view gets a size, so it has bounds before the first onDraw;
     * onDraw repeats the step with the canvas size.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        rootLayout.measure(width, height);
        rootLayout.layout(0, 0, width, height);
    }

    /**
     * Lists every entry in the design download folder as a row. The list is rebuilt on each
     * resume, so designs saved elsewhere appear on return. Row deletions come back through
     * onDimensionsChanged, which removes the folder from disk and the name from fileNames.
     */
    public static class SavedCardsActivity extends
            AppCompatActivity implements
            DimensionListener {
        RecyclerView recyclerView;
        CardListAdapter adapter;
        /**
         * Entry names in the order listFiles returned them. A row position is used directly as an
         * index into this list, so the rows and this list must stay in step.
         */
        ArrayList<String> fileNames;
        Context context;
        LinearLayout emptyNote;
        ImageView addButton;
        ImageView backButton;

        @Override
        public void onBackPressed() {
            finish();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_saved_cards_list);
            context = this;
            fileNames = new ArrayList<>();

            emptyNote = (LinearLayout) findViewById(R.id.ll_no_quotes_note);

            addButton = (ImageView) findViewById(R.id.iv_add_profile);
            backButton = (ImageView) findViewById(R.id.iv_back);
            recyclerView = (RecyclerView) findViewById(R.id.rv_saved_cards_list);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SavedCardsActivity.this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            addButton.setImageResource(R.drawable.ic_add);
            backButton.setVisibility(View.VISIBLE);

            // The empty note and the add icon both open the custom card editor.
            emptyNote.setOnClickListener(new CreateCardListener());
            backButton.setOnClickListener(new BackClickListener());
            addButton.setOnClickListener(new OpenCreateListener());
            DisplayUtils.isNetworkAvailable(SavedCardsActivity.this);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Reloading here, not only in onCreate, picks up folders added or removed while another
         * screen was in front.
         */
        @Override
        protected void onResume() {
            super.onResume();
            loadSavedCards();
        }

        /**
         * Reads one directory level under external storage. Each entry name becomes a row, whether
         * it is a file or a folder.
         */
        public void loadSavedCards() {
            fileNames = new ArrayList<>();
            // The path is a plain string join of the storage root and designDownloadDir, so the
            // constant has to supply its own separators; onDimensionsChanged appends an entry name
            // the same way.
            File folder = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.designDownloadDir);
            File[] listOfFiles = folder.listFiles();
            // listFiles returns null when the path is not a readable directory, and that case is
            // treated like an empty folder.
            if (listOfFiles != null) {
                for (File file : listOfFiles) {
                    fileNames.add(file.getName());
                }
            }

            // A new adapter is built on each load with this screen as its listener, so row actions
            // call onDimensionsChanged.
            if (fileNames.size() > 0) {
                adapter = new CardListAdapter(SavedCardsActivity.this, fileNames, FontCatalog.designDownloadDir);
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                emptyNote.setVisibility(View.GONE);
            } else {
                emptyNote.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Deletes the design at position. Its files go first, because File.delete cannot remove a
         * directory that still has entries, then the directory itself. Only one level is cleared,
         * so a nested subfolder would keep the directory in place. The name then leaves fileNames,
         * and the empty note follows the new size.
         */
        @Override
        public void onDimensionsChanged(int mode, int position) {
            File folder = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.designDownloadDir + fileNames.get(position));
            if (folder.isDirectory()) {
                String[] children = folder.list();
                for (String child : children) {
                    new File(folder, child).delete();
                }
                folder.delete();
            }
            // Removing a name shifts the later names down by one, so the next deletion's position
            // must refer to the updated list.
            fileNames.remove(position);
            if (fileNames.size() == 0) {
                emptyNote.setVisibility(View.VISIBLE);
            } else {
                emptyNote.setVisibility(View.GONE);
            }
        }

        class BackClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }

        class OpenCreateListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CreateCustomCardActivity.class));
            }
        }

        class CreateCardListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CreateCustomCardActivity.class));
            }
        }
    }

    /**
     * Shows the front and back images, then saves them as PNGs, shares them, or stores them as a
     * design. Saving and sharing both go through saveCards after storage permission is granted,
     * and shareMode picks the branch. Image files go under verticalImageDir. A design goes through
     * DisplayUtils.saveCardDesign as half-screen copies. Input arrives as sticky events, two of
     * which are removed in onDestroy.
     */
    public static class SaveVerticalActivity extends AppCompatActivity implements View.OnClickListener {

        /**
         * Holds the last confirmation dialog built; each show method replaces it.
         */
        private MaterialDialog dialog = null;
        Context context;
        ImageView backButton;
        ImageView placeholderCard;
        ImageView frontCard;
        ImageView backCard;
        LinearLayout saveDesignButton;
        LinearLayout saveCardButton;
        LinearLayout shareButton;
        LinearLayout cardPairLayout;
        RelativeLayout loadingLayout;
        /**
         * Card bitmaps filled by loadCardData. Index 0 is the front and index 1 the back
         * throughout this screen.
         */
        ArrayList<Bitmap> cardImages;
        ArrayList<Uri> savedUris = null;
        int cardType = 0;
        /**
         * Base name of the file being written, reassigned on each pass of the loop in saveCards.
         */
        String fileName = "";
        /**
         * Empty until the first save or design save, then set to a 14-digit timestamp and kept for
         * the life of the screen. Repeating a save therefore overwrites the same files rather than
         * making a new folder.
         */
        String folderName = "";
        /**
         * 0 saves to the gallery and 1 shares. It is set before the permission check, so saveCards
         * takes the matching branch.
         */
        int shareMode = 0;
        Typeface fontA;
        Typeface fontB;
        DisplayMetrics metrics;
        /**
         * Profile handed to saveCardDesign; stays null if no CardData2 sticky event was present.
         */
        CardData2 profile;
        /**
         * Absolute path of the last file written successfully.
         */
        String filePath;


        private TextView saveLabel;
        private TextView shareLabel;
        private TextView designLabel;

        /**
         * Asks for confirmation, then starts a SaveDesignTask; Cancel only dismisses. The dialog
         * is not cancelable, so tapping outside does not close it.
         */
        private void showSaveDesignDialog() {
            dialog = new MaterialDialog.Builder(SaveVerticalActivity.this)
                    .setTitle("Save As Design")
                    .setMessage("Are you sure save as design cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            new SaveDesignTask().execute();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("saveasdesign.json")
                    .build();
            dialog.show();
        }

        /**
         * Writes the design off the main thread. onPreExecute shows the loading overlay, and
         * doInBackground names the folder and saves scaled copies. onPostExecute hides the
         * overlay, may show an interstitial and confirms with a toast.
         */
        public class SaveDesignTask extends AsyncTask<Void, String, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                // Fixes the timestamp folder name here if no save has set it yet, so a design and
                // a card save from one visit share the name.
                if (folderName.equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = Calendar.getInstance().getTime();
                    folderName = format.format(date);
                }
                // Both sides are scaled with half the display height and half the width; on a 1080
                // by 2340 display the arguments are 1170 and 540. Index 1 is read, so any
                // non-empty list needs a back image.
                if (cardImages.size() > 0) {
                    DisplayUtils.saveCardDesign(SaveVerticalActivity.this.context, profile, folderName, DisplayUtils.scaleBitmap(cardImages.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2), DisplayUtils.scaleBitmap(cardImages.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2));
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                // The ad is shown only when enabled in config and the network is reachable. Its
                // close callback is empty, so the overlay and toast below do not wait for it.
                if (AppConfig.interstitialEnabled) {
                    if (AdManager.getInstance().isNetworkAvailable(SaveVerticalActivity.this)) {
                        AdManager.getInstance().showInterstitial(SaveVerticalActivity.this, new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText((Context) SaveVerticalActivity.this, "business card design saved", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads the screen's inputs from SelectionHolder by class: Integer gives the card type,
         * BitmapListHolder gives the images, and CardData2 gives the profile. A non-empty list
         * must hold at least two bitmaps because index 1 is read. The profile is set only when
         * images exist.
         */
        public void loadCardData() {
            // Sticky events are keyed by class, so this reads whatever Integer was posted last,
            // including the 0 or 1 the profile list posts for add or edit.
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                cardType = EventBus.getDefault().getStickyEvent(Integer.class);
            }

            cardImages = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                cardImages.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }

            // With no images the screen is finished, though the rest of onCreate still runs after
            // finish is requested.
            if (cardImages.size() > 0) {
                cardPairLayout.setVisibility(View.VISIBLE);
                placeholderCard.setVisibility(View.GONE);
                frontCard.setImageBitmap(cardImages.get(0));
                backCard.setImageBitmap(cardImages.get(1));
                if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                    profile = EventBus.getDefault().getStickyEvent(CardData2.class);
                }
            } else {
                finish();
            }
        }


        /**
         * Writes each bitmap as a PNG under verticalImageDir plus folderName and records its path
         * and file URI. A failed image is logged and flagged, but later images are still tried.
         * After the loop, any failure shows a toast and stops before scanning or sharing. On
         * success, save mode shows an interstitial whose close opens SaveViewActivity and scans
         * the files; share mode passes the URIs to shareCards.
         */
        public void saveCards() {
            savedUris = new ArrayList<>();
            // paths has one entry for each image, so a single card leaves no empty slot.
            String[] paths = new String[cardImages.size()];
            // Set by any failed image and checked only after all images have been tried.
            boolean saveFailed = false;
            for (int i = 0; i < cardImages.size(); i++) {
                // Within this method only the save branch sets folderName. If nothing has set it
                // yet, sharing leaves it empty and the files land directly in verticalImageDir.
                if (shareMode == 0) {
                    if (folderName.equals("")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = Calendar.getInstance().getTime();
                        folderName = format.format(date);
                    }

                    // Index 0 is written as card_front and every later index as card_back.
                    if (i != 0) {
                        fileName = "card_back";
                    } else {
                        fileName = "card_front";
                    }
                } else {
                    // In share mode a lone image is named card; two images keep front and back
                    // names even with cardType 0, which the editors post along with both sides.
                    if (cardImages.size() == 1) {
                        fileName = "card";
                    } else {
                        if (i != 0) {
                            fileName = "card_back";
                        } else {
                            fileName = "card_front";
                        }
                    }
                }

                FileOutputStream out;
                try {
                    // mkdirs also creates missing parent folders. Its result is not checked, so a
                    // folder that cannot be made shows up when the stream opens and is caught
                    // below.
                    File targetDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + folderName);
                    if (!targetDir.isDirectory()) {
                        targetDir.mkdirs();
                    }
                    File file = new File(targetDir, fileName + ".png");
                    // Path and URI are recorded before writing, so after a failure they include an
                    // unwritten file; the early return after the loop keeps them from being
                    // scanned or shared.
                    paths[i] = file.toString();
                    savedUris.add(Uri.fromFile(file));
                    out = new FileOutputStream(file);
                    try {
                        // compress returns false instead of throwing when encoding fails. That
                        // case becomes an IOException so it follows the same failure path.
                        if (!cardImages.get(i).compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IOException("PNG encoding failed");
                        }
                        out.flush();
                        out.close();
                        filePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        // Closes the stream on any error during the write, then rethrows so the
                        // outer catch records the failure.
                        out.close();
                        throw e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveFailed = true;
                }
            }
            if (saveFailed) {
                Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // The toast and media scan run at once; only opening SaveViewActivity waits for the
            // interstitial to close.
            if (shareMode == 0) {
                AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.InterstitialAd.start();
                        Intent intent = new Intent(SaveVerticalActivity.this, SaveViewActivity.class);
                        startActivity(intent);
                    }
                });
                Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
                // Registers the new PNGs with the media store so gallery apps list them; the
                // listener ignores the result.
                MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedListener());
            } else {
                shareCards(savedUris);
            }
        }

        class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            public void onScanCompleted(String path, Uri uri) {
            }
        }

        /**
         * On Yes, sets save mode and requests both storage permissions. saveCards runs from the
         * permission callback only when all of them are granted. The ad initializer starts as soon
         * as the request is issued, without waiting for it to finish.
         */
        public void showSaveCardDialog() {
            dialog = new MaterialDialog.Builder(SaveVerticalActivity.this)
                    .setTitle("Save Card")
                    .setMessage("Are you sure Save Cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            shareMode = 0;
                            // onSameThread delivers the callbacks on the calling thread, the main
                            // thread here, so saveCards shows its toasts and starts activities
                            // from that thread.
                            Dexter.withActivity(SaveVerticalActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        saveCards();
                                    }
                                    // Both checks run. A result that includes a permanent denial
                                    // shows the DisplayUtils permission dialog and saves nothing.
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        DisplayUtils.showPermissionDialog(SaveVerticalActivity.this, SaveVerticalActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues the request right away, without showing a
                                    // rationale first.
                                    token.continuePermissionRequest();
                                }
                            }).onSameThread().check();
                            (new AdInitializer((Activity) SaveVerticalActivity.this)).initialize();
                            // Returns the save label from the pink highlight to black once the
                            // dialog is confirmed.
                            saveLabel.setTextColor(ContextCompat.getColor(SaveVerticalActivity.this, R.color.black));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("download.json")
                    .build();
            dialog.show();
        }

        /**
         * Sends all URIs in one ACTION_SEND_MULTIPLE intent typed image/png, with the app name as
         * subject and shareMessage as text. The URIs are the file-scheme URIs built in saveCards.
         */
        public void shareCards(ArrayList<Uri> uris) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
            sendIntent.setType("image/png");
            // From API 24 the read-grant flag is set; setFlags replaces any flags already on the
            // intent.
            if (Build.VERSION.SDK_INT >= 24) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(sendIntent);
        }

        @Override
        public void onBackPressed() {
            finish();
        }

        /**
         * Each action turns its own label pink and the other two black before starting its flow.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == R.id.ll_save_card) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveCardDialog();
            } else if (v.getId() == R.id.ll_save_design) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveDesignDialog();
            } else if (v.getId() == R.id.ll_share_card) {
                // Sharing runs the same permission check and saveCards as saving; shareMode 1
                // selects the share branch.
                shareMode = 1;
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));

                Dexter.withActivity(SaveVerticalActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(SaveVerticalActivity.this, SaveVerticalActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        }

        /**
         * Binds the views, loads the sticky input, hides the design action for simple cards and
         * loads two typefaces. An empty VmPolicy switches off every VM check for the whole
         * process, not only for this screen.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_save);

            // file:// URIs are shared directly
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            // bannerAdFlag is compared with equals(1), so a banner is added only when it holds the
            // Integer 1; otherwise the ad area is hidden.
            if (AppConfig.bannerAdFlag.equals(1)) {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.adtext);
                LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
                ll.addView(AdManager.getInstance().createBannerAd(this, rl_ad));
            } else {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }

            context = this;
            // Display metrics are read once here; SaveDesignTask halves them to size the design
            // copies.
            metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            backButton = (ImageView) findViewById(R.id.iv_back);
            placeholderCard = (ImageView) findViewById(R.id.iv_card);
            frontCard = (ImageView) findViewById(R.id.iv_front_card);
            backCard = (ImageView) findViewById(R.id.iv_back_card);
            saveDesignButton = (LinearLayout) findViewById(R.id.ll_save_design);
            saveCardButton = (LinearLayout) findViewById(R.id.ll_save_card);
            shareButton = (LinearLayout) findViewById(R.id.ll_share_card);
            cardPairLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);


            saveLabel = (TextView) findViewById(R.id.save);
            shareLabel = (TextView) findViewById(R.id.share);
            designLabel = (TextView) findViewById(R.id.design);

            backButton.setOnClickListener(this);
            saveCardButton.setOnClickListener(this);
            saveDesignButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            // Must run after the views are bound, because it sets frontCard and backCard and
            // toggles the card pair and placeholder.
            loadCardData();
            // An Intent extra named type with value simple hides the design action; the square
            // screen checks a differently named extra.
            if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
                saveDesignButton.setVisibility(View.GONE);
            }
            fontA = FontCatalog.loadDefaultFont(this);
            fontB = FontCatalog.loadFallbackFont(this);
            DisplayUtils.isNetworkAvailable(SaveVerticalActivity.this);
        }

        /**
         * Removes the image list and profile sticky events, so a later screen does not pick up old
         * cards. The Integer card type stays posted.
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

    /**
     * Shows stored profiles from ProfileDatabase in a ListView and opens AddProfileActivity to add
     * or edit one. The mode travels as a sticky Integer, 0 for add and 1 for edit, and an edit
     * also posts the chosen CardData. Deletes are confirmed in a dialog and applied to both the
     * database and the list.
     */
    public static class ProfileListActivity extends AppCompatActivity implements DimensionListener, View.OnClickListener {
        public ProfileDatabase profileStore;
        public ArrayList<CardData> profiles;
        public ProfileListAdapter adapter;
        public ListView profileListView;
        public ImageView addButton;
        public ImageView backButton;
        public Context context;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_profile_list);
            if (AppConfig.bannerAdFlag.equals(1)) {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.adtext);
                LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
                ll.addView(AdManager.getInstance().createBannerAd(this, rl_ad));
            } else {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }
            context = this;
            // The database helper is created once per activity and shared by loadProfiles and the
            // delete handler.
            profileStore = new ProfileDatabase(context);

            addButton = (ImageView) findViewById(R.id.iv_add_profile);
            backButton = (ImageView) findViewById(R.id.iv_back);
            profileListView = (ListView) findViewById(R.id.lv_profile_list);
            addButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            DisplayUtils.isNetworkAvailable(ProfileListActivity.this);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
            finish();
        }

        /**
         * Reloading on resume shows profiles added or changed in AddProfileActivity.
         */
        @Override
        protected void onResume() {
            super.onResume();
            loadProfiles();
        }

        /**
         * Copies all stored profiles into a new list. The adapter is created on the first load and
         * given the new list afterwards, so the ListView keeps one adapter.
         */
        public void loadProfiles() {
            profiles = new ArrayList<>();
            profiles.addAll(profileStore.getAllProfiles());
            if (adapter == null) {
                // This activity is passed as the row listener, so row actions come back through
                // onDimensionsChanged.
                adapter = new ProfileListAdapter(ProfileListActivity.this, profiles, this, 1, 2);
                profileListView.setAdapter(adapter);
            } else {
                adapter.setProfiles(profiles);
            }
        }

        /**
         * Cancel handler for the delete dialog; it closes the dialog and changes nothing.
         */
        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        /**
         * Action 1 edits and action 2 deletes the profile at position; any other value does
         * nothing.
         */
        @Override
        public void onDimensionsChanged(final int position, int action) {
            if (action == 1) {
                // postSticky(action) posts an Integer, which replaces any earlier Integer sticky
                // event, including the card type the save screens read. The profile is posted as a
                // separate sticky event.
                EventBus.getDefault().postSticky(action);
                EventBus.getDefault().postSticky(profiles.get(position));
                Intent intent = new Intent(context, AddProfileActivity.class);
                startActivity(intent);
            } else if (action == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Delete this profile?")
                        .setCancelable(false)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the profile's id, then removes the entry from the
                                // in-memory list and hands the list back to the adapter, so the
                                // row disappears without reloading.
                                profileStore.deleteProfile(profiles.get(position).getId());
                                profiles.remove(position);
                                adapter.setProfiles(profiles);
                            }
                        })
                        .setNegativeButton("Cancel", new CancelClickListener());
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        /**
         * The add icon posts 0 as the sticky Integer and opens AddProfileActivity. When
         * interstitials are enabled and the network is up, this waits until the ad closes.
         */
        @Override
        public void onClick(View v) {
            Intent intent;
            if (v.getId() == R.id.iv_add_profile) {
                if (AppConfig.interstitialEnabled) {
                    if (AdManager.getInstance().isNetworkAvailable(this)) {
                        AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                // AppConfig.InterstitialAd.start() runs only on the ad-close path,
                                // before navigating.
                                AppConfig.InterstitialAd.start();
                                EventBus.getDefault().postSticky(0);
                                Intent intent = new Intent(context, AddProfileActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        EventBus.getDefault().postSticky(0);
                        intent = new Intent(context, AddProfileActivity.class);
                        startActivity(intent);
                    }
                } else {
                    EventBus.getDefault().postSticky(0);
                    intent = new Intent(context, AddProfileActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.iv_back) {
                onBackPressed();
            }
        }
    }

    /**
     * Follows the vertical save screen with four differences. Files go under squareImageDir. Share
     * mode names files card_front and card_back whatever the count. The design action is hidden by
     * an extra type1 with value simple1. cardType starts at 1 when no Integer sticky event exists.
     */
    public static class SaveSquareActivity extends AppCompatActivity implements View.OnClickListener {

        private MaterialDialog dialog = null;
        Context context;
        ImageView backButton;
        ImageView frontCard;
        ImageView placeholderCard;
        ImageView backCard;
        LinearLayout saveDesignButton;
        LinearLayout saveCardButton;
        LinearLayout shareButton;
        LinearLayout cardPairLayout;
        RelativeLayout loadingLayout;
        ArrayList<Bitmap> cardImages;
        ArrayList<Uri> savedUris = null;
        int cardType = 1;
        String fileName = "";
        String folderName = "";
        int shareMode = 0;
        Typeface fontA;
        Typeface fontB;
        DisplayMetrics metrics;
        CardData2 profile;
        String filePath;


        private TextView saveLabel;
        private TextView shareLabel;
        private TextView designLabel;

        private void showSaveDesignDialog() {
            dialog = new MaterialDialog.Builder(SaveSquareActivity.this)
                    .setTitle("Save As Design")
                    .setMessage("Are you sure save as design cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            new SaveDesignTask().execute();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("saveasdesign.json")
                    .build();
            dialog.show();
        }

        public class SaveDesignTask extends AsyncTask<Void, String, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                if (folderName.equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = Calendar.getInstance().getTime();
                    folderName = format.format(date);
                }
                if (cardImages.size() > 0) {
                    DisplayUtils.saveCardDesign(SaveSquareActivity.this.context, profile, folderName, DisplayUtils.scaleBitmap(cardImages.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2), DisplayUtils.scaleBitmap(cardImages.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2));
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                if (AppConfig.interstitialEnabled) {
                    if (AdManager.getInstance().isNetworkAvailable(SaveSquareActivity.this)) {
                        AdManager.getInstance().showInterstitial(SaveSquareActivity.this, new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText((Context) SaveSquareActivity.this, "business card design saved", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills cardImages from the sticky bitmap list. With images it shows index 0 as front and
         * index 1 as back and takes the profile; with none it finishes the screen.
         */
        public void loadCardData() {
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                cardType = EventBus.getDefault().getStickyEvent(Integer.class);
            }

            cardImages = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                cardImages.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }

            if (cardImages.size() > 0) {
                cardPairLayout.setVisibility(View.VISIBLE);
                placeholderCard.setVisibility(View.GONE);
                frontCard.setImageBitmap(cardImages.get(0));
                backCard.setImageBitmap(cardImages.get(1));
                if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                    profile = EventBus.getDefault().getStickyEvent(CardData2.class);
                }
            } else {
                finish();
            }
        }


        /**
         * Writes each bitmap under squareImageDir plus folderName. Failures are flagged without
         * stopping the loop. On success it either scans the files and opens SaveViewActivity after
         * the interstitial, or shares the URIs.
         */
        public void saveCards() {
            savedUris = new ArrayList<>();
            // As in the vertical screen, paths has one entry for each image.
            String[] paths = new String[cardImages.size()];
            boolean saveFailed = false;
            for (int i = 0; i < cardImages.size(); i++) {
                if (shareMode == 0) {
                    if (folderName.equals("")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = Calendar.getInstance().getTime();
                        folderName = format.format(date);
                    }
                    if (i != 0) {
                        fileName = "card_back";
                    } else {
                        fileName = "card_front";
                    }
                } else {
                    // Unlike the other two save screens, share mode here does not check the count:
                    // a lone image is still written as card_front.
                    if (i != 0) {
                        fileName = "card_back";
                    } else {
                        fileName = "card_front";
                    }
                }

                FileOutputStream out;
                try {
                    // With folderName still empty, as when sharing before any save, the files go
                    // straight into squareImageDir.
                    File targetDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + folderName);
                    if (!targetDir.isDirectory()) {
                        targetDir.mkdirs();
                    }
                    File file = new File(targetDir, fileName + ".png");
                    paths[i] = file.toString();
                    savedUris.add(Uri.fromFile(file));
                    out = new FileOutputStream(file);
                    try {
                        if (!cardImages.get(i).compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IOException("PNG encoding failed");
                        }
                        out.flush();
                        out.close();
                        filePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        out.close();
                        throw e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveFailed = true;
                }
            }
            if (saveFailed) {
                Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Save mode shows the toast and starts the scan before the ad closes; share mode skips
            // both.
            if (shareMode == 0) {
                AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.InterstitialAd.start();
                        Intent intent = new Intent(SaveSquareActivity.this, SaveViewActivity.class);
                        startActivity(intent);
                    }
                });
                Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedListener());
            } else {
                shareCards(savedUris);
            }
        }

        class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            public void onScanCompleted(String path, Uri uri) {
            }
        }

        public void showSaveCardDialog() {
            dialog = new MaterialDialog.Builder(SaveSquareActivity.this)
                    .setTitle("Save Card")
                    .setMessage("Are you sure Save Cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            shareMode = 0;
                            Dexter.withActivity(SaveSquareActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        saveCards();
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        DisplayUtils.showPermissionDialog(SaveSquareActivity.this, SaveSquareActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).onSameThread().check();
                            (new AdInitializer((Activity) SaveSquareActivity.this)).initialize();
                            saveLabel.setTextColor(ContextCompat.getColor(SaveSquareActivity.this, R.color.black));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("download.json")
                    .build();
            dialog.show();
        }

        public void shareCards(ArrayList<Uri> uris) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
            sendIntent.setType("image/png");
            if (Build.VERSION.SDK_INT >= 24) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(sendIntent);
        }

        @Override
        public void onBackPressed() {
            finish();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == R.id.ll_save_card) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveCardDialog();
            } else if (v.getId() == R.id.ll_save_design) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveDesignDialog();
            } else if (v.getId() == R.id.ll_share_card) {
                shareMode = 1;
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));

                Dexter.withActivity(SaveSquareActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(SaveSquareActivity.this, SaveSquareActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_save);

            // file:// URIs are shared directly
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            if (AppConfig.bannerAdFlag.equals(1)) {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.adtext);
                LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
                ll.addView(AdManager.getInstance().createBannerAd(this, rl_ad));
            } else {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }

            context = this;
            metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            backButton = (ImageView) findViewById(R.id.iv_back);
            placeholderCard = (ImageView) findViewById(R.id.iv_card);
            frontCard = (ImageView) findViewById(R.id.iv_front_card);
            backCard = (ImageView) findViewById(R.id.iv_back_card);
            cardPairLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
            saveDesignButton = (LinearLayout) findViewById(R.id.ll_save_design);
            saveCardButton = (LinearLayout) findViewById(R.id.ll_save_card);
            shareButton = (LinearLayout) findViewById(R.id.ll_share_card);
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);


            saveLabel = (TextView) findViewById(R.id.save);
            shareLabel = (TextView) findViewById(R.id.share);
            designLabel = (TextView) findViewById(R.id.design);

            backButton.setOnClickListener(this);
            saveCardButton.setOnClickListener(this);
            saveDesignButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            loadCardData();
            // Looks for an extra named type1 with value simple1, not the type and simple pair the
            // other two save screens use.
            if (getIntent().hasExtra("type1") && "simple1".equals(getIntent().getStringExtra("type1"))) {
                saveDesignButton.setVisibility(View.GONE);
            }
            fontA = FontCatalog.loadDefaultFont(this);
            fontB = FontCatalog.loadFallbackFont(this);
            DisplayUtils.isNetworkAvailable(SaveSquareActivity.this);
        }

        /**
         * Same cleanup as the other save screens: the bitmap list and profile are removed, and the
         * Integer sticky event stays.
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

    /**
     * Third save screen. It matches the vertical one in file naming and intent extras, writes
     * under imageDownloadDir and exposes its fields publicly. In share mode a single image is
     * named card.
     */
    public static class SaveActivity extends AppCompatActivity implements View.OnClickListener {

        private MaterialDialog dialog;
        public Context context;
        public ImageView backButton;
        public ImageView placeholderCard;
        public ImageView frontCard;
        public ImageView backCard;
        public LinearLayout saveDesignButton;
        public LinearLayout saveCardButton;
        public LinearLayout shareButton;
        public LinearLayout cardPairLayout;
        public RelativeLayout loadingLayout;
        public ArrayList<Bitmap> cardImages;
        public ArrayList<Uri> savedUris = null;
        public int cardType = 0;
        public String fileName = "";
        public String folderName = "";
        public int shareMode = 0;
        public Typeface fontA;
        public Typeface fontB;
        public DisplayMetrics metrics;
        public CardData2 profile;
        public String filePath;


        private TextView saveLabel;
        private TextView shareLabel;
        private TextView designLabel;

        private void showSaveDesignDialog() {
            dialog = new MaterialDialog.Builder(SaveActivity.this)
                    .setTitle("Save As Design")
                    .setMessage("Are you sure save as design cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            new SaveDesignTask().execute();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("saveasdesign.json")
                    .build();
            dialog.show();
        }

        public class SaveDesignTask extends AsyncTask<Void, String, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                if (folderName.equals("")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = Calendar.getInstance().getTime();
                    folderName = format.format(date);
                }
                if (cardImages.size() > 0) {
                    DisplayUtils.saveCardDesign(SaveActivity.this.context, profile, folderName, DisplayUtils.scaleBitmap(cardImages.get(0), metrics.heightPixels / 2, metrics.widthPixels / 2), DisplayUtils.scaleBitmap(cardImages.get(1), metrics.heightPixels / 2, metrics.widthPixels / 2));
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                if (AppConfig.interstitialEnabled) {
                    if (AdManager.getInstance().isNetworkAvailable(SaveActivity.this)) {
                        AdManager.getInstance().showInterstitial(SaveActivity.this, new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads the Integer type, the bitmap list and the profile from sticky events. With images
         * it shows both sides; with none it finishes.
         */
        public void loadCardData() {
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                cardType = EventBus.getDefault().getStickyEvent(Integer.class);
            }

            cardImages = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                cardImages.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }

            if (cardImages.size() > 0) {
                cardPairLayout.setVisibility(View.VISIBLE);
                placeholderCard.setVisibility(View.GONE);
                frontCard.setImageBitmap(cardImages.get(0));
                backCard.setImageBitmap(cardImages.get(1));
                if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                    profile = EventBus.getDefault().getStickyEvent(CardData2.class);
                }
            } else {
                finish();
            }
        }


        /**
         * Writes each bitmap as a PNG under imageDownloadDir plus folderName. After a fully
         * successful loop, save mode scans the files and opens SaveViewActivity once the
         * interstitial closes, and share mode passes the URIs on.
         */
        public void saveCards() {
            savedUris = new ArrayList<>();
            // paths has one entry for each image.
            String[] paths = new String[cardImages.size()];
            boolean saveFailed = false;
            for (int i = 0; i < cardImages.size(); i++) {
                if (shareMode == 0) {
                    if (folderName.equals("")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = Calendar.getInstance().getTime();
                        folderName = format.format(date);
                    }

                    if (i != 0) {
                        fileName = "card_back";
                    } else {
                        fileName = "card_front";
                    }
                } else {
                    // In share mode a lone image is named card; two images keep front and back
                    // names even with cardType 0, which the editors post along with both sides.
                    if (cardImages.size() == 1) {
                        fileName = "card";
                    } else {
                        if (i != 0) {
                            fileName = "card_back";
                        } else {
                            fileName = "card_front";
                        }
                    }
                }

                FileOutputStream out;
                try {
                    // The storage root, imageDownloadDir and folderName are joined as strings; an
                    // empty folderName in share mode puts the files in imageDownloadDir itself.
                    File targetDir = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + folderName);
                    if (!targetDir.isDirectory()) {
                        targetDir.mkdirs();
                    }
                    File file = new File(targetDir, fileName + ".png");
                    paths[i] = file.toString();
                    savedUris.add(Uri.fromFile(file));
                    out = new FileOutputStream(file);
                    try {
                        if (!cardImages.get(i).compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IOException("PNG encoding failed");
                        }
                        out.flush();
                        out.close();
                        filePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        out.close();
                        throw e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveFailed = true;
                }
            }
            if (saveFailed) {
                Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            if (shareMode == 0) {
                AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.InterstitialAd.start();
                        Intent intent = new Intent(SaveActivity.this, SaveViewActivity.class);
                        startActivity(intent);
                    }
                });
                Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedListener());
            } else {
                shareCards(savedUris);
            }
        }

        class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        }

        public void showSaveCardDialog() {
            dialog = new MaterialDialog.Builder(SaveActivity.this)
                    .setTitle("Save Card")
                    .setMessage("Are you sure Save Cards.")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            shareMode = 0;
                            Dexter.withActivity(SaveActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        saveCards();
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        DisplayUtils.showPermissionDialog(SaveActivity.this, SaveActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).onSameThread().check();
                            (new AdInitializer((Activity) SaveActivity.this)).initialize();
                            saveLabel.setTextColor(ContextCompat.getColor(SaveActivity.this, R.color.black));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setAnimation("download.json")
                    .build();
            dialog.show();
        }

        public void shareCards(ArrayList<Uri> uris) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
            sendIntent.setType("image/png");
            if (Build.VERSION.SDK_INT >= 24) {
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(sendIntent);
        }

        @Override
        public void onBackPressed() {
            finish();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == R.id.ll_save_card) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveCardDialog();
            } else if (v.getId() == R.id.ll_save_design) {
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                showSaveDesignDialog();
            } else if (v.getId() == R.id.ll_share_card) {
                shareMode = 1;
                saveLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                designLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                shareLabel.setTextColor(ContextCompat.getColor(this, R.color.pink));

                Dexter.withActivity(SaveActivity.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(SaveActivity.this, SaveActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_save);

            // file:// URIs are shared directly
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            if (AppConfig.bannerAdFlag.equals(1)) {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.adtext);
                LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
                ll.addView(AdManager.getInstance().createBannerAd(this, rl_ad));
            } else {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }

            context = this;
            metrics = new DisplayMetrics();
            // Metrics come from this activity's window manager and are later halved for the design
            // copies.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            backButton = (ImageView) findViewById(R.id.iv_back);
            placeholderCard = (ImageView) findViewById(R.id.iv_card);
            frontCard = (ImageView) findViewById(R.id.iv_front_card);
            backCard = (ImageView) findViewById(R.id.iv_back_card);
            saveDesignButton = (LinearLayout) findViewById(R.id.ll_save_design);
            saveCardButton = (LinearLayout) findViewById(R.id.ll_save_card);
            shareButton = (LinearLayout) findViewById(R.id.ll_share_card);
            cardPairLayout = (LinearLayout) findViewById(R.id.ll_front_back_card);
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

            saveLabel = (TextView) findViewById(R.id.save);
            shareLabel = (TextView) findViewById(R.id.share);
            designLabel = (TextView) findViewById(R.id.design);

            backButton.setOnClickListener(this);
            saveCardButton.setOnClickListener(this);
            saveDesignButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            loadCardData();
            // The extra type with value simple hides the design action, as on the vertical screen.
            if (getIntent().hasExtra("type") && "simple".equals(getIntent().getStringExtra("type"))) {
                saveDesignButton.setVisibility(View.GONE);
            }
            fontA = FontCatalog.loadDefaultFont(this);
            fontB = FontCatalog.loadFallbackFont(this);
            DisplayUtils.isNetworkAvailable(SaveActivity.this);
        }

        /**
         * Clears the bitmap list and profile sticky events and leaves the Integer card type
         * posted.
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

    /**
     * Lists the device's image albums. Tapping an album opens a grid of its images in an overlay
     * panel. Tapping an image posts its value as a sticky event and moves to CropActivity. Back
     * and close dismiss the panel first.
     */
    public static class GalleryAlbumsActivity extends AppCompatActivity implements View.OnClickListener {
        public Context context;
        public ListView albumList;
        public GridView imageGrid;
        public RelativeLayout imagePanel;
        public ImageView backButton;
        public ImageView closeButton;
        public TextView titleText;
        public Activity activity;
        public Vector<CardCategory> albums;
        /**
         * Index of the album shown in the grid; image taps read from this album.
         */
        public int selectedAlbum = 0;

        class AlbumClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                titleText.setText(albums.get(position).getTitle());
                selectedAlbum = position;
                imagePanel.setVisibility(View.VISIBLE);
                // A new adapter is set each time an album is opened, so the grid shows the tapped
                // album's items.
                imageGrid.setAdapter(new GalleryImageAdapter(GalleryAlbumsActivity.this, albums.get(position).getItems()));
            }
        }

        class ImageItemClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts the item's getFontName() value as a sticky event for CropActivity, then
                // finishes, so going back from cropping does not return here.
                EventBus.getDefault().postSticky(albums.get(selectedAlbum).getItems().get(position).getFontName());
                startActivity(new Intent(context, CropActivity.class));
                finish();
            }
        }

        /**
         * Back first closes the image panel and restores the album header; only a second press
         * leaves the screen.
         */
        @Override
        public void onBackPressed() {
            if (imagePanel.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                titleText.setText("Album");
                imagePanel.setVisibility(View.GONE);
            } else {
                finish();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fullscreen flags are set before setContentView inflates the layout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_gallery_albums);
            if (AppConfig.bannerAdFlag.equals(1)) {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.adtext);
                LinearLayout ll = (LinearLayout) findViewById(R.id.banner_container);
                ll.addView(AdManager.getInstance().createBannerAd(this, rl_ad));
            } else {
                RelativeLayout rl_ad = (RelativeLayout) findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }
            activity = this;
            context = this;
            albums = new Vector<>();

            albumList = (ListView) findViewById(R.id.lv_albums);
            imageGrid = (GridView) findViewById(R.id.gv_gallery_image);
            imagePanel = (RelativeLayout) findViewById(R.id.rl_gallery_image);
            backButton = (ImageView) findViewById(R.id.iv_back);
            closeButton = (ImageView) findViewById(R.id.iv_close);
            titleText = (TextView) findViewById(R.id.tv_header_title);
            titleText.setText("Album");

            albumList.setOnItemClickListener(new AlbumClickListener());
            imageGrid.setOnItemClickListener(new ImageItemClickListener());

            // Albums are loaded synchronously on the main thread during onCreate, before the list
            // adapter is set.
            albums.addAll(DisplayUtils.loadDeviceImageAlbums(GalleryAlbumsActivity.this));
            albumList.setAdapter(new AlbumListAdapter(GalleryAlbumsActivity.this, albums));

            backButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        /**
         * The back icon is visible only while the panel is hidden and leaves the screen. The close
         * icon, shown with the panel, hides it and restores the header.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.iv_close) {
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                titleText.setText("Album");
                imagePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the app version and opens the store screen, the privacy policy and a rating dialog.
     * The two lower ratings lead to a feedback form, and the top one goes straight to the app's
     * store listing. Feedback is sent through FeedbackSender, and session tracking pauses and
     * resumes with the activity.
     */
    public static class SettingsActivity extends AppCompatActivity {
        private TextView versionText;
        private LinearLayout contactLayout;
        /**
         * Last rating, text and email passed to sendFeedback; overwritten on each send.
         */
        private String rating, feedbackText, feedbackEmail;
        private LinearLayout policyLayout, storeLayout;
        private FeedbackSender feedbackSender;

        private void sendFeedback(final String mode, String description, String email) {
            feedbackSender.send(mode, description, email);
        }

        class ContactDialogListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // A new FeedbackSender is made each time the rating dialog opens, before any send
                // can happen.
                feedbackSender = new FeedbackSender();
                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.setContentView(R.layout.contact_dev);

                ImageView badImage = (ImageView) dialog.findViewById(R.id.bed);
                ImageView goodImage = (ImageView) dialog.findViewById(R.id.good);
                ImageView veryGoodImage = (ImageView) dialog.findViewById(R.id.verygood);
                Button close = (Button) dialog.findViewById(R.id.rateusclose);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The lowest rating opens a feedback form. Send submits BED with the typed text
                // and email, and does nothing while the email is empty.
                badImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(SettingsActivity.this);
                        dialog.setContentView(R.layout.dialog_data);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ImageView img = (ImageView) dialog.findViewById(R.id.selected);
                        img.setImageResource(R.drawable.sad);
                        ImageView close = (ImageView) dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        final EditText email = (EditText) dialog.findViewById(R.id.email);
                        final EditText description = (EditText) dialog.findViewById(R.id.description);
                        Button send = (Button) dialog.findViewById(R.id.send);
                        final String emailPattern = email.getText().toString().trim();
                        email.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (emailPattern.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                                    if (editable.length() != 0) {
                                    }
                                }
                            }
                        });
                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rating = "BED";
                                feedbackText = description.getText().toString();
                                feedbackEmail = email.getText().toString();
                                // Only an empty email blocks sending; its format is not checked at
                                // this point.
                                if (!TextUtils.isEmpty(feedbackEmail)) {
                                    sendFeedback(rating, feedbackText, feedbackEmail);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }
                });

                // Rate-us dialog. It is built together with the rating dialog but shown only after
                // GOOD feedback is sent.
                final Dialog dialog2 = new Dialog(SettingsActivity.this);
                dialog2.setContentView(R.layout.rateusdialog);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView close2 = (TextView) dialog2.findViewById(R.id.close);
                Button rateus = (Button) dialog2.findViewById(R.id.rateus);
                rateus.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // Opens this package's store listing through a market-scheme URI. The
                        // flags keep it out of history and in a task of its own.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the market scheme, the same listing opens as a
                            // web page.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                });
                close2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });

                // The middle rating also opens the feedback form; after sending GOOD it closes the
                // form and shows the rate-us dialog.
                goodImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(SettingsActivity.this);
                        dialog.setContentView(R.layout.dialog_data);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ImageView close = (ImageView) dialog.findViewById(R.id.close);
                        ImageView img = (ImageView) dialog.findViewById(R.id.selected);
                        img.setImageResource(R.drawable.good);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final EditText email = (EditText) dialog.findViewById(R.id.email);
                        final EditText description = (EditText) dialog.findViewById(R.id.description);
                        Button send = (Button) dialog.findViewById(R.id.send);
                        final String emailPattern = email.getText().toString().trim();
                        email.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (emailPattern.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                                    if (editable.length() != 0) {
                                    }
                                }
                            }
                        });
                        send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rating = "GOOD";
                                feedbackText = description.getText().toString();
                                feedbackEmail = email.getText().toString();
                                if (!TextUtils.isEmpty(feedbackEmail)) {
                                    sendFeedback(rating, feedbackText, feedbackEmail);
                                    dialog.dismiss();
                                    dialog2.show();
                                }
                            }
                        });
                        dialog.show();
                    }
                });

                // The top rating sends EXCELLENCE at once, with the literal text null for both
                // text and email. It then opens the listing for a fixed package id rather than
                // getPackageName().
                veryGoodImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        rating = "EXCELLENCE";
                        feedbackText = "null";
                        feedbackEmail = "null";
                        sendFeedback(rating, feedbackText, feedbackEmail);
                        Uri uri = Uri.parse("market://details?id=app.jalradex.visitingcardcreator");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=app.jalradex.visitingcardcreator")));
                        }
                    }
                });
                // Shows the rating dialog once all face handlers are wired.
                dialog.show();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_settings);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(Color.BLACK);
            setSupportActionBar(toolbar);
            // The toolbar has just been set as the action bar, so getSupportActionBar is non-null
            // here; the home arrow is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            versionText = (TextView) findViewById(R.id.tv_version);
            contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
            // The version label shows versionName from the package manager. NameNotFoundException
            // is only logged and leaves the label unchanged.
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionText.setText(pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            contactLayout.setOnClickListener(new ContactDialogListener());
            storeLayout = (LinearLayout) findViewById(R.id.store);
            storeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SettingsActivity.this, StoreActivity.class);
                    startActivity(i);
                }
            });

            policyLayout = (LinearLayout) findViewById(R.id.policy);
            policyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
                    startActivity(i);
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * SessionTracker is paused and resumed in step with the activity's own lifecycle.
         */
        @Override
        public void onPause() {
            super.onPause();
            SessionTracker.getInstance().pause(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            SessionTracker.getInstance().resume(this);
        }
    }
}
