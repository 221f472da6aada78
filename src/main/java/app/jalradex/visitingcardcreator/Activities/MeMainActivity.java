/*
 * Main tabbed screen: a ViewPager of five fragments tied to a TabLayout whose custom tab views
 * swap between normal and active icons and set the toolbar title on selection. On creation it also
 * asks the server for the published version list and shows an update dialog for each entry that
 * differs from this build. It starts an UpdateChecker when that checker reports ready. Back opens
 * ExitActivity instead of closing this screen.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.UpdateChecker;
import app.jalradex.visitingcardcreator.model.versionData;
import app.jalradex.visitingcardcreator.model.versionModel;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.card.AddProfileFragment;
import app.card.CardApi;
import app.card.HomeFragment;
import app.card.ProfileListFragment;
import app.card.SearchFragment;
import app.card.SettingsFragment;
import app.card.RetrofitProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MeMainActivity
        extends AppCompatActivity
{

    /**
     * Static, so it outlives this activity and is shared by every instance; each successful
     * version response replaces it.
     */
    public static List<versionData> versions = new ArrayList<versionData>();
    String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ViewPager pager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private TextView titleText;
    UpdateChecker updateChecker;
    /**
     * The three arrays are indexed by tab position, which follows the order fragments are added in
     * setupViewPager; each needs an entry for every tab, or the tab listener and the loop in
     * onCreate go out of bounds.
     */
    private int[] tabIcons = {
            R.drawable.home,
            2131165518,
            R.drawable.adduser,
            R.drawable.readymade,
            R.drawable.setting
    };
    private int[] tabTitles = {
            R.string.title_home,
            R.string.search,
            R.string.addUser,
            R.string.ready,
            R.string.setting
    };
    private int[] activeTabIcons = {
            R.drawable.activehome,
            R.drawable.activesearch,
            R.drawable.adduser,
            R.drawable.activereadymade,
            R.drawable.activesettings
    };

    /**
     * The checker is kept in a field and only started when isReady returns true.
     */
    private void startUpdateCheck()
    {
        updateChecker = new UpdateChecker(MeMainActivity.this);
        boolean ready = updateChecker.isReady();
        if(ready)
        {
            updateChecker.start();
        }
    }

    private void setupViewPager(ViewPager pager)
    {
        // The add order fixes page positions 0 to 4, which the icon and title arrays rely on.
        MeMainActivity.FragmentAdapter adapter = new MeMainActivity.FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new SearchFragment());
        adapter.addFragment(new AddProfileFragment());
        adapter.addFragment(new ProfileListFragment());
        adapter.addFragment(new SettingsFragment());
        pager.setAdapter(adapter);
    }

    private void fetchVersionInfo() {
        // Asynchronous: the request runs off the main thread and Retrofit delivers the callbacks
        // on it, so the dialog code below may touch views.
        RetrofitProvider.getTimeoutClient().create(CardApi.class).getVersion().enqueue(new Callback<versionModel>() {
            @Override
            public void onResponse(Call<versionModel> call, Response<versionModel> response) {
                if (response.body() == null) return; // a 404 or an unreadable body: as a failure
                if (isFinishing() || isDestroyed()) return; // the home is gone: no window for a dialog
                MeMainActivity.versions = response.body().getData();
                // Each entry whose name differs gets its own dialog, so a list with two such
                // entries stacks two dialogs.
                for (int i = 0; i < MeMainActivity.versions.size(); i++) {
                    String versionName = MeMainActivity.versions.get(i).getVersionName();
                    String versionSize = MeMainActivity.versions.get(i).getVersionSize();
                    String versionDes = MeMainActivity.versions.get(i).getVersionDes();
                    // Offer the update when the published version differs from this build
                    if (!"3.6.10".equals(versionName)) {
                        final Dialog dialog = new Dialog(MeMainActivity.this, R.style.ios_dialog_style);
                        dialog.setContentView(R.layout.update_dialog);
                        dialog.show();
                        TextView updatesize = dialog.findViewById(R.id.downloadsize);
                        // A size of 12 shows as 12 MB; the value is used as given, without
                        // conversion.
                        updatesize.setText(versionSize + " MB");
                        TextView updateTitle = dialog.findViewById(R.id.updatetitle);
                        updateTitle.setText("Update " + getString(R.string.app_name) + "?");
                        TextView updateCode = dialog.findViewById(R.id.versioncode);
                        updateCode.setText(versionName);
                        TextView updateMore = dialog.findViewById(R.id.updatemore);
                        // FROM_HTML_MODE_COMPACT needs API 24; older versions use the one-argument
                        // form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            updateMore.setText(Html.fromHtml(versionDes, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            updateMore.setText(Html.fromHtml(versionDes));
                        }
                        TextView update = dialog.findViewById(R.id.update);
                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NO_HISTORY keeps the store screen off the back stack; the
                                // document flags open it as a separate task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                // Dismissed after the store is launched, whether the first or the
                                // fallback intent was used.
                                dialog.dismiss();
                            }
                        });
                        TextView nothanks = dialog.findViewById(R.id.nothanks);
                        nothanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(Call<versionModel> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes this activity directly; ExitActivity decides
        // whether the app closes.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.menew_activity);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        titleText =  findViewById(R.id.action_bar_title);

        this.toolbar = toolbar;
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null)
        {
            ActionBar actionBar = getSupportActionBar();
            // The built-in title is hidden because titleText shows the current tab's title.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        int i = 0;
        // Both checks start before the pager is set up; the version response arrives on the main
        // thread only after onCreate has returned.
        fetchVersionInfo();
        startUpdateCheck();

        pager = (ViewPager)findViewById(R.id.pager);
        setupViewPager(pager);

        tabLayout = (TabLayout)findViewById(R.id.tabs);
        // Creates one tab per adapter page; the adapter gives no page titles, so the custom views
        // set below supply each tab's look.
        tabLayout.setupWithViewPager(pager);
        // Swaps icons by tab position and sets the title from tabTitles; it relies on each tab
        // having the custom view set in the loop below.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
               ImageView iconOne = (ImageView)tab.getCustomView().findViewById(R.id.nav_icon);
               iconOne.setImageResource(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                ImageView iconOne  = (ImageView)tab.getCustomView().findViewById(R.id.nav_icon);
                iconOne.setImageResource(activeTabIcons[tab.getPosition()]);
                titleText.setTextColor(getResources().getColor(R.color.black));
                titleText.setText(getResources().getString(tabTitles[tab.getPosition()]));
            }
        });

        // Gives every tab an inflated custom view; tab 0 gets the active icon since it is the page
        // shown first.
        while(i < tabLayout.getTabCount())
        {
            LinearLayout tabOneLinear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_main, null);
            ImageView iconOne = (ImageView) tabOneLinear.findViewById(R.id.nav_icon);
            titleText.setTextColor(getResources().getColor(R.color.black));
            if (i == 0) {
                iconOne.setImageResource(activeTabIcons[i]);
            } else {
                iconOne.setImageResource(tabIcons[i]);
            }
            tabLayout.getTabAt(i).setCustomView(tabOneLinear);
            i++;
        }
    }

    public class FragmentAdapter
            extends FragmentPagerAdapter
    {
        /**
         * List order is page order; getCount and getItem read it directly.
         */
        private final List<Fragment> fragments = new ArrayList();

        public FragmentAdapter(FragmentManager fragmentmanager)
        {
            // Only the current page's fragment is resumed; the others stop at STARTED.
            super(fragmentmanager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragment(Fragment fragment)
        {
            // A fragment already attached to a manager is skipped; the five new fragments from
            // setupViewPager are not attached yet, so all are added.
            if (!fragment.isAdded()) {
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when the manager has no fragment for that
            // position yet, and then uses the stored instance.
            return fragments.get(position);
        }
    }

}
