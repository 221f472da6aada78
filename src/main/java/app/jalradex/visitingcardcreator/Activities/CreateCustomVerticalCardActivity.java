/*
 * Runs an editor for a two-sided portrait business card. Each face has a template or colour
 * background, and the user adds text and image items to it, then drags, styles, reorders and
 * deletes them before exporting PNG files, a saved design or a share. All items of both faces live
 * in the one items list. Each item's index there is also its view id, tag and drawing order, and
 * its depth puts its view on the front or back layout. onCreate sizes the card from the screen,
 * initCard builds the panels and the colour dialog, and loadTemplates fetches the template
 * catalogue; showToolPanel then builds tool panels on demand for the selected item's type. Saving
 * renders both faces off screen with CardPreviewView2, passes the bitmaps and design through
 * sticky EventBus events, and writes them under a timestamped folder.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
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
import android.view.Window;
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.BitmapHolder;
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
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.ElementCopier;
import app.jalradex.visitingcardcreator.emoji.LifestyleSymbolView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView;
import app.jalradex.visitingcardcreator.emoji.SportsStickerView;
import app.jalradex.visitingcardcreator.emoji.OutlinedTextView;
import app.jalradex.visitingcardcreator.emoji.SymbolStickerView;
import app.jalradex.visitingcardcreator.emoji.WebStickerView;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;
import app.jalradex.visitingcardcreator.util.ImageUtils;

import app.card.AdManager;
import app.card.FontCatalog;
import app.card.CardApi;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.ItemMoveCallback;
import app.card.ProfileDatabase;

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
import app.card.RetrofitProvider;
import androidx.core.content.ContextCompat;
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
 * The activity also acts as the layer list's listener, so drags and taps in that list come back
 * through onItemsReordered and onItemSelected and are applied to items and the two face layouts.
 */
