package app.card;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for the layer list (CardItemEvents): rows move up and down, no swipe. Each
 * step moves the item in the adapter's list; when the row is dropped the whole move is reported
 * once through CardItemEvents.finishMove.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final CardItemEvents adapter;
    private int dragFrom = -1;
    private int dragTo = -1;

    public ItemMoveCallback(CardItemEvents adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (dragFrom == -1) {
            dragFrom = from;
        }
        dragTo = to;
        adapter.moveItem(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            adapter.finishMove(dragFrom, dragTo);
        }
        dragFrom = -1;
        dragTo = -1;
    }
}
