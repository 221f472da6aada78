/*
 * Runs an editor for a two-sided vertical card: the user places text and image elements on a front
 * and a back container, restyles them through side panels, sets a background color or template
 * image for each side, and finally renders both sides to bitmaps for a save screen. Every element
 * lives in the one cardElements list. selectedIndex, layoutMode and dialogTarget decide which
 * element, which side and which property the panel callbacks and the shared color dialog act on.
 * Any add, delete or reorder must be followed by refreshElements, which renumbers view ids and
 * tags so a touched view maps back to its list slot, and then by selectElement and showPanel.
 * Templates come from a category list fetched on every resume. Saving posts the rendered bitmaps
 * and the element data through q61.b().n before SaveeVerticalActivity starts.
 */
package app.jalradex.visitingcardcreator.i;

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
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.view.WindowManager;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppState;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.TemplateCache;
import app.jalradex.visitingcardcreator.classes.CardBitmaps;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardProfile;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.classes.ElementSavedEvent;
import app.jalradex.visitingcardcreator.emoji.ArrowPanel;
import app.jalradex.visitingcardcreator.emoji.BadgePanel;
import app.jalradex.visitingcardcreator.emoji.BannerPanel;
import app.jalradex.visitingcardcreator.emoji.BorderPanel;
import app.jalradex.visitingcardcreator.emoji.BubblePanel;
import app.jalradex.visitingcardcreator.emoji.CirclePanel;
import app.jalradex.visitingcardcreator.emoji.ColorPanel;
import app.jalradex.visitingcardcreator.emoji.CornerPanel;
import app.jalradex.visitingcardcreator.emoji.DrawPanel;
import app.jalradex.visitingcardcreator.emoji.ElementFactory;
import app.jalradex.visitingcardcreator.emoji.FramePanel;
import app.jalradex.visitingcardcreator.emoji.HeartPanel;
import app.jalradex.visitingcardcreator.emoji.IconPanel;
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.LabelPanel;
import app.jalradex.visitingcardcreator.emoji.LinePanel;
import app.jalradex.visitingcardcreator.emoji.RibbonPanel;
import app.jalradex.visitingcardcreator.emoji.StarPanel;
import app.jalradex.visitingcardcreator.emoji.StickerPanel;
import app.jalradex.visitingcardcreator.emoji.SymbolPanel;
import app.jalradex.visitingcardcreator.emoji.TextFactory;
import app.jalradex.visitingcardcreator.emoji.WavePanel;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;

import b.e81;
import b.i71;
import b.k71;
import b.kq;
import b.mt0;
import b.q61;
import b.qt0;
import b.tj;
import b.uq;
import b.vt0;
import b.ws0;
import b.y71;
import b.z71;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.madrapps.pikolo.HSLColorPicker;

import common.AdManager;
import common.AppConfig;
import common.CardApi;
import common.CardUtils;
import common.ItemMoveCallback;
import common.ItemsAdapter;
import common.ProfileDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemsAdapter.Callback so the drag-sortable layer list in itemsRecycler can report
 * reorders through onItemsReordered and row changes through onItemChanged.
 */
