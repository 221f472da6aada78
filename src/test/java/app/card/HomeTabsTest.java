/*
 * Robolectric tests of MeMainActivity's home and search tabs against a server from
 * StartApp.startServer, started for each test and stopped after it. open hosts a tab in a bare
 * AppCompatActivity, StartApp.settle lets pending work finish, and next reads the class name of
 * the activity a click started. The tests walk the card-shape dialog, the home tiles, the tab
 * icons, adding a profile, and search thumbnails and the spinner opening editors.
 */
package app.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity;
import app.jalradex.visitingcardcreator.Activities.MeMainActivity;
import app.jalradex.visitingcardcreator.Activities.ReadymadeCard;
import app.jalradex.visitingcardcreator.Activities.SaveViewActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import app.jalradex.visitingcardcreator.Touch;
import app.jalradex.visitingcardcreator.savedcards.TabMainActivity;
import stubserver.StubServer;

/** The home and search tabs of MeMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Each test instance starts its own server, and stop shuts it after every test so none
     * outlives its test.
     */
    private final StubServer server = StartApp.startServer();
    private AppCompatActivity host;

    @After
    public void stop() {
        server.stop();
    }

    private View open(Fragment tab) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before settle runs and
        // getView reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StartApp.settle();
        return tab.getView();
    }

    private String next() {
        // getNextStartedActivity consumes the intent, so each call reads the next activity in
        // start order; with nothing started, getComponent is called on null and throws.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void createCardAsksTheShapeAndOpensItsEditorTheTilesOpenTheirScreens() {
        View home = open(new HomeFragment());
        int[] shapes = {R.id.horizontalcard, R.id.verticalcard, R.id.square, R.id.roundd};
        Class<?>[] editors = {CreateCustomCardActivity.class, CreateCustomVerticalCardActivity.class,
                CreateCustomSquareCardActivity.class, CreateCustomHorizontalRoundCardActivity.class};
        // Shape i must open editors[i]: horizontal, vertical, square and round map to the four
        // editor activities in that order.
        for (int i = 0; i < shapes.length; i++) {
            home.findViewById(R.id.createcard).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Touch.faults must find nothing in the shape dialog's view tree before a shape is
            // picked.
            assertEquals(java.util.List.of(), Touch.faults(dialog.getWindow().getDecorView()));
            dialog.findViewById(shapes[i]).performClick();
            assertEquals(editors[i].getName(), next());
        }
        // the tiles; every 3rd tap first shows an ad, which the stand-in has none of
        AppConfig.adClickCount = 0;
        // savedcard is tapped twice, so the first and the fourth tap must both end on
        // SaveViewActivity, even when the fourth tap counts as an ad tap.
        int[] tiles = {R.id.savedcard, R.id.saveddesign, R.id.readymde, R.id.savedcard};
        Class<?>[] screens = {SaveViewActivity.class, TabMainActivity.class, ReadymadeCard.class, SaveViewActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
        // The count starts at 0 just above, so this value depends only on these four taps.
        assertEquals(1, AppConfig.adClickCount); // the 4th tap was the ad tap
    }

    private static android.graphics.Bitmap icon(TabLayout tabs, int tab) {
        // The tab's custom view must hold a BitmapDrawable in nav_icon, or this cast throws.
        android.widget.ImageView view = tabs.getTabAt(tab).getCustomView().findViewById(R.id.nav_icon);
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReadymadeTabListsAProfileAddedOnTheAddProfileTab() {
        host = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        // The title must read Home as soon as the activity is set up, before any tab is touched.
        assertEquals("Home", ((android.widget.TextView) host.findViewById(R.id.action_bar_title)).getText().toString()); // from the start
        TabLayout tabs = host.findViewById(R.id.tabs);
        // the five tabs show five pictures, and a selected tab another one
        for (int t = 0; t < 5; t++) {
            for (int u = t + 1; u < 5; u++) {
                // Each pair of the five icons is compared once, t before u, so all ten pairs must
                // differ.
                assertFalse(icon(tabs, t).sameAs(icon(tabs, u)));
            }
        }
        // The readymade tab's icon is kept while that tab is unselected, so after selecting it the
        // picture can be checked to have changed.
        android.graphics.Bitmap readymade = icon(tabs, 3);
        tabs.getTabAt(2).select();
        StartApp.settle();
        AddProfileFragment add = page(AddProfileFragment.class);
        add.firstNameEdit.setText("Ada");
        add.lastNameEdit.setText("Lovelace");
        // Creating a profile named Ada Lovelace on the add tab must make it appear in the profile
        // list on the readymade tab.
        add.createButton.performClick();
        tabs.getTabAt(3).select();
        StartApp.settle();
        assertFalse(readymade.sameAs(icon(tabs, 3)));
        assertEquals(1, page(ProfileListFragment.class).listView.getCount());
    }

    private <F extends Fragment> F page(Class<F> type) {
        // Finds the first attached fragment of the given type; get throws if none is attached.
        return type.cast(host.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void searchListsTheServersTemplatesPerShapeAndAThumbnailOrTheSpinnerOpensAnEditor() {
        View search = open(new SearchFragment());
        int[] rows = {R.id.horizontal_rv, R.id.verticalhori_rv, R.id.square_rv, R.id.vertical_rv};
        for (int row : rows) {
            RecyclerView outer = search.findViewById(row);
            RecyclerView thumbnails = outer.getLayoutManager().findViewByPosition(0).findViewById(R.id.recyclerView);
            // Each shape row's first item holds an inner list of ten thumbnails built from the
            // server's template data.
            assertEquals(10, thumbnails.getAdapter().getItemCount());
        }
        // a thumbnail opens its shape's editor with that template, after the (empty) interstitial
        AppConfig.InterstitialAd = new CountDownTimer(1, 1) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
            }
        };
        // A 1 ms timer with empty callbacks is set above so the thumbnail click has an
        // interstitial timer to read; this then reaches the first thumbnail of the horizontal row.
        RecyclerView horizontal = ((RecyclerView) search.findViewById(R.id.horizontal_rv)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.recyclerView);
        // The click must set cardOpened and the front URL and start the horizontal editor.
        horizontal.getLayoutManager().findViewByPosition(0).findViewById(R.id.frame_imageView).performClick();
        assertTrue(AppConfig.cardOpened);
        assertTrue(AppConfig.selectedFrontUrl.contains("/images/card_h"));
        assertEquals(CreateCustomCardActivity.class.getName(), next());
        ((Spinner) search.findViewById(R.id.simpleSpinner)).setSelection(2);
        StartApp.settle();
        // Selecting spinner entry 2 and settling must start the vertical editor.
        assertEquals(CreateCustomVerticalCardActivity.class.getName(), next());
    }
}
