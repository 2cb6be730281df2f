/*
 * Shows medals as rows with a cover image, a name and an edit icon; the icon is visible only in
 * edit mode. Inflation goes through AspectJ: onCreateViewHolder builds a join point for the
 * inflate call and hands a MedalInflateClosure to LayoutInflaterAspect, whose advice proceeds into
 * inflateView. Clicks follow the same pattern: onClick builds a join point, notifies PluginAgent,
 * and hands a MedalItemClickClosure to LambdaViewClickAspectJ, which reaches onItemClicked. There,
 * a click reaches the listener only while editMode is on and the row still maps to an item.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.TouchDelegateHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 勋章适配器
 */
public class MedalDecorateAdapter extends BaseDecorateAdapter<MedalDecorateAdapter.MedalDecorateViewHolder> {
    /**
     * Describes the inflate call site. The static initializer builds it once, before
     * onCreateViewHolder uses it to create join points.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    /**
     * Set through setEditMode. Binding reads it to show the edit icon, and onItemClicked reads it
     * to decide whether a click reaches the listener.
     */
    private boolean editMode;

    static {
        initStaticParts();
    }

    public MedalDecorateAdapter(Activity activity, List<AllDecorateModel.DressBasesBean> data) {
        super(activity, data);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MedalDecorateAdapter.java", MedalDecorateAdapter.class);
        // The signature describes LayoutInflater.inflate(int, ViewGroup, boolean) returning View,
        // the same call that inflateView makes.
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 47);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public MedalDecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_medal;
            // The join point's arguments are the layout id, parent and attach flag, in the same
            // order as slots 2 to 4 of the closure state below.
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            // The inflate call is routed through the layout inflater aspect
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The slot order must match the casts in MedalInflateClosure.run: adapter, inflater,
            // layout id, parent, attach flag, join point. The attach flag is false because
            // RecyclerView adds item views to the parent itself.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false),
                    joinPoint};
            View view = (View) aspect.aroundInflate(new MedalInflateClosure(state).linkClosureAndJoinPoint(4112));

            return new MedalDecorateViewHolder(view);
        } catch (Throwable throwable) {
            // Rethrows any Throwable, checked or not, without wrapping it; the throw keyword only
            // ends the method in a form Java accepts, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full refresh rebinds every visible row, so each edit icon is shown or hidden to match
        // the new mode.
        notifyDataSetChanged();
    }

    static final View inflateView(MedalDecorateAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                  boolean attachToRoot, JoinPoint joinPoint) {
        // The real inflate that the layout inflater advice proceeds to.
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalDecorateViewHolder holder, int position) {
        // super copies the duration and expiry and registers the holder for countdown tracking
        // before the row's own fields are filled.
        super.onBindViewHolder(holder, position);
        AllDecorateModel.DressBasesBean item = getItem(position);
        if (item == null) {
            return;
        }
        ImageManager.from(activity).displayImage(holder.coverImage, item.coverPath, R.drawable.live_shape_translucent);
        holder.nameText.setText(item.name);

        // The edit icon is visible in edit mode and gone otherwise, so it takes no space when
        // hidden.
        UIStateUtil.setVisibleOrGone(editMode, holder.editImage);

    }

    /**
     * T is inferred as RuntimeException at each call site, and the cast is unchecked, so a checked
     * Throwable passes through without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class MedalDecorateViewHolder extends BaseDecorateViewHolder
            implements View.OnClickListener {
        private static JoinPoint.StaticPart clickStaticPart = null;

        @NonNull
        ImageView coverImage;

        @NonNull
        TextView nameText;

        @NonNull
        ImageView editImage;

        static {
            initStaticParts();
        }

        public MedalDecorateViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.live_iv_cover);
            nameText = itemView.findViewById(R.id.live_tv_name);
            editImage = itemView.findViewById(R.id.live_iv_edit);

            // The edit icon and the whole row share one handler, so both end up in onItemClicked.
            editImage.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Enlarges the edit icon's touch area by 20dp on every side; at a density of 3 that is
            // 60px each way.
            int extInclude = BaseUtil.dp2px(activity, 20);
            TouchDelegateHelper.expandTouchArea(editImage, extInclude, extInclude, extInclude, extInclude);
        }

        /**
         * Checks run in order: the click is dropped if OneClickHelper rejects it, then if edit
         * mode is off. The item is then looked up by the holder's current adapter position, so a
         * position of NO_POSITION gives a null item and no callback.
         */
        static final void onItemClicked(MedalDecorateViewHolder holder, View v, org.aspectj.lang.JoinPoint joinPoint) {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }
            if (!holder.outerAdapter().editMode) {
                return;
            }

            AllDecorateModel.DressBasesBean item = holder.outerAdapter().getItem(holder.getAdapterPosition());
            BaseDecorateFragment.OnItemClickListener listener = holder.outerAdapter().onItemClickListener;
            if (listener != null && item != null) {
                listener.onClick(holder.getAdapterPosition(), item);
            }
        }

        private static void initStaticParts() {
            Factory factory = new Factory("MedalDecorateAdapter.java", MedalDecorateViewHolder.class);
            // The signature describes execution of onClick(View) returning void.
            clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.ximalaya.ting.android.live.common.decorate.adapter.MedalDecorateAdapter$ViewHolder",
                            "android.view.View", "v", "", "void"), 93);
        }

        @Override
        public void onClick(View v) {
            try {
                // The holder is both this and target of the join point, and the clicked view is
                // its only argument.
                JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                // PluginAgent is notified before the click body runs through the lambda click
                // aspect.
                PluginAgent.aspectOf().onClick(joinPoint);
                // The click body runs through the lambda click aspect
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                // The slot order must match the casts in MedalItemClickClosure.run: holder, view,
                // join point.
                Object[] state = {this, v, joinPoint};
                clickAspect.onClick(new MedalItemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static onItemClicked a way to reach the enclosing adapter's edit mode, items
         * and listener.
         */
        private MedalDecorateAdapter outerAdapter() {
            return MedalDecorateAdapter.this;
        }
    }
}
