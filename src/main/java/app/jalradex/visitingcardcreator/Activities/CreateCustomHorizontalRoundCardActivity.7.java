package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.emoji.AnimalSymbolView;
import app.jalradex.visitingcardcreator.emoji.ArtSymbolView;
import app.jalradex.visitingcardcreator.emoji.BusinessSymbolListView;
import app.jalradex.visitingcardcreator.emoji.ColorfulSymbolView;
import app.jalradex.visitingcardcreator.emoji.ElementCopier;
import app.jalradex.visitingcardcreator.emoji.EmailStickerView;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;
import app.jalradex.visitingcardcreator.emoji.GodSymbolView;
import app.jalradex.visitingcardcreator.emoji.ImageAdjustView;
import app.jalradex.visitingcardcreator.emoji.NatureStickerView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView;
import app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView;
import app.jalradex.visitingcardcreator.emoji.StyledTextView;
import app.jalradex.visitingcardcreator.emoji.SymbolStickerView;
import app.jalradex.visitingcardcreator.emoji.TextEditorPanel;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.card.FontCatalog;
import app.card.CardItemEvents;
import java.util.ArrayList;
import java.util.List;

/**
 * WrongConstant is suppressed because this class passes raw platform constants: the "input_method"
 * service name, the soft-input flag 2, and the measure-spec modes Integer.MIN_VALUE (AT_MOST) and
 * 0 (UNSPECIFIED).
 */
