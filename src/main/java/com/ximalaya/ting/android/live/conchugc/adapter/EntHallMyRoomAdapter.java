/*
 * A RecyclerView adapter for a mixed list of TitleItem headers and MyRoomModel.RoomModel room
 * cards. getItemViewType picks the view type from each item's class, and onCreateViewHolder
 * inflates the matching layout. Inflation does not call LayoutInflater directly: the arguments and
 * a JoinPoint are packed into a TitleInflateClosure or RoomInflateClosure,
 * LayoutInflaterAspect.aroundInflate receives it, and the closure's run calls back into
 * inflateTitleView or inflateRoomView. The static initializer must fill both static parts before
 * any view is created. The item list is held by reference, so the caller's edits show up once the
 * adapter is notified.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 娱乐厅我的房间列表的adapter
 */
public class EntHallMyRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any other
     * code makes onCreateViewHolder return null.
     */
    public final static int viewTypeTitle = 1;
    public final static int viewTypeRoom = 2;

    /**
     * JoinPoint descriptions of the two inflate calls, filled once by ajc$preClinit and read by
     * Factory.makeJP in onCreateViewHolder.
     */
    private static JoinPoint.StaticPart titleInflateStaticPart = null;
    private static JoinPoint.StaticPart roomInflateStaticPart = null;

    /**
     * Replaced in the constructor by the caller's list, so this default empty list only matters if
     * the constructor is bypassed.
     */
    protected List<Object> items = new ArrayList<>();
    private Context context;

    static {
        // Runs once at class load, so both static parts are set before the first
        // onCreateViewHolder needs them.
        ajc$preClinit();
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list change
     * what the adapter shows.
     */
    public EntHallMyRoomAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The plain inflate call that the title closure reaches when the aspect proceeds; the adapter
     * and join point arguments are only carried along.
     */
    static final View inflateTitleView(EntHallMyRoomAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Builds two identical LayoutInflater.inflate(int, ViewGroup, boolean) call signatures, one
     * for titles and one for rooms, that differ only in their last argument.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("EntHallMyRoomAdapter.java", EntHallMyRoomAdapter.class);
        titleInflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 46);
        roomInflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 49);
    }

    /**
     * Room counterpart of inflateTitleView, reached through RoomInflateClosure.run.
     */
    static final View inflateRoomView(EntHallMyRoomAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Returns the same list the adapter reads from, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no positions.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Dispatch is by the item's runtime class; an item of any other class falls through to
        // RecyclerView's default type 0, which has no holder here.
        if(items.get(position) instanceof TitleItem) return viewTypeTitle;
        else if(items.get(position) instanceof MyRoomModel.RoomModel) return viewTypeRoom;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding if no holder is given.
        if(holder == null) return;

        // The holder class, set by onCreateViewHolder from the view type, decides which bind
        // method casts the item.
        if(holder instanceof TitleViewHolder) bindTitleHolder((TitleViewHolder) holder, position);
        else if(holder instanceof RoomCardViewHolder) bindRoomHolder((RoomCardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any Throwable from the aspect path is rethrown unchanged through rethrow$, so checked
        // exceptions escape without being declared.
        try {
            // Title path: the JoinPoint records inflate(layoutId, parent, false); attachToRoot is
            // false because RecyclerView attaches item views itself.
            if(viewType == viewTypeTitle) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutId = getTitleLayoutId();
                JoinPoint joinPoint = Factory.makeJP(titleInflateStaticPart, this, inflater,
                        new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                // The order of this state array (adapter, inflater, layout id, parent, attach
                // flag, join point) must match the indices TitleInflateClosure.run reads.
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
                View convertView = (View) aspect.aroundInflate(new TitleInflateClosure(state).linkClosureAndJoinPoint(4112));
                return new TitleViewHolder(convertView);
            }
            else if(viewType == viewTypeRoom) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutId = getRoomLayoutId();
                JoinPoint joinPoint = Factory.makeJP(roomInflateStaticPart, this, inflater,
                        new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
                View convertView = (View) aspect.aroundInflate(new RoomInflateClosure(state).linkClosureAndJoinPoint(4112));
                return new RoomCardViewHolder(convertView);
            }
            // Reached only for a view type other than the two codes above.
            return null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Subclasses can swap this layout, but it must still contain live_iv_cover and live_tv_title
     * for RoomCardViewHolder.
     */
    protected int getRoomLayoutId() {
        return R.layout.live_item_conch_ent_hall_my_room;
    }

    /**
     * An overriding layout must keep live_tv_my_room_title for TitleViewHolder.
     */
    protected int getTitleLayoutId() {
        return R.layout.live_item_conch_ent_hall_my_room_title;
    }

    private void bindTitleHolder(TitleViewHolder holder, int position) {
        // The cast holds because this holder was only created for positions whose item is a
        // TitleItem.
        TitleItem titleItem = (TitleItem) items.get(position);
        holder.titleView.setText(titleItem.title);
    }

    protected void bindRoomHolder(RoomCardViewHolder holder, int position) {
        // Protected so subclasses can bind extra fields; the base version sets only the title and
        // the cover image.
        MyRoomModel.RoomModel model = (MyRoomModel.RoomModel) items.get(position);
        holder.titleView.setText(model.title);
        ImageManager.from(context).displayImage(holder.coverView, model.largeCoverUrl, -1);
    }

    /**
     * 原样抛出任意异常，不需要声明
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Type erasure removes the cast to T at runtime, so the original throwable passes through
        // untouched; the RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Header row model; the adapter only reads title when binding.
     */
    public static class TitleItem {
        public String title;// 标题

        public TitleItem(String title) {
            this.title = title;
        }
    }

    /**
     * Looks up the cover and title views once per inflated row, so binding only sets their
     * content.
     */
    public static class RoomCardViewHolder extends RecyclerView.ViewHolder {

        RoundImageView coverView;
        TextView titleView;

        public RoomCardViewHolder(View itemView) {
            super(itemView);
            coverView = (RoundImageView) itemView.findViewById(R.id.live_iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.live_tv_title);
        }
    }

    /**
     * Holds the header text view that bindTitleHolder fills.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.live_tv_my_room_title);
        }
    }
}
