package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapHolder;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.BusinessSymbolListView;
import app.jalradex.visitingcardcreator.emoji.CardElementFactory;
import app.jalradex.visitingcardcreator.emoji.ColorfulSymbolView;
import app.jalradex.visitingcardcreator.emoji.FashionSymbolView;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.ImageAdjustView;
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.TextEditorPanel;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;

import app.card.FontCatalog;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.ProfileDatabase;
import org.greenrobot.eventbus.EventBus;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Visibility is set with raw ints throughout this class: 0 is VISIBLE, 4 is INVISIBLE and 8 is
 * GONE.
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    public static String tempPhotoName = "temp_photo.jpg";
    public static List<CategoryList> categories;
    public static List<CardCatList> cardCategories;

    public Context appContext;

    private RelativeLayout loadingLayout;
    public RelativeLayout frontTab;
    public RelativeLayout backTab;
    public View frontView;
    public View backView;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    public CardElementFactory elementFactory;
    public Handler handler;
    public File tempPhotoFile;

    public ArrayList<CardElement> cardItemsList = new ArrayList<>();
    public String cardFolder = "";
    public ImageView backImage;
    public DisplayMetrics displayMetrics;
    public int canvasWidth;
    public int canvasHeight;
    public ImagePicker emojiAdapter;
    public RelativeLayout backLayout;
    public RelativeLayout actionPanel;
    public RelativeLayout actionPanelRow;
    public RelativeLayout topLayout, bottomLayout1, bottomLayout2, emojiLayout;
    public RelativeLayout cardLayout;
    public RelativeLayout backCardContainer;
    /**
     * Side being edited: 0 for front, 1 for back.
     */
    public int currentSide = 0;
    public float scale;
    public EditText editText;
    /**
     * Index into cardItemsList. It starts at 0 even when the list is empty.
     */
    public int selectedIndex = 0;
    public RelativeLayout editTextLayout;
    public TextView subtitleText;
    public TextView cancelUpdateText;
    public RelativeLayout alignPanel;
    public RelativeLayout canvasLayout;
    public RelativeLayout canvasLayout2, addProfileLayout;
    public RecyclerView itemsRecycler;
    public RelativeLayout bringToFrontButton;
    public ImageView closeItemsButton;
    public ImageView frontImageView;
    public ImageView backImageView;
    public ImageAdjustView alignmentPanel = null;
    public BusinessSymbolListView emojiEffectK = null;
    public ColorfulSymbolView borderPanel = null;
    public FashionSymbolView colorItemEditor = null;
    public GodSymbolView emojiBorderTool = null;
    public NatureStickerView naturestickerView = null;
    public TextEditorPanel emojiEffectT = null;
    public FontColorPanel editorState = null;
    public CardSettings cardSettings;
    public ArrayList<CardData> cardItems;
    public SharedPreferences preferences;
    public ProfileDatabase apiClient;
    public RelativeLayout topLayout2;
    public RelativeLayout controlsLayer;
    /**
     * Despite the name, this holds the horizontal drag offset: the raw touch X minus the element's
     * left margin, captured on ACTION_DOWN. It is not a card size.
     */
    public int cardWidth;
    /**
     * Vertical counterpart of cardWidth: the raw touch Y minus the top margin at ACTION_DOWN.
     */
    public int cardHeight;

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        Bitmap decodeResult;
        CardElement newCard;
        super.onActivityResult(i, i2, intent);
        // 1: picked image is handed on, 2: picked image becomes a new card element,
        // 3: camera photo becomes the template of the current side, 4: camera photo is applied to the card
        if (i == 1 && i2 == -1 && intent != null) {
            decodeResult = this.emojiAdapter.decodeResult(i, i2, intent);
            BitmapHolder bitmapHolder = new BitmapHolder();
            bitmapHolder.setBitmap(decodeResult);
            EventBus.getDefault().postSticky(bitmapHolder);
        } else if (i == 2 && i2 == -1 && intent != null) {
            decodeResult = this.emojiAdapter.decodeResult(i, i2, intent);
            Bitmap scaledBitmap = DisplayUtils.scaleBitmap(decodeResult, 600);
            newCard = this.elementFactory.createCard(this.appContext, 1, scaledBitmap);
            // Depth records the side the element belongs to (0 front, 1 back). onItemsReordered
            // uses it to choose the container, so it must match the container the view is added to
            // below.
            newCard.setDepth(this.currentSide);
            this.cardItemsList.add(newCard);
            // The new element is last in the list. The selection must point at it before the
            // listeners and panels are refreshed.
            this.selectedIndex = this.cardItemsList.size() - 1;
            if (this.currentSide == 0) {
                this.cardLayout.addView(newCard.getLayout());
            } else {
                this.backCardContainer.addView(newCard.getLayout());
            }
            // Gives the new element its tag, id and touch handler.
            refreshItemListeners();
            refreshElements(this.selectedIndex);
            showPanel(1);
        } else if (i == 3 && intent != null) {
            // Requests 3 and 4 do not look at the result code. They depend only on the temp photo
            // file, which was written by the camera, decoding to a bitmap.
            final Bitmap scaleBitmap = DisplayUtils.resizeBitmap(BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath()), FontCatalog.defaultHeight, FontCatalog.defaultWidth);
            if (scaleBitmap != null) {
                String str;
                Bitmap renderFrontTemplateAlt;
                ImageView imageView;
                if (this.currentSide == 0) {
                    // The template type and image path are written into cardSettings before
                    // rendering, because the renderer receives cardSettings.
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
                    // Any side other than 0 or 1 drops the photo and renders nothing.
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
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_custom_card);
        this.appContext = this;
        this.handler = new Handler();
        this.loadingLayout = (RelativeLayout) findViewById(R.id.gif1);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        this.apiClient = new ProfileDatabase(this.appContext);
        // External storage is used when mounted, otherwise the app's private files directory.
        // Requests 3 and 4 read the photo back from this same file.
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoName);
            } else {
                this.tempPhotoFile = new File(getFilesDir(), tempPhotoName);
            }
        } catch (Exception unused) {
            unused.printStackTrace();
        }
        this.emojiAdapter = new ImagePicker(this, "Pick Image", 1, 1600, this.tempPhotoFile.getAbsolutePath());
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The canvas is 78% of the screen on each axis, truncated to int. For example, a
        // 1080-pixel-wide screen gives 842.
        this.canvasWidth = (int) (((double) this.displayMetrics.widthPixels) * 0.78d);
        this.canvasHeight = (int) (((double) this.displayMetrics.heightPixels) * 0.78d);
        // Ratio between the configured card size and the on-screen canvas width.
        this.scale = ((float) FontCatalog.defaultHeight) / ((float) this.canvasWidth);
        // cardFolder stays "" when the intent carries no folder.
        if (getIntent().hasExtra("folder")) {
            this.cardFolder = getIntent().getStringExtra("folder");
        }
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_center_line);
        this.editTextLayout = (RelativeLayout) findViewById(R.id.rl_edit_text_view);
        this.cardLayout = (RelativeLayout) findViewById(R.id.rl_front_view);
        this.backCardContainer = (RelativeLayout) findViewById(R.id.rl_back_view);
        this.actionPanel = (RelativeLayout) findViewById(R.id.rl_templates_layout1);
        this.emojiLayout = (RelativeLayout) findViewById(R.id.rl_templates_layout2);
        this.bottomLayout1 = (RelativeLayout) findViewById(R.id.rl_text_layout1);
        this.bottomLayout2 = (RelativeLayout) findViewById(R.id.rl_text_layout2);
        this.topLayout = (RelativeLayout) findViewById(R.id.rl_image_layout1);
        this.controlsLayer = (RelativeLayout) findViewById(R.id.rl_image_layout2);
        this.actionPanelRow = (RelativeLayout) findViewById(R.id.rl_symbol_list);
        this.backImage = (ImageView) findViewById(R.id.iv_back);
        this.editText = (EditText) findViewById(R.id.edt_view);
        this.frontImageView = (ImageView) findViewById(R.id.iv_template_front);
        this.backImageView = (ImageView) findViewById(R.id.iv_template_back);
        subtitleText = findViewById(R.id.tv_update_text);
        subtitleText.setOnClickListener(new ApplyTextListener());
        cancelUpdateText = findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new CancelUpdateClickListener());
        this.canvasLayout = (RelativeLayout) findViewById(R.id.rl_root_view);
        this.canvasLayout.setOnClickListener(new DeselectClickListener());
        this.alignPanel = (RelativeLayout) findViewById(R.id.rl_save_card);
        this.alignPanel.setOnClickListener(new ClearSelectionClickListener());
        this.canvasLayout2 = (RelativeLayout) findViewById(R.id.rl_items);
        this.itemsRecycler = (RecyclerView) findViewById(R.id.rv_items);
        this.bringToFrontButton = (RelativeLayout) findViewById(R.id.iv_bring_to_front);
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
                CreateCustomHorizontalRoundCardActivity.this.canvasLayout2.setVisibility(8);
            }
        });
        this.addProfileLayout = (RelativeLayout) findViewById(R.id.rl_add_profile_data);
        this.addProfileLayout.setOnClickListener(new AddProfileClickListener());
        this.frontView = findViewById(R.id.vw_front);
        this.frontView.setVisibility(0);
        this.backView = findViewById(R.id.vw_back);
        // INVISIBLE keeps the back indicator's layout space. The tab handlers later switch between
        // VISIBLE and GONE.
        this.backView.setVisibility(4);
        this.frontTab = (RelativeLayout) findViewById(R.id.tv_front);
        this.frontTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int i = Build.VERSION.SDK_INT;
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
                CreateCustomHorizontalRoundCardActivity.this.frontView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.showBackSide();
            }
        });
        this.topLayout2 = (RelativeLayout) findViewById(R.id.rl_back);
        this.topLayout2.setOnClickListener(new BackViewClickListener());
        initCardEditor();
        this.primaryTypeface = FontCatalog.loadDefaultFont(this);
        this.secondaryTypeface = FontCatalog.loadFallbackFont(this);
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override // android.media.MediaScannerConnection.OnScanCompletedListener
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the temp directory, including the front and back template images written in
        // onActivityResult. Paths stored in cardSettings point at deleted files after this.
        DisplayUtils.deleteFilesInDir(FontCatalog.tempDir);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the image picker or the camera.
        loadRemoteCategories();
    }

    class BackViewClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.handleBackPressed();
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Taps are ignored while cardItems is empty.
            if (CreateCustomHorizontalRoundCardActivity.this.cardItems.size() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.dialogBuilder.r();
            }
        }
    }

    class ClearSelectionClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // panelMode is reset to 0 before the save dialog opens.
            CreateCustomHorizontalRoundCardActivity.this.panelMode = 0;
            CreateCustomHorizontalRoundCardActivity.this.showSaveDialog();
        }
    }

    class DeselectClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.showPanel(-1);
        }
    }

    class CancelUpdateClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(8);
        }
    }

    class ApplyTextListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Empty or whitespace-only input is rejected with a toast. The trimmed text is written
            // to both the element's model and its TextView, at selectedIndex.
            if (CreateCustomHorizontalRoundCardActivity.this.editText.getText().toString().trim().length() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setText(CreateCustomHorizontalRoundCardActivity.this.editText.getText().toString().trim());
                CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getTextView().setText(CreateCustomHorizontalRoundCardActivity.this.editText.getText().toString().trim());
                CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(8);
                return;
            }
            DisplayUtils.showToast(CreateCustomHorizontalRoundCardActivity.this.appContext, "Enter Text");
        }
    }

    /**
     * Z-index, view id and tag are all set to the list position. The touch handler reads the tag
     * back as the index into cardItemsList. Run this again after every add, remove or reorder, or
     * touches will select the wrong element.
     */
    public void refreshItemListeners() {
        int i = 0;
        while (i < this.cardItemsList.size()) {
            this.cardItemsList.get(i).setZIndex(i);
            this.cardItemsList.get(i).getLayout().setId(i);
            this.cardItemsList.get(i).getLayout().setTag(Integer.valueOf(i));
            this.cardItemsList.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("WrongConstant")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    RelativeLayout.LayoutParams layoutParams;
                    CreateCustomHorizontalRoundCardActivity.this.gestureDetector.onTouchEvent(event);
                    CreateCustomHorizontalRoundCardActivity.this.selectedIndex = Integer.parseInt(view.getTag().toString());

                    CreateCustomHorizontalRoundCardActivity.this.showPanel(CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getType());
                    CreateCustomHorizontalRoundCardActivity.this.backLayout.setVisibility(View.VISIBLE);
                    CreateCustomHorizontalRoundCardActivity.this.addProfileLayout.setVisibility(View.GONE);
                    CreateCustomHorizontalRoundCardActivity.this.bringToFrontButton.setVisibility(View.GONE);
                    CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);

                    // These are raw screen coordinates, not coordinates inside the container. The
                    // offsets stored on ACTION_DOWN are taken from the same coordinate space.
                    int x_delta1 = (int) event.getRawX();
                    int y_delta1 = (int) event.getRawY();
                    // down stores the drag offset, move follows the finger, up stores the new position
                    int i = event.getAction() & 255;
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2) {
                                layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                layoutParams.rightMargin = (int) CreateCustomHorizontalRoundCardActivity.this.getResources().getDimension(R.dimen.view_right_margin);
                                layoutParams.bottomMargin = (int) CreateCustomHorizontalRoundCardActivity.this.getResources().getDimension(R.dimen.view_bottom_margin);
                                layoutParams.leftMargin = x_delta1 - CreateCustomHorizontalRoundCardActivity.this.cardWidth;
                                layoutParams.topMargin = y_delta1 - CreateCustomHorizontalRoundCardActivity.this.cardHeight;
                                CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setLayoutParams(layoutParams);
                            }
                        } else {
                            CreateCustomHorizontalRoundCardActivity.this.backLayout.setVisibility(View.GONE);
                            CreateCustomHorizontalRoundCardActivity.this.bringToFrontButton.setVisibility(View.VISIBLE);
                            CreateCustomHorizontalRoundCardActivity.this.addProfileLayout.setVisibility(View.VISIBLE);

                            // On release, getX and getY of the laid-out view are saved as the
                            // element's position.
                            CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setPositionX(CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().getX());
                            CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).setPositionY(CreateCustomHorizontalRoundCardActivity.this.cardItemsList.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().getY());
                        }
                    } else {
                        CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                        layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Keeps the finger at the same spot inside the element while it moves. For
                        // example, a touch at rawX 500 on an element with leftMargin 120 stores
                        // 380. A move to rawX 560 then sets leftMargin to 180.
                        CreateCustomHorizontalRoundCardActivity.this.cardWidth = x_delta1 - layoutParams.leftMargin;
                        CreateCustomHorizontalRoundCardActivity.this.cardHeight = y_delta1 - layoutParams.topMargin;
                    }
                    // Both containers are redrawn, because the handler does not track which side
                    // the element is on.
                    CreateCustomHorizontalRoundCardActivity.this.cardLayout.invalidate();
                    CreateCustomHorizontalRoundCardActivity.this.backCardContainer.invalidate();
                    // The event must be consumed. A view that returns false for ACTION_DOWN
                    // receives no further MOVE or UP events, and the drag would stop.
                    return true;
                }
            });
            i++;
        }
    }

    /**
     * Only the third argument is used, as the new selection. Both containers are emptied and
     * refilled in list order, so the child drawing order follows the list order. Depth 0 goes to
     * the front container and anything else to the back.
     */
    @Override
    public void onItemsReordered(int i, int i2, int i3) {
        this.selectedIndex = i3;
        this.cardLayout.removeAllViews();
        this.backCardContainer.removeAllViews();
        for (int i4 = 0; i4 < this.cardItemsList.size(); i4++) {
            if (this.cardItemsList.get(i4).getDepth() == 0) {
                this.cardLayout.addView(this.cardItemsList.get(i4).getLayout());
            } else {
                this.backCardContainer.addView(this.cardItemsList.get(i4).getLayout());
            }
        }
        // Tags and ids must be renumbered after the reorder, before the selection is refreshed.
        refreshItemListeners();
        refreshElements(this.selectedIndex);
    }

    public void shareMultipleImages(ArrayList<Uri> imageUris) {
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND_MULTIPLE);
        i.putExtra(Intent.EXTRA_SUBJECT, appContext.getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, FontCatalog.shareMessage);
        // Every shared stream is declared as JPEG, whatever the actual file type.
        i.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= 24) {
            // The read grant is added only from API 24. setFlags replaces any flags already on the
            // intent.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(i);
    }

}
