/*
 * Robolectric tests with native graphics for the card editor's parts. One test runs the sticker
 * and symbol pickers against the StubServer. Two drive a CardElement through TextEditorPanel and
 * ImageAdjustView, whose callbacks are overridden here. The rest cover copying an element with
 * ElementCopier, drawing a card with CardPreviewView and cropping a file with the CropImage
 * activity. twoColour gives a red and blue bitmap of known size, so pixel checks can tell its
 * orientation and which part was kept. The server test sets the "visitingcard.server" property and
 * clears it in finally.
 */
package app.jalradex.visitingcardcreator.emoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.classes.CardSettings;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPartsTest {
    /**
     * The Robolectric application context, taken anew for each test instance.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Written by the picker callbacks and read by the assertions; set back to null between
     * pickers, so a bitmap from an earlier pick cannot pass a later check.
     */
    private Bitmap picked;

    static Bitmap twoColour(int w, int h) {   // left half red, right half blue
        // For a 40x20 bitmap, x 0 to 19 stay red and the blue rectangle starts at x 20.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.RED);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        new Canvas(b).drawRect(w / 2f, 0, w, h, p);
        return b;
    }

    /** Waits for the server's answer: Retrofit calls back on its own thread here. */
    static RecyclerView.Adapter<?> awaitAdapter(View view) throws InterruptedException {
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        // Unlike CardListViewTest, this idles before sleeping; after about 5 seconds without an
        // adapter it returns null, which the callers' assertNotNull reports.
        for (int i = 0; i < 100 && rv.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return rv.getAdapter();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clickFirstSticker(View view, RecyclerView.Adapter adapter) {
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        // The raw adapter type lets any holder be created and bound; the RecyclerView serves only
        // as parent, and view type 0 is passed.
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(h, 0);
        // The click on the bound item's iv_card image is what hands a bitmap to the overridden
        // callback.
        h.itemView.findViewById(R.id.iv_card).performClick();
    }

    @Test
    public void stickerCategoriesListFromServerAndHandOverPickedBitmap() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
        try {
            WebStickerView web = new WebStickerView(ctx, null) {
                @Override public void onBitmapSelected(Bitmap b) { picked = b; }
            };
            RecyclerView.Adapter<?> adapter = awaitAdapter(web);
            assertNotNull("Web category listed", adapter);
            // The number of items must match the static categories list of WebStickerView.
            assertEquals(WebStickerView.categories.size(), adapter.getItemCount());
            assertTrue(adapter.getItemCount() > 0);
            assertEquals(View.GONE, web.findViewById(R.id.noload).getVisibility());
            clickFirstSticker(web, adapter);
            assertNotNull("picked sticker's bitmap handed to the callback", picked);

            picked = null;
            BusinessSymbolListView business = new BusinessSymbolListView(ctx, null) {
                @Override public void onSymbolSelected(Bitmap b) { picked = b; }
            };
            RecyclerView.Adapter<?> ba = awaitAdapter(business);
            assertNotNull("Business category listed", ba);
            clickFirstSticker(business, ba);
            assertNotNull(picked);

            System.setProperty("visitingcard.server", server.baseUrl() + "missing/");   // a 404: no list
            // The property is changed before this view is built, so the view asks the missing
            // path; settle gives the failed reply time to arrive, after which the adapter stays
            // null and noload is shown.
            PhoneSymbolPickerView phone = new PhoneSymbolPickerView(ctx, null) {
                @Override public void onSymbolSelected(Bitmap b) { }
                @Override public void onFilterClicked() { }
            };
            StartApp.settle();
            assertNull(((RecyclerView) phone.findViewById(R.id.recyclerView)).getAdapter());
            assertEquals(View.VISIBLE, phone.findViewById(R.id.noload).getVisibility());
        } finally {
            System.clearProperty("visitingcard.server");
            server.stop();
        }
    }

    @Test
    public void textItemRestyledThroughTextEditorPanel() {
        // Type 0 gives a text item, so no bitmap is passed.
        final CardElement item = new CardBuilder().createCard(ctx, 0, null);
        final OutlinedTextView tv = item.getTextView();
        // Only the callbacks checked below copy the editors' effect onto the item and its view;
        // the others are left empty, as the test does not use them.
        TextEditorPanel panel = new TextEditorPanel(ctx, null) {
            // effects as the editors implement them
            public void increaseFontSize() { item.setTextSize(item.getTextSize() + 1); tv.setTextSize(item.getTextSize()); }
            public void decreaseFontSize() { item.setTextSize(item.getTextSize() - 1); tv.setTextSize(item.getTextSize()); }
            public void onFontSizeChanged(int i) { item.setTextSize(i); tv.setTextSize(i); }
            public void onOpacityChanged(int i) { item.setOpacity(i); tv.setAlpha(i / 100f); }
            public void onRotateChanged(int i) { item.setRotation(i); item.getLayout().setRotation(i); }
            public void alignText(int g) { item.setGravity(g); tv.setGravity(g); }
            public void toggleUnderline() {
                item.setUnderlined(!item.isUnderlined());
                tv.setPaintFlags(item.isUnderlined() ? tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
            public void onStrokeToggled(boolean on) { item.setStroked(on); tv.setStroke(on); }
            public void onThicknessChanged(int i) { item.setStrokeWidth(i); tv.setStrokeWidth(i); }
            public void onShadowToggled(boolean on) { item.setShadowed(on); tv.setShadow(on); }
            public void onShadowRadiusChanged(int i) { item.setShadowWidth(i); }
            public void onShadowXChanged(int i) { item.setShadowX(i); }
            public void onShadowYChanged(int i) { item.setShadowY(i); }
            public void moveLeft() { item.setPositionX(item.getPositionX() - 5); }
            public void moveRight() { item.setPositionX(item.getPositionX() + 5); }
            public void moveTop() { item.setPositionY(item.getPositionY() - 5); }
            public void moveBottom() { item.setPositionY(item.getPositionY() + 5); }
            public void alignHorizontalCenter() { } public void alignVerticalCenter() { }
            public void duplicateLayer() { } public void editText() { } public void removeText() { }
            public void openShadowColorPicker() { } public void openStrokeColorPicker() { }
        };
        panel.bindTextItem(item);
        // Binding shows the new item's text size of 30 on the seek bar.
        assertEquals(30, ((SeekBar) panel.findViewById(R.id.sb_font_size)).getProgress());

        panel.findViewById(R.id.rl_font_size_plus).performClick();
        // The plus button goes through increaseFontSize, so 30 becomes 31.
        assertEquals(31, item.getTextSize());
        ((SeekBar) panel.findViewById(R.id.sb_opacity)).setProgress(40);
        // Progress 40 reaches onOpacityChanged, and 40 / 100f sets alpha 0.4.
        assertEquals(0.4f, tv.getAlpha(), 0.001f);
        ((SeekBar) panel.findViewById(R.id.sb_rotate)).setProgress(90);
        assertEquals(90f, item.getLayout().getRotation(), 0.001f);
        panel.findViewById(R.id.rl_underline).performClick();
        assertTrue((tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        panel.findViewById(R.id.rl_move_right).performClick();
        // moveRight adds 5, so a new text item starts at x 50.
        assertEquals(55f, item.getPositionX(), 0.001f);
        ((CompoundButton) panel.findViewById(R.id.sw_stroke)).setChecked(true);
        assertTrue(item.isStroked());
        ((SeekBar) panel.findViewById(R.id.sb_thickness)).setProgress(0);   // floored to 1
        assertEquals(1, item.getStrokeWidth());
        ((CompoundButton) panel.findViewById(R.id.sw_shadow)).setChecked(true);
        ((SeekBar) panel.findViewById(R.id.sb_shadow_x)).setProgress(7);
        // Both the shadow switch and the x seek bar reach the item through the overridden
        // callbacks.
        assertTrue(item.isShadowed());
        assertEquals(7f, item.getShadowX(), 0.001f);
    }

    @Test
    public void imageItemFlippedAndResizedThroughImageAdjustView() {
        final CardElement item = new CardBuilder().createCard(ctx, 1, twoColour(40, 20));
        assertEquals(100, item.getScale());         // shorter side of the 200 box: 200*20/40
        // 2 equals 40 / 20, the bitmap's width over its height.
        assertEquals(2f, item.getImageWidth(), 0.001f);
        ImageAdjustView panel = new ImageAdjustView(ctx, null) {
            public void setFlippedImage(Bitmap b) { item.setBitmap(b); item.getImageView().setImageBitmap(b); }
            public void setRotatedImage(Bitmap b) { item.setBitmap(b); }
            public void increaseSize() { item.setScale(item.getScale() + 5); }
            public void decreaseSize() { item.setScale(item.getScale() - 5); }
            public void setSize(int s) { item.setScale(s); }
            public void setOpacity(int o) { item.setOpacity(o); }
            public void setRotation(int r) { item.setRotation(r); }
            public void moveLeft() { } public void moveRight() { } public void moveTop() { } public void moveBottom() { }
            public void alignVerticalCenter() { } public void alignHorizontalCenter() { }
            public void removeImage() { } public void crop() { }
        };
        panel.bindImageItem(item);
        panel.findViewById(R.id.rl_flip_horizontal).performClick();   // mirrors left/right
        // After the mirror, the left edge shows the former right half, blue, and pixel 39 the
        // former left half, red.
        assertEquals(Color.BLUE, item.getBitmap().getPixel(0, 0));
        assertEquals(Color.RED, item.getBitmap().getPixel(39, 0));
        panel.findViewById(R.id.rl_rotate_right).performClick();
        // A right turn swaps 40x20 into 20x40.
        assertEquals(20, item.getBitmap().getWidth());
        assertEquals(40, item.getBitmap().getHeight());
        panel.findViewById(R.id.rl_increase_size).performClick();
        // increaseSize adds 5 to the scale of 100.
        assertEquals(105, item.getScale());
        ((SeekBar) panel.findViewById(R.id.sb_size)).setProgress(60);
        // The seek bar sets the scale directly through setSize, without adding to the old value.
        assertEquals(60, item.getScale());
    }

    @Test
    public void duplicateCopiesTextItemWithNewViewsShifted() {
        CardElement text = new CardBuilder().createCard(ctx, 0, null);
        text.setText("Hello");
        text.setUnderlined(true);
        text.setStroked(true);
        text.setOpacity(80);
        // The source stays at the new item's default x of 50, so the copy's x of 70 shows a shift
        // of 20.
        CardElement copy = new ElementCopier().copyElement(ctx, text);
        assertEquals("Hello", copy.getText());
        assertEquals("Hello", copy.getTextView().getText().toString());
        // The copy gets its own text view, but with the same text, underline flag and opacity: 80
        // becomes alpha 0.8.
        assertNotSame(text.getTextView(), copy.getTextView());
        assertEquals(70f, copy.getPositionX(), 0.001f);
        assertTrue(copy.isUnderlined() && copy.isStroked());
        assertTrue((copy.getTextView().getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(0.8f, copy.getTextView().getAlpha(), 0.001f);

        Bitmap bmp = twoColour(40, 20);
        CardElement image = new CardBuilder().createCard(ctx, 1, bmp);
        image.setColorFilter(Color.GREEN);
        CardElement imageCopy = new ElementCopier().copyElement(ctx, image);
        // The copy shares the same Bitmap object, while its colour filter is expected to be WHITE,
        // not the GREEN set on the source.
        assertSame(bmp, imageCopy.getBitmap());
        assertEquals(Color.WHITE, imageCopy.getColorFilter());
    }

    @Test
    public void cardPreviewRendersBackgroundAndItemsOfItsSide() {
        Bitmap bg = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.YELLOW);
        // The background comes from the shared AppDefaults singleton, so it is set before the view
        // is built.
        AppDefaults.getInstance().frontBitmap = bg;
        CardElement image = new CardBuilder().createCard(ctx, 1, twoColour(40, 40));
        image.setOpacity(100);
        image.setPositionX(100);
        image.setPositionY(100);
        CardElement text = new CardBuilder().createCard(ctx, 0, null);
        text.setOpacity(100);
        CardElement back = new CardBuilder().createCard(ctx, 1, twoColour(40, 40));
        // Depth 1 puts this item on the other side from the two above; the preview is built with 0
        // as its last argument.
        back.setDepth(1);
        ArrayList<CardElement> items = new ArrayList<>();
        items.add(image);
        items.add(text);
        items.add(back);
        CardPreviewView view = new CardPreviewView(ctx, 1f, items, new CardSettings(), 0);

        // 1600x900, a landscape card; layout gives the view that same size before it is drawn.
        Bitmap out = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);   // landscape card
        view.layout(0, 0, 1600, 900);
        view.draw(new Canvas(out));
        // This corner lies far from both items, so only the yellow background can show there.
        assertEquals(Color.YELLOW, out.getPixel(1500, 800));      // background
        assertEquals(Color.RED, out.getPixel(150, 200));          // image item, left half
        int dark = 0;                                             // default text drawn black
        // Counts only exact black pixels in a 350x70 area, so grey anti-aliased edges do not
        // count; one black pixel is enough.
        for (int x = 50; x < 400; x++) for (int y = 50; y < 120; y++)
            if (out.getPixel(x, y) == Color.BLACK) dark++;
        assertTrue("text item drawn", dark > 0);
    }

    @Test
    public void cropCutsCentredSquareIntoTheGivenFile() throws Exception {
        // The same temp file is both the crop's input and, through "image-path", its output, so
        // the decode below reads the result.
        java.io.File f = java.io.File.createTempFile("crop", ".png");
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(f)) {
            twoColour(40, 20).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        android.content.Intent in = new android.content.Intent(ctx, app.jalradex.visitingcardcreator.k.CropImage.class)
                .putExtra("image-path", f.getPath()).putExtra("aspectX", 1).putExtra("aspectY", 1);
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(app.jalradex.visitingcardcreator.k.CropImage.class, in).setup().get();
        // setup() runs the whole crop while the activity is built, so the result is already set
        // when it returns.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = android.graphics.BitmapFactory.decodeStream(new java.io.BufferedInputStream(new java.io.FileInputStream(f)));
        // A centred square of 40x20 is 20x20 from x 10 to 29, so pixel 0 comes from red x 10 and
        // pixel 19 from blue x 29.
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(19, 0));
    }
}
