/*
 * Shows recently used decoration items with cover, name, source, count and an optional expiry
 * countdown. Rows are inflated through LayoutInflaterAspect's around advice, using a
 * RecentDecorateInflateClosure that unpacks the state array built in onCreateViewHolder. Only
 * items with a positive expireAt show a countdown. countDownDurations lowers the durations of both
 * the data beans and the tracked holders. When an expiring holder's duration runs out,
 * updateCountdownText asks the refresh listener to reload the data. Row taps go to
 * RecentDecorateClickListener.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.util.time.TimeFormatter;
import com.ximalaya.ting.android.live.common.decorate.fragment.RecentDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RecentDecorateAdapter extends BaseDecorateAdapter<RecentDecorateAdapter.RecentDecorateViewHolder> {

    // Static part of the join point for the woven LayoutInflater.inflate call
    private static JoinPoint.StaticPart inflateStaticPart = null;

    /**
     * This listener is optional. When it is null, an expired item triggers no reload and its last
     * countdown text stays.
     */
    private RecentDecorateFragment.IOnRefreshRecentDecorateDataListener refreshListener;

    static {
        // inflateStaticPart must be set before onCreateViewHolder builds a join point from it.
        ajc$preClinit();
    }

    public RecentDecorateAdapter(Activity context, List<AllDecorateModel.DressBasesBean> data) {
        super(context, data);
    }

    private static void ajc$preClinit() {
        Factory factory;
        inflateStaticPart = (factory = new Factory("RecentDecorateAdapter.java", RecentDecorateAdapter.class))
                .makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 42);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    static final View inflateItemView(RecentDecorateAdapter adapter, LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    @NonNull
    @Override
    public RecentDecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_recent;
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The closure unpacks these in this exact order, so both sides must change together.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            final View view = (View) aspect.aroundInflate(new RecentDecorateInflateClosure(state).linkClosureAndJoinPoint(4112));
            return new RecentDecorateViewHolder(view);
        } catch (Throwable throwable) {
            // The original throwable, checked or not, leaves the method unwrapped.
            throw rethrow(throwable);
        }
    }

    public void setRefreshListener(RecentDecorateFragment.IOnRefreshRecentDecorateDataListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecentDecorateViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        AllDecorateModel.DressBasesBean bean = getItem(position);

        // A null item leaves the recycled row's previous content in place.
        if (bean == null) {
            return;
        }

        ImageManager.from(activity).displayImage(holder.coverImage, bean.coverPath, R.drawable.live_shape_translucent);
        holder.nameText.setText(bean.name);
        holder.sourceText.setText(bean.source);
        // Only positive counts are shown. Zero or a negative count shows an empty label.
        if (bean.count > 0) {
            holder.countText.setText(bean.count + "");
        } else {
            holder.countText.setText("");
        }
        updateCountdownText(holder);
    }

    @Override
    public void countDownDurations() {
        if (data != null) {
            for (AllDecorateModel.DressBasesBean dressBasesBean : data) {
                // Only expiring beans that still have time are lowered, so a bean's duration stops
                // at 0 and never goes negative. For example, expireAt > 0 and duration 1 becomes 0
                // and then stays 0.
                if (0 < dressBasesBean.expireAt && 0 < dressBasesBean.duration) {
                    dressBasesBean.duration = dressBasesBean.duration - 1;
                }
            }
        }
        for (BaseDecorateViewHolder viewHolder : viewHolders) {
            // Holders are lowered whether or not they expire. A non-expiring holder's duration can
            // go negative, but updateCountdownText ignores the duration when expireAt is not
            // positive.
            viewHolder.duration = viewHolder.duration - 1;
            updateCountdownText((RecentDecorateViewHolder) viewHolder);

            // Stops at the first expiring holder that has reached zero, since updateCountdownText
            // has just requested a refresh for it. Later holders are neither lowered nor redrawn
            // in this pass.
            if (0 < viewHolder.expireAt && viewHolder.duration <= 0) {
                break;
            }
        }
    }

    private void updateCountdownText(RecentDecorateViewHolder holder) {
        // An expireAt of zero or less means the item never expires, and its state text is cleared.
        // A positive expireAt with duration left shows the formatted time. With no time left it
        // requests a refresh instead of changing the text.
        if (0 < holder.expireAt) {
            if (0 < holder.duration) {
                String durationStr = TimeFormatter.formatDuration(holder.duration);
                // stateText is checked for null before each write.
                if (holder.stateText != null) {
                    holder.stateText.setText(durationStr);
                }
            } else if (refreshListener != null) {
                refreshListener.onRefreshRecentDecorateData();
            }
        } else {
            if (holder.stateText != null) {
                holder.stateText.setText("");
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class RecentDecorateViewHolder extends BaseDecorateViewHolder {
        ImageView coverImage;
        TextView countText;
        TextView nameText;

        TextView sourceText;
        TextView stateText;

        public RecentDecorateViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.live_iv_cover);
            countText = itemView.findViewById(R.id.live_tv_count);
            nameText = itemView.findViewById(R.id.live_tv_name);
            sourceText = itemView.findViewById(R.id.live_tv_source);
            stateText = itemView.findViewById(R.id.live_tv_state);
            // Each holder gets its own listener, which reads the holder's current position at
            // click time.
            itemView.setOnClickListener(new RecentDecorateClickListener(this, RecentDecorateAdapter.this));
        }

    }
}
