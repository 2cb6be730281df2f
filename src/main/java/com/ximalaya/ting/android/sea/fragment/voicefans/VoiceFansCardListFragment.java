/*
 * Shows the cards of people who liked the user's voice, in a pull-to-refresh RecyclerView. A
 * refresh fetches the first page, and load-more fetches the next page keyed by the last card's
 * receive time. The replies go to RefreshCardsCallback and LoadMoreCardsCallback. Like and dislike
 * taps send a slide request and drop the card. An empty adapter switches to a no-content page
 * whose button leads to voice matching. loadData relies on the refresh view and adapter that
 * initUi creates.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.LikeCard;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.util.SeaDebugUtil;
import com.ximalaya.ting.android.sea.view.voicefans.VoiceCardLayout;

import java.util.HashMap;
import java.util.List;

public class VoiceFansCardListFragment extends TitleBarFragment {

    /**
     * Created in initUi with no data. The click listener and EmptyStateObserver read it back
     * through this field.
     */
    protected VoiceLikeAdapter cardAdapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshRecyclerView2 refreshView;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.sea_fra_my_voice_fans_card_list;
    }

    @Override
    protected View getNoContentView() {
        // Restyles the base subtitle into a rounded, white-on-dark button with 33dp side and 9dp
        // vertical padding, converted to pixels, that leads to voice matching.
        View noContentView = super.getNoContentView();
        TextView noContentSubtitle = (TextView) noContentView.findViewById(R.id.tv_no_content_subtitle);
        noContentSubtitle.setTextColor(Color.WHITE);
        GradientDrawable drawable = DrawableBuilder.newShapeBuilder()
                .color(AppColors.BLACK_GREY)
                .cornerRadius((float) BaseUtil.dp2px(mActivity, 100)).build();
        noContentSubtitle.setPadding(BaseUtil.dp2px(mContext, 33), BaseUtil.dp2px(mContext, 9),
                BaseUtil.dp2px(mContext, 33), BaseUtil.dp2px(mContext, 9));
        noContentSubtitle.setText("立即寻找");
        noContentSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        noContentSubtitle.setBackground(drawable);
        noContentSubtitle.setOnClickListener(new GoToVoiceMatchClickListener(this));
        return noContentView;
    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("喜欢我的人");
        refreshView = (SmartRefreshRecyclerView2) findViewById(R.id.sea_my_voice_fans_refresh);
        refreshView.setOnRefreshLoadMoreListener(new VoiceFansRefreshListener(this));

        recyclerView = refreshView.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        cardAdapter = new VoiceLikeAdapter(mActivity, null);
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setRecyclerItemClickListener(new CardItemClickListener(this));
        // The observer switches to the no-content page after any later full change that empties
        // the list.
        cardAdapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        recyclerView.addOnScrollListener(new CardScrollListener(this));
    }

    @Override
    protected boolean onPrepareNoContentView() {

        setNoContentImageView(R.drawable.host_no_content);
        setNoContentTitle("去找朋友主动寻找你的缘分吧");

        setNoContentSubtitle("立即寻找");
        return super.onPrepareNoContentView();
    }

    @Override
    protected void loadData() {
        // autoRefresh makes the refresh listener call loadRefresh, and the loading page is shown
        // meanwhile.
        refreshView.autoRefresh();
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
    }

    protected void loadRefresh() {
        // An empty parameter map has no lastReceiveTs cursor, so it requests the first page.
        SeaCommonRequest.getLikeMyVoiceCardList(new HashMap<String, String>(), new RefreshCardsCallback(this));
    }

    protected void loadMoreCards() {
        // With no cards there is no cursor, so the load-more spinner is ended at once and no
        // request is sent.
        if (cardAdapter.getItemCount() <= 0) {
            refreshView.finishLoadMore();
            return;
        }
        List<LikeCard> dataList = cardAdapter.getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        // 以最后一张卡片的接收时间作为分页游标
        LikeCard lastCard = dataList.get(dataList.size() - 1);
        if (lastCard == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // For a last card with receiveTs 12345, the request carries lastReceiveTs set to the text
        // 12345.
        params.put("lastReceiveTs", String.valueOf(lastCard.receiveTs));
        SeaCommonRequest.getLikeMyVoiceCardList(params, new LoadMoreCardsCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets RecyclerScrollManager and releases any playing card player when the view goes
        // away.
        RecyclerScrollManager.getInstance().clearAll();
        VoiceCardLayout.releasePlayingPlayer();
    }

    /**
     * Sends a like or dislike for user. It does nothing when user is null, nobody is logged in,
     * the account has no user object or no voice auth is stored. A missing auth is also passed to
     * SeaDebugUtil.throwIfDebug.
     */
    public void slideCard(boolean isLiked, final PartnerUser user) {
        if (user == null) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            return;
        }
        if (UserInfoMannage.getInstance().getUser() == null) {
            return;
        }

        VoiceAuth auth = UserStateManager.loadVoiceAuth();
        SeaDebugUtil.throwIfDebug(auth == null);
        if (auth == null) {
            return;
        }
        // The gender sent is the current user's, taken from the voice auth, not the target's.
        int gender = auth.gender;
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(gender));
        params.put("currentUid", String.valueOf(user.uid));
        // direction is 0 for a like and 1 for a dislike.
        params.put("direction", isLiked ? "0" : "1");
        SeaCommonRequest.slidePartner(params, new SlideResultCallback(this));
    }
}
