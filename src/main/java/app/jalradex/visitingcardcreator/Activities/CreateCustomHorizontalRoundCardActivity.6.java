package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.emoji.BorderTool;
import app.jalradex.visitingcardcreator.emoji.EditorState;
import app.jalradex.visitingcardcreator.emoji.EditorToolbarView;
import app.jalradex.visitingcardcreator.emoji.ElementFactory;
import app.jalradex.visitingcardcreator.emoji.EmojiBadgeView;
import app.jalradex.visitingcardcreator.emoji.EmojiFrameView;
import app.jalradex.visitingcardcreator.emoji.EmojiIconView;
import app.jalradex.visitingcardcreator.emoji.EmojiShapeView;
import app.jalradex.visitingcardcreator.emoji.EmojiStickerView;
import app.jalradex.visitingcardcreator.emoji.ImagePickerHelper;
import app.card.CardItemEvents;
import java.util.ArrayList;

/**
 * Visibility is set with raw ints, 0 for VISIBLE and 8 for GONE. Lint would otherwise flag these
 * as not being View constants.
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {
    public ImagePickerHelper emojiAdapter;

    public ElementFactory elementFactory;
    public Context appContext;
    public RelativeLayout actionPanel, backgroundPanel2, emojiLayout, canvasLayout, backCardContainer, cardLayout, opacityPanel, alignPanel;
    public TextView textView;
    public ImageView frontImageView, backImageView;
    /**
     * 0 means the front face is being edited and 1 the back. New elements take this value as their
     * depth and go into cardLayout for 0, or into backCardContainer for any other value.
     */
    public int currentSide = 0;

    /**
     * Every new element is appended here, so list order is insertion order and selectedIndex
     * indexes into this list.
     */
    public ArrayList<CardElement> cardItems2 = new ArrayList<>();
    /**
     * After each add this points at the newest element. It only refers to a real element while the
     * list is non-empty.
     */
    public int selectedIndex = 0;
    public BorderTool emojiBorderTool = null;
    public EditorState editorState = null;

    /**
     * Passing -1 to showPanel asks for no panel at all.
     */
    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showPanel(-1);
        }
    }

    /**
     * Only hides the text editing layout; no element is changed or removed.
     */
    class CancelUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            editTextLayout.setVisibility(8);
        }
    }

    /**
     * panelMode is already 0 by the time showSaveDialog runs.
     */
    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            panelMode = 0;
            showSaveDialog();
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With an empty list the click does nothing.
            if (cardItems.size() > 0) {
                dialogBuilder.r();
            }
        }
    }

    /**
     * Puts a picker into emojiLayout and shows it. Picking a bitmap creates a type 1 element on
     * the face currently shown, selects it and opens panel 5.
     */
    public void addEmojiSticker() {
        this.emojiLayout.addView(new EmojiStickerView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                // Depth records the face the element belongs to and must match the container
                // chosen two lines below.
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                // Read after the add, so it selects the new element; for the first element this
                // gives 0.
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                // Listeners are refreshed across the whole list, now including the new element,
                // before the selection is refreshed.
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(5);
            }
        });
        // The picker is attached first, so the layout opens with content in it.
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Same flow as addEmojiSticker; only the picker view differs, and panel 6 is opened.
     */
    public void addEmojiBadge() {
        this.emojiLayout.addView(new EmojiBadgeView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(6);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Same flow as addEmojiSticker with a different picker, opening panel 7.
     */
    public void addEmojiIcon() {
        this.emojiLayout.addView(new EmojiIconView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(7);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Same flow as addEmojiSticker with a different picker, opening panel 8.
     */
    public void addEmojiShape() {
        this.emojiLayout.addView(new EmojiShapeView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(8);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Same flow as addEmojiSticker with a different picker, opening panel 9.
     */
    public void addEmojiFrame() {
        this.emojiLayout.addView(new EmojiFrameView(this.appContext, null) {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 1, bitmap);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(9);
            }
        });
        this.emojiLayout.setVisibility(0);
    }

    /**
     * Most toolbar callbacks only switch panels. addText, addImage and the two tab callbacks are
     * the ones that change editor state.
     */
    public void setupToolOptions() {
        this.actionPanel.addView(new EditorToolbarView(this.appContext, null) {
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
            public void showSixteenthPanel() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(16);
            }

            @Override
            public void showSeventeenthPanel() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(17);
            }

            @Override
            public void showEighteenthPanel() {
                CreateCustomHorizontalRoundCardActivity.this.showPanel(18);
            }

            @Override
            public void addText() {
                // Type 0 takes no bitmap, so null is passed here. The pickers above use type 1
                // with the chosen bitmap. The steps that follow match theirs, except that panel 0
                // is opened.
                CardElement element = CreateCustomHorizontalRoundCardActivity.this.elementFactory.createCard(CreateCustomHorizontalRoundCardActivity.this.appContext, 0, null);
                element.setDepth(CreateCustomHorizontalRoundCardActivity.this.currentSide);
                CreateCustomHorizontalRoundCardActivity.this.cardItems2.add(element);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.cardItems2.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.currentSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.cardLayout : CreateCustomHorizontalRoundCardActivity.this.backCardContainer).addView(element.getLayout());
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                CreateCustomHorizontalRoundCardActivity.this.showPanel(0);
            }

            // Hides the front image and layer and shows the back ones. showFrontTab sets the same
            // four views to the opposite states, so the two tabs keep the pairs mutually
            // exclusive.
            @Override
            public void showBackTab() {
                // Set first, so any element added after switching gets depth 1 and lands in
                // backCardContainer.
                CreateCustomHorizontalRoundCardActivity.this.currentSide = 1;
                CreateCustomHorizontalRoundCardActivity.this.frontImageView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backImageView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.cardLayout.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.backCardContainer.setVisibility(0);
            }

            @Override
            public void showFrontTab() {
                // Back to 0, so later elements go into cardLayout with depth 0.
                CreateCustomHorizontalRoundCardActivity.this.currentSide = 0;
                CreateCustomHorizontalRoundCardActivity.this.frontImageView.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.backImageView.setVisibility(8);
                CreateCustomHorizontalRoundCardActivity.this.cardLayout.setVisibility(0);
                CreateCustomHorizontalRoundCardActivity.this.backCardContainer.setVisibility(8);
            }
        });
        // The opacity panel's view receives this activity as well as the context, and it is added
        // after the toolbar.
        this.opacityPanel.addView(new ToolOptionsListener(this, this.appContext, null));
    }
}
