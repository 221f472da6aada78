/*
 * Edits a two-sided square card built from movable text and image elements, then saves, shares or
 * backs it up. One list, elements, holds the elements of both sides. An element's position in it
 * is also its z-index, view id and tag, depth picks the front or back container, currentSide
 * decides where new ones go, and selectedIndex names the one the edit panels change. onCreate
 * finds the views, initCard builds the template panels and the shared colour dialog, and only then
 * does loadTemplates fill those panels from the network. Every add, delete or reorder ends with
 * reindexElements and refreshElements, and saving renders both sides off screen through
 * SquareCanvasView.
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
import android.graphics.drawable.BitmapDrawable;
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
import app.jalradex.visitingcardcreator.emoji.ColorfulSymbolView;
import app.jalradex.visitingcardcreator.emoji.ElementCopier;
import app.jalradex.visitingcardcreator.emoji.EmailStickerView;
import app.jalradex.visitingcardcreator.emoji.FashionSymbolView;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.HumanSymbolView;
import app.jalradex.visitingcardcreator.emoji.IconicSymbolView;
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.LifestyleSymbolView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView;
import app.jalradex.visitingcardcreator.emoji.SportsStickerView;
import app.jalradex.visitingcardcreator.emoji.SymbolStickerView;
import app.jalradex.visitingcardcreator.emoji.WebStickerView;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;
import com.bumptech.glide.request.transition.Transition;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.request.target.CustomTarget;
import androidx.core.content.ContextCompat;
import app.card.AdManager;
import app.card.FontCatalog;
import app.card.CardApi;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.ItemMoveCallback;
import app.card.ProfileDatabase;
import app.card.RetrofitProvider;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.madrapps.pikolo.HSLColorPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity also serves as the CardItemListener of the layer list opened from
 * bringToFrontLayout, so taps and drags in that list come back through onItemSelected and
 * onItemsReordered.
 */
@SuppressLint("WrongConstant")
public class CreateCustomSquareCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {
    /**
     * Assigned to this in onCreate. The panels, dialogs and DisplayUtils calls all take it as
     * their Context.
     */
    public Context context;
    /**
     * Filled from the default display in onCreate. Its widthPixels sizes the on-screen card and,
     * halved, the design thumbnails written by SaveCardTask.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Name of the scratch image file. onCreate places it in external storage when that is mounted
     * and in the app's files directory otherwise, and the results for requests 3 and 4 are decoded
     * from it.
     */
    public static String tempPhotoName = "temp_photo.jpg";
    private AlertDialog exitDialog;
    /**
     * Export width divided by the on-screen card width, handed to SquareCanvasView with the
     * elements whose positions are measured in screen pixels. An export width twice cardWidth
     * gives 2.0.
     */
    public float scaleFactor;
    /**
     * Elements of both sides in one list. After reindexElements, an element's index equals its
     * z-index, its layout's id and its layout's tag, which the touch handler and confirmDelete
     * rely on to map a view back to its element.
     */
    public ArrayList<CardElement> elements = new ArrayList<>();
    public CardSettings cardSettings;
    /**
     * Index into elements of the element that the panels and the colour dialog change.
     * confirmDelete sets it to -1, and refreshElements treats -1 as no highlight.
     */
    public int selectedIndex = 0;
    /**
     * Reset to 0 by showPanel and by the save button, and raised to 1 by onBackClicked before the
     * exit dialog opens.
     */
    public int exitState = 0;
    public Typeface fontPrimary, fontSecondary;
    public ProfileDatabase profileDb;
    public RelativeLayout rootView, saveCardLayout, centerLine, editTextView, frontView, backView;
    public EditText editText;
    public RelativeLayout templatesLayout1, templatesLayout2, textLayout1, textLayout2, imageLayout1, imageLayout2, symbolLayout;
    public File tempFile;
    public ImageView backButton;
    public ImageView templateFrontView, templateBackView;
    /**
     * Tells the colour dialog's Select button where the colour goes: 0 the current side's
     * background, 1 text colour, 2 stroke colour, 3 shadow colour, 4 the image colour filter. Each
     * caller sets it right before colorDialog.show().
     */
    public int colorTarget = 0;
    public TextView updateText;
    public TextView cancelUpdateText;
    /**
     * Non-empty only when the activity was started with a "folder" extra. initCard then rebuilds
     * the saved design from that folder, and loadTemplates leaves the templates it drew in place.
     */
    public String folderName = "";
    public CardBuilder cardBuilder;
    public RelativeLayout progressLayout;

    /**
     * currentSide is 0 for the front and 1 for the back. Every new element takes it as its depth,
     * and the colour dialog and request 3 use it to choose which background to change.
     */
    public int cardWidth, cardHeight, currentSide = 0;
    public ImagePicker imagePicker;
    public SharedPreferences prefs;
    public Dialog colorDialog;
    private RelativeLayout loadingLayout;
    public RecyclerView itemsRecycler;
    public CardData2 cardData;
    public RelativeLayout itemsLayout;
    /**
     * Gap between the finger's raw position and the dragged view's left and top margins. It is
     * recorded on ACTION_DOWN so the view keeps the same grip point while it moves.
     */
    public int touchOffsetX;
    public int touchOffsetY;
    public RelativeLayout bringToFrontLayout;
    public RelativeLayout addProfileLayout;
    public RecyclerView mainRecycler;
    public RelativeLayout noLoadLayout;
    /**
     * Static, so the downloaded catalogue is shared by all instances of this activity. It is
     * replaced on each successful response that has a body.
     */
    public static List<CardCatList> cardCategories;
    /**
     * The category list of the entry named "SquareCard", picked when CategoryAdapter binds its
     * row. It stays null until then, and the colour dialog checks for that null.
     */
    public static List<CategoryList> squareCategories;
    public FrameSelectedAdapter.Callback frameCallback;
    public CategoryAdapter categoryAdapter;
    public CardItemEvents itemsAdapter;
    public ImageView closeItemsButton;
    public RelativeLayout backLayout;
    /**
     * Stored profiles read from profileDb in initCard. The chooser dialog lists them in this
     * order, so a dialog position indexes this list directly.
     */
    public ArrayList<CardData> profiles;
    public AlertDialog.Builder profileDialog;

    public Handler handler;

    public View viewFront, viewBack;

