/*
 * Shows decorations whose remaining duration counts down. Each row has a cover, a name and a
 * "wear" badge for the selected item. Binding stores the productId on the holder and calls
 * updateItemState, which draws either a countdown or an expired overlay with an activate label.
 * countDownDurations lowers the duration on both the beans and each tracked holder and redraws
 * those holders, so visible rows change on each tick without a rebind. Inflation goes through
 * LayoutInflaterAspect in the same way as in MedalDecorateAdapter.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.util.time.TimeFormatter;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 仅需要展示的装扮uri列表适配器
 */
public class ScanDecorateAdapter extends BaseDecorateAdapter<ScanDecorateAdapter.ScanDecorateViewHolder> {
    /**
     * Describes the inflate call site. The static initializer builds it once, before
     * onCreateViewHolder creates join points from it.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;

    static {
        initStaticParts();
    }

    public ScanDecorateAdapter(Activity activity, List<AllDecorateModel.DressBasesBean> data) {
        super(activity, data);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ScanDecorateAdapter.java", ScanDecorateAdapter.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 43);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public ScanDecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_mount_or_scan;
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            // The inflate call is routed through the layout inflater aspect
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The state slots are in this order: adapter, inflater, layout id, parent, attach flag
            // false, join point. The closure's run reads them by these positions.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false),
                    joinPoint};
            View view = (View) aspect.aroundInflate(new InflateCategoryClosure(state).linkClosureAndJoinPoint(4112));
            return new ScanDecorateViewHolder(view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The real inflate that the layout inflater advice proceeds to.
     */
    static final View inflateView(ScanDecorateAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                  boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDecorateViewHolder holder, int position) {
        // super copies the item's duration onto the holder; updateItemState below reads that copy,
        // not the bean.
        super.onBindViewHolder(holder, position);
        AllDecorateModel.DressBasesBean item = getItem(position);
        if (item == null) {
            return;
        }
        ImageManager.from(activity).displayImage(holder.coverImage, item.coverPath, R.drawable.live_shape_translucent);
        holder.nameText.setText(item.name);

        // The wear badge shows only on the item whose selected flag is set.
        UIStateUtil.setVisibleOrGone(item.selected, holder.wearText);

        // The holder keeps the productId because updateItemState sees only the holder and needs
        // the id to choose the activate label.
        holder.productId = item.productId;
        updateItemState(holder);
    }

    @Override
    public void onViewRecycled(@NonNull ScanDecorateAdapter.ScanDecorateViewHolder holder) {
        // Only defers to the base class, which removes the holder from the countdown list.
        super.onViewRecycled(holder);
    }

    /**
     * A positive duration shows the formatted countdown, left-padded by 16dp, with the duration
     * mark visible and the overlay hidden. Zero or below, including the -1 set for a missing item,
     * shows "失效" centered with its drawables cleared, hides the mark and shows the overlay. For
     * example, a row at duration 1 shows a countdown; after one tick it reaches 0 and switches to
     * the expired look.
     */
    private void updateItemState(ScanDecorateViewHolder holder) {
        if (holder.duration > 0) {
            String durationStr = TimeFormatter.formatDuration(holder.duration);
            holder.stateText.setText(durationStr);
            holder.stateText.setPadding(BaseUtil.dp2px(activity, 16), 0, 0, 0);
            holder.stateText.setGravity(Gravity.CENTER_VERTICAL);
            holder.durationMark.setVisibility(View.VISIBLE);
            holder.activateCover.setVisibility(View.GONE);
        } else {
            holder.stateText.setText("失效");
            holder.stateText.setCompoundDrawables(null, null, null, null);
            holder.stateText.setPadding(0, 0, 0, 0);
            holder.stateText.setGravity(Gravity.CENTER);
            holder.durationMark.setVisibility(View.GONE);
            holder.activateCover.setVisibility(View.VISIBLE);
            // Only a positive productId gets the "激活" label; zero or a negative id gets "不可激活".
            if (holder.productId > 0) {
                holder.activateText.setText("激活");
            } else {
                holder.activateText.setText("不可激活");
            }
        }
    }

    @Override
    public void countDownDurations() {
        super.countDownDurations();
        for (BaseDecorateViewHolder holder: viewHolders) {
            holder.duration -= 1;
            updateItemState((ScanDecorateViewHolder) holder);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class ScanDecorateViewHolder extends BaseDecorateViewHolder {
        @NonNull
        ImageView coverImage;
        @NonNull
        TextView wearText;
        @NonNull
        TextView nameText;
        @NonNull
        TextView stateText;
        @NonNull
        ImageView durationMark;
        @NonNull
        TextView activateText;
        @NonNull
        FrameLayout activateCover;

        /**
         * Copied from the bean at bind time; updateItemState reads it to choose the activate
         * label.
         */
        long productId;

        public ScanDecorateViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.live_iv_cover);
            wearText = itemView.findViewById(R.id.live_tv_wear);
            nameText = itemView.findViewById(R.id.live_tv_name);
            stateText = itemView.findViewById(R.id.live_tv_state);
            durationMark = itemView.findViewById(R.id.live_iv_duration_mark);
            activateText = itemView.findViewById(R.id.live_tv_activate);
            activateCover = itemView.findViewById(R.id.live_fl_activate_cover);

            // The row and the activate overlay each get their own listener, and each listener
            // receives this holder and the adapter.
            itemView.setOnClickListener(new ItemClickListener(this, ScanDecorateAdapter.this));
            itemView.findViewById(R.id.live_fl_activate_cover)
                    .setOnClickListener(new ActivateClickListener(this, ScanDecorateAdapter.this));
        }

    }
}
