package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;
import app.card.CardItemEvents;
import app.card.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class CreateCustomHorizontalRoundCardActivity extends AppCompatActivity implements CardItemEvents.CardItemListener {

    private static final int MODE_TOOL_SYMBOL = 4;
    private static final int MODE_NONE = 0;

    // ---- Side tracking ----
    private static final int SIDE_FRONT = 0;
    public int currentSide = SIDE_FRONT;

    // ---- Core state ----
    public Context appContext;
    public app.jalradex.visitingcardcreator.emoji.CardBuilder elementFactory;
    public int canvasWidth;
    public int canvasHeight;
    public ArrayList<app.jalradex.visitingcardcreator.classes.CardElement> cardItems2
        = new ArrayList<app.jalradex.visitingcardcreator.classes.CardElement>();

    public File tempPhotoFile;
    public RelativeLayout bottomLayout;
    public RelativeLayout controlsLayer;
    public RelativeLayout cardLayout;
    public RelativeLayout backCardContainer;

    public Dialog colorDialog;
    public TextView cancelUpdateText;
    public androidx.appcompat.app.b_2.a dialogBuilder;
    public ImageView selectedImageView;
    public ImageView previewImageView;

    public int dialogMode = MODE_NONE;
    public int selectedIndex = 0;

    public app.jalradex.visitingcardcreator.emoji.ImageAdjustView alignmentPanel = null;
    public app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView backgroundPanel = null;
    public app.jalradex.visitingcardcreator.emoji.GodSymbolView emojiBorderTool = null;
    public app.jalradex.visitingcardcreator.emoji.NatureStickerView natureStickerView = null;
    public app.jalradex.visitingcardcreator.emoji.FontColorPanel editorState = null;
    public app.jalradex.visitingcardcreator.emoji.ImagePicker emojiAdapter;

    // ---- Listeners ----
    class CancelUpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view_arg) {
            // 8 is View.GONE. Raw visibility ints like this are why WrongConstant is suppressed.
            editTextLayout.setVisibility(8);
        }
    }

    class ApplyTextListener implements View.OnClickListener {
        @Override
        public void onClick(View view_arg) {
            // The text is trimmed before the check, so input made only of whitespace shows a toast
            // and leaves the edit layout open. The trimmed text goes to both the element and its
            // TextView.
            if (editText.getText().toString().trim().length() > 0) {
                cardItems2.get(selectedIndex).setText(editText.getText().toString().trim());
                cardItems2.get(selectedIndex).getTextView().setText(editText.getText().toString().trim());
                editTextLayout.setVisibility(8);
            } else {
                DisplayUtils.showToast(appContext, "Enter Text");
            }
        }
    }

    class AddProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view_arg) {
            // Nothing happens while cardItems is empty.
            if (cardItems.size() > 0) {
                dialogBuilder.r();
            }
        }
    }

    class ClearSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view_arg) {
            // The panel mode is cleared before the save dialog opens.
            panelMode = MODE_NONE;
            showSaveDialog();
        }
    }

    /**
     * This builds the image adjust panel and the symbol picker, attaches them to their layers,
     * makes both layers visible (0 is View.VISIBLE) and binds the current selection. Every editing
     * callback acts on cardItems2.get(selectedIndex).
     */
    @SuppressLint("WrongConstant")
    public void addEditorViews() {
        alignmentPanel = new app.jalradex.visitingcardcreator.emoji.ImageAdjustView(this.appContext, null) {
            @Override
            public void alignVerticalCenter() {
                // The layout is measured first, at most canvasWidth wide and with unbounded
                // height, so getMeasuredHeight reflects the current content. Integer division
                // applies: canvasHeight 600 and measured height 200 give y = 300 - 100 = 200.
                cardItems2.get(selectedIndex).getLayout().measure(MeasureSpec.makeMeasureSpec(canvasWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cardItems2.get(selectedIndex).setPositionY((float) ((canvasHeight / 2) - (cardItems2.get(selectedIndex).getLayout().getMeasuredHeight() / 2)));
                cardItems2.get(selectedIndex).getLayout().setY(cardItems2.get(selectedIndex).getPositionY());
            }

            @Override
            public void alignHorizontalCenter() {
                // This measures the same way as the vertical case before centering. With
                // canvasWidth 1000 and measured width 301, x = 500 - 150 = 350.
                cardItems2.get(selectedIndex).getLayout().measure(MeasureSpec.makeMeasureSpec(canvasWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cardItems2.get(selectedIndex).setPositionX((float) ((canvasWidth / 2) - (cardItems2.get(selectedIndex).getLayout().getMeasuredWidth() / 2)));
                cardItems2.get(selectedIndex).getLayout().setX(cardItems2.get(selectedIndex).getPositionX());
            }

            @Override
            public void increaseSize() {
                // The guard stops growth at 600, because the last allowed step runs from 595 to
                // 600. The new size uses the scale before the increment, plus 5 pixels. For
                // example, image width 2 at scale 10 gives 25 px, and the scale then becomes 15.
                if (cardItems2.get(selectedIndex).getScale() <= 595) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) cardItems2.get(selectedIndex).getImageWidth()) * cardItems2.get(selectedIndex).getScale()) + 5, Math.round(((float) cardItems2.get(selectedIndex).getImageHeight()) * cardItems2.get(selectedIndex).getScale()) + 5);
                    // The same image_margin dimension is used on all four sides.
                    imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    cardItems2.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                    cardItems2.get(selectedIndex).setScale(cardItems2.get(selectedIndex).getScale() + 5);
                    alignmentPanel.bindImageItem(cardItems2.get(selectedIndex));
                }
            }

            @Override
            public void decreaseSize() {
                // Only scales of 6 or more shrink, so this step never takes the scale below 1. The
                // size uses the scale before the decrement, minus 5 pixels.
                if (cardItems2.get(selectedIndex).getScale() >= 6) {
                    RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) cardItems2.get(selectedIndex).getImageWidth()) * cardItems2.get(selectedIndex).getScale()) - 5, Math.round(((float) cardItems2.get(selectedIndex).getImageHeight()) * cardItems2.get(selectedIndex).getScale()) - 5);
                    imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                    cardItems2.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                    cardItems2.get(selectedIndex).setScale(cardItems2.get(selectedIndex).getScale() - 5);
                    alignmentPanel.bindImageItem(cardItems2.get(selectedIndex));
                }
            }

            @Override
            public void moveRight() {
                // Each move is 5 px. The position is stored on the element and then applied to its
                // layout, so the model and the view stay equal.
                cardItems2.get(selectedIndex).setPositionX(cardItems2.get(selectedIndex).getPositionX() + 5.0f);
                cardItems2.get(selectedIndex).getLayout().setX(cardItems2.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveLeft() {
                cardItems2.get(selectedIndex).setPositionX(cardItems2.get(selectedIndex).getPositionX() - 5.0f);
                cardItems2.get(selectedIndex).getLayout().setX(cardItems2.get(selectedIndex).getPositionX());
            }

            @Override
            public void moveTop() {
                cardItems2.get(selectedIndex).setPositionY(cardItems2.get(selectedIndex).getPositionY() - 5.0f);
                cardItems2.get(selectedIndex).getLayout().setY(cardItems2.get(selectedIndex).getPositionY());
            }

            @Override
            public void moveBottom() {
                cardItems2.get(selectedIndex).setPositionY(cardItems2.get(selectedIndex).getPositionY() + 5.0f);
                cardItems2.get(selectedIndex).getLayout().setY(cardItems2.get(selectedIndex).getPositionY());
            }

            @Override
            public void setRotation(int rotation) {
                // The rotation in degrees is applied to the layout and also stored on the element.
                RelativeLayout layout = cardItems2.get(selectedIndex).getLayout();
                float f = (float) rotation;
                layout.setRotation(f);
                cardItems2.get(selectedIndex).setRotation(f);
            }

            @Override
            public void setSize(int percentage) {
                // percentage multiplies the image size directly, with no division by 100. Image
                // width 3 at percentage 50 gives 150 px, and the stored scale becomes 50.
                RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) cardItems2.get(selectedIndex).getImageWidth()) * ((float) percentage)), Math.round(((float) cardItems2.get(selectedIndex).getImageHeight()) * ((float) percentage)));
                imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                cardItems2.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                cardItems2.get(selectedIndex).setScale(percentage);
            }

            @Override
            public void setOpacity(int opacity) {
                cardItems2.get(selectedIndex).setOpacity(opacity);
                // Opacity runs from 0 to 100 and maps to view alpha from 0.0 to 1.0, so 40 gives
                // 0.4.
                cardItems2.get(selectedIndex).getImageView().setAlpha(((float) opacity) / 100.0f);
            }

            @Override
            public void removeImage() {
                showProfileDialog();
            }

            @Override
            public void crop() {
                // The bitmap is posted before the crop starts, so it is already held when cropping
                // begins on tempPhotoFile.
                app.jalradex.visitingcardcreator.classes.BitmapHolder holder = new app.jalradex.visitingcardcreator.classes.BitmapHolder();
                holder.setBitmap(cardItems2.get(selectedIndex).getBitmap());
                EventBus.getDefault().postSticky(holder);
                emojiAdapter.startCrop(tempPhotoFile);
            }

            @Override
            public void setRotatedImage(Bitmap bitmap) {
                // Both sizes are read into locals before any setter runs, because setImageWidth
                // overwrites the width that the height swap still needs.
                float originalWidth = (float) cardItems2.get(selectedIndex).getImageWidth();
                float originalHeight = (float) cardItems2.get(selectedIndex).getImageHeight();
                cardItems2.get(selectedIndex).setBitmap(bitmap);
                // the rotated bitmap swaps width and height
                cardItems2.get(selectedIndex).setImageWidth(originalHeight);
                cardItems2.get(selectedIndex).setImageHeight(originalWidth);
                // The size comes from the swapped dimensions times the unchanged scale, without
                // the 5 px offset used by the step buttons.
                RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(Math.round(((float) cardItems2.get(selectedIndex).getImageWidth()) * cardItems2.get(selectedIndex).getScale()), Math.round(((float) cardItems2.get(selectedIndex).getImageHeight()) * cardItems2.get(selectedIndex).getScale()));
                imageLayout.setMargins((int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin), (int) appContext.getResources().getDimension(R.dimen.image_margin));
                cardItems2.get(selectedIndex).getImageView().setLayoutParams(imageLayout);
                cardItems2.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                alignmentPanel.setImageItem(cardItems2.get(selectedIndex));
            }

            @Override
            public void setFlippedImage(Bitmap bitmap) {
                cardItems2.get(selectedIndex).setBitmap(bitmap);
                cardItems2.get(selectedIndex).getImageView().setImageBitmap(bitmap);
                alignmentPanel.setImageItem(cardItems2.get(selectedIndex));
            }
        };
        bottomLayout.addView(alignmentPanel);

        backgroundPanel = new app.jalradex.visitingcardcreator.emoji.PhoneSymbolPickerView(appContext, null) {
            @Override
            public void onSymbolSelected(Bitmap bitmap) {
                app.jalradex.visitingcardcreator.classes.CardElement layoutItems = elementFactory.createCard(appContext, 1, bitmap);
                // The element is tagged with the side it was created on, and that same side
                // chooses its container below.
                layoutItems.setDepth(currentSide);
                cardItems2.add(layoutItems);
                // The new element is last in the list, so it becomes the selection that the
                // refresh calls and panel 1 work on.
                selectedIndex = cardItems2.size() - 1;
                if (currentSide == SIDE_FRONT) {
                    cardLayout.addView(layoutItems.getLayout());
                } else {
                    backCardContainer.addView(layoutItems.getLayout());
                }
                refreshItemListeners();
                refreshElements(selectedIndex);
                showPanel(1);
            }

            @Override
            public void onFilterClicked() {
                // The mode is set before show() so the shared color dialog can tell that this tool
                // opened it.
                dialogMode = MODE_TOOL_SYMBOL;
                colorDialog.show();
            }
        };
        controlsLayer.addView(backgroundPanel);

        bottomLayout.setVisibility(0);
        controlsLayer.setVisibility(0);
        // This binds the panel to the selected element, so cardItems2 must already be non-empty
        // and selectedIndex in range when this method runs. An empty list throws
        // IndexOutOfBoundsException here, after both panels have been added.
        alignmentPanel.bindImageItem(cardItems2.get(selectedIndex));
    }
}
