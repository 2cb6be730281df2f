/*
 * Rank page fragment that gives BaseFragment2 the shared smart-refresh recycler layout; its UI
 * setup and data loading hooks have empty bodies.
 */
package com.ximalaya.ting.android.live.conch.fragment.rank;

import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.conch.R;

public class ConchUGCRoomRankItemFragment extends BaseFragment2 {

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_smart_refresh_recyclerview;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