@SuppressLint("WrongConstant")
public class CreateCustomVerticalCardActivity extends AppCompatActivity implements ItemsAdapter.Callback {
    /**
     * File name of the scratch photo. onCreate puts it on external storage when that is mounted
     * and in the app's files directory otherwise, and request codes 3 and 4 in onActivityResult
     * decode whatever sits at that path.
     */
    public static String tempPhotoName = "temp_photo.jpg";
    /**
     * Set by loadCategories from the fetched model. Being static, it keeps the last fetched list
     * across instances of this activity until the next successful fetch replaces it.
     */
    public static List<CardCatList> suits;
    /**
     * Template list of the suit named VerticalCard, picked out in
     * CategoryAdapter.onBindViewHolder. While it is null, a background color pick renders a plain
     * background at once instead of fetching a template image first.
     */
    public static List<CategoryList> categories;
    File tempFile;
    ImagePicker imagePicker;
    SharedPreferences prefs;
    CardSettings cardSettings;
    CardData cardData;
    /**
     * frontView and backView hold the element views of each side. Only one is visible at a time,
     * and layoutMode records which.
     */
    RelativeLayout frontView, backView, templatesLayout1, templatesLayout2, textLayout1, textLayout2, imageLayout1, imageLayout2, symbolListLayout, addProfileLayout;
    RelativeLayout editTextLayout, centerLine, rootView, saveCardLayout, backLayout;
    TextView updateText, cancelUpdateText;
    RelativeLayout itemsLayout;
    ImageView templateFrontImage, templateBackImage, backIcon, closeItemsIcon;
    DisplayMetrics metrics;
    AlertDialog.Builder profileDialog;
    Context context;
    EditText editText;
    /**
     * Each editor panel field stays null until first use. showPanel tests these fields to decide
     * whether to build a panel or only reveal it.
     */
    ImageEditorPanel imageEditor = null;
    DrawPanel drawPanel = null;
    IconPanel iconPanel = null;
    CirclePanel circlePanel = null;
    StarPanel starPanel = null;
    ArrowPanel arrowPanel = null;
    HeartPanel heartPanel = null;
    LinePanel linePanel = null;
    CornerPanel cornerPanel = null;
    WavePanel wavePanel = null;
    BorderPanel borderPanel = null;
    StickerPanel stickerPanel = null;
    SymbolPanel symbolPanel = null;
    BadgePanel badgePanel = null;
    RibbonPanel ribbonPanel = null;
    FramePanel framePanel = null;
    LabelPanel labelPanel = null;
    BannerPanel bannerPanel = null;
    BubblePanel bubblePanel = null;
    TextEditorPanel textEditor = null;
    ColorPanel colorPanel = null;
    /**
     * Rebuilt on every save with one full-size render for each loop index, 0 and then 1.
     */
    ArrayList<Bitmap> cardBitmaps;
    /**
     * One list holds the elements of both sides in drawing order. Each element's side value says
     * which container holds its view. After refreshElements, each element's index, view id and
     * view tag equal its list position.
     */
    ArrayList<CardElement> cardElements = new ArrayList<>();
    RecyclerView itemsRecycler, templatesRecycler;
    RelativeLayout frontTab, backTab;
    View frontIndicator, backIndicator;
    int state = 0;
    RelativeLayout noLoadLayout;
    /**
     * Every element's touch listener feeds its events here first, so a double tap on a text
     * element can open the text input overlay.
     */
    GestureDetector gestureDetector = new GestureDetector(context, new TextDoubleTapListener());
    /**
     * selectedIndex points into cardElements, and -1 means nothing is selected. dialogTarget tells
     * the shared color dialog what Select recolors: 0 is the current side's background, 1 text
     * color, 2 stroke color, 3 shadow color, and 4 the tint of an image element.
     */
    int selectedIndex = 0, dialogTarget = 0;
    ElementFactory elementFactory;
    /**
     * Stays empty unless the launching intent names a saved card folder. setupViews restores a
     * card only when it is not empty.
     */
    String folderName = "";
    /**
     * 0 while the front is shown and 1 while the back is shown. New elements take it as their side
     * and are added to the matching container.
     */
    int layoutMode = 0;
    ItemsAdapter itemsAdapter;
    private RelativeLayout loadingLayout;
    ArrayList<CardProfile> profiles;
    ProfileDatabase profileStore;
    /**
     * On-screen card size in pixels, each side 78% of the display. For example, a 1080 by 1920
     * display gives 842 by 1497 after truncation.
     */
    int cardWidth, cardHeight;
    RelativeLayout bringToFrontLayout;
    /**
     * Ratio of the saved card width, AppConfig.cardWidthPx, to the on-screen width. It is handed
     * to CardRenderer together with elements whose positions are in on-screen pixels.
     */
    float scale;
    /**
     * Gap between the finger and the dragged view's left and top margins, taken at ACTION_DOWN. It
     * is kept in fields so later ACTION_MOVE events, which arrive in separate listener calls, can
     * hold that gap constant.
     */
    int touchOffsetX;
    int touchOffsetY;
    CategoryAdapter categoryAdapter;
    /**
     * Replaced on every category row bind. It loads the tapped template's front and back images.
     */
    FrameSelectedAdapter.Callback frameCallback;
    Dialog colorDialog;
    /**
     * Holds the most recent exit confirmation. showExitDialog builds a new one on each call.
     */
    private qt0 exitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the editor and the card get the whole screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_custom_vertical_card);

        // Stored before anything else uses it: panels, dialogs and element factories created later
        // all read this field.
        context = this;
        new Handler();
        loadingLayout = (RelativeLayout) findViewById(R.id.gif1);

        // Default preferences hold the last color confirmed in the color dialog, under
        // AppConfig.colorPrefKey.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        profileStore = new ProfileDatabase(this.context);

        // Chooses external storage only when its state is MEDIA_MOUNTED, and falls back to the
        // private files directory otherwise.
        try {
            tempFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? new File(Environment.getExternalStorageDirectory(), tempPhotoName) : new File(getFilesDir(), tempPhotoName);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The picker receives tempFile's path. That is the same file request codes 3 and 4 decode
        // in onActivityResult.
        imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, tempFile.getAbsolutePath());
        metrics = new DisplayMetrics();
        // Fills metrics with the display size in pixels, which the next lines use to size the
        // on-screen card.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Truncating casts, so 1080 × 0.78 = 842.4 becomes 842.
        cardWidth = (int) (metrics.widthPixels * 0.78);
        cardHeight = (int) (metrics.heightPixels * 0.78);

        // Float division keeps the fraction. If AppConfig.cardWidthPx were twice cardWidth, scale
        // would be exactly 2.0.
        scale = (float) AppConfig.cardWidthPx / (float) cardWidth;

        // An optional folder extra names a saved card to reopen. Without it, folderName stays
        // empty and the editor starts blank.
        if (getIntent().hasExtra("folder"))
            folderName = getIntent().getStringExtra("folder");


        centerLine = (RelativeLayout) findViewById(R.id.rl_center_line);
        editTextLayout = (RelativeLayout) findViewById(R.id.rl_edit_text_view);
        frontView = (RelativeLayout) findViewById(R.id.rl_front_view);
        backView = (RelativeLayout) findViewById(R.id.rl_back_view);
        templatesLayout1 = (RelativeLayout) findViewById(R.id.rl_templates_layout1);
        templatesLayout2 = (RelativeLayout) findViewById(R.id.rl_templates_layout2);
        textLayout1 = (RelativeLayout) findViewById(R.id.rl_text_layout1);
        textLayout2 = (RelativeLayout) findViewById(R.id.rl_text_layout2);
        imageLayout1 = (RelativeLayout) findViewById(R.id.rl_image_layout1);
        imageLayout2 = (RelativeLayout) findViewById(R.id.rl_image_layout2);

        symbolListLayout = (RelativeLayout) findViewById(R.id.rl_symbol_list);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        editText = (EditText) findViewById(R.id.edt_view);
        templateFrontImage = (ImageView) findViewById(R.id.iv_template_front);
        templateBackImage = (ImageView) findViewById(R.id.iv_template_back);

        updateText = (TextView) findViewById(R.id.tv_update_text);
        // Confirms the text typed in the overlay and copies it into the selected element.
        updateText.setOnClickListener(new UpdateTextListener());

        cancelUpdateText = (TextView) findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new CancelUpdateListener());

        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        // Tapping empty card space calls showPanel(-1), which closes every editor and clears the
        // highlight.
        rootView.setOnClickListener(new RootClickListener());

        saveCardLayout = (RelativeLayout) findViewById(R.id.rl_save_card);
        saveCardLayout.setOnClickListener(new SaveClickListener());

        itemsLayout = (RelativeLayout) findViewById(R.id.rl_items);
        itemsRecycler = (RecyclerView) findViewById(R.id.rv_items);

        // Opens the layer list. initItemsList runs on every open so the adapter sees the current
        // list and selection.
        bringToFrontLayout = (RelativeLayout) findViewById(R.id.iv_bring_to_front);
        bringToFrontLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                itemsLayout.setVisibility(View.VISIBLE);
                initItemsList();
            }
        });
        closeItemsIcon = (ImageView) findViewById(R.id.iv_close_items);
        closeItemsIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Hides the layer list only; the order chosen in it has already been applied
                // through onItemsReordered.
                itemsLayout.setVisibility(View.GONE);
            }
        });

        addProfileLayout = (RelativeLayout) findViewById(R.id.rl_add_profile_data);
        addProfileLayout.setOnClickListener(new ProfileAddClickListener());

        frontIndicator = (View) findViewById(R.id.vw_front);
        // The front indicator starts visible to match layoutMode's initial 0.
        frontIndicator.setVisibility(View.VISIBLE);
        backIndicator = (View) findViewById(R.id.vw_back);
        backIndicator.setVisibility(View.INVISIBLE);

        frontTab = (RelativeLayout) findViewById(R.id.tv_front);
        frontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides swapping indicators, showFrontSide resets layoutMode to 0, so elements
                // added afterwards go to the front container.
                frontIndicator.setVisibility(View.VISIBLE);
                backIndicator.setVisibility(View.GONE);
                showFrontSide();
            }
        });
        backTab = (RelativeLayout) findViewById(R.id.tv_back);
        backTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tab sets layoutMode to 1 through showBackSide, so new elements go to
                // the back container.
                frontIndicator.setVisibility(View.GONE);
                backIndicator.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        // The on-screen arrow goes through handleBack: it closes an open editor first and asks to
        // exit only when none is visible.
        backLayout.setOnClickListener(new BackClickListener());

        // Runs only after every view above is found, because it sizes rootView, draws both
        // template images, builds the panels and may restore a saved card into frontView and
        // backView.
        setupViews();

        AppConfig.prepare(this);
        AppConfig.setUp(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes AppConfig.tempFolder. Request code 3 saves the front.jpg and back.jpg
        // backgrounds under that folder.
        CardUtils.deleteFolder(AppConfig.tempFolder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches categories on every resume. The callbacks use noLoadLayout and
        // templatesRecycler, which TemplateChooser's constructor assigns during onCreate, so they
        // are set before the first resume.
        loadCategories();
    }

    /**
     * Creates the layer adapter only once and wires drag support through ItemTouchHelper. Later
     * calls only push the current list and selected index into the existing adapter. A new
     * LinearLayoutManager is attached on every call.
     */
    private void initItemsList() {
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));

        if (itemsAdapter == null) {
            itemsAdapter = new ItemsAdapter(this, cardElements, selectedIndex, this);
            // ItemMoveCallback wraps the adapter so drag gestures reach it. The adapter gets the
            // helper before the helper attaches to the recycler, so both ends are linked before
            // any drag can start.
            final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(itemsAdapter));
            itemsAdapter.setTouchHelper(touchHelper);
            itemsRecycler.setAdapter(itemsAdapter);
            touchHelper.attachToRecyclerView(itemsRecycler);
        } else {
            itemsAdapter.setItems(cardElements);
            itemsAdapter.setSelectedIndex(selectedIndex);
        }

    }

    /**
     * Fetches the category model asynchronously. The override that receives a response builds the
     * template list, and the override that receives a Throwable shows a toast and logs it. Both
     * hide the loading placeholder.
     */
    private void loadCategories() {
        z71.b_2 builder = new z71.b_2();
        builder.b("https://cards.example/api/");
        builder.a(e81.f());
        builder.d().b(CardApi.class).getCategories().nn(new k71<Model>() {
            @Override
            public void b(i71<Model> call, y71<Model> response) {
                // Hidden before the body check, so the placeholder goes away even when the body is
                // null.
                noLoadLayout.setVisibility(View.GONE);
                // A null body leaves the previous suits and adapter unchanged.
                if (response.a() == null)
                    return;
                suits = response.a().getSuit();
                // The grid has a single column, so it lays out like a vertical list.
                // CategoryAdapter shows one row however many suits arrive.
                categoryAdapter = new CategoryAdapter(suits);
                GridLayoutManager verticalLayoutManager
                        = new GridLayoutManager(CreateCustomVerticalCardActivity.this, 1, GridLayoutManager.VERTICAL, false);
                templatesRecycler.setLayoutManager(verticalLayoutManager);
                templatesRecycler.setItemAnimator(new DefaultItemAnimator());
                templatesRecycler.setAdapter(categoryAdapter);

            }

            @Override
            public void a(i71<Model> call, Throwable t) {
                noLoadLayout.setVisibility(View.GONE);
                // Any failure, not only a slow connection, ends here with the same toast.
                Toast.makeText(CreateCustomVerticalCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        });
    }


    /**
     * Only switches visibility and layoutMode. Elements already placed stay in their own
     * container.
     */
    private void showBackSide() {
        layoutMode = 1;
        templateFrontImage.setVisibility(View.GONE);
        templateBackImage.setVisibility(View.VISIBLE);
        frontView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
    }

    private void showFrontSide() {
        layoutMode = 0;
        templateFrontImage.setVisibility(View.VISIBLE);
        templateBackImage.setVisibility(View.GONE);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
    }

    /**
     * Highlights the element at the given index and clears the background of every other one, so
     * -1 or any out-of-range value clears all highlights. It also reapplies each element's stored
     * posX, posY and visibility to its view, so views follow the model after any change.
     */
    public void selectElement(int selectedIndex) {
        for (int i = 0; i < cardElements.size(); i++) {
            RelativeLayout layout = cardElements.get(i).getLayout();
            if (i == selectedIndex)
                layout.setBackgroundResource(R.drawable.viewbg_normal);
            else
                layout.setBackgroundColor(Color.TRANSPARENT);

            // Position comes from the model, not the view. A drag must therefore store its final x
            // and y into the element, which ACTION_UP does, or the next selectElement moves the
            // view back.
            cardElements.get(i).getLayout().setX(cardElements.get(i).getPosX());
            cardElements.get(i).getLayout().setY(cardElements.get(i).getPosY());

            if (cardElements.get(i).isVisible())
                cardElements.get(i).getLayout().setVisibility(View.VISIBLE);
            else
                cardElements.get(i).getLayout().setVisibility(View.GONE);
        }
        // Both containers are redrawn because the loop touches elements of both sides.
        frontView.invalidate();
        backView.invalidate();
    }

    /**
     * Renders both sides at the full pixel size from AppConfig. It then posts three objects
     * through q61.b().n in a fixed order: the CardBitmaps wrapper, the integer 1, and a CardData
     * holding the element list and settings. SaveeVerticalActivity starts only after that.
     */
    public void openSaveScreen() {

        cardBitmaps = new ArrayList<>();

        // The loop index, 0 and then 1, is CardRenderer's last argument. Every element of both
        // sides is passed to each render together with the current cardSettings.
        for (int i = 0; i < 2; i++) {
            // ARGB_8888 keeps transparency. Each bitmap takes four bytes per pixel of the full
            // card size.
            Bitmap templateBitmap = Bitmap.createBitmap(AppConfig.cardWidthPx, AppConfig.cardHeightPx, Bitmap.Config.ARGB_8888);
            new CardRenderer(context, scale, cardElements, cardSettings, i).draw(new Canvas(templateBitmap));
            cardBitmaps.add(templateBitmap);
        }

        if (cardBitmaps.size() > 0) {
            CardBitmaps cb = new CardBitmaps();
            cb.setBitmaps(cardBitmaps);
            q61.b().n(cb);
            q61.b().n(1);

            CardData cd = new CardData();
            cd.setElements(cardElements);
            cd.setSettings(cardSettings);
            q61.b().n(cd);

            // With ads on and one loaded, the save screen starts from the ad's finish callback,
            // which also restarts AppState.adTimer. In every other case it starts at once.
            if (AppState.adsEnabled) {
                if (AdManager.getInstance().isAdLoaded(this)) {
                    AdManager.getInstance().showAd(CreateCustomVerticalCardActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            AppState.adTimer.start();
                            startActivity(new Intent(context, SaveeVerticalActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(context, SaveeVerticalActivity.class));
                }
            } else {
                startActivity(new Intent(context, SaveeVerticalActivity.class));
            }
        }
    }

    /**
     * Replaces the selected element's picture and resets it to a square as wide as the bitmap. For
     * example, a 400 by 300 bitmap sets size 400 and both ratios to 1.0, so the image view becomes
     * 400 by 400 with image_margin on each side. Needs a valid selectedIndex and an existing
     * imageEditor, which it rebinds last.
     */
    public void applyPhoto(Bitmap bitmap) {
        cardElements.get(selectedIndex).setBitmap(bitmap);
        cardElements.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        cardElements.get(selectedIndex).setSize(bitmap.getWidth());
        cardElements.get(selectedIndex).setHeightRatio(1.0f);
        cardElements.get(selectedIndex).setWidthRatio(1.0f);
        // Width and height are ratio × size, rounded. After the reset above, both equal the bitmap
        // width.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(selectedIndex).getWidthRatio() * cardElements.get(selectedIndex).getSize()), Math.round(cardElements.get(selectedIndex).getHeightRatio() * cardElements.get(selectedIndex).getSize()));
        imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
        cardElements.get(selectedIndex).getImageView().setLayoutParams(imageParams);
        cardElements.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        imageEditor.bind(cardElements.get(selectedIndex));
    }


    /**
     * Routes to a panel by number. 0 is the text editor, 1 the image editor, 2 to 18 the pickers
     * shown in symbolListLayout, and any other value closes everything and clears the selection.
     * refreshElements' touch listener passes element types straight in, so a type 0 element opens
     * the text tools and type 1 the image tools.
     */
    public void showPanel(int state) {
        // The state field is reset to 0 whatever number is passed in.
        this.state = 0;
        switch (state) {
            case 0:
                // The back icon turns into a close icon while an editor is open. The default
                // branch turns it back into an arrow.
                backIcon.setImageResource(R.drawable.ic_close);
                // The first call builds both text panels, and addTextEditor binds the selected
                // element itself. Later calls rebind the existing editor to the current selection
                // and reveal its two layouts.
                if (textEditor == null && colorPanel == null) {
                    addTextEditor();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                } else {
                    textEditor.bind(cardElements.get(selectedIndex));
                    textLayout1.setVisibility(View.VISIBLE);
                    textLayout2.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                }

                break;

            case 1:
                backIcon.setImageResource(R.drawable.ic_close);
                // Same build-or-rebind pattern for the image editor and the drawing panel.
                // addImageEditor makes both layouts visible and binds the element on the first
                // call.
                if (imageEditor == null && drawPanel == null) {
                    addImageEditor();
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                } else {
                    imageEditor.bind(cardElements.get(selectedIndex));
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.VISIBLE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                }

                break;

            // The icon picker is built on first use. Otherwise the existing symbol list is only
            // shown again. The editor layouts are hidden in both cases.
            case 2:
                if (iconPanel == null)
                    addIconElement();
                else
                    symbolListLayout.setVisibility(View.VISIBLE);

                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);

                break;

            case 3:
                // Refreshes the layer list, if it was ever opened, before the circle picker
                // appears.
                if (itemsAdapter != null)
                    itemsAdapter.notifyDataSetChanged();

                if (circlePanel == null) {
                    addCirclePanel();
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    textLayout1.setVisibility(View.GONE);
                    textLayout2.setVisibility(View.GONE);
                }


                // Run after the optional build step, so on every pass through this case the image
                // editor layouts end up visible.
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);

                break;

            // Cases 4 to 18 share one shape: a non-null panel field makes the call return at once
            // and leave every layout as it was. Otherwise the panel is added to symbolListLayout
            // and the text and image editor layouts are hidden.
            case 4:
                if (starPanel != null)
                    return;
                addStarPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 5:
                if (arrowPanel != null)
                    return;
                addArrowPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 6:
                if (heartPanel != null)
                    return;
                addHeartPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 7:
                if (linePanel != null)
                    return;
                addLinePanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 8:
                if (cornerPanel != null)
                    return;
                addCornerPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 9:
                if (wavePanel != null)
                    return;
                addWavePanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 10:
                if (borderPanel != null)
                    return;
                addBorderPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 11:
                if (stickerPanel != null)
                    return;
                addStickerPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 12:
                if (symbolPanel != null)
                    return;
                addSymbolPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 13:
                if (badgePanel != null)
                    return;
                addBadgePanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 14:
                if (ribbonPanel != null)
                    return;
                addRibbonPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 15:
                if (framePanel != null)
                    return;
                addFramePanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 16:
                if (labelPanel != null)
                    return;
                addLabelPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 17:
                if (bannerPanel != null)
                    return;
                addBannerPanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            case 18:
                if (bubblePanel != null)
                    return;
                addBubblePanel();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                break;

            // Used with -1 from the root click, the back arrow and after a delete. It hides the
            // editor layouts and the symbol list, and selectElement(-1) clears every highlight.
            default:
                backIcon.setImageResource(R.drawable.ic_arrow_back2);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                symbolListLayout.setVisibility(View.GONE);
                selectElement(-1);
                break;
        }
    }

    /**
     * Builds the image editor in imageLayout1 and the drawing panel in imageLayout2. Every editor
     * callback works on cardElements.get(selectedIndex), so the callers set a valid selection
     * before calling showPanel(1).
     */
    public void addImageEditor() {
        imageEditor = new ImageEditorPanel(context, null) {
            @Override
            public void onCenterHorizontal() {
                // Measuring with an AT_MOST spec of cardWidth and an unspecified height gives the
                // view's natural size without a layout pass. The left edge becomes half the card
                // minus half the view: a 200-pixel-wide view on an 842-pixel card gets 421 − 100 =
                // 321.
                cardElements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardElements.get(selectedIndex).setPosX(cardWidth / 2 - cardElements.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onCenterVertical() {
                // Same measurement, applied to height: a 150-pixel-tall view on a 1497-pixel card
                // gets 748 − 75 = 673, using integer division.
                cardElements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardElements.get(selectedIndex).setPosY(cardHeight / 2 - cardElements.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onCropImage() {
                // The current bitmap is posted in an ElementSavedEvent through q61.b().n before
                // cropping starts. Request code 4 in onActivityResult later decodes tempFile, the
                // file passed to cropImage here.
                ElementSavedEvent ese = new ElementSavedEvent();
                ese.setBitmap(cardElements.get(selectedIndex).getBitmap());
                q61.b().n(ese);
                imagePicker.cropImage(tempFile);
            }

            @Override
            public void onSizeDown() {
                // Shrinks in 5-pixel steps while size is at least 6. With ratios of 1.0, size 10
                // gives a 5 by 5 view and size 5, after which the check stops further steps.
                if (cardElements.get(selectedIndex).getSize() >= 6) {
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(selectedIndex).getWidthRatio() * cardElements.get(selectedIndex).getSize()) - 5, Math.round(cardElements.get(selectedIndex).getHeightRatio() * cardElements.get(selectedIndex).getSize()) - 5);
                    imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardElements.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                    cardElements.get(selectedIndex).setSize(cardElements.get(selectedIndex).getSize() - 5);
                    imageEditor.bind(cardElements.get(selectedIndex));
                }
            }

            // Swaps only the picture. The layout params stay as they are, so the new bitmap is
            // shown in the existing box, and the panel is refreshed through update instead of
            // bind.
            @Override
            public void onImageChanged(Bitmap bitmap) {
                cardElements.get(selectedIndex).setBitmap(bitmap);
                cardElements.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imageEditor.update(cardElements.get(selectedIndex));
            }

            @Override
            public void onSizeUp() {
                // Grows in 5-pixel steps while size is at most 595, so size tops out at 600: from
                // 595 one step reaches 600, and the check then blocks.
                if (cardElements.get(selectedIndex).getSize() <= 595) {
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(selectedIndex).getWidthRatio() * cardElements.get(selectedIndex).getSize()) + 5, Math.round(cardElements.get(selectedIndex).getHeightRatio() * cardElements.get(selectedIndex).getSize()) + 5);
                    imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardElements.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                    cardElements.get(selectedIndex).setSize(cardElements.get(selectedIndex).getSize() + 5);
                    imageEditor.bind(cardElements.get(selectedIndex));
                }
            }

            // Each arrow moves 5 pixels, in the model and the view together, so selectElement
            // keeps the new spot. Smaller y is higher on screen.
            @Override
            public void onMoveDown() {
                cardElements.get(selectedIndex).setPosY(cardElements.get(selectedIndex).getPosY() + 5.0f);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onMoveLeft() {
                cardElements.get(selectedIndex).setPosX(cardElements.get(selectedIndex).getPosX() - 5.0f);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveRight() {
                cardElements.get(selectedIndex).setPosX(cardElements.get(selectedIndex).getPosX() + 5.0f);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveUp() {
                cardElements.get(selectedIndex).setPosY(cardElements.get(selectedIndex).getPosY() - 5.0f);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onOpacityChanged(int progress) {
                // Slider progress from 0 to 100 becomes view alpha from 0 to 1, so 50 gives 0.5.
                // The model keeps the raw progress value.
                cardElements.get(selectedIndex).setOpacity(progress);
                cardElements.get(selectedIndex).getImageView().setAlpha((float) progress / 100.0f);
            }

            @Override
            public void onDelete() {
                // Deletion always goes through the confirmation dialog, which removes the selected
                // element.
                showDeleteDialog();
            }

            // Keeps the element's size and ratios so the new picture fills the same box. With size
            // 300, width ratio 1.0 and height ratio 0.5, the view stays 300 by 150 whatever the
            // new bitmap's shape. The ratios are read before setBitmap and written back after it,
            // so they survive even if setBitmap changes them.
            @Override
            public void onImageReplaced(Bitmap bitmap) {
                float ratio = cardElements.get(selectedIndex).getWidthRatio();
                float height = cardElements.get(selectedIndex).getHeightRatio();
                cardElements.get(selectedIndex).setBitmap(bitmap);
                cardElements.get(selectedIndex).setHeightRatio(height);
                cardElements.get(selectedIndex).setWidthRatio(ratio);
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(selectedIndex).getWidthRatio() * cardElements.get(selectedIndex).getSize()), Math.round(cardElements.get(selectedIndex).getHeightRatio() * cardElements.get(selectedIndex).getSize()));
                imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardElements.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                cardElements.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imageEditor.update(cardElements.get(selectedIndex));
            }

            @Override
            public void onRotationChanged(int angle) {
                // The view rotates about its own pivot. The angle is also stored so the element
                // model matches the view.
                cardElements.get(selectedIndex).getLayout().setRotation(angle);
                cardElements.get(selectedIndex).setRotation(angle);
            }

            // The slider size is used directly as the base width. With width ratio 1.5, height
            // ratio 1.0 and size 200, the view becomes 300 by 200.
            @Override
            public void onSizeChanged(int size) {
                float originalWidth = size;
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Math.round(cardElements.get(selectedIndex).getWidthRatio() * originalWidth), Math.round(cardElements.get(selectedIndex).getHeightRatio() * originalWidth));
                imageParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardElements.get(selectedIndex).getImageView().setLayoutParams(imageParams);
                cardElements.get(selectedIndex).setSize(size);
            }
        };

        imageLayout1.addView(imageEditor);
        drawPanel = new DrawPanel(context, null) {
            @Override
            public void onColorClick() {
                // Target 4 makes the dialog's Select tint the selected image element.
                dialogTarget = 4;
                colorDialog.show();
            }

            @Override
            public void onImageCreated(Bitmap bitmap) {
                // Element creation follows the same order across the class. Create with type 1 for
                // a bitmap or type 0 for text. Stamp the current side, append, point selectedIndex
                // at the new last slot and add the view to the matching container. Then call
                // refreshElements, selectElement and showPanel, in that order. refreshElements
                // must come before selection so the new view already has its tag and touch
                // listener.
                CardElement drawElement = elementFactory.create(context, 1, bitmap);
                drawElement.setSide(layoutMode);
                cardElements.add(drawElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(drawElement.getLayout());
                else
                    backView.addView(drawElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(1);
            }
        };
        imageLayout2.addView(drawPanel);

        imageLayout1.setVisibility(View.VISIBLE);
        imageLayout2.setVisibility(View.VISIBLE);
        // Binds the editor to the current selection, which callers of showPanel(1) have already
        // pointed at an element.
        imageEditor.bind(cardElements.get(selectedIndex));
    }

    /**
     * Adds the icon picker to the shared symbol list. A chosen icon becomes an image element on
     * the current side and opens the image editor.
     */
    public void addIconElement() {
        symbolListLayout.addView(new IconPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement iconElement = elementFactory.create(context, 1, bitmap);
                iconElement.setSide(layoutMode);
                cardElements.add(iconElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(iconElement.getLayout());
                else
                    backView.addView(iconElement.getLayout());

                refreshElements();
                selectElement(selectedIndex);
                showPanel(1);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the border picker. A chosen border becomes an image element on the current side, and
     * showPanel(10) runs after the element is selected.
     */
    public void addBorderPanel() {
        symbolListLayout.addView(new BorderPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement borderElement = elementFactory.create(context, 1, bitmap);
                borderElement.setSide(layoutMode);
                cardElements.add(borderElement);
                selectedIndex = cardElements.size() - 1;

                if (layoutMode == 0)
                    frontView.addView(borderElement.getLayout());
                else
                    backView.addView(borderElement.getLayout());
                refreshElements();

                selectElement(selectedIndex);
                showPanel(10);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the sticker picker. A chosen sticker becomes an image element on the current side,
     * followed by showPanel(11).
     */
    public void addStickerPanel() {
        symbolListLayout.addView(new StickerPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement stickerElement = elementFactory.create(context, 1, bitmap);
                stickerElement.setSide(layoutMode);
                cardElements.add(stickerElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(stickerElement.getLayout());
                else
                    backView.addView(stickerElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(11);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the symbol picker. A chosen symbol becomes an image element on the current side,
     * followed by showPanel(12).
     */
    public void addSymbolPanel() {
        symbolListLayout.addView(new SymbolPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement symbolElement = elementFactory.create(context, 1, bitmap);
                symbolElement.setSide(layoutMode);
                cardElements.add(symbolElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(symbolElement.getLayout());
                else
                    backView.addView(symbolElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(12);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the badge picker. A chosen badge becomes an image element on the current side, followed
     * by showPanel(13).
     */
    public void addBadgePanel() {
        symbolListLayout.addView(new BadgePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement badgeElement = elementFactory.create(context, 1, bitmap);
                badgeElement.setSide(layoutMode);
                cardElements.add(badgeElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(badgeElement.getLayout());
                else
                    backView.addView(badgeElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(13);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the ribbon picker. A chosen ribbon becomes an image element on the current side,
     * followed by showPanel(14).
     */
    public void addRibbonPanel() {
        symbolListLayout.addView(new RibbonPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement ribbonElement = elementFactory.create(context, 1, bitmap);
                ribbonElement.setSide(layoutMode);
                cardElements.add(ribbonElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(ribbonElement.getLayout());
                else
                    backView.addView(ribbonElement.getLayout());

                refreshElements();
                selectElement(selectedIndex);

                showPanel(14);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the frame picker. A chosen frame becomes an image element on the current side, followed
     * by showPanel(15).
     */
    public void addFramePanel() {
        symbolListLayout.addView(new FramePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement frameElement = elementFactory.create(context, 1, bitmap);
                frameElement.setSide(layoutMode);
                cardElements.add(frameElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(frameElement.getLayout());
                else
                    backView.addView(frameElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);

                showPanel(15);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the label picker. A chosen label becomes an image element on the current side, followed
     * by showPanel(16).
     */
    public void addLabelPanel() {
        symbolListLayout.addView(new LabelPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement labelElement = elementFactory.create(context, 1, bitmap);
                labelElement.setSide(layoutMode);
                cardElements.add(labelElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(labelElement.getLayout());
                else
                    backView.addView(labelElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(16);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the banner picker. A chosen banner becomes an image element on the current side,
     * followed by showPanel(17).
     */
    public void addBannerPanel() {
        symbolListLayout.addView(new BannerPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement bannerElement = elementFactory.create(context, 1, bitmap);
                bannerElement.setSide(layoutMode);
                cardElements.add(bannerElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(bannerElement.getLayout());
                else
                    backView.addView(bannerElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(17);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the speech bubble picker. A chosen bubble becomes an image element on the current side,
     * followed by showPanel(18).
     */
    public void addBubblePanel() {
        symbolListLayout.addView(new BubblePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement bubbleElement = elementFactory.create(context, 1, bitmap);
                bubbleElement.setSide(layoutMode);
                cardElements.add(bubbleElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(bubbleElement.getLayout());
                else
                    backView.addView(bubbleElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(18);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the circle picker. A chosen circle becomes an image element on the current side,
     * followed by showPanel(3).
     */
    public void addCirclePanel() {
        symbolListLayout.addView(new CirclePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement circleElement = elementFactory.create(context, 1, bitmap);
                circleElement.setSide(layoutMode);
                cardElements.add(circleElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(circleElement.getLayout());
                else
                    backView.addView(circleElement.getLayout());

                refreshElements();
                selectElement(selectedIndex);
                showPanel(3);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the star picker. A chosen star becomes an image element on the current side, followed
     * by showPanel(4).
     */
    public void addStarPanel() {
        symbolListLayout.addView(new StarPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement starElement = elementFactory.create(context, 1, bitmap);
                starElement.setSide(layoutMode);
                cardElements.add(starElement);

                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(starElement.getLayout());
                else
                    backView.addView(starElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);

                showPanel(4);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the arrow picker. A chosen arrow becomes an image element on the current side, followed
     * by showPanel(5).
     */
    public void addArrowPanel() {
        symbolListLayout.addView(new ArrowPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement arrowElement = elementFactory.create(context, 1, bitmap);
                arrowElement.setSide(layoutMode);
                cardElements.add(arrowElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(arrowElement.getLayout());
                else
                    backView.addView(arrowElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(5);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the heart picker. A chosen heart becomes an image element on the current side, followed
     * by showPanel(6).
     */
    public void addHeartPanel() {
        symbolListLayout.addView(new HeartPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement heartElement = elementFactory.create(context, 1, bitmap);
                heartElement.setSide(layoutMode);
                cardElements.add(heartElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(heartElement.getLayout());
                else
                    backView.addView(heartElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(6);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the line picker. A chosen line becomes an image element on the current side, followed
     * by showPanel(7).
     */
    public void addLinePanel() {
        symbolListLayout.addView(new LinePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement lineElement = elementFactory.create(context, 1, bitmap);
                lineElement.setSide(layoutMode);
                cardElements.add(lineElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(lineElement.getLayout());
                else
                    backView.addView(lineElement.getLayout());

                refreshElements();
                selectElement(selectedIndex);
                showPanel(7);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the corner picker. A chosen corner piece becomes an image element on the current side,
     * followed by showPanel(8).
     */
    public void addCornerPanel() {
        symbolListLayout.addView(new CornerPanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement cornerElement = elementFactory.create(context, 1, bitmap);
                cornerElement.setSide(layoutMode);
                cardElements.add(cornerElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(cornerElement.getLayout());
                else
                    backView.addView(cornerElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(8);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the wave picker. A chosen wave becomes an image element on the current side, followed
     * by showPanel(9).
     */
    public void addWavePanel() {
        symbolListLayout.addView(new WavePanel(context, null) {
            @Override
            public void onItemSelected(Bitmap bitmap) {
                CardElement waveElement = elementFactory.create(context, 1, bitmap);
                waveElement.setSide(layoutMode);
                cardElements.add(waveElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(waveElement.getLayout());
                else
                    backView.addView(waveElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(9);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills templatesLayout1 with the template panel. Its buttons add text, switch sides, pick a
     * photo or open a picker by its showPanel number. templatesLayout2 gets the chooser for the
     * side's background. Called once from setupViews, and the chooser's constructor also assigns
     * noLoadLayout and templatesRecycler for loadCategories.
     */
    public void setupPanels() {
        TemplatePanel templatePanel = new TemplatePanel(context, null) {
            @Override
            public void onAddText() {
                // Type 0 with no bitmap makes a text element. It takes the factory's default text
                // until the user edits it.
                CardElement textElement = elementFactory.create(context, 0, null);
                textElement.setSide(layoutMode);
                cardElements.add(textElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(textElement.getLayout());
                else
                    backView.addView(textElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(0);
            }

            @Override
            public void onBackSide() {
                // Only switches the view. Unlike the tab clicks, the tab indicators are left as
                // they were.
                showBackSide();
            }

            @Override
            public void onFrontSide() {
                showFrontSide();
            }

            @Override
            public void onPickImage() {
                // Request code 2 returns through onActivityResult, which adds the picture as a new
                // image element after passing it through CardUtils.scaleToMax with 600.
                imagePicker.pickImage(2);
            }

            @Override
            public void onIconsClick() {
                showPanel(2);
            }

            @Override
            public void onCirclesClick() {
                showPanel(3);
            }

            @Override
            public void onStarsClick() {
                showPanel(4);
            }

            @Override
            public void onArrowsClick() {
                showPanel(5);
            }

            @Override
            public void onHeartsClick() {
                showPanel(6);
            }

            @Override
            public void onLinesClick() {
                showPanel(7);
            }

            @Override
            public void onCornersClick() {
                showPanel(8);
            }

            @Override
            public void onWavesClick() {
                showPanel(9);
            }

            @Override
            public void onBordersClick() {
                showPanel(10);
            }

            @Override
            public void onStickersClick() {
                showPanel(11);
            }

            @Override
            public void onSymbolsClick() {
                showPanel(12);
            }

            @Override
            public void onBadgesClick() {
                showPanel(13);
            }

            @Override
            public void onRibbonsClick() {
                showPanel(14);
            }

            @Override
            public void onFramesClick() {
                showPanel(15);
            }

            @Override
            public void onLabelsClick() {
                showPanel(16);
            }

            @Override
            public void onBannersClick() {
                showPanel(17);
            }

            @Override
            public void onBubblesClick() {
                showPanel(18);
            }
        };

        templatesLayout1.addView(templatePanel);
        TemplateChooser templateChooser = new TemplateChooser(context, null) {
            @Override
            public void onColorClick() {
                // Target 0 makes the dialog's Select recolor the background of whichever side
                // layoutMode names.
                dialogTarget = 0;
                colorDialog.show();
            }

            @Override
            public void onImageClick() {
                // Request code 1 returns through onActivityResult, which posts the picked bitmap
                // in an ElementSavedEvent instead of adding an element.
                imagePicker.pickImage(1);
            }
        };
        templatesLayout2.addView(templateChooser);
    }

    /**
     * Builds the text editor in textLayout1 and the color and font panel in textLayout2, then
     * binds the selected element. Every callback edits cardElements.get(selectedIndex), and each
     * change is written to the element model and to its text view, so saving and restoring see the
     * same values the screen shows.
     */
    public void addTextEditor() {
        textEditor = new TextEditorPanel(context, null) {
            @Override
            public void onShadowToggled(boolean shadowOn) {
                // The flag is stored first. Turning the shadow on pushes the stored width and
                // color to the view, so an earlier chosen shadow comes back unchanged. The panel
                // is then rebound to the element.
                cardElements.get(selectedIndex).setShadowEnabled(shadowOn);
                if (shadowOn) {
                    cardElements.get(selectedIndex).getTextView().setShadow(shadowOn);
                    cardElements.get(selectedIndex).getTextView().setShadowWidth((int) cardElements.get(selectedIndex).getShadowWidth());
                    cardElements.get(selectedIndex).getTextView().setShadowColor(cardElements.get(selectedIndex).getShadowColor());
                } else
                    cardElements.get(selectedIndex).getTextView().setShadow(false);
                cardElements.get(selectedIndex).getTextView().invalidate();
                textEditor.bind(cardElements.get(selectedIndex));
            }

            @Override
            public void onStrokeToggled(boolean strokeOn) {
                // Like the shadow toggle: the stored stroke color and width go to the view before
                // the stroke is enabled, and turning it off only clears the flag on the view.
                cardElements.get(selectedIndex).setStrokeEnabled(strokeOn);
                if (strokeOn) {
                    cardElements.get(selectedIndex).getTextView().setStrokeColor(cardElements.get(selectedIndex).getStrokeColor());
                    cardElements.get(selectedIndex).getTextView().setStrokeWidth(cardElements.get(selectedIndex).getStrokeWidth());
                    cardElements.get(selectedIndex).getTextView().setStroke(strokeOn);
                } else
                    cardElements.get(selectedIndex).getTextView().setStroke(strokeOn);

                cardElements.get(selectedIndex).getTextView().invalidate();
                textEditor.bind(cardElements.get(selectedIndex));
            }

            @Override
            public void onCenterHorizontal() {
                // Same centering rule as the image editor: for example, a 240-pixel-wide text
                // block on an 842-pixel card gets posX 421 − 120 = 301.
                cardElements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardElements.get(selectedIndex).setPosX(cardWidth / 2 - cardElements.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onCenterVertical() {
                cardElements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardElements.get(selectedIndex).setPosY(cardHeight / 2 - cardElements.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onGravityChanged(int gravity) {
                // The gravity value is stored with the element as well as applied, so the
                // alignment is kept with the element's data.
                cardElements.get(selectedIndex).setGravity(gravity);
                cardElements.get(selectedIndex).getTextView().setGravity(gravity);
            }

            @Override
            public void onDuplicate() {
                // TextFactory.copy builds the duplicate from the selected element. It is stamped
                // with the side shown now, layoutMode, which may differ from the source element's
                // side. The panel opened afterwards follows the copy's own type.
                CardElement copyElement = new TextFactory().copy(context, cardElements.get(selectedIndex));
                copyElement.setSide(layoutMode);
                cardElements.add(copyElement);
                selectedIndex = cardElements.size() - 1;
                if (layoutMode == 0)
                    frontView.addView(copyElement.getLayout());
                else
                    backView.addView(copyElement.getLayout());
                refreshElements();
                selectElement(selectedIndex);
                showPanel(copyElement.getType());
            }

            @Override
            public void onEditText() {
                // When the text still equals the default string, the input field starts empty so
                // the user does not have to delete the placeholder first.
                if (cardElements.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text)))
                    editText.setText("");
                else
                    editText.setText(cardElements.get(selectedIndex).getText());

                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard even though focus was set by code rather than by
                // a tap.
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void onMoveDown() {
                cardElements.get(selectedIndex).setPosY(cardElements.get(selectedIndex).getPosY() + 5.0f);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onMoveLeft() {
                cardElements.get(selectedIndex).setPosX(cardElements.get(selectedIndex).getPosX() - 5.0f);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveRight() {
                cardElements.get(selectedIndex).setPosX(cardElements.get(selectedIndex).getPosX() + 5.0f);
                cardElements.get(selectedIndex).getLayout().setX(cardElements.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveUp() {
                cardElements.get(selectedIndex).setPosY(cardElements.get(selectedIndex).getPosY() - 5.0f);
                cardElements.get(selectedIndex).getLayout().setY(cardElements.get(selectedIndex).getPosY());
            }

            @Override
            public void onOpacityChanged(int progress) {
                cardElements.get(selectedIndex).setOpacity(progress);
                cardElements.get(selectedIndex).getTextView().setAlpha((float) progress / 100.0f);
            }

            @Override
            public void onDelete() {
                showDeleteDialog();
            }

            @Override
            public void onRotationChanged(int angle) {
                cardElements.get(selectedIndex).getLayout().setRotation(angle);
                cardElements.get(selectedIndex).setRotation(angle);
            }

            @Override
            public void onShadowColorClick() {
                // Target 3 makes the dialog's Select set the shadow color and rebind the text
                // editor.
                dialogTarget = 3;
                colorDialog.show();
            }

            @Override
            public void onShadowWidthChanged(int size) {
                // Width, x offset and y offset of the shadow are each stored in the model and the
                // view, and invalidate forces a redraw with the new value.
                cardElements.get(selectedIndex).setShadowWidth(size);
                cardElements.get(selectedIndex).getTextView().setShadowWidth(size);
                cardElements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowXChanged(int shadowX) {
                cardElements.get(selectedIndex).setShadowX(shadowX);
                cardElements.get(selectedIndex).getTextView().setShadowX(shadowX);
                cardElements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowYChanged(int shadowY) {
                cardElements.get(selectedIndex).setShadowY(shadowY);
                cardElements.get(selectedIndex).getTextView().setShadowY(shadowY);
                cardElements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onStrokeColorClick() {
                // Target 2 makes the dialog's Select set the stroke color and rebind the text
                // editor.
                dialogTarget = 2;
                colorDialog.show();
            }

            @Override
            public void onStrokeWidthChanged(int strokeWidth) {
                cardElements.get(selectedIndex).setStrokeWidth(strokeWidth);
                cardElements.get(selectedIndex).getTextView().setStrokeWidth(cardElements.get(selectedIndex).getStrokeWidth());
                cardElements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onTextSizeChanged(int size) {
                // The slider value is stored first and then read back from the model for the view,
                // so the view always shows what the model holds.
                cardElements.get(selectedIndex).setTextSize(size);
                cardElements.get(selectedIndex).getTextView().setTextSize(cardElements.get(selectedIndex).getTextSize());
            }

            @Override
            public void onTextSizeDown() {
                // Steps of 1 within 4 to 200: size 5 can step down to 4 but not lower, and 199 can
                // step up to 200 but not higher.
                if (cardElements.get(selectedIndex).getTextSize() > 4) {
                    cardElements.get(selectedIndex).setTextSize(cardElements.get(selectedIndex).getTextSize() - 1);
                    cardElements.get(selectedIndex).getTextView().setTextSize(cardElements.get(selectedIndex).getTextSize());
                    textEditor.bind(cardElements.get(selectedIndex));
                }
            }

            @Override
            public void onTextSizeUp() {
                if (cardElements.get(selectedIndex).getTextSize() < 200) {
                    cardElements.get(selectedIndex).setTextSize(cardElements.get(selectedIndex).getTextSize() + 1);
                    cardElements.get(selectedIndex).getTextView().setTextSize(cardElements.get(selectedIndex).getTextSize());
                    textEditor.bind(cardElements.get(selectedIndex));
                }
            }

            @Override
            public void onUnderlineToggled() {
                // OR with UNDERLINE_TEXT_FLAG adds underlining, and AND with its complement
                // removes it. Other paint flags on the view stay as they were.
                if (cardElements.get(selectedIndex).isUnderline()) {
                    cardElements.get(selectedIndex).setUnderline(false);
                    cardElements.get(selectedIndex).getTextView().setPaintFlags(cardElements.get(selectedIndex).getTextView().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    cardElements.get(selectedIndex).setUnderline(true);
                    cardElements.get(selectedIndex).getTextView().setPaintFlags(cardElements.get(selectedIndex).getTextView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

            }
        };
        textLayout1.addView(textEditor);
        textLayout1.setVisibility(View.VISIBLE);

        colorPanel = new ColorPanel(context, null) {
            @Override
            public void onColorSelected(int textColor) {
                // A chip color goes straight to the element. Text color does not open the shared
                // dialog unless more colors is chosen.
                cardElements.get(selectedIndex).setTextColor(textColor);
                cardElements.get(selectedIndex).getTextView().setTextColor(textColor);
            }

            @Override
            public void onMoreColorsClick() {
                // Target 1 makes the dialog's Select set the text color. The layer list is
                // refreshed too, if it exists.
                dialogTarget = 1;
                colorDialog.show();
                if (itemsAdapter != null)
                    itemsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFontSelected(int position) {
                Typeface font;
                // Position 0 is the default face and 1 its bold form. Any higher position loads
                // fonts/ plus AppConfig.fonts at that index from assets. The index is stored too,
                // so the chosen font is kept with the element.
                if (position  == 0) {
                    font = Typeface.DEFAULT;
                } else if (position  == 1) {
                    font = Typeface.DEFAULT_BOLD;
                } else {
                    font = Typeface.createFromAsset(context.getAssets(),
                            "fonts/"+ AppConfig.fonts[position] );
                }
                cardElements.get(selectedIndex).setTypeface(font);
                cardElements.get(selectedIndex).setFontIndex(position);
                cardElements.get(selectedIndex).getTextView().setTypeface(font);
                if (itemsAdapter != null)
                    itemsAdapter.notifyDataSetChanged();
            }
        };
        textLayout2.addView(colorPanel);
        textLayout2.setVisibility(View.VISIBLE);
        // Runs last so the editor shows the selected element's values. It needs a valid
        // selectedIndex.
        textEditor.bind(cardElements.get(selectedIndex));
    }

    /**
     * Renumbers every element so its index, view id and view tag all equal its list position, and
     * installs a fresh touch listener on each view. Must run after any add, remove or reorder: a
     * stale tag would make a touch select the wrong element, and the delete dialog finds views by
     * these ids.
     */
    public void refreshElements() {
        for (int i = 0; i < cardElements.size(); i++) {
            cardElements.get(i).setIndex(i);
            cardElements.get(i).getLayout().setId(i);
            cardElements.get(i).getLayout().setTag(i);
            cardElements.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Every event reaches the gesture detector first, so double taps are seen even
                    // though this listener consumes the event.
                    gestureDetector.onTouchEvent(event);
                    // The tag set just above maps the touched view back to its list slot.
                    selectedIndex = Integer.parseInt(view.getTag().toString());
                    // Runs on every event, including each ACTION_MOVE, so the matching editor is
                    // opened or rebound as the finger moves.
                    showPanel(cardElements.get(selectedIndex).getType());
                    // While a finger is down, the center guide shows and the profile and layer
                    // buttons hide. ACTION_UP reverses all three.
                    centerLine.setVisibility(View.VISIBLE);
                    addProfileLayout.setVisibility(View.GONE);
                    bringToFrontLayout.setVisibility(View.GONE);
                    cardElements.get(selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);

                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            selectElement(selectedIndex);
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)
                                    view.getLayoutParams();
                            // Records the finger's distance from the view's margins. For example,
                            // a touch at raw x 500 on a view with left margin 120 stores an offset
                            // of 380.
                            touchOffsetX = rawX - lParams.leftMargin;
                            touchOffsetY = rawY - lParams.topMargin;

                            break;
                        case MotionEvent.ACTION_UP:
                            centerLine.setVisibility(View.GONE);
                            bringToFrontLayout.setVisibility(View.VISIBLE);
                            addProfileLayout.setVisibility(View.VISIBLE);
                            // The view's actual x and y become the stored position, so later
                            // selectElement calls and saves keep the spot where the user let go.
                            cardElements.get(selectedIndex).setPosX(cardElements.get(selectedIndex).getLayout().getX());
                            cardElements.get(selectedIndex).setPosY(cardElements.get(selectedIndex).getLayout().getY());
                            break;

                        case MotionEvent.ACTION_MOVE:

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);

                            // Margins follow the finger minus the saved offset. Continuing the
                            // example, moving to raw x 530 gives a left margin of 530 − 380 = 150,
                            // a 30-pixel shift.
                            layoutParams.leftMargin = rawX - touchOffsetX;
                            layoutParams.topMargin = rawY - touchOffsetY;
                            cardElements.get(selectedIndex).getLayout().setLayoutParams(layoutParams);
                            break;
                    }
                    frontView.invalidate();
                    backView.invalidate();
                    // Returning true consumes ACTION_DOWN, which is what lets this view receive
                    // the MOVE and UP events of the same gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Builds the profile picker into profileDialog; ProfileAddClickListener uses it later.
     * Choosing a profile adds its logo and photo as image elements, then each non-empty text field
     * as a text element, all on the current side.
     */
    public void showProfileDialog() {
        profileDialog = new AlertDialog.Builder(context);
        profileDialog.p("Select Profile");
        final ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(context, R.layout.item_customcard_profile_list);
        profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Rows are added in the order of the profiles list, so the clicked row number indexes
        // profiles directly.
        for (int i = 0; i < profiles.size(); i++)
            profileAdapter.add(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());

        profileDialog.h("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        profileDialog.setAdapter(profileAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<Bitmap> bitmaps = new ArrayList<>();
                // A path counts only if it is non-null, non-empty and points to an existing file.
                // The logo is added before the photo.
                if (profiles.get(which).getLogoPath() != null && !profiles.get(which).getLogoPath().equals("") && new File(profiles.get(which).getLogoPath()).exists())
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getLogoPath()));
                if (profiles.get(which).getPhotoPath() != null && !profiles.get(which).getPhotoPath().equals("") && new File(profiles.get(which).getPhotoPath()).exists())
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getPhotoPath()));

                // All image elements are added before a single refreshElements call. selectedIndex
                // ends on the last one added, so the image editor opens on the photo when both
                // exist.
                if (bitmaps.size() > 0) {
                    for (int i = 0; i < bitmaps.size(); i++) {
                        CardElement pictureElement = elementFactory.create(context, 1, bitmaps.get(i));
                        pictureElement.setSide(layoutMode);
                        cardElements.add(pictureElement);
                        selectedIndex = cardElements.size() - 1;
                        if (layoutMode == 0)
                            frontView.addView(pictureElement.getLayout());
                        else
                            backView.addView(pictureElement.getLayout());
                    }
                    refreshElements();
                    selectElement(selectedIndex);
                    showPanel(1);
                }

                // Fields go onto the card in a fixed order: name, designation, phone, company,
                // email, address, mobile and website.
                List<String> staticData = new ArrayList<>();
                // Joining with a space means the name is never empty, so a name element is added
                // even when both parts are blank.
                String fullName = profiles.get(which).getFirstName() + " " + profiles.get(which).getLastName();
                if (fullName != null && !fullName.equals(""))
                    staticData.add(fullName);
                if (profiles.get(which).getDesignation() != null && !profiles.get(which).getDesignation().equals(""))
                    staticData.add(profiles.get(which).getDesignation());
                if (profiles.get(which).getPhoneNumber() != null && !profiles.get(which).getPhoneNumber().equals(""))
                    staticData.add(profiles.get(which).getPhoneNumber());
                if (profiles.get(which).getCompanyName() != null && !profiles.get(which).getCompanyName().equals(""))
                    staticData.add(profiles.get(which).getCompanyName());
                if (profiles.get(which).getEmail() != null && !profiles.get(which).getEmail().equals(""))
                    staticData.add(profiles.get(which).getEmail());
                if (profiles.get(which).getAddress() != null && !profiles.get(which).getAddress().equals(""))
                    staticData.add(profiles.get(which).getAddress());
                if (profiles.get(which).getMobileNumber() != null && !profiles.get(which).getMobileNumber().equals(""))
                    staticData.add(profiles.get(which).getMobileNumber());
                if (profiles.get(which).getWebsite() != null && !profiles.get(which).getWebsite().equals(""))
                    staticData.add(profiles.get(which).getWebsite());

                if (staticData.size() > 0) {
                    for (int i = 0; i < staticData.size(); i++) {
                        CardElement textElement = elementFactory.create(context, 0, null);
                        textElement.setSide(layoutMode);
                        textElement.setText(staticData.get(i));
                        cardElements.add(textElement);
                        selectedIndex = cardElements.size() - 1;
                        // The text goes to the model again and to the view, so the view shows the
                        // profile value instead of the factory's default text.
                        cardElements.get(selectedIndex).setText(staticData.get(i));
                        cardElements.get(selectedIndex).getTextView().setText(staticData.get(i));
                        if (layoutMode == 0)
                            frontView.addView(textElement.getLayout());
                        else
                            backView.addView(textElement.getLayout());
                    }
                    refreshElements();
                    selectElement(selectedIndex);
                    // The text editor opens on the last field added. The earlier image editor step
                    // is replaced when text fields exist.
                    showPanel(0);
                }
            }
        });
    }


    /**
     * Dispatches on the request code. 1 posts the picked image as an ElementSavedEvent. 2 adds it
     * as a new image element. 3 turns tempFile into the current side's background. 4 applies
     * tempFile to the selected element. Codes 3 and 4 check only for a non-null intent, not the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = imagePicker.getBitmap(requestCode, resultCode, data);
            ElementSavedEvent ese = new ElementSavedEvent();
            ese.setBitmap(bitmap);
            q61.b().n(ese);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Bitmap bm = imagePicker.getBitmap(requestCode, resultCode, data);
            // The picked bitmap goes through CardUtils.scaleToMax with 600 before it becomes an
            // element, and it lands on the side shown now.
            CardElement mainElement = elementFactory.create(context, 1, CardUtils.scaleToMax(bm, 600));
            mainElement.setSide(layoutMode);
            cardElements.add(mainElement);
            selectedIndex = cardElements.size() - 1;
            if (layoutMode == 0)
                frontView.addView(mainElement.getLayout());
            else
                backView.addView(mainElement.getLayout());
            refreshElements();
            selectElement(selectedIndex);
            showPanel(1);
        } else if (requestCode == 3 && data != null) {
            // The file is scaled to the full card pixel size. A null result from the scaling step
            // ends the branch without touching the settings.
            Bitmap templateBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            Bitmap bitmap = CardUtils.scaleToSize(templateBitmap, AppConfig.cardWidthPx, AppConfig.cardHeightPx);
            if (bitmap == null)
                return;
            if (layoutMode == 0) {
                // Saved under the temp folder as front.jpg or back.jpg. Type 2 is set together
                // with that path, while a color pick sets type 0. The on-screen background is then
                // rebuilt from the updated settings.
                String stampImg = CardUtils.buildPath(AppConfig.tempFolder, "front.jpg");
                CardUtils.saveBitmap(stampImg, bitmap);
                cardSettings.setFrontType(2);
                cardSettings.setFrontImagePath(stampImg);
                templateFrontImage.setImageBitmap(CardUtils.createFrontBackground(context, cardSettings, cardWidth, cardHeight));
            } else if (layoutMode == 1) {
                String stampImg = CardUtils.buildPath(AppConfig.tempFolder, "back.jpg");
                CardUtils.saveBitmap(stampImg, bitmap);
                cardSettings.setBackType(2);
                cardSettings.setBackImagePath(stampImg);
                templateBackImage.setImageBitmap(CardUtils.createBackBackground(context, cardSettings, cardWidth, cardHeight));
            }

        } else if (requestCode == 4 && data != null) {
            // A missing or unreadable file gives a null bitmap, and the selected element is then
            // left as it was.
            Bitmap originalBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            if (originalBitmap != null)
                applyPhoto(originalBitmap);
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key always asks to exit. The on-screen arrow first closes any open
        // editor.
        showExitDialog();
    }

    class CancelUpdateListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes the overlay without changing the element, so the typed text is dropped.
            editTextLayout.setVisibility(View.GONE);
        }
    }

    class UpdateTextListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Input that is empty or only whitespace is rejected with a toast and the overlay
            // stays open. Accepted text is stored trimmed in both the model and the view.
            if (editText.getText().toString().trim().length() > 0) {
                cardElements.get(selectedIndex).setText(editText.getText().toString().trim());
                cardElements.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(View.GONE);
            } else
                CardUtils.showToast(context, "Enter Text");
        }
    }

    class RootClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showPanel(-1);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Resets state to 0 before rendering and posting the card.
            state = 0;
            openSaveScreen();
        }
    }

    class ProfileAddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // profileDialog is built in setupViews only when at least one profile exists, so this
            // size check also guards that builder.
            if (profiles.size() > 0) {
                profileDialog.r();
            }

        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleBack();
        }
    }


    /**
     * Rebuilds both containers from cardElements in list order. Entries later in the list are
     * added later and drawn over earlier ones. It then renumbers and reselects the row at listPos.
     */
    @Override
    public void onItemsReordered(int position, int frameId, int listPos) {
        selectedIndex = listPos;
        frontView.removeAllViews();
        backView.removeAllViews();
        for (CardElement c: cardElements) {
            if (c.getSide() == 0) {
                frontView.addView(c.getLayout());
            } else {
                backView.addView(c.getLayout());
            }
        }
        refreshElements();
        selectElement(selectedIndex);
    }

    @Override
    public void onItemChanged(int position) {
        // Reapplies the current selection, positions and visibility, so a row change shows on the
        // card.
        selectElement(selectedIndex);
    }

    /**
     * Asks before removing the selected element. On confirmation, its view leaves its side's
     * container and the element leaves the list. The remaining elements are renumbered, and the
     * selection and panels are cleared.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.p("Delete");
        dialog.g("Are you sure you want to delete this view?");

        dialog.m("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the container of the element's own side is searched. The match uses the view id, which
                // refreshElements keeps equal to the list index.
                if (cardElements.get(selectedIndex).getSide() == 0) {
                    for (int i = 0; i < frontView.getChildCount(); i++) {
                        if (cardElements.get(selectedIndex).getLayout().getId() == frontView.getChildAt(i).getId())
                            frontView.removeViewAt(i);
                    }
                    frontView.invalidate();
                } else if (cardElements.get(selectedIndex).getSide() == 1) {
                    for (int i = 0; i < backView.getChildCount(); i++) {
                        if (cardElements.get(selectedIndex).getLayout().getId() == backView.getChildAt(i).getId())
                            backView.removeViewAt(i);
                    }
                    backView.invalidate();
                }

                // Removal from the list comes before refreshElements, so the elements after it
                // shift down one slot and get new ids and tags to match.
                cardElements.remove(selectedIndex);
                refreshElements();
                // With -1 stored, no element is highlighted, and only a new touch or a newly added
                // element makes selectedIndex valid again.
                selectedIndex = -1;
                selectElement(selectedIndex);
                showPanel(-1);
            }
        });

        dialog.h("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog.r();
    }

    /**
     * Exits only when no text or image editor layout is visible. Otherwise it closes the open
     * editor, so one press of the arrow never loses the card while an editor is open.
     */
    public void handleBack() {
        if (textLayout1.getVisibility() != View.VISIBLE && textLayout2.getVisibility() != View.VISIBLE && imageLayout1.getVisibility() != View.VISIBLE && imageLayout2.getVisibility() != View.VISIBLE) {
            if (state == 0)
                state = 1;
            showExitDialog();
        } else
            showPanel(-1);
    }

    /**
     * One dialog serves every color action. The caller sets dialogTarget just before showing it,
     * and dialogTarget decides what Select recolors. The picker's drawing-cache background color
     * field carries the current choice between the picker listener, the hex field and Select.
     */
    public void setupColorDialog() {

        colorDialog = new Dialog(context);
        colorDialog.setContentView(R.layout.layout_square_vertical_custom_color);
        colorDialog.setTitle("Select Color");

        final HSLColorPicker picker = (HSLColorPicker) colorDialog.findViewById(R.id.colorPicker);
        // Starts from the last confirmed color, or #302e2f when none has been saved.
        picker.setColor(prefs.getInt(AppConfig.colorPrefKey, Color.parseColor("#302e2f")));
        picker.setDrawingCacheBackgroundColor(prefs.getInt(AppConfig.colorPrefKey, Color.parseColor("#302e2f")));
        TextView cancel = (TextView) colorDialog.findViewById(R.id.tv_cancel);
        TextView select = (TextView) colorDialog.findViewById(R.id.tv_select);
        TextView apply = (TextView) colorDialog.findViewById(R.id.tv_apply_color);
        final EditText code = (EditText) colorDialog.findViewById(R.id.edt_color_code);

        // Each move of the picker stores the color in the drawing-cache field, which Select reads
        // later.
        picker.setColorSelectionListener(new ws0() {
            @Override
            public void a(int color) {
                picker.setDrawingCacheBackgroundColor(color);
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the preference synchronously. The saved value seeds the picker the
                // next time setupColorDialog runs.
                prefs.edit().putInt(AppConfig.colorPrefKey, picker.getDrawingCacheBackgroundColor()).commit();
                if (dialogTarget == 0) {
                    // Front branch. The cached template bitmap is shown first. With no categories
                    // loaded, the plain background is rendered at once. Otherwise, the current
                    // template image is fetched and the front is rendered again from cardSettings
                    // when it arrives, then cached again.
                    if (layoutMode == 0) {
                        cardSettings.setFrontType(0);
                        cardSettings.setFrontColor(picker.getDrawingCacheBackgroundColor());
                        templateFrontImage.setImageBitmap(TemplateCache.getInstance().frontBitmap);
                        if (categories == null) {
                            templateFrontImage.setImageBitmap(CardUtils.createFrontBackground(context, cardSettings, cardWidth, cardHeight));
                        } else {
                        RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomVerticalCardActivity.this).j();
                        frontRequest.load(categories.get(AppState.frontIndex).getFontUrl());
                        frontRequest.into(new kq<Bitmap>() {
                            @Override
                            public void g(Drawable drawable) {
                            }

                            @Override
                            public void b(Bitmap bm, uq<? super Bitmap> transition) {
                                // The loaded bitmap itself is not used here. The rendered front
                                // comes from cardSettings, which now carries the new color.
                                templateFrontImage.setImageBitmap(CardUtils.renderFront(context, cardSettings, cardWidth, cardHeight));
                                templateFrontImage.setDrawingCacheEnabled(true);
                                TemplateCache.getInstance().frontBitmap = Bitmap.createBitmap(templateFrontImage.getDrawingCache());
                            }
                        });
                        }
                    } else {
                        // Mirrors the front branch for the back, with backIndex and the back URL.
                        cardSettings.setBackType(0);
                        cardSettings.setBackColor(picker.getDrawingCacheBackgroundColor());
                        templateBackImage.setImageBitmap(TemplateCache.getInstance().backBitmap);
                        if (categories == null) {
                            templateBackImage.setImageBitmap(CardUtils.createBackBackground(context, cardSettings, cardWidth, cardHeight));
                        } else {
                        RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomVerticalCardActivity.this).j();
                        backRequest.load(categories.get(AppState.backIndex).getBackUrl());
                        backRequest.into(new kq<Bitmap>() {
                            @Override
                            public void g(Drawable drawable) {
                            }

                            @Override
                            public void b(Bitmap bitmap, uq<? super Bitmap> transition) {
                                templateBackImage.setImageBitmap(CardUtils.renderBack(context, cardSettings, cardWidth, cardHeight));
                                templateBackImage.setDrawingCacheEnabled(true);
                                TemplateCache.getInstance().backBitmap = Bitmap.createBitmap(templateBackImage.getDrawingCache());
                            }
                        });
                        }
                    }
                } else if (dialogTarget == 1) {
                    // Target 1: text color, set on both the model and the view.
                    cardElements.get(selectedIndex).setTextColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getTextView().setTextColor(picker.getDrawingCacheBackgroundColor());
                } else if (dialogTarget == 2) {
                    cardElements.get(selectedIndex).setStrokeColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getTextView().setStrokeColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getTextView().invalidate();
                    textEditor.bind(cardElements.get(selectedIndex));
                } else if (dialogTarget == 3) {
                    cardElements.get(selectedIndex).setShadowColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getTextView().setShadowColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getTextView().invalidate();
                    textEditor.bind(cardElements.get(selectedIndex));
                } else if (dialogTarget == 4) {
                    // Target 4: the tint is stored and applied to the image view as a color
                    // filter.
                    cardElements.get(selectedIndex).setTintColor(picker.getDrawingCacheBackgroundColor());
                    cardElements.get(selectedIndex).getImageView().setColorFilter(picker.getDrawingCacheBackgroundColor());
                }
                // The dialog closes only after the chosen target has been updated.
                colorDialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text starting with # is tried, for example #ff0000. Color.parseColor throws
                // for unknown formats, and the catch shows the same toast. A valid code moves the
                // picker and clears the field, but nothing is applied until Select.
                if (code.getText().toString().trim().length() > 0) {
                    try {
                        if (code.getText().toString().trim().startsWith("#")) {
                            picker.setDrawingCacheBackgroundColor(Color.parseColor(code.getText().toString().trim()));
                            picker.setColor(Color.parseColor(code.getText().toString().trim()));
                            code.setText("");
                        } else
                            CardUtils.showToast(context, "unkonown color code");
                    } catch (Exception e) {
                        CardUtils.showToast(context, "unkonown color code");
                        e.printStackTrace();
                    }

                } else
                    CardUtils.showToast(context, "enter color code");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal clears the hex field, so a half-typed code never carries over to
                // the next opening.
                code.setText("");

            }
        });
    }

    /**
     * Builds a new confirmation on each call and keeps the latest in exitDialog. Yes finishes the
     * activity directly, or after an exit ad when ads are on and one is loaded, and restarts
     * AppState.adTimer in that ad case. Cancel only dismisses.
     */
    public void showExitDialog() {
        qt0.a builder = new qt0.a(this);
        builder.i("Unsaved Work");
        builder.d("Do you really want to exit?");
        builder.c(false);
        builder.h("Yes", new mt0.c() {
            @Override
            public void a(vt0 handle, int which) {
                if (AppState.adsEnabled && AdManager.getInstance().isAdLoaded(CreateCustomVerticalCardActivity.this)) {
                    AdManager.getInstance().showExitAd(CreateCustomVerticalCardActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            AppState.adTimer.start();
                            finish();
                            handle.dismiss();
                        }
                    });
                } else {
                    finish();
                    handle.dismiss();
                }
            }
        });
        builder.f("Cancel", new mt0.c() {
            @Override
            public void a(vt0 handle, int which) {
                handle.dismiss();
            }
        });
        builder.b("back.json");
        exitDialog = builder.a();
        exitDialog.b();
    }


    /**
     * Gives both sides a plain #e8e8e8 background of type 0, sizes rootView to the on-screen card,
     * and builds the panels and the color dialog. It then restores a saved card if a folder was
     * given, and finally loads the profiles. Runs once from onCreate after all view lookups.
     */
    public void setupViews() {
        elementFactory = new ElementFactory();

        cardSettings = new CardSettings();
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        cardSettings.setFrontColor(Color.parseColor("#e8e8e8"));
        cardSettings.setBackColor(Color.parseColor("#e8e8e8"));

        // rootView gets the 78% card size computed in onCreate, so element positions and the
        // centering math share one coordinate space.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        templateFrontImage.setImageBitmap(CardUtils.createFrontBackground(context, cardSettings, cardWidth, cardHeight));
        templateBackImage.setImageBitmap(CardUtils.createBackBackground(context, cardSettings, cardWidth, cardHeight));
        setupPanels();
        setupColorDialog();

        if (!folderName.equals("")) {
            // The saved card is read from carddata.json inside the named folder, under external
            // storage and AppConfig.savedCardsPath.
            File jsonData = new File(Environment.getExternalStorageDirectory().toString() + AppConfig.savedCardsPath + folderName + "/carddata.json");
            cardData = CardUtils.parseCardData(context, CardUtils.readFile(jsonData.getAbsolutePath()));
            cardElements = new ArrayList<>();
            cardElements.addAll(cardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData.getSettings();
            cardData = new CardData();
            // The parsed elements and settings go through CardUtils.restoreCard along with both
            // containers and template images. The list and settings are then taken again from its
            // result, so the editor works on the objects restoreCard returns.
            cardData = CardUtils.restoreCard(context, frontView, backView, templateFrontImage, templateBackImage, cardSettings, cardElements);
            cardElements = new ArrayList<>();
            cardElements.addAll(cardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData.getSettings();
            frontView.invalidate();
            backView.invalidate();
            // Restored views get their ids, tags and touch listeners here. Without this step they
            // could not be selected or dragged.
            refreshElements();
            showPanel(4);
        }

        // Profiles are read once here, so profiles added while this screen is open appear only
        // after the activity is created again.
        profiles = new ArrayList<>();
        profiles.addAll(profileStore.getProfiles());
        if (profiles.size() > 0) {
            // The profile button and dialog are set up only when there is something to choose
            // from.
            addProfileLayout.setVisibility(View.VISIBLE);
            showProfileDialog();
        }

    }

    /**
     * Abstract panel with color and image buttons, and the code that creates it decides what each
     * does. Its constructor also hands the inflated category list views to the activity fields
     * noLoadLayout and templatesRecycler, so the last instance built owns them.
     */
    public abstract class TemplateChooser extends RelativeLayout {
        RelativeLayout colorButton, imageButton;

        public TemplateChooser(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added with addView, so the root's layout params
            // come from this RelativeLayout.
            View view = mInflater.inflate(R.layout.custom_square_vertical_templates_layout2, null);

            noLoadLayout = (RelativeLayout) view.findViewById(R.id.noload);
            templatesRecycler = (RecyclerView) view.findViewById(R.id.main);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_templates_list);

            colorButton = (RelativeLayout) view.findViewById(R.id.rl_select_template_color);
            colorButton.setOnClickListener(new ColorClick());

            imageButton = (RelativeLayout) view.findViewById(R.id.rl_select_template_image);
            imageButton.setOnClickListener(new ImageClick());
            addView(view);
        }

        public abstract void onColorClick();

        public abstract void onImageClick();

        /**
         * Forwards the click to the abstract hook. In setupPanels that hook sets dialogTarget to 0
         * and opens the color dialog.
         */
        class ColorClick implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                onColorClick();
            }
        }

        class ImageClick implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                onImageClick();
            }
        }
    }

    /**
     * On a double tap, opens the text input overlay for the selected element when it is a text
     * element, mirroring onEditText. The detector is fed before the touch listener updates
     * selectedIndex, so a double tap acts on the element picked by the first tap.
     */
    class TextDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onDoubleTap(MotionEvent e) {
            if (cardElements.get(selectedIndex).getType() == 0) {
                if (cardElements.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text)))
                    editText.setText("");
                else
                    editText.setText(cardElements.get(selectedIndex).getText());
                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }

            // Returns the base class result, so the touch listener's own return value, not this
            // one, decides whether the event is consumed.
            return super.onDoubleTap(e);
        }

    }


    /**
     * Shows one category row whose horizontal list holds the VerticalCard templates. Tapping a
     * template loads its front and back images and renders them as the card backgrounds.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        protected List<CardCatList> catList;
        public CategoryAdapter(List<CardCatList> catList) {this.catList = catList;}


        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public RecyclerView listView;
            /**
             * The more view is looked up but not kept. Only the title and the horizontal list are
             * used when binding.
             */
            public CategoryViewHolder(View view) {
                super(view);
                titleView = (TextView)view.findViewById(R.id.snapTextView);
                TextView moreView = (TextView) view.findViewById(R.id.more);
                listView = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }


        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            final CardCatList catLists = catList.get(position);
            holder.titleView.setText(catLists.getCategoryName());

            // Scans all suits and keeps the last one named VerticalCard. If none matches,
            // categories keeps its previous value, which may be null.
            int i, size = suits.size();
            for (i = 0; i < size; i++){
                if(suits.get(i).getCategoryName().equals("VerticalCard")){
                    categories = suits.get(i).getCategoryList();

                }
            }


            // A new callback is made on every bind and also stored in the activity field
            // frameCallback.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int pos) {

                    // The loading overlay is shown, and each of the two loads hides it when its
                    // image arrives, so it disappears with whichever load finishes first.
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Front and back always take the same index, so a template is applied as a
                    // matched pair.
                    AppState.frontIndex = pos;
                    AppState.backIndex = pos;
                    RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomVerticalCardActivity.this).j();
                    frontRequest.load(categories.get(AppState.frontIndex).getFontUrl());
                    frontRequest.i(tj.d).into(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable drawable) {

                        }

                        @Override
                        public void b(Bitmap bm, uq<? super Bitmap> transition) {
                            // The loaded bitmap is not used directly.
                            // CardUtils.renderFrontTemplate draws the front from categories and
                            // cardSettings, and a copy of the view's drawing cache is stored in
                            // TemplateCache for later color picks.
                            templateFrontImage.setImageBitmap(CardUtils.renderFrontTemplate(categories, context, cardSettings, cardWidth, cardHeight));
                            templateFrontImage.setDrawingCacheEnabled(true);
                            TemplateCache.getInstance().frontBitmap = Bitmap.createBitmap(templateFrontImage.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });

                    RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomVerticalCardActivity.this).j();
                    backRequest.load(categories.get(AppState.backIndex).getBackUrl());
                    backRequest.i(tj.d).into(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable drawable) {

                        }

                        @Override
                        public void b(Bitmap bitmap, uq<? super Bitmap> transition) {
                            // Same for the back: rendered through CardUtils.renderBackTemplate,
                            // then cached in TemplateCache.backBitmap.
                            templateBackImage.setImageBitmap(CardUtils.renderBackTemplate(categories, context, cardSettings, cardWidth, cardHeight));
                            templateBackImage.setDrawingCacheEnabled(true);
                            TemplateCache.getInstance().backBitmap = Bitmap.createBitmap(templateBackImage.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };

            // The horizontal list gets the whole VerticalCard template list and the tap callback
            // built above.
            FrameSelectedAdapter frame = new FrameSelectedAdapter(CreateCustomVerticalCardActivity.this, frameCallback, categories);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateCustomVerticalCardActivity.this, LinearLayout.HORIZONTAL, false);
            holder.listView.setLayoutManager(linearLayoutManager);
            holder.listView.setAdapter(frame);


        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_adapter, parent, false);

            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Always one row, so only position 0 is bound, whatever suits contains.
            return 1;
        }

    }

}
