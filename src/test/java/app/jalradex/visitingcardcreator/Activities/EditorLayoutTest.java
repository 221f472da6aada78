/*
 * Lays out each free-form card editor as it would be on a device of the configured size, then adds
 * a text and an image through the toolbar. At each stage it checks that the card keeps its set
 * height and stays inside the window, that visible panels overlap neither each other nor the card,
 * and that Touch.faults reports nothing. checkWithTextPanel does the shared steps and writes two
 * screenshots per editor; each test runs it for two editors and then closes the text panel. A stub
 * server runs for the length of each test.
 */
package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.Touch;
import stubserver.StubServer;

/** The free-form editors as a finger meets them: the whole card, the top bar, and an open text panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLayoutTest {
    /**
     * These are the side panels that each must have a background and whose visible parts must not
     * overlap.
     */
    static final int[] PANELS = {R.id.rl_text_layout1, R.id.rl_text_layout2, R.id.rl_image_layout1, R.id.rl_image_layout2,
            R.id.rl_symbol_list, R.id.rl_templates_layout2, R.id.rl_templates_layout1};
    StubServer server;

    @Before
    public void up() {
        server = StartApp.startServer();
    }

    @After
    public void down() {
        server.stop();
    }

    /** Opens the editor laid out as on a device, adds a text from the toolbar, checks the screen and writes its PNG. */
    static Activity checkWithTextPanel(Class<? extends Activity> type) throws Exception {
        // Only create and start run before the manual measure and layout. The window therefore
        // already has the display's full width and height when postCreate, resume and visible run.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type).create().start();
        View window = c.get().getWindow().getDecorView();
        DisplayMetrics m = c.get().getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, m.widthPixels, m.heightPixels);
        Activity a = c.postCreate(null).resume().visible().get();
        StartApp.settle();
        // This adds a text from the templates column. If the edit-text box opens, its update
        // button confirms the text, so the text panel can show.
        a.findViewById(R.id.rl_templates_layout1).findViewById(R.id.ll_add_text).performClick();
        if (a.findViewById(R.id.rl_edit_text_view).isShown()) a.findViewById(R.id.tv_update_text).performClick();
        StartApp.settle();
        View card = a.findViewById(R.id.rl_root_view);
        // A height equal to the layout params shows that no parent squeezed the card.
        assertEquals(card.getLayoutParams().height, card.getHeight());
        assertTrue(rect(card).bottom <= window.getHeight());
        // Touch.faults returns a list of problems found in the window; only an empty list passes.
        assertEquals(new ArrayList<String>(), Touch.faults(window));
        assertTrue(a.findViewById(R.id.rl_text_layout1).isShown());
        List<Rect> panels = new ArrayList<>();
        for (int id : PANELS) {
            View panel = a.findViewById(id);
            assertNotNull(panel.getBackground());
            // A panel with no visible part is skipped. Each visible rectangle is compared with
            // every earlier one, so any two visible panels that overlap fail the test.
            Rect seen = new Rect();   // the part in view: the column scrolls
            if (!panel.getGlobalVisibleRect(seen)) continue;
            for (Rect other : panels) assertFalse(Rect.intersects(seen, other));
            panels.add(seen);
        }
        // The screenshot is named after the editor class, with a -text suffix.
        StartApp.png(type.getSimpleName() + "-text", window);
        a.findViewById(R.id.rl_text_layout1).findViewById(R.id.tv_move).performClick();
        assertEquals(new ArrayList<String>(), Touch.faults(window));   // the Move row in the panel's width
        File photo = new File(a.getFilesDir(), "photo.png");   // then an image from the gallery
        RoundCardEditorTest.writePng(photo, 64, 36, Color.MAGENTA);
        a.findViewById(R.id.rl_templates_layout1).findViewById(R.id.ll_add_image).performClick();
        // The gallery request is answered with RESULT_OK and an intent whose data is the file URI,
        // as if the user had picked the photo.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The rotate-right control showing means the image's Adjust panel opened.
        assertTrue(a.findViewById(R.id.rl_rotate_right).isShown());
        assertEquals(new ArrayList<String>(), Touch.faults(window));   // every Adjust control has a size
        a.findViewById(R.id.rl_image_layout1).findViewById(R.id.tv_move).performClick();
        assertEquals(new ArrayList<String>(), Touch.faults(window));
        StartApp.png(type.getSimpleName() + "-image", window);
        return a;
    }

    /** The whole card lies in the window, and no panel in view lies over it. */
    static void cardInView(Activity a) {
        // contains() needs all four card edges inside the window. getGlobalVisibleRect returns
        // false for a panel out of view, and such a panel is not tested against the card.
        Rect card = rect(a.findViewById(R.id.rl_root_view)), seen = new Rect();
        View window = a.getWindow().getDecorView();
        assertTrue(new Rect(0, 0, window.getWidth(), window.getHeight()).contains(card));
        for (int id : PANELS) assertFalse(a.findViewById(id).getGlobalVisibleRect(seen) && Rect.intersects(seen, card));
    }

    /**
     * This gives window coordinates plus the view's size. For example, a view at (10, 50) that is
     * 300 by 200 becomes Rect(10, 50, 310, 250).
     */
    static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void squareAndVerticalEditors() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(CreateCustomSquareCardActivity.class, CreateCustomVerticalCardActivity.class)) {
            Activity a = checkWithTextPanel(type);
            a.findViewById(R.id.rl_root_view).performClick();   // the text panel closes: the templates show
            StartApp.settle();
            cardInView(a);
            Rect card = rect(a.findViewById(R.id.rl_root_view)), seen = new Rect();
            // Each of these must be visible over its full height, with no clipping, and must be
            // clear of the card.
            for (int id : new int[] {R.id.ll_top_bar, R.id.rl_templates_layout2, R.id.rl_templates_layout1}) {   // whole, beside the card
                View panel = a.findViewById(id);
                assertTrue(panel.getGlobalVisibleRect(seen) && seen.height() == panel.getHeight() && !Rect.intersects(seen, card));
            }
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void horizontalAndRoundEditorsInLandscape() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(CreateCustomCardActivity.class, CreateCustomHorizontalRoundCardActivity.class)) {
            Activity a = checkWithTextPanel(type);
            // The card is checked once while the text panel is open, and again after the panel
            // closes.
            cardInView(a);
            a.findViewById(R.id.rl_root_view).performClick();   // closes the text panel: the templates show
            StartApp.settle();
            assertTrue(a.findViewById(R.id.rl_templates_layout2).getGlobalVisibleRect(new Rect()));
            cardInView(a);
        }
    }
}
