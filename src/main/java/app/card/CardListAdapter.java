/*
 * Shows saved card designs in a RecyclerView, one row per folder name, each row holding the front
 * and back images of that design. Images are loaded from the external storage path plus dir plus
 * the folder's side1 and side2 files. dir defaults to the horizontal design directory and can be
 * set by the three-argument constructor. The edit button starts the editor activity that editorFor
 * picks for dir, passing the folder name as the "folder" extra. The delete button asks for
 * confirmation and then reports the row position to the DimensionListener, so setListener must be
 * called before a delete is confirmed.
 */
package app.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity;
import app.jalradex.visitingcardcreator.Activities.HorizontalCardView;
import app.jalradex.visitingcardcreator.R;

import java.io.File;
import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    Activity activity;
    DimensionListener listener;
    private ArrayList<String> folderNames;
    /**
     * Relative path appended to the external storage directory string; it also picks the editor in
     * editorFor.
     */
    private String dir = FontCatalog.horDesignDir;

    public CardListAdapter(Activity activity, ArrayList<String> arrayList) {
        this.folderNames = arrayList;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int i) {
        // Example: folder "a" gives the storage path plus dir plus /a/side1 for the front and
        // /a/side2 for the back.
        File file = new File(Environment.getExternalStorageDirectory().toString() + dir);
        File file2 = new File(file, this.folderNames.get(i) + "/side1");
        File file3 = new File(file, this.folderNames.get(i) + "/side2");
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that null
        // is what the view receives; decoding runs during each bind.
        cardViewHolder.frontView.setImageBitmap(BitmapFactory.decodeFile(file2.getAbsolutePath()));
        cardViewHolder.backView.setImageBitmap(BitmapFactory.decodeFile(file3.getAbsolutePath()));
        // The position is kept as the tag so the click listeners can read it back; the
        // notifyDataSetChanged after a delete rebinds the rows, so the tags follow the new
        // positions.
        cardViewHolder.editButton.setTag(Integer.valueOf(i));
        cardViewHolder.editButton.setOnClickListener(new EditClickListener());
        cardViewHolder.deleteButton.setTag(Integer.valueOf(i));
        cardViewHolder.deleteButton.setOnClickListener(new DeleteClickListener());
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every dir uses the same horizontal round row layout.
        return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_saved_card_list_horizontal_round, viewGroup, false));
    }

    public void setListener(DimensionListener dimensionListener) {
        this.listener = dimensionListener;
    }

    @Override
    public int getItemCount() {
        return this.folderNames.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        HorizontalCardView backView;
        ImageView deleteButton;
        ImageView editButton;
        HorizontalCardView frontView;

        public CardViewHolder(View view) {
            super(view);
            // The casts require the layout's side views to be HorizontalCardView instances and its
            // buttons to be ImageView instances.
            this.frontView = (HorizontalCardView) view.findViewById(R.id.iv_side1);
            this.backView = (HorizontalCardView) view.findViewById(R.id.iv_side2);
            this.deleteButton = (ImageView) view.findViewById(R.id.ll_delete);
            this.editButton = (ImageView) view.findViewById(R.id.ll_edit);
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        DeleteClickListener() {
        }

        @Override
        public void onClick(View view) {
            androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(CardListAdapter.this.activity);
            // Not cancelable, so a back press or an outside tap won't close it; only DELETE and
            // CANCEL do.
            aVar.setMessage("Are you sure, you want to delete this card design?").setCancelable(false).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Sends 0 together with the position parsed from the clicked button's tag; the
                    // adapter itself does not change folderNames.
                    CardListAdapter.this.listener.onDimensionsChanged(0, Integer.parseInt(view.getTag().toString()));
                    // Redraws every row so the images and position tags are bound again.
                    CardListAdapter.this.notifyDataSetChanged();
                }
            }).setNegativeButton("CANCEL", new CancelClickListener());
            aVar.create().show();
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only dismisses; nothing is reported to the listener.
                dialogInterface.cancel();
            }
        }
    }

    class EditClickListener implements View.OnClickListener {
        EditClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Reads back the position set in onBindViewHolder.
            int parseInt = Integer.parseInt(view.getTag().toString());
            Intent intent = new Intent(CardListAdapter.this.activity, editorFor(dir));
            // Only the folder name goes in the extra, not the full path.
            intent.putExtra("folder", (String) CardListAdapter.this.folderNames.get(parseInt));
            CardListAdapter.this.activity.startActivity(intent);
        }
    }

    /** Lists the designs of another design directory (a FontCatalog dir); edit opens its editor. */
    public CardListAdapter(Activity activity, ArrayList<String> names, String dir) {
        // Delegates first, then replaces the default horizontal directory; dir must equal one of
        // the FontCatalog directory strings for editorFor to pick a matching editor.
        this(activity, names);
        this.dir = dir;
    }

    /**
     * Compares by string content: designDownloadDir, verticalDesignDir and squareDesignDir map to
     * their own editors, and any other value falls through to the horizontal round editor. A null
     * dir throws NullPointerException.
     */
    static Class<?> editorFor(String dir) {
        if (dir.equals(FontCatalog.designDownloadDir)) {
            return CreateCustomCardActivity.class;
        } else if (dir.equals(FontCatalog.verticalDesignDir)) {
            return CreateCustomVerticalCardActivity.class;
        } else if (dir.equals(FontCatalog.squareDesignDir)) {
            return CreateCustomSquareCardActivity.class;
        }
        return CreateCustomHorizontalRoundCardActivity.class;
    }
}