@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    public static String tempPhotoName = "temp_photo.jpg";

    public static List<CardCatList> cardCatLists;

    public static List<CategoryList> categoryLists;

    public RelativeLayout backLayout;

    public RelativeLayout editTextLayout;

    public int backgroundPosition;

    public RelativeLayout frontLayout;

    public int borderColor;

    public ArrayList<Bitmap> bitmaps;

    public Dialog colorPickerDialog;

    public RelativeLayout textEditorContainer;

    public androidx.appcompat.app.b_2.a itemsDialog;

    public RelativeLayout fontColorContainer;

    public EditText textInput;

    public TextView headerText;

    public int cardWidth;

    public int cardHeight;

    public ImageView previewImage;

    public CardItemEvents itemsAdapter;

    public Context context;

    public ArrayList<CardElement> elements = new ArrayList<>();

    public int stickerPosition = 0;

    // Which color the color picker dialog applies to
    public int colorPickerMode = 0;

    // 0 for the front of the card, otherwise the back
    public int cardSide = 0;

    /**
     * Index into elements. It must stay in range whenever a panel callback can fire, since none of
     * them check it.
     */
    public int selectedIndex = 0;

    public ImageAdjustView imageAdjustView = null;

    public PhoneSymbolPickerView phoneSymbolPickerView = null;

    public PhoneSymbolListView phoneSymbolListView = null;

    public EmailStickerView emailStickerView = null;

    public SymbolStickerView symbolStickerView = null;

    public AnimalSymbolView animalSymbolView = null;

    public ArtSymbolView artSymbolView = null;

    public BusinessSymbolListView businessSymbolListView = null;

    public ColorfulSymbolView colorfulSymbolView = null;

    public GodSymbolView godSymbolView = null;

    public NatureStickerView natureStickerView = null;

    public TextEditorPanel textEditorPanel = null;

    public FontColorPanel fontColorPanel = null;

    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog opens only when there is at least one card item; with an empty list the
            // click does nothing.
            if (CreateCustomHorizontalRoundCardActivity.this.cardItems.size() > 0) {
                CreateCustomHorizontalRoundCardActivity.this.itemsDialog.r();
            }
        }
    }

    class DeselectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes -1 instead of an element type, unlike duplicateLayer, which passes getType().
            CreateCustomHorizontalRoundCardActivity.this.showPanel(-1);
        }
    }

    /**
     * Builds the text and font/color panels and attaches them to their containers. Each call adds
     * new panel views, so calling it twice stacks duplicates in both containers.
     */
    public void initPanels() {
        // Every callback reads selectedIndex when it fires, not when the panel was built, so the
        // panel always edits whichever element is selected at that moment.
        TextEditorPanel textPanel = new TextEditorPanel(this.context, null) {
            // Unlike the step buttons, this applies the panel's value without bounds. The view is
            // then set from the stored size, so element and view agree.
            @Override
            public void onFontSizeChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
            }

            @Override
            public void onRotateChanged(int i) {
                // Rotation is stored on the element as well as applied to the layout, so the two
                // stay in step.
                CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex).getLayout().setRotation((float) i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setRotation((float) i);
            }

            // The panel value is a 0–100 percentage, so 50 becomes alpha 0.5. Only the text view
            // is faded, not its layout.
            @Override
            public void onOpacityChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setOpacity(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setAlpha(((float) i) / 100.0f);
            }

            @Override
            public void onShadowToggled(boolean z) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowed(z);
                // Turning the shadow on re-applies the element's stored width and color to the
                // view. Turning it off only clears the view's flag and keeps the stored width and
                // color, so re-enabling restores them.
                if (z) {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadow(z);
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowWidth((int) (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getShadowWidth());
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowColor((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getShadowColor());
                } else {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadow(false);
                }
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
                // Rebinds so the panel controls reflect the new shadow state.
                CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
            }

            @Override
            public void onStrokeToggled(boolean z) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setStroked(z);
                // Captured before the branch. When enabled, color and width are applied first, and
                // then the stroke flag is set from the same element's view.
                StyledTextView textView = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                if (z) {
                    textView.setStrokeColor((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeColor());
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setStrokeWidth((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeWidth());
                    textView = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                }
                // Applied in both branches. Disabling leaves the stored stroke color and width
                // untouched for the next enable.
                textView.setStroke(z);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
                // Rebinds so the panel controls reflect the new stroke state.
                CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
            }

            // Stored on the element and applied to the view. invalidate() is needed for the custom
            // shadow to redraw.
            @Override
            public void onShadowRadiusChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            @Override
            public void onShadowXChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowX(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowX(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            @Override
            public void onShadowYChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setShadowY(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setShadowY(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            // The view's width is read back from the element after storing, so view and element
            // hold the same value.
            @Override
            public void onThicknessChanged(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setStrokeWidth(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setStrokeWidth((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getStrokeWidth());
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().invalidate();
            }

            @Override
            public void openStrokeColorPicker() {
                // Mode 2 targets the stroke color. It is set before the shared dialog is shown.
                CreateCustomHorizontalRoundCardActivity.this.colorPickerMode = 2;
                CreateCustomHorizontalRoundCardActivity.this.colorPickerDialog.show();
            }

            @Override
            public void openShadowColorPicker() {
                // Mode 3 targets the shadow color. It is set before the shared dialog is shown.
                CreateCustomHorizontalRoundCardActivity.this.colorPickerMode = 3;
                CreateCustomHorizontalRoundCardActivity.this.colorPickerDialog.show();
            }

            // Measures the layout at most cardWidth wide with unbounded height, then centers it: a
            // 1000-wide card and a 300-wide layout give x = 500 - 150 = 350. Integer division
            // drops odd halves.
            @Override
            @SuppressLint({"WrongConstant"})
            public void alignHorizontalCenter() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().measure(MeasureSpec.makeMeasureSpec(CreateCustomHorizontalRoundCardActivity.this.cardWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(0, 0));
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.cardWidth / 2) - ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().getMeasuredWidth() / 2));
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }

            // Still measures against cardWidth because wrapping depends on width. Only the height
            // result is used: cardHeight 600 and measured height 100 give y = 300 - 50 = 250.
            @Override
            public void alignVerticalCenter() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().measure(MeasureSpec.makeMeasureSpec(CreateCustomHorizontalRoundCardActivity.this.cardWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(0, 0));
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.cardHeight / 2) - ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().getMeasuredHeight() / 2));
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            @Override
            public void increaseFontSize() {
                // Step-up is capped at 200, so the size never goes past 200 through this button.
                if ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() < 200) {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() + 1);
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
                    // Rebinds so the panel shows the new size.
                    CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
            }

            @Override
            public void decreaseFontSize() {
                // Step-down stops at 4. A size of 5 goes to 4, and further presses do nothing.
                if ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() > 4) {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextSize((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize() - 1);
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextSize((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextSize());
                    // Rebinds so the panel shows the new size.
                    CreateCustomHorizontalRoundCardActivity.this.textEditorPanel.bindTextItem(CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                }
            }

            // The value is passed straight through as a gravity for both the element and its text
            // view.
            @Override
            public void alignText(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setGravity(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setGravity(i);
            }

            @Override
            public void toggleUnderline() {
                TextView textView;
                // Only bit 8 is flipped. Masking with ~8 or OR-ing 8 keeps every other paint flag
                // already on the view.
                int flags;
                // 8 is the underline paint flag
                if ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).isUnderlined()) {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setUnderlined(false);
                    textView = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                    // The element's underline flag and the view's paint bit change together so
                    // they stay in sync.
                    flags = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().getPaintFlags() & ~8;
                } else {
                    (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setUnderlined(true);
                    textView = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView();
                    flags = (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().getPaintFlags() | 8;
                }
                textView.setPaintFlags(flags);
            }

            @Override
            public void editText() {
                // The placeholder default text is not copied into the input, so the user starts
                // from an empty field.
                if ((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getText().equals(CreateCustomHorizontalRoundCardActivity.this.context.getResources().getString(R.string.str_default_text))) {
                    CreateCustomHorizontalRoundCardActivity.this.textInput.setText("");
                } else {
                    CreateCustomHorizontalRoundCardActivity.this.textInput.setText((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getText());
                }
                CreateCustomHorizontalRoundCardActivity.this.editTextLayout.setVisibility(View.VISIBLE);
                CreateCustomHorizontalRoundCardActivity.this.textInput.requestFocus();
                // Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens without a tap in
                // the field.
                CreateCustomHorizontalRoundCardActivity.this.textInput.setFocusableInTouchMode(true);
                ((InputMethodManager) CreateCustomHorizontalRoundCardActivity.this.getSystemService("input_method")).showSoftInput(CreateCustomHorizontalRoundCardActivity.this.textInput, 2);
            }

            @Override
            public void removeText() {
                // Deletion goes through the confirmation dialog rather than removing the element
                // here.
                CreateCustomHorizontalRoundCardActivity.this.showDeleteDialog();
            }

            @Override
            public void duplicateLayer() {
                // The copy's depth is the side currently shown, so it lands on the visible side.
                CardElement copyElement = new ElementCopier().copyElement(CreateCustomHorizontalRoundCardActivity.this.context, CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex));
                copyElement.setDepth(CreateCustomHorizontalRoundCardActivity.this.cardSide);
                // Appended last, so size - 1 is the copy's index and it becomes the selection.
                CreateCustomHorizontalRoundCardActivity.this.elements.add(copyElement);
                CreateCustomHorizontalRoundCardActivity.this.selectedIndex = CreateCustomHorizontalRoundCardActivity.this.elements.size() - 1;
                (CreateCustomHorizontalRoundCardActivity.this.cardSide == 0 ? CreateCustomHorizontalRoundCardActivity.this.frontLayout : CreateCustomHorizontalRoundCardActivity.this.backLayout).addView(copyElement.getLayout());
                // Listeners are refreshed after the copy is in both the list and the layout, so
                // the new view responds to touches.
                CreateCustomHorizontalRoundCardActivity.this.refreshItemListeners();
                CreateCustomHorizontalRoundCardActivity.this.refreshElements(CreateCustomHorizontalRoundCardActivity.this.selectedIndex);
                // Opens the panel for the copy's own type.
                CreateCustomHorizontalRoundCardActivity.this.showPanel(copyElement.getType());
            }

            // Nudges by 5 on each press. Y grows downward, so moving up subtracts. Positions are
            // not bounded and can leave the card.
            @Override
            public void moveTop() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY() - 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            @Override
            public void moveBottom() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionY((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY() + 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setY((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionY());
            }

            // Nudges left by 5 and applies the stored X to the layout.
            @Override
            public void moveLeft() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX() - 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }

            @Override
            public void moveRight() {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setPositionX((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX() + 5.0f);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getLayout().setX((CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getPositionX());
            }
        };
        // The panel is kept in a field before being added, because callbacks such as
        // onShadowToggled reach it through textEditorPanel.
        this.textEditorPanel = textPanel;
        this.textEditorContainer.addView(textPanel);
        this.textEditorContainer.setVisibility(View.VISIBLE);
        FontColorPanel colorPanel = new FontColorPanel(this.context, null) {
            @Override
            public void onTextColorSelected(int i) {
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTextColor(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTextColor(i);
            }

            @Override
            public void openTextColorPicker() {
                // Mode 1 targets the text color. It is set before the shared dialog is shown.
                CreateCustomHorizontalRoundCardActivity.this.colorPickerMode = 1;
                CreateCustomHorizontalRoundCardActivity.this.colorPickerDialog.show();
                // The adapter may not exist yet, so the list refresh is skipped while it is null.
                if (CreateCustomHorizontalRoundCardActivity.this.itemsAdapter != null) {
                    CreateCustomHorizontalRoundCardActivity.this.itemsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFontSelected(int i) {
                // Index 0 is the default face and 1 the default bold face. Any other index loads
                // "fonts/" plus FontCatalog.allFontFiles[i], so entries 0 and 1 of that array are
                // never read. The index is stored with the typeface.
                Typeface defaultFromStyle = i == 0 ? Typeface.DEFAULT : i == 1 ? Typeface.DEFAULT_BOLD : Typeface.createFromAsset(CreateCustomHorizontalRoundCardActivity.this.context.getAssets(), "fonts/" + FontCatalog.allFontFiles[i]);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setTypeface(defaultFromStyle);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).setFontIndex(i);
                (CreateCustomHorizontalRoundCardActivity.this.elements.get(CreateCustomHorizontalRoundCardActivity.this.selectedIndex)).getTextView().setTypeface(defaultFromStyle);
                // The adapter may not exist yet, so the list refresh is skipped while it is null.
                if (CreateCustomHorizontalRoundCardActivity.this.itemsAdapter != null) {
                    CreateCustomHorizontalRoundCardActivity.this.itemsAdapter.notifyDataSetChanged();
                }
            }
        };
        // Kept in a field and attached to its container, which is then shown.
        this.fontColorPanel = colorPanel;
        this.fontColorContainer.addView(colorPanel);
        this.fontColorContainer.setVisibility(View.VISIBLE);
        // Binds the text panel to the selected element at once, so elements must be non-empty and
        // selectedIndex valid before initPanels runs, or get() throws IndexOutOfBoundsException.
        this.textEditorPanel.bindTextItem(this.elements.get(this.selectedIndex));
    }
}
