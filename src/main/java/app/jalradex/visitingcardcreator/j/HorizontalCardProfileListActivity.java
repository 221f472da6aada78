/*
 * Lists the saved profiles from ProfileStore and lets the user start a horizontal card from one,
 * edit it, or delete it. onResume calls loadProfiles, which copies the stored profiles into the
 * profiles list and hands that list, with this activity, to a ProfileListAdapter. onProfileAction,
 * the ProfileActionListener callback, then reads that same list by position. Each move to another
 * screen posts data on the shared EventBus just before startActivity. When AppConfig.showAds is on
 * and an interstitial is ready, the move waits for the ad's onAdDismissed callback, which also
 * restarts AppConfig.adTimer.
 */
package app.jalradex.visitingcardcreator.j;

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

import app.jalradex.visitingcardcreator.AddProfileActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.CreateCardActivity;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.i.MeMainActivity;

import common.AdManager;
import common.CardUtils;
import common.DialogBuilder;
import common.DialogHandle;
import common.DialogListener;
import common.EventBus;
import common.ProfileActionListener;
import common.ProfileListAdapter;
import common.ProfileStore;

import java.util.ArrayList;

public class HorizontalCardProfileListActivity extends AppCompatActivity implements ProfileActionListener, View.OnClickListener {
    ImageView backButton, addButton;
    Context context;
    ProfileListAdapter adapter;
    /**
     * A new list is built on every loadProfiles call; positions given to onProfileAction and kept
     * by the dialog listeners index into it.
     */
    ArrayList<app.jalradex.visitingcardcreator.classes.Profile> profiles;
    ListView profileListView;
    ProfileStore profileStore;
    /**
     * Holds the most recent template dialog built for action 0; each new action 0 replaces it.
     */
    private DialogBuilder dialog;

