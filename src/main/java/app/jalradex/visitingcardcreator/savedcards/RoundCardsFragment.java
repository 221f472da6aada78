/*
 * Builds a list screen for one card directory. Views are wired once in onCreateView, and
 * loadCards, run from each onResume, rereads the directory and installs a new adapter with a
 * delete callback. The callback removes the entry on disk and from fileNames, then shows or hides
 * the empty note depending on whether any names remain.
 */
package app.jalradex.visitingcardcreator.savedcards;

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
import app.card.CardListAdapter;
import app.card.DimensionListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved card entries found in FontCatalog.horDesignDir on external storage and lets the
 * user delete them.
 */
public class RoundCardsFragment extends Fragment {
    Context context;
    CardListAdapter adapter;
    ArrayList<String> fileNames;
    ImageView addButton, backButton;
    RecyclerView recyclerView;
    LinearLayout emptyNote;

    /**
     * Sets up views only; the RecyclerView gets its layout manager and animator here but no
     * adapter until loadCards runs.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_saved_cards_list, container, false);
        context = requireActivity();
        fileNames = new ArrayList<>();
        emptyNote = view.findViewById(R.id.ll_no_quotes_note);
        addButton = view.findViewById(R.id.iv_add_profile);
        backButton = view.findViewById(R.id.iv_back);
        recyclerView = view.findViewById(R.id.rv_saved_cards_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addButton.setImageResource(R.drawable.ic_add);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener());
        return view;
    }

    // Menu item selection; the home item closes the screen.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Ids other than this one are left to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        closeScreen();
        return true;
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            closeScreen();
        }
    }

    // Lifecycle callback: reloads the saved cards.
    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    /**
     * Each call replaces fileNames with a new list; the anonymous listener reads the field when it
     * fires, so positions always refer to the latest listing.
     */
    public void loadCards() {
        fileNames = new ArrayList();
        // A null result, from a missing or unreadable directory, leaves the list empty and leads
        // to the empty-note branch.
        File[] files = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.horDesignDir).listFiles();
        if (files != null) {
            for (File file : files) {
                fileNames.add(file.getName());
            }
        }
        if (fileNames.size() > 0) {
            emptyNote.setVisibility(View.GONE);
            adapter = new CardListAdapter(requireActivity(), fileNames);
            adapter.setListener(new DimensionListener() {
                public void onDimensionsChanged(int width, int height) {
                    // Appends the tapped name to the directory path; height is the position of
                    // that name, e.g. 0 for the first row.
                    File del = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.horDesignDir + fileNames.get(height));
                    // Children are deleted before their parent because a non-empty directory
                    // cannot be deleted.
                    if (del.isDirectory()) {
                        for (String s : del.list()) {
                            new File(del, s).delete();
                        }
                        del.delete();
                    }
                    // Drops the name so later indices shift down and match the rows left.
                    fileNames.remove(height);
                    if (fileNames.size() == 0) {
                        emptyNote.setVisibility(View.VISIBLE);
                    } else {
                        emptyNote.setVisibility(View.GONE);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            return;
        }
        // Clearing the adapter removes rows from a previous load when the folder is now empty.
        recyclerView.setAdapter(null);
        emptyNote.setVisibility(View.VISIBLE);
    }

    public void closeScreen() {
        // Finishes the hosting activity, closing every tab along with this one.
        requireActivity().finish();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
