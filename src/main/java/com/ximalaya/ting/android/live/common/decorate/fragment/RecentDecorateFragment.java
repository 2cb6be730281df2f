/*
 * Decoration page for recently used items. Unlike the sibling pages, it stores its
 * RecentDecorateAdapter in the inherited adapter field, so the base load callback can clear it on
 * an empty result. It attaches a refresh listener to that adapter and removes it in onDestroyView.
 * A listener for used items can be set from outside.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.RecentDecorateAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

public class RecentDecorateFragment extends BaseDecorateFragment {
    private RecyclerView recentList;
    /**
     * Set through setOnItemUsedListener and may stay null.
     */
    OnItemUsedListener itemUsedListener;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_decorate_recent;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recentList = (RecyclerView) findViewById(R.id.live_decorate_list);
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the refresh listener when the view is destroyed, while the adapter itself stays
        // in the field.
        if (adapter != null) {
            ((RecentDecorateAdapter)adapter).setRefreshListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LiveHelper.Logger2.log("RecentDecorateFragment", "hashcode" + hashCode());
    }

    public void setOnItemUsedListener(OnItemUsedListener listener) {
        this.itemUsedListener = listener;
    }

    @Override
    void onModelLoaded(@NonNull AllDecorateModel result) {
        LiveHelper.Logger2.log(result.type + "");
        // Stored in the inherited field, which is cast back to RecentDecorateAdapter wherever its
        // own methods are needed.
        adapter = new RecentDecorateAdapter(mActivity, result.dressBases);
        recentList.setLayoutManager(new GridLayoutManager(mContext, 3));
        recentList.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecentItemClickListener(this));
        ((RecentDecorateAdapter)adapter).setRefreshListener(new RecentDecorateRefreshListener(this));
    }

    @Override
    void refreshContent() {
        if (adapter != null) {
            // Counts down through the inherited field, which is null until the first successful
            // load.
            adapter.countDownDurations();
        }
    }

    public interface OnItemUsedListener {
        /**
         * Called with a category id and a type by whoever holds this listener.
         */
        void onItemUsed(int categoryId, int type);
    }

    public interface IOnRefreshRecentDecorateDataListener {
        void onRefreshRecentDecorateData();
    }
}
