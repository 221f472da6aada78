/*
 * Shows the saved card profiles in a list and lets the user add, edit or delete them. Profiles are
 * read from a ProfileStore on every onResume into a fresh list that the adapter displays. Row
 * actions arrive through onItemAction, the ItemActionListener callback this activity implements:
 * code 1 opens the editor and code 2 deletes after confirmation. Before opening the editor the
 * screen posts a mode code on AppEventBus, 0 for a new profile or 1 followed by the profile for an
 * edit. The add and back buttons may first show an ad when ads are enabled and one is ready.
 */
package app.jalradex.visitingcardcreator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.classes.CardProfile;

import b.AdManager;
import b.AppEventBus;
import b.CardUtils;
import b.ItemActionListener;
import b.ProfileAdapter;
import b.ProfileStore;

import java.util.ArrayList;

public class ProfileListActivity extends AppCompatActivity implements ItemActionListener, View.OnClickListener {

    /**
     * Replaced by a new list on each loadProfiles; positions in onItemAction index into it.
     */
    ArrayList<CardProfile> profiles;
    ProfileStore profileDatabase;
    ListView profileListView;
    ProfileAdapter profileAdapter;
    ImageView addButton, backButton;

    Context context;

    @Override
    public void onItemAction(final int position, int action) {
        if (action == 1) {
            // Edit the selected profile
            AppEventBus.getInstance().post(action);
            // The action code goes first, then the profile to edit, and both are posted before the
            // editor starts.
            AppEventBus.getInstance().post(profiles.get(position));
            startActivity(new Intent(context, AddProfileActivity.class));

        } else if (action == 2) {
            // Delete the selected profile after confirmation
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Delete this profile?");
            builder.setCancelable(false);
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Removes the profile from storage by id, then from the list by position, then
                    // hands the list back to the adapter so the row disappears.
                    profileDatabase.deleteProfile(profiles.get(position).getId());
                    profiles.remove(position);
                    profileAdapter.setProfiles(profiles);
                }
            });
            // Cancel leaves both storage and the list untouched.
            builder.setNegativeButton("Cancel", new CancelDeleteListener());
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Without ads enabled or a ready ad the screen closes at once; otherwise it closes only
        // when the ad's callback runs, after the click sound.
        if (!AppConfig.adsEnabled || !AdManager.getInstance().isAdReady(this)) {
            finish();
        } else {
            AdManager.getInstance().showBackAd(this, new AdManager.AdCallback() {
                @Override
                public void onAdFinished() {
                    AppConfig.clickSound.start();
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_profile) {
            // All three paths post 0 and open the editor; they differ only in whether an ad is
            // shown first and whether the click sound plays.
            if (AppConfig.adsEnabled) {
                if (AdManager.getInstance().isAdReady(this)) {
                    AdManager.getInstance().showAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            AppConfig.clickSound.start();
                            AppEventBus eventBus = AppEventBus.getInstance();
                            int i = 0;
                            eventBus.post(i);
                            startActivity(new Intent(context, AddProfileActivity.class));
                        }
                    });
                } else {
                    AppEventBus eventBus = AppEventBus.getInstance();
                    int i = 0;
                    eventBus.post(i);
                    startActivity(new Intent(context, AddProfileActivity.class));
                }
            } else {
                AppEventBus eventBus = AppEventBus.getInstance();
                int i = 0;
                eventBus.post(i);
                startActivity(new Intent(context, AddProfileActivity.class));
            }
        } else if (v.getId() == R.id.iv_back) {
            // The back arrow reuses the ad-aware back logic.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_list);

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adtext);
        LinearLayout mBannerContainer = findViewById(R.id.banner_container);
        // The banner view is built by AdManager with the ad text layout and placed in the banner
        // container.
        View adview = AdManager.getInstance().createBannerView(this, adLayout);
        mBannerContainer.addView(adview);

        context = this;
        profileDatabase = new ProfileStore(context);
        addButton = (ImageView) findViewById(R.id.iv_add_profile);
        backButton = (ImageView) findViewById(R.id.iv_back);
        profileListView = (ListView) findViewById(R.id.lv_profile_list);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        CardUtils.setup(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar home button behaves like Back, including the possible ad.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes changes made while another screen was open show on return.
        loadProfiles();
    }

    public void loadProfiles() {
        ListView listView;
        // A new list each time, so the adapter never sees the previous list changed in place.
        profiles = new ArrayList<>();
        this.profiles.addAll(this.profileDatabase.getProfiles());
        ProfileAdapter profileadapter = this.profileAdapter;
        // The first call builds the adapter and attaches it to the list view. Later calls pass the
        // new list to the existing adapter and return before setAdapter, so the adapter is
        // attached only once.
        if (profileadapter == null) {
            this.profileAdapter = new ProfileAdapter(this, this.profiles);
            listView = this.profileListView;
        } else {
            profileadapter.setProfiles(this.profiles);
            return;
        }
        listView.setAdapter(this.profileAdapter);
    }

    class CancelDeleteListener implements DialogInterface.OnClickListener {
        CancelDeleteListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int position) {
            dialog.cancel();
        }
    }
}
