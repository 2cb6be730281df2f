/*
 * Base RecyclerView adapter for lists of decoration beans. It tracks which row holders are bound
 * and gives subclasses a countdown hook and a shop entry point. onBindViewHolder copies each
 * item's duration and expiry onto its holder and adds the holder to viewHolders, and
 * onViewRecycled takes it out again, so subclasses that override binding must call super to stay
 * tracked. countDownDurations lowers each bean's duration by one per call. openMall opens the
 * item's shop page in a hybrid web view and logs a click event.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 装扮列表的基类
 */
public abstract class BaseDecorateAdapter<VH extends BaseDecorateViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The caller's list reference is stored as given, so changes to it are seen here. It may be
     * null; getItem and countDownDurations both check for that.
     */
    protected List<AllDecorateModel.DressBasesBean> data;

    @NonNull
    protected Activity activity;

    /**
     * Package-private, so subclasses read it directly when handling clicks; while it is null,
     * clicks produce no callback.
     */
    BaseDecorateFragment.OnItemClickListener onItemClickListener;

    /**
     * Holders currently bound to a row. ScanDecorateAdapter walks this list on every countdown
     * tick to redraw visible rows.
     */
    List<BaseDecorateViewHolder> viewHolders = new ArrayList<>();

    /**
     * Package-private, so only adapters in this package can extend this class.
     */
    BaseDecorateAdapter(Activity activity, List<AllDecorateModel.DressBasesBean> data) {
        this.activity = activity;
        this.data = data;
    }



    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        AllDecorateModel.DressBasesBean item = getItem(position);
        // A missing item yields -1, which ScanDecorateAdapter.updateItemState treats like any
        // non-positive duration and draws as expired.
        holder.duration = item != null ? item.duration : -1;
        holder.expireAt = item != null ? item.expireAt : -1;
        // Registers the holder so countDownDurations in subclasses can reach it without a rebind.
        viewHolders.add(holder);
    }

    public List<AllDecorateModel.DressBasesBean> getData() {
        return data;
    }

    @Nullable
    public AllDecorateModel.DressBasesBean getItem(int position) {
        // Returns null for any out-of-range index, including RecyclerView.NO_POSITION (-1) from
        // getAdapterPosition, so callers only need a null check.
        return (data != null && position >=0 && position < data.size()) ?
                data.get(position) : null;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        // Stops a recycled holder from receiving countdown updates meant for a row it no longer
        // shows.
        viewHolders.remove(holder);
    }

    public void setOnItemClickListener(BaseDecorateFragment.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A null item returns before anything is opened or logged.
     */
    void openMall(AllDecorateModel.DressBasesBean item) {
        if (item == null) {
            return;
        }
        String baseUrl = LiveSettingManager.getShopMallUrl();
        // The shop URL setting is expected to already carry a query string, because fixed
        // parameters are appended with '&'; for a setting "…?a=1" and productId 42 this gives
        // "…?a=1&type=2&commodityId=42".
        String uri = baseUrl + "&type=2&commodityId=" + item.productId;

        if (!TextUtils.isEmpty(uri)) {
            // The cast requires the adapter's activity to be a MainActivity; any other activity
            // throws ClassCastException here.
            LiveWebUtil.openHybridUrl((MainActivity) activity, uri, true);
        } else {
            CustomToast.showDebugFailToast("商城入口url为空");
        }
        // The click event is logged for every non-null item, whichever branch ran above.
        new UserTracking().setSrcPage("live")
                .setSrcModule("装扮中心")
                .setItem("button")
                .setItemId("商城")
                .setId("5382")
                .statIting("event", "livePageClick");
    }

    /**
     * Each call subtracts one from the duration of every bean in the list; a null list does
     * nothing. Holder copies of duration are left to subclasses, as ScanDecorateAdapter does.
     */
    public void countDownDurations() {
        if (data != null) {
            for (AllDecorateModel.DressBasesBean item: data) {
                item.duration -= 1;
            }
        }
    }
}
