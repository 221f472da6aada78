package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardProject;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.AddressStickerView;
import app.jalradex.visitingcardcreator.emoji.ArtSymbolView;
import app.jalradex.visitingcardcreator.emoji.BusinessSymbolListView;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
import app.jalradex.visitingcardcreator.emoji.ColorfulSymbolView;
import app.jalradex.visitingcardcreator.emoji.EmailStickerView;
import app.jalradex.visitingcardcreator.emoji.EmojiPanel;
import app.jalradex.visitingcardcreator.emoji.FashionSymbolView;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.HumanSymbolView;
import app.jalradex.visitingcardcreator.emoji.IconicSymbolView;
import app.jalradex.visitingcardcreator.emoji.LifestyleSymbolView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView;
import app.jalradex.visitingcardcreator.emoji.SportsStickerView;
import app.card.FontCatalog;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import app.card.ProfileDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * Visibility is set with the raw ints 0 (VISIBLE) and 8 (GONE) rather than View constants, which
 * this lint check would otherwise flag.
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    public EmojiPanel emojiPanel;
    public Context appContext;
    public SharedPreferences preferences;
    public ProfileDatabase profileDatabase;
    public CardProject cardData;
    public CardSettings cardSettings;
    public ArrayList<CardData> cardItems;
    /**
     * Holds the elements of both card sides in insertion order. selectedIndex points into this
     * list, and each element's depth records its side.
     */
    public ArrayList<CardElement> cardElements = new ArrayList<>();

    public RelativeLayout topLayout;
    public RelativeLayout cardLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout editTextLayout;
    public RelativeLayout addProfileLayout;
    public RelativeLayout actionPanel;
    public RelativeLayout emojiLayout;
    public TextView cancelUpdateText;
    public ImageView frontImageView;
    public ImageView backImageView;
    public RelativeLayout backCardContainer;
    public RelativeLayout controlsLayer;
    public RelativeLayout backLayout;

    public String cardFolder = "";
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Any value other than 0 sends new elements to the back container.
     */
    public int currentSide = 0; //0=front;1=back
    public int selectedIndex = 0;
    public CardBuilder elementFactory;
    public ArtSymbolView artSymbolView = null;
    public GodSymbolView godSymbolView = null;
    public FontColorPanel fontColorPanel = null;

    /**
     * Hides the text editing row with GONE, so it also gives up its space in the layout.
     */
    class CancelUpdateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            editTextLayout.setVisibility(8);
        }
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Routes the on-screen back control through the same handling as the back action.
     */
    class BackViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleBackPressed();
        }
    }

    /**
     * Does nothing when no profiles are stored.
     */
    class AddProfileClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (cardItems.size() > 0) {
                dialogBuilder.r();
            }
        }
    }

    /**
     * panelMode is reset to 0 before the save dialog opens, so the dialog starts from that mode
     * whatever was active before.
     */
    class ClearSelectionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            panelMode = 0;
            showSaveDialog();
        }
    }

    /**
     * Passes -1, which lies outside the panel codes used when elements are added.
     */
    class DeselectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showPanel(-1);
        }
    }

    /**
     * Adds a picker to emojiLayout and makes the layout visible. A pick creates an image element
     * on the side being edited.
     */
    public void addPhoneSymbol() {
        emojiLayout.addView(new PhoneSymbolListView(appContext, null) {

            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                // The element is tagged with the side it was added on, because both sides share
                // one list and the depth is what tells them apart.
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                // The new element is always last in the list, so this index selects it for the
                // refresh and the panel below.
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                // Listeners are rebound before the refresh so the new element responds to touch
                // once it is shown as selected.
                refreshItemListeners();
                refreshElements(selectedIndex);
                // Each picker opens its own panel code (1, 3, 4, 10 to 18), so the panel shown
                // matches the source of the element.
                showPanel(1);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addBusinessSymbol() {
        emojiLayout.addView(new BusinessSymbolListView(appContext, null) {

            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(10);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addColorfulSymbol() {
        emojiLayout.addView(new ColorfulSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(11);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addFashionSymbol() {
        emojiLayout.addView(new FashionSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(12);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addGodSymbol() {
        emojiLayout.addView(new GodSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(13);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addHumanSymbol() {
        emojiLayout.addView(new HumanSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(14);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addIconicSymbol() {
        emojiLayout.addView(new IconicSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(15);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addLifestyleSymbol() {
        emojiLayout.addView(new LifestyleSymbolView(appContext, null) {

            @Override
            public void onStickerSelected(Bitmap s) {
                CardElement newCard = elementFactory.createCard(appContext, 1, s);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(16);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addNatureSticker() {
        emojiLayout.addView(new NatureStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap item) {
                CardElement newCard = elementFactory.createCard(appContext, 1, item);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(17);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addSportsSticker() {
        emojiLayout.addView(new SportsStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap item) {
                CardElement newCard = elementFactory.createCard(appContext, 1, item);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(18);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addAddressSticker() {
        emojiLayout.addView(new AddressStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(3);
            }
        });
        emojiLayout.setVisibility(0);
    }

    public void addEmailSticker() {
        emojiLayout.addView(new EmailStickerView(appContext, null) {

            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement newCard = elementFactory.createCard(appContext, 1, bitmap);
                newCard.setDepth(currentSide);
                cardElements.add(newCard);
                selectedIndex = cardElements.size() - 1;
                (currentSide == 0 ? cardLayout : backCardContainer).addView(newCard.getLayout());
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(4);
            }
        });
        emojiLayout.setVisibility(0);
    }

    /**
     * Sets up a blank front and back, then loads a saved design when cardFolder names one, and
     * finally offers stored profiles.
     */
    public void initCardEditor() {

        elementFactory = new CardBuilder();
        // A new card starts with type 0 and the same color on both sides. A saved design loaded
        // below replaces these settings.
        cardSettings = new CardSettings();
        cardSettings.setFrontType(0);
        cardSettings.setBackType(0);
        cardSettings.setFrontColor(Color.parseColor("#e8e8e8"));
        cardSettings.setBackColor(Color.parseColor("#e8e8e8"));

        // The canvas is sized first so the templates below are rendered at the same width and
        // height as the container that shows them.
        canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(canvasWidth, canvasHeight));
        frontImageView.setImageBitmap(DisplayUtils.renderFrontTemplateAlt(appContext, cardSettings, canvasWidth, canvasHeight));
        backImageView.setImageBitmap(DisplayUtils.renderBackTemplate(appContext, cardSettings, canvasWidth, canvasHeight));

        setupToolOptions();
        showColorDialog();
        if (!cardFolder.equals("")) {
            // A saved design is read from external storage at horDesignDir + cardFolder +
            // "/carddata.json". An empty cardFolder means a new card, which keeps the default
            // templates drawn above.
            File jsonFile = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.horDesignDir + cardFolder + "/carddata.json");
            CardProject loadedData = new CardProject();
            loadedData = DisplayUtils.parseCardJson(appContext, DisplayUtils.readTextFile(jsonFile.getAbsolutePath()));
            // The list is replaced rather than appended to, so elements left from the blank setup
            // never mix with the loaded ones.
            cardElements = new ArrayList<>();
            cardElements.addAll(loadedData.getElements());
            cardSettings = new CardSettings();
            cardSettings = loadedData.getSettings();

            cardData = new CardProject();
            // The views built here become the source of truth: the elements and settings parsed
            // from JSON are swapped for the ones returned with the views, so later edits act on
            // objects tied to what is on screen.
            cardData = DisplayUtils.buildCardViewsAlt(appContext, cardLayout, backCardContainer, frontImageView, backImageView, cardSettings, cardElements);
            cardElements = new ArrayList<>();
            cardElements.addAll(cardData.getElements());
            cardSettings = new CardSettings();
            cardSettings = cardData.getSettings();

            // Both containers are redrawn because loaded elements may sit on either side.
            cardLayout.invalidate();
            backCardContainer.invalidate();
            refreshItemListeners();
            showPanel(4);
        }
        (cardItems = new ArrayList<>()).addAll(profileDatabase.getProfiles());
        if (cardItems.size() > 0) {
            addProfileLayout.setVisibility(0);
            showProfileDialog();
        }
    }

}
