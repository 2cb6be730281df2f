/*
 * Decoration page for other items. It shows the loaded items in a three-column grid through
 * OtherDecorateAdapter, routes item taps to OtherItemClickListener, and has the adapter count down
 * its durations on each timer tick.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.OtherDecorateAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.jetbrains.annotations.NotNull;

public class OtherDecorateFragment extends BaseDecorateFragment {

    private RecyclerView decorateList;
    /**
     * Null until onModelLoaded, so refreshContent checks it before counting down.
     */
    private OtherDecorateAdapter decorateAdapter;

    @Override
    void onModelLoaded(@NotNull AllDecorateModel result) {
        LiveHelper.Logger2.log(result.type + "");
        decorateAdapter = new OtherDecorateAdapter(mActivity, result.dressBases);
        // Each load sets a new three-column grid manager and a new adapter, replacing the previous
        // ones.
        decorateList.setLayoutManager(new GridLayoutManager(mContext, 3));
        decorateList.setAdapter(decorateAdapter);
        decorateAdapter.setOnItemClickListener(new OtherItemClickListener(this));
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
        return R.layout.live_fra_decorate_other;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // decorateList must be found here, because onModelLoaded uses it without a null check.
        decorateList = (RecyclerView) findViewById(R.id.live_decorate_list);
    }
}
