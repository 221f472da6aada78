/*
 * Robolectric tests for the round horizontal card editor, run in landscape against a local
 * StubServer that serves the templates. up starts the server, points the app at its address,
 * grants storage permissions and sets an idle interstitial timer; down clears sticky events and
 * the server property and stops the server. Retrofit, Glide and AsyncTask finish off the main
 * thread, so await alternates idling the main looper with short sleeps until a condition holds.
 * open builds the activity step by step and waits for templates or a reopened design before making
 * it visible. bindRow, writePng and centre let tests bind list rows, place one-colour pictures on
 * disk and compare a bitmap's middle pixel.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import app.card.FontCatalog;
import app.card.ProfileDatabase;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppDefaults;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.classes.CardData;
import app.jalradex.visitingcardcreator.classes.CardElement;
import app.jalradex.visitingcardcreator.k.CropImage;
import stubserver.StubServer;

/** The round-card editor's jobs, through the real activity against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land") // the manifest opens this editor in landscape
public class RoundCardEditorTest {
    /**
     * One server per test, started in up and stopped in down.
     */
    StubServer server;

    @Before
    public void up() {
        server = StubServer.start();
        StartApp.pointAt(server.baseUrl()); // Retrofit answers on the main looper, if this class comes first
        // Granted on the application's shadow, so the editor's permission checks pass without a
        // prompt, both for gallery picks and for saves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash screen sets this timer up; the save restarts it after the (absent) ad.
        AppConfig.InterstitialAd = new CountDownTimer(1000, 1000) {
            public void onTick(long l) { }
            public void onFinish() { } };
    }

    @After
    public void down() {
        EventBus.getDefault().removeAllStickyEvents();
        // The property is cleared first and the server is then stopped; the next test starts a
        // fresh server in up.
        System.clearProperty("visitingcard.server");
        server.stop();
    }

    /**
     * A condition for await, written as a lambda by the callers.
     */
    interface Check { boolean done(); }

    /** Retrofit, Glide and the AsyncTask answer on other threads: run the looper until done. */
    static void await(Check c) throws InterruptedException {
        // At most 100 rounds of idle plus a 50 ms sleep, about five seconds, and it stops as soon
        // as the condition holds.
        for (int i = 0; i < 100 && !c.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more, so one met during the last round still passes, and
        // the test fails if it never was met.
        assertTrue(c.done());
    }

    static void awaitSides() throws InterruptedException {
        // Both the front and the back bitmaps must have arrived.
        await(() -> AppDefaults.getInstance().frontBitmap != null && AppDefaults.getInstance().backBitmap != null);
    }

    static CreateCustomHorizontalRoundCardActivity open(Intent intent) throws InterruptedException {
        // Both sides are cleared first, so awaitSides waits for this activity's own load rather
        // than bitmaps left by an earlier test.
        AppDefaults.getInstance().frontBitmap = AppDefaults.getInstance().backBitmap = null;
        // visible() is held back so that the wait below happens between resume and the window
        // showing.
        ActivityController<CreateCustomHorizontalRoundCardActivity> c = Robolectric.buildActivity(CreateCustomHorizontalRoundCardActivity.class, intent)
                .create().start().postCreate(null).resume();
        // The templates (kept in AppDefaults) arrive before the window shows: Retrofit may answer
        // on OkHttp's thread here. No load is left to land in the next test. A reopened design
        // keeps its own backgrounds.
        if (intent.hasExtra("folder")) await(() -> c.get().categoryRecycler.getAdapter() != null);
        else awaitSides();
        // The idle runs whatever showing the window posted before the adapter is checked.
        c.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.get().categoryRecycler.getAdapter());
        return c.get();
    }

    static CreateCustomHorizontalRoundCardActivity open() throws InterruptedException {
        // An intent without the "folder" extra opens a new design, so open waits for both template
        // sides.
        return open(new Intent());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bindRow(RecyclerView rv, RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h.itemView;
    }

    /** A picture of one colour on disk, as the gallery or the crop screen leaves it. */
    static void writePng(File f, int width, int height, int colour) throws Exception {
        // Filled with a single colour and written as PNG, which is lossless, so every decoded
        // pixel is exactly colour.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static int centre(Bitmap b) {
        // Integer halves pick the middle pixel; for 64x36 that is (32, 18).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void templatesListedFromServerAndOnePicked() throws Exception {
        final CreateCustomHorizontalRoundCardActivity a = open();
        RecyclerView rows = a.categoryRecycler;
        // The noload view is hidden once the templates have loaded.
        assertEquals(View.GONE, a.findViewById(R.id.noload).getVisibility());
        // Row 0 of the category list holds its own RecyclerView of templates, which has 10 entries
        // from the stub server.
        RecyclerView templates = bindRow(rows, rows.getAdapter(), 0).findViewById(R.id.recyclerView);
        assertEquals(10, templates.getAdapter().getItemCount());
        // Each of the first three categories has a font URL containing "card_r".
        for (int i = 0; i < 3; i++) assertTrue(CreateCustomHorizontalRoundCardActivity.categories.get(i).getFontUrl().contains("card_r"));
        // card_r3.png is read from the stub server's own files, to compare with the template at
        // index 2.
        final Bitmap third = BitmapFactory.decodeFile(new File("stubs/stubserver/www/images/card_r3.png").getAbsolutePath());
        // Both sides are cleared so awaitSides waits for the picked template, not the sides loaded
        // by open.
        AppDefaults.getInstance().frontBitmap = AppDefaults.getInstance().backBitmap = null;
        bindRow(templates, templates.getAdapter(), 2).findViewById(R.id.frame_imageView).performClick();
        awaitSides();
        assertEquals(centre(third), centre(((BitmapDrawable) a.frontImageView.getDrawable()).getBitmap()));
        assertEquals(View.GONE, a.findViewById(R.id.gif1).getVisibility());
    }

    @Test
    public void backgroundColourOnTheFrontPhotoOnTheBackAndAnImage() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        a.opacityPanel.findViewById(R.id.rl_select_template_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.tv_cancel, R.id.tv_select}) {   // whole in the landscape window
            android.widget.TextView t = a.colorDialog.findViewById(id);
            // Each button's height must equal its text layout height plus its top and bottom
            // padding, so the text is not clipped.
            assertEquals(t.getLayout().getHeight() + t.getTotalPaddingTop() + t.getTotalPaddingBottom(), t.getHeight());
        }
        ((EditText) a.colorDialog.findViewById(R.id.edt_color_code)).setText("#00ff00");
        a.colorDialog.findViewById(R.id.tv_apply_color).performClick();
        a.colorDialog.findViewById(R.id.tv_select).performClick();
        assertEquals(Color.GREEN, centre(((BitmapDrawable) a.frontImageView.getDrawable()).getBitmap()));
        assertEquals(Color.GREEN, a.preferences.getInt(FontCatalog.cardColorKey, 0));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A 64x36 magenta picture stands in for the gallery's choice.
        writePng(photo, 64, 36, Color.MAGENTA);
        // The back side is made current, so the picked picture becomes the back's background.
        a.findViewById(R.id.tv_back).performClick();
        a.opacityPanel.findViewById(R.id.rl_select_template_image).performClick();
        // The gallery request is answered with the photo's URI, after which the editor starts the
        // crop screen.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop activity is built with the editor's crop intent, and its result code and intent
        // are fed back to the editor.
        CropImage cropped = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        // Back type 2 goes with an image background, whose path ends in back.jpg under the temp
        // directory.
        assertEquals(2, a.cardSettings.getBackType());
        assertTrue(a.cardSettings.getBackImagePath().endsWith(FontCatalog.tempDir + "back.jpg"));
        assertEquals(Color.MAGENTA, centre(((BitmapDrawable) a.backImageView.getDrawable()).getBitmap()));
        a.templatesToolbar.findViewById(R.id.ll_add_image).performClick();   // and as an image item
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The image item goes into the back container, since the back is still the current side.
        assertEquals(a.backCardContainer, a.animItemList.get(0).getLayout().getParent());
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());   // the image adjust panel
    }

    @Test
    public void backgroundPhotoStaysAfterTheReturnFromTheCamera() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        writePng(a.tempPhotoFile, 64, 36, Color.MAGENTA);
        // The result is delivered between pause and resume, as Android does when returning from
        // another activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        a.onActivityResult(3, Activity.RESULT_OK, new Intent());   // handled before onResume
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // StartApp.settle runs before the front is read.
        StartApp.settle();
        assertEquals(Color.MAGENTA, centre(((BitmapDrawable) a.frontImageView.getDrawable()).getBitmap()));
    }

    @Test
    public void removeInTheImagePanelAsksAndDeletesTheImage() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        writePng(photo, 64, 36, Color.MAGENTA);
        a.templatesToolbar.findViewById(R.id.ll_add_image).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Remove in the alignment panel asks first, with a DELETE positive button.
        a.alignmentPanel.findViewById(R.id.tv_remove).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("DELETE", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, both the item list and the front card layout are empty.
        assertTrue(a.animItemList.isEmpty());
        assertEquals(0, a.cardLayout.getChildCount());
    }

    @Test
    public void textItemAddedOnTheBackAndEdited() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        a.findViewById(R.id.tv_back).performClick();
        a.templatesToolbar.findViewById(R.id.ll_add_text).performClick();
        CardElement item = a.animItemList.get(0);
        // Type 0 marks a text item, placed in the back container because the Back tab was pressed
        // first.
        assertEquals(0, item.getType());
        assertEquals(a.backCardContainer, item.getLayout().getParent());
        assertEquals(View.VISIBLE, a.actionPanel.getVisibility());
        a.textEditorPanel.editText();
        assertEquals(View.VISIBLE, a.editTextLayout.getVisibility());
        // Blank text is refused with the "Enter Text" toast.
        a.editText.setText("   ");
        a.findViewById(R.id.tv_update_text).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        // The entered text is trimmed both in the item and in its TextView, and the edit layout
        // closes.
        a.editText.setText(" Jane Roe ");
        a.findViewById(R.id.tv_update_text).performClick();
        assertEquals("Jane Roe", item.getText());
        assertEquals("Jane Roe", item.getTextView().getText().toString());
        assertEquals(View.GONE, a.editTextLayout.getVisibility());
    }

    @Test
    public void everyStickerCategoryOpensAndAStickerIsAdded() throws Exception {
        final CreateCustomHorizontalRoundCardActivity a = open();
        // 17 sticker tiles, each opening a category picker.
        int[] tiles = {R.id.ll_add_symbol, R.id.ll_add_symbol2, R.id.ll_add_symbol3, R.id.ll_add_symbol4, R.id.ll_add_symbol5,
                R.id.alphabet, R.id.animal, R.id.art, R.id.business, R.id.colorful, R.id.fashion, R.id.god, R.id.human,
                R.id.iconic, R.id.lifestyle, R.id.nature, R.id.sport};
        Set<Class<?>> pickers = new HashSet<>();
        for (int tile : tiles) {
            a.templatesToolbar.findViewById(tile).performClick();
            // After each click, the superclass of the last child of emojiLayout is collected; 17
            // distinct classes mean every tile opened a picker of its own.
            pickers.add(a.emojiLayout.getChildAt(a.emojiLayout.getChildCount() - 1).getClass().getSuperclass());
        }
        assertEquals(17, pickers.size());
        // The last child added is the picker of the last tile, sport.
        final View sport = a.emojiLayout.getChildAt(a.emojiLayout.getChildCount() - 1);
        final RecyclerView list = sport.findViewById(R.id.recyclerView);
        // The picker's list gets its adapter asynchronously, so the test waits for it.
        await(() -> list.getAdapter() != null);
        bindRow(list, list.getAdapter(), 0).findViewById(R.id.iv_card).performClick();
        // Type 1 marks the sticker, added on the front card layout.
        await(() -> a.animItemList.size() == 1);
        assertEquals(1, a.animItemList.get(0).getType());
        assertEquals(a.cardLayout, a.animItemList.get(0).getLayout().getParent());
        // opened again, a category shows its own picker, and only that one
        a.templatesToolbar.findViewById(R.id.ll_add_symbol).performClick();
        int shown = 0;
        for (int i = 0; i < a.emojiLayout.getChildCount(); i++)
            if (a.emojiLayout.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        // Reopening a category adds no 18th picker, and exactly one picker is visible.
        assertEquals(17, a.emojiLayout.getChildCount());
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, a.emojiLayout.getVisibility());
    }

    @Test
    public void profileFillsItemsAndLayerListReordersThem() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        writePng(pic, 64, 36, Color.RED);
        CardData p = new CardData();
        p.setFirstName("Jane");
        p.setLastName("Roe");
        p.setPhone("555 0100");
        p.setEmail("jane@example.org");
        p.setUserPicPath(pic.getPath());
        ProfileDatabase db = new ProfileDatabase(RuntimeEnvironment.getApplication());
        db.insertProfile(p);
        db.close();
        CreateCustomHorizontalRoundCardActivity a = open();
        assertEquals(View.VISIBLE, a.addProfileLayout.getVisibility());
        a.addProfileLayout.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d.getListView()).performItemClick(0);
        // Choosing the profile adds four items, with the full name at index 1 and the email at
        // index 3.
        assertEquals(4, a.animItemList.size());
        assertEquals("Jane Roe", a.animItemList.get(1).getText());
        assertEquals("jane@example.org", a.animItemList.get(3).getText());
        // This button opens the layer list (rl_items), listing all four items.
        a.bringToFrontButton.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_items).getVisibility());
        assertEquals(4, a.itemsRecycler.getAdapter().getItemCount());
        // The idle lays out the list's rows so getChildAt can reach them.
        shadowOf(Looper.getMainLooper()).idle();
        a.itemsRecycler.getChildAt(2).performClick();
        assertEquals(2, a.selectedIndex);
        // The chosen row selects item 2, whose layout gets a background as the selection mark.
        assertNotNull(a.animItemList.get(2).getLayout().getBackground());
        // Moving index 0 to 3 must leave a type 1 item last, and the card layout's child order
        // must follow the list.
        a.adapter.moveItem(0, 3);
        a.adapter.finishMove(0, 3);
        assertEquals(1, a.animItemList.get(3).getType());
        assertEquals(a.animItemList.get(3).getLayout(), a.cardLayout.getChildAt(3));
        a.closeItemsButton.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rl_items).getVisibility());
    }

    @Test
    public void backAsksAboutUnsavedWork() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unsaved Work", ((android.widget.TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Save", d.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The negative choice closes the dialog and keeps the editor open.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The neutral Save writes front and back PNGs and then finishes the activity.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();   // Save: both PNGs, then close
        shadowOf(Looper.getMainLooper()).idle();
        File folder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + a.lastImagePath);
        assertTrue(new File(folder, "card_front.png").isFile() && new File(folder, "card_back.png").isFile());
        assertTrue(a.isFinishing());
    }

    /** Two items (a text on the front, one on the back), then the save dialog. */
    static CreateCustomHorizontalRoundCardActivity cardOfTwoInSaveDialog() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = open();
        a.templatesToolbar.findViewById(R.id.ll_add_text).performClick();
        a.findViewById(R.id.tv_back).performClick();
        a.templatesToolbar.findViewById(R.id.ll_add_text).performClick();
        a.findViewById(R.id.rl_save_card).performClick();
        return a;
    }

    @Test
    public void saveWritesFrontAndBackPngs() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = cardOfTwoInSaveDialog();
        // Save card writes both PNGs and starts SaveViewActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File folder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horImageDir + a.lastImagePath);
        assertTrue(new File(folder, "card_front.png").isFile());
        assertNotNull(BitmapFactory.decodeFile(new File(folder, "card_back.png").getPath()));
        assertEquals(SaveViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SavedCardsTest.fileUrisMayNotLeave();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_card).performClick();
        // Share sends both sides as two streams in one ACTION_SEND_MULTIPLE intent.
        Intent sent = SavedCardsTest.leave(a, shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void designSavedAndReopenedWithTheSameItems() throws Exception {
        final CreateCustomHorizontalRoundCardActivity a = cardOfTwoInSaveDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_save_design).performClick();
        // Saving the design ends with the toast, so the test waits for its text.
        await(() -> "business card design saved".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStorageDirectory() + FontCatalog.horDesignDir + a.lastImagePath);
        assertTrue(new File(folder, "carddata.json").isFile());
        // The design folder holds carddata.json and one file per side.
        assertTrue(new File(folder, "side1").isFile() && new File(folder, "side2").isFile());
        // The "folder" extra makes open wait for the template adapter, as a reopened design keeps
        // its own backgrounds.
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), CreateCustomHorizontalRoundCardActivity.class).putExtra("folder", a.lastImagePath);
        CreateCustomHorizontalRoundCardActivity b = open(reopen);
        // The reopened design has the two items again, one on each side.
        assertEquals(2, b.animItemList.size());
        assertEquals(1, b.cardLayout.getChildCount());
        assertEquals(1, b.backCardContainer.getChildCount());
    }
}
