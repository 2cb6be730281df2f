/*
 * Shows the hall list in a pull-to-refresh grid under the tab title bar. initUi sets the title,
 * installs a refresh listener and sets the grid spacing. loadData shows the loading state only
 * when nothing is displayed yet, then requests the list with an empty parameter map.
 * updateHallList puts a received list on screen.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ximalaya.ting.android.framework.adapter.AbstractAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.adapter.HallListAdapter;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.HallModeList;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 声音合辑--大厅  */
public class FriendHallFragment extends BaseTabFragment {
    PullToRefreshGridView gridView;
    HallListAdapter adapter;
    private HallModeList hallList;

    @Override
    public int getContentLayoutId() {
        return R.layout.sea_layout_hall_panel;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.sea_title_hall));
        gridView = (PullToRefreshGridView) this.findViewById(R.id.sra_hall_grid);
        gridView.setOnRefreshListener(new FriendHallRefreshListener(this));
        GridView refreshableView = gridView.getRefreshableView();
        refreshableView.setHorizontalSpacing(BaseUtil.dp2px(mContext,15));
        refreshableView.setVerticalSpacing(BaseUtil.dp2px(mContext,5));
    }

    /**
     * When items already exist, the current grid stays visible during a reload instead of being
     * replaced by the loading view.
     */
    @Override
    protected void loadData() {
        AbstractAdapter tmp = adapter;
        if (tmp == null || tmp.getCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        Map<String, String> param = new HashMap<>();
        SeaCommonRequest.queryHallList(param, new FriendHallDataCallback(this));
    }

    /**
     * Null or empty results are ignored, so the previous items stay on screen. The first non-empty
     * result creates the adapter around that list object. Later results are copied into hallList,
     * the list that was given to the adapter, and then notifyDataSetChanged is called.
     */
    void updateHallList(HallModeList hallListAll) {
        if (hallListAll != null && hallListAll.size() > 0) {
            if (adapter == null) {
                hallList = hallListAll;
                adapter = new HallListAdapter(mContext, hallList);
                gridView.setAdapter(adapter);
                adapter.setItemClickListener(new FriendHallItemClickListener(this));
            } else {
                hallList.clear();
                hallList.addAll(hallListAll);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
