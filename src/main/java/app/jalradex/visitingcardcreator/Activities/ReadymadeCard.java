/*
 * Lists the stored profiles from ProfileDatabase in a ListView, with empty-state views when there
 * are none. The adapter reports taps back through onDimensionsChanged with a position and an
 * action code. The matching screen is started after the profile is posted as a sticky EventBus
 * event for it to pick up. The list is rebuilt from the database on every resume, so changes made
 * in the started screens show on return.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;

import app.jalradex.visitingcardcreator.classes.CardData;

import app.card.ProfileListAdapter;
import app.card.ProfileDatabase;
import app.card.DimensionListener;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;

public class ReadymadeCard
        extends AppCompatActivity
        implements DimensionListener, View.OnClickListener
{


    /**
     * Positions in this list match adapter positions, which onDimensionsChanged uses to find the
     * profile.
     */
    public ArrayList<CardData> profiles;
    public ProfileListAdapter adapter;
    public ProfileDatabase profileRepository;
    public boolean loaded = false;
    public ImageView addProfileButton;
    public ListView profileList;
    /**
     * noProfileText and emptyStateText are both bound to the same noProfile view.
     */
    public TextView noProfileText,noProfileText1,emptyStateText;
    public RelativeLayout noCreateProfileLayout;
    public RelativeLayout fabContainerLayout;
    public ImageView backButton;

    private void refreshProfileList() {
        profiles = new ArrayList();
        profiles.addAll(profileRepository.getAllProfiles());
        int i = 0;
        // 0 is View.VISIBLE and 8 is View.GONE: with no profiles the empty-state views and add
        // button show; with three profiles they are hidden.
        boolean emptyState = profiles.size() == 0;
        TextView textView = emptyStateText;
        if (!emptyState)
            i = 8;
        textView.setVisibility(i);
        noProfileText1.setVisibility(i);
        addProfileButton.setVisibility(i);
        noCreateProfileLayout.setVisibility(i);
        // A new adapter is built on every refresh, with this activity as the listener for its
        // actions.
        adapter = new ProfileListAdapter(this, profiles, ReadymadeCard.this);
        profileList.setAdapter(adapter);
        adapter.setProfiles(profiles);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen; nothing is passed back.
        finish();
    }

    @Override
    public void onClick(View view) {
        // The sticky 0 stays in EventBus after posting, so AddProfileActivity can read it once it
        // starts.
        EventBus.getDefault().postSticky(0);
        startActivity(new Intent(this, AddProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readymade_card);


        profileRepository = new ProfileDatabase(this);
        profileList = (ListView) findViewById(R.id.lv_profile_list);
        addProfileButton = (ImageView) findViewById(R.id.iv_add_profile);
        noProfileText = (TextView) findViewById(R.id.noProfile);
        noCreateProfileLayout = (RelativeLayout) findViewById(R.id.noCreateProfile);
        fabContainerLayout = (RelativeLayout) findViewById(R.id.fabContainerLayout);
        emptyStateText = findViewById(R.id.noProfile);
        noProfileText1 = findViewById(R.id.noProfile1);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addProfileButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(0);
                startActivity(new Intent(ReadymadeCard.this, AddProfileActivity.class));
            }
        });
        // The list is also rebuilt in onResume, which follows onCreate, so the first load runs
        // twice.
        refreshProfileList();
    }

    @Override
    public void onDimensionsChanged(final int position, int action) {
        Intent intent;
        if (action == 0) {
            // Action codes: 0 opens CreateCardActivity, 1 opens AddProfileActivity with a sticky 1
            // posted before the profile, 2 asks to delete, 3 opens CreateVerticalCardActivity, 4
            // opens CreateSquareCardActivity; any other code does nothing.
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(this, CreateCardActivity.class);
        } else if (action == 1) {
            EventBus.getDefault().postSticky(action);
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(this, AddProfileActivity.class);

        } else {
            if (action == 2) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder
                        .setMessage("Delete this profile?")
                        .setCancelable(false)
                        .setPositiveButton(
                                "Delete",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Deletes by the profile's id and removes it from the
                                        // list; refreshProfileList then reloads everything from
                                        // the database anyway.
                                        profileRepository.deleteProfile(profiles.get(position).getId());
                                        profiles.remove(position);
                                        adapter.setProfiles(profiles);
                                        refreshProfileList();
                                    }
                                })
                        .setNegativeButton(
                                "Cancel",
                                new CancelClickListener());
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // The delete path starts no activity, so it returns before startActivity.
                return;
            } else {
                if (action == 3) {
                    EventBus.getDefault().postSticky(profiles.get(position));
                    intent = new Intent(this, CreateVerticalCardActivity.class);

                } else if (action == 4) {
                    EventBus.getDefault().postSticky(profiles.get(position));
                    intent = new Intent(this, CreateSquareCardActivity.class);
                } else {
                    return;
                }
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from the add, edit or create screens so their changes appear.
        refreshProfileList();
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Cancel leaves the profile untouched.
            dialog.cancel();
        }
    }

}