@SuppressLint("WrongConstant")
public class CreateCustomVerticalCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    /**
     * Name of the scratch image file that onCreate places on external storage when it is mounted,
     * and in the app's files directory otherwise; request codes 3 and 4 in onActivityResult decode
     * it back.
     */
    public static String TEMP_PHOTO_NAME = "temp_photo.jpg";
    /**
     * Static, so the catalogue from the latest successful fetch is shared by every instance of
     * this activity; loadTemplates overwrites it on each successful response.
     */
    public static List<CardCatList> cardCategories;
    /**
     * Static list of entries of the catalogue category named VerticalCard, set when the catalogue
     * row is bound. The template click callback and the colour dialog index it with
     * AppConfig.frontTemplateIndex and backTemplateIndex, and the colour dialog treats null as no
     * template list bound yet.
     */
    public static List<CategoryList> frameCategories;
    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;
    public RelativeLayout centerLine;
    public RelativeLayout rootLayout;
    public RelativeLayout frontLayout;
    public RelativeLayout backViewLayout;
    public RelativeLayout editTextLayout;
    public EditText editText;
    public TextView frontTextView;
    public TextView backTextView;
    public RelativeLayout saveLayout;
    public RelativeLayout templateLayout1;
    public RelativeLayout templateLayout2;
    public RelativeLayout templateLoadingLayout;
    public RelativeLayout textLayout1;
    public RelativeLayout textLayout2;
    public RelativeLayout imageToolsLayout;
    public RelativeLayout imageToolsLayout2;
    public RelativeLayout symbolList;
    public RelativeLayout loadingLayout;
    public RelativeLayout frontTab;
    public RelativeLayout backLayout;
    public RelativeLayout photoLayout;
    public RelativeLayout profileLayout;
    public RelativeLayout itemsLayout;
    public RelativeLayout bringToFrontLayout;
    public View frontTabIndicator;
    public View backTabIndicator;
    /**
     * Rendered faces, index 0 front and 1 back. showSaveDialog and the exit dialog's Save fill it;
     * saveCard writes each entry and SaveCardTask reads both.
     */
    public ArrayList<Bitmap> cardBitmaps;
    public CardBuilder cardBuilder;
    /**
     * On-screen card size in pixels. onCreate sets it from the screen and initCard may shrink it;
     * the background renderers and the centring tools both read it, so it must stay equal to the
     * size of rootLayout.
     */
    public int cardWidth;
    public int cardHeight;
    public CardCategoryAdapter cardAdapter;
    public ImageView backIcon;
    public ImageView frontImage;
    public ImageView backImage;
    /**
     * Zero until a save render reads back the sticky Integer 1, then 1 for the rest of the
     * activity. saveCard names files card plus timestamp while it is 0, and card_front or
     * card_back after that.
     */
    public int cardType = 0;
    /**
     * Background settings for both faces. The front and back types are 0 for a plain colour and 2
     * for a picked photo with its path; the front colour is stored through setHeight and the back
     * colour through setWidth.
     */
    public CardSettings cardData;
    public DisplayMetrics displayMetrics;
    public FrameSelectedAdapter.Callback frameCallback;
    /**
     * Full design, items plus settings, that SaveCardTask exports. initCard sets it when it
     * reloads a folder, and showSaveDialog replaces it with the sticky CardData2 it has just
     * posted.
     */
    public CardData2 savedData;
    /**
     * The tool and sticker controllers start null and are built at most once, by the show methods
     * that showToolPanel calls; a null field, or a false result from DisplayUtils.showOnlyChild,
     * is what makes showToolPanel build one.
     */
    public ImageEditLayout imageToolsController = null;
    public PhoneSymbolPickerView emojiController = null;
    public PhoneSymbolListView shapeController = null;
    public AddressStickerView arrowController = null;
    public EmailStickerView emailController = null;
    public WebStickerView webController = null;
    public SymbolStickerView symbolStickerController = null;
    public AlphabetSymbolView alphabetController = null;
    public AnimalSymbolView animalController = null;
    public ArtSymbolView artController = null;
    public BusinessSymbolListView businessController = null;
    public ColorfulSymbolView colorfulController = null;
    public FashionSymbolView fashionController = null;
    public GodSymbolView godController = null;
    public HumanSymbolView humanController = null;
    public IconicSymbolView iconicController = null;
    public LifestyleSymbolView lifestyleController = null;
    public NatureStickerView natureController = null;
    public SportsStickerView sportsController = null;
    public TextEditPanel textToolsController = null;
    public FontColorPanel colorToolsController = null;
    public SharedPreferences prefs;
    public Context context;
    public Handler handler;
    private RelativeLayout gifLayout;
    public RecyclerView templateRecycler;
    public RecyclerView itemsRecycler;
    public CardItemEvents itemsAdapter;
    public ImageView closeItemsIcon;
    /**
     * The file from TEMP_PHOTO_NAME, also handed to the image picker and to the crop tool.
     */
    public File cardFile;
    public ImagePicker imagePicker;
    /**
     * Difference between the raw finger position and the item's left or top margin, taken at
     * ACTION_DOWN; ACTION_MOVE subtracts it so the item keeps the same offset from the finger
     * while dragging.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    public ProfileDatabase profileStore;
    /**
     * Stored profiles loaded by initCard; the profile chooser lists them in this order, so a row
     * position is also an index here.
     */
    public ArrayList<CardData> profiles;
    public Dialog colorDialog;
    public AlertDialog.Builder profileDialogBuilder;
    public String savedPath;
    /**
     * Export width divided by on-screen card width, passed to CardPreviewView2 for each rendered
     * face. It is recomputed whenever initCard shrinks cardWidth, so the export size does not
     * change with the screen.
     */
    public float scaleRatio;
    private AlertDialog exitDialog;
    /**
     * Every item of both faces. An item's index is its z-index, view id and view tag after
     * refreshItemIds, and later entries are drawn above earlier ones on their face.
     */
    public ArrayList<CardElement> items = new ArrayList<>();
    /**
     * handleBack sets this to 1 on the way to the exit dialog, while the save button and every
     * showToolPanel call set it back to 0.
     */
    public int pendingAction = 0;
    /**
     * Tells the colour dialog's OK button what to recolour; every opener sets it just before
     * colorDialog.show(), so the value from an earlier opening never carries over.
     */
    public int colorTarget = 0;
    /**
     * Saved design folder from the intent's folder extra; empty means a new card. When it is set,
     * initCard reloads that design and loadTemplates leaves its backgrounds alone.
     */
    public String folderName = "";
    /**
     * Face being edited, 0 front and 1 back. New items take it as their depth, and it picks which
     * face the colour dialog and a picked background photo change.
     */
    public int side = 0;
    /**
     * 0 writes PNGs for the gallery and opens SaveViewActivity after the ad, 1 writes them and
     * shares. It keeps the value from the last dialog action, so the exit dialog's Save also
     * follows it.
     */
    public int saveMode = 0;
    /**
     * File URIs of the latest write, one per file that could be opened, handed to shareCards in
     * share mode.
     */
    public ArrayList<Uri> cardUris = null;
    /**
     * Fourteen-digit folder suffix made by the first save and reused by every later one in this
     * activity, so repeated saves write into the same folder and replace its files.
     */
    public String timestamp = "";
    public String fileBaseName = "";
    // Double tap on a text item opens the text editor
    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onDoubleTap(MotionEvent e) {
            // Only text items, type 0, open the editor. selectedIndex still holds the value from
            // the previous touch event, because the listener in refreshItemIds feeds the detector
            // before it reads the tag; during a double tap on one item that is the same item.
            if (items.get(selectedIndex).getType() == 0) {
                // The placeholder text of a new item is cleared, so the user starts typing into an
                // empty field instead of deleting the placeholder first.
                if (items.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(items.get(selectedIndex).getText());
                }
                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                // The keyboard is forced up so the user can type at once, without another tap on
                // the field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
            return super.onDoubleTap(e);
        }
    });
    /**
     * Index into items of the item the tools act on. Every add sets it to the new last index, a
     * touch reads it from the view tag, and deletion sets it to -1; the tool callbacks index items
     * with it, so it must point at a real item when they run.
     */
    public int selectedIndex = 0;

    /**
     * Empties both face layouts and refills them in the current order of items, which makes that
     * list order the drawing order, since a RelativeLayout draws later children over earlier ones.
     * refreshItemIds then renumbers ids and tags to match, and the moved item stays selected at
     * toPosition.
     */
    @Override
    public void onItemsReordered(int itemId, int fromPosition, int toPosition) {
        selectedIndex = toPosition;
        frontLayout.removeAllViews();
        backViewLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Depth 0 sends the view to the front layout, and any other depth sends it to the back
            // layout.
            if (items.get(i).getDepth() == 0) {
                frontLayout.addView(items.get(i).getLayout());
            } else {
                backViewLayout.addView(items.get(i).getLayout());
            }
        }
        // Must run before updateSelection and before the next touch, because the touch handler
        // turns the view tag back into an index.
        refreshItemIds();
        updateSelection(selectedIndex);
    }

    @Override
    public void onItemSelected(int itemId) {
        // The id coming from the layer list is used directly as an index into items.
        selectedIndex = itemId;
        updateSelection(selectedIndex);
    }

    /**
     * Used for the on-screen back control. An open tool panel is closed first, and only a second
     * press reaches the exit dialog.
     */
    class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleBack();
        }
    }

    /**
     * profileDialogBuilder exists only if initCard found stored profiles, and the size check keeps
     * a press from showing anything when there are none.
     */
    class ProfileClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (profiles.size() > 0) {
                profileDialogBuilder.show();
            }
        }
    }

    /**
     * Resets pendingAction and opens the save dialog, which renders both faces as soon as it
     * opens.
     */
    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pendingAction = 0;
            showSaveDialog();
        }
    }

    /**
     * A tap on the card background outside any item goes to showToolPanel(-1), which hides every
     * tool panel and clears the highlight.
     */
    class DeselectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showToolPanel(-1);
        }
    }

    /**
     * Closes the text editor without touching the item, so whatever was typed there is dropped.
     */
    class HideTextEditListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            editTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the trimmed text to both the model and its view, so the screen and later renders
     * agree. An input of spaces trims to empty and is refused with a toast, and the editor stays
     * open.
     */
    class ConfirmTextListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (editText.getText().toString().trim().length() > 0) {
                items.get(selectedIndex).setText(editText.getText().toString().trim());
                items.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(View.GONE);
            } else {
                DisplayUtils.showToast(context, "Enter Text");
            }
        }
    }

    /**
     * Fetches the template catalogue, once, from onCreate, so a background picked later is not
     * drawn over. On success, both sides are drawn from the first entry of the first category
     * unless a reopened design keeps its own or AppConfig.cardOpened selects the custom front and
     * back URLs. That default path needs at least one category with one entry.
     */
    private void loadTemplates() {
        // Retrofit runs onResponse and onFailure on the main thread on Android, so both callbacks
        // may touch views directly.
        new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://cards.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class)
                .getAllCards()
                .enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // The template spinner is hidden on every outcome, including an empty body and a
                // failure.
                templateLoadingLayout.setVisibility(View.GONE);
                // A null body, as for an error status, is reported like a slow connection; no
                // adapter is set, so the template list stays empty and cardCategories keeps its
                // old value.
                if (response.body() == null) {
                    Toast.makeText(CreateCustomVerticalCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                    return;
                }
                cardCategories = response.body().getSuit();
                // A reopened design has already drawn its own backgrounds in initCard, so only the
                // loading overlay is hidden.
                if (!folderName.equals("")) {
                    gifLayout.setVisibility(View.GONE);
                } else if (AppConfig.cardOpened) {
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(AppConfig.selectedFrontUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                // The loaded bitmap is shown as it is. The view's drawing cache
                                // is then stored in BitmapCache so the colour dialog can show
                                // this image straight away before it redraws a colour fill.
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    frontImage.setImageBitmap(resource);
                                    frontImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(AppConfig.selectedBackUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    backImage.setImageBitmap(resource);
                                    backImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap =
                                            Bitmap.createBitmap(backImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // The downloaded image is not drawn here. Its arrival triggers
                    // DisplayUtils.loadFontTemplateBitmap with the first category's list, cardData
                    // and the on-screen card size, and the drawing cache copy that follows keeps
                    // AppDefaults.frontBitmap in step.
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(cardCategories.get(0).getCategoryList().get(0).getFontUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    frontImage.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardData, cardWidth, cardHeight));
                                    frontImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });
                    // Same as the front: the back is rendered by
                    // DisplayUtils.loadBackFontTemplateBitmap from the first category's list once
                    // the back URL has loaded.
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(cardCategories.get(0).getCategoryList().get(0).getBackUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    backImage.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(cardCategories.get(0).getCategoryList(), context, cardData, cardWidth, cardHeight));
                                    backImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });

                }
                // The search tab's pick is for this editor only.
                AppConfig.cardOpened = false;

                // The outer list scrolls vertically; each row holds the horizontal template strip
                // built in onBindViewHolder.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateCustomVerticalCardActivity.this, LinearLayoutManager.VERTICAL, false);
                cardAdapter = new CardCategoryAdapter(cardCategories);
                templateRecycler.setLayoutManager(linearLayoutManager);
                templateRecycler.setItemAnimator(new DefaultItemAnimator());
                templateRecycler.setAdapter(cardAdapter);

            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                templateLoadingLayout.setVisibility(View.GONE);
                Toast.makeText(CreateCustomVerticalCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        });

    }

    /**
     * Outer template list. getItemCount is fixed at 1, so only position 0 is ever bound: its title
     * comes from the first category in the list, while its strip always shows the entries of the
     * category named VerticalCard.
     */
    public class CardCategoryAdapter extends RecyclerView.Adapter<CardCategoryAdapter.CategoryViewHolder> {
        protected List<CardCatList> categories;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView moreText;
            public RecyclerView recyclerView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.snapTextView);
                moreText = itemView.findViewById(R.id.more);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            }
        }

        public CardCategoryAdapter(List<CardCatList> categories) {
            this.categories = categories;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_adapter, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            CardCatList categoryList = categories.get(position);
            holder.titleText.setText(categoryList.getCategoryName());
            // Scans the whole catalogue on every bind. With two categories named VerticalCard the
            // last one wins, and with none frameCategories keeps whatever it held before.
            int size = cardCategories.size();
            for (int i = 0; i < size; i++) {
                if (cardCategories.get(i).getCategoryName().equals("VerticalCard")) {
                    frameCategories = cardCategories.get(i).getCategoryList();
                }
            }
            // A thumbnail click shows the overlay and loads both faces of the clicked entry; each
            // face, once loaded, is redrawn from frameCategories, and the first face to finish
            // hides the overlay.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int index) {
                    gifLayout.setVisibility(View.VISIBLE);
                    // All four indices take the clicked position, so front and back always come
                    // from the same entry, and the colour dialog later reloads from these same
                    // indices.
                    AppConfig.frontTemplateIndex = AppConfig.fontCategoryIndex = index;
                    AppConfig.backTemplateIndex = AppConfig.backCategoryIndex = index;
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(frameCategories.get(AppConfig.frontTemplateIndex).getFontUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // As on first load, the face is rendered by DisplayUtils from
                                    // frameCategories and cardData rather than from resource, then
                                    // copied into AppDefaults for the colour dialog.
                                    frontImage.setImageBitmap(DisplayUtils.loadFontTemplateBitmap(frameCategories, context, cardData, cardWidth, cardHeight));
                                    frontImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });
                    Glide.with(CreateCustomVerticalCardActivity.this)
                            .asBitmap()
                            .load(frameCategories.get(AppConfig.backTemplateIndex).getBackUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onLoadCleared(Drawable errorDrawable) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    backImage.setImageBitmap(DisplayUtils.loadBackFontTemplateBitmap(frameCategories, context, cardData, cardWidth, cardHeight));
                                    backImage.setDrawingCacheEnabled(true);
                                    AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());
                                    gifLayout.setVisibility(View.GONE);
                                }
                            });
                }
            };
            // A new FrameSelectedAdapter is made on every bind and shares the frameCallback built
            // just above.
            FrameSelectedAdapter frameAdapter = new FrameSelectedAdapter(CreateCustomVerticalCardActivity.this, frameCallback, frameCategories);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateCustomVerticalCardActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(frameAdapter);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * Template row with a colour button and an image button; each button only forwards to an
     * abstract method, and setupTemplatePanels makes them open the colour dialog for the
     * background and call imagePicker.pickImage(1).
     */
    public abstract class TemplateChooserLayout extends RelativeLayout {
        Context context;
        LinearLayout templatesList;
        RelativeLayout colorButton;
        RelativeLayout imageButton;

        /**
         * Writes the activity fields templateLoadingLayout and templateRecycler. It must therefore
         * be constructed (by setupTemplatePanels, from initCard in onCreate) before loadTemplates
         * runs, since loadTemplates uses both fields.
         */
        public TemplateChooserLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then added with addView, so the XML root's own layout
            // attributes are not applied against this view.
            View view = inflater.inflate(R.layout.custom_square_vertical_templates_layout2, null);
            this.context = context;
            templateLoadingLayout = view.findViewById(R.id.noload);
            templateRecycler = view.findViewById(R.id.main);
            templatesList = view.findViewById(R.id.ll_templates_list);
            colorButton = view.findViewById(R.id.rl_select_template_color);
            colorButton.setOnClickListener(new ColorChoiceClickListener());
            imageButton = view.findViewById(R.id.rl_select_template_image);
            imageButton.setOnClickListener(new ImageChoiceClickListener());
            addView(view);
        }

        public abstract void onColorChosen();

        public abstract void onImageChosen();

        class ImageChoiceClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                TemplateChooserLayout.this.onImageChosen();
            }
        }

        class ColorChoiceClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                TemplateChooserLayout.this.onColorChosen();
            }
        }
    }

    /**
     * Switches the shown face: the other face's image and item layout are set GONE, and side
     * routes new items, colours and photos to the back. The tab indicators are left to the caller.
     */
    private void showBackSide() {
        side = 1;
        frontImage.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        frontLayout.setVisibility(View.GONE);
        backViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showBackSide for the front face, setting side to 0.
     */
    private void showFrontSide() {
        side = 0;
        frontImage.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        frontLayout.setVisibility(View.VISIBLE);
        backViewLayout.setVisibility(View.GONE);
    }

    /**
     * Runs the design export. SaveCardTask shows and hides loadingLayout, which only
     * showSaveDialog assigns, so the task must not start before that dialog has opened.
     */
    private void startSaveTask() {
        new SaveCardTask().execute();
    }

    /**
     * Makes list position the one key for each item: its z-index, view id and tag all become i,
     * and a new touch listener turns the tag back into selectedIndex. Call it after every add,
     * removal or reorder, or touches and deletes reach the wrong item.
     */
    public void refreshItemIds() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setZIndex(i);
            items.get(i).getLayout().setId(i);
            items.get(i).getLayout().setTag(i);
            items.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The gesture detector sees the event before selectedIndex changes; see the
                    // double-tap handler.
                    gestureDetector.onTouchEvent(event);
                    selectedIndex = Integer.parseInt(view.getTag().toString());
                    // Every event, not only ACTION_DOWN, reopens the panel for the item's type and
                    // highlights it, while the centre guide shows and the profile and layer
                    // buttons hide until the finger lifts.
                    showToolPanel(items.get(selectedIndex).getType());
                    centerLine.setVisibility(View.VISIBLE);
                    profileLayout.setVisibility(View.GONE);
                    bringToFrontLayout.setVisibility(View.GONE);
                    items.get(selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);
                    // Raw coordinates are screen-relative, so they stay valid while the view
                    // itself moves under the finger; view-relative coordinates would shift with
                    // each move.
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    // Drag the touched item by moving its margins
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            updateSelection(selectedIndex);
                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams)
                                    view.getLayoutParams();
                            // Example: a finger going down at raw x 500 on an item with left
                            // margin 120 stores 380; when the finger reaches 560, ACTION_MOVE sets
                            // the margin to 560 - 380 = 180, so the item has moved the same 60
                            // pixels.
                            dragOffsetX = X - parms.leftMargin;
                            dragOffsetY = Y - parms.topMargin;
                            break;
                        case MotionEvent.ACTION_UP:
                            centerLine.setVisibility(View.GONE);
                            bringToFrontLayout.setVisibility(View.VISIBLE);
                            profileLayout.setVisibility(View.VISIBLE);
                            // The final position is read back from the view into the model,
                            // because updateSelection and the export both place items from the
                            // stored positions.
                            items.get(selectedIndex).setPositionX(items.get(selectedIndex).getLayout().getX());
                            items.get(selectedIndex).setPositionY(items.get(selectedIndex).getLayout().getY());
                            break;


                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // The right and bottom margins are taken from dimension resources on
                            // every move, while left and top follow the finger.
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                            layoutParams.leftMargin = X - dragOffsetX;
                            layoutParams.topMargin = Y - dragOffsetY;
                            items.get(selectedIndex).getLayout().setLayoutParams(layoutParams);
                            break;
                    }
                    frontLayout.invalidate();
                    backViewLayout.invalidate();
                    return true;
                }
            });
        }
    }

    /**
     * Removes the selected item after confirmation. The view is found on the item's side by its
     * id, which refreshItemIds set to the item's list position. After removal the ids are
     * renumbered and the selection is cleared.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this view?")
                .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The depth picks which face layout to search, and a view is matched by
                        // its id, which refreshItemIds set to the item's list position.
                        if (items.get(selectedIndex).getDepth() == 0) {
                            for (int i = 0; i < frontLayout.getChildCount(); i++) {
                                if (items.get(selectedIndex).getLayout().getId() == frontLayout.getChildAt(i).getId()) {
                                    frontLayout.removeViewAt(i);
                                }
                            }
                            frontLayout.invalidate();
                        } else if (items.get(selectedIndex).getDepth() == 1) {
                            for (int i = 0; i < backViewLayout.getChildCount(); i++) {
                                if (items.get(selectedIndex).getLayout().getId() == backViewLayout.getChildAt(i).getId()) {
                                    backViewLayout.removeViewAt(i);
                                }
                            }
                            backViewLayout.invalidate();
                        }
                        // The model entry goes after its view; refreshItemIds then gives every
                        // later item an id and tag one lower, matching its new position.
                        items.remove(selectedIndex);
                        refreshItemIds();
                        // Nothing is selected after a delete, so the next tool callback needs a
                        // new touch or add to set selectedIndex.
                        selectedIndex = -1;
                        updateSelection(-1);
                        showToolPanel(-1);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Any of the four text or image tool containers being visible counts as an open panel, and one
     * press closes all of them. Otherwise pendingAction becomes 1 if it was 0, and the exit dialog
     * opens.
     */
    public void handleBack() {
        if (textLayout1.getVisibility() == View.VISIBLE || textLayout2.getVisibility() == View.VISIBLE || imageToolsLayout.getVisibility() == View.VISIBLE || imageToolsLayout2.getVisibility() == View.VISIBLE) {
            showToolPanel(-1);
        } else {
            if (pendingAction == 0) {
                pendingAction = 1;
            }
            showExitDialog();
        }
    }

    /**
     * The system back key goes straight to the exit dialog, without closing open panels first as
     * handleBack does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The order matters: cardWidth and cardHeight are needed by initCard, the folder extra must be
     * read before initCard reloads a design, and initCard builds the template row whose views
     * loadTemplates fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_custom_vertical_card);
        context = this;
        handler = new Handler();
        gifLayout = findViewById(R.id.gif1);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        profileStore = new ProfileDatabase(context);
        try {
            // External storage is used when it is mounted, and internal app storage otherwise; an
            // exception is only printed, leaving cardFile unset.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cardFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME);
            } else {
                cardFile = new File(getFilesDir(), TEMP_PHOTO_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker gets cardFile's path, the same file that request codes 3 and 4 decode
        // afterwards.
        imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, cardFile.getAbsolutePath());
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card fills 78% of each screen dimension, so it follows the screen's own aspect
        // ratio. A 1080x2340 screen gives an 842x1825 card; the cast truncates 842.4 and 1825.2.
        // initCard shrinks it to the room the panels leave.
        cardWidth = (int) (displayMetrics.widthPixels * 0.78);
        cardHeight = (int) (displayMetrics.heightPixels * 0.78);
        // Example: with an export width of 1050 and cardWidth 842, the ratio is 1050 / 842, about
        // 1.247; initCard repeats this division if it shrinks the card.
        scaleRatio = (float) FontCatalog.verticalWidth / cardWidth;
        // A missing extra leaves folderName empty, which every later check reads as a new card.
        if (getIntent().hasExtra("folder")) {
            folderName = getIntent().getStringExtra("folder");
        }
        centerLine = findViewById(R.id.rl_center_line);
        editTextLayout = findViewById(R.id.rl_edit_text_view);
        frontLayout = findViewById(R.id.rl_front_view);
        backViewLayout = findViewById(R.id.rl_back_view);

        templateLayout1 = findViewById(R.id.rl_templates_layout1);
        templateLayout2 = findViewById(R.id.rl_templates_layout2);
        textLayout1 = findViewById(R.id.rl_text_layout1);
        textLayout2 = findViewById(R.id.rl_text_layout2);
        imageToolsLayout = findViewById(R.id.rl_image_layout1);
        imageToolsLayout2 = findViewById(R.id.rl_image_layout2);
        symbolList = findViewById(R.id.rl_symbol_list);
        backIcon = findViewById(R.id.iv_back);
        editText = findViewById(R.id.edt_view);
        frontImage = findViewById(R.id.iv_template_front);
        backImage = findViewById(R.id.iv_template_back);
        backTextView = findViewById(R.id.tv_update_text);
        backTextView.setOnClickListener(new ConfirmTextListener());
        frontTextView = findViewById(R.id.tv_cancel_update_text);
        frontTextView.setOnClickListener(new HideTextEditListener());
        rootLayout = findViewById(R.id.rl_root_view);
        rootLayout.setOnClickListener(new DeselectClickListener());
        saveLayout = findViewById(R.id.rl_save_card);
        saveLayout.setOnClickListener(new SaveClickListener());
        itemsLayout = findViewById(R.id.rl_items);
        itemsRecycler = findViewById(R.id.rv_items);
        bringToFrontLayout = findViewById(R.id.iv_bring_to_front);
        // Opens the layer list and binds it to the current items and selection, creating the
        // adapter the first time.
        bringToFrontLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                itemsLayout.setVisibility(View.VISIBLE);
                setupItemsList();
            }
        });
        closeItemsIcon = findViewById(R.id.iv_close_items);
        // Only hides the layer list; the adapter and its touch helper are kept for the next
        // opening.
        closeItemsIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                itemsLayout.setVisibility(View.GONE);
            }
        });
        profileLayout = findViewById(R.id.rl_add_profile_data);
        profileLayout.setOnClickListener(new ProfileClickListener());
        frontTabIndicator = findViewById(R.id.vw_front);
        frontTabIndicator.setVisibility(View.VISIBLE);
        backTabIndicator = findViewById(R.id.vw_back);
        backTabIndicator.setVisibility(View.INVISIBLE);

        frontTab = findViewById(R.id.tv_front);
        // Moves the tab indicator to the front and shows the front face, so items added after this
        // go to the front.
        frontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkVersion = Build.VERSION.SDK_INT;
                frontTabIndicator.setVisibility(View.VISIBLE);
                backTabIndicator.setVisibility(View.GONE);
                showFrontSide();
            }
        });
        backLayout = findViewById(R.id.tv_back);
        // Moves the tab indicator to the back and shows the back face, so items added after this
        // go to the back.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkVersion = Build.VERSION.SDK_INT;
                frontTabIndicator.setVisibility(View.GONE);
                backTabIndicator.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });
        photoLayout = findViewById(R.id.rl_back);
        // The rl_back control works as the screen's back button through ExitClickListener.
        photoLayout.setOnClickListener(new ExitClickListener());
        initCard();
        // The default typefaces are loaded only after initCard, which sets up the card and, for a
        // saved folder, its items.
        primaryTypeface = FontCatalog.loadDefaultFont(this);
        secondaryTypeface = FontCatalog.loadFallbackFont(this);
        loadTemplates();
    }

    /**
     * Repaints every item from its model. Only curPos gets the highlight background, each layout
     * is moved to its stored positionX and positionY, and each is shown or hidden by isVisible.
     * Pass -1 to clear the highlight everywhere; any index outside the list also highlights
     * nothing.
     */
    public void updateSelection(int curPos) {

        for (int i = 0; i < items.size(); i++) {
            RelativeLayout view = items.get(i).getLayout();
            if (i == curPos) {

                view.setBackgroundResource(R.drawable.viewbg_normal);

            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            // Stored positions are applied again here, so a view moved without updating its model
            // snaps back on the next selection change.
            items.get(i).getLayout().setX(items.get(i).getPositionX());
            items.get(i).getLayout().setY(items.get(i).getPositionY());
            if (items.get(i).isVisible()) {
                items.get(i).getLayout().setVisibility(View.VISIBLE);
            } else {
                items.get(i).getLayout().setVisibility(View.GONE);
            }
        }
        frontLayout.invalidate();
        backViewLayout.invalidate();

    }


    /**
     * Writes each bitmap in cardBitmaps as a PNG, then either starts the gallery flow (saveMode 0)
     * or shares the files (saveMode 1). cardBitmaps must already hold the rendered sides, which
     * showSaveDialog provides; imagePaths has one slot for each.
     */
    public void saveCard() {
        cardUris = new ArrayList<Uri>();
        File file;
        // One path slot per bitmap for the media scan; a slot stays null when its file could not
        // be opened.
        String[] imagePaths = new String[cardBitmaps.size()];
        SharedPreferences sp = getSharedPreferences("Pref2", 0);
        // The first save ever turns FontCatalog.showBorders on and clears the flag with commit.
        // Commit writes synchronously, so the flag is already false before the files below are
        // written.
        if (sp.getBoolean("isfirstrun", true)) {
            FontCatalog.showBorders = true;

            getSharedPreferences("Pref2", 0).edit().putBoolean("isfirstrun", false).commit();
        }
        boolean writeFailed = false;
        for (int i = 0; i < cardBitmaps.size(); i++) {
            if (saveMode == 0) {
                // Only the first save creates the timestamp, so later saves in this activity reuse
                // the same folder name.
                if (timestamp.equals("")) {
                    timestamp = new SimpleDateFormat(
                            "yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                }
                // cardType is 1 once a save dialog has rendered, so the two files are
                // card_front.png and card_back.png; while it is 0 each file would be named card
                // plus the timestamp.
                if (cardType == 0) {
                    fileBaseName = "card" + timestamp;
                } else {
                    if (i != 0) {
                        fileBaseName = "card_back";
                    } else {
                        fileBaseName = "card_front";
                    }
                }
            } else {
                // Share mode uses fixed names and creates no timestamp. If none was made earlier,
                // the directory is FontCatalog.verticalImageDir with nothing appended.
                if (cardType == 0) {
                    // Share mode never sets timestamp, so it writes into whatever folder the
                    // timestamp made earlier, or into verticalImageDir itself if there is none
                    // yet.
                    fileBaseName = "card";
                } else {
                    if (i != 0) {
                        fileBaseName = "card_back";
                    } else {
                        fileBaseName = "card_front";
                    }
                }
            }
            FileOutputStream stream;
            try {
                // Example: the front goes to the external storage root, then
                // FontCatalog.verticalImageDir, then the 14-digit timestamp, as the folder for
                // card_front.png; mkdirs creates any missing folders.
                File externalSaveDirectory = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + timestamp);
                if (!externalSaveDirectory.isDirectory()) {
                    externalSaveDirectory.mkdirs();
                }
                file = new File(externalSaveDirectory, fileBaseName + ".png");
                imagePaths[i] = file.toString();
                cardUris.add(Uri.fromFile(file));
                stream = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            try {
                // The quality value 100 does not matter here, because PNG is lossless and ignores
                // it.
                cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // savedPath ends up holding the last file written, the back face when both
                // succeed.
                savedPath = file.getAbsolutePath();
            } catch (Exception ex) {
                // A compress, flush or close failure is only noted here, and after the loop it
                // stops the whole save with one toast, skipping both the gallery and the share
                // steps.
                writeFailed = true;
                ImageUtils.closeQuietly(stream);
            }


        }
        if (writeFailed) {
            Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (saveMode == 0) {
            // The ad's close callback plays the save sound and opens SaveViewActivity; the toast
            // and the media scan below run at once, without waiting for the ad to close.
            AdManager.getInstance().showAd(this, new AdManager.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppConfig.saveSound.start();
                    Intent startApp = new Intent(CreateCustomVerticalCardActivity.this, SaveViewActivity.class);
                    startActivity(startApp);
                }
            });

            Toast.makeText(context, "business card saved in gallery", Toast.LENGTH_SHORT).show();
            // The scan lets gallery apps find the new files.
            MediaScannerConnection.scanFile(context,
                    imagePaths, null,
                    new CreateCustomVerticalCardActivity.MediaScanListener());
        } else {
            shareCards(cardUris);
        }
    }

    /**
     * Receives the result of each scanned file, which is not used.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        MediaScanListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Builds the save dialog and renders both faces before it is shown, so cardBitmaps, cardType
     * and savedData are ready before any button is pressed. The design button runs SaveCardTask,
     * the card button writes gallery PNGs through saveDesign, and the share button asks for
     * storage permissions before writing and sharing.
     */
    public void showSaveDialog() {

        LayoutInflater inflater = this.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.vertical_card_save_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialoglayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setSystemUiVisibility(3846);
        // The dialog cannot be cancelled with the back key or an outside tap; only the close
        // button dismisses it.
        dialog.setCancelable(false);
        // Both preview slots are looked up as VerticalCardView, since the dialog layout declares
        // them with that type.
        ImageView frontView = (VerticalCardView) dialog.findViewById(R.id.iv_side1);
        ImageView backView = (VerticalCardView) dialog.findViewById(R.id.iv_side2);
        ImageView closeView = dialog.findViewById(R.id.close);
        LinearLayout saveLayout1 = dialog.findViewById(R.id.ll_save_design);
        LinearLayout saveLayout2 = dialog.findViewById(R.id.ll_save_card);
        LinearLayout saveLayout3 = dialog.findViewById(R.id.ll_share_card);
        final TextView saveText = dialog.findViewById(R.id.save);
        final TextView designText = dialog.findViewById(R.id.design);
        final TextView shareText = dialog.findViewById(R.id.share);
        // SaveCardTask shows and hides this overlay, and each new dialog points the field at its
        // own copy.
        loadingLayout = dialog.findViewById(R.id.rl_loading);
        saveLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button marks its own label pink and the other two black, to show which
                // action ran last.
                saveText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                designText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.pink));
                shareText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                startSaveTask();
            }
        });
        saveLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.pink));
                designText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                shareText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                saveDesign();
            }
        });
        saveLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveMode stays 1 after a share until the card button sets it back to 0, so the
                // exit dialog's Save also uses share mode in the meantime.
                saveMode = 1;
                saveText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                designText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.black));
                shareText.setTextColor(ContextCompat.getColor(CreateCustomVerticalCardActivity.this, R.color.pink));
                // Both storage permissions are asked for before writing, and the listener runs on
                // the calling thread.
                Dexter.withActivity(CreateCustomVerticalCardActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Only when both permissions are granted does saveCard write the files and
                        // share them.
                        if (report.areAllPermissionsGranted()) {
                            saveCard();
                        }
                        // A permanent denial opens the dialog from DisplayUtils, because the
                        // system will not ask again by itself.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            DisplayUtils.showPermissionDialog(CreateCustomVerticalCardActivity.this, CreateCustomVerticalCardActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // When a rationale is due, the request simply continues without any
                        // explanation shown first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();

            }
        });

        LinearLayout frontBackLayout = dialog.findViewById(R.id.ll_front_back_card);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Render both card sides into bitmaps and share them through the event bus
        cardBitmaps = new ArrayList<>();
        Bitmap card;
        Canvas canvas;
        // k = 0 renders the front and k = 1 the back, each at FontCatalog.verticalWidth by
        // verticalHeight in ARGB_8888, four bytes per pixel. A 1050x1800 export, for example,
        // would take about 7.6 MB per side.
        for (int k = 0; k < 2; k++) {
            // Each face is drawn at the export size, not the on-screen size, so the files do not
            // depend on the screen.
            card = Bitmap.createBitmap(FontCatalog.verticalWidth, FontCatalog.verticalHeight, Bitmap.Config.ARGB_8888);
            // k is passed as the face to draw, along with items, cardData and scaleRatio, and the
            // preview draws straight onto the bitmap's canvas.
            CardPreviewView2 preview = new CardPreviewView2(context, scaleRatio, items, cardData, k);
            canvas = new Canvas(card);
            preview.draw(canvas);
            cardBitmaps.add(card);
        }
        if (cardBitmaps.size() > 0) {
            BitmapListHolder dataHolder = new BitmapListHolder();
            dataHolder.setBitmaps(cardBitmaps);
            EventBus.getDefault().postSticky(dataHolder);
            // This Integer is read back a few lines down into cardType, so every save that follows
            // names its files card_front and card_back.
            EventBus.getDefault().postSticky(Integer.valueOf(1));


            CardData2 savedDesign = new CardData2();
            savedDesign.setElements(items);
            savedDesign.setSettings(cardData);
            // The design shares the live items list and cardData with the editor, and SaveCardTask
            // later exports it as savedData.
            EventBus.getDefault().postSticky(savedDesign);

            // EventBus keeps one sticky event per class, so these reads return what was just
            // posted unless another poster replaced it in between.
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                cardType = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
            }
            cardBitmaps = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
            }
            if (cardBitmaps.size() > 0) {
                // The dialog previews only a two-sided card; cardType is 1 by this point, and
                // index 0 is the front and 1 the back.
                if (cardType != 0) {
                    frontView.setImageBitmap(cardBitmaps.get(0));
                    backView.setImageBitmap(cardBitmaps.get(1));
                }
                if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                    savedData = EventBus.getDefault().getStickyEvent(CardData2.class);
                }

            }
        }

        dialog.show();
    }

    /**
     * Writes the rendered faces as gallery PNGs: saveMode 0, then saveCard, which also opens
     * SaveViewActivity after the ad.
     */
    public void saveDesign() {
        saveMode = 0;
        saveCard();
    }

    /**
     * Exports the design off the main thread: onPreExecute shows the dialog's loading overlay,
     * doInBackground passes savedData and two thumbnails to DisplayUtils.saveCardDesignToExport,
     * and onPostExecute may show an ad before it hides the overlay.
     */
    public class SaveCardTask extends AsyncTask<Void, String, Void> {
        SaveCardTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Shares the timestamp with saveCard, so a design and its card PNGs saved in one
            // session carry the same suffix.
            if (timestamp.equals("")) {
                timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            }
            // An empty list skips the export, yet the completion toast still appears.
            if (cardBitmaps.size() > 0) {
                // Thumbnails use half of each screen dimension, keeping the card's portrait shape; a
                // 1080x2340 screen passes 540 and 1170. Both sides are read, so cardBitmaps must hold
                // at least two bitmaps.
                DisplayUtils.saveCardDesignToExport(context, savedData, timestamp, DisplayUtils.scaleBitmap(cardBitmaps.get(0), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2), DisplayUtils.scaleBitmap(cardBitmaps.get(1), displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            // An ad is shown only when the config flag is on and one is already loaded; closing it
            // does nothing more.
            if (AppConfig.showAdOnDesignSave && AdManager.getInstance().isAdLoaded(CreateCustomVerticalCardActivity.this)) {
                AdManager.getInstance().showAd(CreateCustomVerticalCardActivity.this, new AdManager.AdClosedListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }

            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(context, "business card design saved", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Puts photo into the selected image item and resets its size: the scale becomes the photo's
     * width and both size factors 1.0, so the view box is scale by scale pixels, 600 by 600 for a
     * 600-pixel-wide photo. It then rebinds the image tools, so imageToolsController must already
     * exist; onActivityResult calls it for request code 4.
     */
    public void applyPhoto(Bitmap photo) {
        items.get(selectedIndex).setBitmap(photo);
        items.get(selectedIndex).getImageView().setImageBitmap(photo);
        items.get(selectedIndex).setScale(photo.getWidth());
        items.get(selectedIndex).setImageHeight(1.0f);
        items.get(selectedIndex).setImageWidth(1.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.round(items.get(selectedIndex).getImageWidth() * items.get(selectedIndex).getScale()),
                Math.round(items.get(selectedIndex).getImageHeight() * items.get(selectedIndex).getScale())
        );
        // The same image_margin dimension goes on all four sides, as in every other image resize
        // in this file.
        params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
        items.get(selectedIndex).getImageView().setLayoutParams(params);
        items.get(selectedIndex).getImageView().setImageBitmap(photo);
        imageToolsController.bindCardImage(items.get(selectedIndex));

    }

    // Shows the editing panel that fits the given item type; -1 hides all panels
    public void showToolPanel(int type) {
        // Any panel change also clears pendingAction. Types 0 and 1 open the text and image tools;
        // types 2 to 18 each open one sticker list inside symbolList.
        pendingAction = 0;
        if (type == 0) {
            backIcon.setImageResource(R.drawable.ic_close);
            // First use builds the text panels; showTextPanel binds the item itself, which is why
            // this branch returns early.
            if (textToolsController == null && colorToolsController == null) {
                showTextPanel();
                imageToolsLayout.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                symbolList.setVisibility(View.GONE);
                return;
            }
            // Later calls only rebind the existing panel to the selected item and swap which
            // containers are visible.
            textToolsController.bindItem(items.get(selectedIndex));
            textLayout1.setVisibility(View.VISIBLE);
            textLayout2.setVisibility(View.VISIBLE);
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            symbolList.setVisibility(View.GONE);
        } else if (type == 1) {
            backIcon.setImageResource(R.drawable.ic_close);
            // First use builds the image tools and the symbol picker; showImagePanel binds the
            // item itself.
            if (imageToolsController == null && emojiController == null) {
                showImagePanel();
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
                symbolList.setVisibility(View.GONE);
                return;
            }
            imageToolsController.bindCardImage(items.get(selectedIndex));
            imageToolsLayout.setVisibility(View.VISIBLE);
            imageToolsLayout2.setVisibility(View.VISIBLE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
            symbolList.setVisibility(View.GONE);
        } else if (type == 2) {
            // A false result from showOnlyChild makes this branch build the shape list; otherwise
            // symbolList is just made visible again.
            if (!DisplayUtils.showOnlyChild(symbolList, shapeController)) {
                showShapePanel();
            } else {
                symbolList.setVisibility(View.VISIBLE);
            }

            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 3) {
            // The layer list is refreshed for type 3 only, before its sticker list is handled.
            if (itemsAdapter != null) {
                itemsAdapter.notifyDataSetChanged();
            }

            // The address sticker list is built on first use, hiding the text and image tools
            // while that happens.
            if (!DisplayUtils.showOnlyChild(symbolList, arrowController)) {
                showSymbolPanelAlt();
                imageToolsLayout.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textLayout1.setVisibility(View.GONE);
                textLayout2.setVisibility(View.GONE);
            }
            // For type 3 the image tool containers are made visible on every path, even right
            // after the branch above hid them.
            imageToolsLayout.setVisibility(View.VISIBLE);
            imageToolsLayout2.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            // From type 4 on, a true result from showOnlyChild returns at once and leaves every
            // other container as it was.
            if (DisplayUtils.showOnlyChild(symbolList, emailController)) {
                return;
            }
            // Type 4 builds the email sticker list on first use and hides the text and image
            // tools.
            showStripePanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 5) {
            if (DisplayUtils.showOnlyChild(symbolList, webController)) {
                return;
            }
            // Type 5 builds the web sticker list on first use.
            showLinePanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 6) {
            if (DisplayUtils.showOnlyChild(symbolList, symbolStickerController)) {
                return;
            }
            // Type 6 builds the symbol sticker list on first use.
            showProfileDialogPanelSix();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 7) {
            if (DisplayUtils.showOnlyChild(symbolList, alphabetController)) {
                return;
            }
            // Type 7 builds the alphabet list on first use.
            showAlphabetPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 8) {
            if (DisplayUtils.showOnlyChild(symbolList, animalController)) {
                return;
            }
            // Type 8 builds the animal list on first use.
            showAnimalPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 9) {
            if (DisplayUtils.showOnlyChild(symbolList, artController)) {
                return;
            }
            // Type 9 builds the art list on first use.
            showArtPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 10) {
            if (DisplayUtils.showOnlyChild(symbolList, businessController)) {
                return;
            }
            // Type 10 builds the business symbol list on first use.
            showSymbolPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 11) {
            if (DisplayUtils.showOnlyChild(symbolList, colorfulController)) {
                return;
            }
            // Type 11 builds the colourful symbol list on first use.
            showArrowPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 12) {
            if (DisplayUtils.showOnlyChild(symbolList, fashionController)) {
                return;
            }
            // Type 12 builds the fashion list on first use.
            showFashionPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 13) {
            if (DisplayUtils.showOnlyChild(symbolList, godController)) {
                return;
            }
            // Type 13 builds the list held in godController on first use.
            showStarPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 14) {
            if (DisplayUtils.showOnlyChild(symbolList, humanController)) {
                return;
            }
            // Type 14 builds the list held in humanController on first use.
            showHeartPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 15) {
            if (DisplayUtils.showOnlyChild(symbolList, iconicController)) {
                return;
            }
            // Type 15 builds the iconic symbol list on first use.
            showCloudPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 16) {
            if (DisplayUtils.showOnlyChild(symbolList, lifestyleController)) {
                return;
            }
            // Type 16 builds the lifestyle list on first use.
            showIconPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 17) {
            if (DisplayUtils.showOnlyChild(symbolList, natureController)) {
                return;
            }
            // Type 17 builds the nature sticker list on first use.
            showFlowerPanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else if (type == 18) {
            if (DisplayUtils.showOnlyChild(symbolList, sportsController)) {
                return;
            }
            // Type 18 builds the sports sticker list on first use, the last type handled.
            showBadgePanel();
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
        } else {
            // Any other type, -1 included, restores the back arrow, hides every tool container and
            // clears the highlight; selectedIndex itself is left unchanged.
            backIcon.setImageResource(R.drawable.ic_arrow_back2);
            textLayout1.setVisibility(View.GONE);
            textLayout2.setVisibility(View.GONE);
            imageToolsLayout.setVisibility(View.GONE);
            imageToolsLayout2.setVisibility(View.GONE);
            symbolList.setVisibility(View.GONE);
            updateSelection(-1);
        }
    }

    public void showImagePanel() {
        // Builds the image tools once. Every callback edits items.get(selectedIndex) in both the
        // model and its views, so the export, which reads the model, matches the screen.
        imageToolsController = new ImageEditLayout(context, null) {
            @Override
            public void alignHorizontalCenter() {
                // Measured with the card width as the limit and free height. Example: cardWidth
                // 687 and a measured width of 201 give 343 - 100 = 243, both halves truncated by
                // integer division.
                items.get(selectedIndex).getLayout().measure(
                        View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                items.get(selectedIndex).setPositionX(
                        (cardWidth / 2) - (items.get(selectedIndex).getLayout().getMeasuredWidth() / 2)
                );
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void alignVerticalCenter() {
                // The width limit is still cardWidth, and only the measured height is used.
                // Example: cardHeight 1490 and a height of 80 give 745 - 40 = 705.
                items.get(selectedIndex).getLayout().measure(
                        View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                items.get(selectedIndex).setPositionY(
                        (cardHeight / 2) - (items.get(selectedIndex).getLayout().getMeasuredHeight() / 2)
                );
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void crop() {
                // The item's bitmap is posted as a sticky event before the crop starts, so the
                // crop screen can pick it up; the crop is given cardFile.
                BitmapHolder dataHolder = new BitmapHolder();
                dataHolder.setBitmap(items.get(selectedIndex).getBitmap());
                EventBus.getDefault().postSticky(dataHolder);
                imagePicker.startCrop(cardFile);
            }

            @Override
            public void decreaseSize() {
                // Shrinks by 5 pixels while the scale is at least 6. Starting from 600 with
                // factors of 1.0, the box goes 595, 590 and on down to 5, where the guard stops
                // it. The box is computed from the old scale minus 5, which equals the new scale
                // only while the factors are 1.0.
                if (items.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            Math.round(items.get(selectedIndex).getImageWidth() * items.get(selectedIndex).getScale()) - 5,
                            Math.round(items.get(selectedIndex).getImageHeight() * items.get(selectedIndex).getScale()) - 5
                    );
                    params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    items.get(selectedIndex).getImageView().setLayoutParams(params);
                    items.get(selectedIndex).setScale(items.get(selectedIndex).getScale() - 5);
                    imageToolsController.bindCardImage(items.get(selectedIndex));
                }
            }

            @Override
            public void applyFlippedBitmap(Bitmap bitmap) {
                items.get(selectedIndex).setBitmap(bitmap);
                items.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                // A flipped bitmap keeps the current size and view box; only the image and the
                // panel's copy change.
                imageToolsController.assignCardImage(items.get(selectedIndex));
            }

            @Override
            public void increaseSize() {
                // Grows by 5 pixels while the scale is at most 595, so a scale that is a multiple
                // of 5 tops out at 600, and a photo already wider than 595 cannot grow with this
                // button.
                if (items.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            Math.round(items.get(selectedIndex).getImageWidth() * items.get(selectedIndex).getScale()) + 5,
                            Math.round(items.get(selectedIndex).getImageHeight() * items.get(selectedIndex).getScale()) + 5
                    );
                    params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    items.get(selectedIndex).getImageView().setLayoutParams(params);
                    items.get(selectedIndex).setScale(items.get(selectedIndex).getScale() + 5);
                    imageToolsController.bindCardImage(items.get(selectedIndex));
                }
            }

            @Override
            public void moveDown() {
                // Nudges move 5 pixels, and the model is written first because updateSelection
                // puts every view back at its stored position.
                items.get(selectedIndex).setPositionY(items.get(selectedIndex).getPositionY() + 5f);
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveLeft() {
                items.get(selectedIndex).setPositionX(items.get(selectedIndex).getPositionX() - 5f);
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveRight() {
                items.get(selectedIndex).setPositionX(items.get(selectedIndex).getPositionX() + 5f);
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveUp() {
                items.get(selectedIndex).setPositionY(items.get(selectedIndex).getPositionY() - 5f);
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void applyOpacity(int opacity) {
                items.get(selectedIndex).setOpacity(opacity);
                // Opacity is a percentage: 40 becomes alpha 0.4 on the image view, and the model
                // keeps the integer.
                items.get(selectedIndex).getImageView().setAlpha((float) opacity / 100f);
            }

            @Override
            public void removeImage() {
                // Removal always goes through the confirmation dialog, never straight to the list.
                showDeleteDialog();
            }

            @Override
            public void applyRotatedBitmap(Bitmap photo) {
                // The size factors are kept across the swap, so the view box stays round(factor
                // times scale) in each direction while the rotated bitmap is shown.
                float old_width = items.get(selectedIndex).getImageWidth();
                float old_height = items.get(selectedIndex).getImageHeight();
                items.get(selectedIndex).setBitmap(photo);
                items.get(selectedIndex).setImageHeight(old_height);
                items.get(selectedIndex).setImageWidth(old_width);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        Math.round(items.get(selectedIndex).getImageWidth() * items.get(selectedIndex).getScale()),
                        Math.round(items.get(selectedIndex).getImageHeight() * items.get(selectedIndex).getScale())
                );
                params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                items.get(selectedIndex).getImageView().setLayoutParams(params);
                items.get(selectedIndex).getImageView().setImageBitmap(photo);
                imageToolsController.assignCardImage(items.get(selectedIndex));
            }

            @Override
            public void applyRotation(int rotation) {
                // The rotation goes on the whole item layout and into the model, so the highlight
                // frame turns with the image.
                items.get(selectedIndex).getLayout().setRotation((float) rotation);
                items.get(selectedIndex).setRotation((float) rotation);
            }

            @Override
            public void applyScale(int newSize) {
                // Example: newSize 300 with both factors 1.0 gives a 300 by 300 box, and the scale
                // becomes 300, the starting point for the plus and minus buttons.
                float size = newSize;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        Math.round(items.get(selectedIndex).getImageWidth() * size),
                        Math.round(items.get(selectedIndex).getImageHeight() * size)
                );
                params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                items.get(selectedIndex).getImageView().setLayoutParams(params);
                items.get(selectedIndex).setScale(newSize);
            }
        };
        imageToolsLayout.addView(imageToolsController);
        // The symbol picker shares the second image container. Its filter button aims the colour
        // dialog at the selected image's tint (colorTarget 4), and a pick adds a new image item.
        emojiController = new PhoneSymbolPickerView(context, null) {
            @Override
            public void onFilterClicked() {
                colorTarget = 4;
                colorDialog.show();
            }

            @Override
            public void onSymbolSelected(Bitmap tinted) {
                // The add sequence shared by every picker: take the shown face as depth, append so
                // the item is topmost, select it, add its view to that face's layout, renumber
                // ids, highlight, then open tools. A picked symbol opens the image tools, type 1.
                CardElement card = cardBuilder.createCard(context, 1, tinted);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(1);
            }

        };
        imageToolsLayout2.addView(emojiController);
        imageToolsLayout.setVisibility(View.VISIBLE);
        imageToolsLayout2.setVisibility(View.VISIBLE);
        // Binds the item that was selected when the panel was first requested, so it must be an
        // image item.
        imageToolsController.bindCardImage(items.get(selectedIndex));
    }

    public void showTextPanel() {
        // Builds the text tools once. Each callback writes the change to the model and to the
        // item's OutlinedTextView, then redraws or rebinds so the panel shows the new state.
        textToolsController = new TextEditPanel(context, null) {
            @Override
            public void setShadowEnabled(boolean enabled) {
                // The flag is stored either way; when enabling, the item's stored shadow width and
                // colour are pushed to the view as well.
                items.get(selectedIndex).setShadowed(enabled);
                if (enabled) {
                    items.get(selectedIndex).getTextView().setShadow(enabled);
                    items.get(selectedIndex).getTextView().setShadowWidth((int) items.get(selectedIndex).getShadowWidth());
                    items.get(selectedIndex).getTextView().setShadowColor(items.get(selectedIndex).getShadowColor());
                } else {
                    items.get(selectedIndex).getTextView().setShadow(false);
                }
                items.get(selectedIndex).getTextView().invalidate();
                textToolsController.bindItem(items.get(selectedIndex));

            }

            @Override
            public void pickStrokeColor() {
                // Opens the shared colour dialog aimed at the text outline (colorTarget 2).
                colorTarget = 2;
                colorDialog.show();
            }

            @Override
            public void setStrokeEnabled(boolean enabled) {
                // When enabling, the item's stored outline colour and width are pushed to the view
                // before the outline is switched on.
                items.get(selectedIndex).setStroked(enabled);
                OutlinedTextView textView = items.get(selectedIndex).getTextView();
                if (enabled) {
                    textView.setStrokeColor(items.get(selectedIndex).getStrokeColor());
                    items.get(selectedIndex).getTextView().setStrokeWidth(items.get(selectedIndex).getStrokeWidth());
                    textView = items.get(selectedIndex).getTextView();
                }
                textView.setStroke(enabled);
                items.get(selectedIndex).getTextView().invalidate();
                textToolsController.bindItem(items.get(selectedIndex));
            }

            @Override
            public void setThickness(int width) {
                // Changes the outline width in the model and the view without touching whether the
                // outline is on.
                items.get(selectedIndex).setStrokeWidth(width);
                items.get(selectedIndex).getTextView().setStrokeWidth(items.get(selectedIndex).getStrokeWidth());
                items.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void duplicateLayer() {
                // The copy goes onto the face being shown, which may differ from the source's
                // face, and becomes the selected, topmost item; the panel then reopens for the
                // copy's type.
                ElementCopier duplicator = new ElementCopier();
                CardElement card = duplicator.copyElement(context, items.get(selectedIndex));
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);

                showToolPanel(card.getType());

            }

            @Override
            public void editText() {
                // Same editor opening as a double tap: the placeholder is cleared and the keyboard
                // is forced up.
                if (items.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(items.get(selectedIndex).getText());
                }
                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void decreaseFontSize() {
                // The size steps by 1 between 4 and 200. The guard is checked before the step, so
                // 5 goes to 4 and then stops, and on the other end 199 goes to 200.
                if (items.get(selectedIndex).getTextSize() > 4) {
                    items.get(selectedIndex).setTextSize(items.get(selectedIndex).getTextSize() - 1);
                    items.get(selectedIndex).getTextView().setTextSize((float) items.get(selectedIndex).getTextSize());
                    textToolsController.bindItem(items.get(selectedIndex));
                }
            }

            @Override
            public void increaseFontSize() {
                if (items.get(selectedIndex).getTextSize() < 200) {
                    items.get(selectedIndex).setTextSize(items.get(selectedIndex).getTextSize() + 1);
                    items.get(selectedIndex).getTextView().setTextSize((float) items.get(selectedIndex).getTextSize());
                    textToolsController.bindItem(items.get(selectedIndex));
                }
            }

            @Override
            public void moveLeft() {
                // Text nudges also move 5 pixels and store the position first.
                items.get(selectedIndex).setPositionX(items.get(selectedIndex).getPositionX() - 5f);
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveRight() {
                items.get(selectedIndex).setPositionX(items.get(selectedIndex).getPositionX() + 5f);
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveDown() {
                items.get(selectedIndex).setPositionY(items.get(selectedIndex).getPositionY() + 5f);
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveUp() {
                items.get(selectedIndex).setPositionY(items.get(selectedIndex).getPositionY() - 5f);
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void setRotation(int rotation) {
                // The rotation turns the whole item layout and is kept in the model for the
                // export.
                items.get(selectedIndex).getLayout().setRotation((float) rotation);
                items.get(selectedIndex).setRotation((float) rotation);
            }

            @Override
            public void removeItem() {
                showDeleteDialog();
            }

            @Override
            public void setOpacity(int opacity) {
                // As for images, 40 means alpha 0.4 on the text view.
                items.get(selectedIndex).setOpacity(opacity);
                items.get(selectedIndex).getTextView().setAlpha((float) opacity / 100f);
            }

            @Override
            public void pickShadowColor() {
                // Opens the shared colour dialog aimed at the text shadow (colorTarget 3).
                colorTarget = 3;
                colorDialog.show();
            }

            @Override
            public void setFontSize(int newSize) {
                // Sets the size straight from the control, without the 4 to 200 range the step
                // buttons keep.
                items.get(selectedIndex).setTextSize(newSize);
                items.get(selectedIndex).getTextView().setTextSize((float) items.get(selectedIndex).getTextSize());
            }

            @Override
            public void toggleUnderline() {
                if (items.get(selectedIndex).isUnderlined()) {
                    items.get(selectedIndex).setUnderlined(false);
                    // -9 is the bitwise complement of 8, so the AND clears exactly the bit that
                    // the other branch sets with OR 8, leaving every other paint flag as it was.
                    items.get(selectedIndex).getTextView().setPaintFlags(items.get(selectedIndex).getTextView().getPaintFlags() & -9);
                } else {
                    items.get(selectedIndex).setUnderlined(true);
                    items.get(selectedIndex).getTextView().setPaintFlags(items.get(selectedIndex).getTextView().getPaintFlags() | 8);
                }
            }

            @Override
            public void setShadowRadius(int blurSize) {
                // The blur width is stored and given to the view; the shadow only shows while
                // shadow is enabled.
                items.get(selectedIndex).setShadowWidth(blurSize);
                items.get(selectedIndex).getTextView().setShadowWidth(blurSize);
                items.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void setShadowX(int progress) {
                // Shadow offsets come straight from the control's progress value and are stored
                // for the export.
                items.get(selectedIndex).setShadowX(progress);
                items.get(selectedIndex).getTextView().setShadowX(progress);
                items.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void setShadowY(int progress) {
                items.get(selectedIndex).setShadowY(progress);
                items.get(selectedIndex).getTextView().setShadowY(progress);
                items.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void alignHorizontalCenter() {
                // Same centring as for images: measured against cardWidth, then half the card
                // minus half the item.
                items.get(selectedIndex).getLayout().measure(
                        View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                items.get(selectedIndex).setPositionX(
                        (cardWidth / 2) - (items.get(selectedIndex).getLayout().getMeasuredWidth() / 2)
                );
                items.get(selectedIndex).getLayout().setX(items.get(selectedIndex).getPositionX());
            }

            @Override
            public void alignVerticalCenter() {
                items.get(selectedIndex).getLayout().measure(
                        View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                items.get(selectedIndex).setPositionY((cardHeight / 2) - (items.get(selectedIndex).getLayout().getMeasuredHeight() / 2));
                items.get(selectedIndex).getLayout().setY(items.get(selectedIndex).getPositionY());
            }

            @Override
            public void setAlignment(int alignment) {
                // The alignment value is used as the text view's gravity and kept in the model.
                items.get(selectedIndex).setGravity(alignment);
                items.get(selectedIndex).getTextView().setGravity(alignment);
            }
        };
        textLayout1.addView(textToolsController);
        textLayout1.setVisibility(View.VISIBLE);
        // Colour and font panel for text. Picking from its palette sets the colour at once, while
        // its picker button opens the shared colour dialog aimed at the text (colorTarget 1).
        colorToolsController = new FontColorPanel(context, null) {
            @Override
            public void openTextColorPicker() {
                colorTarget = 1;
                colorDialog.show();
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTextColorSelected(int bgcolor) {
                items.get(selectedIndex).setTextColor(bgcolor);
                items.get(selectedIndex).getTextView().setTextColor(bgcolor);
            }

            @Override
            public void onFontSelected(int position) {
                Typeface tf;
                // Positions 0 and 1 use the built-in typefaces. From 2 on, the position indexes
                // FontCatalog.allFontFiles directly, so that array must line up with the font list,
                // and its first two entries are never loaded.
                if (position == 0) {
                    tf = Typeface.DEFAULT;
                } else if (position == 1) {
                    tf = Typeface.DEFAULT_BOLD;
                } else {
                    tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + FontCatalog.allFontFiles[position]);
                }
                // Typeface and font index are both stored, so a saved design can find the font
                // again by its position.
                items.get(selectedIndex).setTypeface(tf);
                items.get(selectedIndex).setFontIndex(position);
                items.get(selectedIndex).getTextView().setTypeface(tf);
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }
        };
        textLayout2.addView(colorToolsController);
        textLayout2.setVisibility(View.VISIBLE);
        // Binds the item selected when the panel was first requested, so it must be a text item.
        textToolsController.bindItem(items.get(selectedIndex));
    }

    public void showShapePanel() {
        // Builds the shape list inside symbolList. A pick adds an image item on the shown face and
        // switches to the image tools (type 1), not back to the shape list.
        symbolList.addView(shapeController = new PhoneSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap overlayTinted) {
                CardElement card = cardBuilder.createCard(context, 1, overlayTinted);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(1);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showLinePanel() {
        // Builds the web sticker list; a pick adds an image item by the shared add sequence and
        // calls showToolPanel(5) with the list already built.
        symbolList.addView(webController = new WebStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap tempBitmap) {
                CardElement card = cardBuilder.createCard(context, 1, tempBitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(5);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showProfileDialogPanelSix() {
        // Builds the symbol sticker list; a pick adds an image item and calls showToolPanel(6), so
        // the list stays the open panel.
        symbolList.addView(symbolStickerController = new SymbolStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(6);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showAlphabetPanel() {
        // Builds the alphabet list; a pick adds an image item and calls showToolPanel(7) again.
        symbolList.addView(alphabetController = new AlphabetSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(7);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showAnimalPanel() {
        // Builds the animal list; a pick adds an image item and calls showToolPanel(8) again.
        symbolList.addView(animalController = new AnimalSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(8);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showArtPanel() {
        // Builds the art list; a pick adds an image item and calls showToolPanel(9) again.
        symbolList.addView(artController = new ArtSymbolView(context, null) {
            @Override
            public void onSymbolPicked(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(9);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showSymbolPanel() {
        // Builds the business symbol list; a pick adds an image item and calls showToolPanel(10)
        // again.
        symbolList.addView(businessController = new BusinessSymbolListView(context, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(10);
            }

        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showArrowPanel() {

        // Builds the colourful symbol list held in colorfulController; a pick adds an image item
        // and calls showToolPanel(11).
        symbolList.addView(colorfulController = new ColorfulSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(11);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showFashionPanel() {
        // Builds the fashion list; a pick adds an image item and calls showToolPanel(12) again.
        symbolList.addView(fashionController = new FashionSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(12);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showSymbolPanelAlt() {
        // Builds the address sticker list held in arrowController; a pick adds an image item and
        // calls showToolPanel(3), which also refreshes the layer list and shows the image tool
        // containers.
        symbolList.addView(arrowController = new AddressStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(3);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showStripePanel() {

        // Builds the email sticker list; a pick adds an image item and calls showToolPanel(4)
        // again.
        symbolList.addView(emailController = new EmailStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmp) {
                CardElement card = cardBuilder.createCard(context, 1, bitmp);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(4);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showStarPanel() {
        // Builds the list held in godController; a pick adds an image item and calls
        // showToolPanel(13).
        symbolList.addView(godController = new GodSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(13);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showHeartPanel() {
        // Builds the list held in humanController; a pick adds an image item and calls
        // showToolPanel(14).
        symbolList.addView(humanController = new HumanSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(14);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showCloudPanel() {
        // Builds the iconic symbol list; a pick adds an image item and calls showToolPanel(15).
        symbolList.addView(iconicController = new IconicSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(15);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void showIconPanel() {

        // Builds the lifestyle list; a pick adds an image item and calls showToolPanel(16).
        symbolList.addView(lifestyleController = new LifestyleSymbolView(context, null) {
            @Override
            public void onStickerSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(16);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showFlowerPanel() {
        // Builds the nature sticker list; a pick adds an image item and calls showToolPanel(17).
        symbolList.addView(natureController = new NatureStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(17);
            }
        });
        symbolList.setVisibility(View.VISIBLE);

    }

    public void showBadgePanel() {
        // Builds the sports sticker list; a pick adds an image item and calls showToolPanel(18),
        // the last sticker type.
        symbolList.addView(sportsController = new SportsStickerView(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement card = cardBuilder.createCard(context, 1, bitmap);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(18);
            }
        });
        symbolList.setVisibility(View.VISIBLE);
    }

    public void setupTemplatePanels() {
        // Fills the two template rows. templateLayout1 gets the add-item panel, whose buttons map
        // to showToolPanel type codes, to imagePicker.pickImage(2) and to a new text item;
        // templateLayout2 gets the background chooser. initCard calls this before measuring the
        // rows, which only then have content.
        templateLayout1.addView(new TemplateLayout(context, null) {
            @Override
            public void addImage() {
                imagePicker.pickImage(2);
            }

            @Override
            public void addSymbol() {
                showToolPanel(2);
            }

            @Override
            public void showColorfulCategory() {
                showToolPanel(11);
            }

            @Override
            public void showFashionCategory() {
                showToolPanel(12);
            }

            @Override
            public void showGodCategory() {
                showToolPanel(13);
            }

            @Override
            public void showHumanCategory() {
                showToolPanel(14);
            }

            @Override
            public void showIconicCategory() {
                showToolPanel(15);
            }

            @Override
            public void showLifestyleCategory() {
                showToolPanel(16);
            }

            @Override
            public void showNatureCategory() {
                showToolPanel(17);
            }

            @Override
            public void showSportCategory() {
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
            public void showAlphabetCategory() {
                showToolPanel(7);
            }

            @Override
            public void showAnimalCategory() {
                showToolPanel(8);
            }

            @Override
            public void showArtCategory() {
                showToolPanel(9);
            }

            @Override
            public void showBusinessCategory() {
                showToolPanel(10);
            }

            @Override
            public void addText() {
                // Type 0 with no bitmap makes a text item, which starts with the default
                // placeholder text.
                CardElement card = cardBuilder.createCard(context, 0, null);
                card.setDepth(side);
                items.add(card);
                selectedIndex = items.size() - 1;
                if (side == 0) {
                    frontLayout.addView(card.getLayout());
                } else {
                    backViewLayout.addView(card.getLayout());
                }
                refreshItemIds();
                updateSelection(selectedIndex);
                showToolPanel(0);
            }

            @Override
            public void showBackTemplates() {
                // Same face switch as showBackSide, except that the tab indicators are not
                // updated.
                side = 1;
                frontImage.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                frontLayout.setVisibility(View.GONE);
                backViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void showFrontTemplates() {
                // Same face switch as showFrontSide, again leaving the tab indicators as they are.
                side = 0;
                frontImage.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.GONE);
                frontLayout.setVisibility(View.VISIBLE);
                backViewLayout.setVisibility(View.GONE);
            }
        });
        templateLayout2.addView(new TemplateChooserLayout(context, null) {
            @Override
            public void onColorChosen() {
                // colorTarget 0 makes the OK button recolour the background of the face being
                // shown.
                colorTarget = 0;
                colorDialog.show();
            }

            @Override
            public void onImageChosen() {
                imagePicker.pickImage(1);
            }
        });
    }

    public void showExitDialog() {
        // Three-way exit prompt: Yes finishes, Cancel stays, and Save renders and writes both
        // faces the way showSaveDialog and saveCard do, then finishes, after an ad if one is
        // loaded. The Save path skips the media scan, the gallery toast and SaveViewActivity.
        this.exitDialog = new AlertDialog.Builder(this).setTitle("Unsaved Work").setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNeutralButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                Bitmap card;
                Canvas canvas;
                // Renders fresh bitmaps, so edits made after the save dialog was last opened are
                // included.
                cardBitmaps = new ArrayList<>();
                for (int k = 0; k < 2; k++) {
                    card = Bitmap.createBitmap(FontCatalog.verticalWidth, FontCatalog.verticalHeight, Bitmap.Config.ARGB_8888);
                    CardPreviewView2 preview = new CardPreviewView2(context, scaleRatio, items, cardData, k);
                    canvas = new Canvas(card);
                    preview.draw(canvas);
                    cardBitmaps.add(card);
                }
                if (cardBitmaps.size() > 0) {
                    BitmapListHolder dataHolder = new BitmapListHolder();
                    dataHolder.setBitmaps(cardBitmaps);
                    EventBus.getDefault().postSticky(dataHolder);
                    EventBus.getDefault().postSticky(Integer.valueOf(1));


                    CardData2 savedDesign = new CardData2();
                    savedDesign.setElements(items);
                    savedDesign.setSettings(cardData);
                    EventBus.getDefault().postSticky(savedDesign);

                    if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                        cardType = EventBus.getDefault().getStickyEvent(Integer.class).intValue();
                    }
                    cardBitmaps = new ArrayList<>();
                    if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                        cardBitmaps.addAll(EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps());
                    }
                }

                cardUris = new ArrayList<Uri>();
                File file;
                // Exactly two slots, one per rendered face.
                String[] imagePaths = new String[2];
                SharedPreferences sp = getSharedPreferences("Pref2", 0);
                if (sp.getBoolean("isfirstrun", true)) {
                    FontCatalog.showBorders = true;

                    getSharedPreferences("Pref2", 0).edit().putBoolean("isfirstrun", false).commit();
                }
                boolean writeFailed = false;
                for (int i = 0; i < cardBitmaps.size(); i++) {
                    // Uses saveMode as the last save dialog action left it, 0 if none ran.
                    if (saveMode == 0) {
                        if (timestamp.equals("")) {
                            timestamp = new SimpleDateFormat(
                                    "yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                        }
                        if (cardType == 0) {
                            fileBaseName = "card" + timestamp;
                        } else {
                            if (i != 0) {
                                fileBaseName = "card_back";
                            } else {
                                fileBaseName = "card_front";
                            }
                        }
                    } else {
                        if (cardType == 0) {
                            fileBaseName = "card";
                        } else {
                            if (i != 0) {
                                fileBaseName = "card_back";
                            } else {
                                fileBaseName = "card_front";
                            }
                        }
                    }
                    FileOutputStream stream;
                    try {
                        File externalSaveDirectory = new File(Environment.getExternalStorageDirectory() + FontCatalog.verticalImageDir + timestamp);
                        if (!externalSaveDirectory.isDirectory()) {
                            externalSaveDirectory.mkdirs();
                        }
                        file = new File(externalSaveDirectory, fileBaseName + ".png");
                        imagePaths[i] = file.toString();
                        cardUris.add(Uri.fromFile(file));
                        stream = new FileOutputStream(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    try {
                        cardBitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                        savedPath = file.getAbsolutePath();
                    } catch (Exception ex) {
                        writeFailed = true;
                    }


                }
                // On a failed write the activity stays open so the work is not lost; the prompt
                // itself has already closed after the button press.
                if (writeFailed) {
                    Toast.makeText(context, "business card could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a loaded ad the activity finishes at once; otherwise it finishes when
                // the ad closes.
                if (!AdManager.getInstance().isAdLoaded(CreateCustomVerticalCardActivity.this)) {
                    finish();
                    dialog.dismiss();
                } else {
                    AdManager.getInstance().showAd(CreateCustomVerticalCardActivity.this, new AdManager.AdClosedListener() {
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


    public void showColorPicker() {
        // Builds the one colour dialog that every colour opener shows; initCard calls this once.
        // The picker's drawing-cache background colour serves as the current pick: the wheel and
        // the hex field write it, and OK reads it.
        this.colorDialog = new Dialog(this.context);

        this.colorDialog.setContentView(R.layout.layout_square_vertical_custom_color);
        this.colorDialog.setTitle("Select Color");


        final HSLColorPicker colorPicker = this.colorDialog.findViewById(R.id.colorPicker);
        // The picker starts from the last colour confirmed in any earlier use, or from a fixed
        // default when none is stored.
        colorPicker.setColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(prefs.getInt(FontCatalog.cardColorKey, Color.parseColor("#302e2f")));
        TextView cancelButton = this.colorDialog.findViewById(R.id.tv_cancel);
        TextView okButton = this.colorDialog.findViewById(R.id.tv_select);
        TextView applyColor = this.colorDialog.findViewById(R.id.tv_apply_color);
        final EditText colorCodeInput = this.colorDialog.findViewById(R.id.edt_color_code);
        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                // Moving the wheel only updates the current pick; nothing on the card changes
                // until OK.
                colorPicker.setDrawingCacheBackgroundColor(color);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen colour is stored under FontCatalog.cardColorKey whatever it is applied
                // to, so the next opening starts from it.
                prefs.edit().putInt(FontCatalog.cardColorKey, colorPicker.getDrawingCacheBackgroundColor()).commit();
                // colorTarget: 0 card background, 1 text, 2 stroke, 3 shadow, 4 image tint
                if (colorTarget == 0) {
                    if (side == 0) {
                        // Type 0 marks the front as a plain colour. The cached template image is
                        // shown at once, and the colour fill replaces it when the template load
                        // completes, or at once when no template list is bound.
                        cardData.setFrontType(0);
                        cardData.setHeight(colorPicker.getDrawingCacheBackgroundColor());
                        frontImage.setImageBitmap(AppDefaults.getInstance().frontBitmap);
                        // Without a bound template list the colour fill is drawn at once;
                        // otherwise the front template URL is loaded first and the fill drawn in
                        // the callback.
                        if (frameCategories == null) {
                            frontImage.setImageBitmap(DisplayUtils.renderFrontTemplateThird(context, cardData, cardWidth, cardHeight));
                        } else {
                            Glide.with(CreateCustomVerticalCardActivity.this)
                                    .asBitmap()
                                    .load(frameCategories.get(AppConfig.frontTemplateIndex).getFontUrl())
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(Drawable errorDrawable) {
                                        }

                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                            frontImage.setImageBitmap(DisplayUtils.renderFrontTemplateThird(context, cardData, cardWidth, cardHeight));
                                            frontImage.setDrawingCacheEnabled(true);
                                            AppDefaults.getInstance().frontBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());

                                        }
                                    });
                        }
                    } else {
                        // The back mirrors the front: type 0, with the colour stored through
                        // setWidth.
                        cardData.setBackType(0);
                        cardData.setWidth(colorPicker.getDrawingCacheBackgroundColor());
                        backImage.setImageBitmap(AppDefaults.getInstance().backBitmap);
                        if (frameCategories == null) {
                            backImage.setImageBitmap(DisplayUtils.renderBackTemplateSecond(context, cardData, cardWidth, cardHeight));
                        } else {
                            Glide.with(CreateCustomVerticalCardActivity.this)
                                    .asBitmap()
                                    .load(frameCategories.get(AppConfig.backTemplateIndex).getBackUrl())
                                    .into(new CustomTarget<Bitmap>() {

                                        @Override
                                        public void onLoadCleared(Drawable errorDrawable) {
                                        }

                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            backImage.setImageBitmap(DisplayUtils.renderBackTemplateSecond(context, cardData, cardWidth, cardHeight));
                                            backImage.setDrawingCacheEnabled(true);
                                            AppDefaults.getInstance().backBitmap = Bitmap.createBitmap(backImage.getDrawingCache());

                                        }
                                    });
                        }
                    }
                } else if (colorTarget == 1) {
                    // Text colour goes to the model and the view; the text panel is not rebound.
                    items.get(selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (colorTarget == 2) {
                    // Outline and shadow colours also rebind the text panel so it shows the new
                    // colour, which needs textToolsController to exist.
                    items.get(selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getTextView().invalidate();
                    textToolsController.bindItem(items.get(selectedIndex));
                } else if (colorTarget == 3) {
                    items.get(selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getTextView().invalidate();
                    textToolsController.bindItem(items.get(selectedIndex));
                } else if (colorTarget == 4) {
                    // The tint is stored and applied to the selected item's image view as a colour
                    // filter.
                    items.get(selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    items.get(selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                }

                // Dismissing also clears the hex field through the dismiss listener below.
                colorDialog.dismiss();
            }
        });
        applyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only codes starting with # are tried. Color.parseColor accepts #RRGGBB and
                // #AARRGGBB, so #ff0000 is applied, while #12 throws and is caught; without the #
                // the code is refused before parsing.
                if (colorCodeInput.getText().toString().trim().length() > 0) {
                    try {
                        if (colorCodeInput.getText().toString().trim().startsWith("#")) {
                            colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorPicker.setColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorCodeInput.setText("");
                            return;
                        }
                        DisplayUtils.showToast(context, "unkonown color code");
                    } catch (Exception e) {
                        DisplayUtils.showToast(context, "unkonown color code");
                        e.printStackTrace();
                    }
                } else {
                    DisplayUtils.showToast(context, "enter color code");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });
        // Clears the hex field however the dialog closes, so the next opening starts with an empty
        // field.
        this.colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                colorCodeInput.setText("");
            }
        });


    }


    public void initCard() {
        // Both faces start as colour type 0 with the same default colour, stored through setHeight
        // for the front and setWidth for the back.
        cardBuilder = new CardBuilder();
        cardData = new CardSettings();
        cardData.setFrontType(0);
        cardData.setBackType(0);
        cardData.setHeight(Color.parseColor("#e8e8e8"));
        cardData.setWidth(Color.parseColor("#e8e8e8"));
        setupTemplatePanels();
        // The card keeps its ratio in the room the top bar and the template panels leave; the
        // export scale follows cardWidth, so the saved images keep their size.
        int room = displayMetrics.heightPixels;
        // Example: on a 1080 by 2340 screen, rows measuring 150, 400 and 300 leave 2340 - 850 =
        // 1490 pixels for the 842 by 1825 card.
        for (View row : new View[] {findViewById(R.id.ll_top_bar), templateLayout2, templateLayout1}) {
            row.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            room -= row.getMeasuredHeight();
        }
        if (cardHeight > room) {
            // Integer maths keeps the shape: 842 * 1490 / 1825 gives 687, so the card becomes 687
            // by 1490, and scaleRatio is divided by the new width.
            cardWidth = cardWidth * room / cardHeight;
            cardHeight = room;
            scaleRatio = (float) FontCatalog.verticalWidth / cardWidth;
        }
        // rootLayout is the card area, sized exactly to the card, so the centring tools and
        // renderers share one size.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        // Laid out at once, so the face images can be copied from their drawing cache even when a
        // template arrives before the window's first layout pass.
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY));
        rootLayout.layout(0, 0, cardWidth, cardHeight);
        // Both faces start with their colour rendering; templates, when they load, replace them.
        frontImage.setImageBitmap(DisplayUtils.renderFrontTemplateThird(context, cardData, cardWidth, cardHeight));
        backImage.setImageBitmap(DisplayUtils.renderBackTemplateSecond(context, cardData, cardWidth, cardHeight));
        // Built here so colorDialog exists before any button or panel can show it.
        showColorPicker();
        // Reload a previously saved design when a folder was passed in
        if (!folderName.equals("")) {
            // The design is read from carddata.json inside the folder under
            // FontCatalog.verticalDesignDir.
            File file = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.verticalDesignDir + folderName + "/carddata.json");
            CardData2 design = new CardData2();
            design = DisplayUtils.parseCardJson(context, DisplayUtils.readTextFile(file.getAbsolutePath()));
            items = new ArrayList<>();
            items.addAll(design.getElements());
            cardData = new CardSettings();
            cardData = design.getSettings();
            savedData = new CardData2();
            // buildCardViews gets the layouts, face images, settings and items; the design it
            // returns replaces both items and cardData and stays in savedData for a later design
            // export.
            savedData = DisplayUtils.buildCardViews(context, frontLayout, backViewLayout, frontImage, backImage, cardData, items);
            items = new ArrayList<>();
            items.addAll(savedData.getElements());
            cardData = new CardSettings();
            cardData = savedData.getSettings();
            frontLayout.invalidate();
            backViewLayout.invalidate();
            // Renumbers the reloaded items so their touch handlers and deletion work.
            refreshItemIds();
            // A reloaded design opens the type 4 panel straight away.
            showToolPanel(4);
        }
        profiles = new ArrayList<>();
        profiles.addAll(profileStore.getAllProfiles());
        // The profile button and chooser appear only when at least one profile is stored.
        if (profiles.size() > 0) {
            profileLayout.setVisibility(View.VISIBLE);
            showProfileDialog();
        }
    }

    /**
     * Deletes FontCatalog.tempDir, including the front.jpg and back.jpg background images written
     * for request code 3.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisplayUtils.deleteFilesInDir(FontCatalog.tempDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap photo = imagePicker.decodeResult(requestCode, resultCode, data);
            BitmapHolder dataHolder = new BitmapHolder();
            dataHolder.setBitmap(photo);
            EventBus.getDefault().postSticky(dataHolder);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Bitmap photo = imagePicker.decodeResult(requestCode, resultCode, data);
            // A picked photo is passed through resizeBitmapKeepAspect with 600 before it becomes
            // an item.
            photo = DisplayUtils.resizeBitmapKeepAspect(photo, 600);
            CardElement card = cardBuilder.createCard(context, 1, photo);
            card.setDepth(side);
            items.add(card);
            selectedIndex = items.size() - 1;
            if (side == 0) {
                frontLayout.addView(card.getLayout());
            } else {
                backViewLayout.addView(card.getLayout());
            }
            refreshItemIds();
            updateSelection(selectedIndex);
            showToolPanel(1);

        } else if (requestCode == 3 && data != null) {
            // The background photo is scaled to the export size, so exports use it at full size.
            Bitmap photo = BitmapFactory.decodeFile(cardFile.getAbsolutePath());
            photo = DisplayUtils.scaleBitmap(photo, FontCatalog.verticalWidth, FontCatalog.verticalHeight);
            if (photo == null) {
                return;
            }
            if (side == 0) {
                // The photo is written into the temp folder and the face is switched to type 2
                // with that path, so the renderer and a saved design read it from there.
                String templatePath = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "front.jpg");
                DisplayUtils.saveBitmapPng(templatePath, photo);
                cardData.setFrontType(2);
                cardData.setFrontImagePath(templatePath);
                frontImage.setImageBitmap(DisplayUtils.renderFrontTemplateThird(context, cardData, cardWidth, cardHeight));
            } else if (side == 1) {
                String templatePath = DisplayUtils.buildStoragePath(FontCatalog.tempDir, "back.jpg");
                DisplayUtils.saveBitmapPng(templatePath, photo);
                cardData.setBackType(2);
                cardData.setBackImagePath(templatePath);
                backImage.setImageBitmap(DisplayUtils.renderBackTemplateSecond(context, cardData, cardWidth, cardHeight));
            }
        } else if (requestCode == 4 && data != null) {
            Bitmap photo = BitmapFactory.decodeFile(cardFile.getAbsolutePath());
            // A missing or unreadable file is ignored, leaving the selected item as it was.
            if (photo != null) {
                applyPhoto(photo);

            }
        }
    }

    /**
     * Sends every card image in one SEND_MULTIPLE intent, with the app name as subject and
     * FontCatalog.shareMessage as text; imageUris may hold one or two entries.
     */
    public void shareCards(ArrayList<Uri> imageUris) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putExtra("android.intent.extra.SUBJECT", context.getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
        intent.setType("image/png");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(1);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
        // The file URIs may leave the app, as the save screens allow.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startActivity(intent);
    }

    private void setupItemsList() {
        // A new layout manager is set on every opening; the adapter itself is built only once.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (itemsAdapter == null) {
            itemsAdapter = new CardItemEvents(this, items, selectedIndex, this);
            // The ItemTouchHelper gives drag reordering, and the adapter reports moves and picks
            // back to this activity.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(itemsAdapter));
            itemsAdapter.attachHelper(touchHelper);
            itemsRecycler.setAdapter(itemsAdapter);
            touchHelper.attachToRecyclerView(itemsRecycler);
        } else {
            // Later openings hand the adapter the current items and selection instead of building
            // a new one.
            itemsAdapter.updateItems(items);
            itemsAdapter.setSelectedIndex(selectedIndex);
        }
    }

    public void showProfileDialog() {
        // Builds, but does not show, the profile chooser; ProfileClickListener shows it. Rows are
        // added in profiles order, so the clicked position indexes profiles directly.
        profileDialogBuilder = new AlertDialog.Builder(context);
        profileDialogBuilder.setTitle("Select Profile");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.item_customcard_profile_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < profiles.size(); i++) {
            arrayAdapter.add(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());
        }
        profileDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Adds the chosen profile's images and text lines as card items
        profileDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                final ArrayList<Bitmap> photos = new ArrayList<>();
                // The user photo is used only when its path is set and the file exists; the
                // company logo gets the same check.
                if (!(profiles.get(position).getUserPicPath() == null || profiles.get(position).getUserPicPath().equals("") || !new File(profiles.get(position).getUserPicPath()).exists())) {
                    photos.add(BitmapFactory.decodeFile(profiles.get(position).getUserPicPath()));
                }
                if (!(profiles.get(position).getCompanyLogoPath() == null || profiles.get(position).getCompanyLogoPath().equals("") || !new File(profiles.get(position).getCompanyLogoPath()).exists())) {
                    photos.add(BitmapFactory.decodeFile(profiles.get(position).getCompanyLogoPath()));
                }
                // Images are added first, each as a separate image item on the shown face, and the
                // last one ends up selected.
                if (photos.size() > 0) {
                    for (int k = 0; k < photos.size(); k++) {
                        CardElement card = cardBuilder.createCard(context, 1, photos.get(k));
                        card.setDepth(side);
                        items.add(card);
                        selectedIndex = items.size() - 1;
                        if (side == 0) {
                            frontLayout.addView(card.getLayout());
                        } else {
                            backViewLayout.addView(card.getLayout());
                        }
                    }
                    refreshItemIds();
                    updateSelection(selectedIndex);
                    showToolPanel(1);
                }
                final ArrayList<String> datas = new ArrayList<>();
                String fullname = profiles.get(position).getFirstName() + " " + profiles.get(position).getLastName();
                // The name is built with a space between the parts, so it is never null or empty
                // and a name line is always added, even when both parts are blank.
                if (!(fullname == null || fullname.equals(""))) {
                    datas.add(fullname);
                }
                // The remaining lines follow in a fixed order: post, business title, address,
                // email, phone, website and description, each only when it is set and not empty.
                if (!(profiles.get(position).getPost() == null || profiles.get(position).getPost().equals(""))) {
                    datas.add(profiles.get(position).getPost());
                }
                if (!(profiles.get(position).getBusinessTitle() == null || profiles.get(position).getBusinessTitle().equals(""))) {
                    datas.add(profiles.get(position).getBusinessTitle());
                }
                if (!(profiles.get(position).getAddress() == null || profiles.get(position).getAddress().equals(""))) {
                    datas.add(profiles.get(position).getAddress());
                }
                if (!(profiles.get(position).getEmail() == null || profiles.get(position).getEmail().equals(""))) {
                    datas.add(profiles.get(position).getEmail());
                }
                if (!(profiles.get(position).getPhone() == null || profiles.get(position).getPhone().equals(""))) {
                    datas.add(profiles.get(position).getPhone());
                }
                if (!(profiles.get(position).getWebsite() == null || profiles.get(position).getWebsite().equals(""))) {
                    datas.add(profiles.get(position).getWebsite());
                }
                if (!(profiles.get(position).getBusinessDescription() == null || profiles.get(position).getBusinessDescription().equals(""))) {
                    datas.add(profiles.get(position).getBusinessDescription());
                }
                if (datas.size() > 0) {
                    for (int k = 0; k < datas.size(); k++) {
                        // Each line becomes its own text item on the shown face; the text is set
                        // on the model and its view so both agree.
                        CardElement card = cardBuilder.createCard(context, 0, null);
                        card.setDepth(side);
                        card.setText(datas.get(k));
                        items.add(card);
                        selectedIndex = items.size() - 1;
                        items.get(selectedIndex).setText(datas.get(k));
                        items.get(selectedIndex).getTextView().setText(datas.get(k));
                        if (side == 0) {
                            frontLayout.addView(card.getLayout());
                        } else {
                            backViewLayout.addView(card.getLayout());
                        }
                    }
                    refreshItemIds();
                    updateSelection(selectedIndex);
                    // With both images and lines, the image tools open first and the text tools
                    // replace them here, with the last text line selected.
                    showToolPanel(0);
                }
            }
        });
    }

}
