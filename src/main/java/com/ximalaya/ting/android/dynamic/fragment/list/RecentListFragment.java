/*
 * Shows the newest-dynamics feed with a NewestDynamicAdapter and pages it by creation time. A
 * refresh requests from cursor 0, and each load-more passes the createdTs of the last item held in
 * dynamicList.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.adapter.NewestDynamicAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseFlowListFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

import java.util.List;

public class RecentListFragment extends BaseFlowListFragment {
    /**
     * loadMoreData reads the paging cursor from the last item of this list.
     */
    DynamicItemList dynamicList;

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        // The cursor stays 0, the same as a refresh, when dynamicList is null or empty or its last
        // item is not a DynamicItemContent. If the last item has createdTs 5000, the request
        // passes 5000.
        long minId = 0;
        if (dynamicList != null && !ToolUtil.isEmptyCollects(dynamicList.mList)) {
            DynamicListItem itemData = dynamicList.mList.get(dynamicList.mList.size() - 1);
            if (itemData instanceof DynamicItemContent) {
                minId = ((DynamicItemContent) itemData).createdTs;
            }
        }
        CommonMainRequest.queryNewestDynamicList(minId,new RecentListRefreshCallback(this));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        CommonMainRequest.queryNewestDynamicList(0L,new RecentListLoadCallback(this));
    }


    @Override
    protected DynamicListAdapter createAdapter(List<DynamicListItem> list) {
        return new NewestDynamicAdapter(mActivity, list);
    }
}
