/*
 * Robolectric tests of StoreActivity against the local StubServer: the three tab pages load their
 * app lists from it, and in the second test the replies are held back until the activity has been
 * destroyed. StartApp.settle is called after each step that starts loading or switches page, so
 * that replies arrive and the lists fill before they are read.
 */
package app.jalradex.visitingcardcreator.stores;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.StartApp;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /**
     * A field initialiser, so JUnit's fresh instance per test starts its own server, and stop ends
     * it after that test.
     */
    private final StubServer server = StartApp.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theTabsListTheServersAppsAndAnIconOpensItsLink() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StartApp.settle();
        ViewPager pager = store.findViewById(R.id.viewpager);
        // each tab lists its own category: Trending (1), New Relieses (2), Topfree (3)
        String[] labels = {"TRENDING", "NEW RELEASE", "TOP FREE"};
        String[] first = {"Example App 11", "Example App 21", "Example App 31"};
        // Rows per page: the third category holds two apps, the other two hold three.
        int[] counts = {3, 3, 2};
        TabLayout tabs = store.findViewById(R.id.tabs);
        for (int page = 0; page < 3; page++) {
            assertEquals(labels[page], ((TextView) tabs.getTabAt(page).getCustomView()).getText().toString());
            pager.setCurrentItem(page);
            StartApp.settle();
            RecyclerView list = visibleList(pager, page);
            assertEquals(counts[page], list.getAdapter().getItemCount());
            View row = list.getLayoutManager().findViewByPosition(0);
            assertEquals(first[page], ((TextView) row.findViewById(R.id.appName)).getText().toString());
            // The header progress bar must be hidden once the page's list has loaded.
            assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.pbHeaderProgress).getVisibility());
            if (page == 0) {
                // Only page 0 gets a click: the icon of row 1, whose link the assert below expects
                // to end in app12.
                list.getLayoutManager().findViewByPosition(1).findViewById(R.id.appIcon).performClick();
            }
        }
        // Read after the loop, since that one icon click is the only start expected.
        Intent link = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app12", link.getDataString());
    }

    @Test
    public void aStoreClosedBeforeTheRepliesTakesThemQuietly() {
        // The replies come back as runnables in this list, so the test decides when they run.
        List<Runnable> replies = StartApp.holdReplies("client", server);
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class).setup();
        ((ViewPager) store.get().findViewById(R.id.viewpager)).setCurrentItem(2);   // all three tabs ask
        StartApp.settle();
        // The activity is taken through pause, stop and destroy before any reply runs, so each
        // reply reaches a destroyed store; the test passes if running them throws nothing.
        store.pause().stop().destroy();
        for (Runnable reply : StartApp.waitFor(replies, 3)) {
            reply.run();
        }
        // One held reply per tab.
        assertEquals(3, replies.size());
    }

    /**
     * Fetches the page's fragment from the adapter and returns its recycler_view.
     */
    private static RecyclerView visibleList(ViewPager pager, int page) {
        StoreActivity.TabPagerAdapter adapter = (StoreActivity.TabPagerAdapter) pager.getAdapter();
        return adapter.getItem(page).getView().findViewById(R.id.recycler_view);
    }
}
