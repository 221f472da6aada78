/*
 * Robolectric tests that drive the three readymade editors (horizontal, square and vertical), each
 * built after a sticky profile has been posted on the EventBus. setUp posts that profile and
 * clears the two ad flags. tearDown removes every sticky event, so neither the profile nor the
 * BitmapListHolder left by a save reaches the next test. Views are pressed through click, which
 * idles the main looper so posted work has run before the asserts. saveFromExitDialog is the
 * shared ending: it leaves through the exit dialog's Save and checks the two PNG files written
 * under external storage.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.card.FontCatalog;
import app.card.StandardTemplate5;
import app.card.TemplateCardLayout;
import app.card.TemplateCardLayoutTest;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.Touch;
import app.jalradex.visitingcardcreator.classes.BitmapListHolder;
import app.jalradex.visitingcardcreator.emoji.CardListView;

/** The readymade editors, started with a profile as the Readymade tab starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadymadeEditorTest {

    @Before
    public void setUp() {
        // Both flags are set before any activity exists, because every test builds its editor only
        // after setUp.
        AppConfig.showAds = false;
        AppConfig.adsEnabled = false;
        // The editors read this sticky profile when they are created; the tests later look for
        // "Ada" or "Lovelace Engines" on the card.
        EventBus.getDefault().postSticky(TemplateCardLayoutTest.profile("Ada", "Lovelace Engines", "555 0101"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * performClick runs the listener at once, but anything it posts to the main looper runs only
     * on idle, so without the idle the asserts would see the state before the click.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHorizontalEditorSwitchesTemplateSideColourAndFontAndSaves() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and laid out before they are read.
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class).setup().get();
        assertTrue(TemplateCardLayoutTest.shows(activity.cardLayout, "Ada"));

        // a style picked in the readymade list rebuilds the card on that template
        ((CardListView) activity.componentsLayout.getChildAt(0)).onCardClick(5);
        // The card holds a TemplateCardLayout whose first child is the template; style 5 must
        // yield a StandardTemplate5, or the cast throws ClassCastException.
        StandardTemplate5 template = (StandardTemplate5) ((TemplateCardLayout) activity.cardLayout.getChildAt(0)).getChildAt(0);
        click(activity, R.id.rl_back);
        // Child 1 of the template is its back side, which must be visible after the Back tab.
        assertEquals(View.VISIBLE, template.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, activity.backIndicator.getVisibility());

        click(activity, R.id.tv_colors_list);
        ((ViewGroup) activity.findViewById(R.id.ll_color_list)).getChildAt(1).performClick();
        TextView name = (TextView) ((ViewGroup) template.getChildAt(1)).getChildAt(0);
        assertEquals(Color.parseColor(FontCatalog.colorPalette[1]), name.getCurrentTextColor());
        // the custom colour opens the picker; its choice is applied and kept for the next time
        click(activity, R.id.tv_colors_list);
        click(activity, R.id.rl_custom_color);
        assertTrue(activity.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.jrummyapps.android.colorpicker.ColorPickerDialog));
        // The picker's choice is delivered by calling onColorSelected directly with dialog id 0,
        // in place of a tap inside the dialog.
        activity.onColorSelected(0, Color.GREEN);
        assertEquals(Color.GREEN, name.getCurrentTextColor());
        // The default of 0 makes the check fail if the colour was never stored.
        assertEquals(Color.GREEN, activity.prefs.getInt(FontCatalog.cardColorKey, 0));

        click(activity, R.id.tv_fonts_list);
        ((LinearLayout) activity.findViewById(R.id.ll_font_list)).getChildAt(2).performClick();
        // After font entry 2 the name must no longer use the bold default typeface.
        assertTrue(name.getTypeface() != Typeface.DEFAULT_BOLD);

        // Save hands both sides to the save screen
        click(activity, R.id.rl_save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SquareCanvasView.SaveActivity.class.getName(), next.getComponent().getClassName());
        // The save screen receives two bitmaps, the front and the back.
        assertEquals(2, EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps().size());

        saveFromExitDialog(activity, FontCatalog.imageDownloadDir, activity.cardLayout);
    }

    @Test
    public void eachHorizontalStyleSavedAtOnceHandsOnADrawnBack() {
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class).setup().get();
        // Styles 0 to 14 each rebuild the card, and each is saved straight away without turning
        // the card first.
        for (int style = 0; style < 15; style++) {
            ((CardListView) activity.componentsLayout.getChildAt(0)).onCardClick(style);
            shadowOf(Looper.getMainLooper()).idle();
            click(activity, R.id.rl_save);
            // Index 1 of the handed-on list is the back.
            Bitmap back = EventBus.getDefault().getStickyEvent(BitmapListHolder.class).getBitmaps().get(1);
            int[] pixels = new int[back.getWidth() * back.getHeight()];
            back.getPixels(pixels, 0, back.getWidth(), 0, 0, back.getWidth(), back.getHeight());
            // A back that was never drawn is one flat colour, so at least two distinct pixel
            // values are required; the message names the failing style.
            assertTrue("style " + style, java.util.Arrays.stream(pixels).distinct().count() > 1);
        }
    }

    /** Back, then a style (the front shows again); Back asks "Unsaved Work"; its Save writes both sides as PNG files and leaves. */
    /** With card given, the back is on screen at Save, and card is drawn after it to compare with the saved front. */
    private static void saveFromExitDialog(android.app.Activity activity, String dir, View card) throws Exception {
        // Back side, then the card list, then style 1, which shows the front again.
        click(activity, R.id.rl_back);
        click(activity, R.id.tv_cards_list);
        ((CardListView) ((ViewGroup) activity.findViewById(R.id.rl_components)).getChildAt(0)).onCardClick(1);
        // When card is given, the back is turned on screen again so that Save starts from the
        // back.
        if (card != null) click(activity, R.id.rl_back);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the "Unsaved Work" dialog is Save.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each editor keeps its folder name in a field of a different name, so the activity's
        // class picks the field to read.
        String folderName = activity instanceof CreateSquareCardActivity ? ((CreateSquareCardActivity) activity).sessionName
                : activity instanceof CreateVerticalCardActivity ? ((CreateVerticalCardActivity) activity).folderName
                : ((CreateCardActivity) activity).folderName;
        // The path is the storage root, dir and the folder name joined as plain strings.
        File folder = new File(Environment.getExternalStorageDirectory() + dir + folderName);
        assertTrue(new File(folder, "card_front.png").length() > 0);
        // Front and back must differ byte for byte, so one side written twice fails.
        assertFalse(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new File(folder, "card_front.png").toPath()),
                java.nio.file.Files.readAllBytes(new File(folder, "card_back.png").toPath())));
        assertTrue(activity.isFinishing());
        if (card != null) { // the back is captured first, then the card turns to its front
            android.graphics.Bitmap front = android.graphics.BitmapFactory.decodeFile(new File(folder, "card_front.png").getPath());
            // A bitmap of the saved front's size receives the card as it is drawn now, and sameAs
            // compares it with the saved front pixel by pixel.
            android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(front.getWidth(), front.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            card.draw(new android.graphics.Canvas(shown));
            assertTrue(front.sameAs(shown));
        }
    }

    @Test
    public void eachEditorHasFrontAndBackInReachAndTheVerticalCardClearsItsControls() {
        // After the loop window holds the last editor in the list, the vertical one.
        View window = null;
        for (Class<? extends android.app.Activity> editor : java.util.List.of(CreateCardActivity.class, CreateSquareCardActivity.class, CreateVerticalCardActivity.class)) {
            window = Robolectric.buildActivity(editor).setup().get().getWindow().getDecorView();
            // Touch.faults must return an empty list for every editor window.
            assertEquals(java.util.List.of(), Touch.faults(window));
        }
        View card = window.findViewById(R.id.rl_cardview); // the tall vertical card
        // The tall vertical card must lie wholly between the bottom of the Save button and the top
        // of the front/back bar.
        assertTrue(card.getTop() >= window.findViewById(R.id.rl_save).getBottom() && card.getBottom() <= window.findViewById(R.id.ll_front_back).getTop());
    }

    @Test
    public void theVerticalAndSquareEditorsShowTheProfileAndTurn() throws Exception {
        CreateVerticalCardActivity vertical = Robolectric.buildActivity(CreateVerticalCardActivity.class).setup().get();
        ((CardListView) vertical.componentsLayout.getChildAt(0)).onCardClick(6);
        assertTrue(TemplateCardLayoutTest.shows(vertical.cardContainer, "Ada"));
        click(vertical, R.id.rl_back);
        assertEquals(View.VISIBLE, vertical.backView.getVisibility());
        // With null no drawn card is compared, only the two files and the finish.
        saveFromExitDialog(vertical, FontCatalog.verticalImageDir, null);

        // The profile is posted again before the square editor is built.
        EventBus.getDefault().postSticky(TemplateCardLayoutTest.profile("Ada", "Lovelace Engines", "555 0101"));
        CreateSquareCardActivity square = Robolectric.buildActivity(CreateSquareCardActivity.class).setup().get();
        ((CardListView) square.componentsLayout.getChildAt(0)).onCardClick(8);
        assertTrue(TemplateCardLayoutTest.shows(square.cardLayout, "Lovelace Engines"));
        click(square, R.id.rl_back);
        click(square, R.id.rl_save);
        // Save in the square editor starts a next activity.
        assertNotNull(shadowOf(square).getNextStartedActivity());
        saveFromExitDialog(square, FontCatalog.squareImageDir, square.cardLayout);
    }
}
