/*
 * Shows the saved cards in four swipeable tabs, each backed by a fragment, with a banner ad at the
 * top when enabled. onCreate fills the pager through setupViewPager, links the TabLayout to it,
 * and then replaces each tab's text with an inflated custom view. All four fragments must be added
 * before addCustomTabViews runs. The toolbar's up button and the back key both close the screen.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import app.jalradex.visitingcardcreator.savedcards.SavedCardsListFragmentB;
import app.jalradex.visitingcardcreator.savedcards.SavedCardsListFragmentD;
import app.jalradex.visitingcardcreator.savedcards.SquareCardsFragment;
import app.jalradex.visitingcardcreator.savedcards.VerticalCardsFragment;

import app.card.AdManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SaveViewActivity extends AppCompatActivity {
    public TabPagerAdapter adapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Keeps fragments and titles in two parallel lists, so addFragment order sets each tab's
     * position and label.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns the same fragment instance created in setupViewPager rather than building a new
         * one.
         */
        public Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        public int getCount() {
            return this.fragments.size();
        }

        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    private void addCustomTabViews() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Horizontal");
        // getTabAt only finds tabs 0 to 3 when the pager holds four pages; with fewer, it returns
        // null.
        this.tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("Vertical");
        this.tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText("Square");
        this.tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText("Round");
        this.tabLayout.getTabAt(3).setCustomView(tabFour);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The placeholder titles ONE to FOUR become the tab text through setupWithViewPager, and
        // addCustomTabViews then covers them with custom views.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment( new VerticalCardsFragment(), "ONE");
        pagerAdapter.addFragment( new SavedCardsListFragmentD(), "TWO");
        pagerAdapter.addFragment( new SavedCardsListFragmentB(), "THREE");
        pagerAdapter.addFragment( new SquareCardsFragment(), "FOUR");
        viewPager.setAdapter(pagerAdapter);
    }



    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_save_view);

        // Compares Integer objects, so the banner appears only when bannerAdStatus equals 1;
        // otherwise the ad area is hidden.
        if (AppConfig.bannerAdStatus.equals(Integer.valueOf(1))) {
            RelativeLayout rlAdText = (RelativeLayout) findViewById(R.id.adtext);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(AdManager.getInstance().getBannerView(this, rlAdText));
        } else {
            ((RelativeLayout) findViewById(R.id.ll_ad)).setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // -16777216 is 0xFF000000, opaque black.
        toolbar.setTitleTextColor(-16777216);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.adapter = new TabPagerAdapter(getSupportFragmentManager());
        setupViewPager(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
        addCustomTabViews();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the toolbar's up arrow; other items go to the default
        // handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
