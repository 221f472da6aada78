/*
 * Keeps a RecyclerView in step with one external-storage directory. onCreateView binds views,
 * onResume triggers loadCards to reread the directory and attach a CardAdapter, and the adapter's
 * listener deletes an entry from disk and from fileNames. The empty note is shown whenever no
 * names are loaded or the last one is deleted, and the back button and the menu item both finish
 * the hosting activity.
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
 * Lists the saved card entries found in FontCatalog.imageDownloadDir on external storage and lets
 * the user delete them.
 */
public class VerticalCardsFragment extends Fragment {
    /**
     * Shows one row per name in fileNames once loadCards attaches an adapter.
     */
    RecyclerView cardList;
    CardAdapter adapter;
    /**
     * Names of the directory's entries in listFiles order; replaced on every load and shrunk by
     * the delete callback.
     */
    ArrayList<String> fileNames;
    ArrayList<String> folderNames;
    Context context;
    ImageView addButton, backButton;
    LinearLayout emptyNote;

    /**
     * Views are bound here, but the list has no adapter until onResume runs loadCards.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activity_saved_cards_list, viewGroup, false);
        this.context = requireActivity();
        this.fileNames = new ArrayList<>();
        this.folderNames = new ArrayList<>();
        this.emptyNote = (LinearLayout) inflate.findViewById(R.id.ll_no_quotes_note);
        this.addButton = (ImageView) inflate.findViewById(R.id.iv_add_profile);
        this.backButton = (ImageView) inflate.findViewById(R.id.iv_back);
        this.cardList = (RecyclerView) inflate.findViewById(R.id.rv_saved_cards_list);
        this.cardList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        this.cardList.setItemAnimator(new DefaultItemAnimator());
        this.addButton.setImageResource(R.drawable.ic_add);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(new BackClickListener());
        return inflate;
    }

    // Menu item selection; the home item closes the screen.
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        closeScreen();
        return true;
    }

    // Lifecycle callback: reloads the saved cards.
    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    /**
     * Both lists are cleared before reading, so each resume reflects only the current directory
     * contents.
     */
    public void loadCards() {
        this.fileNames = new ArrayList<>();
        this.folderNames = new ArrayList<>();

        File imageDirFile = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.imageDownloadDir);
        // Null here means the directory could not be listed, which is handled the same as an empty
        // directory.
        File[] cardImages = imageDirFile.listFiles();
        if (cardImages != null) {
            for (File name : cardImages) {
                this.fileNames.add(name.getName());
            }
        }

        if (this.fileNames.size() > 0) {
            this.emptyNote.setVisibility(View.GONE);
            this.adapter = new CardAdapter(requireActivity(), this.fileNames, FontCatalog.imageDownloadDir);
            this.adapter.setListener(new DimensionListener() {
                public void onDimensionsChanged(int i, int position) {
                    // position indexes the current fileNames, e.g. 0 for the top row; the
                    // outer-class field is read at call time, so it is the list built by the
                    // latest load.
                    File del = new File(Environment.getExternalStorageDirectory().toString() + FontCatalog.imageDownloadDir + VerticalCardsFragment.this.fileNames.get(position));
                    // Only a directory entry has its contents deleted, children first, since a
                    // directory must be empty before File.delete can remove it.
                    if (del.isDirectory()) {
                        for (String s : del.list()) {
                            new File(del, s).delete();
                        }
                        del.delete();
                    }
                    // Later names move up one index, matching the rows that remain.
                    VerticalCardsFragment.this.fileNames.remove(position);

                    if (VerticalCardsFragment.this.fileNames.size() == 0) {
                        VerticalCardsFragment.this.emptyNote.setVisibility(View.VISIBLE);
                    } else {
                        VerticalCardsFragment.this.emptyNote.setVisibility(View.GONE);
                    }
                }
            });
            this.cardList.setAdapter(this.adapter);
            return;
        }

        // Without entries, any adapter from an earlier load is detached so old rows disappear.
        this.cardList.setAdapter(null);
        this.emptyNote.setVisibility(View.VISIBLE);
    }

    public void closeScreen() {
        requireActivity().finish();
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Back button handler; it finishes the activity through closeScreen.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            closeScreen();
        }
    }

}
