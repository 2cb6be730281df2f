/*
 * Shares two pieces of state between the drag callbacks. dragDirection is set by dispatchSwiping
 * and read by dragBlocked, and swipedHolder is set by onSwiped. While a finger drags the front
 * card, onChildDraw passes each frame to dispatchSwiping, which records the direction and reports
 * a clamped progress ratio. When a swipe completes, onSwiped removes the item, refreshes the
 * adapter and reports it. clearView runs after that on the same holder, and swipedHolder lets it
 * tell a card that left from one that sprang back.
 */
package com.ximalaya.ting.android.sea.view.slidelayout;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipes the front card (position 0) of a card stack out of the list it shows. A direction set
 * with setTemporarySwipeDir can still be dragged, but the card springs back instead of leaving.
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView recyclerView;
    private final List<T> dataList;
    private final CardSetting setting;
    /**
     * A mask of ItemTouchHelper direction flags. The default of 0 blocks no direction.
     */
    private int temporarySwipeDir;
    /**
     * The last non-zero direction seen during the current drag. It is reset to 0 when a card
     * leaves and in clearView.
     */
    private int dragDirection;
    private RecyclerView.ViewHolder swipedHolder;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> dataList, CardSetting setting) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
        this.setting = setting;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setTemporarySwipeDir(int temporarySwipeDir) {
        this.temporarySwipeDir = temporarySwipeDir;
    }

    private OnSwipeCardListener<T> listener() {
        return setting.getListener();
    }

    /**
     * Example: with temporarySwipeDir LEFT, a drag to the left is blocked and a drag to the right
     * is not. Before any movement, dragDirection is 0, so nothing is blocked.
     */
    private boolean dragBlocked() {
        return dragDirection != 0 && (dragDirection & temporarySwipeDir) != 0;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Cards behind the front one get no flags, so they can't be dragged at all.
        if (viewHolder.getAdapterPosition() != 0) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(0, setting.getSwipeDirection());
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The drag flags are always 0, so no item is ever moved.
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag distance reaches Float.MAX_VALUE, so a blocked card always springs back.
        return dragBlocked() ? Float.MAX_VALUE : setting.getSwipeThreshold();
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Does for a fling what the threshold does for a drag: a blocked card can't be flung out.
        return dragBlocked() ? Float.MAX_VALUE : defaultValue;
    }

    /**
     * The direction of a drag by dx, dy: the larger of the two decides; 0 for no drag.
     */
    static int directionOf(float dx, float dy) {
        // Example: (-30, 10) gives LEFT and (5, -20) gives UP. A tie, such as (10, -10), counts as
        // horizontal.
        if (dx == 0 && dy == 0) {
            return 0;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        }
        return dy < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN;
    }

    /**
     * Tells the listener how far a card moved by ReItemTouchHelper.swipeManually has gone.
     */
    public void dispatchManualSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy) {
        dispatchSwiping(viewHolder, dx, dy);
    }

    /**
     * Tells the listener how far the card at holder has been dragged.
     */
    private void dispatchSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy) {
        int direction = directionOf(dx, dy);
        if (direction != 0) {
            // A frame with no movement keeps the earlier direction, so clearView can still report
            // which way the card was dragged.
            dragDirection = direction;
        }
        OnSwipeCardListener<T> listener = listener();
        if (listener == null) {
            return;
        }
        float ratio;
        if (direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {
            // Example: a width of 1000 and a threshold of 0.3 give 300 px. A dx of 150 gives 0.5,
            // and a dx of -450 gives -1.5, which is clamped to -1.
            ratio = dx / (recyclerView.getWidth() * setting.getSwipeThreshold());
        } else {
            ratio = dy / (recyclerView.getHeight() * setting.getSwipeThreshold());
        }
        ratio = Math.max(-1f, Math.min(1f, ratio));
        listener.onSwiping(viewHolder, dx, dy, ratio, direction);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only frames with the finger down are reported; the settle animation after release is
        // not.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && isCurrentlyActive) {
            dispatchSwiping(viewHolder, dX, dY);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // Skips a holder whose adapter position is no longer valid, such as -1 after the data
        // changed.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        swipedHolder = viewHolder;
        // Cleared so that clearView reports no cancel for this card.
        dragDirection = 0;
        T item = dataList.remove(position);
        if (recyclerView.getAdapter() != null) {
            // Every remaining card moves up one position, so the whole set is refreshed.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        OnSwipeCardListener<T> listener = listener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, item, direction);
            // Comes after onSwipedOut, so the last card is reported before the stack is known to
            // be empty.
            if (dataList.isEmpty()) {
                listener.onSwipeOutAfter();
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        OnSwipeCardListener<T> listener = listener();
        // This holder was swiped out in onSwiped, so only the clear is reported and the cancel
        // path is skipped.
        if (viewHolder == swipedHolder) {
            swipedHolder = null;
            if (listener != null) {
                listener.onSwipedClear();
            }
            return;
        }
        // Read before the reset, because the cancel below needs the direction of the drag that
        // just ended.
        int direction = dragDirection;
        dragDirection = 0;
        if (listener == null) {
            return;
        }
        listener.onSwipedReset(viewHolder);
        int position = viewHolder.getAdapterPosition();
        // A card touched but never moved has no direction, so it only gets onSwipedReset.
        if (direction != 0 && position >= 0 && position < dataList.size()) {
            listener.onSwipeCancel(viewHolder, dataList.get(position), direction);
        }
    }
}
