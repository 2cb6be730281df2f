/*
 * Supplies the cells of the package item grid, where each cell shows an item's image, name, count
 * and remaining-time text. getView has two paths: while the ContentGridView is measuring, it only
 * inflates and sizes bare cells; otherwise it inflates or reuses a cell and binds the item. Every
 * inflation goes through LayoutInflaterAspect.aroundInflate with a join point whose static part
 * the static initializer sets. PackageItemHolder instances share the adapter's selectedHolder
 * field, so selecting one holder clears the previous one and notifies selectedCallback.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.live.common.lib.utils.SafeArrayList;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PackageAdapter extends BaseHolderAdapter {

    private static final String TAG = "PackageAdapter";
    private Context context;
    /**
     * Starting with an empty SafeArrayList keeps getCount at zero when the constructor receives a
     * null list.
     */
    private List<PackageInfo.Item> packageItems = new SafeArrayList<>();

    private int itemWidth;
    private int itemHeight;

    private PackageItemHolder selectedHolder;

    public PackageAdapter(Context context, List<PackageInfo.Item> packageItems) {
        this.context = context;

        // With no context given, the application context is used for screen width and inflation.
        if (this.context == null) {
            this.context = BaseApplication.getMyApplicationContext();
        }

        if (packageItems != null) {
            // The caller's list is kept by reference, so later changes to it change getCount and
            // getItem. dataList only receives the items present at construction.
            this.packageItems = packageItems;
            dataList.addAll(this.packageItems);
        }

        int padding8dp = BaseUtil.dp2px(context, 8);
        // Four cells fit across the screen, with three 6dp gaps and 8dp padding on each side. For
        // example, a 1080 px screen at density 3 gives (1080 − 54 − 48) / 4 = 244 px after integer
        // division.
        itemWidth = (BaseUtil.getScreenWidth(this.context) - BaseUtil
                .dp2px(context, 6) * 3 - padding8dp * 2) / 4;
        // Every cell has the same fixed height of 105dp.
        itemHeight = BaseUtil.dp2px(this.context, 105);
    }

    @Override
    public int getCount() {
        // The count comes from packageItems, not from dataList.
        return packageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null, and getView then skips binding.
        if (position >= 0 && position < packageItems.size()) {
            return packageItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final PackageInfo.Item item = (PackageInfo.Item) getItem(position);
            // While the grid measures, item views are only inflated, not bound
            if (((ContentGridView) parent).isOnMeasure()) {
                // In the measure pass a recycled convertView is returned as it is. A new one gets
                // a holder and the fixed cell size, so measuring uses the real cell dimensions.
                if (convertView == null) {
                    final PackageItemHolder holder = new PackageItemHolder(item);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    int listItem = R.layout.live_item_package;
                    // The join point records the inflater as target and the arguments (layout,
                    // parent, false). attachToRoot stays false because the grid adds the cell
                    // itself.
                    JoinPoint joinPoint = Factory.makeJP(selectionInflatePoint, this, inflater, new Object[]{Conversions.intObject(listItem), parent, Conversions.booleanObject(false)});
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
                    Object[] args = {this, inflater, Conversions.intObject(listItem), parent, Conversions.booleanObject(false), joinPoint};
                    // The inflated view comes back from aroundInflate, which is given a closure
                    // carrying the adapter, inflater, layout, parent, attach flag and join point.
                    convertView = (View) aspect.aroundInflate(new PackageInflateClosure(args).linkClosureAndJoinPoint(4112));
                    holder.avatarView = convertView.findViewById(R.id.live_iv_item);
                    holder.countView = convertView.findViewById(R.id.live_tv_count);
                    holder.nameView = convertView.findViewById(R.id.live_tv_name);
                    holder.expireView = convertView.findViewById(R.id.live_tv_expire_time);
                    holder.itemContainer = convertView.findViewById(R.id.live_rl_item);
                    // AbsListView.LayoutParams fixes each cell at itemWidth by itemHeight.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                    convertView.setTag(holder);
                    // convertViewList collects each cell inflated by either path.
                    convertViewList.add(convertView);
                }
                return convertView;
            } else {
                PackageItemHolder holder;
                if (convertView == null) {
                    holder = new PackageItemHolder(item);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    int listItem = R.layout.live_item_package;
                    JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater, new Object[]{Conversions.intObject(listItem), parent, Conversions.booleanObject(false)});
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
                    Object[] args = {this, inflater, Conversions.intObject(listItem), parent, Conversions.booleanObject(false), joinPoint};
                    convertView = (View) aspect.aroundInflate(new PackageInflateAltClosure(args).linkClosureAndJoinPoint(4112));
                    holder.avatarView = convertView.findViewById(R.id.live_iv_item);
                    holder.countView = convertView.findViewById(R.id.live_tv_count);
                    holder.nameView = convertView.findViewById(R.id.live_tv_name);
                    holder.expireView = convertView.findViewById(R.id.live_tv_expire_time);
                    holder.itemContainer = convertView.findViewById(R.id.live_rl_item);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
                    convertView.setTag(holder);
                    convertViewList.add(convertView);
                } else {
                    // A recycled cell gets a new holder for the current item but takes over the
                    // old holder's child views and select animator. This avoids repeating the
                    // findViewById lookups and reuses one animator per cell.
                    PackageItemHolder recycled = (PackageItemHolder) convertView.getTag();
                    holder = new PackageItemHolder(item);
                    holder.avatarView = recycled.avatarView;
                    holder.countView = recycled.countView;
                    holder.nameView = recycled.nameView;
                    holder.expireView = recycled.expireView;
                    holder.itemContainer = recycled.itemContainer;
                    holder.selectAnimator = recycled.selectAnimator;
                    convertView.setTag(holder);
                }
                // For a null item the cell keeps whatever a recycled view showed before.
                if (item != null) {
                    ImageManager.from(context).displayImageIncludeDownloadCache(holder.avatarView, item.avatar, R.drawable.live_common_ic_gift_default_dark, false);
                    XmLogger2.log(TAG, "getView, position = " + position + ", name = " + item.name +  ", coverPath = " + item.avatar);
                    holder.nameView.setText(item.name);
                    // The count badge shows only for counts above 1. For example, a count of 1
                    // hides it and a count of 3 shows it, although the text is set in both cases.
                    holder.countView.setVisibility(item.count > 1 ? View.VISIBLE : View.INVISIBLE);
                    holder.countView.setText(StringUtil.getFriendlyNumStr2(item.count));
                    // Binding a selected item goes through the full selection path. That clears
                    // any other selected holder, calls selectedCallback again and replays the
                    // animation.
                    holder.setSelectedState(item.isSelected());
                    // An empty or null remaining-time description hides the expiry label.
                    // INVISIBLE keeps its space in the cell.
                    if (TextUtils.isEmpty(item.itemRemainDesc)) {
                        holder.expireView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.expireView.setText(item.itemRemainDesc);
                        holder.expireView.setVisibility(View.VISIBLE);
                    }
                }
                return convertView;
            }
        } catch (Throwable throwable) {
            // Rethrows whatever getView hit, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Holds one cell's views for one item. Which holder is selected is tracked by the outer
     * adapter's selectedHolder, not by the holder.
     */
    public class PackageItemHolder extends ItemViewHolder {
        ImageView avatarView;
        TextView countView;
        TextView nameView;
        ViewGroup itemContainer;
        TextView expireView;

        AnimatorSet selectAnimator;

        public PackageItemHolder(BaseItem item) {
            super(item);
        }

        @Override
        public void setSelected(boolean selected, int pageType) {
            setSelectedState(selected);
        }

        private void setSelectedState(boolean selected) {
            BaseItem item = getItem2();
            if (selected) {
                // The previous holder is deselected first, so only one holder at a time shows the
                // selected background through this path.
                if (selectedHolder != null && selectedHolder != this) {
                    selectedHolder.setSelectedState(false);
                }
                // The callback gets the adapter, the item and the avatar view before
                // selectedHolder switches to this holder.
                if (selectedCallback != null) {
                    selectedCallback.onHolderSelected(PackageAdapter.this, item, avatarView);
                }
                selectedHolder = this;
            }

            // A holder whose views are not yet set only updates the selection tracking.
            if (itemContainer != null) {
                if (selected) {
                    // The animator is built once per holder. It scales the avatar from full size
                    // to half and back on both axes over 300 ms.
                    if (selectAnimator == null) {
                        selectAnimator = new AnimatorSet();
                        ObjectAnimator anim = ObjectAnimator.ofFloat(avatarView, "scaleX", 1.0f, 0.5f, 1.0f);
                        ObjectAnimator anim2 = ObjectAnimator.ofFloat(avatarView, "scaleY", 1.0f, 0.5f, 1.0f);
                        selectAnimator.setDuration(300);
                        selectAnimator.playTogether(anim, anim2);
                    }
                    // Cancelling first restarts the animation from the start if a previous run is
                    // still playing. setTarget points it at the current avatarView.
                    selectAnimator.cancel();
                    selectAnimator.setTarget(avatarView);

                    selectAnimator.start();
                    itemContainer.setBackground(getLiveSelectDrawable());
                } else {
                    itemContainer.setBackground(getLiveDefaultDrawable());
                }
            }
        }

        /**
         * Long presses do nothing for package items.
         */
        @Override
        public void onLongClick(int position, int pageType) {

        }
    }

    /**
     * Both inflate helpers perform a plain LayoutInflater.inflate with the given resource, parent
     * and attach flag.
     */
    static final View inflateItemViewForSelection(PackageAdapter packageAdapter, LayoutInflater inflater, int listItem, ViewGroup container, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(listItem, container, attachToRoot);
    }

    private static final JoinPoint.StaticPart selectionInflatePoint;

    static final View inflateItemView(PackageAdapter packageAdapter, LayoutInflater inflater, int listItem, ViewGroup container, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(listItem, container, attachToRoot);
    }

    private static final JoinPoint.StaticPart inflatePoint;

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        // Both static parts describe the same LayoutInflater.inflate call signature and differ
        // only in their last argument. They are ready before any getView builds a join point.
        Factory joinPointFactory = new Factory("PackageAdapter.java", PackageAdapter.class);
        selectionInflatePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 89);
        inflatePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 112);
    }
}