    // action 0: pick a template for the profile, 1: edit it, 2: delete it
    @Override
    public void onProfileAction(int position, int action) {
        if (action == 0) {
            DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
            builder.setTitle("Select Card");
            builder.setMessage("Horizontal Card Template");
            builder.setCancelable(false);
            // The listener keeps position now, but reads activity.profiles only when Yes is
            // clicked, so it uses whatever list the field holds at that moment.
            builder.setPositiveButton("Yes", new TemplateSelectListener(this, position));
            builder.setNegativeButton("Cancel", new DialogListener.OnClickListener() {
                @Override
                public void onClick(DialogHandle dialog, int i) {
                    dialog.dismiss();
                }
            });
            builder.setAnimation("done.json");
            this.dialog = builder.build();
            this.dialog.show();
            return;
        }
        Intent intent;
        if (action == 1) {
            // Two events are posted in order, the Integer 1 and then the chosen profile, before
            // AddProfileActivity starts; the add button posts only 0 and no profile.
            EventBus.getDefault().post(action);
            EventBus.getDefault().post(this.profiles.get(position));
            intent = new Intent(this.context, AddProfileActivity.class);
            this.startActivity(intent);
            return;
        }
        if (action == 2) {
            // Uses the androidx AlertDialog for the delete confirmation, unlike the template
            // dialog, which uses DialogBuilder.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("Delete this profile?");
            builder.setCancelable(false);
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    // The profile's id is read and deleted from the store before remove(position)
                    // shifts the list. Example: with three profiles and position 1, the second
                    // profile is deleted, the list drops to two, and the adapter gets the shorter
                    // list.
                    HorizontalCardProfileListActivity.this.profileStore.deleteProfile(HorizontalCardProfileListActivity.this.profiles.get(position).getId());
                    HorizontalCardProfileListActivity.this.profiles.remove(position);
                    HorizontalCardProfileListActivity.this.adapter.setProfiles(HorizontalCardProfileListActivity.this.profiles);
                }
            });
            builder.setNegativeButton("Cancel", new HorizontalCardProfileListActivity.CancelClickListener());
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * super.onBackPressed runs first; MeMainActivity is then started and this activity finished,
     * at once when ads are off or no interstitial is ready, otherwise from the ad's dismiss
     * callback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent;
        if (!AppConfig.showAds) {
            intent = new Intent(this, MeMainActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if(AdManager.getInstance().isInterstitialReady(this))
        {
            AdManager.getInstance().showBackInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdDismissed() {
                    // The shared ad timer is restarted before navigating, as in every ad-dismissed
                    // callback in this file.
                    AppConfig.adTimer.start();
                    Intent intent = new Intent(HorizontalCardProfileListActivity.this, MeMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        else {
            intent = new Intent(this, MeMainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Handles the add and back image buttons registered in onCreate; clicks on other view ids do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add_profile) {
            Intent intent;
            if (!AppConfig.showAds) {
                // Posts 0 and starts AddProfileActivity; this activity is not finished on any add
                // path, so it stays beneath the profile form.
                EventBus.getDefault().post(0);
                intent = new Intent(this.context, AddProfileActivity.class);
                this.startActivity(intent);
                return;
            }
            // With an interstitial ready, the post and the navigation happen only inside
            // onAdDismissed.
            if(AdManager.getInstance().isInterstitialReady(this))
            {
                AdManager.getInstance().showInterstitial(this, new AdManager.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        AppConfig.adTimer.start();
                        EventBus.getDefault().post(0);
                        Intent intent = new Intent(context, AddProfileActivity.class);
                        startActivity(intent);
                    }
                });
            }
            else {
                EventBus.getDefault().post(0);
                intent = new Intent(this.context, AddProfileActivity.class);
                this.startActivity(intent);
                return;
            }

            // Reached after the ad is requested, ending the add branch so the back check below is
            // skipped.
            return;
        }
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Sets up views and the store only; the list is filled in onResume, which Android calls after
     * onCreate, so profileListView is set before loadProfiles uses it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.horizontal_activity_profile_list);
        RelativeLayout adcontiner = (RelativeLayout) findViewById(R.id.adtext);
        LinearLayout lll = (LinearLayout) findViewById(R.id.banner_container);
        // The banner from AdManager is added to banner_container, with the adtext layout passed to
        // getBannerView.
        lll.addView( AdManager.getInstance().getBannerView(HorizontalCardProfileListActivity.this,adcontiner));
        // context must be set before ProfileStore is created and before any handler builds an
        // Intent from it.
        this.context = this;
        this.profileStore = new ProfileStore(this.context);
        this.addButton = (ImageView) this.findViewById(R.id.iv_add_profile);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.profileListView = (ListView) this.findViewById(R.id.lv_profile_list);
        this.addButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        CardUtils.initActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.onBackPressed();
        return true;
    }

    /**
     * Reloading here refreshes the list each time the activity returns to the foreground, for
     * example after AddProfileActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.loadProfiles();
    }

    /**
     * Replaces profiles with a fresh copy of the store's profiles; the first call creates and
     * attaches the adapter, later calls hand the new list to the same adapter.
     */
    public void loadProfiles() {
        this.profiles = new ArrayList();
        this.profiles.addAll(this.profileStore.getProfiles());
        if (this.adapter == null) {
            this.adapter = new ProfileListAdapter(this, this.profiles);
            this.profileListView.setAdapter(this.adapter);
            return;
        }
        this.adapter.setProfiles(this.profiles);
    }

    /**
     * Negative button of the delete dialog; cancel closes it and leaves the store and list
     * unchanged.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        CancelClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int n) {
            dialogInterface.cancel();
        }
    }

    /**
     * Yes-button handler for the template dialog, keeping the activity and the tapped position.
     */
    class TemplateSelectListener implements DialogListener.OnClickListener {
        final HorizontalCardProfileListActivity activity;
        final int position;

        TemplateSelectListener(HorizontalCardProfileListActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(DialogHandle dialog, int which) {
            Intent intent;
            if (!AppConfig.showAds) {
                // The chosen profile is posted before CreateCardActivity starts, and the template
                // dialog is dismissed after that.
                EventBus.getDefault().post(this.activity.profiles.get(this.position));
                intent = new Intent(this.activity.context, CreateCardActivity.class);
                this.activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            if(AdManager.getInstance().isInterstitialReady(activity))
            {
                // The callback receives this listener and the dialog so it can read the profile
                // and dismiss the dialog once the ad closes.
                AdManager.getInstance().showInterstitial(activity, new TemplateSelectAdCallback(this,dialog));
            }
            else {
                EventBus.getDefault().post(this.activity.profiles.get(this.position));
                intent = new Intent(this.activity.context, CreateCardActivity.class);
                this.activity.startActivity(intent);
                dialog.dismiss();
                return;
            }

        }
        /**
         * onAdDismissed repeats the no-ad steps, post, start CreateCardActivity, dismiss, after
         * restarting AppConfig.adTimer.
         */
        class TemplateSelectAdCallback implements AdManager.AdCallback {

            final DialogHandle dialog;
            final HorizontalCardProfileListActivity.TemplateSelectListener listener;

            TemplateSelectAdCallback(HorizontalCardProfileListActivity.TemplateSelectListener listener, DialogHandle dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }
            @Override
            public void onAdDismissed() {
                AppConfig.adTimer.start();
                EventBus.getDefault().post(listener.activity.profiles.get(listener.position));
                listener.activity.startActivity(new Intent(listener.activity.context, CreateCardActivity.class));
                dialog.dismiss();
            }
        }
    }
}
