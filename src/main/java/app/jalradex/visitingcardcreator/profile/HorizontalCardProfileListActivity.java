/*
 * Lists saved card profiles from ProfileDatabase in a ListView and routes row actions coming from
 * ProfileListAdapter. The list is rebuilt from the database in onResume, so changes made on other
 * screens show on return. A row action arrives in onDimensionsChanged as a position and a code: 0
 * asks to use the profile for a horizontal card, 1 reopens it in AddProfileActivity, and 2 offers
 * deletion. Data for the next screen is posted as sticky EventBus events before startActivity.
 * When ads are enabled, adding a profile and creating a card may first show an interstitial.
 */
package app.jalradex.visitingcardcreator.profile;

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

import app.jalradex.visitingcardcreator.Activities.AddProfileActivity;
import app.jalradex.visitingcardcreator.Activities.MeMainActivity;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.AppConfig;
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

public class HorizontalCardProfileListActivity extends AppCompatActivity implements DimensionListener, View.OnClickListener {

    ProfileListAdapter adapter;
    /**
     * Replaced by a new list on each reload. The dialog listeners and the delete handler index
     * into it by the position the adapter reports.
     */
    ArrayList<CardData> cardProfiles;
    Context context;
    ImageView backButton;
    ImageView addButton;
    ListView profileListView;
    ProfileDatabase profileStore;
    private MaterialDialog optionDialog;


    /**
     * Builds a fresh list from the store on every call. The adapter is created and attached only
     * on the first call, with the values 0, 1 and 2, the same codes that onDimensionsChanged
     * branches on. Later calls hand the existing adapter the new list instead.
     */
    public void reloadProfiles() {
        cardProfiles = new ArrayList<CardData>();
        cardProfiles.addAll(profileStore.getAllProfiles());
        if (adapter == null) {
            adapter = new ProfileListAdapter(this, cardProfiles, this, 0, 1, 2);
            profileListView.setAdapter(adapter);
        } else {
            adapter.setProfiles(cardProfiles);
        }
    }

    @Override
    public void onDimensionsChanged(final int position, int n2) {
        if (n2 == 0) {
            optionDialog = new MaterialDialog.Builder(this).setTitle("Select Card").setMessage("Horizontal Card Template").setCancelable(false).setPositiveButton("Yes", new CardSelectDialogListener(this, position)).setNegativeButton("Cancel", new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface actionDialog, int n) {
                    actionDialog.dismiss();
                }
            }).setAnimation("done.json").build();
            optionDialog.show();
        } else if (n2 == 1) {
            // The Integer 1 and then the profile are posted as sticky events of different types,
            // so AddProfileActivity can receive both. The add button posts 0 instead, with no
            // profile.
            EventBus.getDefault().postSticky(n2);
            EventBus.getDefault().postSticky(cardProfiles.get(position));
            startActivity(new Intent(this.context, AddProfileActivity.class));
        } else if (n2 == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("Delete this profile?").setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int n) {
                    // Deletes from the database first, by the profile's id, then removes the same
                    // position from the in-memory list. Finally it gives the adapter the shortened
                    // list, so the row disappears without a full reload.
                    profileStore.deleteProfile(cardProfiles.get(position).getId());
                    cardProfiles.remove(position);
                    adapter.setProfiles(cardProfiles);
                }
            }).setNegativeButton("Cancel", new CancelDialogListener());
            builder.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MeMainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // On every path, the Integer 0 is posted as a sticky event before AddProfileActivity
        // opens. With ads on and a network available, both steps wait until the interstitial
        // closes.
        if (view.getId() == R.id.iv_add_profile) {
            if (AppConfig.adsEnabled) {
                if (AdManager.getInstance().isNetworkAvailable(this)) {
                    AdManager.getInstance().showInterstitial(this, new AdManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.InterstitialAd.start();
                            EventBus.getDefault().postSticky(0);
                            startActivity(new Intent(context, AddProfileActivity.class));
                        }
                    });
                } else {
                    EventBus.getDefault().postSticky(0);
                    intent = new Intent(context, AddProfileActivity.class);
                    startActivity(intent);
                }
            } else {
                EventBus.getDefault().postSticky(0);
                intent = new Intent(context, AddProfileActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.horizontal_activity_profile_list);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // bannerAdFlag is compared with equals, so only the value 1 adds a banner; any other value
        // hides the ad row.
        if (AppConfig.bannerAdFlag.equals(1)) {
            RelativeLayout adTextContainer = findViewById(R.id.adtext);
            View adView = AdManager.getInstance().createBannerAd(this, adTextContainer);
            bannerContainer.addView(adView);
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
        }

        // context must be set before any click, dialog or reload uses it. The list itself is
        // loaded in onResume, which runs after onCreate, not here.
        this.context = this;
        profileStore = new ProfileDatabase(this.context);
        addButton = (ImageView) findViewById(R.id.iv_add_profile);
        backButton = (ImageView) findViewById(R.id.iv_back);
        profileListView = (ListView) findViewById(R.id.lv_profile_list);
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        DisplayUtils.isNetworkAvailable(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the item with this id is treated as back navigation; every other menu item goes to
        // the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadProfiles();
    }

    /**
     * Serves the Cancel button of the delete dialog; cancelling closes the dialog with nothing
     * deleted.
     */
    class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int n) {
            dialogInterface.cancel();
        }
    }
}
