/*
 * Fills a RecyclerView with saved cards, where each entry in the name list is a folder under the
 * external storage root plus dir that holds card_front.png and card_back.png. Binding decodes both
 * images into the row and tags the share and delete buttons with the row position. Share reads
 * that position back, puts file URIs for the two images into a SEND_MULTIPLE intent and starts it.
 * Delete asks for confirmation, reports the position to the DimensionListener and redraws every
 * row, so setListener must be called before any delete is confirmed.
 */
package app.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.Activities.SquareCardView;
import app.jalradex.visitingcardcreator.R;

import java.io.File;
import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    /**
     * Source of resources, the dialog context and the share launch.
     */
    Activity activity;

    /**
     * The caller's own list reference, not a copy, so whatever the caller removes through the
     * listener shows up after notifyDataSetChanged.
     */
    private ArrayList<String> cardNames;
    /**
     * Reused for every share: cleared and refilled with exactly the front and back URIs of the
     * pressed card.
     */
    private ArrayList<Uri> shareUris;

    /**
     * Null until setListener runs, and a confirmed delete before that throws NullPointerException.
     */
    DimensionListener listener;
    /**
     * Appended to the storage root string with no separator added, so root /sdcard plus /Cards
     * gives /sdcard/Cards.
     */
    private String dir = FontCatalog.squareImageDir;


    public CardAdapter(Activity mMainActivity, ArrayList<String> arr) {
        this.shareUris = null;
        this.cardNames = arr;
        activity = mMainActivity;
        this.shareUris = new ArrayList<>();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card_list_square, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, final int position) {
        holder.editButton.setImageResource(R.drawable.sharec);
        File filesDirectory = new File(Environment.getExternalStorageDirectory().toString() + dir);
        // Example: name "card1" resolves to <root><dir>/card1/card_front.png.
        File file = new File(filesDirectory, this.cardNames.get(position) + "/card_front.png");
        File file2 = new File(filesDirectory, this.cardNames.get(position) + "/card_back.png");
        // decodeFile returns null for a missing or undecodable file, so that side is bound with
        // null rather than throwing.
        Bitmap bmp1 = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap bmp2 = BitmapFactory.decodeFile(file2.getAbsolutePath());
        holder.frontView.setImageBitmap(bmp1);
        holder.backView.setImageBitmap(bmp2);
        // The position is stored as the tag and parsed back from its text on click, for example 3
        // becomes "3" and then 3 again.
        holder.editButton.setTag(position);
        holder.editButton.setOnClickListener(new ShareClickListener());
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new DeleteClickListener());
    }

    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Rebuilds the same two paths as binding from the tagged position.
            int integer = Integer.parseInt(view.getTag().toString());
            File filesDirectory3 = new File(Environment.getExternalStorageDirectory().toString() + dir);
            File file3 = new File(filesDirectory3, CardAdapter.this.cardNames.get(integer) + "/card_front.png");
            File file4 = new File(filesDirectory3, CardAdapter.this.cardNames.get(integer) + "/card_back.png");
            CardAdapter.this.shareUris.clear();
            CardAdapter.this.shareUris.add(Uri.fromFile(file3));
            CardAdapter.this.shareUris.add(Uri.fromFile(file4));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.SUBJECT", CardAdapter.this.activity.getResources().getString(com.karumi.dexter.R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", FontCatalog.shareMessage);
            intent.setType("image/png");
            if (Build.VERSION.SDK_INT >= 24) {
                // FLAG_GRANT_READ_URI_PERMISSION
                intent.setFlags(1);
            }
            // Both file URIs go in one list extra, which is what SEND_MULTIPLE expects.
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", CardAdapter.this.shareUris);
            // The file URIs may leave the app, as the save screens allow.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            // Launches without a chooser, and if no app accepts the intent startActivity throws
            // ActivityNotFoundException.
            CardAdapter.this.activity.startActivity(intent);
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        DeleteClickListener() {
        }

        @Override
        public void onClick(final View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CardAdapter.this.activity);
            // setCancelable(false) means only the two buttons can close the dialog.
            builder.setMessage("Are you sure, you want to delete this card design?").setCancelable(false).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Reads the position from the pressed button's tag at confirmation time, not
                    // when the dialog opened.
                    CardAdapter.this.listener.onDimensionsChanged(0, Integer.parseInt(view.getTag().toString()));
                    // Redraws all rows, which also re-tags every button with its new position
                    // after the list shrinks.
                    CardAdapter.this.notifyDataSetChanged();
                }
            }).setNegativeButton("CANCEL", new CancelClickListener());
            builder.create().show();
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            CancelClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog without notifying the listener.
                dialogInterface.cancel();
            }
        }
    }

    public void setListener(DimensionListener dimensionListener) {
        this.listener = dimensionListener;
    }

    @Override
    public int getItemCount() {
        return this.cardNames.size();
    }

    /**
     * Looks up the four views once at inflation so binding only sets images and tags.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        SquareCardView backView;
        ImageView deleteButton;
        ImageView editButton;
        SquareCardView frontView;

        public CardViewHolder(View view) {
            super(view);
            this.frontView = (SquareCardView) view.findViewById(R.id.iv_side1);
            this.backView = (SquareCardView) view.findViewById(R.id.iv_side2);
            this.deleteButton = (ImageView) view.findViewById(R.id.ll_delete);
            this.editButton = (ImageView) view.findViewById(R.id.ll_edit);
        }
    }

    /** Lists the folders of another saved-card directory (a FontCatalog dir). */
    public CardAdapter(Activity activity, ArrayList<String> names, String dir) {
        // The two-argument constructor runs first, so the field initializer's default dir is
        // applied and then replaced here.
        this(activity, names);
        this.dir = dir;
    }
}
