/*
 * Hosts the app store screen: a toolbar whose up arrow closes the screen, and three swipeable
 * pages, each a fragment that loads its own list. onCreate builds the pager first, links the tab
 * strip to it, and only then gives each tab a custom label. That order matters because the tabs
 * exist only after setupWithViewPager has run.
 */
package app.jalradex.visitingcardcreator.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jalradex.visitingcardcreator.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Relies on exactly three tabs existing, with indexes 0 to 2 following the order in which
     * setupViewPager added the pages. The custom labels are what the user sees, in place of the
     * adapter's page titles.
     */
    private void addCustomTabs() {
        TextView custTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        custTab.setText("TRENDING");
        tabLayout.getTabAt(0).setCustomView(custTab);

        TextView custTab2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        custTab2.setText("NEW RELEASE");
        tabLayout.getTabAt(1).setCustomView(custTab2);

        TextView custTab3 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        custTab3.setText("TOP FREE");
        tabLayout.getTabAt(2).setCustomView(custTab3);
    }

    private void setupViewPager(ViewPager viewPager) {
        StoreActivity.TabPagerAdapter adapter = new StoreActivity.TabPagerAdapter(getSupportFragmentManager());
        // Each fragment is created once here and handed back by getItem; the order of these calls
        // fixes which tab shows which list.
        adapter.addFragment(new app.jalradex.visitingcardcreator.stores.TrendingFragment(), "ONE");
        adapter.addFragment(new app.jalradex.visitingcardcreator.stores.NewReleaseFragment(), "TWO");
        adapter.addFragment(new app.jalradex.visitingcardcreator.stores.TopFreeFragment(), "THREE");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("App store");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        addCustomTabs();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id; handling it finishes the
            // screen and returns to the one below.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists: the page at index i is fragments[i] with the title titles[i].
         * addFragment keeps both lists the same length, so getCount and getPageTitle agree.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }
    }
}
