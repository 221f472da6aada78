/*
 * Binds a list of card elements to rows built in code, with no layout file: a handle, a thumbnail,
 * a label and a show/hide switch. The adapter stores the list it is given by reference and does
 * not copy it, so moveItem's swaps and the visibility toggle change the editor's own elements
 * directly. The selected index lives here and is pushed to the listener on taps. ItemMoveCallback
 * calls moveItem for each drag step and finishMove once per drop, so the listener hears one
 * reorder per drag. attachHelper has to run before the handles can start a drag.
 */
package app.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.jalradex.visitingcardcreator.classes.CardElement;

/**
 * Layer list of the free-form editors: one row per card item, in list (drawing) order. A row
 * shows the item's text or a thumbnail of its bitmap, a drag handle and a hide/show switch.
 * Tapping a row or its switch reports the row through onItemSelected; dragging a row (through
 * ItemMoveCallback) moves the item inside the editor's own list and, when the drag ends, reports
 * the move through onItemsReordered(0, from, to).
 */
public class CardItemEvents extends RecyclerView.Adapter<CardItemEvents.RowHolder> {

    /**
     * Implemented by the editor that owns the list.
     */
    public interface CardItemListener {
        /**
         * Receives the row's current adapter position; it is called for row taps and after a
         * visibility toggle.
         */
        void onItemSelected(int position);

        /**
         * This adapter passes only 0 as action; from and to are the positions at the start and the
         * end of the whole drag.
         */
        void onItemsReordered(int action, int from, int to);
    }

    private final Activity activity;
    private ArrayList<CardElement> items;
    /**
     * The highlighted row; a value that matches no position highlights nothing.
     */
    private int selectedIndex;
    private final CardItemListener listener;
    /**
     * Null until attachHelper runs, and while it is null, touching a handle does nothing.
     */
    private ItemTouchHelper touchHelper;

    public CardItemEvents(Activity activity, ArrayList<CardElement> items, int selectedIndex, CardItemListener listener) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    public void attachHelper(ItemTouchHelper helper) {
        this.touchHelper = helper;
    }

    /**
     * Replaces the reference and rebinds every row.
     */
    public void updateItems(ArrayList<CardElement> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /** One drag step from ItemMoveCallback: the item moves in the shared list at once. */
    public void moveItem(int from, int to) {
        // Adjacent swaps shift the items in between by one place. For example, from 1 to 3 on
        // [A,B,C,D]: swap(1,2) gives A,C,B,D, then swap(2,3) gives A,C,D,B.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Notifies only the move, not a full rebind, so the dragged row's holder stays attached
        // while the drag goes on.
        notifyItemMoved(from, to);
    }

    /** End of a drag that moved an item from one position to another. */
    public void finishMove(int from, int to) {
        // The selection follows the dropped item to its new place, and the full rebind then moves
        // the highlight.
        selectedIndex = to;
        listener.onItemsReordered(0, from, to);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(12, 12, 12, 12);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, int position) {
        CardElement item = items.get(position);
        // Only the row at selectedIndex gets the pink background; every other row is set
        // transparent, which clears the colour a recycled row may still carry.
        holder.itemView.setBackgroundColor(position == selectedIndex ? Color.parseColor("#ffd6ea") : Color.TRANSPARENT);
        // Type 0 shows text only; any other type shows the bitmap. The label is cleared because a
        // recycled row may still hold text from an earlier item.
        if (item.getType() == 0) {
            holder.thumb.setVisibility(View.GONE);
            holder.label.setText(item.getText());
        } else {
            holder.thumb.setVisibility(View.VISIBLE);
            holder.thumb.setImageBitmap(item.getBitmap());
            holder.label.setText("");
        }
        // The switch text names the action a tap will take, not the current state.
        holder.visibility.setText(item.isVisible() ? "Hide" : "Show");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, so after
                // drags the tap still hits the right item. NO_POSITION, which occurs while a row
                // is being removed or the data is being rebound, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedIndex = pos;
                notifyDataSetChanged();
                listener.onItemSelected(pos);
            }
        });
        holder.visibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Flips the flag on the shared element itself, so the editor sees the change with
                // no copy passed back.
                items.get(pos).setVisible(!items.get(pos).isVisible());
                notifyItemChanged(pos);
                listener.onItemSelected(pos);
            }
        });
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on touch-down of the handle, with no long press. Returning false
                // lets the event go on to other handlers.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchHelper != null) {
                    touchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView handle;
        public final ImageView thumb;
        public final TextView label;
        public final TextView visibility;

        public RowHolder(LinearLayout row) {
            super(row);
            handle = new TextView(row.getContext());
            handle.setText("\u2261");
            handle.setPadding(0, 0, 16, 0);
            thumb = new ImageView(row.getContext());
            // The 96 by 96 size is in raw pixels, not scaled by density.
            thumb.setLayoutParams(new LinearLayout.LayoutParams(96, 96));
            label = new TextView(row.getContext());
            label.setSingleLine(true);
            // Zero width with weight 1 lets the label take all the space the other three views
            // leave.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            visibility = new TextView(row.getContext());
            visibility.setPadding(16, 0, 0, 0);
            row.addView(handle);
            row.addView(thumb);
            row.addView(label);
            row.addView(visibility);
        }
    }
}
