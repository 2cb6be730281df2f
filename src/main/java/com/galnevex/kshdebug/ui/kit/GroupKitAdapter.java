/*
 * Top-level list of the debug panel, where each row is one group of KitItem objects. A group's
 * view type is the kit id of its first item. Id 5 gets the close-kit layout and CloseKitHolder;
 * any other id gets a titled group row whose nested four-column grid is driven by its own
 * KitAdapter. Row views are inflated through LayoutInflaterAspect's around advice, and the closure
 * classes call back into the static inflate helpers to do the real inflation.
 */
package com.galnevex.kshdebug.ui.kit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.ui.widget.recyclerview.BaseAdapter;
import com.galnevex.kshdebug.ui.widget.recyclerview.BaseViewHolder;

import org.aspectj.lang.JoinPoint;

import java.util.List;

public class GroupKitAdapter extends BaseAdapter<BaseViewHolder<List<KitItem>>, List<KitItem>> {
    /**
     * Static descriptions of the two inflate calls, one per row layout, built once by the static
     * block before any row is created.
     */
    private static JoinPoint.StaticPart closeKitPoint;
    private static JoinPoint.StaticPart groupKitPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory pointFactory = new org.aspectj.runtime.reflect.Factory("GroupKitAdapter.java", GroupKitAdapter.class);
        closeKitPoint = pointFactory.makeSJP("method-call",
                pointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"),
                40);
        groupKitPoint = pointFactory.makeSJP("method-call",
                pointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"),
                42);
    }

    public GroupKitAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<List<KitItem>> createViewHolder(View view, int viewType) {
        // Must agree with createItemView. Type 5 pairs the close-kit layout with CloseKitHolder;
        // every other type pairs the group layout with GroupHolder.
        if (viewType == 5) {
            return new CloseKitHolder(view);
        }
        return new GroupHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each group list must be non-empty, because its first item's kit id becomes the type. An
        // empty group throws IndexOutOfBoundsException here.
        return getData().get(position).get(0).kit.getKitId();
    }

    @Override
    protected View createItemView(LayoutInflater context, ViewGroup parent, int viewType) {
        try {
            if (viewType == 5) {
                // attachToRoot is false because RecyclerView adds item views to the parent itself.
                // The closure carries the same arguments as the join point so the advice can
                // proceed into inflateCloseKit.
                int layoutId = R.layout.dk_item_close_kit;
                JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(closeKitPoint, this, context, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
                return (View) LayoutInflaterAspect.getInstance().aroundInflate(new CloseKitItemClosure(new Object[]{this, context, org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint}).linkClosureAndJoinPoint(4112));
            } else {
                int layoutId2 = R.layout.dk_item_group_kit;
                JoinPoint joinPoint2 = org.aspectj.runtime.reflect.Factory.makeJP(groupKitPoint, this, context, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId2), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
                return (View) LayoutInflaterAspect.getInstance().aroundInflate(new GroupKitItemClosure(new Object[]{this, context, org.aspectj.runtime.internal.Conversions.intObject(layoutId2), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint2}).linkClosureAndJoinPoint(4112));
            }
        } catch (Throwable throwable) {
            // rethrow never returns normally, so any throwable from the advice, checked or not,
            // leaves unchanged; the throw keyword only lets this branch end without a return
            // value.
            throw rethrow(throwable);
        }
    }

    /**
     * Performs the real inflation for the group row once the advice proceeds through
     * GroupKitItemClosure.
     */
    static final View inflateGroupKit(GroupKitAdapter groupKitAdapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    static final View inflateCloseKit(GroupKitAdapter groupKitAdapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row for a group of kits: a category title plus a nested grid of the group's kits.
     */
    public class GroupHolder extends BaseViewHolder<List<KitItem>> {
        private RecyclerView kitRecycler;
        private KitAdapter kitAdapter;
        private TextView titleView;

        public GroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            titleView = (TextView) findViewById(R.id.name);
            kitRecycler = (RecyclerView) findViewById(R.id.group_kit_container);
        }

        @Override
        public void bindData(List<KitItem> data) {
            // Kit ids 0 to 3 each pick a category string. For any other id setText is not called,
            // so the view keeps whatever text it already had.
            switch (data.get(0).kit.getKitId()) {
                case 0:
                    titleView.setText(R.string.dk_category_biz);
                    break;
                case 1:
                    titleView.setText(R.string.dk_category_tools);
                    break;
                case 2:
                    titleView.setText(R.string.dk_category_performance);
                    break;
                case 3:
                    titleView.setText(R.string.dk_category_ui);
                    break;
            }
            // Each bind builds a new four-column grid manager and a new KitAdapter holding this
            // whole group, so a recycled holder never keeps the previous group's adapter.
            kitRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            kitAdapter = new KitAdapter(getContext());
            kitAdapter.setData(data);
            kitRecycler.setAdapter(kitAdapter);
        }
    }

    /**
     * Row for view type 5. It binds nothing from its data and acts only on click.
     */
    public class CloseKitHolder extends BaseViewHolder<List<KitItem>> {

        public CloseKitHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
        }

        @Override
        public void bindData(List<KitItem> data) {
        }

        @Override
        protected void onItemClick(View view, List<KitItem> data) {
            super.onItemClick(view, data);
            // A click enables every kit in the group, in list order, after the base click
            // handling.
            for (KitItem item : data) {
                item.kit.onEnable(getContext());
            }
        }
    }
}
