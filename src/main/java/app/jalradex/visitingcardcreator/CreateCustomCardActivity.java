/*
 * Runs a two-sided card editor where the user adds text and image elements, moves and styles them,
 * and saves both sides as bitmaps. Each side's background can be a color, a photo or a downloaded
 * template. Every element lives in the single list cardViews, records its side, and owns a layout
 * placed in frontLayout or backLayout. selectedIndex picks the element that every panel callback
 * and the shared color dialog change. showPanel swaps the tool layouts and builds text, image or
 * symbol panels on demand, and refreshTouchListeners renumbers elements after each add, delete or
 * reorder so touches can find their element by tag. onCreate must find the views and size the card
 * before initializeCard builds the panels, and those panels must exist before loadTemplates fills
 * the template list.
 */
package app.jalradex.visitingcardcreator;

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
import app.jalradex.visitingcardcreator.emoji.CardRenderer;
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
import common.CardConfig;
import common.CardUtils;
import common.ItemTouchCallback;
import common.ItemsAdapter;
import common.ProfileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemsAdapter.Callback so the layer list opened from bringToFrontButton can report
 * reorders through onItemMoved and other edits through onItemChanged.
 */
@SuppressLint("WrongConstant")
public class CreateCustomCardActivity extends AppCompatActivity implements ItemsAdapter.Callback {

    /**
     * Holds every element of both sides in one list. Each element records its own side, and its
     * position equals the id and tag that refreshTouchListeners gives its layout. onItemMoved
     * re-adds layouts in this order, so the list order is also the stacking order on each side.
     * initializeCard replaces the list object when a saved card is loaded, which is why
     * initItemList passes the current list to the adapter again with setItems.
     */
    ArrayList<CardElement> cardViews = new ArrayList<>();
    /**
     * File name for the camera photo. onCreate puts it in external storage when that is mounted
     * and in the app files directory otherwise, and the resulting file is photoFile.
     */
    public static String tempPhotoFileName = "temp_photo.jpg";
    int backState = 0;
    /**
     * Chooses what the Select button of the shared color dialog recolors: 0 the background of the
     * current side, 1 the selected text color, 2 its stroke, 3 its shadow, 4 the color filter of
     * the selected image. Every caller sets it before showing colorDialog, because the dialog has
     * no other way to know its target.
     */
    int dialogTarget = 0;
    /**
     * Read from the intent extra "folder". When it is not empty, initializeCard loads the saved
     * card stored under that folder instead of starting blank.
     */
    String folderName = "";
    /**
     * Current side, 0 for front and 1 for back. New elements take this side and are added to the
     * matching layout, and photo and color backgrounds apply to it.
     */
    int sideIndex = 0;
    RelativeLayout centerLine;
    RelativeLayout textEditLayout;
    RelativeLayout frontLayout;
    RelativeLayout backLayout;
    RelativeLayout templatesLayout1;
    RelativeLayout templatesLayout2;
    RelativeLayout textStyleLayout;
    RelativeLayout textOptionsLayout;
    RelativeLayout imageToolsLayout;
    RelativeLayout imageOptionsLayout;
    RelativeLayout symbolListLayout;

    RelativeLayout rootLayout, saveButton;

    RelativeLayout bringToFrontButton;
    RelativeLayout itemsLayout;

    RecyclerView itemsRecycler;
    ItemsAdapter itemsAdapter;

    ImageView closeItemsButton;

    RelativeLayout backTabLayout;
    RelativeLayout frontTabLayout;
    View frontTabIndicator;
    View backTabIndicator;

    RelativeLayout backButton;
    ImageView backIcon;
    EditText textInput;
    ImageView frontTemplateImage;
    ImageView backTemplateImage;

    TextView updateText;
    TextView cancelUpdateText;

    RelativeLayout profileButton;

