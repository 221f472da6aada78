/*
 * Hosts four saved-card lists as swipeable tabs under a toolbar, with an optional banner ad above
 * them. onCreate fixes the order: layout, ad area, toolbar, the pager adapter from setupPager,
 * then setupWithViewPager, which creates one tab per page, and finally addTabViews, which replaces
 * each tab's label. The back key and the toolbar home item both finish the activity.
 */
package app.jalradex.visitingcardcreator.savedcards;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;

import app.card.AdManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabMainActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;

    /**
     * Must run after setupWithViewPager, because getTabAt returns null until the tabs exist, and
     * it assumes at least four pages. The custom labels replace the page titles ONE to FOUR as the
     * visible text.
     */
    private void addTabViews() {
        TextView v = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        v.setText("Horizontal");
        tabLayout.getTabAt(0).setCustomView(v);

        TextView v2 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        v2.setText("Vertical");
        tabLayout.getTabAt(1).setCustomView(v2);

        TextView v3 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        v3.setText("Square");
        tabLayout.getTabAt(2).setCustomView(v3);

        TextView v4 = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        v4.setText("Round");
        tabLayout.getTabAt(3).setCustomView(v4);
    }

    /**
     * Insertion order fixes the page positions, and addTabViews labels positions 0 to 3 in that
     * same order.
     */
    private void setupPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        adapter.addFragment(new HorizontalCardsFragment(), "ONE");
        adapter.addFragment(new SavedCardsListFragmentC(), "TWO");
        adapter.addFragment(new SavedCardsListFragment(), "THREE");
        adapter.addFragment(new RoundCardsFragment(), "FOUR");
        pager.setAdapter(adapter);
    }

    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tab_activity_main);
        // The banner view from AdManager is added only when the ad flag equals 1; otherwise the ad
        // area is hidden.
        if (AppConfig.adsStatus.equals(1)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.banner_container);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adtext);
            linearLayout.addView(AdManager.getInstance().createBannerAd(this, relativeLayout));
        } else {
            findViewById(R.id.ll_ad).setVisibility(8);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        // The toolbar was set as the action bar on the line before, so getSupportActionBar is not
        // null here; the up arrow it enables sends the item that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        setupPager(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
        addTabViews();
    }

    /**
     * Routes this one item id through onBackPressed, so the toolbar arrow and the back key behave
     * alike.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of one matches index i of the
     * other.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Number of pages.
        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // Title of the page at the given position.
        @Override
        public CharSequence getPageTitle(int i) {
            return this.titles.get(i);
        }

        // Fragment of the page at the given position.
        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }

        /**
         * Appends to both lists together to keep them the same length; pages must be added before
         * the adapter is set on a pager.
         */
        public void addFragment(Fragment fragment, String str) {
            this.fragments.add(fragment);
            this.titles.add(str);
        }
    }
}