    public RelativeLayout tvFrontTab, tvBackTab;
    /**
     * Opens the text editor overlay on a double tap of a text element (type 0). The element touch
     * listeners set in reindexElements feed every event here first.
     */
    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onDoubleTap(MotionEvent e) {
            // The detector runs before the touch handler updates selectedIndex, so this reads the
            // element chosen by earlier touch events of the same gesture.
            if (elements.get(selectedIndex).getType() == 0) {
                // The placeholder text shows as an empty field, so typing replaces it instead of
                // appending to it.
                if (elements.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(elements.get(selectedIndex).getText());
                }
                editTextView.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService("input_method")).showSoftInput(editText, 2);
            }
            return super.onDoubleTap(e);
        }
    });

    /**
     * Fetches the card category list and sets the initial front and back templates. It runs once,
     * from onCreate, so a background picked later is not drawn over.
     */
    private void loadTemplates() {
        // A new Retrofit client with a Gson converter is built for each call, and getAllCards runs
        // asynchronously. Retrofit delivers both callbacks on the main thread, so they may touch
        // views directly. noLoadLayout is hidden on either outcome.
        new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://cardmaker.example/android_stuff/business_card_maker/")).addConverterFactory(GsonConverterFactory.create()).build().create(CardApi.class).getAllCards().enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                noLoadLayout.setVisibility(View.GONE);
                // An empty body is reported like a slow connection. It returns before
                // cardCategories and the category list are set, so squareCategories stays as it
                // was.
                if (response.body() == null) {
                    Toast.makeText(CreateCustomSquareCardActivity.this, "Internet Connetion Slow", Toast.LENGTH_SHORT).show();
                    return;
                }
                cardCategories = response.body().getSuit();
                // A reopened design keeps its own backgrounds.
                if (!folderName.equals("")) {
                    loadingLayout.setVisibility(View.GONE);
                } else if (AppConfig.cardOpened) {
                    // The downloaded resource becomes the view's image.
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(AppConfig.selectedFrontUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The two loads finish independently and each one hides loadingLayout,
                            // so the spinner goes away when the first of them is ready.
                            templateFrontView.setImageBitmap(resource);
                            templateFrontView.setDrawingCacheEnabled(true);
                            // frontBitmap in AppDefaults is the image the colour dialog shows at
                            // once when the front background colour changes.
                            AppDefaults.getInstance().frontBitmap = copyOfTemplate(templateFrontView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(AppConfig.selectedBackUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            templateBackView.setImageBitmap(resource);
                            templateBackView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = copyOfTemplate(templateBackView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                } else {
                    // With no reopened design and no outside pick, the first item of the first
                    // category supplies both sides. The downloaded bitmap itself is not used:
                    // DisplayUtils renders the template from the category list, cardSettings and
                    // the card size once the load completes.
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(cardCategories.get(0).getCategoryList().get(0).getFontUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            templateFrontView.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardSettings, cardWidth, cardHeight));
                            templateFrontView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().frontBitmap = copyOfTemplate(templateFrontView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                    // The back side repeats the same steps with the item's back URL and
                    // loadBackFontTemplateBitmap.
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(cardCategories.get(0).getCategoryList().get(0).getBackUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            templateBackView.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardSettings, cardWidth, cardHeight));
                            templateBackView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = copyOfTemplate(templateBackView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
                // The search tab's pick is for this editor only.
                AppConfig.cardOpened = false;
                // The adapter always shows one row, built from the full catalogue, inside the main
                // recycler.
                categoryAdapter = new CategoryAdapter(cardCategories);
                mainRecycler.setLayoutManager(new LinearLayoutManager(CreateCustomSquareCardActivity.this, 1, false));
                mainRecycler.setItemAnimator(new DefaultItemAnimator());
                mainRecycler.setAdapter(categoryAdapter);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // On failure the catalogue is left unchanged and no adapter is set, so the frame
                // list stays empty and squareCategories keeps its previous value.
                noLoadLayout.setVisibility(View.GONE);
                Toast.makeText(CreateCustomSquareCardActivity.this, "Internet Connetion Slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        });
    }

    /**
     * Shows one catalogue row whose horizontal list holds the frames of the "SquareCard" category.
     * Tapping a frame replaces the templates of both sides.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        protected List<CardCatList> categories;

        public CategoryAdapter(List<CardCatList> categories) {
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_adapter, parent, false);

            return new CategoryViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // getItemCount returns 1, so position is always 0 and the title is the first
            // category's name, whichever category the frames come from.
            CardCatList categoryItem = categories.get(position);
            holder.name.setText(categoryItem.getCategoryName());

            // The "more" control has an empty handler, so tapping it does nothing.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Scans the static cardCategories rather than this adapter's own list. If several
            // entries are named "SquareCard" the last one wins, and if none is, squareCategories
            // keeps its previous value.
            for (int i = 0; i < cardCategories.size(); i++) {
                if (cardCategories.get(i).getCategoryName().equals("SquareCard")) {
                    squareCategories = cardCategories.get(i).getCategoryList();
                }
            }

            // A new callback is made on each bind and shared with the row's FrameSelectedAdapter.
            // A tap at position p sets the front and back selection indices and both category
            // indices to p, then reloads both sides.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int position) {
                    loadingLayout.setVisibility(View.VISIBLE);

                    AppConfig.selectedFrontIndex = position;
                    AppConfig.selectedBackIndex = position;
                    // DisplayUtils.loadFontTemplateBitmap/loadBackFontTemplateBitmap read these.
                    AppConfig.fontCategoryIndex = position;
                    AppConfig.backCategoryIndex = position;

                    // The frame's front URL is downloaded but its bitmap is ignored. DisplayUtils
                    // renders the template from squareCategories using the indices set above, so
                    // those must be assigned before either load finishes.
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(squareCategories.get(AppConfig.selectedFrontIndex).getFontUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            templateFrontView.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(squareCategories, context, cardSettings, cardWidth, cardHeight));
                            templateFrontView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().frontBitmap = copyOfTemplate(templateFrontView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

                    // Same as the front, using the frame's back URL and the back renderer.
                    // Whichever load finishes first hides loadingLayout.
                    Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(squareCategories.get(AppConfig.selectedBackIndex).getBackUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            templateBackView.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(squareCategories, context, cardSettings, cardWidth, cardHeight));
                            templateBackView.setDrawingCacheEnabled(true);
                            AppDefaults.getInstance().backBitmap = copyOfTemplate(templateBackView);
                            loadingLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });


                }
            };

            // The frame adapter shows squareCategories as found by the scan above and reports taps
            // through frameCallback.
            FrameSelectedAdapter adapter = new FrameSelectedAdapter(CreateCustomSquareCardActivity.this, frameCallback, squareCategories);

            // Frames scroll horizontally inside the single vertical row.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(CreateCustomSquareCardActivity.this,
                    LinearLayoutManager.HORIZONTAL,
                    false
            );

            holder.recycler.setLayoutManager(layoutManager);
            holder.recycler.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            // Always one row, however many categories the response held.
            return 1;
        }

        /**
         * Holds the row title, the "more" control and the nested frame list.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public TextView moreButton;
            public RecyclerView recycler;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                name = itemView.findViewById(R.id.snapTextView);
                moreButton = itemView.findViewById(R.id.more);
                recycler = itemView.findViewById(R.id.recyclerView);
            }
        }
    }


    /**
     * A copy of what a template view shows. Before the view's first layout it has no drawing cache
     * yet, and the bitmap it was just given stands in.
     */
    public Bitmap copyOfTemplate(ImageView view) {
        Bitmap cache = view.getDrawingCache();
        if (cache != null) {
            // When the view has a cache, the stored bitmap is made from what the view last drew.
            return Bitmap.createBitmap(cache);
        }
        Drawable drawable = view.getDrawable();
        // Without a cache, the view's own bitmap object is returned as is. Any drawable that is
        // not a BitmapDrawable gives null, and that null is then stored as frontBitmap or
        // backBitmap.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Switches editing to the back. currentSide 1 sends new elements and background changes to the
     * back, and only the back template and container stay visible. The tab underline views are
     * switched by the tab click handlers, not here.
     */
    private void showBackSide() {
        currentSide = 1;
        templateFrontView.setVisibility(View.GONE);
        templateBackView.setVisibility(View.VISIBLE);
        frontView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of showBackSide for the front, with currentSide 0.
     */
    private void showFrontSide() {
        currentSide = 0;
        templateFrontView.setVisibility(View.VISIBLE);
        templateBackView.setVisibility(View.GONE);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
    }

    /**
     * Panels and symbol lists start as null. showPanel tests these for null to decide whether a
     * panel or list still has to be built.
     */
    public ImageEditLayout imageEditLayout = null;
    public PhoneSymbolPickerView symbolPicker = null;
    public PhoneSymbolListView phoneSymbolList = null;
    public AddressStickerView addressSticker = null;
    public EmailStickerView emailSticker = null;
    public SymbolStickerView symbolSticker = null;
    public WebStickerView webSticker = null;
    public AlphabetSymbolView alphabetSymbol = null;
    public AnimalSymbolView animalSymbol = null;
    public ArtSymbolView artSymbol = null;
    public BusinessSymbolListView businessSymbol = null;
    public ColorfulSymbolView colorfulSymbol = null;
    public FashionSymbolView fashionSymbol = null;
    public GodSymbolView godSymbol = null;
    public HumanSymbolView humanSymbol = null;
    public IconicSymbolView iconicSymbol = null;
    public LifestyleSymbolView lifestyleSymbol = null;
    public NatureStickerView natureSticker = null;
    public SportsStickerView sportsSticker = null;
    public TextEditPanel textEditPanel = null;
    public FontColorPanel fontColorPanel = null;

    /**
     * The colour button opens the colour dialog for the current side's background (target 0), and
     * the image button picks a background photo through request code 1, then its crop (request 3).
     */
    class TemplateOptionsPanel extends TemplatesPanel {

        TemplateOptionsPanel(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void addImage() {
            // Target 0 makes Select recolour the background of whichever side is current when
            // Select is pressed.
            colorTarget = 0;
            colorDialog.show();
        }

        @Override
        public void addSymbol() {
            // Request code 1 ends in onActivityResult, which only decodes the photo and posts it
            // as a sticky BitmapHolder on EventBus.
            imagePicker.pickImage(1);
        }
    }

    /**
     * The constructor assigns the activity's mainRecycler and noLoadLayout from its own inflated
     * layout. loadTemplates uses both, so this panel has to exist (initCard builds it through
     * setupTemplatePanels) before onCreate calls loadTemplates.
     */
    public abstract class TemplatesPanel extends RelativeLayout {
        RelativeLayout colorTemplateLayout;
        RelativeLayout imageTemplateLayout;
        Context context;
        LinearLayout templatesList;

        public abstract void addImage();

        public abstract void addSymbol();

        public TemplatesPanel(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The layout is inflated without a parent and then added as this view's only child.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            View view = inflater.inflate(R.layout.custom_square_vertical_templates_layout2, null);

            this.context = context;
            mainRecycler = view.findViewById(R.id.main);
            noLoadLayout = view.findViewById(R.id.noload);
            templatesList = view.findViewById(R.id.ll_templates_list);
            colorTemplateLayout = view.findViewById(R.id.rl_select_template_color);
            colorTemplateLayout.setOnClickListener(new ColorTemplateClickListener());
            imageTemplateLayout = view.findViewById(R.id.rl_select_template_image);
            imageTemplateLayout.setOnClickListener(new ImageTemplateClickListener());
            addView(view);
        }

        /**
         * The image-template button calls addSymbol (background photo), and the colour-template
         * button calls addImage (background colour).
         */
        class ImageTemplateClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                addSymbol();
            }
        }

        class ColorTemplateClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                addImage();

            }
        }

    }


    /**
     * After confirmation, removes the selected element's view from the side its depth names, found
     * by matching the view id to the list index. Then the element is removed from the list, the
     * rest are renumbered, the selection is cleared and all panels are closed.
     */
    public void confirmDelete() {
        new AlertDialog.Builder(context).setTitle("Delete").setMessage("Are you sure you want to delete this view?").setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only depths 0 and 1 are searched. An element with any other depth still leaves
                // the list below, but no view is removed.
                if (elements.get(selectedIndex).getDepth() == 0) {
                    for (int i = 0; i < frontView.getChildCount(); i++) {
                        // Views are matched by id because reindexElements set each layout's id to
                        // its list index. The child order inside frontView is not used.
                        if (elements.get(selectedIndex).getLayout().getId() == frontView.getChildAt(i).getId()) {
                            frontView.removeViewAt(i);
                        }
                    }
                    frontView.invalidate();

                } else if (elements.get(selectedIndex).getDepth() == 1) {
                    for (int i = 0; i < backView.getChildCount(); i++) {
                        if (elements.get(selectedIndex).getLayout().getId() == backView.getChildAt(i).getId()) {
                            backView.removeViewAt(i);
                        }
                    }
                    backView.invalidate();
                }
                // Removal comes before reindexElements so that the remaining ids, tags and
                // z-indices close the gap. Deleting index 1 of three turns the old index 2 into 1,
                // and its tag now says 1 too.
                elements.remove(selectedIndex);
                reindexElements();
                // With the selection at -1, both refreshElements and showPanel(-1) clear every
                // highlight and close all panels, so no panel stays bound to the removed element.
                selectedIndex = -1;
                refreshElements(selectedIndex);
                showPanel(-1);
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        }).show();
    }

    /**
     * SaveCardTask reads cardBitmaps, cardData and progressLayout, which showSaveDialog sets
     * before its buttons can be pressed. This private method is called only from that dialog.
     */
    private void saveDesign() {
        new SaveCardTask().execute(new Void[0]);
    }

    /**
     * Renumbers every element to its list position and reinstalls a touch listener on each layout.
     * It must run after any add, remove or reorder, since the listener finds its element through
     * the view tag.
     */
    public void reindexElements() {
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).setZIndex(i);
            elements.get(i).getLayout().setId(i);
            elements.get(i).getLayout().setTag(i);
            // Each listener is new, so it replaces the one an earlier call set on the same layout.
            elements.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                    gestureDetector.onTouchEvent(paramMotionEvent);
                    // The tag, set just above to the list index, turns the touched view back into
                    // an element index.
                    selectedIndex = Integer.parseInt(paramView.getTag().toString());
                    // Types come from cardBuilder.createCard, 0 for text and 1 for images, so a
                    // touch opens the matching panel.
                    showPanel(elements.get(selectedIndex).getType());
                    // The centre guide shows during the touch and hides again on ACTION_UP. The
                    // profile and layer buttons stay hidden until then.
                    centerLine.setVisibility(View.VISIBLE);
                    addProfileLayout.setVisibility(View.GONE);
                    bringToFrontLayout.setVisibility(View.GONE);
                    elements.get(selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);
                    int i = (int) paramMotionEvent.getRawX();
                    int j = (int) paramMotionEvent.getRawY();
                    // Masking the action with 255 leaves the action code alone for the cases
                    // below.
                    switch (paramMotionEvent.getAction() & 255) {
                        default:
                            break;
                        // A touch at raw x 300 on a view whose left margin is 120 stores an offset
                        // of 180. Moving to raw x 350 then sets the margin to 170, so the view
                        // follows the finger by the same 50 pixels.
                        case MotionEvent.ACTION_DOWN:
                            refreshElements(selectedIndex);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) paramView.getLayoutParams();
                            touchOffsetX = i - lp.leftMargin;
                            touchOffsetY = j - lp.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) paramView.getLayoutParams();
                            // Right and bottom margins are set from dimension resources on every
                            // move, while left and top follow the finger.
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                            layoutParams.leftMargin = i - touchOffsetX;
                            layoutParams.topMargin = j - touchOffsetY;
                            elements.get(selectedIndex).getLayout().setLayoutParams(layoutParams);
                            break;
                        // getX and getY include both the margins set while dragging and any
                        // translation from setX. The stored position is therefore where the view
                        // now sits, and refreshElements reapplies it through setX and setY later.
                        case MotionEvent.ACTION_UP:
                            centerLine.setVisibility(View.GONE);
                            bringToFrontLayout.setVisibility(View.VISIBLE);
                            addProfileLayout.setVisibility(View.VISIBLE);
                            elements.get(selectedIndex).setPositionX(elements.get(selectedIndex).getLayout().getX());
                            elements.get(selectedIndex).setPositionY(elements.get(selectedIndex).getLayout().getY());
                            break;
                    }
                    frontView.invalidate();
                    backView.invalidate();
                    // Returning true keeps this view receiving the MOVE and UP events of the
                    // gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Writes each bitmap in cardBitmaps as a PNG, then either runs the gallery flow or shares the
     * files. cardBitmaps must already hold the rendered sides, which showSaveDialog provides.
     */
    public void saveCards() {
        this.uriList = new ArrayList();
        String[] strArr = new String[this.cardBitmaps.size()];
        // One failure marks the whole save as failed. The loop still writes the other sides, and
        // files already written stay on disk.
        boolean saveFailed = false;
        // Only the very first call on the device sets FontCatalog.isFirstRun, and the flag is
        // then stored as false.
        if (getSharedPreferences("Pref3", 0).getBoolean("isfirstrun", true)) {
            // The flag is kept in the "Pref3" preferences file, apart from prefs.
            FontCatalog.showBorders = true;
            getSharedPreferences("Pref3", 0).edit().putBoolean("isfirstrun", false).commit();
        }
        for (int i = 0; i < this.cardBitmaps.size(); i++) {
            // saveMode 0 with sideMode 0 gives "card" plus the stamp; otherwise index 0 becomes
            // card_front and index 1 card_back. saveMode 1 uses the same front and back names, or
            // plain "card" when sideMode is 0.
            if (this.saveMode == 0) {
                // The fourteen-digit stamp is set once per activity and reused by later saves. A
                // second gallery save therefore writes into the same folder under the same names
                // and overwrites the earlier files.
                if (this.dateStamp.equals("")) {
                    this.dateStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                if (this.sideMode == 0) {
                    this.fileBaseName = "card" + this.dateStamp;
                } else if (i != 0) {
                    this.fileBaseName = "card_back";
                } else {
                    this.fileBaseName = "card_front";
                }
            } else if (this.sideMode == 0) {
                this.fileBaseName = "card";
            } else if (i != 0) {
                this.fileBaseName = "card_back";
            } else {
                this.fileBaseName = "card_front";
            }
            try {
                // The folder is external storage plus FontCatalog.squareImageDir plus the stamp.
                // In share mode the stamp is whatever an earlier gallery save or SaveCardTask
                // left, and it can still be empty.
                File dirPictures = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + this.dateStamp);
                if (!dirPictures.isDirectory()) {
                    dirPictures.mkdirs();
                }
                File file = new File(dirPictures, this.fileBaseName + ".png");
                // Each path is recorded before its write, so a failed side still appears in both
                // lists. The failure check below returns before either list is used.
                strArr[i] = file.toString();
                this.uriList.add(Uri.fromFile(file));
                FileOutputStream fos = new FileOutputStream(file);
                // If compressing or closing fails, savedPath keeps its previous value and the save
                // is reported as failed.
                try {
                    this.cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    // After the loop savedPath holds the last file written.
                    this.savedPath = file.getAbsolutePath();
                } catch (Exception e) {
                    saveFailed = true;
                } finally {
                    fos.close();
                }
            } catch (Exception e2) {
                saveFailed = true;
                e2.printStackTrace();
            }
        }
        if (saveFailed) {
            Toast.makeText(this.context, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // In gallery mode the toast and the media scan are issued as soon as showInterstitial
        // returns. The save sound and SaveViewActivity wait for its callback.
        if (this.saveMode == 0) {
            AdManager.getInstance().showInterstitial(this, () -> {
                AppConfig.saveSound.start();
                Intent intent = new Intent(this, SaveViewActivity.class);
                startActivity(intent);
            });
            Toast.makeText(this.context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(this.context, strArr, null, new ScanCompletedListener());
            return;
        }
        // Share mode (saveMode 1) hands the URIs of every side to shareCards.
        shareCards(this.uriList);

    }

    /**
     * The scan result is not used.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanCompletedListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Renders both sides, builds the save dialog with previews and three actions, and prepares
     * what those actions need: cardBitmaps, sideMode, cardData and progressLayout.
     */
    public void showSaveDialog() {

        View paramView = getLayoutInflater().inflate(R.layout.square_card_save_dialog, null);
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(paramView);
        // Colour 0 is fully transparent, so only the dialog layout's own shapes show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setSystemUiVisibility(3846);
        // Not cancelable: back presses and outside taps are ignored, and only the close control
        // dismisses it.
        dialog.setCancelable(false);
        SquareCardView iv_side1 = dialog.findViewById(R.id.iv_side1);
        SquareCardView iv_side2 = dialog.findViewById(R.id.iv_side2);
        ImageView close = dialog.findViewById(R.id.close);
        LinearLayout ll_save_design = dialog.findViewById(R.id.ll_save_design);
        LinearLayout ll_save_card = dialog.findViewById(R.id.ll_save_card);
        LinearLayout ll_share_card = dialog.findViewById(R.id.ll_share_card);
        final TextView save = dialog.findViewById(R.id.save);
        final TextView design = dialog.findViewById(R.id.design);
        final TextView share = dialog.findViewById(R.id.share);
        // SaveCardTask shows and hides this view, so it belongs to the most recently built save
        // dialog.
        progressLayout = dialog.findViewById(R.id.rl_loading);
        ll_save_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three labels act as a selection indicator: the pressed action turns pink and
                // the other two turn black.
                save.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.pink));
                share.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                saveDesign();
            }
        });
        ll_save_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.pink));
                design.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                share.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                saveCardToGallery();
            }
        });
        ll_share_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveMode is set to 1 before the permission check, so saveCards uses the share
                // names and ends in shareCards. It stays 1 until the gallery button resets it, and
                // the exit dialog's Save also reads it.
                saveMode = 1;
                save.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.black));
                share.setTextColor(ContextCompat.getColor(CreateCustomSquareCardActivity.this, R.color.pink));
                Dexter.withActivity(CreateCustomSquareCardActivity.this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport paramAnonymousMultiplePermissionsReport) {
                        // saveCards runs only when both storage permissions are granted. A
                        // permanent denial opens the prompt from DisplayUtils instead, and a
                        // partial grant without permanent denial does neither.
                        if (paramAnonymousMultiplePermissionsReport.areAllPermissionsGranted()) {
                            saveCards();
                        }
                        if (paramAnonymousMultiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(CreateCustomSquareCardActivity.this, CreateCustomSquareCardActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> param1List, PermissionToken paramAnonymousPermissionToken) {
                        // Continuing the token lets Dexter ask again without an explanation
                        // screen.
                        paramAnonymousPermissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
            }
        });
        LinearLayout frontBackLayout = dialog.findViewById(R.id.ll_front_back_card);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                dialog.dismiss();
            }
        });
        // Each pass renders one side, 0 for the front and 1 for the back, at
        // FontCatalog.squareSizeAlt by FontCatalog.squareSize, with scaleFactor passed along with
        // the elements and settings.
        cardBitmaps = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(FontCatalog.squareSizeAlt, FontCatalog.squareSize, Bitmap.Config.ARGB_8888);
            SquareCanvasView cardCanvasView = new SquareCanvasView(context, scaleFactor, elements, cardSettings, i);
            Canvas canvas = new Canvas(bitmap);
            cardCanvasView.draw(canvas);
            cardBitmaps.add(bitmap);
        }
        if (cardBitmaps.size() > 0) {
            BitmapListHolder bitmapListHolder = new BitmapListHolder();
            bitmapListHolder.setBitmaps(cardBitmaps);

            // The bitmaps, the integer 1 and the card data are posted as sticky events. Each one
            // replaces any earlier sticky event of the same class and stays readable by other
            // screens.
            EventBus.getDefault().postSticky(bitmapListHolder);
            EventBus.getDefault().postSticky(1);
            CardData2 cnd = new CardData2();
            cnd.setElements(elements);
            cnd.setSettings(cardSettings);

            EventBus.getDefault().postSticky(cnd);
            // The sticky Integer was posted just above, so sideMode becomes 1 here, and the files
            // are then named card_front and card_back.
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                sideMode = ((Integer) EventBus.getDefault().getStickyEvent(Integer.class)).intValue();
            }
            // cardBitmaps is rebuilt from the sticky holder, which holds the list just rendered.
            cardBitmaps = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }
            if (cardBitmaps.size() > 0) {
                // Previews are set only in two-side mode, which the value 1 above selects.
                if (sideMode != 0) {
                    iv_side1.setImageBitmap(cardBitmaps.get(0));
                    iv_side2.setImageBitmap(cardBitmaps.get(1));
                }
            }
            // cardData becomes the CardData2 just posted, which SaveCardTask passes to the design
            // backup.
            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                cardData = (CardData2) EventBus.getDefault().getStickyEvent(CardData2.class);
            }
        }
        dialog.show();
    }

    /**
     * Base file name chosen per side inside the save loops.
     */
    public String fileBaseName = "";
    /**
     * Rendered sides, front at index 0 and back at index 1. It stays null until showSaveDialog or
     * the exit dialog's Save fills it.
     */
    public ArrayList<Bitmap> cardBitmaps;
    /**
     * Absolute path of the last PNG written.
     */
    public String savedPath;
    /**
     * Fourteen-digit time stamp that names the save folder and the design backup. It is empty
     * until the first gallery or design save, then fixed.
     */
    public String dateStamp = "";
    /**
     * sideMode 0 writes single "card" names and any other value writes front and back names.
     * saveMode 0 saves to the gallery and 1 shares.
     */
    public int sideMode = 0, saveMode = 0;
    /**
     * URIs of the files of the latest save, handed to shareCards.
     */
    public ArrayList<Uri> uriList = null;

    /**
     * Resets saveMode to 0, which an earlier share may have set to 1, before writing.
     */
    public void saveCardToGallery() {
        saveMode = 0;
        saveCards();
    }


    // mode 0 shows the text panels, 1 the image panels, 2-18 the symbol and sticker lists; other values close all panels
    public void showPanel(int mode) {
        // Any panel change resets exitState.
        exitState = 0;
        if (mode == 0) {
            backButton.setImageResource(R.drawable.ic_close);
            // Both text panels are built together on first use and bound inside setupTextPanels.
            // Later calls rebind textEditPanel to the current selection and show both text
            // layouts.
            if (textEditPanel == null && fontColorPanel == null) {
                setupTextPanels();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);
            } else {
                textEditPanel.bindItem(elements.get(selectedIndex));
                textLayout1.setVisibility(View.VISIBLE);
                textLayout2.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);
            }
        } else if (mode == 1) {
            backButton.setImageResource(R.drawable.ic_close);
            // Same pattern for the image panels: the first call builds them through
            // setupImagePanels, and later ones rebind imageEditLayout.
            if (imageEditLayout == null && symbolPicker == null) {
                setupImagePanels();
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);
            } else {
                imageEditLayout.bindCardImage(elements.get(selectedIndex));
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                symbolLayout.setVisibility(View.GONE);
            }
        } else if (mode == 3) {
            // The layer list is refreshed only once it has been opened.
            if (itemsAdapter != null) {
                itemsAdapter.notifyDataSetChanged();
            }
            // Mode 3 differs from the other lists: after building the address stickers it leaves
            // both image layouts visible as well.
            if (addressSticker == null) {
                showAddressStickers();
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
            }
            imageLayout1.setVisibility(View.VISIBLE);
            imageLayout2.setVisibility(View.VISIBLE);

        } else if (mode == 4) {
            // For modes 4 to 18, a list is built and shown only while its field is null. Otherwise
            // the call returns at once and leaves the panels as they are.
            if (emailSticker != null) {
                return;
            }
            showEmailStickers();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);

        } else if (mode == 5) {
            if (symbolSticker != null) {
                return;
            }
            showSymbolStickers();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 6) {
            if (webSticker != null) {
                return;
            }
            showWebStickers();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);

        } else if (mode == 7) {
            if (alphabetSymbol != null) {
                return;
            }
            showAlphabetSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 8) {
            if (animalSymbol != null) {
                return;
            }
            showAnimalSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 9) {
            if (artSymbol != null) {
                return;
            }
            showArtSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 10) {
            if (businessSymbol != null) {
                return;
            }
            showBusinessSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);

        } else if (mode == 11) {
            if (colorfulSymbol != null) {
                return;
            }
            showColorfulSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 12) {
            if (fashionSymbol != null) {
                return;
            }
            showFashionSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);

        } else if (mode == 13) {
            if (godSymbol != null) {
                return;
            }
            showGodSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 14) {
            if (humanSymbol != null) {
                return;
            }
            showHumanSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 15) {
            if (iconicSymbol != null) {
                return;
            }
            showIconicSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 16) {
            if (lifestyleSymbol != null) {
                return;
            }
            showLifestyleSymbols();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 17) {
            if (natureSticker != null) {
                return;
            }
            showNatureStickers();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 18) {
            if (sportsSticker != null) {
                return;
            }
            showSportsStickers();
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (mode == 2) {
            // Mode 2 builds the phone symbol list while phoneSymbolList is null, and otherwise
            // just shows symbolLayout again.
            if (phoneSymbolList == null) {
                showPhoneSymbols();
            } else {
                symbolLayout.setVisibility(View.VISIBLE);
            }
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);

        } else {
            // Any other mode closes every panel, restores the back icon and clears every highlight
            // through refreshElements(-1). The symbol modes leave the back button's icon
            // unchanged.
            backButton.setImageResource(R.drawable.ic_arrow_back2);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            symbolLayout.setVisibility(View.GONE);
            refreshElements(-1);
        }

    }


    public void setupImagePanels() {
        // Builds the image editing panel and the symbol picker and adds them to the two image
        // layouts. Each callback reads selectedIndex when it runs, so it acts on the element
        // selected at that moment.
        imageEditLayout = new ImageEditLayout(context, null) {

            @Override
            public void decreaseSize() {

                // Scale works as the view size in pixels when the width and height factors are
                // 1.0, as applyImage sets them. Scale 200 gives a 195 by 195 view and a new scale
                // of 195. The guard at 6 keeps the scale at 1 or more.
                if (elements.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Math.round(elements.get(selectedIndex).getImageWidth() * elements.get(selectedIndex).getScale()) - 5, Math.round(elements.get(selectedIndex).getImageHeight() * elements.get(selectedIndex).getScale()) - 5);
                    imageLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    elements.get(selectedIndex).getImageView().setLayoutParams(imageLayoutParams);
                    elements.get(selectedIndex).setScale(elements.get(selectedIndex).getScale() - 5);
                    imageEditLayout.bindCardImage(elements.get(selectedIndex));
                }
            }

            @Override
            public void increaseSize() {

                // The mirror of decreaseSize. The limit of 595 caps the scale at 600.
                if (elements.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Math.round(elements.get(selectedIndex).getImageWidth() * elements.get(selectedIndex).getScale()) + 5, Math.round(elements.get(selectedIndex).getImageHeight() * elements.get(selectedIndex).getScale()) + 5);
                    imageLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    elements.get(selectedIndex).getImageView().setLayoutParams(imageLayoutParams);
                    elements.get(selectedIndex).setScale(elements.get(selectedIndex).getScale() + 5);
                    imageEditLayout.bindCardImage(elements.get(selectedIndex));
                }
            }

            @Override
            public void crop() {
                // The element's bitmap is posted as a sticky BitmapHolder before the cropper
                // starts. The result comes back through tempFile, which onActivityResult decodes.
                BitmapHolder bitmapHolder = new BitmapHolder();
                bitmapHolder.setBitmap(elements.get(selectedIndex).getBitmap());
                EventBus.getDefault().postSticky(bitmapHolder);
                imagePicker.startCrop(tempFile);
            }

            @Override
            public void alignHorizontalCenter() {
                // Measured with the card width as the upper bound and an unconstrained height. A
                // cardWidth of 842 and a measured width of 300 place the element at x 421 minus
                // 150, that is 271.
                elements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                elements.get(selectedIndex).setPositionX(cardWidth / 2 - elements.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }

            @Override
            public void alignVerticalCenter() {
                elements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Same for height: a cardHeight of 842 and a measured height of 100 give y 371.
                elements.get(selectedIndex).setPositionY(cardHeight / 2 - elements.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void applyFlippedBitmap(Bitmap flippedBitmap) {
                elements.get(selectedIndex).setBitmap(flippedBitmap);
                elements.get(selectedIndex).getImageView().setImageBitmap(flippedBitmap);
                imageEditLayout.assignCardImage(elements.get(selectedIndex));
            }

            @Override
            public void applyRotatedBitmap(Bitmap bitmap) {
                // The width and height factors are read before setBitmap and written back after
                // it, so the view keeps its size even when the rotated bitmap has swapped
                // dimensions.
                float w = elements.get(selectedIndex).getImageWidth();
                float h = elements.get(selectedIndex).getImageHeight();
                elements.get(selectedIndex).setBitmap(bitmap);
                elements.get(selectedIndex).setImageHeight(h);
                elements.get(selectedIndex).setImageWidth(w);
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Math.round(elements.get(selectedIndex).getImageWidth() * elements.get(selectedIndex).getScale()), Math.round(elements.get(selectedIndex).getImageHeight() * elements.get(selectedIndex).getScale()));
                imageLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                elements.get(selectedIndex).getImageView().setLayoutParams(imageLayoutParams);
                elements.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imageEditLayout.assignCardImage(elements.get(selectedIndex));
            }

            @Override
            public void applyScale(int scale) {
                // The slider value replaces the scale outright. Factors of 1.0 and a scale of 250
                // give a 250 by 250 image view.
                float factor = scale;
                RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(Math.round(elements.get(selectedIndex).getImageWidth() * factor), Math.round(elements.get(selectedIndex).getImageHeight() * factor));
                imageLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                elements.get(selectedIndex).getImageView().setLayoutParams(imageLayoutParams);
                elements.get(selectedIndex).setScale(scale);
            }

            @Override
            public void applyOpacity(int opacity) {
                // Opacity is stored as 0 to 100 and applied as alpha divided by 100, so 75 gives
                // 0.75.
                elements.get(selectedIndex).setOpacity(opacity);
                elements.get(selectedIndex).getImageView().setAlpha(opacity / 100.0f);
            }

            @Override
            public void applyRotation(int rotation) {
                // Rotation applies to the whole layout, highlight included, and the angle is
                // stored in the element as well.
                elements.get(selectedIndex).getLayout().setRotation((float) rotation);
                elements.get(selectedIndex).setRotation((float) rotation);
            }

            @Override
            public void removeImage() {
                confirmDelete();
            }

            @Override
            public void moveUp() {
                // Each arrow press moves 5 pixels; positionY 120 becomes 115. The stored position
                // changes first and setY copies it, so refreshElements later puts the view back at
                // the same place.
                elements.get(selectedIndex).setPositionY(elements.get(selectedIndex).getPositionY() - 5.0f);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveDown() {
                elements.get(selectedIndex).setPositionY(elements.get(selectedIndex).getPositionY() + 5.0f);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveLeft() {
                elements.get(selectedIndex).setPositionX(elements.get(selectedIndex).getPositionX() - 5.0f);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveRight() {
                elements.get(selectedIndex).setPositionX(elements.get(selectedIndex).getPositionX() + 5.0f);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }
        };
        imageLayout1.addView(imageEditLayout);
        // Picker choices become new image elements on the current side. Its filter button sets
        // colorTarget 4 so that Select tints the selected image.
        symbolPicker = new PhoneSymbolPickerView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                // Shared add sequence: create, take currentSide as depth, append, select the new
                // last index, add the layout to the current side's container, then reindex,
                // highlight and open a panel. Reindexing must follow the append, or the new view
                // would have no tag for the touch handler.
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(1);
            }

            @Override
            public void onFilterClicked() {
                colorTarget = 4;
                colorDialog.show();
            }
        };
        imageLayout2.addView(symbolPicker);
        imageLayout1.setVisibility(View.VISIBLE);
        imageLayout2.setVisibility(View.VISIBLE);
        // This reads elements.get(selectedIndex), so a valid selection must exist when the image
        // panels are first built.
        imageEditLayout.bindCardImage(elements.get(selectedIndex));
    }

    private View shownSymbolList;

    /**
     * Keeps at most one list in symbolLayout by removing the one shown before; shownSymbolList
     * remembers the new one for the next call.
     */
    private void showSymbolList(View list) {
        if (shownSymbolList != null) {
            symbolLayout.removeView(shownSymbolList);
        }
        shownSymbolList = list;
        symbolLayout.addView(list);
    }

    public void showPhoneSymbols() {
        // Each choice adds an image element through the shared add sequence and opens the image
        // editing panels with showPanel(1).
        showSymbolList(new PhoneSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(1);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);
    }

    public void showBusinessSymbols() {
        // After adding, showPanel(10) goes back to this category's mode instead of opening the
        // image editing panels as the phone symbols do.
        showSymbolList(new BusinessSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(10);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showColorfulSymbols() {
        // Colourful symbols report through onStickerSelected, as do the fashion, god, human,
        // iconic and lifestyle ones. Each reopens its own mode afterwards.
        showSymbolList(new ColorfulSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(11);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showFashionSymbols() {
        showSymbolList(new FashionSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(12);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showGodSymbols() {
        showSymbolList(new GodSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(13);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showHumanSymbols() {
        showSymbolList(new HumanSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(14);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);
    }

    public void showIconicSymbols() {
        showSymbolList(new IconicSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(15);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showLifestyleSymbols() {
        showSymbolList(new LifestyleSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(16);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showNatureStickers() {
        // Nature, sports, address, email, symbol and web stickers report through onBitmapSelected
        // instead.
        showSymbolList(new NatureStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(17);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showSportsStickers() {
        showSymbolList(new SportsStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(18);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showAddressStickers() {
        // showPanel(3) after an address sticker also shows the two image layouts, unlike the other
        // sticker modes.
        showSymbolList(new AddressStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(3);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showEmailStickers() {
        showSymbolList(new EmailStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(4);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void initCard() {
        // Sets up a blank card and, when a folder was passed, replaces it with the saved design.
        // It needs the views and prefs from onCreate.
        cardBuilder = new CardBuilder();
        cardSettings = new CardSettings();
        // Type 0 is what the colour dialog sets along with a colour, and request 3 later sets type
        // 2 with an image path.
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        // setHeight holds the front background colour and setWidth the back one. The colour dialog
        // writes the chosen colour into the same two slots.
        cardSettings.setWidth(Color.parseColor("#e8e8e8"));
        cardSettings.setHeight(Color.parseColor("#e8e8e8"));
        // rootView takes the square card size computed in onCreate.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        // The starting templates are drawn locally from cardSettings, before any download.
        templateFrontView.setImageBitmap(DisplayUtils.renderFrontTemplateSecond(context, cardSettings, cardWidth, cardHeight));
        templateBackView.setImageBitmap(DisplayUtils.renderBackTemplateAlt(context, cardSettings, cardWidth, cardHeight));
        // setupTemplatePanels must run here, before onCreate calls loadTemplates, because it
        // assigns mainRecycler and noLoadLayout. setupColorDialog reads prefs, which onCreate sets
        // first.
        setupTemplatePanels();
        setupColorDialog();
        if (!this.folderName.equals("")) {
            // The saved design is read from carddata.json inside FontCatalog.squareDesignDir plus
            // the folder name on external storage.
            File file = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.squareDesignDir + this.folderName + "/carddata.json");
            CardData2 cardData2 = new CardData2();
            cardData2 = DisplayUtils.parseCardJson(context, DisplayUtils.readTextFile(file.getAbsolutePath()));
            elements = new ArrayList<>();
            elements.addAll(cardData2.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData2.getSettings();
            cardData = new CardData2();
            // buildCardViews creates the element views in frontView and backView and draws both
            // templates. Its returned elements and settings replace the parsed ones, so the list
            // matches the views just built.
            cardData = DisplayUtils.buildCardViews(context, frontView, backView, templateFrontView, templateBackView, cardSettings, elements);
            elements = new ArrayList<>();
            elements.addAll(cardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData.getSettings();
            frontView.invalidate();
            backView.invalidate();
            // reindexElements gives the rebuilt views their ids, tags and touch listeners.
            // showPanel(4) then opens the email sticker list while emailSticker is null.
            reindexElements();
            showPanel(4);
        }
        profiles = new ArrayList<>();
        profiles.addAll(profileDb.getAllProfiles());
        // The chooser dialog is prepared here but not shown; the profile button shows it.
        if (profiles.size() > 0) {
            addProfileLayout.setVisibility(View.VISIBLE);
            showProfileChooser();
        }
    }

    public void showSymbolStickers() {
        showSymbolList(new SymbolStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(5);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showWebStickers() {
        showSymbolList(new WebStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(6);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showAlphabetSymbols() {
        showSymbolList(new AlphabetSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(7);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showAnimalSymbols() {
        showSymbolList(new AnimalSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(8);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void showArtSymbols() {
        showSymbolList(new ArtSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement cardElement = cardBuilder.createCard(context, 1, bitmap);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(9);
            }
        });
        symbolLayout.setVisibility(View.VISIBLE);

    }

    public void setupTemplatePanels() {
        // Fills the two template layouts: the first gets the element and category actions, the
        // second the background colour and photo actions.
        templatesLayout1.addView(new TemplateLayout(context, null) {

            @Override
            public void addImage() {
                // Request code 2 turns the picked photo into a new image element, resized in
                // onActivityResult.
                imagePicker.pickImage(2);
            }

            @Override
            public void addSymbol() {
                // Each category button maps to one showPanel mode from 2 to 18, matching the table
                // in showPanel.
                showPanel(2);
            }

            @Override
            public void showColorfulCategory() {
                showPanel(11);
            }

            @Override
            public void showFashionCategory() {
                showPanel(12);
            }

            @Override
            public void showGodCategory() {
                showPanel(13);
            }

            @Override
            public void showHumanCategory() {
                showPanel(14);
            }

            @Override
            public void showIconicCategory() {
                showPanel(15);
            }

            @Override
            public void showLifestyleCategory() {
                showPanel(16);
            }

            @Override
            public void showNatureCategory() {
                showPanel(17);
            }

            @Override
            public void showSportCategory() {
                showPanel(18);
            }

            @Override
            public void addSymbol2() {
                showPanel(3);
            }

            @Override
            public void addSymbol3() {
                showPanel(4);
            }

            @Override
            public void addSymbol4() {
                showPanel(5);
            }

            @Override
            public void addSymbol5() {
                showPanel(6);
            }

            @Override
            public void showAlphabetCategory() {
                showPanel(7);
            }

            @Override
            public void showAnimalCategory() {
                showPanel(8);
            }

            @Override
            public void showArtCategory() {
                showPanel(9);
            }

            @Override
            public void showBusinessCategory() {
                showPanel(10);
            }

            @Override
            public void addText() {
                // Type 0 with no bitmap gives a text element, which then opens in the text panels.
                CardElement cardElement = cardBuilder.createCard(context, 0, null);
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(0);
            }

            @Override
            public void showBackTemplates() {
                // These switch sides like showBackSide and showFrontSide, but leave the tab
                // underline views viewFront and viewBack as they were.
                currentSide = 1;
                templateFrontView.setVisibility(GONE);
                templateBackView.setVisibility(VISIBLE);
                frontView.setVisibility(GONE);
                backView.setVisibility(VISIBLE);
            }

            @Override
            public void showFrontTemplates() {
                currentSide = 0;
                templateFrontView.setVisibility(VISIBLE);
                templateBackView.setVisibility(GONE);
                frontView.setVisibility(VISIBLE);
                backView.setVisibility(GONE);
            }
        });
        // TemplateOptionsPanel's constructor runs here, so mainRecycler and noLoadLayout are set
        // once this line completes.
        templatesLayout2.addView(new TemplateOptionsPanel(context, null));
    }

    public void setupTextPanels() {
        // Builds textEditPanel and fontColorPanel, adds them to the two text layouts and binds the
        // editor to the selected element. Each setter updates both the CardElement and its
        // OutlinedTextView.
        textEditPanel = new TextEditPanel(context, null) {

            @Override
            public void removeItem() {
                confirmDelete();
            }

            @Override
            public void toggleUnderline() {
                // Flips bit 8 of the paint flags and the element's underline flag together. Flags
                // of 1 become 9 when set and go back to 1 when cleared.
                if (elements.get(selectedIndex).isUnderlined()) {
                    elements.get(selectedIndex).setUnderlined(false);
                    elements.get(selectedIndex).getTextView().setPaintFlags(elements.get(selectedIndex).getTextView().getPaintFlags() & ~8);
                    return;
                }
                elements.get(selectedIndex).setUnderlined(true);
                elements.get(selectedIndex).getTextView().setPaintFlags(elements.get(selectedIndex).getTextView().getPaintFlags() | 8);
            }

            @Override
            public void pickShadowColor() {
                // Target 3 sends Select's colour to the shadow, and target 2 below sends it to the
                // stroke.
                colorTarget = 3;
                colorDialog.show();
            }

            @Override
            public void pickStrokeColor() {
                colorTarget = 2;
                colorDialog.show();
            }

            @Override
            public void setShadowX(int dx) {
                elements.get(selectedIndex).setShadowX(dx);
                elements.get(selectedIndex).getTextView().setShadowX(dx);
                elements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void setShadowY(int dy) {
                elements.get(selectedIndex).setShadowY(dy);
                elements.get(selectedIndex).getTextView().setShadowY(dy);
                elements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void setShadowEnabled(boolean enabled) {
                // Turning the shadow on copies the stored radius and colour into the view first.
                // Turning it off keeps them in the element for the next time it is turned on.
                elements.get(selectedIndex).setShadowed(enabled);
                if (enabled) {
                    elements.get(selectedIndex).getTextView().setShadow(enabled);
                    elements.get(selectedIndex).getTextView().setShadowWidth((int) elements.get(selectedIndex).getShadowWidth());
                    elements.get(selectedIndex).getTextView().setShadowColor(elements.get(selectedIndex).getShadowColor());
                } else {
                    elements.get(selectedIndex).getTextView().setShadow(false);
                }
                elements.get(selectedIndex).getTextView().invalidate();
                textEditPanel.bindItem(elements.get(selectedIndex));
            }

            @Override
            public void setShadowRadius(int radius) {
                elements.get(selectedIndex).setShadowWidth(radius);
                elements.get(selectedIndex).getTextView().setShadowWidth(radius);
                elements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void setStrokeEnabled(boolean enabled) {
                // Same approach for the stroke: enabling copies the stored colour and width into
                // the view, and the panel is rebound so its controls show the new state.
                elements.get(selectedIndex).setStroked(enabled);
                OutlinedTextView textView = elements.get(selectedIndex).getTextView();
                if (enabled) {
                    textView.setStrokeColor(elements.get(selectedIndex).getStrokeColor());
                    elements.get(selectedIndex).getTextView().setStrokeWidth(elements.get(selectedIndex).getStrokeWidth());
                    textView = elements.get(selectedIndex).getTextView();
                }
                textView.setStroke(enabled);
                elements.get(selectedIndex).getTextView().invalidate();
                textEditPanel.bindItem(elements.get(selectedIndex));
            }

            @Override
            public void setThickness(int thickness) {
                elements.get(selectedIndex).setStrokeWidth(thickness);
                OutlinedTextView textView = elements.get(selectedIndex).getTextView();
                textView.setStrokeWidth(elements.get(selectedIndex).getStrokeWidth());
                elements.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void moveUp() {
                elements.get(selectedIndex).setPositionY(elements.get(selectedIndex).getPositionY() - 5.0f);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveDown() {
                elements.get(selectedIndex).setPositionY(elements.get(selectedIndex).getPositionY() + 5.0f);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveRight() {
                elements.get(selectedIndex).setPositionX(elements.get(selectedIndex).getPositionX() + 5.0f);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveLeft() {
                elements.get(selectedIndex).setPositionX(elements.get(selectedIndex).getPositionX() - 5.0f);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }

            @Override
            public void setRotation(int rotation) {
                elements.get(selectedIndex).getLayout().setRotation((float) rotation);
                elements.get(selectedIndex).setRotation((float) rotation);
            }

            @Override
            public void alignHorizontalCenter() {
                elements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                elements.get(selectedIndex).setPositionX(cardWidth / 2 - elements.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                elements.get(selectedIndex).getLayout().setX(elements.get(selectedIndex).getPositionX());
            }

            @Override
            public void alignVerticalCenter() {
                elements.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                elements.get(selectedIndex).setPositionY(cardHeight / 2 - elements.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                elements.get(selectedIndex).getLayout().setY(elements.get(selectedIndex).getPositionY());
            }

            @Override
            public void setAlignment(int gravity) {
                elements.get(selectedIndex).setGravity(gravity);
                elements.get(selectedIndex).getTextView().setGravity(gravity);
            }

            @Override
            public void setOpacity(int opacity) {
                elements.get(selectedIndex).setOpacity(opacity);
                elements.get(selectedIndex).getTextView().setAlpha(opacity / 100.0f);
            }


            @Override
            public void increaseFontSize() {
                // The size changes in steps of 1, rising only while it is below 200 and falling
                // only while it is above 4. setFontSize below has no bounds.
                if (elements.get(selectedIndex).getTextSize() < 200) {
                    elements.get(selectedIndex).setTextSize(elements.get(selectedIndex).getTextSize() + 1);
                    elements.get(selectedIndex).getTextView().setTextSize(elements.get(selectedIndex).getTextSize());
                    textEditPanel.bindItem(elements.get(selectedIndex));
                }
            }

            @Override
            public void decreaseFontSize() {
                if (elements.get(selectedIndex).getTextSize() > 4) {
                    elements.get(selectedIndex).setTextSize(elements.get(selectedIndex).getTextSize() - 1);
                    elements.get(selectedIndex).getTextView().setTextSize(elements.get(selectedIndex).getTextSize());

                    textEditPanel.bindItem(elements.get(selectedIndex));
                }
            }

            @Override
            public void setFontSize(int fontSize) {
                elements.get(selectedIndex).setTextSize(fontSize);
                elements.get(selectedIndex).getTextView().setTextSize(elements.get(selectedIndex).getTextSize());
            }

            @Override
            public void duplicateLayer() {

                // The copy goes onto the current side, not necessarily the source's side, and
                // becomes the selection with the panel for its type.
                ElementCopier copier = new ElementCopier();
                CardElement cardElement = copier.copyElement(context, elements.get(selectedIndex));
                cardElement.setDepth(currentSide);
                elements.add(cardElement);
                selectedIndex = elements.size() - 1;
                (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                reindexElements();
                refreshElements(selectedIndex);
                showPanel(cardElement.getType());
            }

            @Override
            public void editText() {
                // Same opening steps as the double tap handler: placeholder text clears the field,
                // and the keyboard is requested for editText.
                if (elements.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(elements.get(selectedIndex).getText());
                }
                editTextView.setVisibility(VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService("input_method")).showSoftInput(editText, 2);
            }


        };
        // textLayout1 hosts the editor and textLayout2 the font and colour panel.
        textLayout1.addView(textEditPanel);
        textLayout1.setVisibility(View.VISIBLE);
        fontColorPanel = new FontColorPanel(context, null) {
            @Override
            public void onTextColorSelected(int color) {
                elements.get(selectedIndex).setTextColor(color);
                elements.get(selectedIndex).getTextView().setTextColor(color);


            }

            @Override
            public void openTextColorPicker() {
                // Target 1 makes Select apply the colour to the selected text, and the layer list
                // is refreshed.
                colorTarget = 1;
                colorDialog.show();
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFontSelected(int index) {
                Typeface typeface;
                // Index 0 is the default typeface, 1 is default bold, and any other index loads
                // fonts/ plus FontCatalog.fonts[index] from assets. The index must be valid for
                // that array.
                if (index == 0) {
                    typeface = Typeface.DEFAULT;
                } else if (index == 1) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.allFontFiles[index]);
                }
                // The element keeps both the Typeface and its index, and the view gets the same
                // Typeface.
                elements.get(selectedIndex).setTypeface(typeface);
                elements.get(selectedIndex).setFontIndex(index);
                elements.get(selectedIndex).getTextView().setTypeface(typeface);
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }
        };
        textLayout2.addView(fontColorPanel);
        textLayout2.setVisibility(View.VISIBLE);
        // Like setupImagePanels, this reads elements.get(selectedIndex), so a selected element
        // must exist when the text panels are first built.
        textEditPanel.bindItem(elements.get(selectedIndex));
    }

    /**
     * Builds the shared colour dialog once. It opens on the last colour chosen, which is saved
     * under FontCatalog.colorKey.
     */
    public void setupColorDialog() {
        colorDialog = new Dialog(context);
        colorDialog.setContentView(R.layout.layout_square_vertical_custom_color);
        colorDialog.setTitle("Select Color");
        HSLColorPicker colorPicker = colorDialog.findViewById(R.id.colorPicker);
        // The shown colour and the held value both start from the last saved colour, or #302e2f on
        // first use.
        colorPicker.setColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        // The picker's drawing-cache background colour holds the current choice: onColorSelected
        // and Apply write it, and Select reads it back.
        colorPicker.setDrawingCacheBackgroundColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        TextView cancel = this.colorDialog.findViewById(R.id.tv_cancel);
        TextView select = this.colorDialog.findViewById(R.id.tv_select);
        TextView apply = this.colorDialog.findViewById(R.id.tv_apply_color);
        EditText edt_color_code = this.colorDialog.findViewById(R.id.edt_color_code);

        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                colorPicker.setDrawingCacheBackgroundColor(color);
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved with commit, a synchronous write, before the colour is applied. A colour
                // dialog built later starts on it.
                prefs.edit().putInt(FontCatalog.cardColorKey, colorPicker.getDrawingCacheBackgroundColor()).commit();
                // A background change on the front goes to the height slot and on the back to the
                // width slot. The cached template is shown right away and replaced once the Glide
                // load of the selected frame finishes, or at once while squareCategories is not loaded.
                if (colorTarget == 0) {
                    if (currentSide == 0) {
                        cardSettings.setFrontType(0);
                        cardSettings.setHeight(colorPicker.getDrawingCacheBackgroundColor());
                        templateFrontView.setImageBitmap(AppDefaults.getInstance().frontBitmap);

                        // Without a downloaded frame list, the background is redrawn at once from
                        // cardSettings.
                        if (squareCategories == null) {
                            templateFrontView.setImageBitmap(DisplayUtils.renderFrontTemplateSecond(context, cardSettings, cardWidth, cardHeight));
                        } else {
                        // The Glide result is ignored. renderFrontTemplateSecond draws from
                        // cardSettings, and the drawn template is cached as frontBitmap.
                        Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(squareCategories.get(AppConfig.selectedFrontIndex).getFontUrl()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                templateFrontView.setImageBitmap(DisplayUtils.renderFrontTemplateSecond(context, cardSettings, cardWidth, cardHeight));
                                templateFrontView.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().frontBitmap = copyOfTemplate(templateFrontView);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                        }
                    } else {
                        // On the back side the colour goes to the width slot, and
                        // renderBackTemplateAlt draws it.
                        cardSettings.setBackType(0);
                        cardSettings.setWidth(colorPicker.getDrawingCacheBackgroundColor());
                        templateBackView.setImageBitmap(AppDefaults.getInstance().backBitmap);
                        if (squareCategories == null) {
                            templateBackView.setImageBitmap(DisplayUtils.renderBackTemplateAlt(context, cardSettings, cardWidth, cardHeight));
                        } else {
                        Glide.with(CreateCustomSquareCardActivity.this).asBitmap().load(squareCategories.get(AppConfig.selectedBackIndex).getBackUrl()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                templateBackView.setImageBitmap(DisplayUtils.renderBackTemplateAlt(context, cardSettings, cardWidth, cardHeight));
                                templateBackView.setDrawingCacheEnabled(true);
                                AppDefaults.getInstance().backBitmap = copyOfTemplate(templateBackView);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                        }
                    }
                } else if (colorTarget == 1) {
                    // Targets 1 to 4 change the selected element and its view together.
                    elements.get(selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());

                } else if (colorTarget == 2) {
                    elements.get(selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getTextView().invalidate();
                    textEditPanel.bindItem(elements.get(selectedIndex));
                } else if (colorTarget == 3) {
                    elements.get(selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getTextView().invalidate();
                    textEditPanel.bindItem(elements.get(selectedIndex));
                } else if (colorTarget == 4) {
                    elements.get(selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    elements.get(selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());

                }
                // Dismissing fires the dismiss listener below, which empties the hex field.
                colorDialog.dismiss();
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply accepts a code only when it starts with '#'. Color.parseColor takes
                // #RRGGBB or #AARRGGBB and throws on other codes, and the catch turns that into
                // the same toast. "#ff0000" is accepted, while "ff0000" is refused before parsing.
                // Apply does not close or save; Select still has to be pressed.
                if (edt_color_code.getText().toString().trim().length() > 0) {
                    try {
                        if (edt_color_code.getText().toString().trim().startsWith("#")) {
                            colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                            colorPicker.setColor(Color.parseColor(edt_color_code.getText().toString().trim()));
                            edt_color_code.setText("");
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

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        // Clears the hex field however the dialog closes, so an old code never shows when it
        // reopens.
        this.colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                edt_color_code.setText("");
            }
        });
    }

    private void showItemsList() {
        // The first call creates the adapter with a drag helper built from ItemMoveCallback and
        // attaches both. Later calls only pass the current list and selection. A fresh layout
        // manager is set every time.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (itemsAdapter == null) {
            itemsAdapter = new CardItemEvents(this, elements, selectedIndex, this);
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(itemsAdapter));
            itemsAdapter.attachHelper(touchHelper);
            itemsRecycler.setAdapter(itemsAdapter);
            touchHelper.attachToRecyclerView(itemsRecycler);
            return;
        }
        itemsAdapter.updateItems(elements);
        itemsAdapter.setSelectedIndex(selectedIndex);
    }

    public void showProfileChooser() {
        // Builds the profile dialog without showing it; AddProfileClickListener shows it. Each row
        // reads first name, a space and last name, in the order of profiles.
        profileDialog = new AlertDialog.Builder(this.context);
        profileDialog.setTitle("Select Profile");
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this.context, R.layout.item_customcard_profile_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < this.profiles.size(); i++) {
            arrayAdapter.add(this.profiles.get(i).getFirstName() + " " + this.profiles.get(i).getLastName());
        }
        profileDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        profileDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                // A picture is used only when its path is non-null, non-empty and the file exists.
                // The logo comes before the user photo.
                if (!(profiles.get(which).getCompanyLogoPath() == null || profiles.get(which).getCompanyLogoPath().equals("") || !new File(profiles.get(which).getCompanyLogoPath()).exists())) {
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getCompanyLogoPath()));
                }
                if (!(profiles.get(which).getUserPicPath() == null || profiles.get(which).getUserPicPath().equals("") || !new File(profiles.get(which).getUserPicPath()).exists())) {
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getUserPicPath()));
                }
                // Each picture becomes an image element on the current side. Reindexing and
                // highlighting run once after all are added, with the last one selected.
                if (bitmaps.size() > 0) {
                    for (int i = 0; i < bitmaps.size(); i++) {
                        CardElement cardElement = cardBuilder.createCard(context, 1, bitmaps.get(i));
                        cardElement.setDepth(currentSide);
                        elements.add(cardElement);
                        selectedIndex = elements.size() - 1;
                        (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                    }
                    reindexElements();
                    refreshElements(selectedIndex);
                    showPanel(1);
                }
                // Text rows follow a fixed order: name, post, business title, phone, email,
                // address, website and description. Null or empty values are skipped.
                ArrayList<String> texts = new ArrayList<>();
                String fullName = profiles.get(which).getFirstName() + " " + profiles.get(which).getLastName();
                if (!(fullName == null || fullName.equals(""))) {
                    texts.add(fullName);
                }
                if (!(profiles.get(which).getPost() == null || profiles.get(which).getPost().equals(""))) {
                    texts.add(profiles.get(which).getPost());
                }
                if (!(profiles.get(which).getBusinessTitle() == null || profiles.get(which).getBusinessTitle().equals(""))) {
                    texts.add(profiles.get(which).getBusinessTitle());
                }
                if (!(profiles.get(which).getPhone() == null || profiles.get(which).getPhone().equals(""))) {
                    texts.add(profiles.get(which).getPhone());
                }
                if (!(profiles.get(which).getEmail() == null || profiles.get(which).getEmail().equals(""))) {
                    texts.add(profiles.get(which).getEmail());
                }
                if (!(profiles.get(which).getAddress() == null || profiles.get(which).getAddress().equals(""))) {
                    texts.add(profiles.get(which).getAddress());
                }
                if (!(profiles.get(which).getWebsite() == null || profiles.get(which).getWebsite().equals(""))) {
                    texts.add(profiles.get(which).getWebsite());
                }
                if (!(profiles.get(which).getBusinessDescription() == null || profiles.get(which).getBusinessDescription().equals(""))) {
                    texts.add(profiles.get(which).getBusinessDescription());
                }
                // Each text becomes its own text element on the current side, with the text set on
                // both the element and its view. The text panel opens on the last one.
                if (texts.size() > 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        CardElement cardElement = cardBuilder.createCard(context, 0, null);
                        cardElement.setDepth(currentSide);
                        cardElement.setText(texts.get(i));
                        elements.add(cardElement);
                        selectedIndex = elements.size() - 1;
                        elements.get(selectedIndex).setText(texts.get(i));
                        elements.get(selectedIndex).getTextView().setText(texts.get(i));
                        (currentSide == 0 ? frontView : backView).addView(cardElement.getLayout());
                    }
                    reindexElements();
                    refreshElements(selectedIndex);
                    showPanel(0);
                }
            }
        });
    }

    public void refreshElements(int index) {
        // Brings every view in line with its element. The element at index gets the selection
        // background and the rest get none, and position and visibility are copied from the
        // element. Pass -1 to highlight nothing.
        int i = 0;
        while (i < this.elements.size()) {
            RelativeLayout layout = this.elements.get(i).getLayout();
            if (i == index) {
                layout.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                // Colour 0 is fully transparent, which removes the highlight.
                layout.setBackgroundColor(0);
            }
            this.elements.get(i).getLayout().setX(this.elements.get(i).getPositionX());
            this.elements.get(i).getLayout().setY(this.elements.get(i).getPositionY());
            if (this.elements.get(i).isVisible()) {
                this.elements.get(i).getLayout().setVisibility(View.VISIBLE);
            } else {
                this.elements.get(i).getLayout().setVisibility(View.GONE);
            }
            i++;
        }
        this.frontView.invalidate();
        this.backView.invalidate();
    }

    public void applyImage(Bitmap bitmap) {
        // Puts a new bitmap into the selected image element and resets its size so that the scale
        // equals the bitmap width. A 400 by 300 bitmap gets scale 400 and factors of 1.0, so the
        // view becomes 400 by 400 pixels. imageEditLayout must already exist.
        this.elements.get(this.selectedIndex).setBitmap(bitmap);
        this.elements.get(this.selectedIndex).getImageView().setImageBitmap(bitmap);
        this.elements.get(this.selectedIndex).setScale(bitmap.getWidth());
        this.elements.get(this.selectedIndex).setImageHeight(1.0f);
        this.elements.get(this.selectedIndex).setImageWidth(1.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(this.elements.get(this.selectedIndex).getImageWidth() * this.elements.get(this.selectedIndex).getScale()), Math.round(this.elements.get(this.selectedIndex).getImageHeight() * this.elements.get(this.selectedIndex).getScale()));
        layoutParams.setMargins((int) this.context.getResources().getDimension(R.dimen.image_margin), (int) this.context.getResources().getDimension(R.dimen.image_margin), (int) this.context.getResources().getDimension(R.dimen.image_margin), (int) this.context.getResources().getDimension(R.dimen.image_margin));
        this.elements.get(this.selectedIndex).getImageView().setLayoutParams(layoutParams);
        this.elements.get(this.selectedIndex).getImageView().setImageBitmap(bitmap);
        this.imageEditLayout.bindCardImage(this.elements.get(this.selectedIndex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_custom_square_card);
        context = this;
        handler = new Handler();
        // loadingLayout stays visible until a template load hides it.
        loadingLayout = findViewById(R.id.gif1);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        profileDb = new ProfileDatabase(context);
        try {
            this.tempFile = "mounted".equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), tempPhotoName) : new File(getFilesDir(), tempPhotoName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // imagePicker gets tempFile's path, the same file the crop branches of onActivityResult
        // decode.
        this.imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, this.tempFile.getAbsolutePath());
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // The on-screen card is a square 78% of the screen width, as the export is. A 1080x2340
        // display gives 842x842.
        this.cardWidth = (int) (((double) this.displayMetrics.widthPixels) * 0.78d);
        this.cardHeight = this.cardWidth;
        this.scaleFactor = ((float) FontCatalog.squareSizeAlt) / this.cardWidth;
        // The folder extra must be read before initCard, which reopens that design.
        if (getIntent().hasExtra("folder")) {
            this.folderName = getIntent().getStringExtra("folder");
        }
        this.centerLine = findViewById(R.id.rl_center_line);
        this.editTextView = findViewById(R.id.rl_edit_text_view);
        this.frontView = findViewById(R.id.rl_front_view);
        this.backView = findViewById(R.id.rl_back_view);
        this.templatesLayout1 = findViewById(R.id.rl_templates_layout1);
        this.templatesLayout2 = findViewById(R.id.rl_templates_layout2);
        this.textLayout1 = findViewById(R.id.rl_text_layout1);
        this.textLayout2 = findViewById(R.id.rl_text_layout2);
        this.imageLayout1 = findViewById(R.id.rl_image_layout1);
        this.imageLayout2 = findViewById(R.id.rl_image_layout2);
        this.symbolLayout = findViewById(R.id.rl_symbol_list);
        this.backButton = findViewById(R.id.iv_back);
        this.editText = findViewById(R.id.edt_view);
        this.templateFrontView = findViewById(R.id.iv_template_front);
        this.templateBackView = findViewById(R.id.iv_template_back);
        this.updateText = findViewById(R.id.tv_update_text);
        this.updateText.setOnClickListener(new UpdateTextListener());
        this.cancelUpdateText = findViewById(R.id.tv_cancel_update_text);
        this.cancelUpdateText.setOnClickListener(new HideTextEditListener());
        this.rootView = findViewById(R.id.rl_root_view);
        this.rootView.setOnClickListener(new RootClickListener());
        this.saveCardLayout = findViewById(R.id.rl_save_card);
        this.saveCardLayout.setOnClickListener(new SaveCardClickListener());
        this.itemsLayout = findViewById(R.id.rl_items);
        this.itemsRecycler = findViewById(R.id.rv_items);
        this.bringToFrontLayout = findViewById(R.id.iv_bring_to_front);
        this.bringToFrontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                itemsLayout.setVisibility(View.VISIBLE);
                showItemsList();
            }
        });
        this.closeItemsButton = findViewById(R.id.iv_close_items);
        this.closeItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                itemsLayout.setVisibility(View.GONE);
            }
        });
        this.addProfileLayout = findViewById(R.id.rl_add_profile_data);
        this.addProfileLayout.setOnClickListener(new AddProfileClickListener());
        this.viewFront = findViewById(R.id.vw_front);
        // The two tab underline views start with the front marked.
        this.viewFront.setVisibility(View.VISIBLE);
        this.viewBack = findViewById(R.id.vw_back);
        this.viewBack.setVisibility(View.INVISIBLE);
        this.tvFrontTab = findViewById(R.id.tv_front);
        tvFrontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sdkInt = Build.VERSION.SDK_INT;
                viewFront.setVisibility(View.VISIBLE);
                viewBack.setVisibility(View.GONE);
                showFrontSide();
            }
        });

        this.tvBackTab = findViewById(R.id.tv_back);
        tvBackTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sdkInt = Build.VERSION.SDK_INT;
                viewFront.setVisibility(View.GONE);
                viewBack.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });
        this.backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new BackClickListener());
        // All views and prefs exist before initCard runs, and the fonts load after it.
        initCard();
        fontPrimary = FontCatalog.loadDefaultFont(this);
        fontSecondary = FontCatalog.loadFallbackFont(this);
        // After initCard, which builds the template panels that loadTemplates fills.
        loadTemplates();
    }

    class AddProfileClickListener implements View.OnClickListener {

        AddProfileClickListener() {
        }

        @Override
        public void onClick(View view) {
            // profileDialog exists only when initCard found profiles, and this same size check
            // guards the show.
            if (profiles.size() > 0) {
                profileDialog.show();
            }
        }
    }

    public void shareCards(ArrayList<Uri> uris) {
        // Shares all files in one SEND_MULTIPLE intent typed image/png, with the app name as
        // subject and FontCatalog.shareMessage as text.
        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
        shareIntent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
        shareIntent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
        shareIntent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces all flags with the read grant on API 24 and later.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // The file URIs may leave the app, as the save screens allow.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The empty VmPolicy set just above has no detections, so the file URIs in the stream
        // extra no longer raise FileUriExposedException on API 24 and later.
        startActivity(shareIntent);
    }

    @Override
    public void onItemSelected(int position) {
        // The row tapped in the layer list becomes the selected element, and the highlight
        // follows it.
        this.selectedIndex = position;
        refreshElements(this.selectedIndex);
    }

    @Override
    public void onItemsReordered(int action, int fromPosition, int newSelectedIndex) {
        // Both containers are rebuilt from the reordered list, so each side's child order, and
        // with it the drawing order, follows the list. The elements are then reindexed and the new
        // selection is highlighted.
        this.selectedIndex = newSelectedIndex;
        this.frontView.removeAllViews();
        this.backView.removeAllViews();
        for (CardElement cardElement : this.elements) {
            (cardElement.getDepth() == 0 ? this.frontView : this.backView).addView(cardElement.getLayout());
        }
        reindexElements();
        refreshElements(this.selectedIndex);
    }

    class HideTextEditListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Closes the overlay and leaves the element's text unchanged.
            editTextView.setVisibility(View.GONE);
        }
    }

    class UpdateTextListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Trimmed text replaces the selected element's text on both model and view. Blank
            // input shows a toast and keeps the overlay open.
            if (editText.getText().toString().trim().length() > 0) {
                elements.get(selectedIndex).setText(editText.getText().toString().trim());
                elements.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextView.setVisibility(View.GONE);
                return;
            }
            DisplayUtils.showToast(context, "Enter Text");
        }
    }

    class SaveCardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The save button resets exitState and opens the save dialog, which renders the
            // current card.
            CreateCustomSquareCardActivity.this.exitState = 0;
            CreateCustomSquareCardActivity.this.showSaveDialog();
        }
    }

    class RootClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A tap on the card's root closes all panels and clears every highlight.
            showPanel(-1);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackClicked();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 only decodes the picked photo and posts it as a sticky BitmapHolder.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            Bitmap originalBitmap = this.imagePicker.decodeResult(requestCode, resultCode, data);
            BitmapHolder bitmapHolder = new BitmapHolder();
            bitmapHolder.setBitmap(originalBitmap);
            EventBus.getDefault().postSticky(bitmapHolder);
        } else if (requestCode == 2 && resultCode == -1 && data != null) {
            // The picked image goes through DisplayUtils.scaleBitmap with 600 before it becomes an
            // element.
            Bitmap finalBitmap = DisplayUtils.resizeBitmapKeepAspect(this.imagePicker.decodeResult(requestCode, resultCode, data), 600);
            // From here the shared add sequence applies, ending with the image panels open.
            CardElement cardElement = this.cardBuilder.createCard(this.context, 1, finalBitmap);
            cardElement.setDepth(this.currentSide);
            this.elements.add(cardElement);
            this.selectedIndex = this.elements.size() - 1;
            (this.currentSide == 0 ? this.frontView : this.backView).addView(cardElement.getLayout());
            reindexElements();
            refreshElements(this.selectedIndex);
            showPanel(1);
        } else if (requestCode == 3 && data != null) {
            // Request 3 rescales tempFile to the export size and stops if the result is null. It
            // does not check the result code.
            Bitmap bitmap = DisplayUtils.scaleBitmap(BitmapFactory.decodeFile(this.tempFile.getAbsolutePath()), FontCatalog.squareSizeAlt, FontCatalog.squareSize);
            if (bitmap == null) {
                return;
            }
            // Side 0 stores the image as front.jpg in FontCatalog.tempDir, marks the front as type
            // 2 with that path and redraws it. Side 1 does the same for the back. onDestroy
            // empties that folder.
            if (this.currentSide == 0) {
                String path = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "front.jpg");
                DisplayUtils.saveBitmapPng(path, bitmap);
                this.cardSettings.setFrontType(2);
                this.cardSettings.setFrontImagePath(path);
                this.templateFrontView.setImageBitmap(DisplayUtils.renderFrontTemplateSecond(this.context, this.cardSettings, this.cardWidth, this.cardHeight));
            } else if (this.currentSide == 1) {
                String path2 = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "back.jpg");
                DisplayUtils.saveBitmapPng(path2, bitmap);
                this.cardSettings.setBackType(2);
                this.cardSettings.setBackImagePath(path2);
                this.templateBackView.setImageBitmap(DisplayUtils.renderBackTemplateAlt(this.context, this.cardSettings, this.cardWidth, this.cardHeight));
            }
        } else if (requestCode == 4 && data != null) {
            // Request 4 puts tempFile's contents into the selected element through applyImage.
            Bitmap bitmap = BitmapFactory.decodeFile(this.tempFile.getAbsolutePath());
            if (bitmap != null) {
                applyImage(bitmap);
            }
        }
    }

    public void onBackClicked() {
        // An open text or image panel is closed first, and the exit dialog appears only when none
        // is open. Symbol lists do not count as open here.
        if (this.textLayout1.getVisibility() == View.VISIBLE || this.textLayout2.getVisibility() == View.VISIBLE || this.imageLayout1.getVisibility() == View.VISIBLE || this.imageLayout2.getVisibility() == View.VISIBLE) {
            showPanel(-1);
            return;
        }
        if (this.exitState == 0) {
            this.exitState = 1;
        }
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        // The system back always asks through the exit dialog and never calls super, so leaving
        // goes through finish in that dialog.
        showExitDialog();
    }

    /**
     * Yes leaves without saving. Save renders both sides and writes them the same way saveCards
     * does, using the current saveMode. If every write succeeds, it then finishes at once when
     * offline, or after the interstitial closes.
     */
    public void showExitDialog() {
        // Not cancelable, so one of the three buttons must be chosen.
        exitDialog = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dz, int i) {
                finish();
                dz.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dz, int i) {
                dz.dismiss();
            }
        }).setNeutralButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int i) {

                // Rendering and the sticky posts repeat the steps of showSaveDialog, which also
                // set sideMode to 1 and so choose front and back file names.
                cardBitmaps = new ArrayList<>();
                for (int side = 0; side < 2; side++) {
                    Bitmap bitmap = Bitmap.createBitmap(FontCatalog.squareSizeAlt, FontCatalog.squareSize, Bitmap.Config.ARGB_8888);
                    SquareCanvasView cardCanvasView = new SquareCanvasView(context, scaleFactor, elements, cardSettings, side);
                    Canvas canvas = new Canvas(bitmap);
                    cardCanvasView.draw(canvas);
                    cardBitmaps.add(bitmap);
                }
                if (cardBitmaps.size() > 0) {
                    BitmapListHolder bitmapListHolder = new BitmapListHolder();
                    bitmapListHolder.setBitmaps(cardBitmaps);

                    EventBus.getDefault().postSticky(bitmapListHolder);
                    EventBus.getDefault().postSticky(1);
                    CardData2 cnd = new CardData2();
                    cnd.setElements(elements);
                    cnd.setSettings(cardSettings);

                    EventBus.getDefault().postSticky(cnd);
                    if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                        sideMode = ((Integer) EventBus.getDefault().getStickyEvent(Integer.class)).intValue();
                    }
                    cardBitmaps = new ArrayList<>();
                    if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                        cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
                    }
                }

                uriList = new ArrayList<>();
                // Sized for the two rendered sides.
                String[] strArr = new String[2];
                boolean saveFailed = false;
                if (getSharedPreferences("Pref3", 0).getBoolean("isfirstrun", true)) {
                    FontCatalog.showBorders = true;
                    getSharedPreferences("Pref3", 0).edit().putBoolean("isfirstrun", false).commit();
                }
                for (int i2 = 0; i2 < cardBitmaps.size(); i2++) {
                    // saveMode is whatever the save dialog last set, 0 by default, and here it
                    // changes only the file names: no share follows.
                    if (saveMode == 0) {
                        if (dateStamp.equals("")) {
                            dateStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                        }
                        if (sideMode == 0) {
                            fileBaseName = "card" + dateStamp;
                        } else if (i2 != 0) {
                            fileBaseName = "card_back";
                        } else {
                            fileBaseName = "card_front";
                        }
                    } else if (sideMode == 0) {
                        fileBaseName = "card";
                    } else if (i2 != 0) {
                        fileBaseName = "card_back";
                    } else {
                        fileBaseName = "card_front";
                    }
                    try {
                        File dirPictures = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + dateStamp);
                        if (!dirPictures.isDirectory()) {
                            dirPictures.mkdirs();
                        }
                        File file = new File(dirPictures, fileBaseName + ".png");
                        strArr[i2] = file.toString();
                        uriList.add(Uri.fromFile(file));
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            cardBitmaps.get(i2).compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            savedPath = file.getAbsolutePath();
                        } catch (Exception e) {
                            saveFailed = true;
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e2) {
                        saveFailed = true;
                        e2.printStackTrace();
                    }
                }
                if (saveFailed) {
                    Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no network the activity finishes at once; otherwise it finishes when the
                // interstitial reports that it has closed.
                if (!AdManager.getInstance().isNetworkAvailable(CreateCustomSquareCardActivity.this)) {
                    finish();
                    dialog.dismiss();
                } else {
                    AdManager.getInstance().showInterstitial(CreateCustomSquareCardActivity.this, new AdManager.AdClosedListener() {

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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties FontCatalog.tempDir, which holds the background images written for request 3.
        DisplayUtils.deleteFilesInDir(FontCatalog.tempDir);
    }

    /**
     * Saves the design backup off the main thread. doInBackground runs on a worker thread, while
     * onPreExecute and onPostExecute run on the main thread and show and hide progressLayout
     * around it.
     */
    public class SaveCardTask extends AsyncTask<Void, String, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // A design save fixes the stamp too, so a later gallery save in this activity writes
            // into a folder with the same stamp.
            if (dateStamp.equals("")) {
                dateStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            // An empty cardBitmaps skips the backup, but onPostExecute still shows the saved
            // toast.
            if (cardBitmaps.size() > 0) {
                // Passes half the screen width for both sides of the square, for example 540 on a
                // 1080x2340 display.
                Bitmap frontBitmap = DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
                Bitmap backBitmap = DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.widthPixels / 2, displayMetrics.widthPixels / 2);
                // cardData is the CardData2 posted by showSaveDialog, and the two thumbnails are
                // scaled down from the rendered sides.
                DisplayUtils.saveCardDesignToBackup(context, cardData, dateStamp, frontBitmap, backBitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The interstitial shows only when ads are enabled and a network is available, and its
            // close callback does nothing.
            if (AppConfig.adsEnabled && AdManager.getInstance().isNetworkAvailable(CreateCustomSquareCardActivity.this)) {
                AdManager.getInstance().showInterstitial(CreateCustomSquareCardActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressLayout belongs to the save dialog, so this task must start after
            // showSaveDialog has run.
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

}
