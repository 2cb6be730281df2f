/*
 * Shows decoration items in RecyclerView rows with a cover image, name, a wear label, a count and
 * a countdown of the holder's remaining duration. Each row is inflated through
 * LayoutInflaterAspect's around advice: onCreateViewHolder builds a join point, packs the inflate
 * arguments into a state array and passes it to the aspect wrapped in an
 * OtherDecorateInflateClosure. Binding copies the bean's fields into the holder and then draws the
 * countdown. Each countDownDurations call lowers every tracked holder's duration by one and
 * redraws it. At zero the row switches to an expired look, with an activation cover whose label
 * depends on productId.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.annotation.SuppressLint;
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
import com.ximalaya.ting.android.live.common.util.time.TimeFormatter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OtherDecorateAdapter extends BaseDecorateAdapter<OtherDecorateAdapter.OtherDecorateViewHolder> {

    // Static part of the join point for the woven LayoutInflater.inflate call
    private static JoinPoint.StaticPart inflateStaticPart = null;

    static {
        // This must run before any row is created, because onCreateViewHolder passes
        // inflateStaticPart to Factory.makeJP.
        ajc$preClinit();
    }

    public OtherDecorateAdapter(Activity context, List<AllDecorateModel.DressBasesBean> data) {
        super(context, data);
    }

    private static void ajc$preClinit() {
        Factory factory;
        // Describes the call LayoutInflater.inflate(int, ViewGroup, boolean) once for the class,
        // and every join point made in onCreateViewHolder shares it.
        inflateStaticPart = (factory = new Factory("OtherDecorateAdapter.java", OtherDecorateAdapter.class))
                .makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 43);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing on data.size().
        return data != null ? data.size() : 0;
    }

    /**
     * Does the actual inflation when the aspect proceeds. attachToRoot is false because the
     * RecyclerView attaches rows itself.
     */
    static final View inflateItemView(OtherDecorateAdapter adapter, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    @NonNull
    @Override
    public OtherDecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_other;
            // The join point records the inflater as target and the boxed arguments, so the aspect
            // sees the same layout id, parent and false flag that the closure will use.
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The element order (adapter, inflater, layout id, parent, attach flag, join point) is
            // the order the closure reads them back in.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            final View view = (View) aspect.aroundInflate(new OtherDecorateInflateClosure(state).linkClosureAndJoinPoint(4112));
            return new OtherDecorateViewHolder(view);
        } catch (Throwable throwable) {
            // rethrow always throws, so this passes the original throwable up unchanged, checked
            // or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OtherDecorateViewHolder holder, int position) {
        // The base binding runs first. updateCountdownText below reads holder.duration, which this
        // class never assigns except by decrementing it.
        super.onBindViewHolder(holder, position);

        AllDecorateModel.DressBasesBean bean = getItem(position);

        // A null item returns early and leaves the recycled row showing whatever it was last bound
        // to.
        if (bean == null) {
            return;
        }

        ImageManager.from(activity).displayImage(holder.coverImage, bean.coverPath, R.drawable.live_shape_translucent);
        holder.nameText.setText(bean.name);


        // The wear label is shown only for the selected item and is removed from the layout
        // otherwise.
        UIStateUtil.setVisibleOrGone(bean.selected, new View[]{holder.wearText});

        // Only positive counts are shown, so count 3 shows "3" while 0 or a negative count shows
        // an empty label.
        if (bean.count > 0) {
            holder.countText.setText(bean.count + "");
        } else {
            holder.countText.setText("");
        }

        // Kept on the holder so updateCountdownText can choose the activation label without
        // looking up the bean again.
        holder.productId = bean.productId;

        updateCountdownText(holder);
    }

    @Override
    public void countDownDurations() {
        // Each holder in viewHolders is lowered by one per call and then redrawn. For example,
        // duration 2 becomes 1 and still shows a countdown, and on the next call it becomes 0 and
        // the row turns expired. The cast requires every tracked holder to be an
        // OtherDecorateViewHolder.
        super.countDownDurations();
        for (BaseDecorateViewHolder viewHolder : viewHolders) {
            viewHolder.duration = viewHolder.duration - 1;
            updateCountdownText((OtherDecorateViewHolder) viewHolder);
        }
    }

    private void updateCountdownText(OtherDecorateViewHolder holder) {

        // A positive duration gives the countdown layout: 16dp left padding, vertically centred
        // text, the duration mark shown and the activation cover hidden. Zero or a negative value
        // falls to the expired branch.
        if (0 < holder.duration) {
            String durationStr = TimeFormatter.formatDuration(holder.duration);
            holder.textView.setText(durationStr);
            holder.textView.setPadding(BaseUtil.dp2px(activity, 16), 0, 0, 0);
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
            holder.durationMark.setVisibility(View.VISIBLE);
            holder.activateCover.setVisibility(View.GONE);
        } else {

            holder.textView.setText("失效");
            // The compound drawables are removed so the centred expired text stands alone.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setPadding(0, 0, 0, 0);
            holder.textView.setGravity(Gravity.CENTER);
            holder.durationMark.setVisibility(View.GONE);
            holder.activateCover.setVisibility(View.VISIBLE);
            // A positive productId offers activation. Zero or a negative id shows the label saying
            // the item cannot be activated.
            if (0 < holder.productId) {
                holder.activateText.setText("激活");
            } else {
                holder.activateText.setText("不可激活");
            }

        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown whatever its
        // type.
        throw (T) thrown;
    }

    public class OtherDecorateViewHolder extends BaseDecorateViewHolder {
        /**
         * Copied from the bean at bind time. updateCountdownText tests it for a positive value to
         * choose the activation label.
         */
        long productId;

        ImageView coverImage;
        TextView wearText;
        TextView countText;
        TextView nameText;
        ImageView durationMark;
        TextView activateText;
        FrameLayout activateCover;

        public OtherDecorateViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.live_iv_cover);
            wearText = itemView.findViewById(R.id.live_tv_wear);
            countText = itemView.findViewById(R.id.live_tv_count);
            nameText = itemView.findViewById(R.id.live_tv_name);
            // The state text goes into the textView field inherited from BaseDecorateViewHolder,
            // which updateCountdownText writes.
            this.textView = itemView.findViewById(R.id.live_tv_state);
            durationMark = itemView.findViewById(R.id.live_iv_duration_mark);
            activateText = itemView.findViewById(R.id.live_tv_activate);
            activateCover = itemView.findViewById(R.id.live_fl_activate_cover);
            // The whole row and the activation cover get separate listeners, so a tap on the cover
            // is handled apart from a tap on the row.
            itemView.setOnClickListener(new OtherDecorateFirstClickListener(this, OtherDecorateAdapter.this));

            itemView.findViewById(R.id.live_fl_activate_cover)
                    .setOnClickListener(new OtherDecorateSecondClickListener(this, OtherDecorateAdapter.this));
        }
    }
}
