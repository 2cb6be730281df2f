/*
 * RecyclerView adapter that lays out a square grid of fixed-size cells, with the grid size derived
 * from the screen width. The item count is gridSize squared and does not depend on the user list.
 * Each bound holder is cached by position. updateUsers and attaching start a BallRefreshRunnable
 * on the shared handler, and detaching stops it. Item views are inflated by handing a
 * CreateViewHolderClosure to the layout inflater aspect, which ends in inflateItem.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.sea.R;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BallUserAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    private static JoinPoint.StaticPart staticPart = null;

    protected Context context;

    /**
     * Side length of one grid cell in pixels, converted from 30dp.
     */
    protected int cellSizePx;

    protected Random random = new Random();

    /**
     * Number of cells per row and per column; the grid is always square.
     */
    protected int gridSize;

    /**
     * Holds every (row, column) pair of the grid. Because GridPosition compares by value, adding
     * the same pair twice keeps one entry.
     */
    protected HashSet<GridPosition> cells = new HashSet<>();

    protected List<BallUserInfo> users;

    /**
     * Maps an adapter position to the last holder bound there. A holder recycled to a new position
     * also stays under its old key until that key is bound again.
     */
    protected ArrayMap<Integer, BallUserViewHolder> holders = new ArrayMap<>();

    /**
     * Shared with BallRefreshRunnable, which re-posts itself here. With no Looper argument it uses
     * the Looper of the thread that constructs the adapter.
     */
    protected Handler handler = new Handler();

    static {
        initPointcut();
    }

    public BallUserAdapter(Context context) {

        this.context = context;

        cellSizePx = BaseUtil.dp2px(this.context, 30);
        // Example: a 1080px screen at density 3 gives a 90px cell; 1080 * 0.7419355 is about
        // 801.29, truncated to 801, and 801 / 90 gives 8, so an 8x8 grid of 64 items. A cell wider
        // than that share of the screen gives 0.
        gridSize = (int) (BaseUtil.getScreenWidth(this.context) * 0.7419355f) / cellSizePx;

        // The set is new at this point, so clearing it changes nothing on first construction.
        cells.clear();
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                cells.add(new GridPosition(i, j));
            }
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("BallUserAdapter.java", BallUserAdapter.class);
        // Static part describing the LayoutInflater.inflate(int, ViewGroup, boolean) call that
        // onCreateViewHolder routes through the inflater aspect.
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 108);
    }

    public void updateUsers(List<BallUserInfo> users) {
        // Stored by reference; getItemCount ignores it, so replacing the list does not change the
        // number of cells.
        this.users = users;

        // Every call posts a new refresh runnable. Earlier ones posted by previous calls are
        // removed first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new BallRefreshRunnable(this), 1000);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The tick restarts on attach only after updateUsers has supplied a list. Clearing first
        // keeps at most one runnable queued from this call.
        if (users != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new BallRefreshRunnable(this), 1000);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes every pending callback and message on this handler, which stops the refresh
        // cycle.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemCount() {
        // Always the full grid, e.g. 64 for an 8x8 grid, and 0 when gridSize is 0.
        return gridSize * gridSize;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {

        BallUserViewHolder userViewHolder = (BallUserViewHolder) holder;
        // The cast holds because onCreateViewHolder only returns BallUserViewHolder. The position
        // is autoboxed as the map key.
        holders.put(position, userViewHolder);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.sea_item_space_ball_item;
            // Captures the inflater as target and the layout id, parent and attachToRoot=false as
            // arguments, so the aspect can see the call it wraps.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            // the inflate call runs through the layout inflater aspect
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            // Element order is a contract with CreateViewHolderClosure.run, which reads indices 0
            // to 5 by position; reordering here breaks the casts there.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            // The view returned is whatever the aspect's aroundInflate returns; the closure
            // performs the real inflate when the aspect proceeds.
            View view = (View) inflaterAspect.aroundInflate(new CreateViewHolderClosure(state).linkClosureAndJoinPoint(4112));
            return new BallUserViewHolder(view);
        } catch (Throwable throwable) {
            // Any throwable from the aspect propagates unchanged, including checked ones, instead
            // of being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Does the real inflation; called with attachToRoot false, so the RecyclerView, not the
     * inflater, attaches the item view.
     */
    static final View inflateItem(BallUserAdapter adapter, LayoutInflater inflater, int id, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(id, root, attachToRoot);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as-is. The
     * RuntimeException return type only lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the avatar image and its background image once per holder, instead of on every
     * bind.
     */
    public static class BallUserViewHolder extends SimpleViewHolder {

        public ImageView avatar;
        public ImageView avatarBg;

        public BallUserViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.sea_item_avatar);
            avatarBg = (ImageView) itemView.findViewById(R.id.sea_item_avatar_bg);
        }
    }

    /**
     * Value-type cell coordinate whose equals and hashCode let the cells set treat equal
     * coordinates as one.
     */
    protected static class GridPosition {
        public int row;
        public int column;

        public GridPosition() {
        }

        public GridPosition(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof GridPosition)) return false;

            GridPosition that = (GridPosition) o;

            if (row != that.row) return false;
            return column == that.column;
        }

        @Override
        public int hashCode() {
            int result = row;
            // Example: (2, 3) hashes to 31 * 2 + 3 = 65.
            result = 31 * result + column;
            return result;
        }
    }
}
