/*
 * Adds a title row and a radio-room card on top of EntHallMyRoomAdapter. onCreateViewHolder picks
 * the layout by view type and inflates it through LayoutInflaterAspect. It passes a closure whose
 * state array holds the adapter, inflater, boxed layout id, parent, boxed attach flag and join
 * point, and the closure calls inflateTitle or inflateRadio to do the real inflate. bindRoomHolder
 * lets the parent bind first and then shows or hides the radio card's tag.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EntMyRadioRoomAdapter extends EntHallMyRoomAdapter {
    /**
     * Descriptors of the two inflate calls, built once in the static initializer and used to make
     * the join point carried with each inflation.
     */
    private static JoinPoint.StaticPart inflateTitlePart = null;
    private static JoinPoint.StaticPart inflateRadioPart = null;
    private Context context2;
    private int paddingPx;

    static {
        ajc$preClinit();
    }

    public EntMyRadioRoomAdapter(Context context, List history) {
        super(context, history);
        context2 = context;
        paddingPx = BaseUtil.dp2px(context2, 15f);
    }

    /**
     * Performs the actual inflation when the aspect proceeds through InflateTitleClosure; the
     * adapter and join point arguments are carried along but not used here.
     */
    static final View inflateTitle(EntMyRadioRoomAdapter adapter, LayoutInflater inflater, int resource,
                                   ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EntMyRadioRoomAdapter.java", EntMyRadioRoomAdapter.class);
        inflateTitlePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 45);
        inflateRadioPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 48);
    }

    /**
     * Performs the actual inflation when the aspect proceeds through InflateRadioClosure; like
     * inflateTitle, it ignores the adapter and join point.
     */
    static final View inflateRadio(EntMyRadioRoomAdapter adapter, LayoutInflater inflater, int resource,
                                   ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // View type 1 is a title row and 2 a radio-room card; any other type returns null.
            if (viewType == 1) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutId = R.layout.live_item_conch_ent_hall_my_radio_room_title;
                // attachToRoot is false because RecyclerView adds item views to itself; the parent
                // is still passed so the layout params are resolved against it.
                JoinPoint joinPoint = Factory.makeJP(inflateTitlePart, this, inflater,
                        new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                // The element order must match the indexes InflateTitleClosure reads: adapter,
                // inflater, layout id, parent, attach flag, join point.
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent,
                        Conversions.booleanObject(false), joinPoint};
                View itemView = (View) aspect.inflate(new InflateTitleClosure(state).linkClosureAndJoinPoint(4112));

                return new TitleViewHolder(itemView);

            } else if (viewType == 2) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                int layoutId = R.layout.live_item_conch_ent_hall_my_radio_room;
                JoinPoint joinPoint = Factory.makeJP(inflateRadioPart, this, inflater,
                        new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent,
                        Conversions.booleanObject(false), joinPoint};
                View itemView = (View) aspect.inflate(new InflateRadioClosure(state).linkClosureAndJoinPoint(4112));
                return new RadioRoomViewHolder(itemView);

            } else {
                return null;
            }
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the aspect, checked or not, leave this method
            // unchanged even though onCreateViewHolder declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    protected void bindRoomHolder(RoomCardViewHolder holder, int position) {
        // The parent binds the shared card fields first; a RadioRoomViewHolder then shows its tag
        // only when the model's mode is 2 and hides it otherwise.
        super.bindRoomHolder(holder, position);
        if(holder instanceof RadioRoomViewHolder){
            RadioRoomViewHolder myViewHolder = (RadioRoomViewHolder) holder;
            // The cast assumes that any row bound to a radio card holds a RoomModel in items.
            MyRoomModel.RoomModel model = (MyRoomModel.RoomModel) items.get(position);
            UIStateUtil.setVisibleOrGone(model.mode == 2, myViewHolder.tagView);
        }
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the compiler does not require T to be declared by
        // callers; the return type only lets them write throw rethrow(...), and nothing is ever
        // returned.
        throw (T) thrown;
    }

    /**
     * Card holder with two extra views looked up by id; either one is null if the inflated layout
     * lacks that id.
     */
    public static class RadioRoomViewHolder extends EntHallMyRoomAdapter.RoomCardViewHolder {
        public ImageView gifView;
        public TextView tagView;

        public RadioRoomViewHolder(View itemView) {
            super(itemView);
            gifView = itemView.findViewById(R.id.live_ent_my_radio_gif);
            tagView = itemView.findViewById(R.id.live_ent_room_tag);
        }
    }
}
