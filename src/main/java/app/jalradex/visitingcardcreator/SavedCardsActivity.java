/*
 * Lists the names of the entries in the designs folder on external storage, and lets the user
 * delete one or start a new card. loadSavedCards runs in every onResume and rebuilds cardNames and
 * the adapter, so the list matches the disk each time the screen comes back. onDelete is called
 * through CardActionListener with a list position; it removes that design's files and then its
 * name. Both the empty-list note and the add button open CreateCustomCardActivity.
 */
package app.jalradex.visitingcardcreator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.AppConfig;
import common.CardActionListener;
import common.CardUtils;
import common.SavedCardsAdapter;

import java.io.File;
import java.util.ArrayList;

public class SavedCardsActivity extends AppCompatActivity implements CardActionListener {
    SavedCardsAdapter adapter;
    ArrayList<String> cardNames;
    Context context;
    RecyclerView cardList;
    LinearLayout noCardsNote;
    ImageView addButton, backButton;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * pos indexes cardNames, which the adapter was built from. File.delete removes only empty
     * directories, so the folder goes only if every child inside it was deleted. The name is
     * removed from the list whatever happened on disk.
     */
    @Override
    public void onDelete(int id, int pos) {
        final File dir = new File(Environment.getExternalStorageDirectory().toString() + AppConfig.designsFolder + cardNames.get(pos));
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
            dir.delete();
        }
        cardNames.remove(pos);
        // Shows the empty note once the last name is removed.
        if (cardNames.size() == 0) {
            noCardsNote.setVisibility(View.VISIBLE);
        } else {
            noCardsNote.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_cards_list);
        context = this;
        cardNames = new ArrayList<>();

        noCardsNote = (LinearLayout) findViewById(R.id.ll_no_quotes_note);
        addButton = (ImageView) findViewById(R.id.iv_add_profile);
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardList = (RecyclerView) findViewById(R.id.rv_saved_cards_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setItemAnimator(new DefaultItemAnimator());
        addButton.setImageResource(R.drawable.ic_add);
        backButton.setVisibility(View.VISIBLE);
        noCardsNote.setOnClickListener(new NoCardsClickListener());
        backButton.setOnClickListener(new BackClickListener());
        addButton.setOnClickListener(new AddCardClickListener());
        CardUtils.setupWindow(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return (super.onOptionsItemSelected(item));

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSavedCards();
    }

    /**
     * Every entry in the folder becomes a name, files and folders alike, in whatever order
     * listFiles returns them. A missing folder makes listFiles return null, which is treated as
     * empty. With no names the adapter is detached and the note shown.
     */
    public void loadSavedCards() {
        cardNames = new ArrayList<>();
        File f = new File(Environment.getExternalStorageDirectory().toString() + AppConfig.designsFolder);
        File[] files = f.listFiles();
        if (files != null) {
            for (File inFile : files) {
                cardNames.add(inFile.getName());
            }
        }

        if (cardNames.size() > 0) {
            adapter = new SavedCardsAdapter(this, cardNames);
            adapter.setListener(this);
            cardList.setAdapter(adapter);
            noCardsNote.setVisibility(View.GONE);
        } else {
            cardList.setAdapter(null);
            noCardsNote.setVisibility(View.VISIBLE);
        }
    }

    class AddCardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CreateCustomCardActivity.class);
            startActivity(intent);
        }
    }

    class NoCardsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, CreateCustomCardActivity.class);
            startActivity(intent);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
