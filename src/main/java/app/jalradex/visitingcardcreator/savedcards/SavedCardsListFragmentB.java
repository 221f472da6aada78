/*
 * Lists the entries of the square image folder on external storage, showing an empty-state note
 * instead when there are none. Each time the fragment resumes, loadSavedCards rereads the folder
 * into fileNames, builds a CardAdapter from it and installs a delete listener. That listener
 * removes the chosen folder with its files, drops the name from fileNames and shows the note when
 * the list becomes empty. Both the back icon and the home menu item finish the hosting activity.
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
import app.card.CardAdapter;
import app.card.DimensionListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved entries from the FontCatalog.squareImageDir folder under external storage, showing a
 * note instead when there are none.
 */
public class SavedCardsListFragmentB extends Fragment {

    Context                         context;
    LinearLayout                    emptyNoteLayout;
    RecyclerView                    recyclerView;
    CardAdapter                adapter;
    /**
     * Folder entry names; positions reported by the adapter index into this list, which each load
     * replaces with a fresh one.
     */
    ArrayList<String>               fileNames;

    ImageView addButton;
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated unattached; the fragment manager adds the returned view to container.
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
        // The add icon only gets its image here, while the back icon is made visible and wired to
        // goBack.
        backButton.setOnClickListener(new BackClickListener());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) item closes the screen; other ids go to the base class.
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
        // Rereading on every resume picks up cards saved or deleted while this screen was hidden.
        loadSavedCards();
    }

    /**
     * The suppression covers passing visibility as a plain int, which lint cannot check against
     * the View constants.
     */
    @SuppressLint("WrongConstant")
    public void loadSavedCards() {
        int visibility;

        fileNames               = new ArrayList<>();

        // The folder constant is appended straight onto the storage root with no separator, so it
        // must supply its own. A null from listFiles (missing or unreadable folder) leaves
        // fileNames empty.
        File[] files            = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.squareImageDir).listFiles();

        if(files != null)
        for(File file : files) {
            fileNames.add(file.getName());
        }

        if(fileNames.size() > 0) {
            // Unlike the other lists, this adapter is given only the names, not the folder
            // constant.
            adapter         = new CardAdapter(getActivity(),fileNames);
            // Deletes the folder of the chosen saved card and its files
            adapter.setListener(new DimensionListener() {
                // Example: with names [x, y] and position 0, folder x is cleared and removed, y
                // remains and the note stays hidden; deleting y afterwards empties the list and
                // shows the note.
                @Override
                public void onDimensionsChanged(int l, int position) {
                    File file       = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.squareImageDir+fileNames.get(position));
                    if(file.isDirectory()) {
                        // A folder must be empty before File.delete can remove it, so its direct
                        // children are deleted first; a plain file entry is only dropped from the
                        // list.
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
            // With nothing to show, the old adapter is detached so no stale rows remain.
            recyclerView.setAdapter(null);
            visibility      = View.VISIBLE;
        }

        emptyNoteLayout.setVisibility(visibility);
    }

    public void goBack() {
        // Ends the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Non-static so that onClick can reach goBack on the enclosing fragment.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            goBack();
        }
    }
}
