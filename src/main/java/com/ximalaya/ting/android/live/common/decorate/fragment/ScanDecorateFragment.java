package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.ScanDecorateAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Decoration page that shows loaded items in a vertical list through ScanDecorateAdapter, routes
 * item taps to ScanItemClickListener, and has the adapter count down its durations on each timer
 * tick. It shares its layout with MountsDecorateFragment.
 */
public class ScanDecorateFragment extends BaseDecorateFragment {

    private RecyclerView decorateList;
    /**
     * Null until onModelLoaded, so refreshContent checks it before counting down.
     */
    private ScanDecorateAdapter decorateAdapter;

    @Override
    void onModelLoaded(@NotNull AllDecorateModel result) {
        LiveHelper.Logger2.log(result.type + "");
        decorateAdapter = new ScanDecorateAdapter(mActivity, result.dressBases);
        // Each load sets a new layout manager and a new adapter, replacing the previous ones.
        decorateList.setLayoutManager(new LinearLayoutManager(mContext));
        decorateList.setAdapter(decorateAdapter);
        decorateAdapter.setOnItemClickListener(new ScanItemClickListener(this));
    }

    @Override
    void refreshContent() {
        if (decorateAdapter != null) {
            // Called on every timer tick; a tick that arrives before any data has loaded is
            // ignored.
            decorateAdapter.countDownDurations();
        }
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_decorate_mounts_or_scan;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // decorateList must be found here, because onModelLoaded uses it without a null check.
        decorateList = (RecyclerView) findViewById(R.id.live_decorate_list);
    }
}
