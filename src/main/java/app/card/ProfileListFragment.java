/*
 * Shows the stored card profiles in a list and handles each row action: opening one of three card
 * editors, editing the profile, or deleting it after confirmation. Profiles are reloaded from the
 * database into a fresh adapter when the view is created and on each resume. The empty-state views
 * and add button are shown only while the list is empty. Before starting another screen, the
 * chosen profile, and for the edit and add paths a mode number, is posted as a sticky EventBus
 * event for that screen to read.
 */
package app.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.greenrobot.eventbus.EventBus;

import app.jalradex.visitingcardcreator.Activities.AddProfileActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateSquareCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateVerticalCardActivity;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.util.ArrayList;

public class ProfileListFragment extends Fragment implements DimensionListener, View.OnClickListener {

    /**
     * Set in onAttach and used for the database, dialogs and intents, so it must be set before
     * onViewCreated runs.
     */
    public Context context;
    public ProfileDatabase database;
    public ListView listView;
    public ImageView addButton;
    /**
     * Row positions passed to onDimensionsChanged index into this list, so it must stay in the
     * same order as the rows the adapter shows.
     */
    public ArrayList<CardData> profiles;
    public ProfileListAdapter adapter;
    public RelativeLayout noProfileLayout;
    RelativeLayout fabContainer;
    TextView noProfileText;
    TextView noProfileSubtext;

    boolean flag = false;

    /**
     * Only dismisses the delete dialog; no data changes.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int i) {
            di.cancel();
        }
    }

    /**
     * Builds a new list and adapter on every call, so the rows match the database. It needs the
     * database and views set up in onViewCreated.
     */
    private void refreshProfiles() {
        profiles = new ArrayList<>();
        profiles.addAll(database.getAllProfiles());
        // With zero profiles the empty message and add button appear; with one or more they are
        // removed from the layout.
        if (profiles.size() == 0) {
            noProfileText.setVisibility(View.VISIBLE);
            noProfileSubtext.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            noProfileLayout.setVisibility(View.VISIBLE);
        } else {
            noProfileText.setVisibility(View.GONE);
            noProfileSubtext.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            noProfileLayout.setVisibility(View.GONE);
        }
        adapter = new ProfileListAdapter(requireActivity(), profiles, this);
        listView.setAdapter(adapter);
        adapter.setProfiles(profiles);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.readymade_fragment, container, false);
    }

    @Override
    public void onDimensionsChanged(final int position, int action) {
        Intent intent;
        // Action 0 opens CreateCardActivity, 1 AddProfileActivity, 2 the delete dialog, 3
        // CreateVerticalCardActivity and 4 CreateSquareCardActivity; any other value does nothing.
        if (action == 0) {
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(context, CreateCardActivity.class);
        } else if (action == 1) {
            // Posting 1 ahead of the profile gives the profile editor a different number than the
            // add path, which posts 0 and no profile.
            EventBus.getDefault().postSticky(action);
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(context, AddProfileActivity.class);
        } else if (action == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so only the two buttons close the dialog.
            builder.setMessage("Delete this profile?").setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Deletes by id in the database, then removes the same index from the
                    // in-memory list, keeping list and adapter aligned without a reload.
                    database.deleteProfile(profiles.get(position).getId());
                    profiles.remove(position);
                    adapter.setProfiles(profiles);
                    // Deleting the only profile leaves size 0, which brings back the empty-state
                    // views.
                    if (profiles.size() == 0) {
                        noProfileText.setVisibility(View.VISIBLE);
                        noProfileSubtext.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.VISIBLE);
                        noProfileLayout.setVisibility(View.VISIBLE);
                    } else {
                        noProfileText.setVisibility(View.GONE);
                        noProfileSubtext.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        noProfileLayout.setVisibility(View.GONE);
                    }
                }
            }).setNegativeButton("Cancel", new CancelClickListener());
            builder.create().show();
            // Returns because no intent is set on the delete path.
            return;
        } else if (action == 3) {
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(context, CreateVerticalCardActivity.class);
        } else if (action != 4) {
            // For example, action 5 returns here having posted nothing.
            return;
        } else {
            EventBus.getDefault().postSticky(profiles.get(position));
            intent = new Intent(context, CreateSquareCardActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Posts 0 before opening the profile editor, the same as the add button's own listener.
        EventBus.getDefault().postSticky(0);
        startActivity(new Intent(context, AddProfileActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshProfiles();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new database helper is made each time the view is created.
        database = new ProfileDatabase(context);
        listView = view.findViewById(R.id.lv_profile_list);
        addButton = view.findViewById(R.id.iv_add_profile);
        noProfileLayout = view.findViewById(R.id.noCreateProfile);
        fabContainer = view.findViewById(R.id.fabContainerLayout);
        noProfileText = view.findViewById(R.id.noProfile);
        noProfileSubtext = view.findViewById(R.id.noProfile1);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().postSticky(0);
                startActivity(new Intent(context, AddProfileActivity.class));
            }
        });

        // onResume runs after this and reloads again, so returning from another screen also
        // refreshes the list.
        refreshProfiles();
    }
}
