package com.ximalaya.ting.android.sea.fragment.likebox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.LikePushMessage;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The users who like the current user and are liked back, a page at a time, oldest like last.
 */
public class LikeEachOtherFragment extends BaseLikeListFragment<LikeEachOtherAdapter.LikeEachOtherViewHolder> implements ILikeListFragment {

    @Override
    protected void initRefreshLayout() {
        adapter = new LikeEachOtherAdapter(mContext, new ArrayList<PartnerUser>());
        adapter.setRecyclerItemClickListener(new LikeEachOtherItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadRefresh() {
        SeaCommonRequest.getLikeEachOtherList(new HashMap<String, String>(), new LikeEachOtherPageCallback(this));
    }

    /**
     * The next page starts after the last like received so far.
     */
    @Override
    protected void loadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lastReceiveTs", String.valueOf(lastReceiveTs));
        SeaCommonRequest.getLikeEachOtherList(params, new LikeEachOtherDataCallback(this));
    }

    @Override
    public void onRefresh() {
        if (canUpdateUi()) {
            loadRefresh();
        }
    }

    /**
     * A like from someone already in this list changes nothing here.
     */
    @Override
    public boolean needShowRefreshTip(LikePushMessage message) {
        if (message == null || adapter == null || adapter.getDataList() == null) {
            return false;
        }
        for (PartnerUser user : adapter.getDataList()) {
            if (user != null && user.uid == message.fromUid) {
                return false;
            }
        }
        return true;
    }
}