    Context context;
    SharedPreferences prefs;
    /**
     * Handles double taps on elements. A text element (type 0) opens the text edit overlay with
     * its text, or with an empty field while it still shows the default string, and forces the
     * soft keyboard up. Each element's touch listener feeds events here before it reads its tag,
     * so the double tap acts on the element chosen by the earlier touches of the same gesture.
     */
    GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @SuppressLint("WrongConstant")
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (cardViews.get(selectedIndex).getType() == 0) {
                // Comparing with the default string resource keeps the placeholder out of the
                // input field, so the user types into an empty box.
                if (cardViews.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    textInput.setText("");
                } else {
                    textInput.setText(cardViews.get(selectedIndex).getText());
                }
                textEditLayout.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                textInput.setFocusableInTouchMode(true);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
            }
            return super.onDoubleTap(e);
        }
    });
    private ot0 exitDialog;
    CardSettings cardSettings;
    DisplayMetrics displayMetrics;
    /**
     * Card size on screen, set in onCreate to 78% of the display width and height; centering,
     * rootLayout and the background renderers use it. scaleFactor converts from this width to the
     * export width CardConfig.cardWidthPx, so an export width of 1684 with cardWidth 842 would
     * give 2.0.
     */
    int cardWidth;
    int cardHeight;
    float scaleFactor;

    ImagePicker imagePicker;

    /**
     * Camera output file. Its path is given to ImagePicker, and onActivityResult decodes it for
     * request codes 3 and 4.
     */
    File photoFile;

    /**
     * One dialog for every color choice, built once by initColorDialog; dialogTarget says where
     * the chosen color goes.
     */
    Dialog colorDialog;

    /**
     * Called with type 0 and no bitmap for text elements, and with type 1 and a bitmap for image
     * elements.
     */
    ElementFactory viewFactory;

    /**
     * Image tools, built together by showImageEditor the first time showPanel(1) finds both null;
     * later calls only rebind imageEditPanel to the selected element. imageEditPanel edits the
     * selected image, while imageSourcePanel adds new ones.
     */
    ImagePanel imageEditPanel = null;
    DrawPanel imageSourcePanel = null;
    // The symbol panel fields are never assigned, so every request builds a new panel.
    IconPanel shapeSymbolPanel = null;
    CirclePanel basicSymbolPanel = null;
    StarPanel lineSymbolPanel = null;
    ArrowPanel starSymbolPanel = null;
    HeartPanel dotSymbolPanel = null;
    LinePanel bannerSymbolPanel = null;
    CornerPanel iconSymbolPanel = null;
    WavePanel labelSymbolPanel = null;
    BorderPanel emojiSymbolPanel = null;
    StickerPanel heartSymbolPanel = null;
    SymbolPanel arrowSymbolPanel = null;
    BadgePanel bulletSymbolPanel = null;
    RibbonPanel cornerSymbolPanel = null;
    FramePanel frameSymbolPanel = null;
    LabelPanel ribbonSymbolPanel = null;
    BannerPanel badgeSymbolPanel = null;
    BubblePanel calloutSymbolPanel = null;

    /**
     * Text tools, built together by showTextStylePanel on the first showPanel(0); afterwards
     * showPanel only rebinds textStylePanel.
     */
    TextStylePanel textStylePanel = null;
    ColorPanel textColorPanel = null;

    /**
     * Position in cardViews of the element that the panel callbacks, the text overlay and the
     * color dialog change. Each new element sets it to the last position, and confirmDeleteView
     * sets it to -1.
     */
    int selectedIndex = 0;

    /**
     * Distance between the raw touch point and the element's left and top margins, taken on
     * ACTION_DOWN. ACTION_MOVE subtracts it from the new raw point so the element keeps its grip
     * point under the finger. For example, a press at raw x 500 on an element with left margin 120
     * gives 380, and a move to 530 sets the margin to 150.
     */
    int touchOffsetX;
    int touchOffsetY;

    /**
     * Result of CardUtils.restoreCard when a saved card is opened; its elements and settings
     * become the current ones.
     */
    CardData loadedCardData;

    /**
     * profileStore supplies the saved profiles in initializeCard. profileDialogBuilder is filled
     * by showProfileDialog and exists only when at least one profile was found.
     */
    ProfileStore profileStore;
    ArrayList<CardProfile> profiles;
    AlertDialog.Builder profileDialogBuilder;
    /**
     * Shared through static fields. cardCategories holds every category from the last template
     * response, and templateCategories holds the template list of the category named
     * "HorizontalCard", set when the category row is bound. While templateCategories is still
     * null, the color dialog renders backgrounds without a template.
     */
    public static List<CardCatList> cardCategories;
    public static List<CategoryList> templateCategories;

    /**
     * Front and back renders from the last saveCard call, index 0 front and 1 back.
     */
    ArrayList<Bitmap> cardBitmaps;
    /**
     * Assigned by the TemplatesPanel constructor rather than by onCreate, so they stay null until
     * initToolPanels has run; the loadTemplates callbacks use both.
     */
    RecyclerView templateRecycler;
    RelativeLayout noLoadLayout;
    /**
     * Rebuilt on every bind of the category row; it loads the chosen template's front and back
     * images.
     */
    FrameSelectedAdapter.Callback frameCallback;
    CategoryAdapter categoryAdapter;

    /**
     * Shows the layer list. The first call creates the adapter with an ItemTouchHelper attached so
     * rows can be dragged, and drags come back through onItemMoved. Later calls keep the adapter
     * and only push the current list and selection.
     */
    private void initItemList() {
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (itemsAdapter == null) {
            itemsAdapter = new ItemsAdapter(this, cardViews, selectedIndex, this);
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallback(itemsAdapter));
            itemsAdapter.setTouchHelper(touchHelper);
            itemsRecycler.setAdapter(itemsAdapter);
            touchHelper.attachToRecyclerView(itemsRecycler);
            return;
        }
        itemsAdapter.setItems(cardViews);
        itemsAdapter.setSelectedIndex(selectedIndex);
    }

    /**
     * Gives the element at index the selection background and clears it on all others, so -1 or
     * any out-of-range index clears every highlight. It also copies each element's stored x, y and
     * visibility onto its layout, making the model the source of position, and then redraws both
     * sides.
     */
    public void highlightView(int index) {
        for (int i = 0; i < cardViews.size(); i++) {
            RelativeLayout overlay = cardViews.get(i).getLayout();
            if (i == index) {
                overlay.setBackgroundResource(R.drawable.viewbg_normal);
            } else {
                overlay.setBackgroundColor(0x00000000);
            }
            // Reapplies the model position. After a drag, ACTION_UP has stored the layout's own x
            // and y, so this keeps the element at the spot where it was dropped.
            cardViews.get(i).getLayout().setX(cardViews.get(i).getX());
            cardViews.get(i).getLayout().setY(cardViews.get(i).getY());
            if ((cardViews.get(i).isVisible()))
                cardViews.get(i).getLayout().setVisibility(View.VISIBLE);
            else
                cardViews.get(i).getLayout().setVisibility(View.GONE);
        }

        frontLayout.invalidate();
        backLayout.invalidate();
    }

    /**
     * Renders both sides at the export size. Each pass makes an ARGB_8888 bitmap of
     * CardConfig.cardWidthPx by cardHeightPx and lets CardRenderer draw the elements for side i,
     * using scaleFactor to map screen positions up. The two bitmaps, the number 1 and a CardData
     * of the elements and settings are handed to q61.b().n in that order. Then
     * SaveActivityHorizontalCard is started.
     */
    public void saveCard() {
        cardBitmaps = new ArrayList<>();
        // i is the side index, 0 then 1, so cardBitmaps holds the front first.
        for (int i = 0; i < 2; i++) {
            Bitmap bitmap = Bitmap.createBitmap(CardConfig.cardWidthPx, CardConfig.cardHeightPx, Bitmap.Config.ARGB_8888);
            CardRenderer renderer = new CardRenderer(context, scaleFactor, cardViews, cardSettings, i);
            Canvas canvas = new Canvas(bitmap);
            renderer.draw(canvas);
            cardBitmaps.add(bitmap);
        }
        if (cardBitmaps.size() > 0) {
            CardBitmaps bitmaps = new CardBitmaps();
            bitmaps.setBitmaps(cardBitmaps);
            q61.b().n(bitmaps);
            q61.b().n(1);
            CardData cardData = new CardData();
            cardData.setElements(cardViews);
            cardData.setSettings(cardSettings);
            q61.b().n(cardData);
            // All three branches start the same save screen. With ads enabled and an ad ready, the
            // start waits for onAdFinished and also plays the click sound.
            if (AppConfig.adsEnabled) {
                if (AdManager.getInstance().isAdReady(this)) {
                    AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            AppConfig.clickSound.start();
                            Intent saveIntent2 = new Intent(CreateCustomCardActivity.this, SaveActivityHorizontalCard.class);
                            startActivity(saveIntent2);
                        }
                    });
                } else {
                    Intent saveIntent = new Intent(this, SaveActivityHorizontalCard.class);
                    startActivity(saveIntent);
                }
            } else {
                Intent saveIntent = new Intent(this, SaveActivityHorizontalCard.class);
                startActivity(saveIntent);
            }
        }

    }

    /**
     * Puts a new bitmap into the selected image element and resizes it to a square. The scale
     * becomes the bitmap width and both base factors become 1.0, so an 800 by 600 bitmap gets an
     * 800 by 800 layout. Margins use R.dimen.image_margin on all sides, as every other size change
     * does. imageEditPanel must already exist, because it is rebound at the end.
     */
    public void setPhotoBitmap(Bitmap bitmap) {
        cardViews.get(selectedIndex).setBitmap(bitmap);
        cardViews.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        cardViews.get(selectedIndex).setScale(bitmap.getWidth());
        cardViews.get(selectedIndex).setBaseWidth(1.0f);
        cardViews.get(selectedIndex).setBaseHeight(1.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardViews.get(selectedIndex).getBaseWidth() * cardViews.get(selectedIndex).getScale()), Math.round(cardViews.get(selectedIndex).getBaseHeight() * cardViews.get(selectedIndex).getScale()));
        params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
        cardViews.get(selectedIndex).getImageView().setLayoutParams(params);
        cardViews.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        imageEditPanel.bind(cardViews.get(selectedIndex));
    }

    /**
     * Shows the front background and element layer and hides the back. The back template image
     * turns INVISIBLE while the back element layer turns GONE. sideIndex changes too, so new
     * elements go to the front.
     */
    private void showFrontSide() {
        sideIndex = 0;
        frontTemplateImage.setVisibility(View.VISIBLE);
        backTemplateImage.setVisibility(View.INVISIBLE);
        frontLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.GONE);
    }

    private void showBackSide() {
        sideIndex = 1;
        frontTemplateImage.setVisibility(View.INVISIBLE);
        backTemplateImage.setVisibility(View.VISIBLE);
        frontLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the tool area. Index 0 shows the text tools and 1 the image tools, which lets touch
     * handlers pass an element type straight in. Indexes 2 to 18 each open a symbol list. Any
     * other value, such as -1, hides every tool layout, restores the back arrow and clears the
     * highlight. The text and image cases hide the other groups, so only one set of tools is
     * visible at a time.
     */
    public void showPanel(int index) {
        backState = 0;
        switch (index) {
            case 0:
                backIcon.setImageResource(R.drawable.ic_close);
                // Both text panels are built together, so both being null means first use;
                // otherwise the style panel is rebound to the current element.
                if (textStylePanel == null && textColorPanel == null) {
                    showTextStylePanel();
                    imageToolsLayout.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                } else {
                    textStylePanel.bind(cardViews.get(selectedIndex));
                    textStyleLayout.setVisibility(View.VISIBLE);
                    textOptionsLayout.setVisibility(View.VISIBLE);
                    imageToolsLayout.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                backIcon.setImageResource(R.drawable.ic_close);
                // Same pattern for the image panels: first use builds them through
                // showImageEditor, later uses rebind imageEditPanel to the selection.
                if (imageEditPanel == null && imageSourcePanel == null) {
                    showImageEditor();
                    textStyleLayout.setVisibility(View.GONE);
                    textOptionsLayout.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);

                } else {
                    imageEditPanel.bind(cardViews.get(selectedIndex));
                    imageToolsLayout.setVisibility(View.VISIBLE);
                    imageOptionsLayout.setVisibility(View.VISIBLE);
                    textStyleLayout.setVisibility(View.GONE);
                    textOptionsLayout.setVisibility(View.GONE);
                    symbolListLayout.setVisibility(View.GONE);

                }
                break;
            case 2:
                if (shapeSymbolPanel == null) {
                    showShapeSymbols();
                } else {
                    symbolListLayout.setVisibility(View.VISIBLE);
                }
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 3:
                // Case 3 refreshes the layer list. Unlike the other symbol cases, it ends with the
                // image tool layouts visible whether or not the list was just built.
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
                if (basicSymbolPanel == null) {
                    showBasicSymbols();
                    imageToolsLayout.setVisibility(View.GONE);
                    imageOptionsLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    textOptionsLayout.setVisibility(View.GONE);
                }
                imageToolsLayout.setVisibility(View.VISIBLE);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                // For cases 4 to 18, the early break is taken only when the matching field is set.
                // Otherwise a fresh symbol list replaces the current one and the text and image
                // tools are hidden.
                if (lineSymbolPanel != null) {
                    break;
                }
                showLineSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 5:
                if (starSymbolPanel != null) {
                    break;
                }
                showStarSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 6:
                if (dotSymbolPanel != null) {
                    break;
                }
                showDotSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 7:
                if (bannerSymbolPanel != null) {
                    break;
                }
                showBannerSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 8:
                if (iconSymbolPanel != null) {
                    break;
                }
                showIconSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 9:
                if (labelSymbolPanel != null) {
                    break;
                }
                showLabelSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 10:
                if (emojiSymbolPanel != null) {
                    break;
                }
                showEmojiSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 11:
                if (heartSymbolPanel != null) {
                    break;
                }
                showHeartSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 12:
                if (arrowSymbolPanel != null) {
                    break;
                }
                showArrowSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 13:
                if (bulletSymbolPanel != null) {
                    break;
                }
                showBulletSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 14:
                if (cornerSymbolPanel != null) {
                    break;
                }
                showCornerSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 15:
                if (frameSymbolPanel != null) {
                    break;
                }
                showFrameSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 16:
                if (ribbonSymbolPanel != null) {
                    break;
                }
                showRibbonSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 17:
                if (badgeSymbolPanel != null) {
                    break;
                }
                showBadgeSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            case 18:
                if (calloutSymbolPanel != null) {
                    break;
                }
                showCalloutSymbols();
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                break;
            // Reached by -1 from closing and deleting; highlightView(-1) removes every selection
            // background.
            default:
                backIcon.setImageResource(R.drawable.ic_arrow_back2);
                textStyleLayout.setVisibility(View.GONE);
                textOptionsLayout.setVisibility(View.GONE);
                imageToolsLayout.setVisibility(View.GONE);
                imageOptionsLayout.setVisibility(View.GONE);
                symbolListLayout.setVisibility(View.GONE);
                highlightView(-1);
                break;
        }
    }

    /**
     * Builds the two image panels and adds them to the tool layouts. ImagePanel applies its edits
     * to the element at selectedIndex, and DrawPanel adds new image elements or asks for a color
     * filter. Each callback reads selectedIndex when it runs, so the same panel follows whichever
     * element is selected.
     */
    public void showImageEditor() {

        imageEditPanel = new ImagePanel(context, null) {
            @Override
            public void onCenterHorizontal() {
                // Measures the layout with at most cardWidth and unlimited height, then puts its
                // center at the card center using integer division. For example, cardWidth 842 and
                // a measured width of 300 give x = 421 - 150 = 271. The value is stored on the
                // model first and then on the layout.
                cardViews.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardViews.get(selectedIndex).setX(cardWidth / 2 - cardViews.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            @Override
            public void onCenterVertical() {
                // Same as horizontal centering but uses cardHeight and the measured height. The
                // measure call comes first because the measured size is only current after
                // measure.
                cardViews.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardViews.get(selectedIndex).setY(cardHeight / 2 - cardViews.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onReplaceImage() {
                // Hands the current bitmap to q61.b().n inside an ElementSavedEvent before
                // starting the camera capture into photoFile.
                ElementSavedEvent event = new ElementSavedEvent();
                event.setBitmap(cardViews.get(selectedIndex).getBitmap());
                q61.b().n(event);
                imagePicker.capture(photoFile);
            }

            @Override
            public void onZoomOut() {
                // Shrinks by 5 pixels per tap while the scale is at least 6, so the scale never
                // drops below 1. The new size is the old computed size minus 5 on each side: base
                // 1.0 by 0.75 at scale 100 becomes 95 by 70, and the scale becomes 95.
                if (cardViews.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardViews.get(selectedIndex).getBaseWidth() * cardViews.get(selectedIndex).getScale()) - 5, Math.round(cardViews.get(selectedIndex).getBaseHeight() * cardViews.get(selectedIndex).getScale()) - 5);
                    params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardViews.get(selectedIndex).getImageView().setLayoutParams(params);
                    cardViews.get(selectedIndex).setScale(cardViews.get(selectedIndex).getScale() - 5);
                    imageEditPanel.bind(cardViews.get(selectedIndex));
                }
            }

            @Override
            public void onBitmapChanged(Bitmap bitmap) {
                // Stores the edited bitmap on the model and view, then commits the element back to
                // the panel instead of rebinding it.
                cardViews.get(selectedIndex).setBitmap(bitmap);
                cardViews.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imageEditPanel.commit(cardViews.get(selectedIndex));
            }

            @Override
            public void onZoomIn() {
                // Grows by 5 pixels per tap while the scale is at most 595, so the scale tops out
                // at 600.
                if (cardViews.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardViews.get(selectedIndex).getBaseWidth() * cardViews.get(selectedIndex).getScale()) + 5, Math.round(cardViews.get(selectedIndex).getBaseHeight() * cardViews.get(selectedIndex).getScale()) + 5);
                    params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                    cardViews.get(selectedIndex).getImageView().setLayoutParams(params);
                    cardViews.get(selectedIndex).setScale(cardViews.get(selectedIndex).getScale() + 5);
                    imageEditPanel.bind(cardViews.get(selectedIndex));
                }
            }

            @Override
            public void onMoveDown() {
                // Nudge buttons move by 5 pixels. They update the model first and then the layout,
                // so highlightView keeps the new spot.
                cardViews.get(selectedIndex).setY(cardViews.get(selectedIndex).getY() + 5);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onMoveLeft() {
                cardViews.get(selectedIndex).setX(cardViews.get(selectedIndex).getX() - 5);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            @Override
            public void onMoveRight() {
                cardViews.get(selectedIndex).setX(cardViews.get(selectedIndex).getX() + 5);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            @Override
            public void onMoveUp() {
                cardViews.get(selectedIndex).setY(cardViews.get(selectedIndex).getY() - 5);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onOpacityChanged(int opacity) {
                // Opacity arrives in percent. The model keeps the percent while the view gets the
                // fraction, so 40 becomes alpha 0.4.
                cardViews.get(selectedIndex).setAlpha(opacity);
                cardViews.get(selectedIndex).getImageView().setAlpha(((float)opacity / 100));

            }

            @Override
            public void onDeleteRequested() {
                confirmDeleteView();
            }

            @Override
            public void onBitmapRotated(Bitmap bitmap) {
                // width and height are swapped for the rotated bitmap
                float width = cardViews.get(selectedIndex).getBaseWidth();
                float height = cardViews.get(selectedIndex).getBaseHeight();
                cardViews.get(selectedIndex).setBitmap(bitmap);
                // Swapping the base factors makes the layout follow the rotated shape. For
                // example, base 1.0 by 0.75 at scale 400 gives a 400 by 300 layout before the
                // rotation and 300 by 400 after.
                cardViews.get(selectedIndex).setBaseWidth(height);
                cardViews.get(selectedIndex).setBaseHeight(width);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardViews.get(selectedIndex).getBaseWidth() * cardViews.get(selectedIndex).getScale()), Math.round(cardViews.get(selectedIndex).getBaseHeight() * cardViews.get(selectedIndex).getScale()));
                params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardViews.get(selectedIndex).getImageView().setLayoutParams(params);
                cardViews.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                imageEditPanel.commit(cardViews.get(selectedIndex));
            }

            @Override
            public void onRotationChanged(int degree) {
                // Rotation turns the whole element layout, and the model keeps the same degree.
                cardViews.get(selectedIndex).getLayout().setRotation(degree);
                cardViews.get(selectedIndex).setRotation(degree);
            }

            @Override
            public void onScaleChanged(int scale) {
                // The slider value is used as the scale directly, without the 1 to 600 limits of
                // the zoom buttons; the new size is base times scale.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(cardViews.get(selectedIndex).getBaseWidth() * scale), Math.round(cardViews.get(selectedIndex).getBaseHeight() * scale));
                params.setMargins((int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin), (int) context.getResources().getDimension(R.dimen.image_margin));
                cardViews.get(selectedIndex).getImageView().setLayoutParams(params);
                cardViews.get(selectedIndex).setScale(scale);
            }
        };
        imageToolsLayout.addView(imageEditPanel);

        imageSourcePanel = new DrawPanel(context, null) {
            @Override
            public void onColorRequested() {
                // Target 4 sends the chosen color to the selected image's color filter.
                dialogTarget = 4;
                colorDialog.show();
            }

            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                // Adds a picked bitmap as a new image element. The order matters: the element
                // joins cardViews and becomes selected, and its layout goes into the current side.
                // Next, refreshTouchListeners gives it an id, a tag and touch handling. Only then
                // are the highlight and the image tools updated for it. Every symbol list uses the
                // same sequence.
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(1);
            }
        };
        imageOptionsLayout.addView(imageSourcePanel);

        imageToolsLayout.setVisibility(View.VISIBLE);
        imageOptionsLayout.setVisibility(View.VISIBLE);
        // Binding needs a valid selectedIndex. It holds when showPanel(1) comes from touching or
        // adding an image element.
        imageEditPanel.bind(cardViews.get(selectedIndex));

    }

    /**
     * Replaces any panel in symbolListLayout with a new IconPanel on every call. A
     * picked symbol becomes an image element and opens the image tools (panel 1).
     */
    public void showShapeSymbols() {

        IconPanel symbolPanel = new IconPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(1);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After a pick this calls showPanel(10). While emojiSymbolPanel is null, that swaps in a new
     * BorderPanel and keeps the list open for more picks.
     */
    public void showEmojiSymbols() {
        BorderPanel symbolPanel = new BorderPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(10);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new StickerPanel list. A pick adds an image element on the current side and calls
     * showPanel(11), which swaps in a fresh list while heartSymbolPanel is null.
     */
    public void showHeartSymbols() {

        StickerPanel symbolPanel = new StickerPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(11);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a new SymbolPanel list. A pick adds an image element and calls showPanel(12), which
     * builds the list again while arrowSymbolPanel is null.
     */
    public void showArrowSymbols() {

        SymbolPanel symbolPanel = new SymbolPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(12);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new BadgePanel list. A pick adds an image element and calls showPanel(13), which
     * builds it again while bulletSymbolPanel is null.
     */
    public void showBulletSymbols() {

        BadgePanel symbolPanel = new BadgePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(13);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new RibbonPanel list. A pick adds an image element and calls showPanel(14), which
     * rebuilds it while cornerSymbolPanel is null.
     */
    public void showCornerSymbols() {

        RibbonPanel symbolPanel = new RibbonPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(14);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new FramePanel list. A pick adds an image element and calls showPanel(15), which
     * rebuilds it while frameSymbolPanel is null.
     */
    public void showFrameSymbols() {

        FramePanel symbolPanel = new FramePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(15);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new LabelPanel list. A pick adds an image element and calls showPanel(16), which
     * rebuilds it while ribbonSymbolPanel is null.
     */
    public void showRibbonSymbols() {

        LabelPanel symbolPanel = new LabelPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(16);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new BannerPanel list. A pick adds an image element and calls showPanel(17), which
     * rebuilds it while badgeSymbolPanel is null.
     */
    public void showBadgeSymbols() {

        BannerPanel symbolPanel = new BannerPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(17);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new BubblePanel list. A pick adds an image element and calls showPanel(18), which
     * rebuilds it while calloutSymbolPanel is null.
     */
    public void showCalloutSymbols() {
        BubblePanel symbolPanel = new BubblePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(18);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new CirclePanel list. A pick adds an image element and calls showPanel(3), which
     * also leaves the image tool layouts visible.
     */
    public void showBasicSymbols() {
        CirclePanel symbolPanel = new CirclePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(3);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new StarPanel list. A pick adds an image element and calls showPanel(4), which
     * rebuilds it while lineSymbolPanel is null.
     */
    public void showLineSymbols() {
        StarPanel symbolPanel = new StarPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(4);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new ArrowPanel list. A pick adds an image element and calls showPanel(5), which
     * rebuilds it while starSymbolPanel is null.
     */
    public void showStarSymbols() {
        ArrowPanel symbolPanel = new ArrowPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(5);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new HeartPanel list. A pick adds an image element and calls showPanel(6), which
     * rebuilds it while dotSymbolPanel is null.
     */
    public void showDotSymbols() {
        HeartPanel symbolPanel = new HeartPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(6);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new LinePanel list. A pick adds an image element and calls showPanel(7), which
     * rebuilds it while bannerSymbolPanel is null.
     */
    public void showBannerSymbols() {
        LinePanel symbolPanel = new LinePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(7);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new CornerPanel list. A pick adds an image element and calls showPanel(8), which
     * rebuilds it while iconSymbolPanel is null.
     */
    public void showIconSymbols() {
        CornerPanel symbolPanel = new CornerPanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(8);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new WavePanel list. A pick adds an image element and calls showPanel(9), which
     * rebuilds it while labelSymbolPanel is null.
     */
    public void showLabelSymbols() {
        WavePanel symbolPanel = new WavePanel(context, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCardView = viewFactory.create(context, 1, bitmap);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(9);
            }
        };
        symbolListLayout.removeAllViews();
        symbolListLayout.addView(symbolPanel);
        symbolListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the two panels that stay on screen. ToolbarPanel buttons open symbol lists by
     * showPanel index, add a text element, start the gallery pick or switch sides. TemplatesPanel
     * sets the side background. The TemplatesPanel constructor also sets templateRecycler and
     * noLoadLayout, so this must run before loadTemplates gets a response.
     */
    public void initToolPanels() {
        ToolbarPanel toolbarPanel = new ToolbarPanel(context, null) {
            @Override
            public void onGalleryClicked() {
                // The numbers passed to pick, 2 here and 1 in TemplatesPanel, match the request
                // codes onActivityResult checks. Code 2 adds the picture as a new image element,
                // and code 1 passes it on in an ElementSavedEvent.
                imagePicker.pick(2);
            }

            @Override
            public void onShapesClicked() {
                showPanel(2);
            }

            @Override
            public void onHeartClicked() {
                showPanel(11);
            }

            @Override
            public void onArrowClicked() {
                showPanel(12);
            }

            @Override
            public void onBulletClicked() {
                showPanel(13);
            }

            @Override
            public void onCornerClicked() {
                showPanel(14);
            }

            @Override
            public void onFrameClicked() {
                showPanel(15);
            }

            @Override
            public void onRibbonClicked() {
                showPanel(16);
            }

            @Override
            public void onBadgeClicked() {
                showPanel(17);
            }

            @Override
            public void onCalloutClicked() {
                showPanel(18);
            }

            @Override
            public void onBasicClicked() {
                showPanel(3);
            }

            @Override
            public void onLineClicked() {
                showPanel(4);
            }

            @Override
            public void onStarClicked() {
                showPanel(5);
            }

            @Override
            public void onDotClicked() {
                showPanel(6);
            }

            @Override
            public void onBannerClicked() {
                showPanel(7);
            }

            @Override
            public void onIconClicked() {
                showPanel(8);
            }

            @Override
            public void onLabelClicked() {
                showPanel(9);
            }

            @Override
            public void onEmojiClicked() {
                showPanel(10);
            }

            @Override
            public void onTextClicked() {
                // Type 0 with no bitmap creates a text element. It goes through the same add
                // sequence as images and then opens the text tools.
                CardElement newCardView = viewFactory.create(context, 0, null);
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(0);
            }

            // Does what showBackSide does, but leaves the tab indicators unchanged.
            @Override
            public void onBackSideSelected() {
                sideIndex = 1;
                frontTemplateImage.setVisibility(View.INVISIBLE);
                backTemplateImage.setVisibility(View.VISIBLE);
                frontLayout.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
            }

            // Does what showFrontSide does, but leaves the tab indicators unchanged.
            @Override
            public void onFrontSideSelected() {
                sideIndex = 0;
                frontTemplateImage.setVisibility(View.VISIBLE);
                backTemplateImage.setVisibility(View.INVISIBLE);
                frontLayout.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
            }
        };

        templatesLayout1.addView(toolbarPanel);

        // The color button uses dialog target 0, which recolors the background of the current
        // side.
        TemplatesPanel templatesPanel = new TemplatesPanel(context, null) {
            @Override
            public void onColorClicked() {
                dialogTarget = 0;
                colorDialog.show();
            }

            @Override
            public void onImageClicked() {
                imagePicker.pick(1);
            }
        };
        templatesLayout2.addView(templatesPanel);
    }

    /**
     * Builds the text tools once. TextStylePanel handles position, size, stroke, shadow, opacity,
     * rotation, alignment, editing and duplication, and ColorPanel handles text color and font.
     * Each callback changes the model first and then the element's CardTextView. Callbacks that
     * change a value shown in the panel rebind it afterwards so its controls match.
     */
    public void showTextStylePanel() {
        textStylePanel = new TextStylePanel(context, null) {
            @Override
            public void onStrokePanelRequested() {
                // Targets 2 and 3 send the dialog color to the stroke and to the shadow of the
                // selected text.
                dialogTarget = 2;
                colorDialog.show();
            }

            @Override
            public void onShadowPanelRequested() {
                dialogTarget = 3;
                colorDialog.show();
            }

            @Override
            public void onStrokeToggled(boolean enabled) {
                // Turning the stroke on copies the stored color and width onto the view first, so
                // it draws with the element's saved values. Turning it off only clears the flag.
                // The panel is then rebound so its controls match.
                cardViews.get(selectedIndex).setStrokeEnabled(enabled);
                CardTextView view = cardViews.get(selectedIndex).getTextView();
                if (enabled) {
                    view.setStrokeColor(cardViews.get(selectedIndex).getStrokeColor());
                    cardViews.get(selectedIndex).getTextView().setStrokeWidth(cardViews.get(selectedIndex).getStrokeWidth());
                    view = cardViews.get(selectedIndex).getTextView();
                }
                view.setStroke(enabled);
                cardViews.get(selectedIndex).getTextView().invalidate();
                textStylePanel.bind(cardViews.get(selectedIndex));
            }

            @Override
            public void onShadowToggled(boolean enabled) {
                // Turning the shadow on pushes the stored blur width, cut to an int, and the
                // stored color to the view. Turning it off only disables the shadow.
                cardViews.get(selectedIndex).setShadowEnabled(enabled);
                if (enabled) {
                    cardViews.get(selectedIndex).getTextView().setShadow(enabled);
                    cardViews.get(selectedIndex).getTextView().setShadowWidth((int) cardViews.get(selectedIndex).getShadowWidth());
                    cardViews.get(selectedIndex).getTextView().setShadowColor(cardViews.get(selectedIndex).getShadowColor());
                } else {
                    cardViews.get(selectedIndex).getTextView().setShadow(false);
                }
                cardViews.get(selectedIndex).getTextView().invalidate();
                textStylePanel.bind(cardViews.get(selectedIndex));
            }

            @Override
            public void onMoveLeft() {
                cardViews.get(selectedIndex).setX(cardViews.get(selectedIndex).getX() - 5);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            @Override
            public void onMoveRight() {
                cardViews.get(selectedIndex).setX(cardViews.get(selectedIndex).getX() + 5);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            @Override
            public void onMoveUp() {
                cardViews.get(selectedIndex).setY(cardViews.get(selectedIndex).getY() - 5);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onMoveDown() {
                cardViews.get(selectedIndex).setY(cardViews.get(selectedIndex).getY() + 5);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onCenterVertical() {
                cardViews.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardViews.get(selectedIndex).setY(cardHeight / 2 - cardViews.get(selectedIndex).getLayout().getMeasuredHeight() / 2);
                cardViews.get(selectedIndex).getLayout().setY(cardViews.get(selectedIndex).getY());
            }

            @Override
            public void onCenterHorizontal() {
                cardViews.get(selectedIndex).getLayout().measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                cardViews.get(selectedIndex).setX(cardWidth / 2 - cardViews.get(selectedIndex).getLayout().getMeasuredWidth() / 2);
                cardViews.get(selectedIndex).getLayout().setX(cardViews.get(selectedIndex).getX());
            }

            // Opens the same overlay as the double tap: the placeholder text gives an empty field,
            // and UpdateTextClickListener writes the result back.
            @Override
            public void onEditText() {
                if (cardViews.get(selectedIndex).getText().equals(context.getResources().getString(R.string.str_default_text))) {
                    textInput.setText("");
                } else {
                    textInput.setText(cardViews.get(selectedIndex).getText());
                }
                textEditLayout.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                textInput.setFocusableInTouchMode(true);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);

            }

            @Override
            public void onAddText() {
                // TextFactory builds the new element from the selected one. The new element goes
                // to the current side and becomes selected, and its own type chooses the panel
                // shown.
                TextFactory textFactory = new TextFactory();
                CardElement newCardView = textFactory.create(context, cardViews.get(selectedIndex));
                newCardView.setSide(sideIndex);
                cardViews.add(newCardView);
                selectedIndex = cardViews.size() - 1;
                if (sideIndex == 0) {
                    frontLayout.addView(newCardView.getLayout());
                } else {
                    backLayout.addView(newCardView.getLayout());
                }
                refreshTouchListeners();
                highlightView(selectedIndex);
                showPanel(newCardView.getType());
            }

            @Override
            public void onUnderlineToggled() {
                // Underline is a paint flag: OR sets the bit and AND with its complement clears
                // it, leaving the other flags unchanged.
                if (cardViews.get(selectedIndex).isUnderlined()) {
                    cardViews.get(selectedIndex).setUnderlined(false);
                    cardViews.get(selectedIndex).getTextView().setPaintFlags((cardViews.get(selectedIndex).getTextView().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG));
                } else {
                    cardViews.get(selectedIndex).setUnderlined(true);
                    cardViews.get(selectedIndex).getTextView().setPaintFlags(cardViews.get(selectedIndex).getTextView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }

            @Override
            public void onFontSizeDecreased() {
                // Steps of 1 keep the size between 4 and 200: decreasing stops once the size
                // reaches 4, and increasing stops once it reaches 200. The slider path below sets
                // any size without these limits.
                if (cardViews.get(selectedIndex).getTextSize() > 4) {
                    cardViews.get(selectedIndex).setTextSize(cardViews.get(selectedIndex).getTextSize() - 1);
                    cardViews.get(selectedIndex).getTextView().setTextSize(cardViews.get(selectedIndex).getTextSize());
                    textStylePanel.bind(cardViews.get(selectedIndex));
                }
            }

            @Override
            public void onFontSizeIncreased() {
                if (cardViews.get(selectedIndex).getTextSize() < 200) {
                    cardViews.get(selectedIndex).setTextSize(cardViews.get(selectedIndex).getTextSize() + 1);
                    cardViews.get(selectedIndex).getTextView().setTextSize(cardViews.get(selectedIndex).getTextSize());
                    textStylePanel.bind(cardViews.get(selectedIndex));
                }
            }

            @Override
            public void onFontSizeChanged(int size) {
                cardViews.get(selectedIndex).setTextSize(size);
                cardViews.get(selectedIndex).getTextView().setTextSize(cardViews.get(selectedIndex).getTextSize());
            }

            @Override
            public void onStrokeWidthChanged(int width) {
                cardViews.get(selectedIndex).setStrokeWidth(width);
                cardViews.get(selectedIndex).getTextView().setStrokeWidth(cardViews.get(selectedIndex).getStrokeWidth());
                cardViews.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onOpacityChanged(int opacity) {
                // Same percent-to-fraction rule as the image opacity: the model keeps 0 to 100 and
                // the view gets 0.0 to 1.0.
                cardViews.get(selectedIndex).setAlpha(opacity);
                cardViews.get(selectedIndex).getTextView().setAlpha(((float)opacity / 100));
            }

            @Override
            public void onRotationChanged(int degree) {
                cardViews.get(selectedIndex).getLayout().setRotation(degree);
                cardViews.get(selectedIndex).setRotation(degree);
            }

            @Override
            public void onDeleteRequested() {
                confirmDeleteView();
            }

            @Override
            public void onShadowBlurChanged(int blur) {
                // Blur and offsets are stored on the model and the view, and each change redraws
                // the text view.
                cardViews.get(selectedIndex).setShadowWidth(blur);
                cardViews.get(selectedIndex).getTextView().setShadowWidth(blur);
                cardViews.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowYChanged(int y) {
                cardViews.get(selectedIndex).setShadowY(y);
                cardViews.get(selectedIndex).getTextView().setShadowY(y);
                cardViews.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onShadowXChanged(int x) {
                cardViews.get(selectedIndex).setShadowX(x);
                cardViews.get(selectedIndex).getTextView().setShadowX(x);
                cardViews.get(selectedIndex).getTextView().invalidate();
            }

            @Override
            public void onAlignChanged(int align) {
                // The align value goes unchanged into the gravity of both model and view.
                cardViews.get(selectedIndex).setGravity(align);
                cardViews.get(selectedIndex).getTextView().setGravity(align);
            }
        };
        textStyleLayout.addView(textStylePanel);
        textStyleLayout.setVisibility(View.VISIBLE);

        textColorPanel = new ColorPanel(context, null) {
            @Override
            public void onColorPanelRequested() {
                // Target 1 sends the dialog color to the selected text; the layer list is
                // refreshed as well.
                dialogTarget = 1;
                colorDialog.show();
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onColorChanged(int color) {
                cardViews.get(selectedIndex).setTextColor(color);
                cardViews.get(selectedIndex).getTextView().setTextColor(color);
            }

            @Override
            public void onFontSelected(int position) {
                Typeface typeface;
                // Position 0 is the default typeface and 1 the default bold one. Any other
                // position loads "fonts/" plus the entry of CardConfig.fontAssetNames at that
                // position, so the array needs an entry for every position the panel offers. The
                // position is kept with setFontIndex next to the typeface.
                if (position == 0) {
                    typeface = Typeface.DEFAULT;
                } else if (position == 1) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + CardConfig.fontAssetNames[position]);
                }
                cardViews.get(selectedIndex).setTypeface(typeface);
                cardViews.get(selectedIndex).setFontIndex(position);
                cardViews.get(selectedIndex).getTextView().setTypeface(typeface);
                if (itemsAdapter != null) {
                    itemsAdapter.notifyDataSetChanged();
                }
            }
        };
        textOptionsLayout.addView(textColorPanel);
        textOptionsLayout.setVisibility(View.VISIBLE);

        // Binds the new style panel to the selected element, so the first showPanel(0) needs a
        // valid selection.
        textStylePanel.bind(cardViews.get(selectedIndex));
    }

    /**
     * Renumbers every element so its index, layout id and tag equal its position in cardViews, and
     * installs a fresh touch listener on each. The listener finds its element by parsing the tag,
     * so this must run after every add, delete or reorder; a stale tag would select or move the
     * wrong element.
     */
    public void refreshTouchListeners() {
        for (int i = 0; i < cardViews.size(); i++) {
            cardViews.get(i).setIndex(i);
            cardViews.get(i).getLayout().setId(i);
            cardViews.get(i).getLayout().setTag(i);
            cardViews.get(i).getLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // On any touch the element becomes selected and its panel opens. The center
                    // line shows, and the profile and layer buttons hide until ACTION_UP.
                    gestureDetector.onTouchEvent(event);
                    selectedIndex = Integer.parseInt(view.getTag().toString());
                    showPanel(cardViews.get(selectedIndex).getType());
                    centerLine.setVisibility(View.VISIBLE);
                    profileButton.setVisibility(View.GONE);
                    bringToFrontButton.setVisibility(View.GONE);
                    cardViews.get(selectedIndex).getLayout().setBackgroundResource(R.drawable.viewbg_normal);

                    // Raw coordinates are screen based, so they stay steady while the margins move
                    // the view under the finger.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            highlightView(selectedIndex);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            touchOffsetX = x - params.leftMargin;
                            touchOffsetY = y - params.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // A move sets all four margins. Right and bottom come from fixed
                            // dimensions, while left and top follow the finger minus the offsets
                            // taken on ACTION_DOWN.
                            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.view_right_margin);
                            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.view_bottom_margin);
                            layoutParams.leftMargin = x - touchOffsetX;
                            layoutParams.topMargin = y - touchOffsetY;
                            cardViews.get(selectedIndex).getLayout().setLayoutParams(layoutParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            centerLine.setVisibility(View.GONE);
                            bringToFrontButton.setVisibility(View.VISIBLE);
                            profileButton.setVisibility(View.VISIBLE);
                            // Copies the layout position into the model, so highlightView, which
                            // reapplies model positions, leaves the element where it was dropped.
                            cardViews.get(selectedIndex).setX(cardViews.get(selectedIndex).getLayout().getX());
                            cardViews.get(selectedIndex).setY(cardViews.get(selectedIndex).getLayout().getY());
                            break;
                    }
                    frontLayout.invalidate();
                    backLayout.invalidate();
                    // Returning true consumes the event, so this view keeps receiving the rest of
                    // the gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Only builds the profile chooser; ProfileClickListener shows it. Each row reads first name, a
     * space, then last name. Choosing a profile adds its photo and logo as image elements, then
     * one text element per non-empty field, all on the current side. The fields come in this
     * order: name, phone, mobile, email, website, address, company, designation.
     */
    public void showProfileDialog() {
        profileDialogBuilder = new AlertDialog.Builder(context);
        profileDialogBuilder.setTitle("Select Profile");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.item_customcard_profile_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < profiles.size(); i++) {
            arrayAdapter.add(profiles.get(i).getFirstName() + " " + profiles.get(i).getLastName());
        }
        profileDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        profileDialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<Bitmap> bitmaps = new ArrayList<>();
                // A path must be non-null, non-empty and an existing file before it is decoded;
                // the photo is added before the logo.
                if (profiles.get(which).getPhotoPath() != null && !profiles.get(which).getPhotoPath().equals("") && new File(profiles.get(which).getPhotoPath()).exists()) {
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getPhotoPath()));
                }
                if (profiles.get(which).getLogoPath() != null && !profiles.get(which).getLogoPath().equals("") && new File(profiles.get(which).getLogoPath()).exists()) {
                    bitmaps.add(BitmapFactory.decodeFile(profiles.get(which).getLogoPath()));
                }
                if (bitmaps.size() > 0) {
                    for (int i = 0; i < bitmaps.size(); i++) {
                        CardElement newCardView = viewFactory.create(context, 1, bitmaps.get(i));
                        newCardView.setSide(sideIndex);
                        cardViews.add(newCardView);
                        selectedIndex = cardViews.size() - 1;
                        if (sideIndex == 0) {
                            frontLayout.addView(newCardView.getLayout());
                        } else {
                            backLayout.addView(newCardView.getLayout());
                        }
                    }
                    // Renumbering and highlighting happen once after the loop. The last added
                    // image stays selected until the text loop moves the selection on.
                    refreshTouchListeners();
                    highlightView(selectedIndex);
                    showPanel(1);
                }
                ArrayList<String> strings = new ArrayList<>();
                // The concatenation is never null, and with both names empty it is a single space,
                // which passes the check.
                String nameString = profiles.get(which).getFirstName() + " " + profiles.get(which).getLastName();
                if (nameString != null && !nameString.equals("")) {
                    strings.add(nameString);
                }
                if (profiles.get(which).getPhone() != null && !profiles.get(which).getPhone().equals("")) {
                    strings.add(profiles.get(which).getPhone());
                }
                if (profiles.get(which).getMobile() != null && !profiles.get(which).getMobile().equals("")) {
                    strings.add(profiles.get(which).getMobile());
                }
                if (profiles.get(which).getEmail() != null && !profiles.get(which).getEmail().equals("")) {
                    strings.add(profiles.get(which).getEmail());
                }
                if (profiles.get(which).getWebsite() != null && !profiles.get(which).getWebsite().equals("")) {
                    strings.add(profiles.get(which).getWebsite());
                }
                if (profiles.get(which).getAddress() != null && !profiles.get(which).getAddress().equals("")) {
                    strings.add(profiles.get(which).getAddress());
                }
                if (profiles.get(which).getCompany() != null && !profiles.get(which).getCompany().equals("")) {
                    strings.add(profiles.get(which).getCompany());
                }
                if (profiles.get(which).getDesignation() != null && !profiles.get(which).getDesignation().equals("")) {
                    strings.add(profiles.get(which).getDesignation());
                }

                if (strings.size() > 0) {
                    for (int i = 0; i < strings.size(); i++) {
                        CardElement newCardView = viewFactory.create(context, 0, null);
                        newCardView.setSide(sideIndex);
                        // The text is set on the element before and after it joins the list, and
                        // on its text view, so model and view both hold the profile value.
                        newCardView.setText(strings.get(i));
                        cardViews.add(newCardView);
                        selectedIndex = cardViews.size() - 1;
                        cardViews.get(selectedIndex).setText(strings.get(i));
                        cardViews.get(selectedIndex).getTextView().setText(strings.get(i));
                        if (sideIndex == 0) {
                            frontLayout.addView(newCardView.getLayout());
                        } else {
                            backLayout.addView(newCardView.getLayout());
                        }
                    }
                    refreshTouchListeners();
                    highlightView(selectedIndex);
                    // Ends on the text tools with the last text element selected.
                    showPanel(0);
                }
            }
        });
    }

    /**
     * Called by the layer list after a reorder. Both side layouts are emptied and refilled in list
     * order, so a later element draws above an earlier one on its side. Then ids and tags are
     * renumbered to the new positions, and the selection reported by the adapter is highlighted.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition, int selected) {
        selectedIndex = selected;
        frontLayout.removeAllViews();
        backLayout.removeAllViews();
        for (CardElement view : cardViews) {
            if (view.getSide() == 0) {
                frontLayout.addView(view.getLayout());
            } else {
                backLayout.addView(view.getLayout());
            }
        }
        refreshTouchListeners();
        highlightView(selectedIndex);
    }

    @Override
    public void onItemChanged(int index) {
        // Only the highlight is refreshed, which also reapplies each element's stored position and
        // visibility.
        highlightView(selectedIndex);
    }

    /**
     * On confirm, removes from the element's side layout the child whose id equals the selected
     * layout's id. Ids are list positions set by refreshTouchListeners. The element is then
     * dropped from cardViews.
     */
    public void confirmDeleteView() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure you want to delete this view?");
        alertDialog.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cardViews.get(selectedIndex).getSide() == 0) {
                    for (int i = 0; i < frontLayout.getChildCount(); i++) {
                        if (cardViews.get(selectedIndex).getLayout().getId() == frontLayout.getChildAt(i).getId()) {
                            frontLayout.removeViewAt(i);
                        }
                    }
                    frontLayout.invalidate();
                } else if (cardViews.get(selectedIndex).getSide() == 1) {
                    for (int i = 0; i < backLayout.getChildCount(); i++) {
                        if (cardViews.get(selectedIndex).getLayout().getId() == backLayout.getChildAt(i).getId()) {
                            backLayout.removeViewAt(i);
                        }
                    }
                    backLayout.invalidate();
                }
                // The layout is removed first, while selectedIndex still points at the element.
                // Then the list entry goes, positions are renumbered, and the selection is cleared
                // to -1 so no panel acts on a removed element.
                cardViews.remove(selectedIndex);
                refreshTouchListeners();
                selectedIndex = -1;
                highlightView(selectedIndex);
                showPanel(-1);
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Handles four request codes. Code 1 sends the picked picture to q61.b().n in an
     * ElementSavedEvent. Code 2 makes it a new image element after CardUtils.scaleBitmap with 600.
     * Code 3 makes photoFile the background of the current side, and code 4 puts photoFile into
     * the selected image. Codes 1 and 2 need RESULT_OK and data, while codes 3 and 4 only need
     * data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = imagePicker.getResult(requestCode, resultCode, data);
            ElementSavedEvent event = new ElementSavedEvent();
            event.setBitmap(bitmap);
            q61.b().n(event);

        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = imagePicker.getResult(requestCode, resultCode, data);
            bitmap = CardUtils.scaleBitmap(bitmap, 600);
            CardElement newCardView = viewFactory.create(context, 1, bitmap);
            newCardView.setSide(sideIndex);
            cardViews.add(newCardView);
            selectedIndex = cardViews.size() - 1;
            if (sideIndex == 0) {
                frontLayout.addView(newCardView.getLayout());
            } else {
                backLayout.addView(newCardView.getLayout());
            }
            refreshTouchListeners();
            highlightView(selectedIndex);
            showPanel(1);

        } else if (requestCode == 3 && data != null) {
            String tempImagePath;
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            // fitBitmap fits the photo to the export card size. A null result stops here and
            // leaves the side unchanged.
            if ((bitmap = CardUtils.fitBitmap(bitmap, CardConfig.cardWidthPx, CardConfig.cardHeightPx)) == null) {
                return;
            }
            if (sideIndex == 0) {
                // The fitted photo is written to front.jpg or back.jpg in CardConfig.tempFolder.
                // The side then switches to type 2 with that path and is rendered again. onDestroy
                // deletes this folder.
                tempImagePath = CardUtils.buildPath(CardConfig.tempFolder, "front.jpg");
                CardUtils.saveBitmap(tempImagePath, bitmap);
                cardSettings.setFrontType(2);
                cardSettings.setFrontImagePath(tempImagePath);
                frontTemplateImage.setImageBitmap(CardUtils.renderFront(context, cardSettings, cardWidth, cardHeight));
            } else if (sideIndex == 1) {
                tempImagePath = CardUtils.buildPath(CardConfig.tempFolder, "back.jpg");
                CardUtils.saveBitmap(tempImagePath, bitmap);
                cardSettings.setBackType(2);
                cardSettings.setBackImagePath(tempImagePath);
                backTemplateImage.setImageBitmap(CardUtils.renderBack(context, cardSettings, cardWidth, cardHeight));
            }
        } else if (requestCode == 4 && data != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            // A failed decode leaves the selected image as it was.
            if (bitmap != null) {
                setPhotoBitmap(bitmap);
            }
        }
    }

    /**
     * Closes the text overlay and drops what was typed.
     */
    class CancelTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            textEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the typed text and writes it to the selected element's model and view. Blank input
     * shows a toast and keeps the overlay open.
     */
    class UpdateTextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (textInput.getText().toString().trim().length() > 0) {
                cardViews.get(selectedIndex).setText(textInput.getText().toString().trim());
                cardViews.get(selectedIndex).getTextView().setText(textInput.getText().toString().trim());
                textEditLayout.setVisibility(View.GONE);
            } else {
                CardUtils.showToast(context, "Enter Text");
            }
        }
    }

    /**
     * A tap on rootLayout closes every tool panel.
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showPanel(-1);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            backState = 0;
            saveCard();
        }
    }

    /**
     * profileDialogBuilder is only created when profiles exist, so the size check also keeps this
     * away from a null builder.
     */
    class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (profiles.size() > 0) {
                profileDialogBuilder.show();
            }
        }
    }

    /**
     * The on-screen back button goes through handleBackPress, which closes open tools before
     * asking to exit.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handleBackPress();
        }
    }

    /**
     * The system back key always asks before leaving, even with a tool panel open.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Order matters here. context and prefs are set before anything uses them, and photoFile is
     * chosen before ImagePicker takes its path. The card size is computed before initializeCard
     * sizes rootLayout, and every view is found before initializeCard builds panels into them.
     * loadTemplates runs after TemplatesPanel has supplied templateRecycler and noLoadLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_custom_card);

        context = this;
        new Handler();
        gif1 = findViewById(R.id.gif1);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        profileStore = new ProfileStore(context);
        // Falls back to the app files directory when external storage is not mounted.
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                photoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoFileName);
            } else {
                photoFile = new File(getFilesDir(), tempPhotoFileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imagePicker = new ImagePicker(this, "Pick Image", 1, 1600, photoFile.getAbsolutePath());
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card takes 78% of each screen side, so a 1080 by 2340 display gives 842 by 1825
        // after the int cast drops the fraction.
        cardWidth = (int) (displayMetrics.widthPixels * 0.78);
        cardHeight = (int) (displayMetrics.heightPixels * 0.78);
        scaleFactor = (float) CardConfig.cardWidthPx / cardWidth;
        if (getIntent().hasExtra("folder")) {
            folderName = getIntent().getStringExtra("folder");
        }

        centerLine = findViewById(R.id.rl_center_line);
        textEditLayout = findViewById(R.id.rl_edit_text_view);
        frontLayout = findViewById(R.id.rl_front_view);
        backLayout = findViewById(R.id.rl_back_view);
        templatesLayout1 = findViewById(R.id.rl_templates_layout1);
        templatesLayout2 = findViewById(R.id.rl_templates_layout2);
        textStyleLayout = findViewById(R.id.rl_text_layout1);
        textOptionsLayout = findViewById(R.id.rl_text_layout2);
        imageToolsLayout = findViewById(R.id.rl_image_layout1);
        imageOptionsLayout = findViewById(R.id.rl_image_layout2);
        symbolListLayout = findViewById(R.id.rl_symbol_list);
        backIcon = findViewById(R.id.iv_back);
        textInput = findViewById(R.id.edt_view);

        frontTemplateImage = findViewById(R.id.iv_template_front);
        backTemplateImage = findViewById(R.id.iv_template_back);
        updateText = findViewById(R.id.tv_update_text);
        updateText.setOnClickListener(new UpdateTextClickListener());
        cancelUpdateText = findViewById(R.id.tv_cancel_update_text);
        cancelUpdateText.setOnClickListener(new CancelTextClickListener());
        rootLayout = findViewById(R.id.rl_root_view);
        rootLayout.setOnClickListener(new CloseClickListener());

        saveButton = findViewById(R.id.rl_save_card);
        saveButton.setOnClickListener(new SaveClickListener());

        itemsLayout = findViewById(R.id.rl_items);
        itemsRecycler = findViewById(R.id.rv_items);

        bringToFrontButton = findViewById(R.id.iv_bring_to_front);
        bringToFrontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsLayout.setVisibility(View.VISIBLE);
                initItemList();
            }
        });

        closeItemsButton = findViewById(R.id.iv_close_items);
        closeItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsLayout.setVisibility(View.GONE);
            }
        });

        profileButton = findViewById(R.id.rl_add_profile_data);
        profileButton.setOnClickListener(new ProfileClickListener());

        // backTabIndicator is the view with id vw_front and frontTabIndicator the one with id
        // vw_back. The first starts visible to match sideIndex 0.
        backTabIndicator = findViewById(R.id.vw_front);
        backTabIndicator.setVisibility(View.VISIBLE);
        frontTabIndicator = findViewById(R.id.vw_back);
        frontTabIndicator.setVisibility(View.INVISIBLE);
        frontTabLayout = findViewById(R.id.tv_front);
        frontTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                }
                backTabIndicator.setVisibility(View.VISIBLE);
                frontTabIndicator.setVisibility(View.GONE);
                showFrontSide();
            }
        });

        backTabLayout = findViewById(R.id.tv_back);
        backTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                }
                backTabIndicator.setVisibility(View.GONE);
                frontTabIndicator.setVisibility(View.VISIBLE);
                showBackSide();
            }
        });

        backButton = findViewById(R.id.rl_back);
        backButton.setOnClickListener(new BackClickListener());

        // initializeCard needs the views found above and the card size, and it builds the panels
        // that loadTemplates relies on.
        initializeCard();

        CardConfig.init(this);
        CardConfig.loadFonts(this);

        loadTemplates();
    }

    /**
     * Requests the template categories and fills templateRecycler with one category row for the
     * entry named "HorizontalCard". The loading layout is hidden on both success and failure, and
     * a null body stops without further changes. onResume calls this too, so the list is fetched
     * again each time the activity comes back to the front.
     */
    private void loadTemplates() {
        z71.b_2 builder = new z71.b_2();
        builder.b("https://api.example/android_stuff/business_card_maker/");
        builder.a(e81.f());

        z71 apiClient = builder.d();
        ApiService apiService = apiClient.b(ApiService.class);
        i71<Model> call = apiService.getCategories();
        call.nn(new k71<Model>() {
            @Override
            public void b(i71<Model> call, y71<Model> response) {
                noLoadLayout.setVisibility(View.GONE);
                Model responseBody = response.a();
                if (responseBody == null) {
                    return;
                }
                cardCategories = responseBody.getSuit();
                int size = cardCategories.size();
                for (int i = 0; i < size; i++) {
                    if (cardCategories.get(i).getCategoryName().equals("HorizontalCard")) {
                        cardCategories.get(i).getCategoryList();
                        // Span count 1 and orientation 1, which is vertical, give a plain
                        // one-column list.
                        GridLayoutManager manager = new GridLayoutManager(CreateCustomCardActivity.this, 1, 1, false);
                        categoryAdapter = new CategoryAdapter(cardCategories);

                        templateRecycler.setLayoutManager(manager);
                        templateRecycler.setItemAnimator(new DefaultItemAnimator());
                        templateRecycler.setAdapter(categoryAdapter);
                    }
                }
            }

            @Override
            public void a(i71<Model> call, Throwable t) {
                noLoadLayout.setVisibility(View.GONE);
                Toast.makeText(CreateCustomCardActivity.this, "Internet connetion slow", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "Response = " + t.toString());
            }

        });

    }

    /**
     * Shows exactly one row, since getItemCount returns 1. The row title comes from the first
     * category in the list, and its inner horizontal list shows the "HorizontalCard" templates
     * through FrameSelectedAdapter.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        protected List<CardCatList> categories;

        public CategoryAdapter(List<CardCatList> moodList) {
            this.categories = moodList;
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_adapter, parent,
                    false);
            CategoryHolder pvh = new CategoryHolder(v);

            return pvh;
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {

            CardCatList model = categories.get(position);
            holder.categoryTitle.setText(model.getCategoryName());

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Takes the template list of the "HorizontalCard" category from the static
            // cardCategories; with several matches the last one wins.
            int size = cardCategories.size();
            for (int i = 0; i < size; i++) {
                if (cardCategories.get(i).getCategoryName().equals("HorizontalCard")) {
                    templateCategories = cardCategories.get(i).getCategoryList();
                }
            }

            // Clicking a template shows gif1, stores its position as both the front and back
            // template index, and loads the front and back addresses with Glide. When each load is
            // ready, CardUtils renders the side image from templateCategories and cardSettings,
            // and a copy of the view's drawing cache goes to BitmapCache. Each load then hides
            // gif1, so the first one to finish hides it.
            frameCallback = new FrameSelectedAdapter.Callback() {
                @Override
                public void onItemClicked(int pos) {

                    gif1.setVisibility(View.VISIBLE);

                    AppConfig.frontTemplateIndex = pos;
                    AppConfig.backTemplateIndex = pos;
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(CreateCustomCardActivity.this).asBitmap();
                    requestBuilder.load(templateCategories.get(AppConfig.frontTemplateIndex).getFontUrl());
                    requestBuilder.diskCacheStrategy(tj.d).into(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable placeholder) {

                        }

                        @Override
                        public void b(Bitmap resource, uq<? super Bitmap> transition) {

                            frontTemplateImage.setImageBitmap(CardUtils.renderFrontFromTemplate(templateCategories, context, cardSettings, cardWidth, cardHeight));
                            frontTemplateImage.setDrawingCacheEnabled(true);
                            // The cached copy lets the color dialog show the template side at once
                            // while the template reloads.
                            BitmapCache.getInstance().frontBitmap = Bitmap.createBitmap(frontTemplateImage.getDrawingCache());
                            gif1.setVisibility(View.GONE);
                        }
                    });
                    RequestBuilder<Bitmap> requestBuilder2 = Glide.with(CreateCustomCardActivity.this).asBitmap();
                    requestBuilder2.load(templateCategories.get(AppConfig.backTemplateIndex).getBackUrl());
                    requestBuilder2.diskCacheStrategy(tj.d).into(new kq<Bitmap>() {
                        @Override
                        public void g(Drawable placeholder) {

                        }

                        @Override
                        public void b(Bitmap resource, uq<? super Bitmap> transition) {

                            backTemplateImage.setImageBitmap(CardUtils.renderBackFromTemplate(templateCategories, context, cardSettings, cardWidth, cardHeight));
                            backTemplateImage.setDrawingCacheEnabled(true);
                            BitmapCache.getInstance().backBitmap = Bitmap.createBitmap(backTemplateImage.getDrawingCache());
                            gif1.setVisibility(View.GONE);
                        }
                    });
                }
            };
            FrameSelectedAdapter frameAdapter = new FrameSelectedAdapter(CreateCustomCardActivity.this, frameCallback, templateCategories);
            LinearLayoutManager manager = new LinearLayoutManager(CreateCustomCardActivity.this, LinearLayoutManager.HORIZONTAL, false);

            holder.categoryRecycler.setLayoutManager(manager);
            holder.categoryRecycler.setAdapter(frameAdapter);

        }

        @Override
        public int getItemCount() {
            return 1;
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            public TextView categoryTitle, moreButton;
            public RecyclerView categoryRecycler;

            public CategoryHolder(View itemView) {
                super(itemView);
                categoryTitle = (TextView) itemView.findViewById(R.id.snapTextView);
                moreButton = itemView.findViewById(R.id.more);
                categoryRecycler = itemView.findViewById(R.id.recyclerView);
            }
        }

    }


    /**
     * Deletes the temp folder that holds the front.jpg and back.jpg photo backgrounds written by
     * onActivityResult.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CardUtils.deleteFolder(CardConfig.tempFolder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTemplates();
    }

    /**
     * Closes the text or image tools if any of their four layouts is visible, and otherwise asks
     * to exit. symbolListLayout is not part of the check, so with only a symbol list open the exit
     * dialog appears.
     */
    public void handleBackPress() {
        if (textStyleLayout.getVisibility() == View.VISIBLE || textOptionsLayout.getVisibility() == View.VISIBLE || imageToolsLayout.getVisibility() == View.VISIBLE || imageOptionsLayout.getVisibility() == View.VISIBLE) {
            showPanel(-1);
        } else {
            if (backState == 0) {
                backState = 1;
            }
            showExitDialog();
        }
    }

    /**
     * Builds the shared color dialog once. The picker's drawing cache background color holds the
     * current pick: the selection listener writes it, Apply sets it from a typed code, and Select
     * reads it. Select also saves it to prefs and sends it to the dialogTarget destination. The
     * saved value seeds the picker the next time this method runs, with #302e2f when nothing is
     * stored.
     */
    public void initColorDialog() {
        colorDialog = new Dialog(context);
        colorDialog.setContentView(R.layout.layout_custom_color);
        colorDialog.setTitle("Select Color");
        HSLColorPicker colorPicker = (HSLColorPicker) colorDialog.findViewById(R.id.colorPicker);
        colorPicker.setColor(prefs.getInt(CardConfig.colorPrefKey, Color.parseColor("#302e2f")));
        colorPicker.setDrawingCacheBackgroundColor(prefs.getInt(CardConfig.colorPrefKey, Color.parseColor("#302e2f")));
        TextView cancelView = colorDialog.findViewById(R.id.tv_cancel);
        TextView selectView = colorDialog.findViewById(R.id.tv_select);
        TextView applyView = colorDialog.findViewById(R.id.tv_apply_color);
        final EditText colorCodeInput = colorDialog.findViewById(R.id.edt_color_code);
        colorPicker.setColorSelectionListener(new ws0() {
            @Override
            public void a(int color) {
                colorPicker.setDrawingCacheBackgroundColor(color);
            }
        });
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the preference synchronously, before the color is applied.
                prefs.edit().putInt(CardConfig.colorPrefKey, colorPicker.getDrawingCacheBackgroundColor()).commit();
                if (dialogTarget == 0) {
                    if (sideIndex == 0) {
                        cardSettings.setFrontType(0);
                        cardSettings.setFrontColor(colorPicker.getDrawingCacheBackgroundColor());
                        // Without a loaded template list, the side is drawn from cardSettings
                        // alone and the dialog closes here, skipping the shared dismiss at the
                        // end.
                        if (templateCategories == null) {
                            frontTemplateImage.setImageBitmap(CardUtils.renderFront(context, cardSettings, cardWidth, cardHeight));
                            colorDialog.dismiss();
                            return;
                        }
                        // Shows the cached template render first, then reloads the template image.
                        // When it is ready, the side is drawn again by CardUtils.renderFront from
                        // the updated settings and the cache is refreshed from the view.
                        frontTemplateImage.setImageBitmap(BitmapCache.getInstance().frontBitmap);
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(CreateCustomCardActivity.this).asBitmap();
                        requestBuilder.load(templateCategories.get(AppConfig.frontTemplateIndex).getFontUrl());
                        requestBuilder.into(new kq<Bitmap>() {
                            @Override
                            public void g(Drawable placeholder) {

                            }

                            @Override
                            public void b(Bitmap resource, uq<? super Bitmap> transition) {

                                frontTemplateImage.setImageBitmap(CardUtils.renderFront(context, cardSettings, cardWidth, cardHeight));
                                frontTemplateImage.setDrawingCacheEnabled(true);
                                BitmapCache.getInstance().frontBitmap = Bitmap.createBitmap(frontTemplateImage.getDrawingCache());
                            }
                        });

                    } else {
                        // The back side follows the same steps with the back type, color, template
                        // index and cached bitmap.
                        cardSettings.setBackType(0);
                        cardSettings.setBackColor(colorPicker.getDrawingCacheBackgroundColor());
                        if (templateCategories == null) {
                            backTemplateImage.setImageBitmap(CardUtils.renderBack(context, cardSettings, cardWidth, cardHeight));
                            colorDialog.dismiss();
                            return;
                        }
                        backTemplateImage.setImageBitmap(BitmapCache.getInstance().backBitmap);
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(CreateCustomCardActivity.this).asBitmap();
                        requestBuilder.load(templateCategories.get(AppConfig.backTemplateIndex).getBackUrl());
                        requestBuilder.into(new kq<Bitmap>() {
                            @Override
                            public void g(Drawable placeholder) {

                            }

                            @Override
                            public void b(Bitmap resource, uq<? super Bitmap> transition) {

                                backTemplateImage.setImageBitmap(CardUtils.renderBack(context, cardSettings, cardWidth, cardHeight));
                                backTemplateImage.setDrawingCacheEnabled(true);
                                BitmapCache.getInstance().backBitmap = Bitmap.createBitmap(backTemplateImage.getDrawingCache());
                            }
                        });

                    }
                } else if (dialogTarget == 1) {
                    // Targets 1 to 4 all act on the element at selectedIndex; targets 2 and 3 also
                    // redraw the text and rebind the style panel.
                    cardViews.get(selectedIndex).setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getTextView().setTextColor(colorPicker.getDrawingCacheBackgroundColor());
                } else if (dialogTarget == 2) {
                    cardViews.get(selectedIndex).setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getTextView().setStrokeColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getTextView().invalidate();
                    textStylePanel.bind(cardViews.get(selectedIndex));
                } else if (dialogTarget == 3) {
                    cardViews.get(selectedIndex).setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getTextView().setShadowColor(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getTextView().invalidate();
                    textStylePanel.bind(cardViews.get(selectedIndex));
                } else if (dialogTarget == 4) {
                    cardViews.get(selectedIndex).setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                    cardViews.get(selectedIndex).getImageView().setColorFilter(colorPicker.getDrawingCacheBackgroundColor());
                }
                colorDialog.dismiss();
            }
        });

        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed code must start with # and be accepted by Color.parseColor. "#ff0000"
                // moves the picker to red and clears the field, while "ff0000" gets a toast. A
                // malformed code such as "#zz" makes parseColor throw, and the exception is caught
                // with the same toast. Apply changes only the picker; Select still has to be
                // pressed.
                if (colorCodeInput.getText().toString().trim().length() > 0) {
                    try {
                        if (colorCodeInput.getText().toString().trim().startsWith("#")) {
                            colorPicker.setDrawingCacheBackgroundColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorPicker.setColor(Color.parseColor(colorCodeInput.getText().toString().trim()));
                            colorCodeInput.setText("");
                        } else {
                            CardUtils.showToast(context, "unkonown color code");
                        }
                    } catch (Exception e) {
                        CardUtils.showToast(context, "unkonown color code");
                        e.printStackTrace();
                    }
                } else {
                    CardUtils.showToast(context, "enter color code");
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        // Every dismiss clears the code field, including the one after Select.
        colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                colorCodeInput.setText("");
            }
        });
    }

    /**
     * Builds and shows a new confirmation on each call. Yes finishes the activity, after an exit
     * ad when ads are enabled and one is ready; Cancel only dismisses.
     */
    public void showExitDialog() {
        ot0.a builder = new ot0.a(this);
        builder.i("Unsaved Work");
        builder.d("Do you really want to exit?");
        builder.c(false);
        builder.h("Yes", new kt0.c() {
            @Override
            public void a(vt0 dialog, int which) {
                if (AppConfig.adsEnabled) {
                    if (AdManager.getInstance().isAdReady(CreateCustomCardActivity.this)) {
                        AdManager.getInstance().showExitAd(CreateCustomCardActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickSound.start();
                                finish();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        finish();
                        dialog.dismiss();
                    }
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

        // animation asset played in the dialog
        builder.b("back.json");
        exitDialog = builder.a();
        exitDialog.b();
    }

    /**
     * Sets up a blank card and, when a folder was given, loads a saved one. Both sides start as
     * type 0 with color #e8e8e8 and are rendered at card size, then the tool panels and color
     * dialog are built. For a saved card, carddata.json is read from external storage under
     * CardConfig.baseFolderPath and the folder, parsed, and placed into the layouts by
     * CardUtils.restoreCard. Last, saved profiles are loaded; when there are any, the profile
     * button shows and its dialog is built.
     */
    public void initializeCard() {
        viewFactory = new ElementFactory();
        cardSettings = new CardSettings();
        CategoryList categoryList = new CategoryList();
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        cardSettings.setFrontColor(Color.parseColor("#e8e8e8"));
        cardSettings.setBackColor(Color.parseColor("#e8e8e8"));
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
        frontTemplateImage.setImageBitmap(CardUtils.renderFront(context, cardSettings, cardWidth, cardHeight));
        backTemplateImage.setImageBitmap(CardUtils.renderBack(context, cardSettings, cardWidth, cardHeight));
        initToolPanels();
        initColorDialog();
        if (!folderName.equals("")) {
            File cardData = new File(Environment.getExternalStorageDirectory().toString() + CardConfig.baseFolderPath + folderName + "/carddata.json");
            String json = CardUtils.readFile(cardData.getAbsolutePath());
            CardData rawCardData = CardUtils.parseCardData(context, json);
            cardViews = new ArrayList<>();
            cardViews.addAll(rawCardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = rawCardData.getSettings();
            loadedCardData = new CardData();
            // The parsed elements and settings only feed restoreCard; its returned elements and
            // settings become the current ones.
            loadedCardData = CardUtils.restoreCard(context, frontLayout, backLayout, frontTemplateImage, backTemplateImage, cardSettings, cardViews);
            cardViews = new ArrayList<>();
            cardViews.addAll(loadedCardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = loadedCardData.getSettings();
            frontLayout.invalidate();
            backLayout.invalidate();
            refreshTouchListeners();
            // Opens symbol list 4, the StarPanel list, once the saved card is in place.
            showPanel(4);
        }
        profiles = new ArrayList<>();
        profiles.addAll(profileStore.loadProfiles());
        // With no profiles, no dialog builder is created, which ProfileClickListener guards
        // against.
        if (profiles.size() > 0) {
            profileButton.setVisibility(View.VISIBLE);
            showProfileDialog();
        }

    }


    /**
     * Inflates the background controls and reports the color and image buttons through its two
     * abstract methods. Its constructor also sets the activity's templateRecycler and noLoadLayout
     * from the inflated layout, which is how loadTemplates reaches them.
     */
    public abstract class TemplatesPanel extends RelativeLayout {

        SharedPreferences prefs;
        RelativeLayout colorButton, imageButton;

        public TemplatesPanel(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(R.layout.custom_templates_layout2_rv, null);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit();
            templateRecycler = item.findViewById(R.id.main);
            noLoadLayout = item.findViewById(R.id.noload);

            LinearLayout list = item.findViewById(R.id.ll_templates_list);
            colorButton = item.findViewById(R.id.rl_select_template_color);
            colorButton.setOnClickListener(new ColorClickListener());
            imageButton = item.findViewById(R.id.rl_select_template_image);
            imageButton.setOnClickListener(new ImageClickListener());
            addView(item);
        }

        public abstract void onColorClicked();

        public abstract void onImageClicked();

        class ColorClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {

                onColorClicked();
            }
        }

        class ImageClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {

                onImageClicked();
            }
        }

    }

    /**
     * Found in onCreate. It is shown when a template is chosen and hidden when its front or back
     * image has loaded.
     */
    private RelativeLayout gif1;
}
