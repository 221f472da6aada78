/*
 * Robolectric tests that drive the landscape card editor through its exposed fields and views,
 * with a local stub HTTP server for downloads, and check text and image items, layer order,
 * colours, saved images and designs, sharing and reopening. Before each test a fresh server is
 * started, its base URL is set as the system property visitingcard.server, and static state in the
 * activity and AppConfig is reset. Every test then calls open() or layerListOfTwo(), which waits
 * for the template categories. Much of the work ends on background threads, so many assertions
 * poll by idling the main looper and sleeping.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.card.DisplayUtils;
import app.card.FontCatalog;
import app.card.ProfileDatabase;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.emoji.TemplateCategoryView;
import app.jalradex.visitingcardcreator.k.CropImage;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi") // the manifest opens this editor in landscape
public class CreateCustomCardActivityTest {
    /**
     * A new server is started before each test and stopped after it, so no test sees another's
     * server.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
        // open() waits while this static list is null, so clearing it makes each test wait for its
        // own load; a list left by an earlier test would end that wait at once.
        CreateCustomCardActivity.horizontalCategories = null;
        // These static indices survive between tests in the same JVM, so a pick made by one test
        // is cleared before the next.
        AppConfig.fontCategoryIndex = 0;
        AppConfig.backCategoryIndex = 0;
        AppConfig.loadSounds(RuntimeEnvironment.getApplication()); // as the splash does
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs create, start and resume through setup(), then idles the main looper and sleeps 50 ms
     * up to 100 times (about 5 s) until the categories arrive. It returns even if they never do,
     * so a missing list shows up as a failed assertion later.
     */
    private static CreateCustomCardActivity open(Intent intent) throws InterruptedException {
        CreateCustomCardActivity a = Robolectric.buildActivity(CreateCustomCardActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && CreateCustomCardActivity.horizontalCategories == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return a;
    }

    private static CreateCustomCardActivity open() throws InterruptedException {
        return open(new Intent());
    }

    /**
     * Adds a text item through the first template category view, types the text and confirms it
     * with the update button.
     */
    private static void addText(CreateCustomCardActivity a, String text) {
        ((TemplateCategoryView) a.templatesLayout1.getChildAt(0)).addText();
        a.editText.setText(text);
        a.updateTextButton.performClick();
    }

    /**
     * Opens tool panel 2 and passes a 40x30 bitmap as the chosen symbol, which adds one image item
     * to the current side.
     */
    private static void addImage(CreateCustomCardActivity a) {
        a.showToolPanel(2);
        a.emojiEditor.onSymbolSelected(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void textItemIsAddedEditedAndGoesToTheSideShown() throws Exception {
        CreateCustomCardActivity a = open();
        ((TemplateCategoryView) a.templatesLayout1.getChildAt(0)).addText();
        // One added text item means one entry in cardItems and one child view on the front layout.
        assertEquals(1, a.cardItems.size());
        assertEquals(1, a.frontLayout.getChildCount());
        // Whitespace-only text is refused, so the item keeps the default string resource as its
        // text.
        a.editText.setText("   ");
        a.updateTextButton.performClick();            // empty text refused, editor stays open
        assertEquals(a.getString(R.string.str_default_text), a.cardItems.get(0).getText());
        a.editText.setText("Hello");
        a.updateTextButton.performClick();
        assertEquals("Hello", a.cardItems.get(0).getTextView().getText().toString());
        a.backTab.performClick();
        addText(a, "Back text");
        // After switching to the back tab, the new item gets depth 1 and goes into backLayout, not
        // the front.
        assertEquals(1, a.cardItems.get(1).getDepth());
        assertEquals(1, a.backLayout.getChildCount());
        a.rootView.performClick();                     // tapping the background closes the panels
        assertEquals(android.view.View.GONE, a.textLayout1.getVisibility());
    }

    @Test
    public void backgroundColourFromHexCodeIsKeptInPreferences() throws Exception {
        CreateCustomCardActivity a = open();
        // Colour target 0 aims the dialog at the card background; the assertions read front type 0
        // and the colour back from cardStyle.
        a.colorTarget = 0;
        a.colorDialog.show();
        EditText code = a.colorDialog.findViewById(R.id.edt_color_code);
        code.setText("ff0000");                        // no '#': rejected
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        code.setText("#ff0000");
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        a.colorDialog.findViewById(R.id.tv_select).performClick();
        assertEquals(0, a.cardStyle.getFrontType());
        // The chosen red must be kept both on the style and in default shared preferences under
        // cardColorKey; 0 is the default if nothing was stored.
        assertEquals(Color.RED, a.cardStyle.getHeight());
        assertEquals(Color.RED, PreferenceManager.getDefaultSharedPreferences(a).getInt(FontCatalog.cardColorKey, 0));
    }

    /** A text and an image item on the front, and the layer list open. */
    private static CreateCustomCardActivity layerListOfTwo() throws InterruptedException {
        CreateCustomCardActivity a = open();
        addText(a, "first");
        addImage(a);
        a.bringToFrontButton.performClick();
        return a;
    }

    @Test
    public void layerListReordersItems() throws Exception {
        CreateCustomCardActivity a = layerListOfTwo();
        assertEquals(2, a.itemsAdapter.getItemCount());
        // A drag of row 0 onto row 1, then its end; the text item must move to index 1 both in
        // cardItems and among frontLayout's children, and the selection follows it to index 1.
        a.itemsAdapter.moveItem(0, 1);
        a.itemsAdapter.finishMove(0, 1);
        assertEquals("first", a.cardItems.get(1).getText());
        assertSame(a.cardItems.get(1).getLayout(), a.frontLayout.getChildAt(1));
        assertEquals(1, a.selectedIndex);
    }

    @Test
    public void profileFieldsBecomeItems() throws Exception {
        CardData p = new CardData();
        p.setFirstName("Ann");
        p.setLastName("Lee");
        p.setPhone("555");
        p.setEmail("ann@x.example");
        p.setBusinessDescription("Engines");
        // The profile is stored before the activity opens, so the profile list offered by the
        // editor contains it.
        new ProfileDatabase(RuntimeEnvironment.getApplication()).insertProfile(p);
        CreateCustomCardActivity a = open();
        a.addProfileButton.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first row of the profile dialog, which turns its fields into card items.
        d.getListView().performItemClick(d.getListView(), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // First and last name are joined with one space into a single item.
        assertEquals("Ann Lee", a.cardItems.get(0).getText());
        assertEquals("555", a.cardItems.get(1).getText());
        assertEquals("ann@x.example", a.cardItems.get(2).getText());
        assertEquals("Engines", a.cardItems.get(3).getText());   // the phone once, then the description
        assertEquals(4, a.cardItems.size());
    }

    @Test
    public void savesImagesAndDesignThatReopens() throws Exception {
        CreateCustomCardActivity a = open();
        addText(a, "Name");
        addImage(a);
        a.saveCardButton.performClick();
        android.app.Dialog save = ShadowDialog.getLatestDialog();
        // Save card writes card_front.png and card_back.png into imageDownloadDir plus the
        // activity's timestamp, then starts SaveViewActivity.
        save.findViewById(R.id.ll_save_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File images = new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + a.timestamp);
        assertTrue(new File(images, "card_front.png").exists());
        assertTrue(new File(images, "card_back.png").exists());
        assertEquals(SaveViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The design is written in the background, so the test polls up to about 5 s for
        // carddata.json.
        save.findViewById(R.id.ll_save_design).performClick();
        File json = new File(Environment.getExternalStorageDirectory() + FontCatalog.designDownloadDir + a.timestamp + "/carddata.json");
        for (int i = 0; i < 100 && !json.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(json.exists());
        Bitmap side1 = BitmapFactory.decodeFile(new File(json.getParentFile(), "side1").getPath());
        assertTrue(side1.getWidth() > side1.getHeight());   // a landscape preview, as the card

        // Passing the timestamp as the folder extra reloads that design: two items in the same
        // order, the image one with type 1 and the same width as before.
        CreateCustomCardActivity b = open(new Intent().putExtra("folder", a.timestamp));
        assertEquals(2, b.cardItems.size());
        assertEquals("Name", b.cardItems.get(0).getText());
        assertEquals(1, b.cardItems.get(1).getType());
        assertEquals(a.cardItems.get(1).getImageView().getLayoutParams().width, b.cardItems.get(1).getImageView().getLayoutParams().width);
        assertEquals(2, b.frontLayout.getChildCount());
    }

    @Test
    public void savedPngHoldsAnImageMovedLowOnTheCard() throws Exception {
        CreateCustomCardActivity a = open();
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        a.showToolPanel(2);
        a.emojiEditor.onSymbolSelected(blue);
        CardElement item = a.cardItems.get(0);
        // Taps move-bottom until the item's Y reaches three quarters of canvasHeight, so the image
        // sits low on the card.
        while (item.getPositionY() < a.canvasHeight * 3 / 4) {
            a.imageLayout1.findViewById(R.id.rl_move_bottom).performClick();
        }
        a.saveCardButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap png = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir + a.timestamp + "/card_front.png");
        // The item's position is multiplied by scaleFactor to get PNG pixels and offset by 40;
        // that pixel must lie within the PNG and be blue, so an item drawn low is not cut off in
        // the saved image.
        int x = Math.round(item.getPositionX() * a.scaleFactor) + 40, y = Math.round(item.getPositionY() * a.scaleFactor) + 40;
        assertTrue(y < png.getHeight());
        assertEquals(Color.BLUE, png.getPixel(x, y));
    }

    @Test
    public void unsavedWorkDialogOnBack() throws Exception {
        CreateCustomCardActivity a = open();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The leave dialog also offers a neutral button; negative keeps the editor open and
        // positive finishes it.
        assertNotNull(d.getButton(DialogInterface.BUTTON_NEUTRAL));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
    /**
     * Reads the bitmap shown as the card face; it assumes frontImage holds a BitmapDrawable and
     * throws ClassCastException otherwise.
     */
    private static Bitmap face(CreateCustomCardActivity a) {
        return ((BitmapDrawable) a.frontImage.getDrawable()).getBitmap();
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void pickedTemplateBecomesTheFace() throws Exception {
        CreateCustomCardActivity a = open();
        RecyclerView.Adapter rows = a.templatesRecycler.getAdapter();
        rows.bindViewHolder(rows.createViewHolder(a.templatesRecycler, 0), 0);
        // Downloads template 1 from the stub server to know which colour should appear at (5, 5)
        // once it is picked.
        Bitmap wanted = DisplayUtils.downloadBitmap(CreateCustomCardActivity.horizontalCategories.get(1).getFontUrl());
        assertNotEquals(face(a).getPixel(5, 5), wanted.getPixel(5, 5));   // template 0 shown first
        a.frameCallback.onItemClicked(1);
        // The template loads in the background, so the pixel is polled for up to about 5 s.
        for (int i = 0; i < 100 && face(a).getPixel(5, 5) != wanted.getPixel(5, 5); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(wanted.getPixel(5, 5), face(a).getPixel(5, 5));
    }

    @Test
    public void backgroundPhotoIsSavedUnderTempAndClearedOnClose() throws Exception {
        // The controller is kept so the test can destroy the activity itself later.
        ActivityController<CreateCustomCardActivity> c = Robolectric.buildActivity(CreateCustomCardActivity.class, new Intent()).setup();
        CreateCustomCardActivity a = c.get();
        // Writes a 160x90 green PNG to tempPhotoFile, where the activity reads the photo when
        // request code 3 returns.
        RoundCardEditorTest.writePng(a.tempPhotoFile, 160, 90, Color.GREEN);
        // Request code 3 with RESULT_OK sets front type 2 and copies the photo to front.jpg under
        // tempDir; destroying the activity deletes that file.
        a.onActivityResult(3, Activity.RESULT_OK, new Intent());
        assertEquals(2, a.cardStyle.getFrontType());
        File saved = new File(a.cardStyle.getFrontImagePath());
        assertEquals(new File(Environment.getExternalStorageDirectory() + FontCatalog.tempDir, "front.jpg"), saved);
        assertTrue(saved.exists());
        c.pause().stop().destroy();
        assertFalse(saved.exists());
    }

    @Test
    public void eachBackgroundPhotoIsCroppedFromThePictureJustPickedAndStays() throws Exception {
        CreateCustomCardActivity a = open();
        StartApp.settle();   // the starting templates are drawn
        File picked = new File(a.getCacheDir(), "picked.png");
        // Two picks in a row with different colours check that the second crop uses the newly
        // picked picture, not the first one.
        for (int colour : new int[] {Color.RED, Color.BLUE}) {
            RoundCardEditorTest.writePng(picked, 160, 90, colour);
            a.templatesLayout2.findViewById(R.id.rl_select_template_image).performClick();
            // Answers the picker started by the tap with the PNG's file URI; the activity then
            // starts the cropper.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(a).getNextStartedActivity();
            // Runs CropImage on the intent the editor sent and hands its result back, with pause
            // and resume around it as when returning from another activity.
            Activity cropped = Robolectric.buildActivity(CropImage.class, crop).setup().get();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            shadowOf(a).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
            StartApp.settle();
            assertEquals(colour, face(a).getPixel(5, 5));
        }
    }

    @Test
    public void aRowTappedInTheLayerListBecomesTheSelection() throws Exception {
        CreateCustomCardActivity a = layerListOfTwo();
        // Idling lets the recycler lay out its rows before the first child is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.itemsRecycler.getChildAt(0).performClick();
        assertEquals(0, a.selectedIndex);
        // The selected item's layout gets a background as its highlight.
        assertNotNull(a.cardItems.get(0).getLayout().getBackground());
    }

    @Test
    public void imageItemIsResized() throws Exception {
        CreateCustomCardActivity a = open();
        addImage(a);
        int scale = a.cardItems.get(0).getScale();
        a.transformEditor.increaseSize();
        // Each increaseSize call adds 5 to the image item's scale.
        assertEquals(scale + 5, a.cardItems.get(0).getScale());
    }
    @Test
    public void shareWritesBothSidesAndOpensTheShareSheet() throws Exception {
        CreateCustomCardActivity a = open();
        // Storage permissions are granted before sharing, which writes both sides to files.
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        addText(a, "Name");
        a.saveCardButton.performClick();
        SavedCardsTest.fileUrisMayNotLeave();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_card).performClick();
        Intent share = null;
        // The share intent is started after background work, so the test polls up to about 5 s for
        // it.
        for (int i = 0; i < 100 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(a).getNextStartedActivity();
        }
        assertEquals("android.intent.action.SEND_MULTIPLE", SavedCardsTest.leave(a, share).getAction());
        // Both sides are attached as streams; the back image lies directly in imageDownloadDir,
        // not in a timestamp folder.
        assertEquals(2, share.getParcelableArrayListExtra("android.intent.extra.STREAM").size());
        assertTrue(new File(Environment.getExternalStorageDirectory() + FontCatalog.imageDownloadDir, "card_back.png").exists());
    }
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void stickerOfACategoryBecomesAnImageItem() throws Exception {
        CreateCustomCardActivity a = open();
        ((TemplateCategoryView) a.templatesLayout1.getChildAt(0)).showNature();
        RecyclerView rv = a.symbolLayout.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && rv.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Binds the first sticker row by hand and taps its image; the item is added
        // asynchronously, so cardItems is polled.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        h.itemView.findViewById(R.id.iv_card).performClick();
        for (int i = 0; i < 100 && a.cardItems.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, a.cardItems.size());
        assertEquals(1, a.cardItems.get(0).getType());
        assertSame(a.cardItems.get(0).getLayout(), a.frontLayout.getChildAt(0));
        // closed and opened again, the category's one list shows again
        a.showToolPanel(-1);
        ((TemplateCategoryView) a.templatesLayout1.getChildAt(0)).showNature();
        assertEquals(View.VISIBLE, a.symbolLayout.getVisibility());
        // Reopening the category shows one list, not a second list added to the panel.
        assertEquals(1, a.symbolLayout.getChildCount());
    }
}
