/*
 * Robolectric tests for the square card editor: template picks, background colour and photo, text
 * and image items, layer order, profile fill, saving, reopening, the leave dialog and sharing. One
 * stub server serves the whole class and its base URL is set as the system property
 * visitingcard.server. Each test opens the activity with open(), which keeps the controller for
 * later lifecycle calls and then runs pump() so background downloads can finish. Static fields
 * such as squareCategories and the AppConfig values are not reset here, so a test that depends on
 * them sets them before opening.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.card.FontCatalog;
import app.card.ProfileDatabase;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateCustomSquareCardActivityTest {
    /**
     * Shared by every test in the class; started once before the first test and stopped after the
     * last.
     */
    private static StubServer server;
    /**
     * Controller of the most recently opened activity, used for pause, stop, restart and destroy.
     */
    private ActivityController<CreateCustomSquareCardActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each of the 30 rounds advances the main looper clock by 20 ms and then sleeps 30 ms of real
     * time: 600 ms on the looper and roughly 900 ms of wall time, so background threads can post
     * their results.
     */
    static void pump() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
    }

    /**
     * Builds an explicit intent, copies the given extras into it, runs setup() and pumps; a second
     * call replaces controller, so later lifecycle calls act on the newer activity.
     */
    private CreateCustomSquareCardActivity open(Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCustomSquareCardActivity.class);
        if (extras != null) intent.putExtras(extras);
        controller = Robolectric.buildActivity(CreateCustomSquareCardActivity.class, intent).setup();
        pump();
        return controller.get();
    }

    /**
     * A 40x20 bitmap filled with one colour.
     */
    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** A text item and an image item on the front. */
    private void addTwoItems(CreateCustomSquareCardActivity a) {
        a.templatesLayout1.findViewById(R.id.ll_add_text).performClick();
        a.symbolLayout.setVisibility(View.GONE);
        // Builds the image item through cardBuilder with type 1, gives it depth 0 for the front,
        // adds its layout to frontView and reindexes, so view ids follow list positions.
        a.elements.add(a.cardBuilder.createCard(a, 1, bitmap(Color.RED)));
        a.elements.get(1).setDepth(0);
        a.frontView.addView(a.elements.get(1).getLayout());
        a.reindexElements();
    }

    @Test
    public void pickingATemplateSetsBothSides() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        // The class of square templates is loaded from the stub server when the editor opens.
        assertNotNull("square templates listed from the server", CreateCustomSquareCardActivity.squareCategories);
        // Picking template 1 records index 1 in AppConfig and draws images on both sides.
        a.frameCallback.onItemClicked(1);
        pump();
        assertEquals(1, app.jalradex.visitingcardcreator.AppConfig.selectedFrontIndex);
        assertEquals(1, app.jalradex.visitingcardcreator.AppConfig.fontCategoryIndex);
        assertNotNull(a.templateFrontView.getDrawable());
        assertNotNull(a.templateBackView.getDrawable());
        // The back tab sets currentSide to 1 and shows backView in place of frontView.
        a.tvBackTab.performClick();
        assertEquals(1, a.currentSide);
        assertEquals(View.VISIBLE, a.backView.getVisibility());
        assertEquals(View.GONE, a.frontView.getVisibility());
    }

    @Test
    public void backgroundColourFromHexCodeIsKeptInPreferences() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        a.templatesLayout2.findViewById(R.id.rl_select_template_color).performClick();
        assertTrue(a.colorDialog.isShowing());
        ((EditText) a.colorDialog.findViewById(R.id.edt_color_code)).setText("#ff0000");
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        a.colorDialog.findViewById(R.id.tv_select).performClick();
        pump();
        // The colour is read back from cardSettings, from default preferences under cardColorKey,
        // and from the face bitmap's pixel (1, 1).
        assertEquals(Color.RED, a.cardSettings.getHeight());
        assertEquals(Color.RED, PreferenceManager.getDefaultSharedPreferences(a).getInt(FontCatalog.cardColorKey, 0));
        assertEquals(Color.RED, ((android.graphics.drawable.BitmapDrawable) a.templateFrontView.getDrawable()).getBitmap().getPixel(1, 1));
        ((EditText) a.colorDialog.findViewById(R.id.edt_color_code)).setText("red");
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        assertEquals("unkonown color code", ShadowToast.getTextOfLatestToast());
    }

    private static Bitmap face(CreateCustomSquareCardActivity a) {
        return ((android.graphics.drawable.BitmapDrawable) a.templateFrontView.getDrawable()).getBitmap();
    }

    @Test
    public void pickedColourStaysAfterTheReturnFromAnotherScreen() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        a.templatesLayout2.findViewById(R.id.rl_select_template_color).performClick();
        ((EditText) a.colorDialog.findViewById(R.id.edt_color_code)).setText("#ff0000");
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        a.colorDialog.findViewById(R.id.tv_select).performClick();
        pump();
        // A pause, stop, restart and resume with no result in between must not lose the colour
        // drawn on the face.
        controller.pause().stop().restart().resume();   // back from the gallery, nothing picked
        pump();
        assertEquals(Color.RED, face(a).getPixel(1, 1));
    }

    @Test
    public void aSearchTabPickIsDrawnByOneEditorOnly() throws Exception {
        // These static AppConfig values describe a card picked from the search tab; the first
        // editor opened must draw the picked front image and the second one must not.
        app.jalradex.visitingcardcreator.AppConfig.cardOpened = true;
        app.jalradex.visitingcardcreator.AppConfig.selectedFrontUrl = server.baseUrl() + "images/card_v1.png";
        app.jalradex.visitingcardcreator.AppConfig.selectedBackUrl = server.baseUrl() + "images/card_v_back.png";
        Bitmap picked = android.graphics.BitmapFactory.decodeFile("stubs/stubserver/www/images/card_v1.png");
        assertTrue(face(open(null)).sameAs(picked));
        assertFalse(face(open(null)).sameAs(picked));   // as opened later from "Create card"
    }

    @Test
    public void backgroundPhotoIsCroppedAndSavedUnderTemp() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        a.templatesLayout2.findViewById(R.id.rl_select_template_image).performClick();
        // The photo button asks for an image with request code 1.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // Writes a 40x20 green PNG to tempFile, the file the activity reads when request code 3
        // returns.
        RoundCardEditorTest.writePng(a.tempFile, 40, 20, Color.GREEN);
        // Result code -1 is Activity.RESULT_OK; the photo ends up as front.jpg under tempDir with
        // front type 2.
        a.onActivityResult(3, -1, new Intent());
        File saved = new File(Environment.getExternalStorageDirectory() + FontCatalog.tempDir, "front.jpg");
        assertTrue(saved.exists());
        assertEquals(2, a.cardSettings.getFrontType());
        assertEquals(saved.getAbsolutePath(), a.cardSettings.getFrontImagePath());
        controller.pause().stop().destroy();
        assertFalse("temp folder cleared on close", saved.exists());
    }

    @Test
    public void textItemIsAddedAndEditedAndEmptyTextRefused() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        // The add-text button creates one item of type 0 and shows the text panel.
        a.templatesLayout1.findViewById(R.id.ll_add_text).performClick();
        assertEquals(1, a.elements.size());
        assertEquals(0, a.elements.get(0).getType());
        assertEquals(View.VISIBLE, a.textLayout1.getVisibility());
        a.textEditPanel.findViewById(R.id.tv_edit).performClick();
        assertEquals(View.VISIBLE, a.editTextView.getVisibility());
        // Whitespace-only text gives an "Enter Text" toast and leaves the editor open.
        a.editText.setText("   ");
        a.updateText.performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.editTextView.getVisibility());
        // Surrounding spaces are trimmed before the text is stored and shown, and the editor
        // closes.
        a.editText.setText(" Jane Doe ");
        a.updateText.performClick();
        assertEquals("Jane Doe", a.elements.get(0).getText());
        assertEquals("Jane Doe", a.elements.get(0).getTextView().getText().toString());
        assertEquals(View.GONE, a.editTextView.getVisibility());
        int size = a.elements.get(0).getTextSize();
        // The font size plus button raises the text size by 1.
        a.textEditPanel.findViewById(R.id.rl_font_size_plus).performClick();
        assertEquals(size + 1, a.elements.get(0).getTextSize());
    }

    @Test
    public void imageFromGalleryAndStickerBecomeImageItems() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        a.templatesLayout1.findViewById(R.id.ll_add_image).performClick();
        // The add-image button asks the gallery for an image with request code 2; the test does
        // not answer it.
        assertEquals(2, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.templatesLayout1.findViewById(R.id.ll_add_symbol3).performClick();
        pump();
        RecyclerView list = a.symbolLayout.getChildAt(0).findViewById(R.id.recyclerView);
        // The sticker list's adapter arrives in the background, so the test pumps up to 60 more
        // times for it.
        for (int i = 0; i < 60 && list.getAdapter() == null; i++) pump();
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder((RecyclerView.ViewHolder) h, 0);
        // Tapping the first sticker adds one image item of type 1 holding a bitmap.
        h.itemView.findViewById(R.id.iv_card).performClick();
        pump();
        assertEquals(1, a.elements.size());
        assertEquals(1, a.elements.get(0).getType());
        assertNotNull(a.elements.get(0).getBitmap());
    }

    @Test
    public void layerListReordersAndSelectsItems() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        addTwoItems(a);
        a.bringToFrontLayout.performClick();
        assertEquals(View.VISIBLE, a.itemsLayout.getVisibility());
        CardElement text = a.elements.get(0);
        // The test swaps the list itself, as the layer list adapter does; onItemsReordered must
        // then move the views to match and renumber their ids.
        java.util.Collections.swap(a.elements, 0, 1);
        a.onItemsReordered(0, 0, 1);
        assertSame(text, a.elements.get(1));
        assertSame(text.getLayout(), a.frontView.getChildAt(1));
        assertEquals(1, text.getLayout().getId());
        // Selecting row 1 sets selectedIndex to 1.
        a.onItemSelected(1);
        assertEquals(1, a.selectedIndex);
        // With a panel open, a tap on the root view hides it.
        a.showPanel(0);
        a.rootView.performClick();
        assertEquals(View.GONE, a.textLayout1.getVisibility());
    }

    @Test
    public void profileFillsTheCard() throws Exception {
        CardData p = new CardData();
        p.setFirstName("Jane");
        p.setLastName("Doe");
        p.setPhone("555 0100");
        p.setEmail("jane@example.com");
        new ProfileDatabase(RuntimeEnvironment.getApplication()).insertProfile(p);
        // The profile is stored before opening, so the editor shows its add-profile button.
        CreateCustomSquareCardActivity a = open(null);
        assertEquals(View.VISIBLE, a.addProfileLayout.getVisibility());
        a.addProfileLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        // Choosing the first profile adds three items, the joined name first and the phone second.
        assertEquals(3, a.elements.size());
        assertEquals("Jane Doe", a.elements.get(0).getText());
        assertEquals("555 0100", a.elements.get(1).getText());
    }

    @Test
    public void savedCardAndDesignReopenWithTheSameItems() throws Exception {
        // Loads the app sounds as the splash screen does before the editor is used.
        app.jalradex.visitingcardcreator.AppConfig.loadSounds(RuntimeEnvironment.getApplication()); // as the splash does
        CreateCustomSquareCardActivity a = open(null);
        addTwoItems(a);
        a.elements.get(0).setText("Hello");
        a.elements.get(0).setTextColor(Color.MAGENTA);
        a.elements.get(0).setPositionY(a.cardHeight - 40);   // low on the square canvas
        a.saveCardLayout.performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.ll_save_card).performClick();
        pump();
        // Saved card images go into squareImageDir plus the activity's dateStamp.
        File dir = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + a.dateStamp);
        Bitmap front = android.graphics.BitmapFactory.decodeFile(new File(dir, "card_front.png").getPath());
        // Reads a 500-pixel-wide strip of 100 rows from y = 400, so the saved front must be at
        // least 500x500; magenta pixels in it show the low text was drawn.
        int[] lower = new int[500 * 100];
        front.getPixels(lower, 0, 500, 0, 400, 500, 100);
        assertTrue("the low text is in the saved card", java.util.Arrays.stream(lower).anyMatch(p -> p == Color.MAGENTA));
        assertTrue(new File(dir, "card_back.png").exists());
        assertEquals("business card saved in gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(SaveViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        save.findViewById(R.id.ll_save_design).performClick();
        pump();
        File design = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareDesignDir + a.dateStamp);
        assertTrue(new File(design, "carddata.json").exists());
        Bitmap side1 = BitmapFactory.decodeFile(new File(design, "side1").getPath());
        assertEquals(side1.getWidth(), side1.getHeight());   // a square preview, as the card
        // The image item is stored in the design folder as image_1.
        assertTrue(new File(design, "image_1").exists());

        Intent reopen = new Intent();
        reopen.putExtra("folder", a.dateStamp);
        // Reopening with the dateStamp as the folder extra restores both items in order and both
        // views on the front.
        CreateCustomSquareCardActivity b = open(reopen);
        assertEquals(2, b.elements.size());
        assertEquals("Hello", b.elements.get(0).getText());
        assertEquals(1, b.elements.get(1).getType());
        assertEquals(2, b.frontView.getChildCount());
    }

    @Test
    public void unsavedWorkDialogHasYesCancelAndSave() throws Exception {
        CreateCustomSquareCardActivity a = open(null);
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The leave dialog offers Yes, Cancel and Save; Cancel keeps the editor open.
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Save", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Save writes the images, then leaves", a.isFinishing());
        File dir = new File(Environment.getExternalStorageDirectory() + FontCatalog.squareImageDir + a.dateStamp);
        assertTrue(new File(dir, "card_front.png").exists());
    }

    @Test
    public void shareSendsBothImages() throws Exception {
        // Storage permissions are granted before opening, as sharing writes both sides to files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        CreateCustomSquareCardActivity a = open(null);
        addTwoItems(a);
        a.saveCardLayout.performClick();
        SavedCardsTest.fileUrisMayNotLeave();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_card).performClick();
        pump();
        Intent sent = SavedCardsTest.leave(a, shadowOf(a).getNextStartedActivity());
        // Both sides are sent in one ACTION_SEND_MULTIPLE intent with two streams.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
