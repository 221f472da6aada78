/*
 * Fills recycled list rows from a profile list that setProfiles can swap out. Each row's five
 * action buttons are shown or hidden by the allowed actions, and each button reports the row
 * position and its own index to the listener.
 */
package app.card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import java.util.ArrayList;

/**
 * The profile list rows (ListView): the name, and one button per action. A tap calls the listener
 * with (position, action): 0 horizontal card, 1 edit, 2 delete, 3 vertical card, 4 square card.
 * A list given its actions shows only their buttons; given none, all five.
 */
public class ProfileListAdapter extends BaseAdapter {

    /**
     * The index in this array is the action code handed to the listener, so the order here fixes
     * what the codes mean.
     */
    private static final int[] ACTION_BUTTONS = {R.id.btn_profile_horizontal, R.id.btn_profile_edit,
            R.id.btn_profile_delete, R.id.btn_profile_vertical, R.id.btn_profile_square};

    private final Activity activity;
    private final DimensionListener listener;
    private ArrayList<CardData> profiles;
    /**
     * An empty list means every action is allowed.
     */
    private final java.util.List<Integer> actions;

    public ProfileListAdapter(Activity activity, ArrayList<CardData> profiles, DimensionListener listener, Integer... actions) {
        this.activity = activity;
        this.profiles = profiles;
        this.listener = listener;
        // Calling with no varargs gives an empty array and so an empty list, which shows all
        // buttons.
        this.actions = java.util.Arrays.asList(actions);
    }

    public void setProfiles(ArrayList<CardData> profiles) {
        this.profiles = profiles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public CardData getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the profile's database id, not its position.
        return profiles.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row gets its text, its button visibility and its click listeners set again
        // here, so it keeps nothing from the position it showed before.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_profile_list, parent, false);
        CardData profile = profiles.get(position);
        ((TextView) row.findViewById(R.id.tv_profile_name)).setText(profile.getName());
        ((TextView) row.findViewById(R.id.tv_profile_post)).setText(profile.getPost());
        for (int i = 0; i < ACTION_BUTTONS.length; i++) {
            // A final copy of the loop index for the anonymous listener.
            final int action = i;
            // For example, an adapter made with actions 1 and 2 shows only the edit and delete
            // buttons.
            row.findViewById(ACTION_BUTTONS[i]).setVisibility(actions.isEmpty() || actions.contains(i) ? View.VISIBLE : View.GONE);
            row.findViewById(ACTION_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position and this button's action code.
                    listener.onDimensionsChanged(position, action);
                }
            });
        }
        return row;
    }
}
