/*
 * Builds every readymade template through TemplateCardLayout for each kind, with the slot count
 * per kind taken from SLOTS, then walks the view tree to find the TextViews that show a profile's
 * fields. Tests apply colour, font, offset and scale values by slot and draw each result at a
 * fixed 600x400, so any layout or drawing exception fails the test. Some tests reach into named
 * template fields to check band sizes, visible copies of the name, back-text contrast and
 * front/back switching on the directly built templates.
 */
package app.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.jalradex.visitingcardcreator.classes.CardData;

/** The readymade templates, through TemplateCardLayout as the editors use it (kind 0/1/2 = standard/vertical/square). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCardLayoutTest {

    /**
     * Indexed by kind: slots 0..14 for standard and 0..9 each for vertical and square. That makes
     * 35 layouts per full loop.
     */
    private static final int[] SLOTS = {15, 10, 10};
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every other field is set to an empty string, so templates never get a null text from this
     * profile.
     */
    public static CardData profile(String first, String title, String phone) {
        CardData card = new CardData();
        card.setFirstName(first);
        card.setLastName("");
        card.setPost("");
        card.setBusinessTitle(title);
        card.setBusinessDescription("");
        card.setPhone(phone);
        card.setEmail("");
        card.setWebsite("");
        card.setAddress("");
        card.setUserPicPath("");
        card.setCompanyLogoPath("");
        return card;
    }

    /**
     * Depth-first, with each parent before its children. The same list is filled and returned so
     * callers can pass a new one inline.
     */
    static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** How many texts hold value, whatever the case. */
    static int count(View view, String value) {
        // The match is a case-insensitive substring test, so "Ada" also matches a view showing
        // "Ada Byron". A value on both the front and the back of a card counts 2.
        int n = 0;
        for (TextView text : texts(view, new ArrayList<>()))
            if (text.getText().toString().toLowerCase().contains(value.toLowerCase())) n++;
        return n;
    }

    public static boolean shows(View view, String value) {
        return count(view, value) > 0;
    }

    /**
     * Measures exactly 600x400, lays out at the same size and draws into a bitmap of that size.
     * With NATIVE graphics mode the real drawing code runs.
     */
    static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        view.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aProfileIsDrawnOnEveryTemplateOfEachShape() {
        CardData card = profile("Ada", "Lovelace Engines", "555 0101");
        for (int kind = 0; kind < 3; kind++) {
            for (int slot = 0; slot < SLOTS[kind]; slot++) {
                TemplateCardLayout layout = new TemplateCardLayout(context, null, slot, card, kind);
                // Exactly one child: the template chosen for this kind and slot.
                assertEquals("kind " + kind + " slot " + slot, 1, layout.getChildCount());
                assertTrue("name on kind " + kind + " slot " + slot, shows(layout, "Ada"));
                assertTrue("title or phone on kind " + kind + " slot " + slot,
                        shows(layout, "Lovelace Engines") || shows(layout, "555 0101"));
                // Scale values 1 and then 0 are applied only to check that neither throws.
                layout.applyScale(slot, 1);
                layout.applyScale(slot, 0);
                draw(layout);
            }
        }
    }

    @Test
    public void aColourAndAFontReachTheTemplate() {
        // standard slot 3 (BusinessCardView), vertical slot 1 (CardView4), square slot 4 (BusinessCardView7)
        int[][] cases = {{0, 3}, {1, 1}, {2, 4}};
        for (int[] c : cases) {
            TemplateCardLayout layout = new TemplateCardLayout(context, null, c[1], profile("Ada", "Lovelace Engines", "555"), c[0]);
            // Red may end up on a text or on a ColorDrawable background, so both are accepted
            // below.
            layout.applyValue(c[1], Color.RED);
            layout.applyOffset(c[1], 2);
            boolean red = false, styled = false;
            for (TextView text : texts(layout, new ArrayList<>())) {
                red |= text.getCurrentTextColor() == Color.RED;
                // The identity checks work because Typeface.DEFAULT and DEFAULT_BOLD are shared
                // static instances. Any other typeface counts as a font having been applied.
                styled |= text.getTypeface() != null && text.getTypeface() != Typeface.DEFAULT
                        && text.getTypeface() != Typeface.DEFAULT_BOLD;
            }
            assertTrue("colour on kind " + c[0], red || anyBackgroundRed(layout));
            assertTrue("font on kind " + c[0], styled);
        }
    }

    /**
     * Only ColorDrawable backgrounds are read; any other drawable counts as not red.
     */
    private static boolean backgroundIsRed(View view) {
        return view.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() == Color.RED;
    }

    /**
     * Depth-first search that stops at the first red view.
     */
    private static boolean anyBackgroundRed(View view) {
        if (backgroundIsRed(view)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (anyBackgroundRed(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void bandsShareTheCardTheNameShowsOnceAndBackTextsStayReadable() {
        CardData card = profile("Ada", "Lovelace Engines", "555 0101");
        TemplateCardLayout square = new TemplateCardLayout(context, null, 5, card, 2);
        draw(square);
        // Square slot 5 is expected to hold a BusinessCardView8 in squareTemplate5.
        BusinessCardView8 bands = square.squareTemplate5;
        // After drawing at 400 px height, the top band must be shorter than the whole card and the
        // middle band must have height, so the bands share the card.
        assertTrue(bands.topBand.getHeight() < 400 && bands.middleBand.getHeight() > 0);
        square.applyValue(5, Color.RED);
        // applyValue on this slot colours the middle band.
        assertEquals(Color.RED, ((android.graphics.drawable.ColorDrawable) bands.middleBand.getBackground()).getColor());

        TemplateCardLayout vertical = new TemplateCardLayout(context, null, 7, card, 1);
        draw(vertical);
        // Only TextViews containing "Ada" that got a non-zero height count, so any other copy of
        // the name must have zero height in vertical slot 7.
        int laidOut = 0;
        for (TextView text : texts(vertical, new ArrayList<>()))
            if (text.getText().toString().contains("Ada") && text.getHeight() > 0) laidOut++;
        assertEquals(1, laidOut);

        // -1 restores the default accent, which is also the colour of the panel behind the back texts
        TemplateCardLayout blue = new TemplateCardLayout(context, null, 0, card, 1);
        blue.applyValue(0, -1);
        // The back title must not take the accent colour, since the panel behind it has that
        // colour.
        assertTrue(blue.verticalTemplate0.backTitleView.getCurrentTextColor() != blue.verticalTemplate0.accentColor);
    }

    @Test
    public void eachFieldShowsWhereItsTemplateNamesIt() {
        CardData card = profile("Ada", "Lovelace Engines", "555 0101");
        card.setLastName("Byron");
        card.setPost("Analyst");
        card.setBusinessDescription("Engines of thought");
        card.setEmail("ada@engines.test");
        // standard slots 2 CardLayout, 7 BusinessCardView5, 8 CardTemplateView, 13 CardLayout2
        View rows = new TemplateCardLayout(context, null, 2, card, 0);
        // Exact counts of 1 mean each field is placed once and not repeated in another view.
        assertEquals(1, count(rows, "ada@engines.test"));
        assertEquals(1, count(rows, "555 0101"));
        View titled = new TemplateCardLayout(context, null, 7, card, 0);
        assertEquals(1, count(titled, "Lovelace Engines"));
        assertEquals(1, count(titled, "Analyst"));
        assertEquals(1, count(new TemplateCardLayout(context, null, 8, card, 0), "Lovelace Engines"));
        assertEquals(2, count(new TemplateCardLayout(context, null, 13, card, 0), "Ada Byron"));   // front and back
    }

    @Test
    public void aProfileWithEmptyFieldsStillDraws() {
        // All fields are empty, checking that no template fails on blank text.
        CardData empty = profile("", "", "");
        for (int kind = 0; kind < 3; kind++)
            for (int slot = 0; slot < SLOTS[kind]; slot++) {
                TemplateCardLayout layout = new TemplateCardLayout(context, null, slot, empty, kind);
                // Only checks that colour, offset and drawing run without an exception on blank
                // text.
                layout.applyValue(slot, Color.BLUE);
                layout.applyOffset(slot, 0);
                draw(layout);
            }
    }

    @Test
    public void theEightNewTemplatesBuildAndTurn() {
        CardData card = profile("Ada", "Lovelace Engines", "555 0101");
        // Built directly with no TemplateCardLayout around them.
        View[] views = {new StandardTemplate5(context, null, card), new StandardTemplate12(context, null, card),
                new SquareTemplate0(context, null, card), new SquareTemplate8(context, null, card),
                new SquareTemplate9(context, null, card), new VerticalTemplate5(context, null, card),
                new VerticalTemplate6(context, null, card), new VerticalTemplate8(context, null, card)};
        for (View view : views) {
            ViewGroup root = (ViewGroup) view;
            assertTrue(shows(view, "555 0101"));
            // Each starts with child 0 (the front) visible and child 1 (the back) invisible.
            assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
            assertEquals(View.INVISIBLE, root.getChildAt(1).getVisibility());
            draw(view);
        }
        StandardTemplate5 template = (StandardTemplate5) views[0];
        // showSide(1) swaps the sides: the front becomes invisible and the back visible.
        template.showSide(1);
        assertEquals(View.INVISIBLE, template.template.frontSide.getVisibility());
        assertEquals(View.VISIBLE, template.template.backSide.getVisibility());
        template.applyColor(Color.RED);
        assertEquals(Color.RED, template.template.nameText.getCurrentTextColor());
        template.applyFont(3);
        // Font 3 must give the title a typeface other than the default bold one.
        assertTrue(template.template.titleText.getTypeface() != Typeface.DEFAULT_BOLD);
    }
}
