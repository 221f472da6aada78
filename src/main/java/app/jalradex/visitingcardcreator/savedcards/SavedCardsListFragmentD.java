/*
 * Lists the entries of the vertical image folder on external storage, or shows an empty-state note
 * when it has none. The folder is reread into fileNames by loadSavedCards on every onResume, then
 * passed with the folder constant to a CardAdapter that carries a delete listener. The listener
 * deletes the chosen folder with its files, removes its name and shows the note when the last one
 * goes. Back navigation, from the icon or the home menu item, finishes the hosting activity.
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
import app.card.CardAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved entries from the FontCatalog.verticalImageDir folder under external storage, showing a
 * note instead when there are none.
 */
public class SavedCardsListFragmentD extends Fragment {

    Context                         context;
    LinearLayout                    emptyNoteLayout;
    RecyclerView                    recyclerView;
    CardAdapter                adapter;
    /**
     * Entry names from the folder; adapter positions index into it, and each load replaces the
     * list.
     */
    ArrayList<String>               fileNames;

    ImageView addButton;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is returned unattached for the fragment manager to place in container.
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

        // The home (up) item leads to goBack; every other id goes to the base class.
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
        // Each resume rereads the folder, so cards added or removed elsewhere appear here.
        loadSavedCards();
    }

    public void loadSavedCards() {
        int visibility;

        fileNames               = new ArrayList<>();

        // The storage root, folder constant and entry name are concatenated with no separator, so
        // the constant must provide its own. A null result from listFiles, for a missing or
        // unreadable folder, counts as empty.
        File[] files            = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.verticalImageDir).listFiles();

        if(files != null)
            for(File file : files) {
                fileNames.add(file.getName());
            }

        if(fileNames.size() > 0) {
            // Here CardAdapter is given the folder constant along with the names.
            adapter         = new CardAdapter(getActivity(),fileNames,FontCatalog.verticalImageDir);
            // Deletes the folder of the chosen saved card and its files
            adapter.setListener(new DimensionListener() {
                // For names [m, n] and position 1, folder n is emptied and deleted, m is left and
                // the note stays hidden; removing m next leaves zero names and shows the note.
                @Override
                public void onDimensionsChanged(int l, int position) {
                    File file       = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.verticalImageDir+fileNames.get(position));
                    if(file.isDirectory()) {
                        // Children are deleted before the folder since File.delete removes only
                        // empty folders; a non-folder entry leaves disk untouched and just loses
                        // its list name.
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
            // An empty load detaches the adapter so no earlier rows linger.
            recyclerView.setAdapter(null);
            visibility      = View.VISIBLE;
        }

        emptyNoteLayout.setVisibility(visibility);
    }

    public void goBack() {
        // Finishes the entire hosting activity.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Non-static so it can invoke the enclosing fragment's goBack.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            goBack();
        }
    }
}
