/*
 * Runs the editor for a two-sided landscape business card: each side has a background image and
 * any number of text or image elements placed on that side's container. On start it renders plain
 * colour backgrounds, can reload a saved design, and fetches template categories over HTTP;
 * templates picked from them are loaded with Glide and the resulting faces are kept in
 * AppDefaults. The tool panels are built lazily by showPanel and act on the element at
 * selectedIndex, and each callback updates both the CardElement model and its view. animItemList
 * holds the elements of both sides in drawing order, and refreshItemListeners must run after every
 * insert, removal or reorder so that each layout's id, tag and touch listener match its index.
 * Saving renders both sides with CardPreviewView, passes the bitmaps through sticky EventBus
 * events, and then writes PNG files, stores a design copy in the background, or shares the files.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.AddressStickerView;
import app.jalradex.visitingcardcreator.emoji.AlphabetSymbolView;
import app.jalradex.visitingcardcreator.emoji.AnimalSymbolView;
import app.jalradex.visitingcardcreator.emoji.ArtSymbolView;
import app.jalradex.visitingcardcreator.emoji.BusinessSymbolListView;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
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
import app.jalradex.visitingcardcreator.emoji.SymbolStickerView;
import app.jalradex.visitingcardcreator.emoji.TextEditorPanel;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.emoji.TemplateCategoryView;
import app.jalradex.visitingcardcreator.emoji.WebStickerView;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import app.card.CardApi;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.card.ItemMoveCallback;
import retrofit2.converter.gson.GsonConverterFactory;
import app.card.ProfileDatabase;
import app.card.RetrofitProvider;
import retrofit2.Response;
import retrofit2.Retrofit;
import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import app.card.AdManager;
import app.card.FontCatalog;
import app.jalradex.visitingcardcreator.classes.BitmapHolder;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.emoji.ElementCopier;
import app.jalradex.visitingcardcreator.util.ImageUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.greenrobot.eventbus.EventBus;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CardItemListener so that the layer list can report taps through onItemSelected and
 * drags through onItemsReordered.
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    /**
     * Opens the profile picker only when at least one saved profile was loaded. initCardEditor
     * builds dialogBuilder through showProfileDialog in exactly that case, so the size check also
     * means dialogBuilder has been set before show is called.
     */
    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (CreateCustomHorizontalRoundCardActivity.this.cardItems.size() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.dialogBuilder.show();

            }
        }
    }

    /**
     * A tap on the bare canvas passes -1. That value falls into showPanel's final branch, which
     * hides every panel and removes the selection border from all elements.
     */
    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.showPanel(-1);
        }
    }


    /**
     * Hides the text entry overlay and discards the typed text; the element keeps its previous
     * text.
     */
    class CancelUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Name of the scratch file shared by the camera and crop steps. onCreate places it on external
     * storage when that is mounted, and in the app's files directory otherwise.
     */
    public static String tempPhotoName = "temp_photo.jpg";
    /**
     * Static, so it is shared by all instances and outlives the activity. It is filled from the
     * server response in loadRemoteCategories, and CardCategoryAdapter searches it for the
     * rounded-card category.
     */
    public static List<CardCatList> cardCategories;
    /**
     * Template list of the category named "RoundedCard", assigned when the category row is bound.
     * It stays null until then, and showColorDialog's back-side branch tests for that null.
     */
    public static List<CategoryList> categories;
    /**
     * Overlay shown while template faces load; each Glide callback hides it once its face is
     * drawn.
     */
    private RelativeLayout loadingLayout;
    public Handler handler;
    public RelativeLayout addProfileLayout;
    public RelativeLayout alignPanel;
    public View topDivider;
    public View bottomDivider;
    public RelativeLayout categoryProgressLayout;
    public RecyclerView categoryRecycler;
    public FrameSelectedAdapter.Callback frameCallback;
    public CardCategoryAdapter categoryAdapter;
    /**
     * Local store of saved profiles; initCardEditor reads it once to fill cardItems.
     */
    private ProfileDatabase apiClient;
    public RelativeLayout backgroundLayout;
    public String outputPath;
    /**
     * The camera and crop steps write here, and onActivityResult modes 3 and 4 decode it. When the
     * try block in onCreate fails it stays null, and the ImagePicker setup right after reads its
     * path.
     */
    public File tempPhotoFile;
    /**
     * Builds new elements: type 0 with a null bitmap gives a text element, and type 1 with a
     * bitmap gives an image element.
     */
    public CardBuilder elementFactory;
    public SharedPreferences preferences;
    /**
     * Background state of both sides. Going by the calls below, setHeight receives the front
     * colour and setWidth the back colour. The type values are 0 alongside a colour and 2
     * alongside a photo path.
     */
    public CardSettings cardSettings;
    public RelativeLayout backTab;
    public RelativeLayout emojiLayout;
    /**
     * Holds the layouts of back-side elements; onItemsReordered refills it from every element
     * whose depth is not 0.
     */
    public RelativeLayout backCardContainer;
    public RelativeLayout bringToFrontButton;
    public RelativeLayout editTextLayout;
    /**
     * Horizontal offset between the finger's raw x and the dragged layout's left margin. It is
     * captured on ACTION_DOWN and subtracted on every move so the element does not jump under the
     * finger.
     */
    public int viewWidth;
    /**
     * Found with the same view id as cardLayout, so both fields refer to one container and changes
     * made through either name apply to it.
     */
    public RelativeLayout frontCardContainer;
    /**
     * Vertical counterpart of viewWidth, measured against the top margin.
     */
    public int viewHeight;
    public RelativeLayout bottomLayout;
    public ArrayList<Bitmap> undoStack;
    public RelativeLayout controlsLayer;
    /**
     * Saved profiles loaded in initCardEditor; a picked entry is turned into elements by
     * showProfileDialog.
     */
    public ArrayList<CardData> cardItems;
    public RelativeLayout canvasLayout;
    public RelativeLayout frontTab;
    public RelativeLayout layerPanel;
    public RelativeLayout noDataLayout;
    /**
     * Holds the exit confirmation dialog created in confirmExit.
     */
    public AlertDialog imageLoader;
    public RelativeLayout opacityPanel;
    /**
     * Built once by showColorDialog during initCardEditor and then reused; dialogMode decides what
     * a picked colour is applied to.
     */
    public Dialog colorDialog;
    public RelativeLayout actionPanel;
    /**
     * Set by showProfileDialog and shown by AddProfileClickListener.
     */
    public AlertDialog.Builder dialogBuilder;
    public RelativeLayout bottomBarPanel;
    public DisplayMetrics displayMetrics;
    /**
     * Export width divided by on-screen canvas width, set in onCreate and passed to
     * CardPreviewView so canvas positions can be drawn at export size.
     */
    public float scale;
    public EditText editText;
    public TextView subtitleText;
    public TextView cancelUpdateText;
    /**
     * On-screen canvas width in pixels, computed in onCreate from the screen width; element
     * centring and face rendering use it.
     */
    public int canvasWidth;
    public Typeface primaryFont;
    /**
     * On-screen canvas height in pixels, computed in onCreate with the same factor as the width.
     */
    public int canvasHeight;
    public Typeface secondaryFont;
    public RelativeLayout topLayout;
    public ImageView backImage;
    public RelativeLayout cardLayout;
    public ImageView backImageView;
    public RecyclerView itemsRecycler;
    public ImageView frontImageView;
    public CardItemEvents adapter;
    /**
     * Launches the gallery, camera and crop screens. Their request codes come back to
     * onActivityResult, and the camera output goes to tempPhotoFile.
     */
    public ImagePicker emojiAdapter;
    public ImageView closeItemsButton;
    public Context appContext;
    /**
     * Every element of both sides in drawing order, later entries on top. An element's depth marks
     * its side (0 front, 1 back), and its index is also its layout's id and tag.
     */
    public ArrayList<CardElement> animItemList = new ArrayList<>();
    /**
     * handleBackPressed sets this to 1 on the first back press when no panel is open; showPanel
     * and ClearSelectionClickListener reset it to 0.
     */
    public int panelMode = 0;
    /**
     * Target of the shared colour dialog: 0 the current side's background, 1 text colour, 2 text
     * stroke, 3 text shadow, 4 colour filter of an image element.
     */
    public int dialogMode = 0;
    /**
     * Name of a saved design folder from the "folder" intent extra. When it is non-empty,
     * initCardEditor reloads the design and loadRemoteCategories leaves the faces as loaded.
     */
    public String cardFolder = "";
    /**
     * Side being edited (0 front, 1 back). It is the depth given to new elements and picks the
     * face the colour dialog and the camera change.
     */
    public int currentSide = 0;
    /**
     * A double tap on a text element (type 0) opens the text entry overlay with the keyboard. The
     * overlay starts empty while the element still shows the default string, and otherwise holds
     * the current text. Each element's touch listener feeds events here.
     */
    GestureDetector gestureDetector = new GestureDetector(
            appContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    // Reads selectedIndex as left by earlier events of the same gesture, because
                    // the touch listener passes each event to the detector before it updates the
                    // index.
                    if (animItemList.get(selectedIndex).getType() == 0) {
                        if (animItemList.get(selectedIndex).getText().equals(appContext.getResources().getString(R.string.str_default_text))) {
                            editText.setText("");
                        } else {
                            editText.setText(animItemList.get(selectedIndex).getText());
                        }
                        editTextLayout.setVisibility(View.VISIBLE);
                        editText.requestFocus();
                        editText.setFocusableInTouchMode(true);
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
                    }
                    return super.onDoubleTap(motionEvent);
                }
            });

    /**
     * Index into animItemList of the element the panels act on; it is -1 after a deletion, meaning
     * nothing is selected. Panel callbacks index the list with it directly.
     */
    public int selectedIndex = 0;
    /**
     * The panel fields below stay null until their builder method creates them; showPanel either
     * reuses an existing panel or calls the builder.
     */
    public ImageAdjustView alignmentPanel = null;
    public PhoneSymbolPickerView backgroundPanel = null;
    public PhoneSymbolListView colorEditor = null;
    public AddressStickerView addressStickerView = null;
    public EmailStickerView emailStickerView = null;
    public WebStickerView webStickerView = null;
    public SymbolStickerView symbolStickerView = null;
    public AlphabetSymbolView alphabetSymbolView = null;
    public AnimalSymbolView animalSymbolView = null;
    public ArtSymbolView alignEditor = null;
    public BusinessSymbolListView businessSymbolListView = null;
    public ColorfulSymbolView borderPanel = null;
    public FashionSymbolView colorItemEditor = null;
    public GodSymbolView emojiBorderTool = null;
    public HumanSymbolView effectEditor = null;
    public IconicSymbolView borderEditor = null;
    public LifestyleSymbolView cornerEditor = null;
    public NatureStickerView natureStickerView = null;
    public SportsStickerView sportsStickerView = null;
    public TextEditorPanel textEditorPanel = null;
    public FontColorPanel editorState = null;
    /**
     * 0 means saving to the gallery and 1 means sharing. It selects the file names in saveCards
     * and confirmExit and what saveCards does after writing.
     */
    public int exportMode = 0;
    /**
     * File URIs written by the latest save, in side order; shareMultipleImages sends them.
     */
    public ArrayList<Uri> savedUris = null;
    /**
     * yyyyMMddHHmmss timestamp created by the first save and reused afterwards. The PNG folder and
     * the design copy therefore share it, and later saves in the same session write to the same
     * folder.
     */
    public String lastImagePath = "";
    /**
     * File name without extension for the side being written; it is recomputed for each side
     * inside the save loops.
     */
    public String fileBaseName = "";
    /**
     * Read back from the sticky Integer event that is posted as 1 just before, so after a render
     * it is 1 and the files are named card_front and card_back. With 0 both sides get the single
     * "card" name.
     */
    public int lastSelectedPosition = 0;

    /**
     * Fetches the template categories asynchronously; Retrofit delivers the callbacks on the main
     * thread. A failure or an empty body only shows a toast, and the canvas keeps the plain faces
     * rendered by initCardEditor. A successful response fills the category list and then picks the
     * starting faces.
     */
    private void loadRemoteCategories() {


        new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class)
                .getAllCards().enqueue(new Callback<Model>() {
                    
                    @Override
                    public void onResponse(Call<Model> call, Response<Model> response) {
                        // Hidden first so that the progress indicator disappears on the
                        // early-return path as well.
                        categoryProgressLayout.setVisibility(View.GONE);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(CreateCustomHorizontalRoundCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The category list taken from getSuit is kept in the static field and
                        // also handed to the adapter built next.
                        cardCategories = response.body().getSuit();
                        CreateCustomHorizontalRoundCardActivity.this.categoryAdapter = new CardCategoryAdapter(CreateCustomHorizontalRoundCardActivity.cardCategories);
                        // Orientation 1 is LinearLayoutManager.VERTICAL.
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setLayoutManager(new LinearLayoutManager(CreateCustomHorizontalRoundCardActivity.this, 1, false));
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setItemAnimator(new DefaultItemAnimator());
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setAdapter(CreateCustomHorizontalRoundCardActivity.this.categoryAdapter);
                        // A reopened design keeps its own backgrounds. A template picked on the
                        // search tab is drawn next. Otherwise the first entry of the first fetched
                        // category is used as the starting design.
                        if (!cardFolder.equals("")) {
                            // A reopened design already had its faces drawn by buildCardViewsAlt
                            // in initCardEditor, so only the overlay is hidden.
                            loadingLayout.setVisibility(View.GONE);
                        } else if (AppConfig.cardOpened) {
                            // Loads the front of the template chosen elsewhere from
                            // AppConfig.selectedFrontUrl.
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(AppConfig.selectedFrontUrl).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The bitmap Glide delivers only signals that the image is
                                    // reachable; the face shown comes from
                                    // DisplayUtils.downloadBitmap with the same URL.
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(DisplayUtils.downloadBitmap(AppConfig.selectedFrontUrl));
                                    // The drawing cache is switched on so that the next line can
                                    // build AppDefaults.frontBitmap from what the view now shows.
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                            // Same sequence for the back face from AppConfig.selectedBackUrl. Each
                            // callback hides the overlay, so it disappears as soon as the first
                            // face is ready.
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(AppConfig.selectedBackUrl).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // As on the front, the delivered bitmap is not used; the view
                                    // shows what downloadBitmap returns for the back URL.
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(DisplayUtils.downloadBitmap(AppConfig.selectedBackUrl));
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {

                            // With no earlier pick, the load of the first template of the first
                            // category starts the front face. Which template is drawn is then
                            // decided inside DisplayUtils from the list it receives.
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList().get(0).getFontUrl()).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // loadFontTemplateBitmap receives the whole template list of
                                    // the first category together with cardSettings and the canvas
                                    // size, and its result becomes the front face.
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList(), appContext, cardSettings, canvasWidth, canvasHeight));
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                            // Back-face counterpart, started by the first template's back URL.
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList().get(0).getBackUrl()).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // loadBackFontTemplateBitmap draws the back face from the same
                                    // list, and AppDefaults.backBitmap is then taken from the
                                    // view's drawing cache.
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList(), appContext, cardSettings, canvasWidth, canvasHeight));
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                        // The search tab's pick is for this editor only.
                        AppConfig.cardOpened = false;
                    }


                    @Override
                    public void onFailure(Call<Model> call, Throwable th) {
                        // The progress indicator is hidden and a toast shown; the error is only
                        // logged.
                        categoryProgressLayout.setVisibility(View.GONE);
                        Toast.makeText(CreateCustomHorizontalRoundCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                        Log.d("TAG", "Response = " + th.toString());
                    }
                });
    }

    /**
     * Shows the back face and back container and hides the front ones. currentSide 1 sends new
     * elements, background colours and camera backgrounds to the back.
     */
    private void showBackSide() {
        currentSide = 1;
        frontImageView.setVisibility(View.GONE);
        backImageView.setVisibility(View.VISIBLE);
        frontCardContainer.setVisibility(View.GONE);
        backCardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showBackSide: shows the front face and container, and new elements get depth 0.
     */
    private void showFrontSide() {
        currentSide = 0;
        frontImageView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.GONE);
        frontCardContainer.setVisibility(View.VISIBLE);
        backCardContainer.setVisibility(View.GONE);
    }

    /**
     * Writes the design copy on a background thread. It relies on cardBitmaps and cardData having
     * been set by showSaveDialog, which renders them before its buttons can be used.
     */
    private void startSaveDesign() {
        new SaveDesignTask().execute(new Void[0]);
    }

    /**
     * The first call builds the layer list adapter and attaches an ItemTouchHelper for drag
     * reordering. Later calls only push the current element list and selection into the existing
     * adapter.
     */
    private void setupLayerList() {

        this.itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        CardItemEvents adapter = this.adapter;
        if (adapter == null) {
            this.adapter = new CardItemEvents(this, this.animItemList, this.selectedIndex, this);
            // ItemMoveCallback turns drags into adapter moves; the adapter receives the helper so
            // it can start drags itself, and reports reorders back through onItemsReordered.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(this.adapter));
            this.adapter.attachHelper(touchHelper);
            this.itemsRecycler.setAdapter(this.adapter);

            touchHelper.attachToRecyclerView(this.itemsRecycler);
            return;
        }
        // The adapter already exists: it receives the current list and selection instead of being
        // rebuilt, so its touch helper stays attached.
        adapter.updateItems(this.animItemList);
        this.adapter.setSelectedIndex(this.selectedIndex);
    }

    /**
     * Asks before deleting the selected element. On DELETE its layout is removed from the
     * container of the side being shown, the model entry is removed, the list is renumbered and
     * the selection cleared. CANCEL leaves everything unchanged.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(appContext)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this view?")
                .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (currentSide == 0) {
                            // Matches the layout by view id, which refreshItemListeners set to the
                            // element's list index.
                            for (int i2 = 0; i2 < frontCardContainer.getChildCount(); i2++) {
                                if (animItemList.get(selectedIndex).getLayout().getId() == frontCardContainer.getChildAt(i2).getId()) {
                                    frontCardContainer.removeViewAt(i2);
                                }
                            }
                            frontCardContainer.invalidate();
                        } else if (currentSide == 1) {
                            // Back-side counterpart of the search above.
                            for (int i2 = 0; i2 < backCardContainer.getChildCount(); i2++) {
                                if (animItemList.get(selectedIndex).getLayout().getId() == backCardContainer.getChildAt(i2).getId()) {
                                    backCardContainer.removeViewAt(i2);
                                }
                            }
                            backCardContainer.invalidate();
                        }
                        // Removing the entry shifts later elements down by one;
                        // refreshItemListeners on the next line gives them new ids and tags that
                        // match their new indices.
                        animItemList.remove(selectedIndex);
                        refreshItemListeners();
                        // -1 selects nothing: refreshElements then clears every border and
                        // showPanel(-1) hides all panels.
                        selectedIndex = -1;
                        refreshElements(selectedIndex);
                        showPanel(selectedIndex);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * With any editing panel open, back only closes the panels and clears the selection. Otherwise
     * it asks for exit confirmation; panelMode becomes 1 on the first such press, and both
     * branches open the same dialog.
     */
    public void handleBackPressed() {
        if (actionPanel.getVisibility() == View.VISIBLE ||
                bottomBarPanel.getVisibility() == View.VISIBLE ||
                bottomLayout.getVisibility() == View.VISIBLE ||
                controlsLayer.getVisibility() == View.VISIBLE
        ) {
            showPanel(-1);
        } else if (panelMode == 0) {
            panelMode = 1;
            confirmExit();
        } else {
            confirmExit();
        }

    }
    /**
     * Path of the last card image written to storage
     */
    public String currentText;
    public RelativeLayout backLayout;
    /**
     * Rendered faces, front at 0 and back at 1, filled by showSaveDialog or by confirmExit's Save
     * button. saveCards writes one PNG per entry, and SaveDesignTask reads both entries.
     */
    public ArrayList<Bitmap> cardBitmaps;
    /**
     * Elements and settings of the last render, read back from the sticky event and used by
     * SaveDesignTask. initCardEditor also sets it when a saved design is reopened.
     */
    public CardData2 cardData;

    /**
     * dialogMode value used by the image panel's filter button; Select then applies the picked
     * colour as a colour filter.
     */
    private static final int MODE_TOOL_SYMBOL = 4;
    private static final int MODE_NONE = 0;

    // ---- Side tracking ----
    private static final int SIDE_FRONT = 0;
    public ImageView selectedImageView;
    public ImageView previewImageView;

    /**
     * templatesToolbar hosts the TemplateCategoryView added by setupToolOptions.
     */
    public RelativeLayout templatesToolbar, backgroundPanel2;
    public TextView textView;

    public static List<CardCatList> cardCatLists;

    public static List<CategoryList> categoryLists;

    public int backgroundPosition;

    public int borderColor;

    public ArrayList<Bitmap> bitmaps;

    public TextView headerText;

    public ImageView previewImage;

    public int stickerPosition = 0;
    public View frontView;
    public View backView;
    public RelativeLayout centerLine;
    public RelativeLayout canvasLayout2;
    public RelativeLayout topLayout2;
    public Dialog customDialog;
    public int cardWidth;

    /**
     * Builds the colour dialog once, without showing it. The picker's drawing-cache background
     * colour serves as the slot for the pending colour: moving the picker writes it, a typed code
     * writes it, and Select reads it back. The starting value is the last saved colour, or #302e2f
     * when none was saved.
     */
    public void showColorDialog() {
        Dialog dialog = new Dialog(this.appContext);
        this.colorDialog = dialog;
        dialog.setContentView(R.layout.layout_custom_color);
        this.colorDialog.setTitle("Select Color");
        HSLColorPicker colorPicker = (HSLColorPicker) this.colorDialog.findViewById(R.id.colorPicker);
        // Both the picker position and the pending-colour slot start from the saved colour, so
        // Select without any movement re-applies it.
        colorPicker.setColor(this.preferences.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(this.preferences.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        TextView tv_cancel = (TextView) this.colorDialog.findViewById(R.id.tv_cancel);
        TextView tv_select = (TextView) this.colorDialog.findViewById(R.id.tv_select);
        TextView tv_apply_color = (TextView) this.colorDialog.findViewById(R.id.tv_apply_color);
        EditText edt_color_code = (EditText) this.colorDialog.findViewById(R.id.edt_color_code);
        // Each movement only records the colour; nothing changes on the card until Select.
        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int i) {
                colorPicker.setDrawingCacheBackgroundColor(i);
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes the preference synchronously. Because the dialog is built once,
                // the stored colour only takes effect as the starting value in a later editor
                // session.
                CreateCustomHorizontalRoundCardActivity.this.preferences.edit().putInt(FontCatalog.cardColorKey, colorPicker.getDrawingCacheBackgroundColor()).commit();
                // dialogMode 0 changes the background of the side being edited, switching it to
                // type 0, the plain colour background.
                if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 0) {
                    if (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0) {
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setFrontType(0);
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setHeight(colorPicker.getDrawingCacheBackgroundColor());
                        // The front face is re-rendered from the updated settings and
                        // AppDefaults.frontBitmap is refreshed from the view.
                        CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(DisplayUtils.renderFrontTemplateAlt(appContext, cardSettings, canvasWidth, canvasHeight));
                        CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                        AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                    } else {
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setBackType(0);
                        CreateCustomHorizontalRoundCardActivity.this.cardSettings.setWidth(colorPicker.getDrawingCacheBackgroundColor());
                        // The back view first shows the cached back face. The re-render follows
                        // either at once, when no rounded-card templates are loaded, or after
                        // Glide has loaded the back image of the template at
                        // AppConfig.categoryIndex.
                        CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(AppDefaults.getInstance().backBitmap);
                        if (categories == null) {
                            backImageView.setImageBitmap(DisplayUtils.renderBackTemplateThird(appContext, cardSettings, canvasWidth, canvasHeight));
                            CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                        } else
                        Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.categoryIndex).getBackUrl()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // The loaded bitmap is not used here either;
                                // renderBackTemplateThird draws the back face from cardSettings.
                                backImageView.setImageBitmap(DisplayUtils.renderBackTemplateThird(appContext, cardSettings, canvasWidth, canvasHeight));
                                CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });
                    }
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 1) {
                    // Text colour is set on the model, which export reads, and on the view, which
                    // the canvas shows.
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 2) {
                    // Stroke colour goes to the model and the OutlinedTextView alike.
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 3) {
                    // Shadow colour goes to the model and the view alike.
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 4) {
                    // Mode 4 tints the selected image element; the filter colour is also stored on
                    // the model.
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                }
                // Stroke and shadow changes end with invalidate so the text view redraws with
                // them, and the text panel is rebound to the element.
                if (CreateCustomHorizontalRoundCardActivity.this.dialogMode == 2 || CreateCustomHorizontalRoundCardActivity.this.dialogMode == 3) {
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().invalidate();
                    CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
                // The dialog is closed for every mode, including values with no matching branch.
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.dismiss();
            }
        });
        // Applies a typed code to the picker only; Select still has to be pressed. An empty field
        // or a code without a leading '#' shows a toast. Color.parseColor accepts #RRGGBB and
        // #AARRGGBB and throws otherwise, which the catch turns into the same toast: "#ff0000"
        // moves the picker to red, while "ff0000" is refused before parsing.
        tv_apply_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_color_code.getText().toString().trim().length() <= 0) {
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "enter color code");
                    return;
                }
                try {
                    if (edt_color_code.getText().toString().trim().startsWith("#")) {
                        colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                        colorPicker.setColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                        edt_color_code.setText("");
                        return;
                    }
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "unkonown color code");
                } catch (Exception e) {
                    DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "unkonown color code");
                    e.printStackTrace();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.dismiss();
            }
        });

        // The shared dialog is reused, so its code field is cleared on every dismissal.
        this.colorDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                edt_color_code.setText("");
            }
        });
    }

    /**
     * Exit confirmation that the back key and back button cannot dismiss. Yes discards the work
     * and finishes, Cancel closes the dialog, and Save renders both faces, writes them as PNG and
     * finishes, after an interstitial when one is available.
     */
    public void confirmExit() {
        AlertDialog.Builder create = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mActionDialog, int actionId) {
                // The element list kept in AppConfig is emptied before leaving.
                AppConfig.elementList.clear();
                finish();
                mActionDialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mActionDialog, int actionId) {
                mActionDialog.dismiss();
            }
        }).setNeutralButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mActionDialog, int actionId) {
                // Renders side 0 (front) and side 1 (back) into new ARGB_8888 bitmaps. The width
                // argument is FontCatalog.defaultHeight and the height argument
                // FontCatalog.defaultWidth, the same dimensions showSaveDialog uses.
                CreateCustomHorizontalRoundCardActivity.this.cardBitmaps = new ArrayList<>();
                // render front (0) and back (1) side
                for (int i = 0; i < 2; i++) {
                    Bitmap createBitmap = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth, Bitmap.Config.ARGB_8888);
                    new CardPreviewView(CreateCustomHorizontalRoundCardActivity.this.appContext, CreateCustomHorizontalRoundCardActivity.this.scale, CreateCustomHorizontalRoundCardActivity.this.animItemList, CreateCustomHorizontalRoundCardActivity.this.cardSettings, i).draw(new Canvas(createBitmap));
                    CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.add(createBitmap);
                }
                if (CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.size() > 0) {
                    BitmapListHolder cardHoolder = new BitmapListHolder();
                    cardHoolder.setBitmaps(CreateCustomHorizontalRoundCardActivity.this.cardBitmaps);
                    // Sticky events keep the latest value of each type, so any later reader gets
                    // these bitmaps, the 1 and the card snapshot.
                    EventBus.getDefault().postSticky(cardHoolder);
                    EventBus.getDefault().postSticky(1);
                    CardData2 myCard = new CardData2();
                    myCard.setElements(CreateCustomHorizontalRoundCardActivity.this.animItemList);
                    myCard.setSettings(CreateCustomHorizontalRoundCardActivity.this.cardSettings);
                    EventBus.getDefault().postSticky(myCard);
                    // The 1 just posted is read straight back, so lastSelectedPosition is 1 here
                    // and the front and back names are used below.
                    if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                        CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
                    }
                    // cardBitmaps is rebuilt from the sticky holder posted above, which carries
                    // the same two bitmaps.
                    CreateCustomHorizontalRoundCardActivity.this.cardBitmaps = new ArrayList<>();
                    if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                        CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
                    }
                }
                // Same write loop as saveCards, run from the dialog's Save button.
                CreateCustomHorizontalRoundCardActivity.this.savedUris = new ArrayList<>();
                String[] allFiles = new String[2];
                boolean failed = false;
                // On the first save ever, recorded under "isfirstrun" in the "Pref1" preferences,
                // FontCatalog.showBorders is switched on and the flag cleared.
                if (CreateCustomHorizontalRoundCardActivity.this.getSharedPreferences("Pref1", 0).getBoolean("isfirstrun", true)) {
                    FontCatalog.showBorders = true;
                    CreateCustomHorizontalRoundCardActivity.this.getSharedPreferences("Pref1", 0).edit().putBoolean("isfirstrun", false).commit();
                }
                for (int nFormat = 0; nFormat < CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.size(); nFormat++) {
                    File outputFile;
                    OutputStream fileOutputStream;
                    // Example with exportMode 0, lastSelectedPosition 1 and timestamp T: side 0 is
                    // written as card_front.png and side 1 as card_back.png in the folder
                    // horImageDir plus T.
                    if (CreateCustomHorizontalRoundCardActivity.this.exportMode == 0) {
                        if (CreateCustomHorizontalRoundCardActivity.this.lastImagePath.equals("")) {
                            CreateCustomHorizontalRoundCardActivity.this.lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                        }
                        if (CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition == 0) {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card" + CreateCustomHorizontalRoundCardActivity.this.lastImagePath;
                        } else if (nFormat != 0) {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_back";
                        } else {
                            CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_front";
                        }
                    } else if (CreateCustomHorizontalRoundCardActivity.this.lastSelectedPosition == 0) {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card";
                    } else if (nFormat != 0) {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_back";
                    } else {
                        CreateCustomHorizontalRoundCardActivity.this.fileBaseName = "card_front";
                    }
                    try {
                        // Folder is the external storage root plus FontCatalog.horImageDir plus
                        // the timestamp. When the stream cannot be opened, the side is flagged as
                        // failed and skipped.
                        File outPutFolder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + CreateCustomHorizontalRoundCardActivity.this.lastImagePath);
                        if (!outPutFolder.isDirectory()) {
                            outPutFolder.mkdirs();
                        }
                        outputFile = new File(outPutFolder, CreateCustomHorizontalRoundCardActivity.this.fileBaseName + ".png");
                        allFiles[nFormat] = outputFile.toString();
                        CreateCustomHorizontalRoundCardActivity.this.savedUris.add(Uri.fromFile(outputFile));
                        fileOutputStream = new FileOutputStream(outputFile);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        failed = true;
                        continue;
                    }
                    try {
                        // PNG is lossless, so the quality value 100 does not change the output.
                        CreateCustomHorizontalRoundCardActivity.this.cardBitmaps.get(nFormat).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        CreateCustomHorizontalRoundCardActivity.this.currentText = outputFile.getAbsolutePath();
                    } catch (Exception e) {
                        failed = true;
                    } finally {
                        // The finally block closes the stream even when compress throws.
                        ImageUtils.closeQuietly(fileOutputStream);
                    }
                }
                // A single failed side stops here with a toast; the activity stays open and
                // nothing is scanned.
                if (failed) {
                    Toast.makeText(appContext, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no ad ready the activity finishes at once; otherwise it finishes when the
                // interstitial closes.
                if (!AdManager.getInstance().isAdAvailable(CreateCustomHorizontalRoundCardActivity.this)) {
                    finish();
                    mActionDialog.dismiss();
                } else {
                    AdManager.getInstance().showInterstitial(CreateCustomHorizontalRoundCardActivity.this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            mActionDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Kept in imageLoader so the dialog instance stays reachable.
        this.imageLoader = create.create();
        this.imageLoader.show();
    }

    /**
     * Syncs every element's view with its model: the element at index gets the selection border,
     * every other one a transparent background, and stored positions and visibility are applied
     * again. Passing -1 matches no element and only clears the borders.
     */
    public void refreshElements(int index) {
        for (int i = 0; i < this.animItemList.size(); i++) {
            RelativeLayout title = this.animItemList.get(i).getLayout();
            if (i == index) {
                title.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                title.setBackgroundColor(0);
            }
            // Views are moved back to the stored coordinates, so a drag keeps its result only once
            // the touch listener has copied the final position into the model on ACTION_UP.
            this.animItemList.get(i).getLayout().setX(this.animItemList.get(i).getPositionX());
            this.animItemList.get(i).getLayout().setY(this.animItemList.get(i).getPositionY());
            if (this.animItemList.get(i).isVisible()) {
                this.animItemList.get(i).getLayout().setVisibility(View.VISIBLE);
            } else {
                this.animItemList.get(i).getLayout().setVisibility(View.GONE);
            }
        }
        // Both containers are invalidated because the loop touches elements of both sides.
        cardLayout.invalidate();
        this.backCardContainer.invalidate();
    }

    /**
     * Writes each bitmap in cardBitmaps to a PNG, side 0 first. Mode 0 then shows a toast, scans
     * the files and opens SaveViewActivity after the interstitial closes; mode 1 shares the files.
     * It needs a previous render from showSaveDialog, and any failed side stops it before the
     * gallery or share step.
     */
    public void saveCards() {
        this.savedUris = new ArrayList<>();
        // One path slot per rendered side; the filled paths are handed to the media scanner.
        String[] allFiles = new String[this.cardBitmaps.size()];
        boolean failed = false;
        // Same first-run switch as in confirmExit, stored in the same preference.
        if (getSharedPreferences("Pref1", 0).getBoolean("isfirstrun", true)) {
            FontCatalog.showBorders = true;
            getSharedPreferences("Pref1", 0).edit().putBoolean("isfirstrun", false).commit();
        }
        for (int nFormat = 0; nFormat < this.cardBitmaps.size(); nFormat++) {
            File outputFile;
            OutputStream fileOutputStream;
            // Naming example with timestamp T: exportMode 0 and lastSelectedPosition 0 give "card"
            // + T for each side, while lastSelectedPosition 1 gives card_front and card_back.
            // exportMode 1 uses "card", or the front and back names when the position is not 0.
            if (this.exportMode == 0) {
                if (this.lastImagePath.equals("")) {
                    this.lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.lastSelectedPosition == 0) {
                    this.fileBaseName = "card" + this.lastImagePath;
                } else if (nFormat != 0) {
                    this.fileBaseName = "card_back";
                } else {
                    this.fileBaseName = "card_front";
                }
            } else if (this.lastSelectedPosition == 0) {
                this.fileBaseName = "card";
            } else if (nFormat != 0) {
                this.fileBaseName = "card_back";
            } else {
                this.fileBaseName = "card_front";
            }
            try {
                // Both modes write into horImageDir plus lastImagePath; in share mode
                // lastImagePath may still be empty, and then the files sit directly in
                // horImageDir.
                File outPutFolder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + this.lastImagePath);
                if (!outPutFolder.isDirectory()) {
                    outPutFolder.mkdirs();
                }
                outputFile = new File(outPutFolder, this.fileBaseName + ".png");
                allFiles[nFormat] = outputFile.toString();
                this.savedUris.add(Uri.fromFile(outputFile));
                fileOutputStream = new FileOutputStream(outputFile);
            } catch (Exception e2) {
                e2.printStackTrace();
                failed = true;
                continue;
            }
            try {
                this.cardBitmaps.get(nFormat).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Records the absolute path of the last file written, so after a full run it
                // points to the back side.
                this.currentText = outputFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            } finally {
                ImageUtils.closeQuietly(fileOutputStream);
            }
        }
        if (failed) {
            Toast.makeText(this.appContext, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The toast and the media scan run at once; only the start of SaveViewActivity waits for
        // the interstitial to close.
        if (this.exportMode == 0) {
            AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.InterstitialAd.start();
                    Intent intent = new Intent(CreateCustomHorizontalRoundCardActivity.this, SaveViewActivity.class);
                    CreateCustomHorizontalRoundCardActivity.this.startActivity(intent);
                }
            });
            Toast.makeText(this.appContext, "business card saved in gallery", 0).show();
            // Scanning makes the new files show up in the gallery.
            MediaScannerConnection.scanFile(this.appContext, allFiles, null, new MediaScanListener());
            return;
        }
        // Share mode skips the gallery scan and passes the written URIs straight to the share
        // sheet.
        shareMultipleImages(this.savedUris);
    }

    /**
     * Completion callback for the media scan; no result is used.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    /**
     * Listener of the save button: it resets panelMode and opens the save dialog, which renders
     * both sides.
     */
    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.panelMode = 0;
            CreateCustomHorizontalRoundCardActivity.this.showSaveDialog();
        }
    }

    /**
     * The on-screen back arrow follows the same path as the system back key.
     */
    class BackViewClickListener implements View.OnClickListener {
        BackViewClickListener() {
        }

        @Override
        public void onClick(View view) {
            handleBackPressed();
        }
    }

    /**
     * Writes the trimmed text to the model and the view and closes the overlay. Text that is blank
     * after trimming keeps the overlay open and shows a toast.
     */
    class ApplyTextListener implements View.OnClickListener {
        ApplyTextListener() {
        }

        @Override
        public void onClick(View view) {
            if (editText.getText().toString().trim().length() > 0) {
                animItemList.get(selectedIndex).setText(editText.getText().toString().trim());
                animItemList.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(View.GONE);
                return;
            }
            DisplayUtils.showToast(appContext, "Enter Text");
        }
    }

    // Renders both card sides and shows the save / share dialog.
    public void showSaveDialog() {
        // The dialog's three rows and two previews come from save_dialog.
        View view = getLayoutInflater().inflate(R.layout.save_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Hides the status and navigation bars of the activity window while the dialog is up.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Not cancelable, so only the close icon dismisses it.
        dialog.setCancelable(false);
        final HorizontalCardView horizontalCardView = dialog.findViewById(R.id.iv_side1);
        final HorizontalCardView horizontalCardView2 = dialog.findViewById(R.id.iv_side2);
        ImageView imageView = dialog.findViewById(R.id.close);
        LinearLayout llSaveDesign = dialog.findViewById(R.id.ll_save_design);
        LinearLayout llSaveCard = dialog.findViewById(R.id.ll_save_card);
        LinearLayout llShareCard = dialog.findViewById(R.id.ll_share_card);
        final TextView save = dialog.findViewById(R.id.save);
        final TextView design = dialog.findViewById(R.id.design);
        final TextView export = dialog.findViewById(R.id.share);
        // layerPanel is reassigned to this dialog's loading view each time; SaveDesignTask shows
        // and hides it, so the design save depends on this dialog having been built.
        layerPanel = dialog.findViewById(R.id.rl_loading);
        // Each row marks its own label pink and the others black before starting its action.
        llSaveDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                // Saves the design copy in the background from the bitmaps and snapshot rendered
                // below.
                startSaveDesign();
            }
        });
        llSaveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                // saveDesign switches to gallery mode before writing.
                saveDesign();
            }
        });
        llShareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exportMode is set before the permission request, so saveCards takes the share
                // path once it runs.
                exportMode = 1;
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                // Dexter requests both storage permissions. saveCards runs only when all are
                // granted; a permanent denial shows the app's settings dialog, and a rationale
                // request simply continues without explanation. onSameThread delivers the
                // callbacks on the calling thread.
                Dexter.withActivity(CreateCustomHorizontalRoundCardActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    saveCards();
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    DisplayUtils.showPermissionDialog(CreateCustomHorizontalRoundCardActivity.this,CreateCustomHorizontalRoundCardActivity.this);
                                }
                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread()
                        .check();
            }
        });
        LinearLayout llFrontBackCard = dialog.findViewById(R.id.ll_front_back_card);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
            }
        });
        // Both sides are rendered when the dialog opens, so every button acts on the card as it is
        // at that moment.
        cardBitmaps = new ArrayList<>();
        for(int i=0;i<2;i++){
            Bitmap b = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth,
                    Bitmap.Config.ARGB_8888);
            CardPreviewView e = new CardPreviewView(appContext, scale, animItemList, cardSettings, i);
            Canvas c = new Canvas(b);
            e.draw(c);
            cardBitmaps.add(b);
        }
        // Always true after the loop, which adds two bitmaps.
        if (cardBitmaps.size() > 0) {
            BitmapListHolder bitmapListHolder = new BitmapListHolder();
            bitmapListHolder.setBitmaps(cardBitmaps);
            EventBus.getDefault().postSticky(bitmapListHolder);
            // Posting 1 and reading it back leaves lastSelectedPosition at 1, which also fills the
            // previews below.
            EventBus.getDefault().postSticky(1);
            CardData2 cardData = new CardData2();
            cardData.setElements(animItemList);
            cardData.setSettings(cardSettings);
            EventBus.getDefault().postSticky(cardData);
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                lastSelectedPosition = (int) EventBus.getDefault().getStickyEvent(Integer.class);
            }
            cardBitmaps = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                BitmapListHolder bitmapListHolder1 = EventBus.getDefault().getStickyEvent(BitmapListHolder.class);
                cardBitmaps.addAll(bitmapListHolder1.getBitmaps());
            }
            // The previews show side 0 and side 1 only when the position is not 0, and here it is
            // 1.
            if (cardBitmaps.size() > 0 && lastSelectedPosition != 0) {
                horizontalCardView.setImageBitmap(cardBitmaps.get(0));
                horizontalCardView2.setImageBitmap(cardBitmaps.get(1));
            }

            // The sticky snapshot becomes cardData, which SaveDesignTask stores with the images.
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                this.cardData = EventBus.getDefault().getStickyEvent(CardData2.class);
            }
        }

        dialog.show();
    }

    /**
     * Gallery save: forces mode 0 and writes the bitmaps already rendered by showSaveDialog.
     */
    public void saveDesign() {
        exportMode = 0;
        saveCards();
    }

    /**
     * Puts a new bitmap, such as a camera photo, into the selected image element. The scale
     * becomes the bitmap's width and both factors 1, so a 600 × 400 bitmap gets a 600 × 600 px
     * layout inside the image margin. It then rebinds alignmentPanel, which has to have been built
     * by opening the image panel.
     */
    public void applyBitmapToCard(Bitmap bitmap) {
        animItemList.get(selectedIndex).setBitmap(bitmap);
        animItemList.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        animItemList.get(selectedIndex).setScale(bitmap.getWidth());
        animItemList.get(selectedIndex).setImageWidth(1.0f);
        animItemList.get(selectedIndex).setImageHeight(1.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(animItemList.get(selectedIndex).getImageWidth() * animItemList.get(selectedIndex).getScale()), Math.round(animItemList.get(selectedIndex).getImageHeight() * animItemList.get(selectedIndex).getScale()));
        // The dimension resource is converted to pixels and used as the margin on all four sides.
        int dimension = (int) CreateCustomHorizontalRoundCardActivity.this.appContext.getResources().getDimension(R.dimen.image_margin);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        animItemList.get(selectedIndex).getImageView().setLayoutParams(layoutParams);
        animItemList.get(selectedIndex).getImageView().setImageBitmap(bitmap);

        alignmentPanel.bindImageItem(animItemList.get(selectedIndex));
    }

    // Switches the bottom editing panel; most panels are created on first use.
    public void showPanel(int i) {
        // Every panel switch resets panelMode, so a later back press starts the exit sequence
        // again.
        panelMode = 0;
        // Mode 0, text element: the existing text panels are rebound to the selection; when none
        // exist, initPanels builds and shows them.
        if (i == 0) {
            backImage.setImageResource(R.drawable.ic_close);
            if (textEditorPanel != null || editorState != null) {
                textEditorPanel.bindTextItem(animItemList.get(selectedIndex));
                actionPanel.setVisibility(View.VISIBLE);
                bottomBarPanel.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                controlsLayer.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                return;
            } else
                initPanels();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
        } else if (i == 1) {
            backImage.setImageResource(R.drawable.ic_close);
            if (alignmentPanel != null || backgroundPanel != null) {
                alignmentPanel.bindImageItem(animItemList.get(selectedIndex));
                bottomLayout.setVisibility(View.VISIBLE);
                controlsLayer.setVisibility(View.VISIBLE);
                actionPanel.setVisibility(View.GONE);
                bottomBarPanel.setVisibility(View.GONE);
                emojiLayout.setVisibility(View.GONE);
                return;
            } else
                addEditorViews();
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
        } else if (i == 3) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // A false result from showOnlyChild marks a panel that has not been built yet.
            if (!DisplayUtils.showOnlyChild(emojiLayout, addressStickerView)) {
                addAddressSticker();
                bottomLayout.setVisibility(View.GONE);
                controlsLayer.setVisibility(View.GONE);
                actionPanel.setVisibility(View.GONE);
                bottomBarPanel.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            controlsLayer.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            // For modes 4 to 18 the first call builds the panel; later calls show it again. Only
            // one panel shows at a time, and every call hides the four layouts.
            if (!DisplayUtils.showOnlyChild(emojiLayout, emailStickerView)) {
                addEmailSticker();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 5) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, symbolStickerView)) {
                addEmojiSticker();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 6) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, webStickerView)) {
                addEmojiBadge();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 7) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, alphabetSymbolView)) {
                addEmojiIcon();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 8) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, animalSymbolView)) {
                addEmojiShape();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 9) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, alignEditor)) {
                addEmojiFrame();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 10) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, businessSymbolListView)) {
                addBusinessSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 11) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, borderPanel)) {
                addColorfulSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 12) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, colorItemEditor)) {
                addFashionSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 13) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, emojiBorderTool)) {
                addGodSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 14) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, effectEditor)) {
                addHumanSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 15) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, borderEditor)) {
                addIconicSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 16) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, cornerEditor)) {
                addLifestyleSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 17) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, natureStickerView)) {
                addNatureSticker();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 18) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, sportsStickerView)) {
                addSportsSticker();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 2) {
            if (!DisplayUtils.showOnlyChild(emojiLayout, colorEditor)) {
                addPhoneSymbol();
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else {
            backImage.setImageResource(R.drawable.ic_arrow_back2);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            refreshElements(-1);
        }
    }

    /**
     * Builds the image adjustment panel in bottomLayout and a symbol picker in controlsLayer.
     * showPanel calls it only while alignmentPanel and backgroundPanel are both null, and later
     * image selections reuse the panels.
     */
    @SuppressLint("WrongConstant")
    public void addEditorViews() {
        alignmentPanel = new app.jalradex.visitingcardcreator.emoji.ImageAdjustView(this.appContext, null) {
            @Override
            public void alignVerticalCenter() {
                // Measuring with AT_MOST the canvas width and an unspecified height gives the
                // element's natural size before centring. With canvasHeight 405 and a measured
                // height of 101 the new y is 202 - 50 = 152 in integer pixels.
                animItemList.get(selectedIndex).getLayout().measure(MeasureSpec.makeMeasureSpec(canvasWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                animItemList.get(selectedIndex).setPositionY((float) ((canvasHeight / 2) - (animItemList.get(selectedIndex).getLayout().getMeasuredHeight() / 2)));
                animItemList.get(selectedIndex).getLayout().setY(animItemList.get(selectedIndex).getPositionY());
            }

            @Override
            public void alignHorizontalCenter() {
                // Horizontal centring uses the same measure: canvasWidth 720 and a measured width
                // of 200 give x = 360 - 100 = 260.
                animItemList.get(selectedIndex).getLayout().measure(MeasureSpec.makeMeasureSpec(canvasWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                animItemList.get(selectedIndex).setPositionX((float) ((canvasWidth / 2) - (animItemList.get(selectedIndex).getLayout().getMeasuredWidth() / 2)));
                animItemList.get(selectedIndex).getLayout().setX(animItemList.get(selectedIndex).getPositionX());
            }

            @Override
            public void increaseSize() {
                // Grows in 5 px steps while the scale is at most 595, so this button stops at 600.
                // With factors 1.0 and scale 100 the layout becomes 105 × 105 and the scale 105.
                if (animItemList.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) animItemList.get(selectedIndex).getImageWidth()) * animItemList.get(selectedIndex).getScale()) + 5, Math.round(((float) animItemList.get(selectedIndex).getImageHeight()) * animItemList.get(selectedIndex).getScale()) + 5);
                    imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    animItemList.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                    animItemList.get(selectedIndex).setScale(animItemList.get(selectedIndex).getScale() + 5);
                    alignmentPanel.bindImageItem(animItemList.get(selectedIndex));
                }
            }

            @Override
            public void decreaseSize() {
                // Shrinks in 5 px steps while the scale is at least 6, so this button never takes
                // it below 1. With factors 1.0 and scale 50 the layout becomes 45 × 45.
                if (animItemList.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) animItemList.get(selectedIndex).getImageWidth()) * animItemList.get(selectedIndex).getScale()) - 5, Math.round(((float) animItemList.get(selectedIndex).getImageHeight()) * animItemList.get(selectedIndex).getScale()) - 5);
                    imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    animItemList.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                    animItemList.get(selectedIndex).setScale(animItemList.get(selectedIndex).getScale() - 5);
                    alignmentPanel.bindImageItem(animItemList.get(selectedIndex));
                }
            }

            @Override
            public void moveRight() {
                // The move buttons shift by 5 px and update model and view together, so
                // refreshElements keeps the new position.
                animItemList.get(selectedIndex).setPositionX(animItemList.get(selectedIndex).getPositionX() + 5.0f);
                animItemList.get(selectedIndex).getLayout().setX(animItemList.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveLeft() {
                animItemList.get(selectedIndex).setPositionX(animItemList.get(selectedIndex).getPositionX() - 5.0f);
                animItemList.get(selectedIndex).getLayout().setX(animItemList.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveTop() {
                animItemList.get(selectedIndex).setPositionY(animItemList.get(selectedIndex).getPositionY() - 5.0f);
                animItemList.get(selectedIndex).getLayout().setY(animItemList.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveBottom() {
                animItemList.get(selectedIndex).setPositionY(animItemList.get(selectedIndex).getPositionY() + 5.0f);
                animItemList.get(selectedIndex).getLayout().setY(animItemList.get(selectedIndex).getPositionY());
            }

            @Override
            public void setRotation(int rotation) {
                // The angle in degrees is set on the layout and stored on the model for export.
                RelativeLayout layout = animItemList.get(selectedIndex).getLayout();
                float f = (float) rotation;
                layout.setRotation(f);
                animItemList.get(selectedIndex).setRotation(f);
            }

            @Override
            public void setSize(int percentage) {
                // The percentage becomes the scale itself: factors 1.0 and 80 give an 80 × 80
                // layout.
                RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) animItemList.get(selectedIndex).getImageWidth()) * ((float) percentage)), Math.round(((float) animItemList.get(selectedIndex).getImageHeight()) * ((float) percentage)));
                imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                animItemList.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                animItemList.get(selectedIndex).setScale(percentage);
            }

            @Override
            public void setOpacity(int opacity) {
                // Opacity 0 to 100 becomes a view alpha of 0.0 to 1.0; 40 gives 0.4.
                animItemList.get(selectedIndex).setOpacity(opacity);
                animItemList.get(selectedIndex).getImageView().setAlpha(((float) opacity) / 100.0f);
            }

            @Override
            public void removeImage() {
                // Deletion goes through the confirmation dialog.
                showDeleteDialog();
            }

            @Override
            public void crop() {
                // The current bitmap is passed to the crop screen as a sticky BitmapHolder, and
                // the crop is started with tempPhotoFile as its file.
                app.jalradex.visitingcardcreator.classes.BitmapHolder holder = new app.jalradex.visitingcardcreator.classes.BitmapHolder();
                holder.setBitmap(animItemList.get(selectedIndex).getBitmap());
                EventBus.getDefault().postSticky(holder);
                emojiAdapter.startCrop(tempPhotoFile);
            }

            @Override
            public void setRotatedImage(Bitmap bitmap) {
                // Example: factors 1.0 wide by 0.5 high at scale 200 give a 200 × 100 layout
                // before rotation and 100 × 200 after it.
                float originalWidth = (float) animItemList.get(selectedIndex).getImageWidth();
                float originalHeight = (float) animItemList.get(selectedIndex).getImageHeight();
                animItemList.get(selectedIndex).setBitmap(bitmap);
                // the rotated bitmap swaps width and height
                animItemList.get(selectedIndex).setImageWidth(originalHeight);
                animItemList.get(selectedIndex).setImageHeight(originalWidth);
                RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) animItemList.get(selectedIndex).getImageWidth()) * animItemList.get(selectedIndex).getScale()), Math.round(((float) animItemList.get(selectedIndex).getImageHeight()) * animItemList.get(selectedIndex).getScale()));
                imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                animItemList.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                animItemList.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                // Uses setImageItem rather than bindImageItem to refresh the panel.
                alignmentPanel.setImageItem(animItemList.get(selectedIndex));
            }

            @Override
            public void setFlippedImage(Bitmap bitmap) {
                // A flip keeps the dimensions, so only the bitmap changes.
                animItemList.get(selectedIndex).setBitmap(bitmap);
                animItemList.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                alignmentPanel.setImageItem(animItemList.get(selectedIndex));
            }
        };
        bottomLayout.addView(alignmentPanel);

        // Picking a symbol here adds it as a new image element on the current side and returns to
        // the image panel with it selected.
        backgroundPanel = new app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView(appContext, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                app.jalradex.visitingcardcreator.classes.CardElement layoutItems = elementFactory.createCard(appContext, 1, bitmap);
                layoutItems.setDepth(currentSide);
                animItemList.add(layoutItems);
                selectedIndex = animItemList.size() - 1;
                // SIDE_FRONT is 0, the same value currentSide holds for the front.
                if (currentSide == SIDE_FRONT) {
                    cardLayout.addView(layoutItems.getLayout());
                } else {
                    backCardContainer.addView(layoutItems.getLayout());
                }
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(1);
            }

            @Override
            public void onFilterClicked() {
                // The filter button aims the shared colour dialog at the selected image's colour
                // filter.
                dialogMode = MODE_TOOL_SYMBOL;
                colorDialog.show();
            }
        };
        controlsLayer.addView(backgroundPanel);

        // 0 is View.VISIBLE.
        bottomLayout.setVisibility(0);
        controlsLayer.setVisibility(0);
        // Binds the new panel to the selected element, so selectedIndex must point to an image
        // element.
        alignmentPanel.bindImageItem(animItemList.get(selectedIndex));
    }

    /**
     * Adds the phone symbol list to the symbol area and shows it. Unlike the other lists, a pick
     * switches to the image adjustment panel through showPanel(1).
     */
    public void addPhoneSymbol() {
        emojiLayout.addView(colorEditor = new PhoneSymbolListView(appContext, null) {

            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                // Type 1 builds an image element from the picked bitmap, and setDepth ties it to
                // the side being edited.
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                // The new element is appended last, so it is drawn above all others and selected.
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                // Runs after the view is added so the new element gets its id, tag and touch
                // listener before the border is moved to it.
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(1);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Adds the business symbol list; after a pick, showPanel(10) keeps this same list on screen so
     * more symbols can be added.
     */
    public void addBusinessSymbol() {
        emojiLayout.addView(businessSymbolListView = new BusinessSymbolListView(appContext, null) {

            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(10);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Builds the colourful sticker list, whose picks become image elements; showPanel(11) then
     * keeps the list open.
     */
    public void addColorfulSymbol() {
        emojiLayout.addView(borderPanel = new ColorfulSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(11);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Fashion sticker list; picks are added on the current side and the list stays open through
     * mode 12.
     */
    public void addFashionSymbol() {
        emojiLayout.addView(colorItemEditor = new FashionSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(12);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Builds the GodSymbolView list; mode 13 keeps it shown after each pick.
     */
    public void addGodSymbol() {
        emojiLayout.addView(emojiBorderTool = new GodSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(13);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Builds the HumanSymbolView list; mode 14 keeps it shown after each pick.
     */
    public void addHumanSymbol() {
        emojiLayout.addView(effectEditor = new HumanSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(14);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Iconic sticker list; each pick is appended on top and the list stays open through mode 15.
     */
    public void addIconicSymbol() {
        emojiLayout.addView(borderEditor = new IconicSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(15);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Lifestyle sticker list, kept open after a pick through mode 16.
     */
    public void addLifestyleSymbol() {
        emojiLayout.addView(cornerEditor = new LifestyleSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(16);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Nature sticker list; picks go to the side being edited, and mode 17 shows the list again.
     */
    public void addNatureSticker() {
        emojiLayout.addView(natureStickerView = new NatureStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap item) {
                CardElement newCard = elementFactory.createCard(appContext, 1, item);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(17);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Sports sticker list, kept open through mode 18 after each pick.
     */
    public void addSportsSticker() {
        emojiLayout.addView(sportsStickerView = new SportsStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap item) {
                CardElement newCard = elementFactory.createCard(appContext, 1, item);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(18);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Address symbol list; a pick calls showPanel(3), which leaves the image layouts visible as
     * well.
     */
    public void addAddressSticker() {
        emojiLayout.addView(addressStickerView = new AddressStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(3);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Email symbol list, kept open through mode 4 after a pick.
     */
    public void addEmailSticker() {
        emojiLayout.addView(emailStickerView = new EmailStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                animItemList.add(newCard);
                selectedIndex = animItemList.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(4);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Sets up a fresh card and then, when cardFolder is given, replaces it with the saved design.
     * Its order matters: settings come before the first render, showColorDialog must run before
     * any panel opens colorDialog, and profiles are offered last.
     */
    public void initCardEditor() {

        elementFactory = new CardBuilder();
        cardSettings = new CardSettings();
        // Both sides start as type 0, a plain colour, in #e8e8e8.
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        cardSettings.setHeight(Color.parseColor("#e8e8e8"));
        cardSettings.setWidth(Color.parseColor("#e8e8e8"));

        canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(canvasWidth, canvasHeight));
        // Laid out at once, so the face images can be copied from their drawing cache even when a
        // template arrives before the window's first layout pass.
        canvasLayout.measure(View.MeasureSpec.makeMeasureSpec(canvasWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvasHeight, View.MeasureSpec.EXACTLY));
        canvasLayout.layout(0, 0, canvasWidth, canvasHeight);
        // First faces are rendered from those settings at canvas size.
        frontImageView.setImageBitmap(DisplayUtils.renderFrontTemplateAlt(appContext, cardSettings, canvasWidth, canvasHeight));
        backImageView.setImageBitmap(DisplayUtils.renderBackTemplate(appContext, cardSettings, canvasWidth, canvasHeight));

        // The toolbar and the background options layout are added here, before
        // loadRemoteCategories in onCreate, so the category views exist by the time the response
        // arrives.
        setupToolOptions();
        // Builds the dialog without showing it.
        showColorDialog();
        if (!cardFolder.equals("")) {
            // A saved design lives in external storage under FontCatalog.horDesignDir plus the
            // folder name, with its state in carddata.json.
            File jsonFile = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.horDesignDir + cardFolder + "/carddata.json");
            CardData2 loadedData = new CardData2();
            // The parsed data replaces the empty CardData2 created just before.
            loadedData = DisplayUtils.parseCardJson(appContext, DisplayUtils.readTextFile(jsonFile.getAbsolutePath()));
            animItemList = new ArrayList<>();
            animItemList.addAll(loadedData.getElements());
            cardSettings = new CardSettings();
            cardSettings = loadedData.getSettings();

            cardData = new CardData2();
            // buildCardViewsAlt receives both containers and both face views together with the
            // parsed settings and elements; the elements and settings it returns become the
            // editor's state.
            cardData = DisplayUtils.buildCardViewsAlt(appContext, cardLayout, backCardContainer, frontImageView, backImageView, cardSettings, animItemList);
            animItemList = new ArrayList<>();
            animItemList.addAll(cardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData.getSettings();

            cardLayout.invalidate();
            backCardContainer.invalidate();
            // Loaded elements get their ids, tags and touch listeners.
            refreshItemListeners();
            // Opens the email symbol list once the design is loaded.
            showPanel(4);
        }
        (cardItems = new ArrayList<>()).addAll(apiClient.getAllProfiles());
        // With saved profiles, the profile button is shown and the picker is built; it is shown
        // only when that button is pressed.
        if (cardItems.size() > 0) {
            addProfileLayout.setVisibility(0);
            showProfileDialog();
        }
    }

    /**
     * Symbol sticker list; picks become image elements on the current side, and mode 5 keeps the
     * list open.
     */
    public void addEmojiSticker() {
        this.emojiLayout.addView(symbolStickerView = new SymbolStickerView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(5);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * WebStickerView list; after each pick showPanel(6) shows it again.
     */
    public void addEmojiBadge() {
        this.emojiLayout.addView(webStickerView = new WebStickerView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(6);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * AlphabetSymbolView list, reported through onSymbolPicked; mode 7 keeps it open.
     */
    public void addEmojiIcon() {
        this.emojiLayout.addView(alphabetSymbolView = new AlphabetSymbolView(this.appContext, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(7);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * AnimalSymbolView list; mode 8 keeps it open after each pick.
     */
    public void addEmojiShape() {
        this.emojiLayout.addView(animalSymbolView = new AnimalSymbolView(this.appContext, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(8);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * ArtSymbolView list, stored in alignEditor; mode 9 shows it again after each pick.
     */
    public void addEmojiFrame() {
        this.emojiLayout.addView(alignEditor = new ArtSymbolView(this.appContext, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(9);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Wires the tool bar: the symbol buttons map to showPanel modes 2 to 18, the image button
     * opens the gallery, the text button adds a text element, and the two tabs switch sides.
     */
    public void setupToolOptions() {
        this.templatesToolbar.addView(new TemplateCategoryView(this.appContext, null) {
            @Override
            public void addSymbol() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(2);
            }

            @Override
            public void addSymbol2() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(3);
            }

            @Override
            public void addSymbol3() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(4);
            }

            @Override
            public void addSymbol4() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(5);
            }

            @Override
            public void addSymbol5() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(6);
            }

            @Override
            public void addImage() {
                // Request code 2 returns in onActivityResult, which turns the picture into a new
                // image element.
                CreateCustomHorizontalRoundCardActivity.this.emojiAdapter.pickImage(2);
            }

            @Override
            public void showAlphabet() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(7);
            }

            @Override
            public void showAnimal() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(8);
            }

            @Override
            public void showArt() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(9);
            }

            @Override
            public void showBusiness() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(10);
            }

            @Override
            public void showColorful() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(11);
            }

            @Override
            public void showFashion() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(12);
            }

            @Override
            public void showGod() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(13);
            }

            @Override
            public void showHuman() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(14);
            }

            @Override
            public void showIconic() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(15);
            }

            @Override
            public void showLifestyle() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(16);
            }

            @Override
            public void showNature() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(17);
            }

            @Override
            public void showSport() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(18);
            }

            @Override
            public void addText() {
                // Type 0 with a null bitmap creates a text element; it is appended on the current
                // side and the text panel opens.
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 0, null);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(0);
            }

            @Override
            public void showBackTab() {
                // Same switch as showBackSide, made through cardLayout, which is the front
                // container.
                CreateCustomHorizontalRoundCardActivity.this.currentSide = 1;
                CreateCustomHorizontalRoundCardActivity.this.frontImageView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backImageView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.cardLayout.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backCardContainer.setVisibility(0);
            }

            @Override
            public void showFrontTab() {
                CreateCustomHorizontalRoundCardActivity.this.currentSide = 0;
                CreateCustomHorizontalRoundCardActivity.this.frontImageView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.backImageView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.cardLayout.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.backCardContainer.setVisibility(8);
            }
        });
        // Adds the background options layout to opacityPanel, built with this activity and its
        // context.
        this.opacityPanel.addView(new CreateCustomHorizontalRoundCardActivity$TemplateOptionsLayoutImpl(this, this.appContext, null));
    }

    /**
     * Builds the text panel in actionPanel and the font and colour panel in bottomBarPanel, shows
     * both and binds them to the selected text element. Each callback edits the selected element's
     * model and view together, so the export matches the screen.
     */
    public void initPanels() {
        TextEditorPanel textPanel = new TextEditorPanel(this.appContext, null) {
            // The stored size is read back and applied to the view.
            @Override
            public void onFontSizeChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
            }

            // Rotation in degrees goes to the layout and to the model.
            @Override
            public void onRotateChanged(int i) {
                CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setRotation((float) i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setRotation((float) i);
            }

            // Opacity 0 to 100 becomes the text view's alpha; 50 gives 0.5.
            @Override
            public void onOpacityChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setOpacity(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setAlpha(((float) i) / 100.0f);
            }

            // Turning the shadow on copies the stored radius and colour to the view; turning it
            // off only clears the flag, so the stored values come back when it is switched on
            // again.
            @Override
            public void onShadowToggled(boolean z) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowed(z);
                if (z) {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadow(z);
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowWidth((int) (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getShadowWidth());
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowColor((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getShadowColor());
                } else {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadow(false);
                }
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
                CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
            }

            // The stroke colour and width are pushed to the view only when the stroke is switched
            // on; the flag is set in both cases.
            @Override
            public void onStrokeToggled(boolean z) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setStroked(z);
                OutlinedTextView textView = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                if (z) {
                    textView.setStrokeColor((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeColor());
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setStrokeWidth((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeWidth());
                    textView = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                }
                textView.setStroke(z);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
                CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
            }

            // Shadow radius, stored and drawn at once.
            @Override
            public void onShadowRadiusChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            // Horizontal shadow offset, stored and redrawn.
            @Override
            public void onShadowXChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowX(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowX(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            // Vertical shadow offset, stored and redrawn.
            @Override
            public void onShadowYChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowY(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowY(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            // Stroke thickness; the view takes the value back from the model.
            @Override
            public void onThicknessChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setStrokeWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setStrokeWidth((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeWidth());
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            // Aims the shared colour dialog at the stroke colour.
            @Override
            public void openStrokeColorPicker() {
                CreateCustomHorizontalRoundCardActivity.this.dialogMode = 2;
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.show();
            }

            // Aims the shared colour dialog at the shadow colour.
            @Override
            public void openShadowColorPicker() {
                CreateCustomHorizontalRoundCardActivity.this.dialogMode = 3;
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.show();
            }

            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED, the same measure as
            // the image panel's centring.
            @Override
            @SuppressLint({"WrongConstant"})
            public void alignHorizontalCenter() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().measure(MeasureSpec.makeMeasureSpec(CreateCustomHorizontalRoundCardActivity.this.canvasWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(0, 0));
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.canvasWidth / 2) - ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().getMeasuredWidth() / 2));
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }

            // Vertical centring: half the canvas height minus half the measured height, in integer
            // pixels.
            @Override
            public void alignVerticalCenter() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().measure(MeasureSpec.makeMeasureSpec(CreateCustomHorizontalRoundCardActivity.this.canvasWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(0, 0));
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.canvasHeight / 2) - ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().getMeasuredHeight() / 2));
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            // Grows by 1 while the size is below 200, so the largest reachable size is 200.
            @Override
            public void increaseFontSize() {
                if ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() < 200) {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() + 1);
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
                    CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
            }

            // Shrinks by 1 while the size is above 4, so the smallest reachable size is 4.
            @Override
            public void decreaseFontSize() {
                if ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() > 4) {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() - 1);
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
                    CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
            }

            // The gravity value goes to the model and the view unchanged.
            @Override
            public void alignText(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setGravity(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setGravity(i);
            }

            // Example: paint flags 1 become 9 when underlining and 1 again when it is removed.
            @Override
            public void toggleUnderline() {
                TextView textView;
                int flags;
                // 8 is the underline paint flag
                if ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).isUnderlined()) {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setUnderlined(false);
                    textView = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                    flags = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().getPaintFlags() & ~8;
                } else {
                    (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setUnderlined(true);
                    textView = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                    flags = (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().getPaintFlags() | 8;
                }
                textView.setPaintFlags(flags);
            }

            // Same entry overlay as the double tap: empty while the default string is shown,
            // otherwise filled. "input_method" is the input method service name.
            @Override
            public void editText() {
                if ((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getText().equals(CreateCustomHorizontalRoundCardActivity.this.appContext.getResources().getString(R.string.str_default_text))) {
                    CreateCustomHorizontalRoundCardActivity.this.editText.setText("");
                } else {
                    CreateCustomHorizontalRoundCardActivity.this.editText.setText((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getText());
                }
                CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(View.VISIBLE);
                CreateCustomHorizontalRoundCardActivity.this.editText.requestFocus();
                CreateCustomHorizontalRoundCardActivity.this.editText.setFocusableInTouchMode(true);
                ((InputMethodManager) CreateCustomHorizontalRoundCardActivity.this.getSystemService("input_method")).showSoftInput(CreateCustomHorizontalRoundCardActivity.this.editText, 2);
            }

            // Deletion goes through the confirmation dialog.
            @Override
            public void removeText() {
                CreateCustomHorizontalRoundCardActivity.this.showDeleteDialog();
            }

            // The copy is placed on the side being edited rather than the original's side,
            // appended on top and selected; its type picks the panel (0 text, 1 image).
            @Override
            public void duplicateLayer() {
                CardElement copyElement = new ElementCopier().copyElement(CreateCustomHorizontalRoundCardActivity.this.appContext, CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                copyElement.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.animItemList.add(copyElement);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.animItemList.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(copyElement.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(copyElement.getType());
            }

            // The arrows move by 5 px, and the model is updated before the view.
            @Override
            public void moveTop() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY() - 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            @Override
            public void moveBottom() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY() + 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            @Override
            public void moveLeft() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX() - 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }

            @Override
            public void moveRight() {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX() + 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }
        };
        // The field is set before the panel is added because the shadow and stroke callbacks
        // rebind through it.
        this.textEditorPanel = textPanel;
        this.actionPanel.addView(textPanel);
        this.actionPanel.setVisibility(View.VISIBLE);
        // Font and colour panel; colour chips apply directly, and the picker button opens the
        // shared dialog.
        FontColorPanel colorPanel = new FontColorPanel(this.appContext, null) {
            @Override
            public void onTextColorSelected(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextColor(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextColor(i);
            }

            // Aims the shared dialog at the text colour and refreshes the layer list.
            @Override
            public void openTextColorPicker() {
                CreateCustomHorizontalRoundCardActivity.this.dialogMode = 1;
                CreateCustomHorizontalRoundCardActivity.this.colorDialog.show();
                if (CreateCustomHorizontalRoundCardActivity.this.adapter != null) {
                    CreateCustomHorizontalRoundCardActivity.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFontSelected(int i) {
                // Index 0 is the default face and 1 the default bold face. Any other index loads
                // "fonts/" plus FontCatalog.allFontFiles[i], so entries 0 and 1 of that array are
                // never read. The index is stored with the typeface.
                Typeface defaultFromStyle = i == 0 ? Typeface.DEFAULT : i == 1 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(CreateCustomHorizontalRoundCardActivity.this.appContext.getAssets(), "fonts/" + FontCatalog.allFontFiles[i]);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTypeface(defaultFromStyle);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setFontIndex(i);
                (CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTypeface(defaultFromStyle);
                // Refreshes the layer list after the font change.
                if (CreateCustomHorizontalRoundCardActivity.this.adapter != null) {
                    CreateCustomHorizontalRoundCardActivity.this.adapter.notifyDataSetChanged();
                }
            }
        };
        this.editorState = colorPanel;
        this.bottomBarPanel.addView(colorPanel);
        this.bottomBarPanel.setVisibility(View.VISIBLE);
        // Requires selectedIndex to point to a text element.
        this.textEditorPanel.bindTextItem(this.animItemList.get(this.selectedIndex));
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        Bitmap decodeResult;
        CardElement newCard;
        super.onActivityResult(i, i2, intent);
        // 1: picked image is handed on, 2: picked image becomes a new card element,
        // 3: camera photo becomes the template of the current side, 4: camera photo is applied to the card
        if (i == 1 && i2 == -1 && intent != null) {
            // The decoded picture is only posted as a sticky BitmapHolder for a later reader.
            decodeResult = this.emojiAdapter.decodeResult(i, i2, intent);
            BitmapHolder bitmapHolder = new BitmapHolder();
            bitmapHolder.setBitmap(decodeResult);
            EventBus.getDefault().postSticky(bitmapHolder);
        } else if (i == 2 && i2 == -1 && intent != null) {
            decodeResult = this.emojiAdapter.decodeResult(i, i2, intent);
            // The picture is resized with resizeBitmapKeepAspect at 600 before it becomes an image
            // element on the current side.
            Bitmap scaledBitmap = DisplayUtils.resizeBitmapKeepAspect(decodeResult, 600);
            newCard = this.elementFactory.createCard(this.appContext, 1, scaledBitmap);
            newCard.setDepth(this.currentSide);
            this.animItemList.add(newCard);
            this.selectedIndex = this.animItemList.size() - 1;
            if (this.currentSide == 0) {
                this.cardLayout.addView(newCard.getLayout());
            } else {
                this.backCardContainer.addView(newCard.getLayout());
            }
            refreshItemListeners();
            refreshElements(this.selectedIndex);
            showPanel(1);
        } else if (i == 3 && intent != null) {
            final Bitmap scaleBitmap = DisplayUtils.scaleBitmap(BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath()), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
            if (scaleBitmap != null) {
                String str;
                Bitmap renderFrontTemplateAlt;
                ImageView imageView;
                if (this.currentSide == 0) {
                    str = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "front.jpg");
                    DisplayUtils.saveBitmapAsPng(str, scaleBitmap);
                    this.cardSettings.setFrontType(2);
                    this.cardSettings.setFrontImagePath(str);
                    renderFrontTemplateAlt = DisplayUtils.renderFrontTemplateAlt(this.appContext, this.cardSettings, this.canvasWidth, this.canvasHeight);
                    imageView = this.frontImageView;
                } else if (this.currentSide == 1) {
                    str = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "back.jpg");
                    DisplayUtils.saveBitmapAsPng(str, scaleBitmap);
                    this.cardSettings.setBackType(2);
                    this.cardSettings.setBackImagePath(str);
                    renderFrontTemplateAlt = DisplayUtils.renderBackTemplate(this.appContext, this.cardSettings, this.canvasWidth, this.canvasHeight);
                    imageView = this.backImageView;
                } else {
                    // A currentSide other than 0 or 1 leaves both faces as they are.
                    return;
                }
                imageView.setImageBitmap(renderFrontTemplateAlt);
            }
        } else if (i == 4 && intent != null && (decodeResult = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath())) != null) {
            applyBitmapToCard(decodeResult);
        }
    }

    @Override
    public void onBackPressed() {
        // System back uses the same rules as the on-screen arrow.
        handleBackPressed();
    }

    /**
     * Finds the views, sizes the canvas, then calls initCardEditor, which needs those sizes and
     * views, and finally starts the template download.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_custom_card);
        // appContext is this activity, so dialogs built with it use the activity window.
        this.appContext = this;
        this.handler = new Handler();
        this.loadingLayout = (RelativeLayout) findViewById(R.id.gif1);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        this.apiClient = new ProfileDatabase(this.appContext);
        try {
            // "mounted" is Environment.MEDIA_MOUNTED.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoName);
            } else {
                this.tempPhotoFile = new File(getFilesDir(), tempPhotoName);
            }
        } catch (Exception unused) {
            unused.printStackTrace();
        }
        // The picker gets the title, a mode of 1, a size of 1600 and the temp file path as its
        // output.
        this.emojiAdapter = new ImagePicker(this, "Pick Image", 1, 1600, this.tempPhotoFile.getAbsolutePath());
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The canvas keeps the screen's shape, at 78% of it on each axis or less, so that it fits
        // left of the panels' column; truncated to int. For example, 1280 × 720 gives 720 × 405.
        double part = Math.min(0.78d, 1d - getResources().getDimension(R.dimen.editor_panels_width) / this.displayMetrics.widthPixels);
        this.canvasWidth = (int) (((double) this.displayMetrics.widthPixels) * part);
        this.canvasHeight = (int) (((double) this.displayMetrics.heightPixels) * part);
        // Export width over canvas width: a 720 px canvas exported at 1440 px gives 2.0.
        this.scale = ((float) FontCatalog.defaultHeight) / ((float) this.canvasWidth);
        // Only the "folder" extra is read; without it the editor starts a new card.
        if (getIntent().hasExtra("folder")) {
            this.cardFolder = getIntent().getStringExtra("folder");
        }
        this.centerLine = (RelativeLayout) findViewById(R.id.rl_center_line);
        this.editTextLayout = (RelativeLayout) findViewById(R.id.rl_edit_text_view);
        this.cardLayout = (RelativeLayout) findViewById(R.id.rl_front_view);
        // Same view id as cardLayout, so one container is stored under two names.
        this.frontCardContainer = (RelativeLayout) findViewById(R.id.rl_front_view);
        this.backCardContainer = (RelativeLayout) findViewById(R.id.rl_back_view);
        this.templatesToolbar = (RelativeLayout) findViewById(R.id.rl_templates_layout1);
        this.opacityPanel = (RelativeLayout) findViewById(R.id.rl_templates_layout2);
        this.actionPanel = (RelativeLayout) findViewById(R.id.rl_text_layout1);
        this.bottomBarPanel = (RelativeLayout) findViewById(R.id.rl_text_layout2);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.rl_image_layout1);
        this.controlsLayer = (RelativeLayout) findViewById(R.id.rl_image_layout2);
        this.emojiLayout = (RelativeLayout) findViewById(R.id.rl_symbol_list);
        this.backImage = (ImageView) findViewById(R.id.iv_back);
        this.editText = (EditText) findViewById(R.id.edt_view);
        this.frontImageView = (ImageView) findViewById(R.id.iv_template_front);
        this.backImageView = (ImageView) findViewById(R.id.iv_template_back);
        subtitleText = findViewById(R.id.tv_update_text);
        subtitleText.setOnClickListener(new ApplyTextListener());
        cancelUpdateText = findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new CancelUpdateClickListener());
        this.canvasLayout = (RelativeLayout) findViewById(R.id.rl_root_view);
        // A click on the canvas background clears the selection through DeselectClickListener.
        this.canvasLayout.setOnClickListener(new DeselectClickListener());
        this.alignPanel = (RelativeLayout) findViewById(R.id.rl_save_card);
        // The save button opens the save dialog through ClearSelectionClickListener.
        this.alignPanel.setOnClickListener(new ClearSelectionClickListener());
        this.canvasLayout2 = (RelativeLayout) findViewById(R.id.rl_items);
        this.itemsRecycler = (RecyclerView) findViewById(R.id.rv_items);
        this.bringToFrontButton = (RelativeLayout) findViewById(R.id.iv_bring_to_front);
        // Opens the layer list and builds or refreshes its adapter.
        this.bringToFrontButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                CreateCustomHorizontalRoundCardActivity.this.canvasLayout2.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.setupLayerList();
            }
        });
        this.closeItemsButton = (ImageView) findViewById(R.id.iv_close_items);
        this.closeItemsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // 8 is View.GONE.
                CreateCustomHorizontalRoundCardActivity.this.canvasLayout2.setVisibility(8);
            }
        });
        this.addProfileLayout = (RelativeLayout) findViewById(R.id.rl_add_profile_data);
        this.addProfileLayout.setOnClickListener(new AddProfileClickListener());
        this.frontView = findViewById(R.id.vw_front);
        // Tab indicators: the front one visible (0) and the back one invisible (4) at start.
        this.frontView.setVisibility(0);
        this.backView = findViewById(R.id.vw_back);
        this.backView.setVisibility(4);
        this.frontTab = (RelativeLayout) findViewById(R.id.tv_front);
        this.frontTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int i = Build.VERSION.SDK_INT;
                // Marks the front tab and shows the front face and container.
                CreateCustomHorizontalRoundCardActivity.this.frontView.setVisibility(0);

                CreateCustomHorizontalRoundCardActivity.this.backView.setVisibility(8);

                CreateCustomHorizontalRoundCardActivity.this.showFrontSide();
            }
        });
        this.backTab = (RelativeLayout) findViewById(R.id.tv_back);
        this.backTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int i = Build.VERSION.SDK_INT;
                // Marks the back tab and switches editing to the back side.
                CreateCustomHorizontalRoundCardActivity.this.frontView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.showBackSide();
            }
        });
        this.topLayout2 = (RelativeLayout) findViewById(R.id.rl_back);
        this.topLayout2.setOnClickListener(new BackViewClickListener());
        // Runs after every view has been found, since it renders into them and adds the toolbars.
        initCardEditor();
        this.primaryFont = FontCatalog.loadDefaultFont(this);
        this.secondaryFont = FontCatalog.loadFallbackFont(this);
        // Started last, so the category views added by initCardEditor exist when the response
        // arrives.
        loadRemoteCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the temp folder, including the front.jpg and back.jpg camera backgrounds written
        // in onActivityResult.
        DisplayUtils.deleteFilesInDir(FontCatalog.tempDir);
    }

    /**
     * Renumbers every element after its list index: zIndex, view id and tag all become i, and a
     * fresh touch listener is set. Deletion and touch handling look elements up by these numbers,
     * so it must run after each change to the list.
     */
    public void refreshItemListeners() {
        int i = 0;
        while (i < this.animItemList.size()) {
            this.animItemList.get(i).setZIndex(i);
            this.animItemList.get(i).getLayout().setId(i);
            this.animItemList.get(i).getLayout().setTag(Integer.valueOf(i));
            this.animItemList.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("WrongConstant")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    RelativeLayout.LayoutParams layoutParams;
                    // The detector sees the event before the selection is taken from the tag.
                    CreateCustomHorizontalRoundCardActivity.this.gestureDetector.onTouchEvent(event);
                    CreateCustomHorizontalRoundCardActivity.this.selectedIndex = Integer.parseInt(view.getTag().toString());

                    // Each touch event opens the panel for the element's type, 0 for text and 1
                    // for image.
                    CreateCustomHorizontalRoundCardActivity.this.showPanel(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getType());
                    CreateCustomHorizontalRoundCardActivity.this.centerLine.setVisibility(View.VISIBLE);
                    CreateCustomHorizontalRoundCardActivity.this.addProfileLayout.setVisibility(View.GONE);
                    CreateCustomHorizontalRoundCardActivity.this.bringToFrontButton.setVisibility(View.GONE);
                    CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);

                    // Raw screen coordinates, so the offset stays steady while the layout itself
                    // moves.
                    int x_delta1 = (int) event.getRawX();
                    int y_delta1 = (int) event.getRawY();
                    // down stores the drag offset, move follows the finger, up stores the new position
                    int i = event.getAction() & 255;
                    // The action masked with 255 (ACTION_MASK) is 0 for down, 1 for up and 2 for
                    // move.
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                layoutParams.rightMargin = (int) CreateCustomHorizontalRoundCardActivity.this.getResources().getDimension(R.dimen.view_right_margin);
                                layoutParams.bottomMargin = (int) CreateCustomHorizontalRoundCardActivity.this.getResources().getDimension(R.dimen.view_bottom_margin);
                                // Example: a down at raw x 300 with a left margin of 100 stores
                                // viewWidth 200; a move to 350 then sets the margin to 150, so the
                                // element keeps the same offset under the finger.
                                layoutParams.leftMargin = x_delta1 - CreateCustomHorizontalRoundCardActivity.this.viewWidth;
                                layoutParams.topMargin = y_delta1 - CreateCustomHorizontalRoundCardActivity.this.viewHeight;
                                CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setLayoutParams(layoutParams);
                            }
                        } else {
                            CreateCustomHorizontalRoundCardActivity.this.centerLine.setVisibility(View.GONE);
                            CreateCustomHorizontalRoundCardActivity.this.bringToFrontButton.setVisibility(View.VISIBLE);
                            CreateCustomHorizontalRoundCardActivity.this.addProfileLayout.setVisibility(View.VISIBLE);

                            // On release the view's position is copied into the model so that the
                            // next refreshElements keeps it.
                            CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setPositionX(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().getX());
                            CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setPositionY(CreateCustomHorizontalRoundCardActivity.this.animItemList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().getY());
                        }
                    } else {
                        // On down, refreshElements first places all views at their stored
                        // positions and moves the border, and then the drag offset is measured.
                        CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                        layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        CreateCustomHorizontalRoundCardActivity.this.viewWidth = x_delta1 - layoutParams.leftMargin;
                        CreateCustomHorizontalRoundCardActivity.this.viewHeight = y_delta1 - layoutParams.topMargin;
                    }
                    CreateCustomHorizontalRoundCardActivity.this.cardLayout.invalidate();
                    CreateCustomHorizontalRoundCardActivity.this.backCardContainer.invalidate();
                    // Returning true keeps the move and up events of the gesture coming to this
                    // listener.
                    return true;
                }
            });
            i++;
        }
    }

    /**
     * Called by the layer list after a drag: the third value becomes the selection. Both
     * containers are emptied and refilled in list order by depth, so the list order becomes the
     * drawing order, and the elements are renumbered.
     */
    @Override
    public void onItemsReordered(int i, int i2, int i3) {
        this.selectedIndex = i3;
        this.cardLayout.removeAllViews();
        this.backCardContainer.removeAllViews();
        for (int i4 = 0; i4 < this.animItemList.size(); i4++) {
            if (this.animItemList.get(i4).getDepth() == 0) {
                this.cardLayout.addView(this.animItemList.get(i4).getLayout());
            } else {
                this.backCardContainer.addView(this.animItemList.get(i4).getLayout());
            }
        }
        refreshItemListeners();
        refreshElements(this.selectedIndex);
    }

    /**
     * Sends the written PNGs through ACTION_SEND_MULTIPLE with the app name as subject and the
     * share message as text.
     */
    public void shareMultipleImages(ArrayList<Uri> imageUris) {
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND_MULTIPLE);
        i.putExtra(Intent.EXTRA_SUBJECT, appContext.getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
        // Every shared stream is declared as PNG, the format the files are written in.
        i.setType("image/png");
        // From API 24 on, receivers get read access to the URIs through this flag.
        if (Build.VERSION.SDK_INT >= 24) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        // The file URIs may leave the app, as the save screens allow.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startActivity(i);
    }

    /**
     * Builds the profile picker listing each profile as first name, a space and last name. A pick
     * adds the profile's photo and logo as image elements and then each non-empty text field as a
     * text element, all on the current side.
     */
    public void showProfileDialog() {

        dialogBuilder = new AlertDialog.Builder(appContext);
        dialogBuilder.setTitle("Select Profile");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter(appContext,
                R.layout.item_customcard_profile_list);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        for (int i = 0; i < cardItems.size(); i++) {
            arrayAdapter.add(cardItems.get(i).getFirstName() + " " + cardItems.get(i).getLastName());
        }

        dialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                ArrayList<Object> imageList = new ArrayList<>();

                // An image is used only when its path is set, non-empty and points to an existing
                // file.
                if (cardItems.get(which).getUserPicPath() != null && !cardItems.get(which).getUserPicPath().equals("") && new File(cardItems.get(which).getUserPicPath()).exists()) {
                    Bitmap temp_photo = BitmapFactory.decodeFile(cardItems.get(which).getUserPicPath());
                    imageList.add(temp_photo);
                }

                if (cardItems.get(which).getCompanyLogoPath() != null && !cardItems.get(which).getCompanyLogoPath().equals("") && new File(cardItems.get(which).getCompanyLogoPath()).exists()) {
                    Bitmap temp_logo = BitmapFactory.decodeFile(cardItems.get(which).getCompanyLogoPath());
                    imageList.add(temp_logo);

                }


                // Images are added first, so the text elements added after them are drawn on top;
                // the image panel opens for the last one.
                if (imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        CardElement item = elementFactory.createCard(appContext,
                                1, (Bitmap) imageList.get(i));
                        item.setDepth(currentSide);
                        animItemList.add(item);
                        selectedIndex = animItemList.size() - 1;
                        (currentSide == 0 ? cardLayout : backCardContainer).addView(item.getLayout());

                    }
                    refreshItemListeners();

                    refreshElements(selectedIndex);

                    showPanel(1);

                }

                ArrayList<Object> textList = new ArrayList<>();

                // The joined name always contains the space, so it always passes the check below,
                // even when both parts are empty.
                String tempName = cardItems.get(which).getFirstName() + " " + cardItems.get(which).getLastName();

                if (tempName != null && !tempName.equals("")) {
                    textList.add(tempName);
                }

                // Fields follow in a fixed order: business title, post, phone, email, address,
                // website, description.
                if (cardItems.get(which).getBusinessTitle() != null && !cardItems.get(which).getBusinessTitle().equals("")) {
                    textList.add(cardItems.get(which).getBusinessTitle());
                }

                if (cardItems.get(which).getPost() != null && !cardItems.get(which).getPost().equals("")) {

                    textList.add(cardItems.get(which).getPost());
                }

                if (cardItems.get(which).getPhone() != null && !cardItems.get(which).getPhone().equals("")) {
                    textList.add(cardItems.get(which).getPhone());
                }

                if (cardItems.get(which).getEmail() != null && !cardItems.get(which).getEmail().equals("")) {
                    textList.add(cardItems.get(which).getEmail());
                }

                if (cardItems.get(which).getAddress() != null && !cardItems.get(which).getAddress().equals("")) {
                    textList.add(cardItems.get(which).getAddress());
                }

                if (cardItems.get(which).getWebsite() != null && !cardItems.get(which).getWebsite().equals("")) {
                    textList.add(cardItems.get(which).getWebsite());
                }

                if (cardItems.get(which).getBusinessDescription() != null && !cardItems.get(which).getBusinessDescription().equals("")) {
                    textList.add(cardItems.get(which).getBusinessDescription());
                }


                // Each text becomes a type-0 element whose text is set on the model and the view;
                // the last one stays selected when the text panel opens.
                if (textList.size() > 0) {
                    for (int i = 0; i < textList.size(); i++) {
                        CardElement item = elementFactory.createCard(appContext, 0,
                                null);
                        item.setDepth(currentSide);
                        item.setText((String)textList.get(i));
                        animItemList.add(item);
                        selectedIndex = animItemList.size() - 1;
                        animItemList.get(selectedIndex).setText((String) textList.get(i));
                        animItemList.get(selectedIndex).getTextView().setText((String) textList.get(i));
                        (currentSide == 0 ? cardLayout : backCardContainer).addView(item.getLayout());
                    }

                    refreshItemListeners();
                    refreshElements(selectedIndex);

                    showPanel(0);
                }

            }
        });
    }

    @Override
    public void onItemSelected(int index) {
        this.selectedIndex = index; // the row tapped in the layer list becomes the selection
        // refreshElements moves the selection border to the element picked in the list.
        refreshElements(this.selectedIndex);
    }

    /**
     * Only one row is ever bound, because getItemCount returns 1. The row shows the first fetched
     * category's title with the templates of the "RoundedCard" category in a horizontal list;
     * tapping a template loads its front and back faces.
     */
    public class CardCategoryAdapter extends RecyclerView.Adapter<CardCategoryAdapter.CategoryViewHolder> {
        protected List<CardCatList> categoryList;

        public CardCategoryAdapter(List<CardCatList> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getItemCount() {
            // The count stays 1 whatever the number of fetched categories.
            return 1;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CardCatList listItem = this.categoryList.get(position);

            holder.titleView.setText(listItem.getCategoryName());

            // The "more" button has an empty handler.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Pick the templates of the rounded card category
            for(int i = 0; i < cardCategories.size();i++)
            {
                // When several categories carry the name, the last one wins; with none, categories
                // keeps its earlier value.
                if(cardCategories.get(i).getCategoryName().equals("RoundedCard"))
                {
                    categories = cardCategories.get(i).getCategoryList();
                }
            }

            // One template index drives both faces: it is stored as the front and back template
            // index and as both category indices.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int index) {
                    // The overlay is shown, and each face hides it when drawn.
                    loadingLayout.setVisibility(View.VISIBLE);
                    AppConfig.frontTemplateIndex = index;
                    AppConfig.backTemplateIndex = index;
                    AppConfig.fontCategoryIndex = AppConfig.backCategoryIndex = index; // the indices DisplayUtils draws from

                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.frontTemplateIndex).
                            getFontUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The delivered bitmap is not used; the face is drawn by
                            // loadFontTemplateBitmap from the category list.
                            frontImageView.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(categories, appContext, cardSettings, canvasWidth, canvasHeight));
                            frontImageView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImageView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });

                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(categories.get(AppConfig.backTemplateIndex).
                            getBackUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The back face is drawn by loadBackFontTemplateBitmap and cached in
                            // AppDefaults.
                            backImageView.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(categories, appContext, cardSettings, canvasWidth, canvasHeight));

                            backImageView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImageView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };

            // Template thumbnails for the rounded category, with frameCallback handling taps.
            FrameSelectedAdapter horizontalAdapter = new FrameSelectedAdapter(CreateCustomHorizontalRoundCardActivity.this, frameCallback,
                    categories);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(CreateCustomHorizontalRoundCardActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.itemsRecyclerView.setLayoutManager(horizontalLayoutManager);
            holder.itemsRecyclerView.setAdapter(horizontalAdapter);

        }

        /**
         * Inflates cat_adapter without attaching it to the parent; RecyclerView adds it itself.
         */
        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_adapter, parent, false);

            // create ViewHolder

            CategoryViewHolder viewHolder = new CategoryViewHolder(itemLayoutView);
            return viewHolder;
        }

        /**
         * Holds the row's title, the more button and the horizontal template list.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView moreButton;
            public RecyclerView itemsRecyclerView;

            public CategoryViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                titleView = (TextView) itemLayoutView.findViewById(R.id.snapTextView);
                moreButton = (TextView) itemLayoutView.findViewById(R.id.more);
                itemsRecyclerView = (RecyclerView) itemLayoutView.findViewById(R.id.recyclerView);
            }
        }
    }

    /**
     * Background options panel whose subclasses supply the colour and image actions. Its
     * constructor also assigns the activity's categoryRecycler, noDataLayout and
     * categoryProgressLayout, which loadRemoteCategories fills and hides later.
     */
    public abstract class TemplateOptionsLayout extends RelativeLayout {

        Context context;
        RelativeLayout colorOptionLayout;
        RelativeLayout imageOptionLayout;
        LinearLayout templatesListLayout;

        /**
         * Forwards the colour option click to onColorClicked.
         */
        class ColorOptionClickListener implements View.OnClickListener {
            ColorOptionClickListener() {
            }

            public void onClick(View v) {
                onColorClicked();
            }
        }

        public abstract void onColorClicked();

        public abstract void onImageClicked();

        public TemplateOptionsLayout(Context context, AttributeSet attrs) {
            super(context, attrs);




            // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE; the inflated view is added to
            // this layout at the end.
            View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_templates_layout2, null);
            this.context = context;
            categoryRecycler = view.findViewById(R.id.main);
            noDataLayout = view.findViewById(R.id.noload);
            // noDataLayout and categoryProgressLayout both point to the same noload view.
            categoryProgressLayout = view.findViewById(R.id.noload);

            templatesListLayout = view.findViewById(R.id.ll_templates_list);
            this.colorOptionLayout = view.findViewById(R.id.rl_select_template_color);
            this.colorOptionLayout.setOnClickListener(new ColorOptionClickListener());
            this.imageOptionLayout = view.findViewById(R.id.rl_select_template_image);
            this.imageOptionLayout.setOnClickListener(new ImageOptionClickListener());
            addView(view);

        }

        /**
         * Forwards the image option click to onImageClicked.
         */
        class ImageOptionClickListener implements View.OnClickListener {
            ImageOptionClickListener() {
            }

            public void onClick(View v) {
                onImageClicked();
            }
        }
    }

    /**
     * Writes the design copy off the main thread. onPreExecute shows the save dialog's loading
     * view, and onPostExecute shows an interstitial when ads are enabled and a network is
     * available, then hides the view and shows a toast.
     */
    public class SaveDesignTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Sharing lastImagePath with saveCards lets the design copy and the PNG files use the
            // same timestamp.
            if (lastImagePath.equals(""))
                lastImagePath = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

            // Both sides are scaled to half the landscape screen's width and height, using integer
            // division, so they keep the card's shape. On a 1280x720 screen the arguments are 640 and 360.
            if (cardBitmaps.size() > 0)
                DisplayUtils.saveCardDesignToCache(appContext, cardData, lastImagePath,
                        (DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2)),
                        (DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2))
                );
            // Nothing is passed to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The interstitial is only shown; its close callback does nothing, and the toast below
            // appears without waiting for it.
            if (AppConfig.adsEnabled && AdManager.getInstance().isNetworkAvailable(CreateCustomHorizontalRoundCardActivity.this)) {

                AdManager.getInstance().showInterstitial(CreateCustomHorizontalRoundCardActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            // Hides the loading view of the save dialog that assigned layerPanel.
            layerPanel.setVisibility(View.GONE);
            Toast.makeText(appContext, "business card design saved", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background work starts.
            layerPanel.setVisibility(View.VISIBLE);
        }
    }}
