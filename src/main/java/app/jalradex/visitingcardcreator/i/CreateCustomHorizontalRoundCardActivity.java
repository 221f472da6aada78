/*
 * Lets the user build a two-sided card from text and image elements, style them with tool panels,
 * and render both sides into bitmaps for a save screen. Every element for both sides lives in
 * cardItems, and each element records its side. selectedIndex picks the element that panels,
 * dialogs and the text editor act on, and sideIndex picks the container that new elements join.
 * Tool panels are built the first time showPanel needs them and are then kept in fields. A single
 * color dialog is shared, and pickTarget decides where its color goes. onCreate sizes the card
 * area and binds views, initCard sets defaults and can restore a saved card, and onResume loads
 * the template catalogue from the network.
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
import android.os.Build;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppState;
import app.jalradex.visitingcardcreator.CardPreviews;
import app.jalradex.visitingcardcreator.R;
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
import app.jalradex.visitingcardcreator.emoji.CardTextView;
import app.jalradex.visitingcardcreator.emoji.CirclePanel;
import app.jalradex.visitingcardcreator.emoji.ColorPanel;
import app.jalradex.visitingcardcreator.emoji.CornerPanel;
import app.jalradex.visitingcardcreator.emoji.DrawPanel;
import app.jalradex.visitingcardcreator.emoji.ElementFactory;
import app.jalradex.visitingcardcreator.emoji.FramePanel;
import app.jalradex.visitingcardcreator.emoji.HeartPanel;
import app.jalradex.visitingcardcreator.emoji.IconPanel;
import app.jalradex.visitingcardcreator.emoji.ImagePanel;
import app.jalradex.visitingcardcreator.emoji.ImagePicker;
import app.jalradex.visitingcardcreator.emoji.LabelPanel;
import app.jalradex.visitingcardcreator.emoji.LinePanel;
import app.jalradex.visitingcardcreator.emoji.RibbonPanel;
import app.jalradex.visitingcardcreator.emoji.StarPanel;
import app.jalradex.visitingcardcreator.emoji.StickerPanel;
import app.jalradex.visitingcardcreator.emoji.SymbolPanel;
import app.jalradex.visitingcardcreator.emoji.TextFactory;
import app.jalradex.visitingcardcreator.emoji.TextStylePanel;
import app.jalradex.visitingcardcreator.emoji.ToolbarPanel;
import app.jalradex.visitingcardcreator.emoji.WavePanel;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.FrameSelectedAdapter;

import b.e81;
import b.i71;
import b.k71;
import b.kq;
import b.kt0;
import b.ot0;
import b.q61;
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
import common.ApiService;
import common.AppConfig;
import common.CardUtils;
import common.ItemAdapter;
import common.ProfileStore;
import common.SwipeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements ItemAdapter.Callback {
    /**
     * File name for the temporary photo. onCreate puts it in the external storage root when that
     * storage reports "mounted", otherwise in the app's files directory.
     */
    public static String TEMP_PHOTO_NAME = "temp_photo.jpg";
    /**
     * Catalogue from the last successful fetchTemplates response. Being static, it keeps its value
     * across instances of this activity within the same process.
     */
    public static List<CardCatList> cardCatList;
    /**
     * Templates of the category named "RoundedCard", filled while CategoryAdapter binds. Frame
     * clicks read it, and so does the color dialog when the back background color changes. It
     * stays null until a catalogue has been bound.
     */
    public static List<CategoryList> categoryList;
    /**
     * Shared file for picked or edited photos. onActivityResult decodes it for request codes 3 and
     * 4, and onEditImage passes it to imagePicker.openEditor.
     */
    File photoFile;
    ImagePicker imagePicker;
    SharedPreferences prefs;
    /**
     * Background state for both sides: type, color and image path. initCard replaces it when a
     * saved card is restored, and saveCard passes it to the renderer.
     */
    CardSettings cardSettings;
    /**
     * Result of CardUtils.restoreCard when a saved folder is opened. Its items and settings
     * replace cardItems and cardSettings.
     */
    CardData loadedCardData;
    // Card containers and tool layouts
    RelativeLayout addProfileLayout;
    RelativeLayout backButtonLayout;
    RelativeLayout backView;
    RelativeLayout centerLine;
    RelativeLayout editTextLayout;
    RelativeLayout frontView;
    RelativeLayout imageToolsLayout1;
    RelativeLayout imageToolsLayout2;
    RelativeLayout rootView;
    RelativeLayout saveCardLayout;
    RelativeLayout symbolListLayout;
    RelativeLayout templatesLayout1;
    ProfileStore profileStore;
    RelativeLayout templatesLayout2;
    Dialog colorDialog;
    RelativeLayout textToolsLayout1;
    AlertDialog.Builder profileDialog;
    RelativeLayout textToolsLayout2;
    // Dimensions
    DisplayMetrics displayMetrics;
    /**
     * Ratio of export width to on-screen card width, passed to CardRenderer so screen positions
     * map onto the export bitmap. For example, an 842 px card area and a CARD_WIDTH of 1684 give
     * 2.0.
     */
    float imageScale;
    EditText editText;
    TextView cancelUpdateText;
    TextView updateText;
    /**
     * Holds the card area width, 78% of the display width, rather than the full screen width.
     * Centering and previews use it.
     */
    int screenWidth;
    RelativeLayout bringToFrontLayout;
    /**
     * Card area height, 78% of the display height. onCenterVertical centers against it.
     */
    int screenHeight;
    RelativeLayout itemsLayout;
    RecyclerView itemsList;
    ImageView backIcon;
    ItemAdapter itemAdapter;
    ImageView backTemplateView;
    ImageView closeItemsIcon;
    ImageView frontTemplateView;
    private RelativeLayout loadingLayout;
    ElementFactory itemFactory;
    RelativeLayout backTab;
    Context appContext;
    RelativeLayout frontTab;
    View backIndicator;
    View frontIndicator;
    RelativeLayout loadingView;
    // Touch tracking
    int touchOffsetX;
    RecyclerView templatesList;
    /**
     * Vertical counterpart of touchOffsetX, taken from the top margin.
     */
    int touchOffsetY;
    FrameSelectedAdapter.Callback frameCallback;
    /**
     * Export bitmaps from the last saveCard: index 0 is the front and index 1 is the back.
     */
    ArrayList<Bitmap> bitmaps;
    CategoryAdapter categoryAdapter;
    ArrayList<CardProfile> profiles;
    private ot0 exitDialog;
    // All elements across both sides
    ArrayList<CardElement> cardItems = new ArrayList<>();
    /**
     * Set to 0 by showPanel and by the save button, and to 1 by handleBack before the exit dialog
     * opens.
     */
    int mode = 0;
    // Target of the color dialog: 0 card background, 1 text, 2 stroke, 3 shadow, 4 image tint
    int pickTarget = 0;
    /**
     * An empty value means a new card. A value from the "folder" intent extra makes initCard load
     * that folder's carddata.json.
     */
    String folderName = "";
    // 0 = front side, 1 = back side
    int sideIndex = 0;
    /**
     * Built during field initialization, before onCreate runs. Each holder's touch listener feeds
     * it events, so a double tap on an element reaches onDoubleTap.
     */
    GestureDetector gestureDetector = new GestureDetector(appContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap on a text item opens the inline editor
            if (cardItems.get(selectedIndex).getType() == 0) {
                // The placeholder text is cleared rather than shown, so the user starts typing
                // into an empty field. Any other text is loaded for editing.
                if (cardItems.get(selectedIndex).getText().equals(appContext.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(cardItems.get(selectedIndex).getText());
                }
                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is forced open right after focus is requested, so the user can type
                // at once. UpdateTextClickListener later writes the result back to the element.
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
            return super.onDoubleTap(e);
        }
    });
    /**
     * Index into cardItems of the element being edited. Touch, every add path and reordering set
     * it, and confirmDeleteItem sets it to -1.
     */
    int selectedIndex = 0;

    // Tool panels (added dynamically)
    ImagePanel imagePanel = null; DrawPanel photoPanel = null;
    IconPanel iconPanel = null; CirclePanel circlePanel = null; StarPanel starPanel = null; ArrowPanel arrowPanel = null;
    HeartPanel heartPanel = null; LinePanel linePanel = null; CornerPanel cornerPanel = null; WavePanel wavePanel = null;
    BorderPanel borderPanel = null; StickerPanel stickerPanel = null; SymbolPanel symbolPanel = null; BadgePanel badgePanel = null;
    RibbonPanel ribbonPanel = null; FramePanel framePanel = null;
    LabelPanel labelPanel = null; BannerPanel bannerPanel = null; BubblePanel bubblePanel = null;
    TextStylePanel textStylePanel = null; ColorPanel colorPanel = null;

    /**
     * Fills the layer list opened by the bring-to-front button. The first call creates the adapter
     * and attaches one ItemTouchHelper, driven by SwipeCallback, to both the adapter and the list.
     * Later calls only push the current list and selection, so no second helper is attached.
     */
    private void setupItemList() {
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        if (itemAdapter == null) {
            itemAdapter = new ItemAdapter(this, cardItems, selectedIndex, this);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeCallback(itemAdapter));
            itemAdapter.attachTouchHelper(itemTouchHelper);
            itemsList.setAdapter(itemAdapter);
            itemTouchHelper.attachToRecyclerView(itemsList);
        } else {
            // The list is passed again because initCard can replace the cardItems object with a
            // new ArrayList.
            itemAdapter.setItems(cardItems);
            itemAdapter.setSelected(selectedIndex);
        }
    }

    // Fetch template list from server
    private void fetchTemplates() {
        z71.b restApi = new z71.b();
        restApi.b("https://cards.example/android_stuff/business_card_maker/");
        restApi.a(e81.f());
        restApi.d().b(ApiService.class).newCall().nn(new k71<Model>() {
            @Override
            public void a(i71<Model> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(CreateCustomHorizontalRoundCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }

            @Override
            public void b(i71<Model> call, y71<Model> response) {
                loadingView.setVisibility(View.GONE);
                // A response with no body only hides the spinner, and the current template list
                // stays as it is.
                if (response.a() == null) {
                    return;
                }
                // The catalogue is stored in the static field before the adapter is built, because
                // CategoryAdapter's binding reads cardCatList directly.
                cardCatList = response.a().getSuit();
                // Span count 1 with orientation 1, which is RecyclerView.VERTICAL, not reversed:
                // one category per row, stacked top to bottom.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(CreateCustomHorizontalRoundCardActivity.this, 1, 1, false);
                categoryAdapter = new CategoryAdapter(cardCatList);
                templatesList.setLayoutManager(gridLayoutManager);
                templatesList.setItemAnimator(new DefaultItemAnimator());
                templatesList.setAdapter(categoryAdapter);
            }
        });
    }

    // Show/hide front and back sides
    private void showBackSide() {
        sideIndex = 1;
        frontTemplateView.setVisibility(View.GONE);
        backTemplateView.setVisibility(View.VISIBLE);
        frontView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the front side current, mirroring showBackSide.
     */
    private void showFrontSide() {
        sideIndex = 0;
        frontTemplateView.setVisibility(View.VISIBLE);
        backTemplateView.setVisibility(View.GONE);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
    }

    // UI: selection/highlight
    public void highlightItem(int index) {
        for (int i = 0; i < cardItems.size(); i++) {
            RelativeLayout holder = cardItems.get(i).getHolder();
            if (i == index) {
                holder.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                holder.setBackgroundColor(0x00000000);
            }
            cardItems.get(i).getHolder().setX(cardItems.get(i).getPosX());
            cardItems.get(i).getHolder().setY(cardItems.get(i).getPosY());
            if (cardItems.get(i).isVisible()) {
                cardItems.get(i).getHolder().setVisibility(View.VISIBLE);
            } else {
                cardItems.get(i).getHolder().setVisibility(View.GONE);
            }
        }
        frontView.invalidate();
        backView.invalidate();
    }

    // Rendering / export
    public void saveCard() {
        bitmaps = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            Bitmap profileBitmap = Bitmap.createBitmap(AppConfig.CARD_WIDTH, AppConfig.CARD_HEIGHT, Bitmap.Config.ARGB_8888);
            CardRenderer renderer = new CardRenderer(appContext, imageScale, cardItems, cardSettings, side);
            Canvas canvas = new Canvas(profileBitmap);
            renderer.draw(canvas);
            bitmaps.add(profileBitmap);
        }
        // The loop above always adds two bitmaps, so this branch runs on every save.
        if (bitmaps.size() > 0) {
            CardBitmaps cardBitmaps = new CardBitmaps();
            cardBitmaps.setBitmaps(bitmaps);
            // Three objects go to q61.b().n in this order: the bitmap holder, the integer 1, and
            // the card data with items and settings.
            q61.b().n(cardBitmaps);
            q61.b().n(1);

            CardData saveData = new CardData();
            saveData.setItems(cardItems);
            saveData.setSettings(cardSettings);
            q61.b().n(saveData);

            Intent intent;
            // When ads are enabled and one is loaded, navigation waits for onAdDismissed, and the
            // return stops a second start. Without a loaded ad, or with ads disabled, the save
            // screen opens at once.
            if (AppState.adsEnabled) {
                if (AdManager.getInstance().isAdLoaded(this)) {
                    AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdDismissed() {
                            // AppState.adTimer is restarted before the save screen opens, once the
                            // ad has been closed.
                            AppState.adTimer.start();
                            startActivity(new Intent(CreateCustomHorizontalRoundCardActivity.this, SaveHoriRoundActivity.class));
                        }
                    });
                    return;
                }
                intent = new Intent(CreateCustomHorizontalRoundCardActivity.this, SaveHoriRoundActivity.class);
            } else {
                intent = new Intent(CreateCustomHorizontalRoundCardActivity.this, SaveHoriRoundActivity.class);
            }
            startActivity(intent);
        }
    }

    /**
     * Puts an edited bitmap on the selected image element and resets its box to a square the width
     * of the bitmap. For example, a 400x300 bitmap gets size 400 and ratios 1, so the view becomes
     * 400x400 with image_margin on every side.
     */
    public void setItemBitmap(Bitmap bitmap) {
        cardItems.get(selectedIndex).setBitmap(bitmap);
        cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        cardItems.get(selectedIndex).setSize(bitmap.getWidth());
        cardItems.get(selectedIndex).setHeightRatio(1f);
        cardItems.get(selectedIndex).setWidthRatio(1f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getWidthRatio() * cardItems.get(selectedIndex).getSize()),
                Math.round(cardItems.get(selectedIndex).getHeightRatio() * cardItems.get(selectedIndex).getSize()));
        params.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin),
                (int) appContext.getResources().getDimension(R.dimen.image_margin));
        cardItems.get(selectedIndex).getImageView().setLayoutParams(params);
        cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        // Needs imagePanel to exist already. showImageTools creates it the first time showPanel(1)
        // runs.
        imagePanel.bindItem(cardItems.get(selectedIndex));
    }

    // Panel display logic (show/hide tool panels)
    public void showPanel(int which) {
        mode = 0;
        switch (which) {
            case 0:
                backIcon.setImageResource(R.drawable.ic_close);
                // First use: showTextStyleTools builds both text panels and makes their layouts
                // visible, so the rebinding below is skipped through the return.
                if (textStylePanel == null && colorPanel == null) {
                    showTextStyleTools();
                    imageToolsLayout1.setVisibility(View.GONE);
                    imageToolsLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                    return;
                }
                // Later uses only rebind the existing style panel to the newly selected element
                // and show the text layouts.
                textStylePanel.bindItem(cardItems.get(selectedIndex));
                textToolsLayout1.setVisibility(View.VISIBLE);
                textToolsLayout2.setVisibility(View.VISIBLE);
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                symbolListLayout.setVisibility(View.GONE);
                break;

            case 1:
                backIcon.setImageResource(R.drawable.ic_close);
                // First use of image tools: both image panels are built and bound inside
                // showImageTools.
                if (imagePanel == null && photoPanel == null) {
                    showImageTools();
                    textToolsLayout1.setVisibility(View.GONE);
                    textToolsLayout2.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                    return;
                }
                imagePanel.bindItem(cardItems.get(selectedIndex));
                imageToolsLayout1.setVisibility(View.VISIBLE);
                imageToolsLayout2.setVisibility(View.VISIBLE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                symbolListLayout.setVisibility(View.GONE);
                break;

            case 2:
                // With iconPanel null, showIconPanel rebuilds the icon gallery inside
                // symbolListLayout. Otherwise the existing gallery is shown again.
                if (iconPanel == null) {
                    showIconPanel();
                } else {
                    symbolListLayout.setVisibility(View.VISIBLE);
                }
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            // The layer list is refreshed first, so the circle gallery opens over an up-to-date
            // list.
            case 3:
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
                if (circlePanel == null) {
                    showCirclePanel();
                    imageToolsLayout1.setVisibility(View.GONE);
                    imageToolsLayout2.setVisibility(View.GONE);
                    textToolsLayout1.setVisibility(View.GONE);
                    textToolsLayout2.setVisibility(View.GONE);
                }
                // These two lines run on both paths, so the image tool layouts end up visible even
                // right after they were hidden above.
                imageToolsLayout1.setVisibility(View.VISIBLE);
                imageToolsLayout2.setVisibility(View.VISIBLE);
                break;

            case 4:
                // Cases 4 to 18 share one pattern: if the gallery's field is set, the call returns
                // without changing any layout. Otherwise the gallery is built and the text and
                // image tool layouts are hidden.
                if (starPanel != null) {
                    return;
                }
                showStarPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 5:
                if (arrowPanel != null) {
                    return;
                }
                showArrowPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 6:
                if (heartPanel != null) {
                    return;
                }
                showHeartPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 7:
                if (linePanel != null) {
                    return;
                }
                showLinePanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 8:
                if (cornerPanel != null) {
                    return;
                }
                showCornerPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 9:
                if (wavePanel != null) {
                    return;
                }
                showWavePanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 10:
                if (borderPanel != null) {
                    return;
                }
                showBorderPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 11:
                if (stickerPanel != null) {
                    return;
                }
                showStickerPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 12:
                if (symbolPanel != null) {
                    return;
                }
                showSymbolPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 13:
                if (badgePanel != null) {
                    return;
                }
                showBadgePanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 14:
                if (ribbonPanel != null) {
                    return;
                }
                showRibbonPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 15:
                if (framePanel != null) {
                    return;
                }
                showFramePanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 16:
                if (labelPanel != null) {
                    return;
                }
                showLabelPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 17:
                if (bannerPanel != null) {
                    return;
                }
                showBannerPanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            case 18:
                if (bubblePanel != null) {
                    return;
                }
                showBubblePanel();
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                break;

            default:
                // The back icon returns to the arrow, marking that no tool panel is open, which
                // matches what handleBack checks.
                backIcon.setImageResource(R.drawable.ic_arrow_back2);
                textToolsLayout1.setVisibility(View.GONE);
                textToolsLayout2.setVisibility(View.GONE);
                imageToolsLayout1.setVisibility(View.GONE);
                imageToolsLayout2.setVisibility(View.GONE);
                symbolListLayout.setVisibility(View.GONE);
                // Clears every highlight, since no element has index -1.
                highlightItem(-1);
                break;
        }
    }

    @SuppressLint("WrongConstant")
    public void showImageTools() {
        imagePanel = new ImagePanel(appContext, null) {
            @Override
            public void onCenterHorizontal() {
                // Measuring with at most the card width and an unspecified height gives the
                // holder's natural size before layout. posX is then half the card width minus half
                // that width, for example 842/2 - 200/2 = 321.
                cardItems.get(selectedIndex).getHolder().measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardItems.get(selectedIndex).setPosX(screenWidth / 2 - cardItems.get(selectedIndex).getHolder().getMeasuredWidth() / 2);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onCenterVertical() {
                // The width spec is again capped at the card width. Only the measured height feeds
                // the vertical center, with screenHeight/2 as the midline.
                cardItems.get(selectedIndex).getHolder().measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardItems.get(selectedIndex).setPosY(screenHeight / 2 - cardItems.get(selectedIndex).getHolder().getMeasuredHeight() / 2);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onEditImage() {
                // The current bitmap is handed to q61.b().n before the editor opens, and photoFile
                // is passed to the editor.
                ElementSavedEvent pickEvent = new ElementSavedEvent();
                pickEvent.setBitmap(cardItems.get(selectedIndex).getBitmap());
                q61.b().n(pickEvent);
                imagePicker.openEditor(photoFile);
            }

            @Override
            public void onShrink() {
                // Shrinking is allowed only from size 6 upward, so the size after subtracting 5
                // stays at least 1. The new layout is the ratio-scaled size minus 5 px; for
                // example, size 100 with ratios 1 gives 95x95.
                if (cardItems.get(selectedIndex).getSize() >= 6) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getWidthRatio() * cardItems.get(selectedIndex).getSize()) - 5,
                            Math.round(cardItems.get(selectedIndex).getHeightRatio() * cardItems.get(selectedIndex).getSize()) - 5);
                    params.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin),
                            (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    cardItems.get(selectedIndex).getImageView().setLayoutParams(params);
                    cardItems.get(selectedIndex).setSize(cardItems.get(selectedIndex).getSize() - 5);
                    imagePanel.bindItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void onImageChanged(Bitmap image) {
                cardItems.get(selectedIndex).setBitmap(image);
                cardItems.get(selectedIndex).getImageView().setImageBitmap(image);
                imagePanel.bindImage(cardItems.get(selectedIndex));
            }

            @Override
            public void onEnlarge() {
                // Growing is allowed up to size 595, so one more step of 5 reaches at most 600.
                if (cardItems.get(selectedIndex).getSize() <= 595) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getWidthRatio() * cardItems.get(selectedIndex).getSize()) + 5,
                            Math.round(cardItems.get(selectedIndex).getHeightRatio() * cardItems.get(selectedIndex).getSize()) + 5);
                    params.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin),
                            (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    cardItems.get(selectedIndex).getImageView().setLayoutParams(params);
                    cardItems.get(selectedIndex).setSize(cardItems.get(selectedIndex).getSize() + 5);
                    imagePanel.bindItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void onMoveDown() {
                // Y grows downward on screen, so moving down adds 5 px. The stored position and
                // the holder move together.
                cardItems.get(selectedIndex).setPosY(cardItems.get(selectedIndex).getPosY() + 5f);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onMoveLeft() {
                cardItems.get(selectedIndex).setPosX(cardItems.get(selectedIndex).getPosX() - 5f);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveRight() {
                cardItems.get(selectedIndex).setPosX(cardItems.get(selectedIndex).getPosX() + 5f);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveUp() {
                cardItems.get(selectedIndex).setPosY(cardItems.get(selectedIndex).getPosY() - 5f);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onOpacityChanged(int value) {
                // The value is stored as a percentage and applied as alpha from 0 to 1, so 50
                // gives 0.5.
                cardItems.get(selectedIndex).setOpacity(value);
                cardItems.get(selectedIndex).getImageView().setAlpha(value / 100f);
            }

            @Override
            public void onDelete() {
                confirmDeleteItem();
            }

            @Override
            public void onImageReplaced(Bitmap bitmap) {
                // The width and height ratios are saved before the bitmap changes and put back
                // afterwards, so a replaced image keeps its previous box.
                float imageWidth = cardItems.get(selectedIndex).getWidthRatio();
                float imageHeight = cardItems.get(selectedIndex).getHeightRatio();
                cardItems.get(selectedIndex).setBitmap(bitmap);
                cardItems.get(selectedIndex).setHeightRatio(imageHeight);
                cardItems.get(selectedIndex).setWidthRatio(imageWidth);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getWidthRatio() * cardItems.get(selectedIndex).getSize()),
                        Math.round(cardItems.get(selectedIndex).getHeightRatio() * cardItems.get(selectedIndex).getSize()));
                params.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin),
                        (int) appContext.getResources().getDimension(R.dimen.image_margin));
                cardItems.get(selectedIndex).getImageView().setLayoutParams(params);
                cardItems.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imagePanel.bindImage(cardItems.get(selectedIndex));
            }

            @Override
            public void onRotationChanged(int angle) {
                // The rotation is applied to the whole holder and stored as the element's angle.
                float rotation = angle;
                cardItems.get(selectedIndex).getHolder().setRotation(rotation);
                cardItems.get(selectedIndex).setRotationAngle(rotation);
            }

            @Override
            public void onSizeChanged(int width) {
                // The slider value becomes the new base size. The layout is ratio times size, so a
                // width ratio of 1.5 with 200 gives 300 px.
                float scale = width;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardItems.get(selectedIndex).getWidthRatio() * scale),
                        Math.round(cardItems.get(selectedIndex).getHeightRatio() * scale));
                params.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin),
                        (int) appContext.getResources().getDimension(R.dimen.image_margin));
                cardItems.get(selectedIndex).getImageView().setLayoutParams(params);
                cardItems.get(selectedIndex).setSize(width);
            }
        };
        imageToolsLayout1.addView(imagePanel);

        photoPanel = new DrawPanel(appContext, null) {
            @Override
            public void onPickColor() {
                // Target 4 makes the shared color dialog tint the selected image.
                pickTarget = 4;
                colorDialog.show();
            }

            @Override
            public void onImageAdded(Bitmap image) {
                // Adds a type 1, image, element to the current side. The steps run in order:
                // append, select the last index, attach the holder to the visible container,
                // re-run refreshItemTouchListeners so every tag matches its list position, then
                // highlight and open the image tools.
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(1);
            }
        };
        imageToolsLayout2.addView(photoPanel);
        imageToolsLayout1.setVisibility(View.VISIBLE);
        imageToolsLayout2.setVisibility(View.VISIBLE);
        imagePanel.bindItem(cardItems.get(selectedIndex));
    }

    /**
     * Each gallery method clears symbolListLayout and puts a fresh gallery view in it. A chosen
     * bitmap becomes a new image element on the current side. This gallery then calls
     * showPanel(1), which opens the image tools for the new element.
     */
    public void showIconPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new IconPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(1);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Border gallery. After adding the chosen bitmap as an image element, it calls showPanel with
     * its own gallery number, 10.
     */
    public void showBorderPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new BorderPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(10);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sticker gallery, reported to showPanel as 11. It uses the same add-select-attach-reindex
     * order as every other gallery.
     */
    public void showStickerPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new StickerPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(11);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Symbol gallery, reported to showPanel as 12 after the new element is selected and
     * highlighted.
     */
    public void showSymbolPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new SymbolPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(12);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Badge gallery, reported to showPanel as 13.
     */
    public void showBadgePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new BadgePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(13);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ribbon gallery, reported to showPanel as 14.
     */
    public void showRibbonPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new RibbonPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(14);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Frame gallery, reported to showPanel as 15. Frames are added as ordinary image elements,
     * like every other gallery pick.
     */
    public void showFramePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new FramePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(15);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Label gallery, reported to showPanel as 16.
     */
    public void showLabelPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new LabelPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(16);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Banner gallery, reported to showPanel as 17.
     */
    public void showBannerPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new BannerPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(17);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bubble gallery, reported to showPanel as 18.
     */
    public void showBubblePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new BubblePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(18);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Circle gallery, reported to showPanel as 3. That case refreshes the layer list and shows the
     * image tool layouts.
     */
    public void showCirclePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new CirclePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(3);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Star gallery, reported to showPanel as 4.
     */
    public void showStarPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new StarPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(4);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Arrow gallery, reported to showPanel as 5.
     */
    public void showArrowPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new ArrowPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(5);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Heart gallery, reported to showPanel as 6.
     */
    public void showHeartPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new HeartPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(6);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Line gallery, reported to showPanel as 7.
     */
    public void showLinePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new LinePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(7);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Corner gallery, reported to showPanel as 8.
     */
    public void showCornerPanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new CornerPanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(8);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wave gallery, reported to showPanel as 9.
     */
    public void showWavePanel() {
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(new WavePanel(appContext, null) {
            @Override
            public void onItemSelected(Bitmap image) {
                CardElement cardItem = itemFactory.create(appContext, 1, image);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(9);
            }
        });
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two toolbar rows. The first row maps each gallery button to its showPanel number
     * and can add text or an image or switch sides. The second row sets the side's background from
     * a color or a picked image.
     */
    public void setupToolbars() {
        templatesLayout1.addView(new ToolbarPanel(appContext, null) {
            @Override
            public void onAddImage() {
                // pickImage receives 2. onActivityResult's branch for request code 2 turns a
                // picked image into a new element, scaled down to 600 px at most.
                imagePicker.pickImage(2);
            }

            @Override
            public void onShowIcons() {
                showPanel(2);
            }

            @Override
            public void onShowStickers() {
                showPanel(11);
            }

            @Override
            public void onShowSymbols() {
                showPanel(12);
            }

            @Override
            public void onShowBadges() {
                showPanel(13);
            }

            @Override
            public void onShowRibbons() {
                showPanel(14);
            }

            @Override
            public void onShowFrames() {
                showPanel(15);
            }

            @Override
            public void onShowLabels() {
                showPanel(16);
            }

            @Override
            public void onShowBanners() {
                showPanel(17);
            }

            @Override
            public void onShowBubbles() {
                showPanel(18);
            }

            @Override
            public void onShowCircles() {
                showPanel(3);
            }

            @Override
            public void onShowStars() {
                showPanel(4);
            }

            @Override
            public void onShowArrows() {
                showPanel(5);
            }

            @Override
            public void onShowHearts() {
                showPanel(6);
            }

            @Override
            public void onShowLines() {
                showPanel(7);
            }

            @Override
            public void onShowCorners() {
                showPanel(8);
            }

            @Override
            public void onShowWaves() {
                showPanel(9);
            }

            @Override
            public void onShowBorders() {
                showPanel(10);
            }

            @Override
            public void onAddText() {
                // A type 0, text, element is created with no bitmap, then added and selected like
                // image elements, after which the text tools open.
                CardElement cardItem = itemFactory.create(appContext, 0, null);
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(0);
            }

            @Override
            public void onShowBack() {
                // Does the same as showBackSide but leaves the front and back tab indicators as
                // they are.
                sideIndex = 1;
                frontTemplateView.setVisibility(View.GONE);
                backTemplateView.setVisibility(View.VISIBLE);
                frontView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowFront() {
                // Does the same as showFrontSide, again leaving the tab indicators as they are.
                sideIndex = 0;
                frontTemplateView.setVisibility(View.VISIBLE);
                backTemplateView.setVisibility(View.GONE);
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.GONE);
            }
        });
        templatesLayout2.addView(new TemplatePanel(appContext, null) {
            @Override
            public void onPickColor() {
                // Target 0 sends the chosen color to the current side's background.
                pickTarget = 0;
                colorDialog.show();
            }

            @Override
            public void onPickImage() {
                // pickImage receives 1. onActivityResult's branch for request code 1 passes the
                // picked bitmap on to q61.b().n.
                imagePicker.pickImage(1);
            }
        });
    }

    /**
     * Builds the text style panel and the color and font panel and adds them to the two text tool
     * layouts. As with the image tools, every callback edits whatever element is selected when it
     * fires.
     */
    public void showTextStyleTools() {
        textStylePanel = new TextStylePanel(appContext, null) {
            @Override
            public void onShadowToggled(boolean enabled) {
                // The flag is always stored. When shadow is turned on, the element's stored width
                // and color are copied onto the view, so turning it back on restores the earlier
                // shadow.
                cardItems.get(selectedIndex).setShadowEnabled(enabled);
                if (enabled) {
                    cardItems.get(selectedIndex).getTextView().setShadow(enabled);
                    cardItems.get(selectedIndex).getTextView().setShadowWidth((int) cardItems.get(selectedIndex).getShadowWidth());
                    cardItems.get(selectedIndex).getTextView().setShadowColor(cardItems.get(selectedIndex).getShadowColor());
                } else {
                    cardItems.get(selectedIndex).getTextView().setShadow(false);
                }
                cardItems.get(selectedIndex).getTextView().invalidate();
                textStylePanel.bindItem(cardItems.get(selectedIndex));
            }

            @Override
            public void onStrokeToggled(boolean enabled) {
                // Like the shadow toggle: when stroke is turned on, the stored color and width are
                // applied before the stroke flag, and turning it off only clears the flag.
                cardItems.get(selectedIndex).setStrokeEnabled(enabled);
                CardTextView textView = cardItems.get(selectedIndex).getTextView();
                if (enabled) {
                    textView.setStrokeColor(cardItems.get(selectedIndex).getStrokeColor());
                    cardItems.get(selectedIndex).getTextView().setStrokeWidth(cardItems.get(selectedIndex).getStrokeWidth());
                    textView = cardItems.get(selectedIndex).getTextView();
                }
                textView.setStroke(enabled);
                cardItems.get(selectedIndex).getTextView().invalidate();
                textStylePanel.bindItem(cardItems.get(selectedIndex));
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onCenterHorizontal() {
                cardItems.get(selectedIndex).getHolder().measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardItems.get(selectedIndex).setPosX(screenWidth / 2 - cardItems.get(selectedIndex).getHolder().getMeasuredWidth() / 2);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onCenterVertical() {
                cardItems.get(selectedIndex).getHolder().measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardItems.get(selectedIndex).setPosY(screenHeight / 2 - cardItems.get(selectedIndex).getHolder().getMeasuredHeight() / 2);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onGravityChanged(int gravity) {
                // The gravity is stored on the element and applied to its text view.
                cardItems.get(selectedIndex).setTextGravity(gravity);
                cardItems.get(selectedIndex).getTextView().setGravity(gravity);
            }

            @Override
            public void onDuplicate() {
                // TextFactory makes the copy. The copy is placed on the current side and becomes
                // the selection, and showPanel receives the copy's type, so the matching tools
                // open.
                TextFactory textFactory = new TextFactory();
                CardElement cardItem = textFactory.duplicate(appContext, cardItems.get(selectedIndex));
                cardItem.setSide(sideIndex);
                cardItems.add(cardItem);
                selectedIndex = cardItems.size() - 1;
                RelativeLayout parent = (sideIndex == 0) ? frontView : backView;
                parent.addView(cardItem.getHolder());
                refreshItemTouchListeners();
                highlightItem(selectedIndex);
                showPanel(cardItem.getType());
            }

            @Override
            public void onEditText() {
                // Opens the same inline editor as a double tap, clearing the placeholder text
                // first.
                if (cardItems.get(selectedIndex).getText().equals(appContext.getResources().getString(R.string.str_default_text))) {
                    editText.setText("");
                } else {
                    editText.setText(cardItems.get(selectedIndex).getText());
                }
                editTextLayout.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) CreateCustomHorizontalRoundCardActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void onMoveDown() {
                // Moves 5 px per press, the same step as the image panel.
                cardItems.get(selectedIndex).setPosY(cardItems.get(selectedIndex).getPosY() + 5f);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onMoveLeft() {
                cardItems.get(selectedIndex).setPosX(cardItems.get(selectedIndex).getPosX() - 5f);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveRight() {
                cardItems.get(selectedIndex).setPosX(cardItems.get(selectedIndex).getPosX() + 5f);
                cardItems.get(selectedIndex).getHolder().setX(cardItems.get(selectedIndex).getPosX());
            }

            @Override
            public void onMoveUp() {
                cardItems.get(selectedIndex).setPosY(cardItems.get(selectedIndex).getPosY() - 5f);
                cardItems.get(selectedIndex).getHolder().setY(cardItems.get(selectedIndex).getPosY());
            }

            @Override
            public void onOpacityChanged(int value) {
                cardItems.get(selectedIndex).setOpacity(value);
                // The percentage becomes alpha, so 100 is fully opaque.
                cardItems.get(selectedIndex).getTextView().setAlpha(value / 100f);
            }

            @Override
            public void onDelete() {
                confirmDeleteItem();
            }

            @Override
            public void onRotationChanged(int angle) {
                float rotation = angle;
                cardItems.get(selectedIndex).getHolder().setRotation(rotation);
                cardItems.get(selectedIndex).setRotationAngle(rotation);
            }

            @Override
            public void onPickShadowColor() {
                // Target 3 makes the shared color dialog set the shadow color.
                pickTarget = 3;
                colorDialog.show();
            }

            @Override
            public void onShadowWidthChanged(int width) {
                // The shadow width, and the X and Y offsets below, are stored on the element and
                // applied to its view, and invalidate() redraws it at once.
                cardItems.get(selectedIndex).setShadowWidth(width);
                cardItems.get(selectedIndex).getTextView().setShadowWidth(width);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowXChanged(int offset) {
                cardItems.get(selectedIndex).setShadowX(offset);
                cardItems.get(selectedIndex).getTextView().setShadowX(offset);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowYChanged(int offset) {
                cardItems.get(selectedIndex).setShadowY(offset);
                cardItems.get(selectedIndex).getTextView().setShadowY(offset);
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onPickStrokeColor() {
                // Target 2 makes the shared color dialog set the stroke color.
                pickTarget = 2;
                colorDialog.show();
            }

            @Override
            public void onStrokeWidthChanged(int width) {
                // The view gets the width back from the element, so model and view hold the same
                // value.
                cardItems.get(selectedIndex).setStrokeWidth(width);
                cardItems.get(selectedIndex).getTextView().setStrokeWidth(cardItems.get(selectedIndex).getStrokeWidth());
                cardItems.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onTextSizeChanged(int size) {
                // TextView.setTextSize(float) reads the value as scaled pixels (sp).
                cardItems.get(selectedIndex).setTextSize(size);
                TextView view = cardItems.get(selectedIndex).getTextView();
                view.setTextSize(cardItems.get(selectedIndex).getTextSize());
            }

            @Override
            public void onDecreaseTextSize() {
                // Text size moves one step at a time within 4 to 200. At 5 a decrease gives 4, and
                // at 4 nothing changes.
                if (cardItems.get(selectedIndex).getTextSize() > 4) {
                    cardItems.get(selectedIndex).setTextSize(cardItems.get(selectedIndex).getTextSize() - 1);
                    TextView view = cardItems.get(selectedIndex).getTextView();
                    view.setTextSize(cardItems.get(selectedIndex).getTextSize());
                    textStylePanel.bindItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void onIncreaseTextSize() {
                // Increases stop at 200, so the largest size reached is 200.
                if (cardItems.get(selectedIndex).getTextSize() < 200) {
                    cardItems.get(selectedIndex).setTextSize(cardItems.get(selectedIndex).getTextSize() + 1);
                    TextView view = cardItems.get(selectedIndex).getTextView();
                    view.setTextSize(cardItems.get(selectedIndex).getTextSize());
                    textStylePanel.bindItem(cardItems.get(selectedIndex));
                }
            }

            @Override
            public void onToggleUnderline() {
                TextView view;
                int flags;
                // Only UNDERLINE_TEXT_FLAG is toggled. AND with its complement clears it, OR sets
                // it, and all other paint flags keep their values.
                if (cardItems.get(selectedIndex).isUnderlined()) {
                    cardItems.get(selectedIndex).setUnderlined(false);
                    view = cardItems.get(selectedIndex).getTextView();
                    flags = cardItems.get(selectedIndex).getTextView().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG;
                } else {
                    cardItems.get(selectedIndex).setUnderlined(true);
                    view = cardItems.get(selectedIndex).getTextView();
                    flags = cardItems.get(selectedIndex).getTextView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
                }
                view.setPaintFlags(flags);
            }
        };
        textToolsLayout1.addView(textStylePanel);
        textToolsLayout1.setVisibility(View.VISIBLE);

        // The second text panel sets color and font.
        colorPanel = new ColorPanel(appContext, null) {
            @Override
            public void onTextColorSelected(int color) {
                cardItems.get(selectedIndex).setTextColor(color);
                cardItems.get(selectedIndex).getTextView().setTextColor(color);
            }

            @Override
            public void onPickTextColor() {
                // Target 1 makes the shared color dialog set the text color.
                pickTarget = 1;
                colorDialog.show();
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFontSelected(int index) {
                Typeface typeface;
                // Font index 0 is the default typeface and 1 is default bold. Any other index
                // loads "fonts/" plus AppConfig.FONTS[index] from assets, so the index must be
                // inside that array. Typeface.createFromAsset throws when the asset is absent.
                if (index == 0) {
                    typeface = Typeface.DEFAULT;
                } else if (index == 1) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/" + AppConfig.FONTS[index]);
                }
                cardItems.get(selectedIndex).setTypeface(typeface);
                cardItems.get(selectedIndex).setFontIndex(index);
                cardItems.get(selectedIndex).getTextView().setTypeface(typeface);
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
            }
        };
        textToolsLayout2.addView(colorPanel);
        textToolsLayout2.setVisibility(View.VISIBLE);
        // Binding here fills the new style panel with the selected element's values.
        textStylePanel.bindItem(cardItems.get(selectedIndex));
    }

    // Re-index all items and attach drag/select handling to each
    public void refreshItemTouchListeners() {
        for (int i = 0; i < cardItems.size(); i++) {
            cardItems.get(i).setIndex(i);
            cardItems.get(i).getHolder().setId(i);
            cardItems.get(i).getHolder().setTag(Integer.valueOf(i));
            cardItems.get(i).getHolder().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The gesture detector sees every event first, so a double tap can open the
                    // text editor before selection and panel handling run.
                    gestureDetector.onTouchEvent(event);
                    // The tag stores the list position as an Integer, and the touched element
                    // becomes the selection on every event, not only on ACTION_DOWN.
                    selectedIndex = Integer.parseInt(view.getTag().toString());
                    showPanel(cardItems.get(selectedIndex).getType());
                    // While a finger is down, the center guide shows and the profile and
                    // bring-to-front buttons hide. ACTION_UP reverses this.
                    centerLine.setVisibility(View.VISIBLE);
                    addProfileLayout.setVisibility(View.GONE);
                    bringToFrontLayout.setVisibility(View.GONE);
                    cardItems.get(selectedIndex).getHolder().setBackgroundResource(R.drawable.viewbg_normal);
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // Masking with ACTION_MASK drops the pointer index bits, so multi-touch events
                    // still compare equal to DOWN, UP and MOVE.
                    int action = event.getAction() & MotionEvent.ACTION_MASK;
                    if (action == MotionEvent.ACTION_DOWN) {
                        highlightItem(selectedIndex);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // For example, a touch at rawX 500 on a holder whose left margin is 120
                        // stores an offset of 380. A move to 560 then sets the margin to 180.
                        touchOffsetX = rawX - layoutParams.leftMargin;
                        touchOffsetY = rawY - layoutParams.topMargin;
                    } else if (action == MotionEvent.ACTION_UP) {
                        centerLine.setVisibility(View.GONE);
                        bringToFrontLayout.setVisibility(View.VISIBLE);
                        addProfileLayout.setVisibility(View.VISIBLE);
                        // On release, the holder's current x and y are stored as posX and posY.
                        // highlightItem and rendering then place the element where it was dropped.
                        cardItems.get(selectedIndex).setPosX(cardItems.get(selectedIndex).getHolder().getX());
                        cardItems.get(selectedIndex).setPosY(cardItems.get(selectedIndex).getHolder().getY());
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // The right and bottom margins are set from resource dimensions on every
                        // move, along with the new left and top margins.
                        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                        layoutParams.leftMargin = rawX - touchOffsetX;
                        layoutParams.topMargin = rawY - touchOffsetY;
                        cardItems.get(selectedIndex).getHolder().setLayoutParams(layoutParams);
                    }
                    frontView.invalidate();
                    backView.invalidate();
                    // Returning true consumes every event, so this holder keeps receiving the MOVE
                    // and UP events of the same gesture.
                    return true;
                }
            });
        }
    }

    // Dialog that fills the card with a saved profile's images and texts
    public void setupProfileDialog() {
        profileDialog = new AlertDialog.Builder(appContext);
        profileDialog.p("Select Profile");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(appContext, R.layout.item_customcard_profile_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < profiles.size(); i++) {
            adapter.add(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());
        }
        profileDialog.h("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        profileDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CardProfile profile = profiles.get(which);
                ArrayList<Bitmap> images = new ArrayList<>();
                // An image is used only if its path is non-null, non-empty and points to an
                // existing file.
                if (profile.getProfileImagePath() != null && !profile.getProfileImagePath().equals("")
                        && new File(profile.getProfileImagePath()).exists()) {
                    images.add(BitmapFactory.decodeFile(profile.getProfileImagePath()));
                }
                if (profile.getLogoPath() != null && !profile.getLogoPath().equals("")
                        && new File(profile.getLogoPath()).exists()) {
                    images.add(BitmapFactory.decodeFile(profile.getLogoPath()));
                }
                // All image holders are attached first and listeners are refreshed once. The last
                // image added ends up selected.
                if (images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        CardElement cardItem = itemFactory.create(appContext, 1, images.get(i));
                        cardItem.setSide(sideIndex);
                        cardItems.add(cardItem);
                        selectedIndex = cardItems.size() - 1;
                        (sideIndex == 0 ? frontView : backView).addView(cardItem.getHolder());
                    }
                    refreshItemTouchListeners();
                    highlightItem(selectedIndex);
                    showPanel(1);
                }
                // Text lines follow a fixed order: full name, job title, company, phone, email,
                // address, website, extra info. Empty or null fields are skipped.
                ArrayList<String> lines = new ArrayList<>();
                // The full name is the first and last name joined by one space.
                String fullName = profile.getFirstName() + " " + profile.getLastName();
                if (fullName != null && !fullName.equals("")) {
                    lines.add(fullName);
                }
                if (profile.getJobTitle() != null && !profile.getJobTitle().equals("")) {
                    lines.add(profile.getJobTitle());
                }
                if (profile.getCompany() != null && !profile.getCompany().equals("")) {
                    lines.add(profile.getCompany());
                }
                if (profile.getPhone() != null && !profile.getPhone().equals("")) {
                    lines.add(profile.getPhone());
                }
                if (profile.getEmail() != null && !profile.getEmail().equals("")) {
                    lines.add(profile.getEmail());
                }
                if (profile.getAddress() != null && !profile.getAddress().equals("")) {
                    lines.add(profile.getAddress());
                }
                if (profile.getWebsite() != null && !profile.getWebsite().equals("")) {
                    lines.add(profile.getWebsite());
                }
                if (profile.getExtraInfo() != null && !profile.getExtraInfo().equals("")) {
                    lines.add(profile.getExtraInfo());
                }
                // Each line becomes its own text element on the current side. The last one added
                // ends up selected, and the text tools open for it.
                if (lines.size() > 0) {
                    for (int i = 0; i < lines.size(); i++) {
                        CardElement cardItem = itemFactory.create(appContext, 0, null);
                        cardItem.setSide(sideIndex);
                        cardItem.setText(lines.get(i));
                        cardItems.add(cardItem);
                        selectedIndex = cardItems.size() - 1;
                        cardItems.get(selectedIndex).setText(lines.get(i));
                        cardItems.get(selectedIndex).getTextView().setText(lines.get(i));
                        (sideIndex == 0 ? frontView : backView).addView(cardItem.getHolder());
                    }
                    refreshItemTouchListeners();
                    highlightItem(selectedIndex);
                    showPanel(0);
                }
            }
        });
    }

    @Override
    public void onItemsReordered(int from, int to, int selected) {
        selectedIndex = selected;
        frontView.removeAllViews();
        backView.removeAllViews();
        for (CardElement cardItem : cardItems) {
            (cardItem.getSide() == 0 ? frontView : backView).addView(cardItem.getHolder());
        }
        // Reindexing gives each holder's tag its new list position.
        refreshItemTouchListeners();
        highlightItem(selectedIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = imagePicker.getBitmap(requestCode, resultCode, data);
            ElementSavedEvent pickEvent = new ElementSavedEvent();
            pickEvent.setBitmap(bitmap);
            q61.b().n(pickEvent);
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // The picked bitmap is scaled to at most 600 before it becomes an element, then added
            // to the current side and selected.
            CardElement cardItem = itemFactory.create(appContext, 1, CardUtils.scaleToMax(imagePicker.getBitmap(requestCode, resultCode, data), 600));
            cardItem.setSide(sideIndex);
            cardItems.add(cardItem);
            selectedIndex = cardItems.size() - 1;
            (sideIndex == 0 ? frontView : backView).addView(cardItem.getHolder());
            refreshItemTouchListeners();
            highlightItem(selectedIndex);
            showPanel(1);
        } else if (requestCode == 3 && data != null) {
            // photoFile is decoded and resized to the export card size. If either step yields
            // null, nothing changes.
            Bitmap bitmap = CardUtils.resizeBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath()), AppConfig.CARD_WIDTH, AppConfig.CARD_HEIGHT);
            if (bitmap == null) {
                return;
            }
            ImageView templateView;
            Bitmap preview;
            if (sideIndex == 0) {
                // Each side's background is saved as its own file in TEMP_DIR, front.jpg or
                // back.jpg. Type 2 is stored with the path, in the same way the color dialog
                // stores type 0 with a color.
                String path = CardUtils.buildPath(AppConfig.TEMP_DIR, "front.jpg");
                CardUtils.saveBitmap(path, bitmap);
                cardSettings.setFrontType(2);
                cardSettings.setFrontImagePath(path);
                templateView = frontTemplateView;
                preview = CardUtils.drawFrontPreview(appContext, cardSettings, screenWidth, screenHeight);
            } else {
                // Only sides 0 and 1 have a template view, so any other sideIndex leaves the
                // result unused.
                if (sideIndex != 1) {
                    return;
                }
                String path = CardUtils.buildPath(AppConfig.TEMP_DIR, "back.jpg");
                CardUtils.saveBitmap(path, bitmap);
                cardSettings.setBackType(2);
                cardSettings.setBackImagePath(path);
                templateView = backTemplateView;
                preview = CardUtils.drawBackPreview(appContext, cardSettings, screenWidth, screenHeight);
            }
            templateView.setImageBitmap(preview);
        } else if (requestCode == 4 && data != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            // setItemBitmap runs only when photoFile decodes to a bitmap.
            if (bitmap != null) {
                setItemBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_create_custom_card);
        appContext = this;
        new Handler();
        loadingLayout = (RelativeLayout) findViewById(R.id.gif1);
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        profileStore = new ProfileStore(appContext);
        try {
            // If the storage check throws, the stack trace is printed and photoFile stays unset.
            photoFile = "mounted".equals(Environment.getExternalStorageState())
                    ? new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_NAME) : new File(getFilesDir(), TEMP_PHOTO_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, photoFile.getAbsolutePath());
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card area takes 78% of the screen in each direction
        int cardWidth = screenWidth = (int) (displayMetrics.widthPixels * 0.78);
        screenHeight = (int) (displayMetrics.heightPixels * 0.78);
        imageScale = (float) AppConfig.CARD_WIDTH / cardWidth;
        if (getIntent().hasExtra("folder")) {
            folderName = getIntent().getStringExtra("folder");
        }
        centerLine = (RelativeLayout) findViewById(R.id.rl_center_line);
        editTextLayout = (RelativeLayout) findViewById(R.id.rl_edit_text_view);
        frontView = (RelativeLayout) findViewById(R.id.rl_front_view);
        backView = (RelativeLayout) findViewById(R.id.rl_back_view);
        templatesLayout1 = (RelativeLayout) findViewById(R.id.rl_templates_layout1);
        templatesLayout2 = (RelativeLayout) findViewById(R.id.rl_templates_layout2);
        textToolsLayout1 = (RelativeLayout) findViewById(R.id.rl_text_layout1);
        textToolsLayout2 = (RelativeLayout) findViewById(R.id.rl_text_layout2);
        imageToolsLayout1 = (RelativeLayout) findViewById(R.id.rl_image_layout1);
        imageToolsLayout2 = (RelativeLayout) findViewById(R.id.rl_image_layout2);
        symbolListLayout = (RelativeLayout) findViewById(R.id.rl_symbol_list);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        editText = (EditText) findViewById(R.id.edt_view);
        frontTemplateView = (ImageView) findViewById(R.id.iv_template_front);
        backTemplateView = (ImageView) findViewById(R.id.iv_template_back);
        updateText = (TextView) findViewById(R.id.tv_update_text);
        // Save, cancel and root-tap actions go to the listener classes defined at the end of this
        // activity.
        updateText.setOnClickListener(new UpdateTextClickListener());
        cancelUpdateText = (TextView) findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new CancelTextClickListener());
        rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        rootView.setOnClickListener(new RootClickListener());
        saveCardLayout = (RelativeLayout) findViewById(R.id.rl_save_card);
        saveCardLayout.setOnClickListener(new SaveClickListener());
        itemsLayout = (RelativeLayout) findViewById(R.id.rl_items);
        itemsList = (RecyclerView) findViewById(R.id.rv_items);
        bringToFrontLayout = (RelativeLayout) findViewById(R.id.iv_bring_to_front);
        // Shows the layer list, which setupItemList builds or refreshes for reordering.
        bringToFrontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                itemsLayout.setVisibility(View.VISIBLE);
                setupItemList();
            }
        });
        closeItemsIcon = (ImageView) findViewById(R.id.iv_close_items);
        closeItemsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                itemsLayout.setVisibility(View.GONE);
            }
        });
        addProfileLayout = (RelativeLayout) findViewById(R.id.rl_add_profile_data);
        addProfileLayout.setOnClickListener(new ProfileClickListener());
        frontIndicator = findViewById(R.id.vw_front);
        frontIndicator.setVisibility(View.VISIBLE);
        backIndicator = findViewById(R.id.vw_back);
        backIndicator.setVisibility(View.INVISIBLE);
        frontTab = (RelativeLayout) findViewById(R.id.tv_front);
        // The tabs switch the underline indicator and the current side together.
        frontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkVersion = Build.VERSION.SDK_INT;
                frontIndicator.setVisibility(View.VISIBLE);
                backIndicator.setVisibility(View.GONE);
                showFrontSide();
            }
        });
        backTab = (RelativeLayout) findViewById(R.id.tv_back);
        backTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sdkVersion = Build.VERSION.SDK_INT;
                frontIndicator.setVisibility(View.GONE);
                backIndicator.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });
        backButtonLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backButtonLayout.setOnClickListener(new BackClickListener());
        // Needs folderName and every view above to be set already.
        initCard();
        AppConfig.attach(this);
        AppConfig.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CardUtils.deleteFolder(AppConfig.TEMP_DIR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchTemplates();
    }

    @Override
    public void onItemChanged(int position) {
        highlightItem(selectedIndex);
    }

    /**
     * On DELETE, the selected holder is removed from the current side's container by matching view
     * ids. Those ids equal list positions, set in refreshItemTouchListeners. The element then
     * leaves cardItems, and positions are rewritten.
     */
    public void confirmDeleteItem() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.p("Delete");
        builder.g("Are you sure you want to delete this view?");
        builder.m("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int i = 0;
                if (sideIndex == 0) {
                    for (; i < frontView.getChildCount(); i++) {
                        if (cardItems.get(selectedIndex).getHolder().getId() == frontView.getChildAt(i).getId()) {
                            frontView.removeViewAt(i);
                        }
                    }
                    frontView.invalidate();
                } else if (sideIndex == 1) {
                    for (; i < backView.getChildCount(); i++) {
                        if (cardItems.get(selectedIndex).getHolder().getId() == backView.getChildAt(i).getId()) {
                            backView.removeViewAt(i);
                        }
                    }
                    backView.invalidate();
                }
                // Reindexing after removal keeps tags in line with positions. Removing index 2 out
                // of 5 moves elements 3 and 4 to positions 2 and 3.
                cardItems.remove(selectedIndex);
                refreshItemTouchListeners();
                // Selection is cleared with -1, the highlight is removed and every tool layout
                // closes.
                selectedIndex = -1;
                highlightItem(-1);
                showPanel(-1);
            }
        });
        builder.h("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        builder.r();
    }

    /**
     * If no text or image tool layout is visible, the exit dialog opens, with mode set to 1 first
     * when it was 0. Otherwise the back button only closes the open tools.
     */
    public void handleBack() {
        if (textToolsLayout1.getVisibility() != View.VISIBLE && textToolsLayout2.getVisibility() != View.VISIBLE
                && imageToolsLayout1.getVisibility() != View.VISIBLE && imageToolsLayout2.getVisibility() != View.VISIBLE) {
            if (mode == 0) {
                mode = 1;
            }
            showExitDialog();
        } else {
            showPanel(-1);
        }
    }

    /**
     * Builds the single color dialog that all color buttons share. The picker's drawing-cache
     * background color holds the color in progress: the selection listener writes it, and Select
     * and Apply read or replace it. The start color is the last saved one, falling back to the
     * parsed default.
     */
    public void setupColorDialog() {
        colorDialog = new Dialog(appContext);
        colorDialog.setContentView(R.layout.layout_custom_color);
        colorDialog.setTitle("Select Color");
        HSLColorPicker colorPicker = (HSLColorPicker) colorDialog.findViewById(R.id.colorPicker);
        colorPicker.setColor(prefs.getInt(AppConfig.PREF_LAST_COLOR, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(prefs.getInt(AppConfig.PREF_LAST_COLOR, Color.parseColor("#302e2f")));
        TextView cancelButton = (TextView) colorDialog.findViewById(R.id.tv_cancel);
        TextView selectButton = (TextView) colorDialog.findViewById(R.id.tv_select);
        TextView applyButton = (TextView) colorDialog.findViewById(R.id.tv_apply_color);
        EditText colorCodeInput = (EditText) colorDialog.findViewById(R.id.edt_color_code);
        colorPicker.setColorSelectionListener(new ws0() {
            @Override
            public void a(int color) {
                colorPicker.setDrawingCacheBackgroundColor(color);
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen color is written synchronously with commit(), so the next time the
                // app builds this dialog it starts from this color.
                prefs.edit().putInt(AppConfig.PREF_LAST_COLOR, colorPicker.getDrawingCacheBackgroundColor()).commit();
                if (pickTarget == 0) {
                    // Front background: type 0 with the chosen color. The preview is redrawn, and
                    // a copy of the view's drawing cache is stored as CardPreviews.front.
                    if (sideIndex == 0) {
                        cardSettings.setFrontType(0);
                        cardSettings.setFrontColor(colorPicker.getDrawingCacheBackgroundColor());
                        frontTemplateView.setImageBitmap(CardUtils.drawFrontPreview(appContext, cardSettings, screenWidth, screenHeight));
                        frontTemplateView.setDrawingCacheEnabled(true);
                        CardPreviews.getInstance().front = Bitmap.createBitmap(frontTemplateView.getDrawingCache());
                    } else {
                        cardSettings.setBackType(0);
                        cardSettings.setBackColor(colorPicker.getDrawingCacheBackgroundColor());
                        // Back background: without a template catalogue, a plain back preview is
                        // drawn and the dialog closes. With one, the back template is loaded
                        // first, and the color preview is drawn and snapshotted into
                        // CardPreviews.back once the load's b callback fires.
                        backTemplateView.setImageBitmap(CardPreviews.getInstance().back);
                        if (categoryList == null) {
                            backTemplateView.setImageBitmap(CardUtils.drawBackPreview(appContext, cardSettings, screenWidth, screenHeight));
                            colorDialog.dismiss();
                            return;
                        }
                        RequestBuilder<Bitmap> request = Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap();
                        request.load(categoryList.get(AppState.backTemplateIndex).getBackUrl());
                        request.Z(new kq<Bitmap>() {
                            @Override
                            public void g(Drawable placeholder) {}

                            @Override
                            public void b(Bitmap resource, uq<? super Bitmap> transition) {
                                backTemplateView.setImageBitmap(CardUtils.drawBackColorPreview(appContext, cardSettings, screenWidth, screenHeight));
                                backTemplateView.setDrawingCacheEnabled(true);
                                CardPreviews.getInstance().back = Bitmap.createBitmap(backTemplateView.getDrawingCache());
                            }
                        });
                    }
                } else if (pickTarget == 1) {
                    // Text color goes to both the element and its view.
                    cardItems.get(selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardItems.get(selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else {
                    if (pickTarget == 2) {
                        cardItems.get(selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                        cardItems.get(selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    } else {
                        // Stroke (2) and shadow (3) fall through to the text redraw and panel
                        // rebind below. Tint (4), and any other target, dismiss the dialog and
                        // return first, so textStylePanel is not touched for that target.
                        if (pickTarget != 3) {
                            if (pickTarget == 4) {
                                cardItems.get(selectedIndex).setTintColor(colorPicker.getDrawingCacheBackgroundColor());
                                cardItems.get(selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                            }
                            colorDialog.dismiss();
                            return;
                        }
                        cardItems.get(selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                        cardItems.get(selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    }
                    cardItems.get(selectedIndex).getTextView().invalidate();
                    textStylePanel.bindItem(cardItems.get(selectedIndex));
                }
                colorDialog.dismiss();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply accepts only a non-empty code starting with "#". Color.parseColor throws
                // IllegalArgumentException for codes it cannot read, and that is caught with a
                // toast. A valid code updates the picker and the stored color but applies nothing
                // until Select.
                if (colorCodeInput.getText().toString().trim().length() > 0) {
                    try {
                        if (colorCodeInput.getText().toString().trim().startsWith("#")) {
                            colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorPicker.setColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorCodeInput.setText("");
                            return;
                        }
                        CardUtils.showToast(appContext, "unkonown color code");
                        return;
                    } catch (Exception e) {
                        CardUtils.showToast(appContext, "unkonown color code");
                        e.printStackTrace();
                        return;
                    }
                }
                CardUtils.showToast(appContext, "enter color code");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorDialog.dismiss();
            }
        });
        // Closing the dialog in any way clears the typed code.
        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                colorCodeInput.setText("");
            }
        });
    }

    /**
     * The Yes handler finishes the activity, right away or after the exit ad is closed when ads
     * are enabled and one is loaded. Cancel only dismisses the dialog.
     */
    public void showExitDialog() {
        ot0.a builder = new ot0.a(this);
        builder.i("Unsaved Work");
        builder.d("Do you really want to exit?");
        builder.c(false);
        builder.h("Yes", new kt0.c() {
            @Override
            public void a(vt0 dialog, int which) {
                // The ad path restarts AppState.adTimer after the ad closes and before finishing,
                // as saveCard does.
                if (AppState.adsEnabled && AdManager.getInstance().isAdLoaded(CreateCustomHorizontalRoundCardActivity.this)) {
                    AdManager.getInstance().showExitAd(CreateCustomHorizontalRoundCardActivity.this, new AdManager.AdCallback() {
                        @Override
                        public void onAdDismissed() {
                            AppState.adTimer.start();
                            finish();
                            dialog.dismiss();
                        }
                    });
                } else {
                    finish();
                    dialog.dismiss();
                }
            }
        });
        builder.f("Cancel", new kt0.c() {
            @Override
            public void a(vt0 dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.b("back.json");
        exitDialog = builder.a();
        exitDialog.b();
    }

    // Default card setup; restores a saved card when a folder is passed in
    public void initCard() {
        itemFactory = new ElementFactory();
        cardSettings = new CardSettings();
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        cardSettings.setFrontColor(Color.parseColor("#e8e8e8"));
        cardSettings.setBackColor(Color.parseColor("#e8e8e8"));
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        frontTemplateView.setImageBitmap(CardUtils.drawFrontPreview(appContext, cardSettings, screenWidth, screenHeight));
        backTemplateView.setImageBitmap(CardUtils.drawBackPreview(appContext, cardSettings, screenWidth, screenHeight));
        setupToolbars();
        setupColorDialog();
        // Restoring runs only for a non-empty folderName.
        if (!folderName.equals("")) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + AppConfig.SAVE_DIR + folderName + "/carddata.json");
            CardData savedData = CardUtils.parseCardData(appContext, CardUtils.readFile(file.getAbsolutePath()));
            // cardItems and cardSettings are replaced with new objects, so any earlier reference
            // to the old list no longer sees these elements. setupItemList passes the new list to
            // an existing adapter.
            cardItems = new ArrayList<>();
            cardItems.addAll(savedData.getItems());
            cardSettings = new CardSettings();
            cardSettings = savedData.getSettings();
            loadedCardData = new CardData();
            // restoreCard receives both element containers and both template views, and its
            // returned items and settings become the live state.
            loadedCardData = CardUtils.restoreCard(appContext, frontView, backView, frontTemplateView, backTemplateView, cardSettings, cardItems);
            cardItems = new ArrayList<>();
            cardItems.addAll(loadedCardData.getItems());
            cardSettings = new CardSettings();
            cardSettings = loadedCardData.getSettings();
            frontView.invalidate();
            backView.invalidate();
            // Listeners are attached so the restored holders respond to touch and carry tags that
            // match their list positions.
            refreshItemTouchListeners();
            showPanel(4);
        }
        // The profile button and dialog are prepared only when ProfileStore returns at least one
        // profile. ProfileClickListener checks the size again before showing the dialog.
        profiles = new ArrayList<>();
        profiles.addAll(profileStore.getProfiles());
        if (profiles.size() > 0) {
            addProfileLayout.setVisibility(View.VISIBLE);
            setupProfileDialog();
        }
    }

    // Template categories; binds the "RoundedCard" frames list
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        protected List<CardCatList> categories;

        public CategoryAdapter(List<CardCatList> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            CardCatList category = categories.get(position);
            holder.titleText.setText(category.getCategoryName());
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            // The whole static catalogue is scanned, so if several categories are named
            // "RoundedCard" the last one wins. If none is, categoryList keeps its previous value.
            int size = cardCatList.size();
            for (int i = 0; i < size; i++) {
                if (cardCatList.get(i).getCategoryName().equals("RoundedCard")) {
                    categoryList = cardCatList.get(i).getCategoryList();
                }
            }
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int position) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Front and back both use the clicked position, so a frame always sets a
                    // matching pair. The color dialog later reads backTemplateIndex.
                    AppState.frontTemplateIndex = position;
                    AppState.backTemplateIndex = position;
                    RequestBuilder<Bitmap> frontRequest = Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap();
                    frontRequest.load(categoryList.get(AppState.frontTemplateIndex).getFontUrl());
                    tj cacheStrategy = tj.d;
                    frontRequest.i(cacheStrategy).Z(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable placeholder) {}

                        @Override
                        public void b(Bitmap resource, uq<? super Bitmap> transition) {
                            // Each load hides the loading overlay on its own, so the overlay
                            // disappears as soon as the first of the two finishes.
                            frontTemplateView.setImageBitmap(CardUtils.drawFrontTemplate(categoryList, appContext, cardSettings, screenWidth, screenHeight));
                            frontTemplateView.setDrawingCacheEnabled(true);
                            CardPreviews.getInstance().front = Bitmap.createBitmap(frontTemplateView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                    RequestBuilder<Bitmap> backRequest = Glide.with(CreateCustomHorizontalRoundCardActivity.this).asBitmap();
                    backRequest.load(categoryList.get(AppState.backTemplateIndex).getBackUrl());
                    backRequest.i(cacheStrategy).Z(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable placeholder) {}

                        @Override
                        public void b(Bitmap resource, uq<? super Bitmap> transition) {
                            backTemplateView.setImageBitmap(CardUtils.drawBackTemplate(categoryList, appContext, cardSettings, screenWidth, screenHeight));
                            backTemplateView.setDrawingCacheEnabled(true);
                            CardPreviews.getInstance().back = Bitmap.createBitmap(backTemplateView.getDrawingCache());
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };
            FrameSelectedAdapter adapter = new FrameSelectedAdapter(CreateCustomHorizontalRoundCardActivity.this, frameCallback, categoryList);
            LinearLayoutManager manager = new LinearLayoutManager(CreateCustomHorizontalRoundCardActivity.this, LinearLayoutManager.HORIZONTAL, false);
            holder.framesList.setLayoutManager(manager);
            holder.framesList.setAdapter(adapter);
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_adapter, parent, false);
            return new CategoryHolder(view);
        }

        @Override
        public int getItemCount() {
            // Always exactly one row, whatever the catalogue's size, so only the first category's
            // title is shown.
            return 1;
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView moreText;
            public RecyclerView framesList;

            public CategoryHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.snapTextView);
                moreText = (TextView) view.findViewById(R.id.more);
                framesList = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }
    }

    // Template tab: background color/image pickers and the template list
    public abstract class TemplatePanel extends RelativeLayout {
        RelativeLayout colorButton;
        RelativeLayout imageButton;

        public TemplatePanel(Context context, AttributeSet attrs) {
            super(context, attrs);
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_templates_layout2, null);
            templatesList = (RecyclerView) view.findViewById(R.id.main);
            loadingView = (RelativeLayout) view.findViewById(R.id.noload);
            LinearLayout templatesListLayout = (LinearLayout) view.findViewById(R.id.ll_templates_list);
            colorButton = (RelativeLayout) view.findViewById(R.id.rl_select_template_color);
            colorButton.setOnClickListener(new ColorClickListener());
            imageButton = (RelativeLayout) view.findViewById(R.id.rl_select_template_image);
            imageButton.setOnClickListener(new ImageClickListener());
            addView(view);
        }

        /**
         * Called when the background color button is tapped.
         */
        public abstract void onPickColor();

        /**
         * Called when the background image button is tapped.
         */
        public abstract void onPickImage();

        class ImageClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                TemplatePanel.this.onPickImage();
            }
        }

        class ColorClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                TemplatePanel.this.onPickColor();
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Leaves it to handleBack to choose between closing tools and asking to exit.
            handleBack();
        }
    }

    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog shows only when profiles exist, because profileDialog is built only in
            // that case.
            if (profiles.size() > 0) {
                profileDialog.r();
            }
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // mode is reset before the card is rendered and handed on.
            mode = 0;
            saveCard();
        }
    }

    class RootClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A tap on the empty card area closes every tool and clears the highlight.
            showPanel(-1);
        }
    }

    class CancelTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Closes the editor without changing the element.
            editTextLayout.setVisibility(View.GONE);
        }
    }

    class UpdateTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Trimmed text is written to both the element and its view. Empty input shows a toast
            // and leaves the editor open.
            if (editText.getText().toString().trim().length() > 0) {
                cardItems.get(selectedIndex).setText(editText.getText().toString().trim());
                cardItems.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(View.GONE);
                return;
            }
            CardUtils.showToast(appContext, "Enter Text");
        }
    }
}
