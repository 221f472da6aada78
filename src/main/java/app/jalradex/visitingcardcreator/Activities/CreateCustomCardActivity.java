/*
 * Runs a two-sided card editor. Each text or image element is a CardElement in cardItems, and its
 * layout view sits in frontLayout or backLayout according to its depth; the list index also serves
 * as the view id, the tag and the stacking order, which refreshItemTouchListeners renumbers after
 * every add, delete or reorder. Touching an element sets selectedIndex and opens a tool panel
 * through showToolPanel, which builds each panel on first use; every panel callback then edits
 * cardItems.get(selectedIndex) on the element and on its view. One color dialog serves faces,
 * text, stroke, shadow and image filter, chosen by colorTarget. Face backgrounds come from a
 * Retrofit template list, are loaded with Glide and drawn by DisplayUtils into frontImage and
 * backImage, and copies are kept in AppDefaults. Saving renders both sides through CardPreviewView
 * into savedBitmaps, passes them on as sticky EventBus events, and then writes PNG files, saves a
 * design or builds a share intent.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapHolder;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.AddressStickerView;
import app.jalradex.visitingcardcreator.emoji.AlphabetSymbolView;
import app.jalradex.visitingcardcreator.emoji.AnimalSymbolView;
import app.jalradex.visitingcardcreator.emoji.ArtSymbolView;
import app.jalradex.visitingcardcreator.emoji.BusinessSymbolListView;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
import app.jalradex.visitingcardcreator.emoji.ElementCopier;
import app.jalradex.visitingcardcreator.emoji.CardPreviewView;
import app.jalradex.visitingcardcreator.emoji.ColorfulSymbolView;
import app.jalradex.visitingcardcreator.emoji.EmailStickerView;
import app.jalradex.visitingcardcreator.emoji.FashionSymbolView;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.HumanSymbolView;
import app.jalradex.visitingcardcreator.emoji.IconicSymbolView;
import app.jalradex.visitingcardcreator.emoji.ImageAdjustView;
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.LifestyleSymbolView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView;
import app.jalradex.visitingcardcreator.emoji.SportsStickerView;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.emoji.SymbolStickerView;
import app.jalradex.visitingcardcreator.emoji.TextEditorPanel;
import app.jalradex.visitingcardcreator.emoji.TemplateCategoryView;
import app.jalradex.visitingcardcreator.emoji.WebStickerView;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;

import app.card.AdManager;
import app.card.FontCatalog;
import app.card.CardApi;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.ItemMoveCallback;
import app.card.ProfileDatabase;
import app.card.RetrofitProvider;

import retrofit2.converter.gson.GsonConverterFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
@SuppressLint("WrongConstant")
public class CreateCustomCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    /**
     * textEditLayout is the overlay that holds editText; a double tap on a text element or the
     * panel's edit action shows it, and the confirm and cancel buttons hide it. rootView is the
     * card area: initCard sizes it to canvasWidth by canvasHeight, and a tap on it closes whatever
     * tool panel is open.
     */
    public RelativeLayout textEditLayout, rootView;
    public EditText editText;
    public TextView updateTextButton, cancelUpdateText;
    public ImageView backIcon;
    /**
     * frontLayout and backLayout hold the element views of each side, and only one is visible at a
     * time. textLayout1/2 host the two text panels, imageLayout1/2 the two image panels, and
     * symbolLayout every sticker picker. templatesLayout1/2 receive the element bar and the
     * template chooser from setupTemplateViews. centerLine, bringToFrontButton and
     * addProfileButton are toggled while an element is being dragged.
     */
    public RelativeLayout frontLayout, backLayout, textLayout1, textLayout2,
            imageLayout1, imageLayout2, symbolLayout, saveCardButton,
            centerLine, bringToFrontButton, addProfileButton,
            frontTab, backTab, backButton, templatesLayout1, templatesLayout2;
    /**
     * frontImage and backImage show the face backgrounds under the element layouts. After each
     * template load, a copy of their drawing cache is stored in AppDefaults as frontBitmap or
     * backBitmap, and the color dialog shows that copy first.
     */
    public ImageView closeItemsButton, frontImage, backImage;
    public CardBuilder stickerFactory;
    /**
     * This list is static, so it outlives this instance. CategoryAdapter reads it through the
     * class name, and loadTemplates replaces it on each response that has a body.
     */
    public static List<CardCatList> cardCategories;
    /**
     * Holds the template list of the category named HorizontalCard and is set while
     * CategoryAdapter binds. The template picker and the color dialog index it with
     * AppConfig.selectedFrontIndex and selectedBackIndex. While it is still null, the color dialog
     * redraws the face from cardStyle alone.
     */
    public static List<CategoryList> horizontalCategories;
    public CategoryAdapter categoryAdapter;
    public RecyclerView itemsRecycler;

    /**
     * Adapter of the layer list that bringToFrontButton opens. setupItemsList creates it on first
     * use and it is null before that, which is why panel callbacks check it before calling
     * notifyDataSetChanged.
     */
    public CardItemEvents itemsAdapter;
    public RelativeLayout itemsLayout;
    public Context context;


    /**
     * handleBack sets this to one, and showToolPanel and the save button set it back to zero.
     */
    public int backPressCount = 0;
    public Handler handler;
    /**
     * Chooses what the color dialog's Select button changes: 0 the background of the side shown, 1
     * the text color, 2 the stroke color, 3 the shadow color, 4 the image color filter. Each
     * opener sets it just before calling colorDialog.show().
     */
    public int colorTarget = 0;
    public View frontPage, backPage;
    /**
     * Holds every element of both sides in stacking order. After refreshItemTouchListeners, an
     * element's list index equals its z index, its layout view id and its tag, so the touch
     * handler and delete can map a view back to its entry. A depth of 0 means front and any other
     * value means back.
     */
    public ArrayList<CardElement> cardItems = new ArrayList<CardElement>();

    public ProfileDatabase profileStore;

    /**
     * Index into cardItems of the element that every panel callback edits. It becomes -1 after a
     * deletion, and all panels close at the same time, so a callback is only reachable while the
     * selection points at a real element.
     */
    public int selectedIndex = 0;

    /**
     * Read back from the sticky Integer event that the save paths have just posted as 1. Zero
     * names the output file card plus the timestamp; any other value names the two files
     * card_front and card_back.
     */
    public int sideMode = 0;

    /**
     * A 14-digit stamp made on the first save and reused after that, so every save in one session
     * goes into the same folder under FontCatalog.imageDownloadDir and uses the same design name.
     */
    public String timestamp = "";
    public String fileBaseName = "";
    /**
     * 0 while the front is shown and 1 for the back. New elements take this value as their depth
     * and are added to the matching layout; delete and the color dialog act on this side.
     */
    public int currentSide = 0;
    /**
     * 0 for saving to the gallery and 1 for sharing. The share button sets 1 and saveToGallery
     * sets 0. Besides choosing the final step, it changes the file names: gallery names carry the
     * timestamp when sideMode is zero, and share names do not.
     */
    public int saveMode = 0;

    /**
     * Name of a saved design folder, taken from the intent extra "folder". When it is set,
     * initCard rebuilds the card from that folder's carddata.json and loadTemplates leaves the
     * faces as they are.
     */
    public String folderName = "";
    public DisplayMetrics displayMetrics;
    /**
     * Pixel size of the editing card, computed once in onCreate from the screen size and the width
     * of the panels' column. rootView sizing, face rendering and the center-align actions all use
     * it.
     */
    public int canvasWidth, canvasHeight;
    /**
     * Equals FontCatalog.defaultHeight divided by canvasWidth; defaultHeight is also the width of
     * each exported bitmap. It is handed to CardPreviewView for rendering. With a 720 px canvas
     * and a 1440 px output width, the factor is 2.0.
     */
    public float scaleFactor;

    public Dialog colorDialog;

    public AlertDialog.Builder profileDialog;

    /**
     * All tool panels are null until first requested. showToolPanel creates each one on its first
     * use and afterwards only shows it again. transformEditor and fillEditor are created together,
     * and so are shadowEditor and fontEditor.
     */
    public ImageAdjustView transformEditor = null;
    public PhoneSymbolPickerView fillEditor = null;
    public PhoneSymbolListView emojiEditor = null;
    public AddressStickerView shapeEditor = null;
    public EmailStickerView borderEditor = null;
    public WebStickerView frameEditor = null;
    public SymbolStickerView lineEditor = null;
    public AlphabetSymbolView arrowEditor = null;
    public AnimalSymbolView bubbleEditor = null;
    public ArtSymbolView starEditor = null;
    public BusinessSymbolListView heartEditor = null;
    public ColorfulSymbolView badgeEditor = null;
    public FashionSymbolView ribbonEditor = null;
    public GodSymbolView cornerEditor = null;
    public HumanSymbolView humanEditor = null;
    public IconicSymbolView iconEditor = null;
    public LifestyleSymbolView flagEditor = null;
    public NatureStickerView logoEditor = null;
    public SportsStickerView signEditor = null;

    public TextEditorPanel shadowEditor = null;
    public FontColorPanel fontEditor = null;

    public CategoryList selectedCategory;
    /**
     * Captured on touch down and subtracted on every move, so the element keeps the point where
     * the finger grabbed it instead of jumping to the finger.
     */
    public int dragOffsetX, dragOffsetY;

    /**
     * tempPhotoFile is the scratch file named by photoFileName. It lives in external storage when
     * that is mounted and in the app's files directory otherwise. The image picker, crop and the
     * face-photo results all pass through it.
     */
    public static String photoFileName = "temp_photo.jpg";
    public File tempPhotoFile;
    /**
     * Design data handed to DisplayUtils.saveCardDesign. buildCardViews sets it when a folder is
     * restored, and it is replaced from the sticky CardData2 event each time the save dialog
     * opens.
     */
    public CardData2 profileData;
    public ArrayList<CardData> profiles;
    public CardSettings cardStyle;
    private RelativeLayout loadingLayout;
    public ImagePicker imagePicker;
    public SharedPreferences prefs;
    /**
     * The two rendered sides, index 0 the front and index 1 the back. showSaveDialog or the exit
     * dialog's Save fills the list, and saveCardImages and SaveDesignTask read it.
     */
    public ArrayList<Bitmap> savedBitmaps;
    /**
     * File URIs of the PNGs just written, in side order; in share mode they are handed to
     * shareCards.
     */
    public ArrayList<Uri> pickedUris = null;
    public String savedFilePath;
    public Typeface typefaceRegular, typefaceBold;
    public FrameSelectedAdapter.Callback frameCallback;
    /**
     * Spinner inside the save dialog, assigned in showSaveDialog. SaveDesignTask shows and hides
     * it, so saving a design only runs from that dialog.
     */
    public RelativeLayout loadingOverlay;
    private AlertDialog exitDialog;

    /**
     * Fetches the template list and fills templatesRecycler. It runs once, from onCreate, so a
     * background picked later is not drawn over. It needs templatesRecycler and
     * templatesLoading, which TemplateLayout assigns when initCard calls setupTemplateViews;
     * onCreate keeps initCard ahead of this call.
     */
    private void loadTemplates() {
        // The client is built on every call from the base URL that RetrofitProvider.serverUrl
        // returns, and Gson turns the JSON into Model. enqueue runs the request off the main
        // thread and delivers both callbacks back on it, so the callbacks may touch views.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/")).addConverterFactory(GsonConverterFactory.create()).build();
        CardApi api = retrofit.create(CardApi.class);
        api.getAllCards().enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // The template spinner is hidden on every outcome: success, empty body and failure
                // alike.
                templatesLoading.setVisibility(View.GONE);
                // An empty body, such as one from an error status, leaves cardCategories as it was
                // and the faces as initCard drew them.
                if (response.body() == null) {
                    Toast.makeText(CreateCustomCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                    return;
                }
                cardCategories = response.body().getSuit();
                int size = cardCategories.size();
                // The whole loop body, face loads included, runs once per category in the
                // response. With three categories, each pass requests the same two faces again.
                for (int i = 0; i < size; i++) {
                    if (cardCategories.get(i).getCategoryName().equals("HorizontalCard")) {
                        cardCategories.get(i).getCategoryList();
                        // Orientation 1 is vertical. The outer list stacks category rows, and each
                        // row's templates scroll horizontally inside it.
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(CreateCustomCardActivity.this, 1, false);
                        // The adapter receives the full category list, not just this category. If
                        // several categories carry the name, only the adapter built for the last
                        // one stays attached.
                        categoryAdapter = new CategoryAdapter(cardCategories);
                        templatesRecycler.setLayoutManager(horizontalLayoutManager);
                        templatesRecycler.setItemAnimator(new DefaultItemAnimator());
                        templatesRecycler.setAdapter(categoryAdapter);
                    }
                    // A reopened design keeps its own backgrounds. With cardOpened the card faces
                    // come from the template picked on the search tab. Otherwise they come from
                    // the first template of the first category.
                    if (!folderName.equals("")) {
                        // A restored design already got its faces from buildCardViews in initCard,
                        // so only the loader is hidden.
                        loadingLayout.setVisibility(View.GONE);
                    } else if (AppConfig.cardOpened) {
                        // In the cardOpened branch, the face shown is DisplayUtils.downloadBitmap
                        // of the same URL, not the bitmap Glide hands back. The view's drawing
                        // cache is then copied into AppDefaults. Each face hides loadingLayout
                        // itself, so the loader disappears as soon as the first of the two
                        // finishes.
                        RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(AppConfig.selectedFrontUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        frontRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                frontImage.setImageBitmap(DisplayUtils.downloadBitmap(AppConfig.selectedFrontUrl));
                                frontImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                                loadingLayout.setVisibility(View.GONE);

                            }
                        });
                        RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(AppConfig.selectedBackUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        backRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                backImage.setImageBitmap(DisplayUtils.downloadBitmap(AppConfig.selectedBackUrl));
                                backImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // In the default branch, the request URLs come from the first template of
                        // the first category. loadFontTemplateBitmap then draws the face from that
                        // category's template list, with cardStyle and the canvas size.
                        RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(cardCategories.get(0).getCategoryList().get(0).getFontUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        frontRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                frontImage.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardStyle, canvasWidth, canvasHeight));
                                frontImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
                        // The back face repeats the front's steps with getBackUrl and
                        // loadBackFontTemplateBitmap, and stores its copy as
                        // AppDefaults.backBitmap.
                        RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(cardCategories.get(0).getCategoryList().get(0).getBackUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        backRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                backImage.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardStyle, canvasWidth, canvasHeight));
                                backImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                // The search tab's pick is for this editor only.
                AppConfig.cardOpened = false;
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // On a network or parsing failure, the faces keep what initCard drew and the
                // template list stays empty. The error is logged under the tag "TAG".
                templatesLoading.setVisibility(View.GONE);

                Toast.makeText(CreateCustomCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        });
    }

    public RelativeLayout templatesLoading;

    /**
     * The outer list of loadTemplates. It has a single row, because getItemCount is fixed at 1;
     * the row is titled with the first category's name and holds a horizontal FrameSelectedAdapter
     * over horizontalCategories. Picking a template there sets the AppConfig indexes and reloads
     * both faces.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        protected List<CardCatList> categories;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView categoryRecycler;
            public TextView moreButton, titleText;

            public CategoryViewHolder(View view) {
                super(view);
                // Looks up the row's title, its more button and the nested template list once per
                // inflated row.
                this.titleText = (TextView) view.findViewById(R.id.snapTextView);
                this.moreButton = (TextView) view.findViewById(R.id.more);
                this.categoryRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }

        public CategoryAdapter(List<CardCatList> list) {
            this.categories = list;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_adapter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, int i2) {
            // Only position 0 is ever bound, so the title is always that of the first category in
            // the list.
            final CardCatList coverList = this.categories.get(i2);
            categoryViewHolder.titleText.setText(coverList.getCategoryName());
            categoryViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Rescans the static list on each bind to set horizontalCategories. If no category is
            // named HorizontalCard, the field keeps its earlier value, possibly null, and
            // FrameSelectedAdapter receives that value.
            int size = CreateCustomCardActivity.cardCategories.size();
            for (int i = 0; i < size; i++) {
                if (CreateCustomCardActivity.cardCategories.get(i).getCategoryName().equals("HorizontalCard")) {
                    CreateCustomCardActivity.horizontalCategories = CreateCustomCardActivity.cardCategories.get(i).getCategoryList();

                }
            }
            // The callback is stored in the activity field, replaced on every bind, and handed to
            // FrameSelectedAdapter, which calls it with the position of the tapped template.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int index) {
                    // Shows the loader until a face finishes. The same index goes to front and
                    // back, so both faces always come from one template.
                    loadingLayout.setVisibility(View.VISIBLE);
                    AppConfig.selectedFrontIndex = index;
                    AppConfig.selectedBackIndex = index;
                    // loadFontTemplateBitmap and loadBackFontTemplateBitmap read the template
                    // from these two indexes.
                    AppConfig.fontCategoryIndex = index;
                    AppConfig.backCategoryIndex = index;
                    // Loads the front URL of the tapped template. Once Glide has it,
                    // loadFontTemplateBitmap draws the face from horizontalCategories with
                    // cardStyle and the canvas size, and a copy of the drawing cache becomes
                    // AppDefaults.frontBitmap.
                    RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                            .load(horizontalCategories.get(AppConfig.selectedFrontIndex).getFontUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    frontRequest.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            frontImage.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(horizontalCategories, context, cardStyle, canvasWidth, canvasHeight));
                            frontImage.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                    // The back face repeats these steps with getBackUrl and
                    // loadBackFontTemplateBitmap; either callback hides the loader.
                    RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                            .load(horizontalCategories.get(AppConfig.selectedBackIndex).getBackUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    backRequest.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            backImage.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(horizontalCategories, context, cardStyle, canvasWidth, canvasHeight));
                            backImage.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };
            FrameSelectedAdapter frameSelectedAdapter = new FrameSelectedAdapter(CreateCustomCardActivity.this, frameCallback, horizontalCategories);
            // Orientation 0 is horizontal, so the templates in the row scroll sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateCustomCardActivity.this, 0, false);
            categoryViewHolder.categoryRecycler.setLayoutManager(linearLayoutManager);
            categoryViewHolder.categoryRecycler.setAdapter(frameSelectedAdapter);


        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }


    /**
     * Panel holding the template list and two buttons, one for a plain color face and one for an
     * image face. Its constructor writes the activity's templatesRecycler and templatesLoading, so
     * it must be built before loadTemplates uses them; a second instance would repoint both fields
     * at its own views. setupTemplateViews supplies the two abstract actions.
     */
    public abstract class TemplateLayout extends RelativeLayout {
        LinearLayout contentLayout;
        RelativeLayout colorButton;
        RelativeLayout imageButton;
        Context context;
        SharedPreferences prefs;
        SharedPreferences.Editor prefsEditor;

        public abstract void onColorTemplateClick();

        public abstract void onImageTemplateClick();

        public TemplateLayout(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // The view is inflated without a parent and then added with addView. Its root's own
            // layout attributes are therefore not applied, and this RelativeLayout's default child
            // parameters are used instead.
            View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_templates_layout2_rv, null);
            this.context = context;
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            this.prefsEditor = this.prefs.edit();
            templatesRecycler = (RecyclerView) inflate.findViewById(R.id.main);
            templatesLoading = (RelativeLayout) inflate.findViewById(R.id.noload);
            this.contentLayout = (LinearLayout) inflate.findViewById(R.id.ll_templates_list);
            this.colorButton = (RelativeLayout) inflate.findViewById(R.id.rl_select_template_color);
            this.colorButton.setOnClickListener(new ColorClickListener());
            this.imageButton = (RelativeLayout) inflate.findViewById(R.id.rl_select_template_image);
            this.imageButton.setOnClickListener(new ImageClickListener());
            addView(inflate);
        }

        /**
         * Both listeners only forward the click to the abstract actions, so the panel holds no
         * activity logic.
         */
        class ImageClickListener implements View.OnClickListener {
            ImageClickListener() {
            }

            @Override
            public void onClick(View view) {
                TemplateLayout.this.onImageTemplateClick();
            }
        }

        class ColorClickListener implements View.OnClickListener {
            ColorClickListener() {
            }

            @Override
            public void onClick(View view) {
                TemplateLayout.this.onColorTemplateClick();
            }
        }
    }

    /**
     * Receives every touch on an element through the listener set in refreshItemTouchListeners. A
     * double tap on a text element (type 0) preloads the edit overlay and raises the keyboard;
     * other element types are ignored here.
     */
    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (cardItems.get(selectedIndex).getType() == 0) {
                // The default placeholder string is cleared so typing starts from empty; any other
                // text is loaded for editing.
                if (cardItems.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(cardItems.get(selectedIndex).getText());
                }
                textEditLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService("input_method")).showSoftInput(editText, 2);
            }
            // Returns the base result, but the element's touch listener ignores it and always
            // consumes the event.
            return super.onDoubleTap(motionEvent);
        }
    });

    /**
     * Wired to the on-screen back button. Unlike the hardware back key, it goes through
     * handleBack, which first closes an open panel.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            handleBack();
        }
    }

    /**
     * Switches editing to the back. currentSide 1 makes new elements join backLayout and makes
     * delete search there. The front image is made INVISIBLE rather than GONE, so it keeps its
     * place in the layout.
     */
    private void showBackSide() {
        currentSide = 1;
        frontImage.setVisibility(View.INVISIBLE);
        backImage.setVisibility(View.VISIBLE);
        frontLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showBackSide for the front. The tab indicators frontPage and backPage are set by the
     * tab listeners, not here.
     */
    private void showFrontSide() {
        currentSide = 0;
        frontImage.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.INVISIBLE);
        frontLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.GONE);
    }

    /**
     * Writes the current design through DisplayUtils.saveCardDesign off the main thread, with the
     * save dialog's spinner shown around the work. It reads savedBitmaps, so showSaveDialog must
     * have rendered both sides first; get(0) and get(1) need both entries.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voidArr) {
            // The same stamp names the design and any gallery save made in this session.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            if (savedBitmaps.size() > 0) {
                // Both sides are scaled to half the landscape screen, keeping the card's shape. On
                // a 1280 × 720 screen the arguments are 640 and 360.
                DisplayUtils.saveCardDesign(context, profileData, timestamp, DisplayUtils.scaleBitmap(savedBitmaps.get(0), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2), DisplayUtils.scaleBitmap(savedBitmaps.get(1), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2));
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work, so the spinner is
            // up before saving starts.
            loadingOverlay.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Void voidR) {
            // The interstitial is only tried when ads are enabled and a network is reachable. The
            // spinner is hidden and the toast shown right away, without waiting for the ad to
            // close.
            if (AppConfig.showAds && AdManager.getInstance().isNetworkAvailable(CreateCustomCardActivity.this)) {
                AdManager.getInstance().showInterstitial(CreateCustomCardActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            loadingOverlay.setVisibility(View.GONE);

            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "business card design saved", 0).show();
        }
    }

    /**
     * Each call starts a new task instance, because an AsyncTask can run only once.
     */
    private void saveDesign() {
        new SaveDesignTask().execute(new Void[0]);
    }

    class SaveClickListener implements View.OnClickListener {
        SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            // backPressCount is cleared, then the save dialog renders both sides and opens.
            backPressCount = 0;
            showSaveDialog();
        }
    }

    class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            // A tap on the empty card area closes every panel and clears the highlight, through
            // the default branch of showToolPanel.
            showToolPanel(-1);
        }
    }

    class HideTextEditListener implements View.OnClickListener {
        HideTextEditListener() {
        }

        @Override
        public void onClick(View view) {
            // Cancel discards the typed text, and the element keeps its old text.
            textEditLayout.setVisibility(View.GONE);
        }
    }

    class ProfileClickListener implements View.OnClickListener {
        ProfileClickListener() {
        }

        @Override
        public void onClick(View view) {
            // showProfilePicker only builds profileDialog when initCard found profiles, so this
            // size check also keeps the button away from a null builder. Each show() call creates
            // a fresh dialog from the builder.
            if (profiles.size() > 0) {
                profileDialog.show();
            }
        }
    }

    /**
     * Opens the layer list. The first call creates the adapter with the current list and selection
     * and wires drag handling through ItemMoveCallback. Later calls only pass in the current list
     * and selection, because cardItems may have been replaced, as initCard does when restoring.
     * Reorders come back through onItemsReordered.
     */
    private void setupItemsList() {
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (itemsAdapter == null) {
            itemsAdapter = new CardItemEvents(this, cardItems, selectedIndex, this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(itemsAdapter));
            itemsAdapter.attachHelper(itemTouchHelper);
            itemsRecycler.setAdapter(itemsAdapter);
            // The helper is attached after the adapter is set, so drags start on a populated list.
            itemTouchHelper.attachToRecyclerView(itemsRecycler);
            return;
        }
        itemsAdapter.updateItems(cardItems);
        itemsAdapter.setSelectedIndex(selectedIndex);
    }

    class ConfirmTextListener implements View.OnClickListener {
        ConfirmTextListener() {
        }

        @Override
        public void onClick(View view) {
            // Text is trimmed both for the check and for saving, so "  Sales  " is stored as
            // "Sales". An entry of only spaces counts as empty and leaves the overlay open with a
            // prompt.
            if (editText.getText().toString().trim().length() > 0) {
                cardItems.get(selectedIndex).setText(editText.getText().toString().trim());
                cardItems.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                textEditLayout.setVisibility(View.GONE);
                return;
            }
            DisplayUtils.showToast(context, "Enter Text");
        }
    }

    /**
     * Asks for confirmation, then removes the selected element's view from the side shown,
     * matching children by id, which equals the list index after renumbering. The entry is then
     * removed from cardItems and the rest are renumbered: deleting index 1 of three moves the old
     * index 2 to index 1, with id and tag 1. The selection goes to -1 and every panel closes,
     * since a kept index would now point at another element.
     */
    public void confirmDeleteItem() {
        new AlertDialog.Builder(context).setTitle("Delete").setMessage("Are you sure you want to delete this view?").setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = 0;
                if (currentSide == 0) {
                    while (i < frontLayout.getChildCount()) {
                        if (cardItems.get(selectedIndex).getLayout().getId() == frontLayout.getChildAt(i).getId()) {
                            frontLayout.removeViewAt(i);
                        }
                        i++;
                    }
                    frontLayout.invalidate();
                } else if (currentSide == 1) {
                    while (i < backLayout.getChildCount()) {
                        if (cardItems.get(selectedIndex).getLayout().getId() == backLayout.getChildAt(i).getId()) {
                            backLayout.removeViewAt(i);
                        }
                        i++;
                    }
                    backLayout.invalidate();
                }
                cardItems.remove(selectedIndex);
                refreshItemTouchListeners();
                selectedIndex = -1;
                highlightItem(-1);
                showToolPanel(-1);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * The back button first closes an open text or image panel. Only when neither is open does it
     * ask about leaving. Sticker pickers in symbolLayout are not part of this check.
     */
    public void handleBack() {
        if (textLayout1.getVisibility() == View.VISIBLE || textLayout2.getVisibility() == View.VISIBLE || imageLayout1.getVisibility() == View.VISIBLE || imageLayout2.getVisibility() == View.VISIBLE) {
            showToolPanel(-1);
        } else {
            if (backPressCount == 0) {
                backPressCount = 1;
            }
            showExitDialog();
        }
    }

    /**
     * Builds the single color dialog once, from initCard. The picker's drawing-cache background
     * color holds the pending choice: the wheel listener and the hex field write it, and Select
     * reads it and applies it according to colorTarget. The starting color is the last one
     * selected, kept in preferences under FontCatalog.cardColorKey, or #302e2f if none is stored.
     */
    public void setupColorDialog() {

        colorDialog = new Dialog(context);
        colorDialog.setContentView(R.layout.layout_custom_color);
        colorDialog.setTitle("Select Color");
        final HSLColorPicker colorPicker = (HSLColorPicker) colorDialog.findViewById(R.id.colorPicker);
        colorPicker.setColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));

        TextView cancelColorPicker = (TextView) colorDialog.findViewById(R.id.tv_cancel);
        TextView selectColorPicker = (TextView) colorDialog.findViewById(R.id.tv_select);
        TextView applyColor = (TextView) colorDialog.findViewById(R.id.tv_apply_color);
        final EditText colorCode = (EditText) colorDialog.findViewById(R.id.edt_color_code);


        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                colorPicker.setDrawingCacheBackgroundColor(color);
            }
        });

        selectColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes the choice synchronously, so the next editor opens its picker on
                // this color.
                prefs.edit().putInt(FontCatalog.cardColorKey, colorPicker.getDrawingCacheBackgroundColor()).commit();

                if (colorTarget == 0) {
                    if (currentSide == 0) {

                        // The front face becomes a plain color (type 0), with the color stored
                        // through setHeight. The back uses setBackType and setWidth, the same pair
                        // of setters that initCard seeds with #e8e8e8.
                        cardStyle.setFrontType(0);
                        cardStyle.setHeight(colorPicker.getDrawingCacheBackgroundColor());
                        // Shows the stored face at once. When the reload of the selected template
                        // finishes, the face is redrawn from cardStyle and stored in AppDefaults
                        // again. Without horizontalCategories the face is drawn from cardStyle at once.
                        frontImage.setImageBitmap(AppDefaults.getInstance().frontBitmap);
                        if (horizontalCategories == null) {
                            frontImage.setImageBitmap(DisplayUtils.renderFrontTemplate(context, cardStyle, canvasWidth, canvasHeight));
                        } else {
                        RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(horizontalCategories.get(AppConfig.selectedFrontIndex).getFontUrl());
                        frontRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                frontImage.setImageBitmap(DisplayUtils.renderFrontTemplate(context, cardStyle, canvasWidth, canvasHeight));
                                frontImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                            }
                        });
                        }

                    } else {
                        // The back face repeats the front's steps, storing the color through
                        // setWidth and taking the template from AppConfig.selectedBackIndex.
                        cardStyle.setBackType(0);
                        cardStyle.setWidth(colorPicker.getDrawingCacheBackgroundColor());
                        backImage.setImageBitmap(AppDefaults.getInstance().backBitmap);
                        if (horizontalCategories == null) {
                            backImage.setImageBitmap(DisplayUtils.renderBackTemplateThird(context, cardStyle, canvasWidth, canvasHeight));
                        } else {

                        RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomCardActivity.this).asBitmap()
                                .load(horizontalCategories.get(AppConfig.selectedBackIndex).getBackUrl());
                        backRequest.into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                backImage.setImageBitmap(DisplayUtils.renderBackTemplateThird(context, cardStyle, canvasWidth, canvasHeight));
                                backImage.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                            }
                        });
                        }
                    }
                } else if (colorTarget == 1) {

                    // The text color goes to both the element and its view, so it shows at once
                    // and is kept in cardItems for rendering on save.
                    cardItems.get(selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (colorTarget == 2) {
                    // Stroke and shadow colors need invalidate to redraw the outlined text, and
                    // bindTextItem reloads the text panel's controls from the element.
                    cardItems.get(selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().invalidate();
                    shadowEditor.bindTextItem(cardItems.get(selectedIndex));
                } else if (colorTarget == 3) {
                    cardItems.get(selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().invalidate();
                    shadowEditor.bindTextItem(cardItems.get(selectedIndex));
                } else if (colorTarget == 4) {
                    // Tints the selected image element by setting the color filter on both the
                    // element and its view.
                    cardItems.get(selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                }
                // Dismissing the dialog fires the dismiss listener, which empties the hex field.
                colorDialog.dismiss();
            }
        });
        applyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only input that starts with # reaches Color.parseColor. "#ff8800" moves the
                // wheel and the pending choice; "ff8800" is refused before parsing; "#12" makes
                // parseColor throw, and the catch reports it. The dialog stays open until Select
                // or cancel.
                if (colorCode.getText().toString().trim().length() > 0) {
                    try {
                        if (colorCode.getText().toString().trim().startsWith("#")) {

                            colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(colorCode.getText().toString().trim()));
                            colorPicker.setColor(Color.parseColor(colorCode.getText().toString().trim()));
                            colorCode.setText("");
                        } else {
                            DisplayUtils.showToast(context, "unkonown color code");
                        }
                    } catch (Exception e) {
                        DisplayUtils.showToast(context, "unkonown color code");
                        e.printStackTrace();
                    }
                } else {
                    DisplayUtils.showToast(context, "enter color code");
                }
            }
        });
        cancelColorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.dismiss();
            }
        });

        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                colorCode.setText("");
            }

        });
    }

    /**
     * Exit prompt that cannot be cancelled, so one of its three buttons must be chosen. Yes leaves
     * without saving and Cancel stays. Save renders both sides and writes them as PNGs the same
     * way saveCardImages does, then finishes, after an interstitial when a network is reachable.
     */
    public void showExitDialog() {
        this.exitDialog = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int type) {

                // finish is requested before the dialog is dismissed; the activity closes after
                // this click returns.
                finish();
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int type) {
                dialog.dismiss();
            }
        }).setNeutralButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int type) {
                savedBitmaps = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    // Side 0 is the front and side 1 the back. Each bitmap is
                    // FontCatalog.defaultHeight wide and defaultWidth high, and CardPreviewView
                    // draws that side's elements and face from cardItems and cardStyle at
                    // scaleFactor.
                    Bitmap cardBitmap = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth, Bitmap.Config.ARGB_8888);
                    CardPreviewView v = new CardPreviewView(context, scaleFactor, cardItems, cardStyle, i);
                    v.draw(new Canvas(cardBitmap));
                    savedBitmaps.add(cardBitmap);
                }
                if (savedBitmaps.size() > 0) {
                    BitmapListHolder bitmapHolder = new BitmapListHolder();
                    bitmapHolder.setBitmaps(savedBitmaps);
                    // Sticky events stay stored in EventBus after posting, so a screen that
                    // registers later still receives the bitmaps, the number 1 and the design.
                    // They are also read straight back here, which sets sideMode to 1 and refills
                    // savedBitmaps from the holder.
                    EventBus.getDefault().postSticky(bitmapHolder);
                    EventBus.getDefault().postSticky(1);
                    CardData2 cardData = new CardData2();
                    cardData.setElements(cardItems);
                    cardData.setSettings(cardStyle);
                    EventBus.getDefault().postSticky(cardData);
                    if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                        sideMode = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
                    }
                    savedBitmaps = new ArrayList<>();
                    if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                        savedBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
                    }
                }

                pickedUris = new ArrayList<>();
                // Two slots, one per rendered side.
                String[] allFiles = new String[2];

                // On the first save ever, FontCatalog.showBorders is switched on and the flag is
                // stored, synchronously through commit.
                if (getSharedPreferences("Pref", 0).getBoolean("isfirstrun", true)) {
                    FontCatalog.showBorders = true;
                    getSharedPreferences("Pref", 0).edit().putBoolean("isfirstrun", false).commit();
                }
                boolean saveFailed = false;
                for (int iCounter = 0; iCounter < savedBitmaps.size(); iCounter++) {
                    // File naming: with saveMode 0 and sideMode 1, as after the round trip above,
                    // the files are card_front.png and card_back.png inside a folder named by the
                    // timestamp. sideMode 0 would name the file card plus the timestamp, and share
                    // mode would name it card without the stamp.
                    if (saveMode == 0) {
                        if (timestamp.equals("")) {
                            timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                        }
                        if (sideMode == 0) {
                            fileBaseName = "card" + timestamp;
                        } else if (iCounter != 0) {
                            fileBaseName = "card_back";
                        } else {
                            fileBaseName = "card_front";
                        }
                    } else if (sideMode == 0) {
                        fileBaseName = "card";
                    } else if (iCounter != 0) {
                        fileBaseName = "card_back";
                    } else {
                        fileBaseName = "card_front";
                    }
                    try {
                        // The folder path joins the external storage root,
                        // FontCatalog.imageDownloadDir and the timestamp as plain strings. If
                        // mkdirs fails, opening the file throws, and the catch below marks the
                        // save as failed.
                        File sdCardPath = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + timestamp);
                        if (!sdCardPath.isDirectory()) {
                            sdCardPath.mkdirs();
                        }
                        File file = new File(sdCardPath, fileBaseName + ".png");
                        allFiles[iCounter] = file.toString();
                        pickedUris.add(Uri.fromFile(file));

                        OutputStream fout = new FileOutputStream(file);
                        try {
                            // PNG is lossless, so the quality argument 100 has no effect.
                            // savedFilePath ends up as the path of the last side written, the
                            // back.
                            savedBitmaps.get(iCounter).compress(Bitmap.CompressFormat.PNG, 100, fout);
                            fout.flush();
                            fout.close();
                            savedFilePath = file.getAbsolutePath();
                        } catch (Exception e) {
                            // A failure on one side still lets the other side be tried; the flag
                            // is checked once both are done.
                            saveFailed = true;
                        }
                    } catch (Exception e2) {
                        saveFailed = true;
                        e2.printStackTrace();
                    }
                }
                // On any failure the toast is shown and the activity stays open, so the user can
                // try again or leave with Yes.
                if (saveFailed) {
                    Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a network the screen closes at once; otherwise it closes only when the
                // interstitial reports that it was closed.
                if (!AdManager.getInstance().isNetworkAvailable(CreateCustomCardActivity.this)) {
                    finish();
                    dialog.dismiss();
                } else {
                    AdManager.getInstance().showInterstitial(CreateCustomCardActivity.this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {

                            finish();
                            dialog.dismiss();
                        }
                    });
                }
            }
        }).create();
        this.exitDialog.show();
    }

    /**
     * Draws the selection frame on the element at index and clears it on all others; -1 clears
     * every frame. It also reapplies each element's stored X, Y and visibility to its view, so
     * every call resyncs the views from cardItems. Both side layouts are invalidated, since
     * elements on either side may have changed.
     */
    public void highlightItem(int index) {
        for (int i = 0; i < cardItems.size(); i++) {
            RelativeLayout layout = cardItems.get(i).getLayout();
            if (i == index) {
                layout.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                layout.setBackgroundColor(Color.TRANSPARENT);
            }
            cardItems.get(i).getLayout().setX(cardItems.get(i).getPositionX());
            cardItems.get(i).getLayout().setY(cardItems.get(i).getPositionY());
            if (cardItems.get(i).isVisible()) {
                cardItems.get(i).getLayout().setVisibility(View.VISIBLE);
            } else {
                cardItems.get(i).getLayout().setVisibility(View.GONE);
            }
        }

        frontLayout.invalidate();
        backLayout.invalidate();
    }

    @Override
    public void onItemsReordered(int action, int from, int to) {
        selectedIndex = to;
        frontLayout.removeAllViews();
        backLayout.removeAllViews();
        for (CardElement item : cardItems) {
            if (item.getDepth() == 0) {
                frontLayout.addView(item.getLayout());
            } else {
                backLayout.addView(item.getLayout());
            }
        }
        refreshItemTouchListeners();
        highlightItem(selectedIndex);
    }

    @Override
    public void onItemSelected(int index) {
        // Tapping a row in the layer list selects and frames the element but opens no panel.
        selectedIndex = index;
        highlightItem(selectedIndex);
    }

    /**
     * Renumbers every element so that its z index, view id and tag equal its list index, and gives
     * each view a fresh touch listener. It must run after every add, delete or reorder: the
     * listener finds its element by reading the tag, and delete matches views by id, so stale
     * numbers would act on the wrong element.
     */
    public void refreshItemTouchListeners() {
        for (int i = 0; i < cardItems.size(); i++) {
            cardItems.get(i).setZIndex(i);
            cardItems.get(i).getLayout().setId(i);
            cardItems.get(i).getLayout().setTag(Integer.valueOf(i));
            cardItems.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The gesture detector sees each event first, so double taps are detected even
                    // while the element is being dragged.
                    CreateCustomCardActivity.this.gestureDetector.onTouchEvent(event);
                    // The tag set above is the element's list index.
                    selectedIndex = Integer.parseInt(v.getTag().toString());
                    // Every touch event, moves included, reopens the panel for the element's type
                    // (0 text, 1 image) and shows the center guide. The profile and bring-to-front
                    // buttons stay hidden until the finger lifts.
                    showToolPanel(cardItems.get(selectedIndex).getType());
                    centerLine.setVisibility(View.VISIBLE);
                    addProfileButton.setVisibility(View.GONE);
                    bringToFrontButton.setVisibility(View.GONE);
                    cardItems.get(selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);
                    RelativeLayout.LayoutParams layoutParams;
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Masking with 255 keeps only the action code: 0 is down, 1 is up and 2 is
                    // move.
                    switch (event.getAction() & 255) {
                        case 0:
                            highlightItem(selectedIndex);
                            layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // Example: a finger down at raw x 500 on an element whose left margin
                            // is 120 gives an offset of 380. Moving the finger to 560 then sets
                            // the margin to 180.
                            dragOffsetX = x - layoutParams.leftMargin;
                            dragOffsetY = y - layoutParams.topMargin;
                            break;
                        case 1:
                            centerLine.setVisibility(View.GONE);
                            bringToFrontButton.setVisibility(View.VISIBLE);
                            addProfileButton.setVisibility(View.VISIBLE);
                            // On release, the view's final X and Y become the element's stored
                            // position, which highlightItem reapplies later.
                            cardItems.get(selectedIndex).setPositionX(cardItems.get(selectedIndex).getLayout().getX());
                            cardItems.get(selectedIndex).setPositionY(cardItems.get(selectedIndex).getLayout().getY());
                            break;
                        case 2:
                            layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            // Each move rewrites all four margins: right and bottom from dimension
                            // resources, left and top from the finger position minus the grip
                            // offset.
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                            layoutParams.leftMargin = x - dragOffsetX;
                            layoutParams.topMargin = y - dragOffsetY;
                            cardItems.get(selectedIndex).getLayout().setLayoutParams(layoutParams);
                            break;
                    }
                    frontLayout.invalidate();
                    backLayout.invalidate();
                    // Consuming every event keeps the touch from reaching rootView, whose click
                    // would close the panel that was just opened.
                    return true;
                }
            });
        }
    }

    public RecyclerView templatesRecycler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code -1 is Activity.RESULT_OK. Request 1 comes from the template image button;
        // the picked bitmap is only posted as a sticky BitmapHolder event, and the face is not
        // changed here.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            Bitmap bitmapHolder = imagePicker.decodeResult(requestCode, resultCode, data);
            BitmapHolder result = new BitmapHolder();
            result.setBitmap(bitmapHolder);
            EventBus.getDefault().postSticky(result);
        } else if (requestCode == 2 && resultCode == -1 && data != null) {
            Bitmap bitmap = imagePicker.decodeResult(requestCode, resultCode, data);
            bitmap = DisplayUtils.resizeBitmapKeepAspect(bitmap, 600);
            CardElement item = stickerFactory.createCard(context, 1, bitmap);
            item.setDepth(currentSide);
            cardItems.add(item);
            selectedIndex = cardItems.size() - 1;
            if (currentSide == 0) {
                frontLayout.addView(item.getLayout());
            } else {
                backLayout.addView(item.getLayout());
            }
            // Renumbering runs before highlighting so the new view already has its id, tag and
            // touch listener.
            refreshItemTouchListeners();
            highlightItem(selectedIndex);
            showToolPanel(1);
        } else if (requestCode == 3 && data != null) {
            Bitmap photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath());
            photoBitmap = DisplayUtils.scaleBitmap(photoBitmap, FontCatalog.defaultHeight, FontCatalog.defaultWidth);
            if (photoBitmap != null) {
                if (currentSide == 0) {
                    String tempPath = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "front.jpg");
                    DisplayUtils.saveBitmapAsPng(tempPath, photoBitmap);
                    cardStyle.setFrontType(2);
                    cardStyle.setFrontImagePath(tempPath);
                    frontImage.setImageBitmap(DisplayUtils.renderFrontTemplate(context, cardStyle, canvasWidth, canvasHeight));
                } else if (currentSide == 1) {
                    String tempPath = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "back.jpg");
                    DisplayUtils.saveBitmapAsPng(tempPath, photoBitmap);
                    cardStyle.setBackType(2);
                    cardStyle.setBackImagePath(tempPath);
                    backImage.setImageBitmap(DisplayUtils.renderBackTemplateThird(context, cardStyle, canvasWidth, canvasHeight));
                }
            }
        } else if (requestCode == 4 && data != null) {
            Bitmap photoBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath());
            if (photoBitmap != null) {
                applyPhotoBitmap(photoBitmap);
            }
        }
    }

    /**
     * Replaces the selected element's image and resets its size. Scale becomes the bitmap width
     * and both size factors become 1.0, so the view is a square of that width: 400 by 400 px for a
     * 400 by 300 photo. Margins come from R.dimen.image_margin, and the image panel is rebound to
     * show the new values.
     */
    public void applyPhotoBitmap(Bitmap bitmap) {
        cardItems.get(selectedIndex).setBitmap(bitmap);
        cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        cardItems.get(selectedIndex).setScale(bitmap.getWidth());
        cardItems.get(selectedIndex).setImageHeight(1.0f);
        cardItems.get(selectedIndex).setImageWidth(1.0f);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getImageWidth() * cardItems.get(selectedIndex).getScale()), Math.round(cardItems.get(selectedIndex).getImageHeight() * cardItems.get(selectedIndex).getScale()));
        imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
        cardItems.get(selectedIndex).getImageView().setLayoutParams(imageParams);
        cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        transformEditor.bindImageItem(cardItems.get(selectedIndex));
    }

    /**
     * Switches the bottom tools to one type: 0 text, 1 image, 2 to 18 the sticker pickers, and any
     * other value closes all. The first request for a panel builds it through its setup or show
     * method, which also makes it visible and, for text and image, binds the selected element.
     * Later requests only rebind and toggle visibility. backPressCount is cleared on every call.
     */
    public void showToolPanel(int type) {
        backPressCount = 0;
        switch (type) {
            case 0:
                backIcon.setImageResource(R.drawable.ic_close);
                // setupTextTools creates shadowEditor and fontEditor together, so either both are
                // null or neither is.
                if (shadowEditor == null && fontEditor == null) {
                    setupTextTools();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    symbolLayout.setVisibility(View.GONE);

                    return;
                }
                // Binding loads the selected element's current values into the text panel's
                // controls.
                shadowEditor.bindTextItem(cardItems.get(selectedIndex));
                textLayout1.setVisibility(View.VISIBLE);
                textLayout2.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);

                return;
            case 1:
                backIcon.setImageResource(R.drawable.ic_close);
                if (transformEditor == null && fillEditor == null) {
                    setupImageTools();
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                    symbolLayout.setVisibility(View.GONE);

                    return;
                }
                // Needs a valid selectedIndex; every caller that requests type 1 has just set it.
                transformEditor.bindImageItem(cardItems.get(selectedIndex));
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);

                return;
            case 2:
                // showOnlyChild runs before the null check, so on the first request it receives
                // null, and showBackTemplates adds the new picker to symbolLayout afterwards.
                DisplayUtils.showOnlyChild(symbolLayout, emojiEditor);
                if (emojiEditor == null) {

                    showBackTemplates();
                } else {
                    symbolLayout.setVisibility(View.VISIBLE);

                }
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);

                return;
            case 3:
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
                DisplayUtils.showOnlyChild(symbolLayout, shapeEditor);
                if (shapeEditor == null) {
                    showShapeStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);

                }
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                return;
            // Cases 4 to 18 follow one pattern: show only this picker inside symbolLayout, or
            // build it on first use and hide the text and image panels.
            case 4:
                DisplayUtils.showOnlyChild(symbolLayout, borderEditor);
                if (borderEditor == null) {

                    showBorderStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);

                }
                return;
            case 5:
                DisplayUtils.showOnlyChild(symbolLayout, frameEditor);
                if (frameEditor == null) {

                    showFrameStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 6:
                DisplayUtils.showOnlyChild(symbolLayout, lineEditor);
                if (lineEditor == null) {

                    showLineStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 7:
                DisplayUtils.showOnlyChild(symbolLayout, arrowEditor);
                if (arrowEditor == null) {

                    showArrowStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;

            case 8:
                DisplayUtils.showOnlyChild(symbolLayout, bubbleEditor);
                if (bubbleEditor == null) {

                    showBubbleStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 9:
                DisplayUtils.showOnlyChild(symbolLayout, starEditor);
                if (starEditor == null) {

                    showStarStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 10:
                DisplayUtils.showOnlyChild(symbolLayout, heartEditor);
                if (heartEditor == null) {

                    showHeartStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 11:
                DisplayUtils.showOnlyChild(symbolLayout, badgeEditor);
                if (badgeEditor == null) {

                    showBadgeStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 12:
                DisplayUtils.showOnlyChild(symbolLayout, ribbonEditor);
                if (ribbonEditor == null) {

                    showRibbonStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 13:
                DisplayUtils.showOnlyChild(symbolLayout, cornerEditor);
                if (cornerEditor == null) {

                    showCornerStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 14:
                DisplayUtils.showOnlyChild(symbolLayout, humanEditor);
                if (humanEditor == null) {

                    // Type 14 is served by showArrowShapeStickers, which builds humanEditor.
                    showArrowShapeStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 15:
                DisplayUtils.showOnlyChild(symbolLayout, iconEditor);
                if (iconEditor == null) {

                    showIconStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 16:
                DisplayUtils.showOnlyChild(symbolLayout, flagEditor);
                if (flagEditor == null) {

                    showFlagStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 17:
                DisplayUtils.showOnlyChild(symbolLayout, logoEditor);
                if (logoEditor == null) {

                    showLogoStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;
            case 18:
                DisplayUtils.showOnlyChild(symbolLayout, signEditor);
                if (signEditor == null) {

                    showSignStickers();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }
                return;

            default:
                // The default branch restores the back-arrow icon, hides every panel and clears
                // the selection frame; selectedIndex itself is left unchanged.
                backIcon.setImageResource(R.drawable.ic_arrow_back2);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);
                highlightItem(-1);
                return;
        }
    }

    /**
     * Builds the two image panels once. Every callback acts on cardItems.get(selectedIndex) and
     * updates the element's stored values and its view together, so the card on screen and the
     * saved data agree.
     */
    public void setupImageTools() {
        transformEditor = new ImageAdjustView(context, null) {
            @Override
            public void alignHorizontalCenter() {
                // Measures the layout with width at most canvasWidth and unspecified height, then
                // centers it. On a 720 px canvas, a 201 px wide element gets x = 360 - 100 = 260,
                // since integer division drops the half pixel.
                cardItems.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
                cardItems.get(selectedIndex).setPositionX((float) ((canvasWidth / 2) - (cardItems.get(selectedIndex).getLayout().getMeasuredWidth() / 2)));
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void alignVerticalCenter() {
                // Uses the same measuring, centered on canvasHeight: a 405 px canvas and a 90 px
                // tall element give y = 202 - 45 = 157.
                cardItems.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
                cardItems.get(selectedIndex).setPositionY((float) ((canvasHeight / 2) - (cardItems.get(selectedIndex).getLayout().getMeasuredHeight() / 2)));
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void crop() {
                // The current bitmap is posted as a sticky BitmapHolder before cropping starts.
                // tempPhotoFile goes to startCrop and is the file that the request 4 branch of
                // onActivityResult reads.
                BitmapHolder holder = new BitmapHolder();
                holder.setBitmap(cardItems.get(selectedIndex).getBitmap());
                EventBus.getDefault().postSticky(holder);
                imagePicker.startCrop(tempPhotoFile);
            }

            @Override
            public void decreaseSize() {
                // Shrinks by 5 only while scale is at least 6, so scale never drops below 1. With
                // factors of 1.0 and scale 100, the view becomes 95 by 95 and scale becomes 95.
                if (cardItems.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getImageWidth() * cardItems.get(selectedIndex).getScale()) - 5, Math.round(cardItems.get(selectedIndex).getImageHeight() * cardItems.get(selectedIndex).getScale()) - 5);
                    imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardItems.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                    cardItems.get(selectedIndex).setScale(cardItems.get(selectedIndex).getScale() - 5);
                    transformEditor.bindImageItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void setFlippedImage(Bitmap bitmap) {
                // The bitmap is swapped in place, size and scale are kept, and the panel receives
                // the element through setImageItem.
                cardItems.get(selectedIndex).setBitmap(bitmap);
                cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                transformEditor.setImageItem(cardItems.get(selectedIndex));
            }

            @Override
            public void increaseSize() {
                // Grows by 5 only while scale is at most 595, so scale never passes 600.
                if (cardItems.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getImageWidth() * cardItems.get(selectedIndex).getScale()) + 5, Math.round(cardItems.get(selectedIndex).getImageHeight() * cardItems.get(selectedIndex).getScale()) + 5);
                    imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardItems.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                    cardItems.get(selectedIndex).setScale(cardItems.get(selectedIndex).getScale() + 5);
                    transformEditor.bindImageItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void moveBottom() {
                // The arrow buttons move the element 5 px per press, updating the stored position
                // first and the view second; y grows downward.
                cardItems.get(selectedIndex).setPositionY(cardItems.get(selectedIndex).getPositionY() + 5.0f);
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveLeft() {
                cardItems.get(selectedIndex).setPositionX(cardItems.get(selectedIndex).getPositionX() - 5.0f);
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveRight() {

                cardItems.get(selectedIndex).setPositionX(cardItems.get(selectedIndex).getPositionX() + 5.0f);
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveTop() {
                cardItems.get(selectedIndex).setPositionY(cardItems.get(selectedIndex).getPositionY() - 5.0f);
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void setOpacity(int value) {
                // Opacity is a percentage: 40 becomes an alpha of 0.4 on the image view.
                cardItems.get(selectedIndex).setOpacity(value);
                cardItems.get(selectedIndex).getImageView().setAlpha(((float) value) / 100.0f);
            }

            @Override
            public void removeImage() {
                // Removing an image goes through the same confirmation as removing text.
                confirmDeleteItem();
            }

            @Override
            public void setRotatedImage(Bitmap bitmap) {
                // The size factors are read before setBitmap and written back after it, so the
                // rotated bitmap keeps the same box: width factor times scale by height factor
                // times scale.
                float imageWidth = cardItems.get(selectedIndex).getImageWidth();
                float imageHeight = cardItems.get(selectedIndex).getImageHeight();
                cardItems.get(selectedIndex).setBitmap(bitmap);
                cardItems.get(selectedIndex).setImageHeight(imageHeight);
                cardItems.get(selectedIndex).setImageWidth(imageWidth);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getImageWidth() * cardItems.get(selectedIndex).getScale()), Math.round(cardItems.get(selectedIndex).getImageHeight() * cardItems.get(selectedIndex).getScale()));
                imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardItems.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                transformEditor.setImageItem(cardItems.get(selectedIndex));
            }

            @Override
            public void setRotation(int value) {
                // Rotation applies to the whole element layout, selection frame included, and is
                // stored on the element.
                cardItems.get(selectedIndex).getLayout().setRotation((float) value);
                cardItems.get(selectedIndex).setRotation((float) value);
            }

            @Override
            public void setSize(int value) {
                // The slider value becomes the scale directly: a width factor of 0.75 and a value
                // of 200 give a 150 px wide view.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getImageWidth() * ((float) value)), Math.round(cardItems.get(selectedIndex).getImageHeight() * ((float) value)));
                imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardItems.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                cardItems.get(selectedIndex).setScale(value);
            }
        };
        imageLayout1.addView(transformEditor);

        fillEditor = new PhoneSymbolPickerView(context, null) {
            @Override
            public void onFilterClicked() {
                // The color filter goes through the shared color dialog with target 4.
                colorTarget = 4;
                colorDialog.show();
            }

            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                // A picked symbol becomes a new image element on the side shown; it is selected
                // and the image panel opens for it.
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(1);
            }
        };
        imageLayout2.addView(fillEditor);
        imageLayout1.setVisibility(View.VISIBLE);
        imageLayout2.setVisibility(View.VISIBLE);
        // Binds the element whose selection made showToolPanel request this panel.
        transformEditor.bindImageItem(cardItems.get(selectedIndex));
    }

    /**
     * Builds the type 2 picker. Unlike the other pickers, a pick here switches to the image panel
     * for the new element instead of keeping the picker open.
     */
    public void showBackTemplates() {
        emojiEditor = new PhoneSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(1);
            }
        };
        symbolLayout.addView(emojiEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 10 picker. After a pick it calls showToolPanel(10) again, which now finds heartEditor
     * built and only brings it forward, so several stickers can be added in a row.
     */
    public void showHeartStickers() {
        heartEditor = new BusinessSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                // The new element is last in the list, so it is drawn over everything on its side
                // and becomes the selection.
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(10);
            }
        };
        symbolLayout.addView(heartEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 11 picker, answering through onStickerSelected; it requests panel 11 again after each
     * pick, so it stays open.
     */
    public void showBadgeStickers() {
        badgeEditor = new ColorfulSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(11);
            }
        };
        symbolLayout.addView(badgeEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 12 picker; requests panel 12 again after each pick.
     */
    public void showRibbonStickers() {
        ribbonEditor = new FashionSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(12);
            }
        };
        symbolLayout.addView(ribbonEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 13 picker; requests panel 13 again after each pick.
     */
    public void showCornerStickers() {
        cornerEditor = new GodSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(13);
            }
        };
        symbolLayout.addView(cornerEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 14 picker built into humanEditor; requests panel 14 again after each pick.
     */
    public void showArrowShapeStickers() {
        humanEditor = new HumanSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(14);
            }
        };
        symbolLayout.addView(humanEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 15 picker; requests panel 15 again after each pick.
     */
    public void showIconStickers() {
        iconEditor = new IconicSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(15);
            }
        };
        symbolLayout.addView(iconEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 16 picker; requests panel 16 again after each pick.
     */
    public void showFlagStickers() {
        flagEditor = new LifestyleSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(16);
            }
        };
        symbolLayout.addView(flagEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 17 picker, answering through onBitmapSelected; requests panel 17 again after each pick.
     */
    public void showLogoStickers() {
        logoEditor = new NatureStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(17);
            }
        };
        symbolLayout.addView(logoEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 18 picker; requests panel 18 again after each pick.
     */
    public void showSignStickers() {
        signEditor = new SportsStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(18);
            }
        };
        symbolLayout.addView(signEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 3 picker; requests panel 3 again after each pick, which also notifies the layer list
     * when it exists.
     */
    public void showShapeStickers() {
        shapeEditor = new AddressStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(3);
            }
        };
        symbolLayout.addView(shapeEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 4 picker, which is also the panel opened after a saved design is restored; requests
     * panel 4 again after each pick.
     */
    public void showBorderStickers() {
        borderEditor = new EmailStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(4);
            }
        };
        symbolLayout.addView(borderEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 5 picker; requests panel 5 again after each pick.
     */
    public void showFrameStickers() {
        frameEditor = new WebStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(5);
            }
        };
        symbolLayout.addView(frameEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 6 picker; requests panel 6 again after each pick.
     */
    public void showLineStickers() {
        lineEditor = new SymbolStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(6);
            }
        };
        symbolLayout.addView(lineEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 7 picker, answering through onSymbolPicked; requests panel 7 again after each pick.
     */
    public void showArrowStickers() {
        arrowEditor = new AlphabetSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(7);
            }
        };
        symbolLayout.addView(arrowEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 8 picker; requests panel 8 again after each pick.
     */
    public void showBubbleStickers() {
        bubbleEditor = new AnimalSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(8);
            }
        };
        symbolLayout.addView(bubbleEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 9 picker; requests panel 9 again after each pick.
     */
    public void showStarStickers() {
        starEditor = new ArtSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement item = stickerFactory.createCard(context, 1, bitmap);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(9);
            }
        };
        symbolLayout.addView(starEditor);
        symbolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the two fixed panel slots. The element bar's callbacks map to panel types, add text or
     * images, and switch sides. The template panel's color and image buttons open the color dialog
     * with target 0 and the image picker with request 1.
     */
    public void setupTemplateViews() {
        templatesLayout1.addView(new TemplateCategoryView(context, null) {
            @Override
            public void addImage() {
                // Request 2 returns to onActivityResult, which adds the picked image as a new
                // element.
                imagePicker.pickImage(2);
            }

            @Override
            public void addSymbol() {
                showToolPanel(2);
            }

            @Override
            public void showColorful() {
                showToolPanel(11);
            }

            @Override
            public void showFashion() {
                showToolPanel(12);
            }

            @Override
            public void showGod() {
                showToolPanel(13);
            }

            @Override
            public void showHuman() {
                showToolPanel(14);
            }

            @Override
            public void showIconic() {
                showToolPanel(15);
            }

            @Override
            public void showLifestyle() {
                showToolPanel(16);
            }

            @Override
            public void showNature() {
                showToolPanel(17);
            }

            @Override
            public void showSport() {
                showToolPanel(18);
            }

            @Override
            public void addSymbol2() {
                showToolPanel(3);
            }

            @Override
            public void addSymbol3() {
                showToolPanel(4);
            }

            @Override
            public void addSymbol4() {
                showToolPanel(5);
            }

            @Override
            public void addSymbol5() {
                showToolPanel(6);
            }

            @Override
            public void showAlphabet() {
                showToolPanel(7);
            }

            @Override
            public void showAnimal() {
                showToolPanel(8);
            }

            @Override
            public void showArt() {
                showToolPanel(9);
            }

            @Override
            public void showBusiness() {
                showToolPanel(10);
            }

            @Override
            public void addText() {
                // A text element is created with type 0 and no bitmap, added on top of the side
                // shown, and opened in the text panel.
                CardElement item = stickerFactory.createCard(context, 0, null);
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(0);
            }

            @Override
            public void showBackTab() {
                // Same effect as showBackSide, except that the tab indicators frontPage and
                // backPage are not changed.
                currentSide = 1;
                frontImage.setVisibility(View.INVISIBLE);
                backImage.setVisibility(View.VISIBLE);
                frontLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void showFrontTab() {
                currentSide = 0;
                frontImage.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.INVISIBLE);
                frontLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
            }
        });
        templatesLayout2.addView(new TemplateLayout(context, null) {
            @Override
            public void onColorTemplateClick() {
                colorTarget = 0;
                colorDialog.show();
            }

            @Override
            public void onImageTemplateClick() {
                imagePicker.pickImage(1);
            }
        });
    }

    /**
     * Builds the two text panels once and binds the selected element. Every callback edits
     * cardItems.get(selectedIndex), writing the element first and its OutlinedTextView second, and
     * calls invalidate where only the drawing changes.
     */
    public void setupTextTools() {
        shadowEditor = new TextEditorPanel(context, null) {
            @Override
            public void onShadowToggled(boolean enabled) {
                // Turning the shadow on pushes the stored width and color to the view. Turning it
                // off only clears the flag, so width and color are kept for the next time it is
                // enabled.
                cardItems.get(selectedIndex).setShadowed(enabled);
                if (enabled) {
                    cardItems.get(selectedIndex).getTextView().setShadow(enabled);
                    cardItems.get(selectedIndex).getTextView().setShadowWidth((int) cardItems.get(selectedIndex).getShadowWidth());
                    cardItems.get(selectedIndex).getTextView().setShadowColor(cardItems.get(selectedIndex).getShadowColor());
                } else {
                    cardItems.get(selectedIndex).getTextView().setShadow(false);
                }
                cardItems.get(selectedIndex).getTextView().invalidate();
                shadowEditor.bindTextItem(cardItems.get(selectedIndex));
            }

            @Override
            public void openStrokeColorPicker() {
                colorTarget = 2;
                colorDialog.show();
            }

            @Override
            public void onStrokeToggled(boolean enabled) {
                // Stroke works the same way: enabling it reapplies the stored color and width
                // before switching it on, and disabling keeps both values.
                cardItems.get(selectedIndex).setStroked(enabled);
                OutlinedTextView textView = cardItems.get(selectedIndex).getTextView();
                if (enabled) {
                    textView.setStrokeColor(cardItems.get(selectedIndex).getStrokeColor());
                    cardItems.get(selectedIndex).getTextView().setStrokeWidth(cardItems.get(selectedIndex).getStrokeWidth());
                    textView = cardItems.get(selectedIndex).getTextView();
                }
                textView.setStroke(enabled);
                cardItems.get(selectedIndex).getTextView().invalidate();
                shadowEditor.bindTextItem(cardItems.get(selectedIndex));
            }

            @Override
            public void onThicknessChanged(int value) {
                // Thickness is stored and applied at once, and the view redraws with the new
                // stroke width.
                cardItems.get(selectedIndex).setStrokeWidth(value);
                cardItems.get(selectedIndex).getTextView().setStrokeWidth(cardItems.get(selectedIndex).getStrokeWidth());
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void alignHorizontalCenter() {
                cardItems.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
                cardItems.get(selectedIndex).setPositionX((float) ((canvasWidth / 2) - (cardItems.get(selectedIndex).getLayout().getMeasuredWidth() / 2)));
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void onFontSizeChanged(int value) {
                cardItems.get(selectedIndex).setTextSize(value);
                cardItems.get(selectedIndex).getTextView().setTextSize(cardItems.get(selectedIndex).getTextSize());
            }

            @Override
            public void alignVerticalCenter() {
                cardItems.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, 0));
                cardItems.get(selectedIndex).setPositionY((float) ((canvasHeight / 2) - (cardItems.get(selectedIndex).getLayout().getMeasuredHeight() / 2)));
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void decreaseFontSize() {
                // Font size moves in steps of 1 between 4 and 200, and the panel is rebound so its
                // readout follows.
                if (cardItems.get(selectedIndex).getTextSize() > 4) {
                    cardItems.get(selectedIndex).setTextSize(cardItems.get(selectedIndex).getTextSize() - 1);
                    cardItems.get(selectedIndex).getTextView().setTextSize(cardItems.get(selectedIndex).getTextSize());
                    shadowEditor.bindTextItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void increaseFontSize() {
                if (cardItems.get(selectedIndex).getTextSize() < 200) {
                    cardItems.get(selectedIndex).setTextSize(cardItems.get(selectedIndex).getTextSize() + 1);
                    cardItems.get(selectedIndex).getTextView().setTextSize(cardItems.get(selectedIndex).getTextSize());
                    shadowEditor.bindTextItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void alignText(int gravity) {
                cardItems.get(selectedIndex).setGravity(gravity);
                cardItems.get(selectedIndex).getTextView().setGravity(gravity);
            }

            @Override
            public void toggleUnderline() {
                TextView textView;
                int paintFlags;
                // 8 is Paint.UNDERLINE_TEXT_FLAG; it is cleared or set on the view's paint flags
                // as the element's underline state flips.
                if (cardItems.get(selectedIndex).isUnderlined()) {
                    cardItems.get(selectedIndex).setUnderlined(false);
                    textView = cardItems.get(selectedIndex).getTextView();
                    paintFlags = cardItems.get(selectedIndex).getTextView().getPaintFlags() & ~8;
                } else {
                    cardItems.get(selectedIndex).setUnderlined(true);
                    textView = cardItems.get(selectedIndex).getTextView();
                    paintFlags = cardItems.get(selectedIndex).getTextView().getPaintFlags() | 8;
                }
                textView.setPaintFlags(paintFlags);
            }

            @Override
            public void duplicateLayer() {
                // ElementCopier makes a new element from the selected one. It is placed on the
                // side shown at the top of the list, selected, and opened in the panel for its
                // type.
                CardElement item = new ElementCopier().copyElement(context, cardItems.get(selectedIndex));
                item.setDepth(currentSide);
                cardItems.add(item);
                selectedIndex = cardItems.size() - 1;
                if (currentSide == 0) {
                    frontLayout.addView(item.getLayout());
                } else {
                    backLayout.addView(item.getLayout());
                }
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showToolPanel(item.getType());
            }

            @Override
            public void editText() {
                // Same preparation as a double tap: the default text is cleared, any other text is
                // preloaded, and the keyboard is raised.
                if (cardItems.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(cardItems.get(selectedIndex).getText());
                }
                textEditLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                ((InputMethodManager) CreateCustomCardActivity.this.getSystemService("input_method")).showSoftInput(editText, 2);
            }

            @Override
            public void moveBottom() {
                // Text moves in 5 px steps, exactly like the image panel's arrows.
                cardItems.get(selectedIndex).setPositionY(cardItems.get(selectedIndex).getPositionY() + 5.0f);
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveLeft() {
                cardItems.get(selectedIndex).setPositionX(cardItems.get(selectedIndex).getPositionX() - 5.0f);
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveRight() {
                cardItems.get(selectedIndex).setPositionX(cardItems.get(selectedIndex).getPositionX() + 5.0f);
                cardItems.get(selectedIndex).getLayout().setX(cardItems.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveTop() {
                cardItems.get(selectedIndex).setPositionY(cardItems.get(selectedIndex).getPositionY() - 5.0f);
                cardItems.get(selectedIndex).getLayout().setY(cardItems.get(selectedIndex).getPositionY());
            }

            @Override
            public void onOpacityChanged(int value) {
                // Opacity is a percentage mapped to alpha, so 75 becomes 0.75 on the text view.
                cardItems.get(selectedIndex).setOpacity(value);
                cardItems.get(selectedIndex).getTextView().setAlpha(((float) value) / 100.0f);
            }

            @Override
            public void removeText() {
                confirmDeleteItem();
            }

            @Override
            public void onRotateChanged(int value) {
                // Rotates the whole text layout, frame included, and stores the angle on the
                // element.
                cardItems.get(selectedIndex).getLayout().setRotation((float) value);
                cardItems.get(selectedIndex).setRotation((float) value);
            }

            @Override
            public void openShadowColorPicker() {
                colorTarget = 3;
                colorDialog.show();
            }

            @Override
            public void onShadowRadiusChanged(int value) {
                // The shadow radius and the x and y offsets are stored on the element, applied to
                // the view, and then redrawn.
                cardItems.get(selectedIndex).setShadowWidth(value);
                cardItems.get(selectedIndex).getTextView().setShadowWidth(value);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowXChanged(int value) {
                cardItems.get(selectedIndex).setShadowX(value);
                cardItems.get(selectedIndex).getTextView().setShadowX(value);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowYChanged(int value) {
                cardItems.get(selectedIndex).setShadowY(value);
                cardItems.get(selectedIndex).getTextView().setShadowY(value);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }
        };
        textLayout1.addView(shadowEditor);
        textLayout1.setVisibility(View.VISIBLE);

        fontEditor = new FontColorPanel(context, null) {
            @Override
            public void onTextColorSelected(int color) {
                // Swatch colors are applied directly; the custom color button instead opens the
                // dialog with target 1.
                cardItems.get(selectedIndex).setTextColor(color);
                cardItems.get(selectedIndex).getTextView().setTextColor(color);
            }

            @Override
            public void openTextColorPicker() {
                colorTarget = 1;
                colorDialog.show();
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFontSelected(int fontIndex) {
                Typeface font;
                // Font 0 is the platform default, 1 is its bold form, and any other index loads
                // "fonts/" plus FontCatalog.allFontFiles at that index from the assets;
                // createFromAsset throws if that asset is missing.
                if (fontIndex == 0) {
                    font = Typeface.DEFAULT;
                } else if (fontIndex == 1) {
                    font = Typeface.DEFAULT_BOLD;
                } else {
                    font = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.allFontFiles[fontIndex]);
                }
                // The typeface and its index are both stored, then the layer list is notified so
                // its rows rebind.
                cardItems.get(selectedIndex).setTypeface(font);
                cardItems.get(selectedIndex).setFontIndex(fontIndex);
                cardItems.get(selectedIndex).getTextView().setTypeface(font);
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }
        };
        textLayout2.addView(fontEditor);
        textLayout2.setVisibility(View.VISIBLE);
        // Only the first text panel is bound here; the font panel has no bind call.
        shadowEditor.bindTextItem(cardItems.get(selectedIndex));
    }

    /**
     * The system back key always asks about leaving, even with a panel open, while the on-screen
     * back button closes panels first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: context comes before preferences and dialogs, and tempPhotoFile
        // before ImagePicker reads its path. The canvas size and folderName are set before
        // initCard sizes rootView and restores a design, and every view lookup also happens before
        // initCard.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_custom_card);
        context = this;

        handler = new Handler();
        loadingLayout = (RelativeLayout) findViewById(R.id.gif1);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        profileStore = new ProfileDatabase(context);
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // Falls back to the app's files directory when external storage is not mounted.
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(), photoFileName);
            }
            else {
                tempPhotoFile = new File(getFilesDir(), photoFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, tempPhotoFile.getAbsolutePath());
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The editing canvas keeps the screen's shape, at 78% of it in each direction or less, so
        // that it fits left of the panels' column. Example: a 1280 × 720 screen with a 560 px
        // column gives 720 × 405.
        double part = Math.min(0.78d, 1d - getResources().getDimension(R.dimen.editor_panels_width) / displayMetrics.widthPixels);
        canvasWidth = (int) (((double) displayMetrics.widthPixels) * part);
        canvasHeight = (int) (((double) displayMetrics.heightPixels) * part);
        // scaleFactor depends on canvasWidth, so it is computed right after it.
        this.scaleFactor = ((float) FontCatalog.defaultHeight) / ((float) canvasWidth);
        // A design folder name passed in the intent switches initCard to restore mode.
        if (getIntent().hasExtra("folder")) {
            folderName = getIntent().getStringExtra("folder");
        }
        centerLine = (RelativeLayout) findViewById(R.id.rl_center_line);
        textEditLayout = (RelativeLayout) findViewById(R.id.rl_edit_text_view);
        frontLayout = (RelativeLayout) findViewById(R.id.rl_front_view);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back_view);
        templatesLayout1 = (RelativeLayout) findViewById(R.id.rl_templates_layout1);
        templatesLayout2 = (RelativeLayout) findViewById(R.id.rl_templates_layout2);
        textLayout1 = (RelativeLayout) findViewById(R.id.rl_text_layout1);
        textLayout2 = (RelativeLayout) findViewById(R.id.rl_text_layout2);
        imageLayout1 = (RelativeLayout) findViewById(R.id.rl_image_layout1);
        imageLayout2 = (RelativeLayout) findViewById(R.id.rl_image_layout2);
        symbolLayout = (RelativeLayout) findViewById(R.id.rl_symbol_list);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        editText = (EditText) findViewById(R.id.edt_view);
        frontImage = (ImageView) findViewById(R.id.iv_template_front);
        backImage = (ImageView) findViewById(R.id.iv_template_back);



        updateTextButton = (TextView) findViewById(R.id.tv_update_text);
        updateTextButton.setOnClickListener(new ConfirmTextListener());
        cancelUpdateText = (TextView) findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new HideTextEditListener());
        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        // A tap on the card's empty area closes the panels; touches on elements are consumed
        // before they reach it.
        rootView.setOnClickListener(new CloseClickListener());
        saveCardButton = (RelativeLayout) findViewById(R.id.rl_save_card);
        saveCardButton.setOnClickListener(new SaveClickListener());
        itemsLayout = (RelativeLayout) findViewById(R.id.rl_items);
        itemsRecycler = (RecyclerView) findViewById(R.id.rv_items);
        bringToFrontButton = (RelativeLayout) findViewById(R.id.iv_bring_to_front);
        // Opens the layer list over the editor and builds or refreshes its adapter.
        bringToFrontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                itemsLayout.setVisibility(View.VISIBLE);
                setupItemsList();
            }
        });
        closeItemsButton = (ImageView) findViewById(R.id.iv_close_items);
        closeItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemsLayout.setVisibility(View.GONE);
            }
        });
        addProfileButton = (RelativeLayout) findViewById(R.id.rl_add_profile_data);
        addProfileButton.setOnClickListener(new ProfileClickListener());
        frontPage = findViewById(R.id.vw_front);
        frontPage.setVisibility(View.VISIBLE);
        backPage = findViewById(R.id.vw_back);
        backPage.setVisibility(View.INVISIBLE);
        frontTab = (RelativeLayout) findViewById(R.id.tv_front);
        // The front and back tabs toggle the indicator views frontPage and backPage and switch the
        // side being edited.
        frontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                int sdkInt = Build.VERSION.SDK_INT;
                frontPage.setVisibility(View.VISIBLE);
                backPage.setVisibility(View.GONE);
                showFrontSide();
            }
        });
        backTab = (RelativeLayout) findViewById(R.id.tv_back);
        backTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkInt = Build.VERSION.SDK_INT;
                frontPage.setVisibility(View.GONE);
                backPage.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        backButton.setOnClickListener(new BackClickListener());



        initCard();
        typefaceRegular = FontCatalog.loadDefaultFont(this);
        typefaceBold = FontCatalog.loadFallbackFont(this);

        loadTemplates();

    }

    /**
     * Clears FontCatalog.tempDir, which holds this session's front.jpg and back.jpg face photos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisplayUtils.deleteFilesInDir(FontCatalog.tempDir);
    }

    /**
     * Resets the card to two plain faces in #e8e8e8, sizes and lays out rootView, and draws both
     * faces. It then builds the template panels and the color dialog, restores a saved design if
     * folderName is set, and finally loads the saved profiles.
     */
    public void initCard() {
        stickerFactory = new CardBuilder();
        cardStyle = new CardSettings();
        selectedCategory = new CategoryList();
        cardStyle.setFrontType(0);
        cardStyle.setBackType(0);
        cardStyle.setHeight(Color.parseColor("#e8e8e8"));
        cardStyle.setWidth(Color.parseColor("#e8e8e8"));
        // rootView gets the canvas size computed in onCreate, so the faces and elements share one
        // coordinate space with the center-align actions.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(canvasWidth, canvasHeight));
        // Lays the card out at once, so the face images can be copied from their drawing cache
        // even when a template arrives before the window's first layout pass.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvasHeight, View.MeasureSpec.EXACTLY));
        rootView.layout(0, 0, canvasWidth, canvasHeight);
        // The faces are drawn from cardStyle now; loadTemplates may replace them later.
        frontImage.setImageBitmap(DisplayUtils.renderFrontTemplate(context, cardStyle, canvasWidth, canvasHeight));
        backImage.setImageBitmap(DisplayUtils.renderBackTemplateThird(context, cardStyle, canvasWidth, canvasHeight));
        setupTemplateViews();
        setupColorDialog();
        // Restore a previously saved design from its folder
        if (!folderName.equals("")) {
            // The saved design is carddata.json inside the folder under
            // FontCatalog.designDownloadDir, and it is parsed into elements and settings.
            File file = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.designDownloadDir + folderName + "/carddata.json");
            new CardData2();
            CardData2 savedData = DisplayUtils.parseCardJson(context, DisplayUtils.readTextFile(file.getAbsolutePath()));
            cardItems = new ArrayList<>();
            cardItems.addAll(savedData.getElements());
            cardStyle = new CardSettings();
            cardStyle = savedData.getSettings();
            profileData = new CardData2();
            // buildCardViews adds the views to both side layouts and the face images and returns
            // the design it built. Its elements and settings then replace cardItems and cardStyle,
            // so the list holds the very entries whose views are on screen.
            profileData = DisplayUtils.buildCardViews(context, frontLayout, backLayout, frontImage, backImage, cardStyle, cardItems);
            cardItems = new ArrayList<>();
            cardItems.addAll(profileData.getElements());
            cardStyle = new CardSettings();
            cardStyle = profileData.getSettings();
            frontLayout.invalidate();
            backLayout.invalidate();
            // Renumbering gives the restored views their ids, tags and touch listeners; the type 4
            // picker is then opened.
            refreshItemTouchListeners();
            showToolPanel(4);
        }
        // Profiles come from the local ProfileDatabase. If any exist, the profile button is shown
        // and its chooser is prepared but not opened.
        profiles = new ArrayList<>();
        profiles.addAll(profileStore.getAllProfiles());
        if (profiles.size() > 0) {
            addProfileButton.setVisibility(View.VISIBLE);
            showProfilePicker();
        }
    }


    /**
     * Sends the given PNG URIs in one SEND_MULTIPLE intent, with the app name as subject and
     * FontCatalog.shareMessage as text.
     */
    public void shareCards(ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
        intent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(1);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // The file URIs may leave the app, as the save screens allow.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startActivity(intent);
    }

    /**
     * Writes savedBitmaps, as rendered by showSaveDialog, to PNG files under
     * FontCatalog.imageDownloadDir, then either announces them to the gallery or shares them,
     * according to saveMode. After showSaveDialog sideMode is 1, so in gallery mode the files are
     * card_front.png and card_back.png in a folder named by the timestamp.
     */
    public void saveCardImages() {
        pickedUris = new ArrayList<>();
        // One slot per rendered side; the array is later passed to the media scanner.
        String[] allFiles = new String[savedBitmaps.size()];
        boolean saveFailed = false;

        if (getSharedPreferences("Pref", 0).getBoolean("isfirstrun", true)) {
            FontCatalog.showBorders = true;
            getSharedPreferences("Pref", 0).edit().putBoolean("isfirstrun", false).commit();
        }
        for (int iCounter = 0; iCounter < savedBitmaps.size(); iCounter++) {
            if (saveMode == 0) {
                if (timestamp.equals("")) {
                    timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (sideMode == 0) {
                    fileBaseName = "card" + timestamp;
                } else if (iCounter != 0) {
                    fileBaseName = "card_back";
                } else {
                    fileBaseName = "card_front";
                }
            } else if (sideMode == 0) {
                fileBaseName = "card";
            } else if (iCounter != 0) {
                fileBaseName = "card_back";
            } else {
                fileBaseName = "card_front";
            }
            try {
                File sdCardPath = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + timestamp);
                if (!sdCardPath.isDirectory()) {
                    sdCardPath.mkdirs();
                }
                File file = new File(sdCardPath, fileBaseName + ".png");
                allFiles[iCounter] = file.toString();
                pickedUris.add(Uri.fromFile(file));

                OutputStream fout = new FileOutputStream(file);
                try {
                    savedBitmaps.get(iCounter).compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                    fout.close();
                    savedFilePath = file.getAbsolutePath();
                } catch (Exception e) {
                    saveFailed = true;
                }
            } catch (Exception e2) {
                saveFailed = true;
                e2.printStackTrace();
            }
        }
        // A side that fails is flagged and the loop moves on to the next; the failure toast then
        // replaces both the gallery step and the share step.
        if (saveFailed) {
            Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // In gallery mode, the toast and the media scan start at once, while SaveViewActivity
        // opens only after the interstitial closes, with AppConfig.saveFeedback started first.
        if (saveMode == 0) {
            AdManager.getInstance().showInterstitial(CreateCustomCardActivity.this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {

                    AppConfig.saveFeedback.start();

                    Intent intent = new Intent(CreateCustomCardActivity.this, SaveViewActivity.class);
                    startActivity(intent);
                }
            });
            Toast.makeText(context, "business card saved in gallery", 0).show();
            // Scanning registers the new files with the media store so gallery apps list them.
            MediaScannerConnection.scanFile(this.context, allFiles, null, new ScanCompletedListener());
            return;
        }
        // In share mode, the written files go straight to the share sheet.
        shareCards(pickedUris);
    }


    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanCompletedListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Opens the save dialog, which back and outside taps cannot cancel; only its close button
     * does. Before showing, it renders both sides into savedBitmaps, posts them with the design as
     * sticky events and reads them back, so all three actions work on this snapshot. Save design
     * runs SaveDesignTask, save card writes PNGs for the gallery, and share asks for storage
     * permissions first.
     */
    public void showSaveDialog() {
        final View deleteDialogView = getLayoutInflater().inflate(R.layout.save_dialog, null);
        final Dialog dialogBuilder = new Dialog(this, R.style.DialogTheme);
        dialogBuilder.requestWindowFeature(1);
        dialogBuilder.setContentView(deleteDialogView);
        // The window background is transparent, so only the dialog layout's own shapes show.
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setSystemUiVisibility(3846);
        dialogBuilder.setCancelable(false);

        ImageView side1 = (HorizontalCardView) dialogBuilder.findViewById(R.id.iv_side1);
        ImageView side2 = (HorizontalCardView) dialogBuilder.findViewById(R.id.iv_side2);
        ImageView closeSaveDialog = (ImageView) dialogBuilder.findViewById(R.id.close);
        final LinearLayout saveDesign = (LinearLayout) dialogBuilder.findViewById(R.id.ll_save_design);
        final LinearLayout saveCard = (LinearLayout) dialogBuilder.findViewById(R.id.ll_save_card);
        final LinearLayout shareCard = (LinearLayout) dialogBuilder.findViewById(R.id.ll_share_card);
        final TextView title1 = (TextView) dialogBuilder.findViewById(R.id.save);
        final TextView title2 = (TextView) dialogBuilder.findViewById(R.id.design);
        final TextView title3 = (TextView) dialogBuilder.findViewById(R.id.share);
        // loadingOverlay is set here, and SaveDesignTask relies on it.
        loadingOverlay = (RelativeLayout) dialogBuilder.findViewById(R.id.rl_loading);

        saveDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                title2.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.pink));
                title3.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                saveDesign();
            }
        });


        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title1.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.pink));
                title2.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                title3.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                saveToGallery();
            }
        });

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveMode 1 is set before the permission check and stays set until saveToGallery
                // sets 0.
                saveMode = 1;
                title1.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                title2.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.black));
                title3.setTextColor(ContextCompat.getColor(CreateCustomCardActivity.this, R.color.pink));
                // Dexter asks for storage read and write access, and onSameThread delivers the
                // result on the calling thread. If all are granted, the files are written and
                // shared; a permanent denial shows DisplayUtils' permission dialog instead. The
                // rationale case simply continues the request.
                Dexter.withActivity(CreateCustomCardActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            saveCardImages();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(CreateCustomCardActivity.this, CreateCustomCardActivity.this);
                        }
                    }
                }).onSameThread().check();
            }
        });

        final LinearLayout linearLayout2 = (LinearLayout) dialogBuilder.findViewById(R.id.ll_front_back_card);
        closeSaveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        savedBitmaps = new ArrayList<>();
        // Renders exactly as the exit dialog's Save does: front at index 0, back at index 1.
        for (int iCounter = 0; iCounter < 2; iCounter++) {
            Bitmap cardBitmap = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth, Bitmap.Config.ARGB_8888);
            CardPreviewView v = new CardPreviewView(context, scaleFactor, cardItems, cardStyle, iCounter);
            v.draw(new Canvas(cardBitmap));
            savedBitmaps.add(cardBitmap);
        }
        if (savedBitmaps.size() > 0) {
            BitmapListHolder bitmapHolder = new BitmapListHolder();
            bitmapHolder.setBitmaps(savedBitmaps);
            EventBus.getDefault().postSticky(bitmapHolder);
            EventBus.getDefault().postSticky(1);
            CardData2 cardData = new CardData2();
            cardData.setElements(cardItems);
            cardData.setSettings(cardStyle);
            EventBus.getDefault().postSticky(cardData);
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                sideMode = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
            }
            savedBitmaps = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                savedBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }
            // The previews are filled only when sideMode is non-zero, which the round trip just
            // set.
            if (savedBitmaps.size() > 0 && sideMode != 0) {
                side1.setImageBitmap(savedBitmaps.get(0));
                side2.setImageBitmap(savedBitmaps.get(1));
            }

            // profileData becomes the CardData2 just posted, so SaveDesignTask saves the current
            // elements and style.
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                profileData = EventBus.getDefault().getStickyEvent(CardData2.class);
            }
        }

        dialogBuilder.show();
    }

    /**
     * Gallery mode, with no permission request of its own; it relies on savedBitmaps from the open
     * dialog.
     */
    public void saveToGallery() {
        saveMode = 0;
        saveCardImages();
    }

    /**
     * Lists profiles as first name plus last name. Choosing one first adds the photo and logo as
     * image elements, skipping empty paths and missing files. It then adds one text element per
     * non-empty field in this order: name, phone, email, address, website, company, title, description.
     * Everything goes to the side shown, and the last element added ends up selected.
     */
    public void showProfilePicker() {
        profileDialog = new AlertDialog.Builder(context);
        profileDialog.setTitle("Select Profile");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_customcard_profile_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < profiles.size(); i++) {
            arrayAdapter.add(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());
        }

        profileDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // which is the tapped row, and rows were added in profiles order, so it indexes profiles
        // directly.
        profileDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<Bitmap> imgList = new ArrayList<>();
                // A photo or logo path is used only when it is non-null, non-empty and points to
                // an existing file.
                if (profiles.get(which).getUserPicPath() != null && !profiles.get(which).getUserPicPath().equals("") && new File(profiles.get(which).getUserPicPath()).exists()) {
                    imgList.add(BitmapFactory.decodeFile(profiles.get(which).getUserPicPath()));
                }
                if (profiles.get(which).getCompanyLogoPath() != null && !profiles.get(which).getCompanyLogoPath().equals("") && new File(profiles.get(which).getCompanyLogoPath()).exists()) {
                    imgList.add(BitmapFactory.decodeFile(profiles.get(which).getCompanyLogoPath()));
                }
                if (imgList.size() > 0) {
                    for (int i = 0; i < imgList.size(); i++) {
                        CardElement item = stickerFactory.createCard(context, 1, (Bitmap) imgList.get(i));
                        item.setDepth(currentSide);
                        cardItems.add(item);
                        selectedIndex = cardItems.size() - 1;
                        if (currentSide == 0) {
                            frontLayout.addView(item.getLayout());
                        } else {
                            backLayout.addView(item.getLayout());
                        }
                    }
                    // Listeners and the highlight are refreshed once, after the batch, and the
                    // image panel opens on the last image added; the text step below moves the
                    // selection on if it adds any text.
                    refreshItemTouchListeners();
                    highlightItem(selectedIndex);
                    showToolPanel(1);
                }
                List<String> strList = new ArrayList<>();
                String fullName = profiles.get(which).getFirstName() + " " + profiles.get(which).getLastName();
                // The joined name always contains at least the space, so this check always passes
                // and the name line is always added.
                if (fullName != null && !fullName.equals("")) {
                    strList.add(fullName);
                }
                if (profiles.get(which).getPhone() != null && !profiles.get(which).getPhone().equals("")) {
                    strList.add(profiles.get(which).getPhone());
                }
                if (profiles.get(which).getEmail() != null && !profiles.get(which).getEmail().equals("")) {
                    strList.add(profiles.get(which).getEmail());
                }
                if (profiles.get(which).getAddress() != null && !profiles.get(which).getAddress().equals("")) {
                    strList.add(profiles.get(which).getAddress());
                }
                if (profiles.get(which).getWebsite() != null && !profiles.get(which).getWebsite().equals("")) {
                    strList.add(profiles.get(which).getWebsite());
                }
                if (profiles.get(which).getBusinessTitle() != null && !profiles.get(which).getBusinessTitle().equals("")) {
                    strList.add(profiles.get(which).getBusinessTitle());
                }
                if (profiles.get(which).getPost() != null && !profiles.get(which).getPost().equals("")) {
                    strList.add(profiles.get(which).getPost());
                }
                if (profiles.get(which).getBusinessDescription() != null && !profiles.get(which).getBusinessDescription().equals("")) {
                    strList.add(profiles.get(which).getBusinessDescription());
                }
                if (strList.size() > 0) {
                    for (int i = 0; i < strList.size(); i++) {
                        CardElement item = stickerFactory.createCard(context, 0, null);
                        item.setDepth(currentSide);
                        // The text is set on the element before it is added, and again on the
                        // stored entry and its view afterwards, so the view shows the profile
                        // field.
                        item.setText((String) strList.get(i));
                        cardItems.add(item);
                        selectedIndex = cardItems.size() - 1;
                        cardItems.get(selectedIndex).setText((String) strList.get(i));
                        cardItems.get(selectedIndex).getTextView().setText((CharSequence) strList.get(i));
                        if (currentSide == 0) {
                            frontLayout.addView(item.getLayout());
                        } else {
                            backLayout.addView(item.getLayout());
                        }
                    }

                    // When a profile has both images and texts, the text panel opens last, on the
                    // final text element.
                    refreshItemTouchListeners();
                    highlightItem(selectedIndex);
                    showToolPanel(0);
                }
            }
        });
    }
}
