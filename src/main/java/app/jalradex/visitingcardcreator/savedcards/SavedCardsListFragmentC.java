/*
 * Presents the entries of the vertical design folder on external storage as a list, falling back
 * to an empty-state note when the folder is empty or cannot be read. onResume calls
 * loadSavedCards, which fills fileNames from disk and hands it to a CardListAdapter along with a
 * delete listener. The listener removes the picked folder and its files, drops the name and
 * toggles the note by the remaining count. The back icon and the home menu item both finish the
 * hosting activity.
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
import app.card.DimensionListener;
import app.card.CardListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved entries from the FontCatalog.verticalDesignDir folder under external storage, showing
 * a note instead when there are none.
 */
public class SavedCardsListFragmentC extends Fragment {

    Context                         context;
    LinearLayout                    emptyNoteLayout;
    RecyclerView                    recyclerView;
    CardListAdapter                adapter;
    /**
     * Names read from the folder; the delete listener's position argument indexes this list, and
     * every load swaps in a new one.
     */
    ArrayList<String>               fileNames;

    ImageView addButton;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, leaving attachment to the fragment manager.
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

        // Handles only the home (up) item; any other id is left to the base class.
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
        // Reloading on each resume keeps the list in step with the folder after visits to other
        // screens.
        loadSavedCards();
    }

    public void loadSavedCards() {
        int visibility;

        fileNames               = new ArrayList<>();

        // Path parts are joined with no separator, so the folder constant must carry its own
        // slashes. When the folder is absent or unreadable listFiles gives null, and the loop is
        // skipped, leaving the list empty.
        File[] files            = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.verticalDesignDir).listFiles();

        if(files != null)
        for(File file : files) {
            fileNames.add(file.getName());
        }

        if(fileNames.size() > 0) {
            // The adapter receives the folder constant as well as the names.
            adapter         = new CardListAdapter(getActivity(),fileNames,FontCatalog.verticalDesignDir);
            // Deletes the folder of the chosen saved card and its files
            adapter.setListener(new DimensionListener() {
                // Given [p, q, r] and position 2, folder r is emptied and deleted, r is removed,
                // two names remain and the note stays hidden; only when the count reaches zero
                // does the note appear.
                @Override
                public void onDimensionsChanged(int l, int position) {
                    File file       = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.verticalDesignDir+fileNames.get(position));
                    if(file.isDirectory()) {
                        // Direct children are deleted first because File.delete cannot remove a
                        // non-empty folder; for a non-folder entry only the list name is dropped.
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
            // Detaching the adapter clears rows left from a previous load.
            recyclerView.setAdapter(null);
            visibility      = View.VISIBLE;
        }

        emptyNoteLayout.setVisibility(visibility);
    }

    public void goBack() {
        // Closes the hosting activity as a whole.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inner so that its click handler can call the fragment's goBack.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            goBack();
        }
    }
}
