/*
 * Builds each editor panel on its own, with no activity, using an anonymous subclass that fills in
 * its abstract callbacks. The callbacks either change a CardElement made by CardBuilder or record
 * names in calls. Each test taps the panel's views and checks which callback fired or how the
 * element changed. The image and text panels are bound to an element first, the template panel
 * needs nothing bound, and the font-colour panel's lists are reached by child index.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.emoji.CardBuilder;
import app.jalradex.visitingcardcreator.emoji.FontColorPanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 makes a new instance for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void imageEditLayoutFlipsAndResizesTheBoundItem() {
        // A 30 by 10 red picture with one green pixel at the top-left corner, so each flip can be
        // traced by where that pixel lands.
        Bitmap src = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        src.setPixel(0, 0, Color.GREEN);
        // createCard is given 1 and a bitmap here, and 0 and null in the text test.
        final CardElement item = new CardBuilder().createCard(ctx, 1, src);
        // Each override writes straight to the element, so the assertions read the panel's effect
        // off the element. The size buttons step by 5.
        ImageEditLayout panel = new ImageEditLayout(ctx, null) {
            public void applyFlippedBitmap(Bitmap b) { item.setBitmap(b); }
            public void applyRotatedBitmap(Bitmap b) { item.setBitmap(b); }
            public void applyScale(int s) { item.setScale(s); }
            public void increaseSize() { item.setScale(item.getScale() + 5); }
            public void decreaseSize() { item.setScale(item.getScale() - 5); }
            public void applyOpacity(int o) { item.setOpacity(o); }
            public void applyRotation(int r) { item.setRotation(r); }
            public void alignHorizontalCenter() { } public void alignVerticalCenter() { } public void crop() { }
            public void moveDown() { } public void moveLeft() { } public void moveRight() { } public void moveUp() { }
            public void removeImage() { calls.add("remove"); }
        };
        panel.bindCardImage(item);
        panel.findViewById(R.id.rl_flip_horizontal).performClick();   // mirrors columns
        // The horizontal flip moves the green pixel from (0, 0) to (29, 0), the last of the 30
        // columns.
        assertEquals(Color.GREEN, item.getBitmap().getPixel(29, 0));
        panel.findViewById(R.id.rl_flip_vertical).performClick();     // mirrors rows
        // The vertical flip then moves it from (29, 0) to (29, 9), the last of the 10 rows.
        assertEquals(Color.GREEN, item.getBitmap().getPixel(29, 9));
        ((SeekBar) panel.findViewById(R.id.sb_size)).setProgress(700); // clamped to 600
        assertEquals(600, item.getScale());
        panel.findViewById(R.id.rl_decrease_size).performClick();
        // decreaseSize subtracts 5 from the clamped 600, giving 595.
        assertEquals(595, item.getScale());
        ((SeekBar) panel.findViewById(R.id.sb_opacity)).setProgress(30);
        assertEquals(30, item.getOpacity());
        panel.findViewById(R.id.tv_remove).performClick();
        // The remove tap reaches removeImage and records a single entry.
        assertEquals("[remove]", calls.toString());
    }

    @Test
    public void textEditPanelSwitchesAndBarsReachTheItem() {
        final CardElement item = new CardBuilder().createCard(ctx, 0, null);
        TextEditPanel panel = new TextEditPanel(ctx, null) {
            // The stroke, shadow, size and alignment overrides update both the element and its
            // TextView, so the model and the view stay in step.
            public void setStrokeEnabled(boolean on) { item.setStroked(on); item.getTextView().setStroke(on); }
            public void setShadowEnabled(boolean on) { item.setShadowed(on); item.getTextView().setShadow(on); }
            public void setFontSize(int s) { item.setTextSize(s); item.getTextView().setTextSize(s); }
            // Both font steps go through setFontSize, so a single step of 1 reaches the element
            // and its view.
            public void increaseFontSize() { setFontSize(item.getTextSize() + 1); }
            public void decreaseFontSize() { setFontSize(item.getTextSize() - 1); }
            public void setAlignment(int a) { item.setGravity(a); item.getTextView().setGravity(a); }
            public void setOpacity(int o) { item.setOpacity(o); }
            public void setRotation(int r) { item.setRotation(r); }
            public void setThickness(int t) { item.setStrokeWidth(t); }
            public void setShadowRadius(int r) { } public void setShadowX(int x) { } public void setShadowY(int y) { }
            public void alignHorizontalCenter() { } public void alignVerticalCenter() { } public void toggleUnderline() { }
            public void duplicateLayer() { calls.add("duplicate"); } public void editText() { } public void removeItem() { }
            public void moveDown() { } public void moveLeft() { } public void moveRight() { } public void moveUp() { }
            public void pickShadowColor() { } public void pickStrokeColor() { }
        };
        panel.bindItem(item);
        ((SwitchButton) panel.findViewById(R.id.sw_stroke)).toggle(false);   // as a user tap: broadcasts
        // The element being stroked afterwards shows the toggle reached setStrokeEnabled(true).
        assertTrue(item.isStroked());
        panel.findViewById(R.id.rl_font_size_minus).performClick();
        // One minus step of 1 leaves 29, so a freshly created text element has size 30.
        assertEquals(29, item.getTextSize());
        panel.findViewById(R.id.ll_duplicate_layer).performClick();
        assertEquals("[duplicate]", calls.toString());
    }

    @Test
    public void templateLayoutTilesCallBackAndLogoPanelSlidesIn() {
        TemplateLayout panel = new TemplateLayout(ctx, null) {
            public void addImage() { calls.add("image"); } public void addText() { calls.add("text"); }
            public void addSymbol() { } public void addSymbol2() { } public void addSymbol3() { }
            public void addSymbol4() { } public void addSymbol5() { }
            public void showColorfulCategory() { } public void showFashionCategory() { } public void showGodCategory() { }
            public void showHumanCategory() { } public void showIconicCategory() { } public void showLifestyleCategory() { }
            public void showNatureCategory() { calls.add("nature"); } public void showSportCategory() { }
            public void showAlphabetCategory() { } public void showAnimalCategory() { } public void showArtCategory() { }
            public void showBusinessCategory() { }
            public void showFrontTemplates() { } public void showBackTemplates() { calls.add("back"); }
        };
        View logo = panel.findViewById(R.id.logo_layout);
        // The logo panel stays hidden until its add-logo tile is tapped.
        assertNotEquals(View.VISIBLE, logo.getVisibility());
        panel.findViewById(R.id.ll_add_logo).performClick();
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The tiles are tapped in this order, so calls must hold exactly these four names in the
        // same order; the other overrides record nothing.
        for (int id : new int[]{R.id.ll_add_text, R.id.ll_add_image, R.id.nature, R.id.tv_back})
            panel.findViewById(id).performClick();
        assertEquals("[text, image, nature, back]", calls.toString());
    }

    @Test
    public void fontColorPanelHandsOverFontIndexAndColour() {
        // Slot 0 receives the font index and slot 1 receives the colour.
        final int[] got = new int[2];
        FontColorPanel panel = new FontColorPanel(ctx, null) {
            public void onFontSelected(int i) { got[0] = i; }
            public void onTextColorSelected(int c) { got[1] = c; }
            public void openTextColorPicker() { }
        };
        android.view.ViewGroup fonts = panel.findViewById(R.id.ll_font_list);
        android.view.ViewGroup colours = panel.findViewById(R.id.ll_color_list);
        // The fourth font row hands over index 3, its position in the list.
        fonts.getChildAt(3).performClick();
        colours.getChildAt(0).performClick();
        assertEquals(3, got[0]);
        // The first colour swatch only has to give a nonzero colour; no particular value is
        // required.
        assertNotEquals(0, got[1]);
        View behind = fonts;   // the font samples read on the list's background
        while (!(behind.getBackground() instanceof ColorDrawable)) behind = (View) behind.getParent();
        int text = ((TextView) fonts.getChildAt(3).findViewById(R.id.tv_font)).getCurrentTextColor();
        // 4.5 to 1 is the usual minimum contrast for body text.
        assertTrue(ColorUtils.calculateContrast(text, ((ColorDrawable) behind.getBackground()).getColor()) > 4.5);
    }
}
