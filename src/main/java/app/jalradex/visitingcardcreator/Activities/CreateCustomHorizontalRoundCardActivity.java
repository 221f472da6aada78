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
import app.jalradex.visitingcardcreator.classes.CardInfo;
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
import app.card.CustomDialog;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.card.ItemMoveCallback;
import retrofit2.converter.gson.GsonConverterFactory;
import app.card.ProfileDatabase;
import app.card.RetrofitProvider;
import retrofit2.Response;
import retrofit2.Retrofit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog opens only when cardItems holds at least one entry. Otherwise the tap
            // does nothing.
            if (CreateCustomHorizontalRoundCardActivity.this.cardItems.size() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.dialogBuilder.show();

            }
        }
    }

    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // -1 is the index used for "no selection", which the delete flow also passes to
            // showPanel.
            CreateCustomHorizontalRoundCardActivity.this.showPanel(-1);
        }
    }


    class CancelUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The editor is hidden without writing editText back into the element.
            CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static file name, shared by every instance of this screen.
     */
    public static String tempPhotoName = "temp_photo.jpg";
    public static List<CardCatList> cardCategories;
    public static List<CategoryList> categories;
    private RelativeLayout loadingLayout;
    public Handler handler;
    public RelativeLayout addProfileLayout;
    public RelativeLayout alignPanel;
    public View topDivider;
    public View bottomDivider;
    public RelativeLayout categoryProgressLayout;
    public RecyclerView categoryRecycler;
    public FrameSelectedAdapter.Callback frameCallback;
    public AnimCategoryAdapter categoryAdapter;
    private ProfileDatabase apiClient;
    public RelativeLayout backgroundLayout;
    public String outputPath;
    public File tempPhotoFile;
    public CardBuilder elementFactory;
    public SharedPreferences preferences;
    public CardSettings cardSettings;
    public CardInfo cardInfo;
    public RelativeLayout backTab;
    public RelativeLayout emojiLayout;
    public RelativeLayout backCardContainer;
    public RelativeLayout bringToFrontButton;
    public RelativeLayout editTextLayout;
    public int viewWidth;
    public RelativeLayout frontCardContainer;
    public int viewHeight;
    public RelativeLayout bottomLayout;
    public ArrayList<Bitmap> undoStack;
    public RelativeLayout controlsLayer;
    public ArrayList<CardData> cardItems;
    public RelativeLayout canvasLayout;
    public RelativeLayout frontTab;
    public RelativeLayout layerPanel;
    public RelativeLayout noDataLayout;
    public CustomDialog imageLoader;
    public RelativeLayout opacityPanel;
    public Dialog colorDialog;
    public RelativeLayout actionPanel;
    public AlertDialog.Builder dialogBuilder;
    public RelativeLayout bottomBarPanel;
    public DisplayMetrics displayMetrics;
    public float scale;
    public EditText editText;
    public TextView subtitleText;
    public TextView cancelUpdateText;
    public int canvasWidth;
    public Typeface primaryFont;
    public int canvasHeight;
    public Typeface secondaryFont;
    public RelativeLayout topLayout;
    public ImageView backImage;
    public RelativeLayout cardLayout;
    public ImageView backImageView;
    public RecyclerView itemsRecycler;
    public ImageView frontImageView;
    public CardItemEvents adapter;
    public ImagePicker emojiAdapter;
    public ImageView closeItemsButton;
    public Context appContext;
    public ArrayList<CardElement> animItemList = new ArrayList<>();
    public int panelMode = 0;
    public int dialogMode = 0;
    public String cardFolder = "";
    /**
     * 0 is the front side and 1 is the back. The delete dialog and the side switches depend on
     * these two values.
     */
    public int currentSide = 0;
    /**
     * The detector is built in a field initializer, before onCreate runs, with whatever appContext
     * holds at that moment.
     */
    GestureDetector gestureDetector = new GestureDetector(
            appContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    // Only elements of type 0 open the inline editor. selectedIndex must point
                    // into animItemList when a double tap arrives.
                    if (animItemList.get(selectedIndex).getType() == 0) {
                        // The default placeholder string is not copied into the editor, so the
                        // field opens empty rather than making the user delete it.
                        if (animItemList.get(selectedIndex).getText().equals(appContext.getResources().getString(R.string.str_default_text))) {
                            editText.setText("");
                        } else {
                            editText.setText(animItemList.get(selectedIndex).getText());
                        }
                        editTextLayout.setVisibility(View.VISIBLE);
                        // Focus is requested before the soft keyboard is shown, because the
                        // keyboard attaches to whichever view holds focus.
                        editText.requestFocus();
                        editText.setFocusableInTouchMode(true);
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 2);
                    }
                    // The super result is returned, so the tap is not reported as consumed and
                    // other handlers still see it.
                    return super.onDoubleTap(motionEvent);
                }
            });

    /**
     * Index into animItemList. It is -1 after a delete, until something is selected again.
     */
    public int selectedIndex = 0;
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
    public int exportMode = 0;
    public ArrayList<Uri> savedUris = null;
    public String lastImagePath = "";
    public String fileBaseName = "";
    public int lastSelectedPosition = 0;

    private void loadRemoteCategories() {


        new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class)
                .getAllCards().enqueue(new Callback<Model>() {
                    
                    @Override
                    public void onResponse(Call<Model> call, Response<Model> response) {
                        categoryProgressLayout.setVisibility(View.GONE);
                        // cardCategories is static, so a later response replaces the list for
                        // every instance of this screen.
                        cardCategories = response.body().getSuit();
                        CreateCustomHorizontalRoundCardActivity.this.categoryAdapter = new AnimCategoryAdapter(CreateCustomHorizontalRoundCardActivity.cardCategories);
                        // The layout manager, animator and adapter are set again on every
                        // response, each time with a new adapter over the fresh list.
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setLayoutManager(new LinearLayoutManager(CreateCustomHorizontalRoundCardActivity.this, 1, false));
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setItemAnimator(new DefaultItemAnimator());
                        CreateCustomHorizontalRoundCardActivity.this.categoryRecycler.setAdapter(CreateCustomHorizontalRoundCardActivity.this.categoryAdapter);
                        // A saved card reloads its stored front and back sources. Otherwise the
                        // first entry of the first fetched category is used as the starting
                        // design.
                        if (AppConfig.hasSavedCard) {
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(AppConfig.frontSource).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The Glide bitmap only signals that the load finished. The
                                    // view shows the bitmap that CardUtils builds from the same
                                    // source.
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(DisplayUtils.toBitmap(AppConfig.frontSource));
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                                    // The drawing cache is enabled first so getDrawingCache
                                    // returns the rendered view. The snapshot is stored in
                                    // AppDefaults for use outside this screen.
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                                    // Front and back each hide the overlay, so it disappears when
                                    // the first side finishes, possibly before the other side is
                                    // shown.
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(AppConfig.backSource).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(DisplayUtils.toBitmap(AppConfig.backSource));
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {

                            // This path requires at least one category with a non-empty category
                            // list, or get(0) throws.
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList().get(0).getFontUrl()).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The front is rendered from the whole first category list at
                                    // canvasWidth × canvasHeight, so both must be set before this
                                    // callback runs.
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setImageBitmap(DisplayUtils.createFrontBitmap(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList(), appContext, cardSettings, canvasWidth, canvasHeight));
                                    CreateCustomHorizontalRoundCardActivity.this.frontImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.frontImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                            Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap().load(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList().get(0).getBackUrl()).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable drawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setImageBitmap(DisplayUtils.createBackBitmap(CreateCustomHorizontalRoundCardActivity.cardCategories.get(0).getCategoryList(), appContext, cardSettings, canvasWidth, canvasHeight));
                                    CreateCustomHorizontalRoundCardActivity.this.backImageView.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(CreateCustomHorizontalRoundCardActivity.this.backImageView.getDrawingCache());
                                    CreateCustomHorizontalRoundCardActivity.this.loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }


                    @Override
                    public void onFailure(Call<Model> call, Throwable th) {
                        // On failure the category spinner is hidden and the previous
                        // cardCategories value is kept.
                        categoryProgressLayout.setVisibility(View.GONE);
                        Toast.makeText(CreateCustomHorizontalRoundCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                        Log.d("TAG", "Response = " + th.toString());
                    }
                });
    }

    /**
     * currentSide 1 marks the back. Both the image and the element container are swapped, so edits
     * go to the visible side.
     */
    private void showBackSide() {
        currentSide = 1;
        frontImageView.setVisibility(View.GONE);
        backImageView.setVisibility(View.VISIBLE);
        frontCardContainer.setVisibility(View.GONE);
        backCardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * currentSide 0 marks the front, mirroring showBackSide.
     */
    private void showFrontSide() {
        currentSide = 0;
        frontImageView.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.GONE);
        frontCardContainer.setVisibility(View.VISIBLE);
        backCardContainer.setVisibility(View.GONE);
    }

    private void startSaveDesign() {
        // The save runs as a task rather than inline. execute takes Void varargs, hence the empty
        // array.
        new SaveDesignTask().execute(new Void[0]);
    }

    /**
     * The adapter is built once, so only one ItemTouchHelper is ever attached. Later calls just
     * push the current list and selection into it.
     */
    private void setupLayerList() {

        this.itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        CardItemEvents adapter = this.adapter;
        if (adapter == null) {
            // The adapter is given the selection at creation time. Later changes reach it only
            // through setSelectedIndex.
            this.adapter = new CardItemEvents(this, this.animItemList, this.selectedIndex, this);
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(this.adapter));
            this.adapter.setTouchHelper(touchHelper);
            this.itemsRecycler.setAdapter(this.adapter);

            // The drag helper is attached after the adapter is set and holds the same adapter, so
            // moves and the displayed list stay in step.
            touchHelper.attachToRecyclerView(this.itemsRecycler);
            return;
        }
        adapter.setItems(this.animItemList);
        this.adapter.setSelectedIndex(this.selectedIndex);
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(appContext)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this view?")
                .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // currentSide picks the container: 0 for the front, 1 for the back. Any
                        // other value removes no view but still drops the list entry.
                        if (currentSide == 0) {
                            for (int i2 = 0; i2 < frontCardContainer.getChildCount(); i2++) {
                                // Matching is by view id, so the element's layout id must be
                                // unique among the container's children, or other children with
                                // the same id are removed too.
                                if (animItemList.get(selectedIndex).getLayout().getId() == frontCardContainer.getChildAt(i2).getId()) {
                                    frontCardContainer.removeViewAt(i2);
                                }
                            }
                            frontCardContainer.invalidate();
                        } else if (currentSide == 1) {
                            for (int i2 = 0; i2 < backCardContainer.getChildCount(); i2++) {
                                if (animItemList.get(selectedIndex).getLayout().getId() == backCardContainer.getChildAt(i2).getId()) {
                                    backCardContainer.removeViewAt(i2);
                                }
                            }
                            backCardContainer.invalidate();
                        }
                        // The element leaves the list only after the container loop, because the
                        // loop reads animItemList.get(selectedIndex) to find the view to remove.
                        animItemList.remove(selectedIndex);
                        // Every element after the removed one has moved down one index, so
                        // listeners bound to positions are refreshed.
                        refreshItemListeners();
                        // -1 means nothing is selected. It is passed on so the element views and
                        // the panels clear their selection state.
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
     * An open panel is closed first, so back never leaves the screen while a panel is showing.
     */
    public void handleBackPressed() {
        if (actionPanel.getVisibility() == View.VISIBLE ||
                bottomBarPanel.getVisibility() == View.VISIBLE ||
                bottomLayout.getVisibility() == View.VISIBLE ||
                controlsLayer.getVisibility() == View.VISIBLE
        ) {
            showPanel(-1);
        } else if (panelMode == 0) {
            // The first exit attempt only records panelMode = 1. Both branches ask for
            // confirmation.
            panelMode = 1;
            confirmExit();
        } else {
            confirmExit();
        }

    }
}
