/*
 * Drives the vertical free-form card editor through its own views and callbacks, with a stub
 * server supplying the template categories and images. Each test resets the static editor state,
 * points the app at the server through a system property and grants the storage permissions. It
 * then opens the editor with open, which lays the window out before the server replies and waits
 * with settle. Text, images, stickers and profile data become CardElement items kept in one list
 * and shown in the front or back layout. The tests check that list, the views, the files saved
 * under external storage, and the design that a later open with a "folder" extra reads back.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.card.FontCatalog;
import app.card.ProfileDatabase;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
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
import java.util.Collections;

import stubserver.StubServer;

/** The vertical free-form editor, driven through its own views with the stub server up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerticalEditorTest {
    /**
     * Started before and stopped after each test; its base URL reaches the app only through the
     * system property set beside it.
     */
    StubServer server;
    /**
     * Kept so tests can drive later lifecycle steps, such as a stop and restart around an activity
     * result or the destroy at the end.
     */
    ActivityController<CreateCustomVerticalCardActivity> controller;
    CreateCustomVerticalCardActivity editor;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
        // Granted up front so the editor's reads and writes on external storage are not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These statics outlive a single test, so each one is reset here to what the editor would
        // see on a first start.
        AppConfig.cardOpened = false;
        AppConfig.fontCategoryIndex = AppConfig.backCategoryIndex = 0;
        // Cleared so the editor must fetch its frame categories from this test's server rather
        // than reuse a list from an earlier test.
        CreateCustomVerticalCardActivity.frameCategories = null;
        AppConfig.loadSounds(RuntimeEnvironment.getApplication()); // as the splash does
    }

    @After
    public void stopServer() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Lays the screen out before the server answers (as on a device), then waits for the templates. */
    CreateCustomVerticalCardActivity open(Intent intent) {
        // Stopped after start so the window can be sized before post-create and resume set off the
        // template request.
        controller = Robolectric.buildActivity(CreateCustomVerticalCardActivity.class, intent).create().start();
        View decor = controller.get().getWindow().getDecorView();
        // The window is sized to the editor's own display metrics, so the card area has real
        // dimensions when the templates arrive.
        int w = controller.get().displayMetrics.widthPixels, h = controller.get().displayMetrics.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        editor = controller.postCreate(null).resume().visible().get();
        settle();
        return editor;
    }

    void settle() {
        // Each round advances the main looper's clock by 100 ms and then sleeps 40 ms of real
        // time, so work on other threads can finish and post back; 25 rounds move the clock 2.5 s
        // in all.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(40); } catch (InterruptedException e) { }
        }
        // A last idle runs anything the final round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the view currently shows a BitmapDrawable; any other drawable makes the cast fail.
     */
    Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    CardElement addText(String text) {
        // Opens the text panel for a new element; the typed text is applied only by the update
        // button.
        click(editor.templateLayout1, R.id.ll_add_text);
        editor.textToolsController.editText();
        ((EditText) editor.findViewById(R.id.edt_view)).setText(text);
        click(editor.editTextLayout, R.id.tv_update_text);
        // The new text is expected as the last element of the editor's list.
        return editor.items.get(editor.items.size() - 1);
    }

    @Test
    public void picksVerticalTemplatesSwitchesSidesAndColoursTheBackground() {
        open(null);
        // Index 1 of the server's categories is the vertical set, and the editor takes that set's
        // list as its frame choices.
        assertEquals("VerticalCard", CreateCustomVerticalCardActivity.cardCategories.get(1).getCategoryName());
        assertEquals(CreateCustomVerticalCardActivity.cardCategories.get(1).getCategoryList(), CreateCustomVerticalCardActivity.frameCategories);
        // Choosing frame 1 loads its front and back pictures, which must match the stub server's
        // image files pixel for pixel.
        editor.frameCallback.onItemClicked(1);
        settle();
        File images = new File("stubs/stubserver/www/images");
        assertTrue(shown(editor.frontImage).sameAs(BitmapFactory.decodeFile(new File(images, "card_v2.png").getPath())));
        assertTrue(shown(editor.backImage).sameAs(BitmapFactory.decodeFile(new File(images, "card_v_back.png").getPath())));

        click(editor.backLayout, R.id.tv_back);
        // side is 1 while the back is shown and 0 for the front, and only one side's layout is
        // visible at a time.
        assertEquals(1, editor.side);
        assertEquals(View.VISIBLE, editor.backViewLayout.getVisibility());
        assertEquals(View.GONE, editor.frontLayout.getVisibility());
        click(editor.frontTab, R.id.tv_front);
        assertEquals(0, editor.side);

        click(editor.templateLayout2, R.id.rl_select_template_color);
        assertTrue(editor.colorDialog.isShowing());
        ((EditText) editor.colorDialog.findViewById(R.id.edt_color_code)).setText("nothex");
        editor.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        assertEquals("unkonown color code", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.colorDialog.findViewById(R.id.edt_color_code)).setText("#ff0000");
        editor.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        // Apply previews the colour and select commits it; the colour is then kept in the
        // preferences and painted over the front.
        editor.colorDialog.findViewById(R.id.tv_select).performClick();
        settle();
        assertEquals(Color.RED, editor.cardData.getHeight());
        assertEquals(Color.RED, editor.prefs.getInt(FontCatalog.cardColorKey, 0));
        assertEquals(Color.RED, shown(editor.frontImage).getPixel(5, 5));
    }

    @Test
    public void photoBackgroundGoesThroughTheCropAndIsKeptUnderTemp() throws Exception {
        open(null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
        RoundCardEditorTest.writePng(picked, 300, 500, Color.GREEN);
        click(editor.templateLayout2, R.id.rl_select_template_image);
        // The first result carries the picked image; the editor answers it by starting the crop
        // screen with cardFile as the path to write.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(editor.cardFile.getPath(), crop.getStringExtra("image-path"));
        // The crop screen writes its result to the image path it was given.
        RoundCardEditorTest.writePng(editor.cardFile, 300, 500, Color.GREEN);
        // With the crop result in, the editor copies the cropped picture to front.jpg in the temp
        // folder and records it as the front background, type 2.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        File saved = new File(Environment.getExternalStorageDirectory(), FontCatalog.tempDir + "front.jpg");
        assertTrue(saved.exists());
        assertEquals(2, editor.cardData.getFrontType());
        assertEquals(saved.getAbsolutePath(), editor.cardData.getFrontImagePath());
        assertEquals(Color.GREEN, shown(editor.frontImage).getPixel(5, 5));
    }

    @Test
    public void opensWhenTheTemplatesArriveBeforeTheCardIsLaidOut() {
        AppDefaults.getInstance().frontBitmap = AppDefaults.getInstance().backBitmap = null;
        // Resumed without visible, so the window has no size when the templates arrive; the
        // defaults' bitmaps must still be filled.
        controller = Robolectric.buildActivity(CreateCustomVerticalCardActivity.class).create().start().postCreate(null).resume();
        settle();   // the window is never laid out: visible() is not called
        assertNotNull(AppDefaults.getInstance().frontBitmap);
        assertNotNull(AppDefaults.getInstance().backBitmap);
    }

    @Test
    public void backgroundPhotoStaysAfterTheReturnFromTheCrop() throws Exception {
        open(null);
        RoundCardEditorTest.writePng(editor.cardFile, 300, 500, Color.GREEN);
        // The result is delivered while the editor is stopped, as on a return from another screen,
        // and the picture must still show after the restart.
        controller.pause().stop();
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        settle();
        assertEquals(Color.GREEN, shown(editor.frontImage).getPixel(5, 5));
    }

    @Test
    public void addsAndEditsTextItemsAndRefusesAnEmptyText() {
        open(null);
        CardElement name = addText("Jane Doe");
        assertEquals("Jane Doe", name.getText());
        assertEquals("Jane Doe", name.getTextView().getText().toString());
        // A successful update hides the edit panel.
        assertEquals(View.GONE, editor.editTextLayout.getVisibility());

        click(editor.templateLayout1, R.id.ll_add_text);
        editor.textToolsController.editText();
        // A fresh text item starts with an empty edit box, not with the previous item's text.
        assertEquals("", ((EditText) editor.findViewById(R.id.edt_view)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt_view)).setText("   ");
        click(editor.editTextLayout, R.id.tv_update_text);
        // Text made only of spaces counts as empty: a toast is shown, the panel stays open, and
        // the item made by the add click stays in the list.
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.editTextLayout.getVisibility());
        assertEquals(2, editor.items.size());

        // The tools act on item 1, the item just added and edited.
        click(editor.textToolsController, R.id.rl_underline);
        assertTrue(editor.items.get(1).isUnderlined());
        click(editor.textToolsController, R.id.rl_align_right);
        assertEquals(android.view.Gravity.RIGHT, editor.items.get(1).getGravity());
    }

    @Test
    public void addsAGalleryImageAndAStickerAndAdjustsTheImage() throws Exception {
        open(null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        RoundCardEditorTest.writePng(picked, 800, 400, Color.BLUE);
        click(editor.templateLayout1, R.id.ll_add_image);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        CardElement image = editor.items.get(0);
        assertEquals(1, image.getType());
        // The 800 by 400 pick is stored as an image element, type 1, scaled to 600 pixels wide.
        assertEquals(600, image.getBitmap().getWidth());
        assertEquals(View.VISIBLE, editor.imageToolsLayout.getVisibility());

        int scale = image.getScale();
        click(editor.imageToolsController, R.id.rl_increase_size);
        // Each size step adds 5 to the element's scale.
        assertEquals(scale + 5, image.getScale());
        Bitmap before = image.getBitmap();
        click(editor.imageToolsController, R.id.rl_rotate_right);
        // Rotating right turns the bitmap a quarter turn, so its new width is the old height.
        assertEquals(before.getHeight(), image.getBitmap().getWidth());

        click(editor.templateLayout1, R.id.ll_add_symbol);
        settle();
        Bitmap sticker = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        ((app.jalradex.visitingcardcreator.emoji.PhoneSymbolListView) editor.symbolList.getChildAt(0)).onSymbolSelected(sticker);
        assertEquals(2, editor.items.size());
        assertEquals(sticker, editor.items.get(1).getBitmap());
        assertEquals(2, editor.frontLayout.getChildCount());
    }

    @Test
    public void fillsTheCardFromAStoredProfile() {
        CardData profile = new CardData();
        profile.setFirstName("Jane");
        profile.setLastName("Doe");
        profile.setPost("Designer");
        profile.setBusinessTitle("Acme");
        profile.setPhone("555 0100");
        profile.setEmail("jane@acme.example");
        // Stored before open, so the editor finds a profile and shows the button that offers it.
        new ProfileDatabase(RuntimeEnvironment.getApplication()).insertProfile(profile);
        open(null);
        assertEquals(View.VISIBLE, editor.profileLayout.getVisibility());
        editor.profileLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first profile in the dialog adds one text element per field.
        dialog.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, editor.items.size());
        // First and last name are joined in one element, followed by post, business title, email
        // and phone in that order.
        assertEquals("Jane Doe", editor.items.get(0).getTextView().getText().toString());
        assertEquals("Designer", editor.items.get(1).getText());
        assertEquals("Acme", editor.items.get(2).getText());
        assertEquals("jane@acme.example", editor.items.get(3).getText());
        assertEquals("555 0100", editor.items.get(4).getText());
    }

    @Test
    public void dragsSelectsAndReordersItemsAndTheBackgroundClosesThePanels() {
        open(null);
        CardElement first = addText("First");
        CardElement second = addText("Second");
        View layout = second.getLayout();
        float x = layout.getX();
        // A drag of 40 pixels to the right moves the element and selects it; its stored X must
        // equal the view's X.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 100, 0));
        assertEquals(1, editor.selectedIndex);
        assertEquals(layout.getX(), second.getPositionX(), 0.01f);

        // Bring-to-front opens the item list, with one row for each element.
        click(editor.bringToFrontLayout, R.id.iv_bring_to_front);
        assertEquals(View.VISIBLE, editor.itemsLayout.getVisibility());
        assertEquals(2, editor.itemsAdapter.getItemCount());
        // The test swaps the list itself and then reports the move; the editor must put the front
        // layout's children in the list's order and renumber each element's tag to its new index.
        Collections.swap(editor.items, 0, 1);
        editor.onItemsReordered(0, 0, 1);
        assertEquals(second.getLayout(), editor.frontLayout.getChildAt(0));
        assertEquals(first.getLayout(), editor.frontLayout.getChildAt(1));
        assertEquals(1, first.getLayout().getTag());
        // Selecting by index sets selectedIndex from the list position.
        editor.onItemSelected(0);
        assertEquals(0, editor.selectedIndex);

        editor.showToolPanel(0);
        assertEquals(View.VISIBLE, editor.textLayout1.getVisibility());
        // A tap on the root background closes the open tool panel.
        editor.rootLayout.performClick();
        assertEquals(View.GONE, editor.textLayout1.getVisibility());
    }

    @Test
    public void savesCardAndDesignThenReopensTheDesign() {
        open(null);
        addText("Front line");
        click(editor.backLayout, R.id.tv_back);
        addText("Back line");
        // The save button opens a dialog; its save-card and save-design choices are clicked below.
        editor.saveLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_save_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File root = Environment.getExternalStorageDirectory();
        // The card images go under the vertical folder in a subfolder named by the editor's
        // timestamp, at the vertical card size.
        File images = new File(root, FontCatalog.verticalImageDir + editor.timestamp);
        Bitmap front = BitmapFactory.decodeFile(new File(images, "card_front.png").getPath());
        assertEquals(FontCatalog.verticalWidth, front.getWidth());
        assertEquals(FontCatalog.verticalHeight, front.getHeight());
        assertTrue(new File(images, "card_back.png").exists());
        assertEquals(SaveViewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.ll_save_design).performClick();
        File design = new File(root, FontCatalog.verticalDesignDir + editor.timestamp);
        // Waits up to 50 settle rounds for carddata.json before reading the previews.
        for (int i = 0; i < 50 && !new File(design, "carddata.json").exists(); i++) settle();
        settle();
        Bitmap side1 = BitmapFactory.decodeFile(new File(design, "side1").getPath());
        assertTrue(side1.getHeight() > side1.getWidth());   // a portrait preview, as the card
        assertTrue(new File(design, "side2").exists());
        assertTrue(new File(design, "carddata.json").exists());

        // With saveMode 1, saveCard shares both sides instead of saving them, here under the
        // file-URI rule.
        editor.saveMode = 1;
        SavedCardsTest.fileUrisMayNotLeave();
        editor.saveCard();
        Intent share = SavedCardsTest.leave(editor, shadowOf(editor).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Reopened from the same timestamp, the design restores both elements, with depth 0 for
        // the front and 1 for the back, and puts the back element into the back layout.
        CreateCustomVerticalCardActivity reopened = open(new Intent().putExtra("folder", editor.timestamp));
        assertEquals(2, reopened.items.size());
        assertEquals("Front line", reopened.items.get(0).getText());
        assertEquals(0, reopened.items.get(0).getDepth());
        assertEquals("Back line", reopened.items.get(1).getTextView().getText().toString());
        assertEquals(1, reopened.items.get(1).getDepth());
        assertEquals(reopened.items.get(1).getLayout(), reopened.backViewLayout.getChildAt(0));
    }

    @Test
    public void unsavedWorkDialogAndTempFolderClearedOnClose() throws Exception {
        open(null);
        // A leftover file in the temp folder, which must be gone once the editor is destroyed.
        File temp = new File(Environment.getExternalStorageDirectory(), FontCatalog.tempDir);
        temp.mkdirs();
        File leftover = new File(temp, "front.jpg");
        leftover.createNewFile();
        addText("Jane Doe");
        addText("Designer");
        // With unsaved items, back asks before leaving; the negative button keeps the editor open.
        editor.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        exit.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button saves both sides into the vertical folder and then finishes the
        // editor.
        exit.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File images = new File(Environment.getExternalStorageDirectory(), FontCatalog.verticalImageDir + editor.timestamp);
        assertTrue(new File(images, "card_front.png").exists());
        assertTrue(new File(images, "card_back.png").exists());
        assertTrue(editor.isFinishing());
        // Only after destroy must the leftover be gone.
        controller.pause().stop().destroy();
        assertFalse(leftover.exists());
    }
}
