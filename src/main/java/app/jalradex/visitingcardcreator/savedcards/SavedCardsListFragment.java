/*
 * Shows the names found in the square design folder on external storage as a vertical list, or an
 * empty-state note when that folder holds nothing. The list is rebuilt from disk in onResume
 * through loadSavedCards, so it reflects changes made while another screen was in front. Deleting
 * an entry goes through a listener handed to CardListAdapter, which removes the folder from disk
 * and the name from fileNames, then shows the note once none are left. The back icon and the home
 * menu item both finish the hosting activity.
 */
package app.jalradex.visitingcardcreator.savedcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.R;
import app.card.FontCatalog;
import app.card.DimensionListener;
import app.card.CardListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved entries from the FontCatalog.squareDesignDir folder under external storage, showing a
 * note instead when there are none.
 */
public class SavedCardsListFragment extends Fragment {

    Context                         context;
    LinearLayout                    emptyNoteLayout;
    RecyclerView                    recyclerView;
    CardListAdapter                adapter;
    /**
     * Entry names in the order listFiles returned them; a name's index is the position the delete
     * listener receives, and the list is replaced on every load.
     */
    ArrayList<String>               fileNames;

    ImageView addButton;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it to container, as onCreateView requires; the
        // fragment manager attaches it.
        View view = inflater.inflate(R.layout.activity_saved_cards_list,container,false);
        context         = getActivity();
        fileNames       = new ArrayList<>();

        emptyNoteLayout = view.findViewById(R.id.ll_no_quotes_note);
        addButton       = view.findViewById(R.id.iv_add_profile);
        backButton      = view.findViewById(R.id.iv_back);

        recyclerView    = view.findViewById(R.id.rv_saved_cards_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addButton.setImageResource(R.drawable.ic_add);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item is handled here; any other id falls through to the base class,
        // which returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView rereads the folder every time the fragment
        // returns to the foreground.
        loadSavedCards();
    }

    /**
     * Lint is silenced because visibility reaches setVisibility through an int variable, which it
     * cannot match to the View visibility constants.
     */
    @SuppressLint("WrongConstant")
    public void loadSavedCards() {
        int visibility;

        fileNames               = new ArrayList<>();

        // No separator is added between the storage root, the folder constant and, later, an entry
        // name, so the constant must carry its own slashes. listFiles returns null when the folder
        // is missing or unreadable, and that case is treated like an empty folder.
        File[] files            = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.squareDesignDir).listFiles();

        if(files != null)
        for(File file : files) {
            fileNames.add(file.getName());
        }

        // A new adapter and listener are built on each non-empty load; the listener reads the
        // fileNames field at call time, so it indexes the list from the latest load.
        if(fileNames.size() > 0) {
            adapter         = new CardListAdapter(getActivity(),fileNames,FontCatalog.squareDesignDir);
            // Deletes the folder of the chosen saved card and its files
            adapter.setListener(new DimensionListener() {
                // With names [a, b, c] and position 1, folder b is emptied and deleted, b leaves
                // the list, two names remain and the note stays hidden; removing the last name
                // shows the note.
                @Override
                public void onDimensionsChanged(int l, int position) {
                    File file       = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.squareDesignDir+fileNames.get(position));
                    if(file.isDirectory()) {
                        // File.delete removes only an empty folder, so its direct children go
                        // first; only a folder entry is removed from disk, while its name is
                        // dropped in every case.
                        String[] children = file.list();

                        for(String s : children)
                            new File(file, s).delete();
                        file.delete();
                    }
                    fileNames.remove(position);
                    if(fileNames.size() == 0) {
                        emptyNoteLayout.setVisibility(View.VISIBLE);

                    }
                    else
                        emptyNoteLayout.setVisibility(View.GONE);
                }
            });
            recyclerView.setAdapter(adapter);
            visibility      = View.GONE;
        }
        else {
            // Clearing the adapter keeps rows from an earlier non-empty load from staying on
            // screen.
            recyclerView.setAdapter(null);
            visibility      = View.VISIBLE;
        }

        emptyNoteLayout.setVisibility(visibility);
    }

    public void goBack() {
        // Finishes the whole hosting activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * An inner, non-static class, so it can call the enclosing fragment's goBack.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            goBack();
        }
    }
}
