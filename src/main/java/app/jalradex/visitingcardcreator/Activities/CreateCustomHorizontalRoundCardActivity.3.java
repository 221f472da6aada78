package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.classes.CardData2;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import app.jalradex.visitingcardcreator.emoji.AlignEditor;
import app.jalradex.visitingcardcreator.emoji.AlignmentPanel;
import app.jalradex.visitingcardcreator.emoji.BackgroundPanel;
import app.jalradex.visitingcardcreator.emoji.BorderEditor;
import app.jalradex.visitingcardcreator.emoji.BorderPanel;
import app.jalradex.visitingcardcreator.emoji.ColorEditor;
import app.jalradex.visitingcardcreator.emoji.ColorItemEditor;
import app.jalradex.visitingcardcreator.emoji.CornerEditor;
import app.jalradex.visitingcardcreator.emoji.EditorState;
import app.jalradex.visitingcardcreator.emoji.EffectEditor;
import app.jalradex.visitingcardcreator.emoji.EmojiAdapter;
import app.jalradex.visitingcardcreator.emoji.EmojiBorderTool;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectD;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectE;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectF;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectG;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectH;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectI;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectK;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectR;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectS;
import app.jalradex.visitingcardcreator.emoji.EmojiEffectT;
import app.jalradex.visitingcardcreator.model.CardCatList;

