/*
 * Binds a RecyclerView list of worn medal decorations, showing each cover image and, while the
 * adapter is in edit mode, an edit icon on every row. onCreateViewHolder inflates each row through
 * LayoutInflaterAspect.aroundInflate. Each holder routes both row taps and edit-icon taps through
 * PluginAgent and LambdaViewClickAspectJ. The editable flag is shared state: setEditable rebinds
 * all rows so the icon follows it, and handleItemClick drops every click while it is false. Clicks
 * that pass reach the adapter's onItemClickListener with the current adapter position and its
 * item.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * 已佩戴的勋章装扮适配器
 */
public class MedalDecorateWearAdapter extends BaseDecorateAdapter<MedalDecorateWearAdapter.MedalDecorateWearViewHolder> {

    /**
     * Edit mode flag, false until setEditable is called; onBindViewHolder reads it for the edit
     * icon and handleItemClick reads it to decide whether a click is forwarded.
     */
    private boolean editable;

    public MedalDecorateWearAdapter(Activity activity, List<AllDecorateModel.DressBasesBean> dataList) {
        super(activity, dataList);
    }

    public boolean isEditable() {
        return editable;
    }
    /**
     * Returns the data field itself, not a copy, so a caller that edits the list must notify the
     * adapter afterwards.
     */
    @Override
    public List<AllDecorateModel.DressBasesBean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public MedalDecorateWearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds a JoinPoint for the inflate call and hands LayoutInflaterAspect a closure whose
        // state holds this, the inflater, the boxed layout id, the parent, a boxed false and that
        // JoinPoint. The View returned by the advice becomes the holder's root. This relies on
        // inflatePoint having been set by the static initializer.
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_medal_wear;
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            View view = (View) aspect.aroundInflate(new DecorateListInflateClosure(state).linkClosureAndJoinPoint(4112));
            return new MedalDecorateWearViewHolder(view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // A full refresh is needed because the flag changes the edit icon on every visible row,
        // not at one position.
        notifyDataSetChanged();
    }

    /**
     * 插桩闭包中执行的实际 inflate
     */
    static final View inflateItemView(MedalDecorateWearAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        // Only the inflater, resource, root and attachToRoot are used. attachToRoot arrives as
        // false, so the row comes back unattached and RecyclerView adds it itself.
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    public void onBindViewHolder(@NonNull MedalDecorateWearViewHolder viewHolder, int position) {
        // The base bind runs before the null check, so it still happens when the item at this
        // position is null.
        super.onBindViewHolder(viewHolder, position);
        AllDecorateModel.DressBasesBean medal = getItem(position);
        if (medal == null) {
            return;
        }
        ImageManager
                .from(activity)
                .displayImage(viewHolder.coverView, medal.coverPath, R.drawable.live_shape_translucent);
        // Holders are recycled, so visibility is set on every bind in both directions, not only
        // when editable is true.
        UIStateUtil.setVisibleOrGone(editable, new View[]{viewHolder.editView});
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets a
        // checked Throwable escape without a throws clause. Callers write throw sneakyThrow(...)
        // so the compiler treats the branch as ending there.
        throw (T) throwable;
    }

    /**
     * Static initializers run in text order, so this null assignment must stay above the static
     * block; placed below it, it would wipe the value Factory() stores.
     */
    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        Factory();
    }

    private static void Factory() {
        Factory factory = new Factory("MedalDecorateWearAdapter.java", MedalDecorateWearAdapter.class);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 54);
    }

    /**
     * Holds the cover and edit icon views and acts as the click listener for both the row and the
     * icon, so either tap takes the same onClick path.
     */
    public class MedalDecorateWearViewHolder extends BaseDecorateViewHolder implements View.OnClickListener {

        ImageView coverView;
        ImageView editView;

        public MedalDecorateWearViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.live_iv_cover);
            editView = itemView.findViewById(R.id.live_iv_edit);
            editView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Grows the edit icon's touch area by 20dp on each of its four sides, converted to
            // pixels for the activity's density.
            int editWidth = BaseUtil.dp2px(activity, 20);
            TouchDelegateHelper.expandTouchArea(editView, editWidth, editWidth, editWidth, editWidth);
        }

        /**
         * 点击事件处理, 仅在可编辑时回调
         */
        static final void handleItemClick(MedalDecorateWearViewHolder viewHolder, View view, JoinPoint joinPoint) {
            // OneClickHelper is consulted first, so a rejected rapid repeat is dropped before the
            // edit-mode check.
            if (!OneClickHelper.getInstance().onClick(view)) {
                return;
            }
            // Outside edit mode, both row taps and icon taps are ignored.
            if (!viewHolder.getAdapter().editable) {
                return;
            }
            // If getItem gives null, or no listener is set, the click ends here.
            AllDecorateModel.DressBasesBean medal = viewHolder.getAdapter().getItem(viewHolder.getAdapterPosition());
            BaseDecorateFragment.OnItemClickListener listener = viewHolder.getAdapter().onItemClickListener;
            if (listener != null && medal != null) {
                listener.onClick(viewHolder.getAdapterPosition(), medal);
            }
        }

        /**
         * Reports a JoinPoint for this onClick to PluginAgent, then passes LambdaViewClickAspectJ
         * a closure whose state is this holder, the view and the JoinPoint, the same three
         * arguments handleItemClick takes. Any Throwable is rethrown unchanged.
         */
        @Override
        public void onClick(View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickPointPart, this, this, v);
                PluginAgent.aspectOf().onClick(joinPoint);
                LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                aspect.onClick(new DecorateListItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * 不声明地重新抛出异常
         */
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Kept above the static block so the text-order null assignment runs before Factory()
         * fills the field.
         */
        private static JoinPoint.StaticPart clickPointPart = null;

        static {
            Factory();
        }

        private static void Factory() {
            Factory factory = new Factory("MedalDecorateWearAdapter.java", MedalDecorateWearViewHolder.class);
            clickPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.adapter.MedalDecorateWearAdapter$ViewHolder", "android.view.View", "v", "", "void"), 98);
        }

        /**
         * Lets the static handleItemClick reach the enclosing adapter's editable flag, items and
         * listener through the holder.
         */
        private MedalDecorateWearAdapter getAdapter() {
            return MedalDecorateWearAdapter.this;
        }

    }
}
