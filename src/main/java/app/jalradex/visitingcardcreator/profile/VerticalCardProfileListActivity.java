/*
 * Lists the saved card profiles and sends the user from a chosen profile to the vertical card
 * template, the profile editor or deletion. onResume reloads every profile from ProfileDatabase
 * into cards and gives the list to one ProfileListAdapter, created on first use. The adapter calls
 * back through onDimensionsChanged with a position into cards. Data reaches the next screen as
 * sticky EventBus events posted before it starts: 0 when adding, or 1 followed by the card when
 * editing. VerticalCardTemplateListener reads cards and context from this activity when its button
 * is pressed.
 */
package app.jalradex.visitingcardcreator.profile;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.Activities.AddProfileActivity;
import app.jalradex.visitingcardcreator.Activities.MeMainActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import app.card.AdManager;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import app.card.DisplayUtils;
import app.card.DimensionListener;
import app.card.ProfileDatabase;
import app.card.ProfileListAdapter;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;

public class VerticalCardProfileListActivity extends AppCompatActivity implements DimensionListener, View.OnClickListener {
    /**
     * Assigned in onCreate. The dialogs and the template listeners use it to build intents, so it
     * must be set before any click.
     */
    Context context;
    private MaterialDialog dialog;
    ProfileDatabase profileStore;
    ImageView addButton, backButton;
    ProfileListAdapter adapter;
    ListView profileListView;
    /**
     * Each refresh swaps in a new list. Indexes from the adapter and those held by the template
     * listeners point into the list current at the time they run.
     */
    ArrayList<CardData> cards;

    /**
     * Fills a new list from the store. The adapter is made and attached to the ListView only on
     * the first call; later calls only push the list through setProfiles.
     */
    public void refreshList() {
        this.cards = new ArrayList<>();
        this.cards.addAll(this.profileStore.getAllProfiles());
        if (this.adapter == null) {
            // The codes 3, 1 and 2 given to the adapter match the action codes handled in
            // onDimensionsChanged.
            this.adapter = new ProfileListAdapter(this, this.cards, this, 3, 1, 2);
            this.profileListView.setAdapter(this.adapter);
            return;
        }
        this.adapter.setProfiles(this.cards);
    }

    @Override
    public void onDimensionsChanged(int position, int type) {
        // Action codes: 3 offers the vertical template, 1 edits, 2 deletes; any other code does
        // nothing.
        if (type == 3) {
            // The dialog is not cancelable, so only Yes, which hands the position to
            // VerticalCardTemplateListener, or Cancel closes it.
            dialog = new MaterialDialog.Builder(this).setTitle("Select Card").setMessage("Vertical Card Template")
                    .setCancelable(false).setPositiveButton("Yes", new VerticalCardTemplateListener(this, position))
                    .setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setAnimation("done.json").build();
            dialog.show();
        }else if (type == 1) {
            // The 1 and then the card are posted as sticky events, so they are still there once
            // AddProfileActivity starts; adding posts 0 and no card.
            EventBus.getDefault().postSticky(type);
            EventBus.getDefault().postSticky(cards.get(position));
            Intent intent = new Intent(context, AddProfileActivity.class);
            startActivity(intent);
        } else if (type == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Delete this profile?").setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes the profile from the store by its id, then drops the same index from
                    // cards and pushes the list to the adapter, with no full reload.
                    profileStore.deleteProfile(cards.get(position).getId());
                    cards.remove(position);
                    adapter.setProfiles(cards);
                }
            }).setNegativeButton("Cancel", new CancelDialogListener());
            builder.create().show();
        }
    }

    /**
     * Closes the delete confirmation and changes nothing.
     */
    class CancelDialogListener implements DialogInterface.OnClickListener {
        CancelDialogListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Always opens MeMainActivity and finishes this screen rather than going back to the
        // previous one. The back icon and the home item both call this.
        Intent intent = new Intent(this, MeMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each path posts a sticky 0 before opening AddProfileActivity. With an interstitial
        // ready, that waits in onAdClosed and the method returns at once; otherwise it happens
        // right away.
        if (v.getId() == R.id.iv_add_profile) {
            if (AppConfig.interstitialEnabled) {
                if (AdManager.getInstance().isInterstitialReady(this)) {
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.InterstitialAd.start();
                            EventBus.getDefault().postSticky(0);
                            startActivity(new Intent(context, AddProfileActivity.class));
                        }
                    });
                    return;
                } else {
                    EventBus.getDefault().postSticky(0);
                    startActivity(new Intent(context, AddProfileActivity.class));
                    return;
                }
            }
            EventBus.getDefault().postSticky(0);
            startActivity(new Intent(context, AddProfileActivity.class));
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vertical_activity_profile_list);
        // When bannerAdStatus equals 1, the AdManager banner is added to banner_container; for any
        // other value, the ad area is hidden with visibility 8 (View.GONE).
        if (AppConfig.bannerAdStatus.equals(1)) {
            RelativeLayout textAdRL = (RelativeLayout) findViewById(R.id.adtext);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(AdManager.getInstance().createBannerAd(VerticalCardProfileListActivity.this,textAdRL));
        } else {
            ((RelativeLayout) findViewById(R.id.ll_ad)).setVisibility(8);
        }
        context = this;
        // Created before onResume, whose refreshList call reads profileStore and profileListView.
        profileStore = new ProfileDatabase(context);
        addButton = (ImageView) findViewById(R.id.iv_add_profile);
        backButton = (ImageView) findViewById(R.id.iv_back);
        profileListView = (ListView) findViewById(R.id.lv_profile_list);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        DisplayUtils.isNetworkAvailable(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow follows the back route.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in the add, edit or template screens once
        // the user returns.
        refreshList();
    }
}