import app.card.FontCatalog;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor for a horizontal card. Panels are built lazily, and both sides are rendered to bitmaps
 * for the save and share dialog.
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity  extends AppCompatActivity implements CardItemEvents.CardItemListener {

    public static String tempPhotoName = "temp_photo.jpg";
    public static List<CardCatList> cardCategories;
    public RelativeLayout layerPanel;
    public File tempPhotoFile;
    public EmojiAdapter emojiAdapter;
    public SharedPreferences preferences;
    public CardSettings cardSettings;
    public CardData2 cardData;
    public RelativeLayout canvasLayout;
    public RelativeLayout alignPanel;
    public RelativeLayout opacityPanel;
    public RelativeLayout topLayout;
    public RelativeLayout editTextLayout;
    public RelativeLayout addProfileLayout;
    public RelativeLayout bottomLayout;
    /**
     * Replaced on each save dialog: first with the two rendered sides, then with the bitmaps read
     * back from the holder.
     */
    public ArrayList<Bitmap> cardBitmaps;
    public RelativeLayout controlsLayer;
    public RelativeLayout cardLayout;
    public RelativeLayout backLayout;
    public RelativeLayout emojiLayout;
    public RelativeLayout frontCardContainer;
    public RelativeLayout backCardContainer;
    public RelativeLayout actionPanel;
    public RelativeLayout bottomBarPanel;
    public float scale;
    public ImageView backImage;
    public CardItemEvents adapter;
    public Context appContext;
    /**
     * selectedIndex indexes this list, so it must stay within its bounds whenever an element is
     * edited.
     */
    public ArrayList<CardElement> cardItems2 = new ArrayList<>();
    /**
     * Reset to 0 at the start of every showPanel call.
     */
    public int panelMode = 0;
    public int selectedIndex = 0;
    public AlignmentPanel alignmentPanel = null;
    public BackgroundPanel backgroundPanel = null;
    public ColorEditor colorEditor = null;
    public EmojiEffectD emojiEffectD = null;
    public EmojiEffectE emojiEffectE = null;
    public EmojiEffectF emojiEffectF = null;
    public EmojiEffectG emojiEffectG = null;
    public EmojiEffectH emojiEffectH = null;
    public EmojiEffectI emojiEffectI = null;
    public AlignEditor alignEditor = null;
    public EmojiEffectK emojiEffectK = null;
    public BorderPanel borderPanel = null;
    public ColorItemEditor colorItemEditor = null;
    public EmojiBorderTool emojiBorderTool = null;
    public EffectEditor effectEditor = null;
    public BorderEditor borderEditor = null;
    public CornerEditor cornerEditor = null;
    public EmojiEffectR emojiEffectR = null;
    public EmojiEffectS emojiEffectS = null;
    public EmojiEffectT emojiEffectT = null;
    public EditorState editorState = null;
    /**
     * 0 for save and 1 for share, as set by saveDesign and the share button.
     */
    public int exportMode = 0;
    /**
     * Filled from the holder when the save dialog is built; the previews are set only when it is
     * non-zero.
     */
    public int lastSelectedPosition = 0;

    /**
     * The scan result is ignored; the callback only satisfies the scanner interface.
     */
    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String str, Uri uri) {
        }
    }

    class BackViewClickListener implements View.OnClickListener {
        BackViewClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The back control goes through handleBackPressed rather than finishing the activity
            // directly.
            handleBackPressed();
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        AddProfileClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Does nothing when there are no card items.
            if (cardItems.size() > 0) {
                dialogBuilder.r();
            }
        }
    }

    class ApplyTextListener implements View.OnClickListener {
        ApplyTextListener() {
        }

        @Override
        public void onClick(View view) {
            // Input is trimmed. Whitespace-only text is rejected with a toast, and the same
            // trimmed text goes to both the element and its TextView.
            if (editText.getText().toString().trim().length() > 0) {
                cardItems2.get(selectedIndex).setText(editText.getText().toString().trim());
                cardItems2.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                // The edit box closes only after the text is applied.
                editTextLayout.setVisibility(View.GONE);
                return;
            }
            DisplayUtils.showToast(appContext, "Enter Text");
        }
    }

    // Renders both card sides and shows the save / share dialog.
    public void showSaveDialog() {
        View view = getLayoutInflater().inflate(R.layout.save_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These flags go on the activity's window, not the dialog's, and keep the editor full
        // screen behind the dialog.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // Back and outside taps do not close the dialog; the close icon's listener calls dismiss.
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
        // Reassigned every time the dialog is built, so layerPanel always points at the loading
        // view of the latest dialog.
        layerPanel = dialog.findViewById(R.id.rl_loading);
        llSaveDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                saveDesignFile();
            }
        });
        llSaveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                saveDesign();
            }
        });
        llShareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the permission request so saveCards sees share mode; saveDesign
                // resets it to 0 for a plain save.
                exportMode = 1;
                save.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                design.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.black));
                export.setTextColor(ContextCompat.getColor(CreateCustomHorizontalRoundCardActivity.this, R.color.pink));
                Dexter.withActivity(CreateCustomHorizontalRoundCardActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The two checks are separate. Saving runs only when every
                                // permission is granted, and the settings prompt still shows if
                                // any permission is permanently denied.
                                if (report.areAllPermissionsGranted()) {
                                    saveCards();
                                }
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    DisplayUtils.showPermissionDialog(CreateCustomHorizontalRoundCardActivity.this,CreateCustomHorizontalRoundCardActivity.this);
                                }
                            }
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Shows the system prompt again with no custom rationale in
                                // between.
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
        cardBitmaps = new ArrayList<>();
        // Exactly two passes, side index 0 and 1. The preview step below reads get(0) and get(1),
        // so it needs at least two bitmaps.
        for(int i=0;i<2;i++){
            // createBitmap takes width first, so each side is drawn into a bitmap defaultHeight
            // wide and defaultWidth tall.
            Bitmap b = Bitmap.createBitmap(FontCatalog.defaultHeight, FontCatalog.defaultWidth,
                    Bitmap.Config.ARGB_8888);
            CardPreviewView e = new CardPreviewView(appContext, scale, cardItems2, cardSettings, i);
            Canvas c = new Canvas(b);
            e.draw(c);
            cardBitmaps.add(b);
        }
        if (cardBitmaps.size() > 0) {
            BitmapListHolder bitmapListHolder = new BitmapListHolder();
            bitmapListHolder.setBitmaps(cardBitmaps);
            EventBus.getDefault().postSticky(bitmapListHolder);
            // This Integer is read back from the holder a few lines below into
            // lastSelectedPosition; the previews are only filled when that value is non-zero.
            EventBus.getDefault().postSticky(1);
            CardData2 cardData = new CardData2();
            cardData.setElements(cardItems2);
            cardData.setSettings(cardSettings);
            EventBus.getDefault().postSticky(cardData);
            if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
                lastSelectedPosition = (int) EventBus.getDefault().getStickyEvent(Integer.class);
            }
            // A new list is made, so the list handed to the holder is not changed by the refill
            // below; cardBitmaps then holds whatever the holder returns.
            cardBitmaps = new ArrayList<>();
            if (EventBus.getDefault().getStickyEvent(BitmapListHolder.class) != null) {
                BitmapListHolder bitmapListHolder1 = EventBus.getDefault().getStickyEvent(BitmapListHolder.class);
                cardBitmaps.addAll(bitmapListHolder1.getBitmaps());
            }
            // Both previews stay empty unless bitmaps came back from the holder and
            // lastSelectedPosition is non-zero.
            if (cardBitmaps.size() > 0 && lastSelectedPosition != 0) {
                horizontalCardView.setImageBitmap(cardBitmaps.get(0));
                horizontalCardView2.setImageBitmap(cardBitmaps.get(1));
            }

            if (EventBus.getDefault().getStickyEvent(CardData2.class) != null) {
                // "this." is needed because the local cardData declared above hides the field.
                this.cardData = EventBus.getDefault().getStickyEvent(CardData2.class);
            }
        }

        dialog.show();
    }

    /**
     * Save path with exportMode 0. Unlike the share path, no storage permission is requested here.
     */
    public void saveDesign() {
        exportMode = 0;
        saveCards();
    }

    /**
     * Replaces the image of the element at selectedIndex. selectedIndex must be in range, and
     * alignmentPanel must already exist because it is rebound at the end.
     */
    public void applyBitmapToCard(Bitmap bitmap) {
        cardItems2.get(selectedIndex).setBitmap(bitmap);
        cardItems2.get(selectedIndex).getImageView().setImageBitmap(bitmap);
        cardItems2.get(selectedIndex).setScale(bitmap.getWidth());
        cardItems2.get(selectedIndex).setImageWidth(1.0f);
        cardItems2.get(selectedIndex).setImageHeight(1.0f);
        // Both sides use getScale(), which was just set to the bitmap width, so the view is always
        // square: a 400x200 bitmap gives 400x400 layout params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(cardItems2.get(selectedIndex).getImageWidth() * cardItems2.get(selectedIndex).getScale()), Math.round(cardItems2.get(selectedIndex).getImageHeight() * cardItems2.get(selectedIndex).getScale()));
        int dimension = (int) CreateCustomHorizontalRoundCardActivity.this.appContext.getResources().getDimension(R.dimen.image_margin);
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        cardItems2.get(selectedIndex).getImageView().setLayoutParams(layoutParams);
        cardItems2.get(selectedIndex).getImageView().setImageBitmap(bitmap);

        alignmentPanel.bindImageItem(cardItems2.get(selectedIndex));
    }

    // Switches the bottom editing panel; most panels are created on first use.
    public void showPanel(int i) {
        // Reset on every call, whichever panel is requested.
        panelMode = 0;
        if (i == 0) {
            backImage.setImageResource(R.drawable.ic_close);
            // Once the text panels exist, the panel is rebound to the selected element and shown
            // without being rebuilt.
            if (emojiEffectT != null || editorState != null) {
                emojiEffectT.bindTextItem(cardItems2.get(selectedIndex));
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
            // Once the image panels exist, alignmentPanel is rebound to the selected element;
            // otherwise addEditorViews creates them first.
            if (alignmentPanel != null || backgroundPanel != null) {
                alignmentPanel.bindImageItem(cardItems2.get(selectedIndex));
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
            // Refreshes the list so it matches the current card elements before the panel is
            // shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The layouts are hidden only on first use, and the next lines show bottomLayout and
            // controlsLayer again. The net result is that those two are visible and the action
            // bars are hidden only the first time.
            if (emojiEffectD == null) {
                addSticker11();
                bottomLayout.setVisibility(View.GONE);
                controlsLayer.setVisibility(View.GONE);
                actionPanel.setVisibility(View.GONE);
                bottomBarPanel.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            controlsLayer.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            // For modes 4 to 18 an existing panel returns at once and no visibility changes. Only
            // the first call builds the panel and hides the four layouts.
            if (emojiEffectE != null) {
                return;
            }
            addSticker12();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 5) {
            if (emojiEffectF != null) {
                return;
            }
            addEmojiSticker();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 6) {
            if (emojiEffectG != null) {
                return;
            }
            addEmojiBadge();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 7) {
            if (emojiEffectH != null) {
                return;
            }
            addEmojiIcon();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 8) {
            if (emojiEffectI != null) {
                return;
            }
            addEmojiShape();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 9) {
            if (alignEditor != null) {
                return;
            }
            addEmojiFrame();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 10) {
            if (emojiEffectK != null) {
                return;
            }
            addSticker2();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 11) {
            if (borderPanel != null) {
                return;
            }
            addSticker3();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 12) {
            if (colorItemEditor != null) {
                return;
            }
            addSticker4();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 13) {
            if (emojiBorderTool != null) {
                return;
            }
            addSticker5();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 14) {
            if (effectEditor != null) {
                return;
            }
            addSticker6();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 15) {
            if (borderEditor != null) {
                return;
            }
            addSticker7();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 16) {
            if (cornerEditor != null) {
                return;
            }
            addSticker8();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 17) {
            if (emojiEffectR != null) {
                return;
            }
            addSticker9();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 18) {
            if (emojiEffectS != null) {
                return;
            }
            addSticker10();
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else if (i == 2) {
            // emojiLayout is shown here only when colorEditor already exists. On first use
            // addSticker1 builds it instead.
            if (colorEditor == null) {
                addSticker1();
            } else {
                emojiLayout.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
        } else {
            // Any other value, such as -1 or anything above 18, closes every panel, restores the
            // back arrow and calls refreshElements(-1).
            backImage.setImageResource(R.drawable.ic_arrow_back2);
            actionPanel.setVisibility(View.GONE);
            bottomBarPanel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            controlsLayer.setVisibility(View.GONE);
            emojiLayout.setVisibility(View.GONE);
            refreshElements(-1);
        }
    }


}
