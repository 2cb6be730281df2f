/*
 * Received likes load a page at a time, keyed by lastReceiveTs, and show as swipeable cards
 * managed by BaseSlideFragment. loadData restarts from the first page, and each page replaces the
 * cards and moves the key to its last card. Replies come back through ReceivedLikeCallback to
 * updateCardList or handleLoadFailure, and updateCardList passes each page on to the parent tab
 * fragment. Of the presenter's view callbacks, only the slide-permission one acts here.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.voiceslide.BaseSlideFragment;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideAdapter;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlidePresenter;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;
import com.ximalaya.ting.android.sea.model.LikePushMessage;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SoundCardList;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;

/**
 * The users who liked the current user's voice, as a card stack: a right swipe likes back (the two
 * then like each other), a left swipe passes. When the stack is empty the next page is loaded.
 */
public class ReceivedLikeFragment extends BaseSlideFragment implements IBaseSlideFragment, ILikeListFragment,
        VoiceSlidePresenter.IVoiceSlideView, View.OnClickListener {

    /**
     * Describes the execution of onClick and is set in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Set through setSlideParentFragment and may stay null, so every use checks it first.
     */
    private ILikeListParentFragment parentFragment;
    private View emptyView;
    /**
     * receiveTs of the last card of the latest page; 0 means the next request is for the first
     * page.
     */
    private long lastReceiveTs;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ReceivedLikeFragment.java", ReceivedLikeFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.sea.fragment.likebox.ReceivedLikeFragment", "android.view.View", "v", "",
                "void"), 120);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_received_like;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.sea_received_like_recycler_view);
        emptyView = findViewById(R.id.sea_received_like_empty);
        emptyView.setOnClickListener(this);
        setupCardStack();
        presenter = new VoiceSlidePresenter(this);
    }

    @Override
    protected VoiceSlideAdapter createAdapter() {
        return new LikeBoxCardAdapter(mContext, users);
    }

    @Override
    protected void loadData() {
        // The key is reset, so a refresh or a tap on the empty view starts again at the first
        // page.
        lastReceiveTs = 0;
        requestCards();
    }

    private void requestCards() {
        HashMap<String, String> params = new HashMap<>();
        // The parameter is sent only once a page has set the key, e.g. after a page whose last
        // card had receiveTs 500 the request carries lastReceiveTs=500; the first request sends an
        // empty map.
        if (lastReceiveTs > 0) {
            params.put("lastReceiveTs", String.valueOf(lastReceiveTs));
        }
        SeaCommonRequest.getReceivedLikeList(params, new ReceivedLikeCallback(this));
    }

    /**
     * Shows a page of received likes in place of the cards left.
     */
    void updateCardList(LikeBoxCardList list) {
        if (!canUpdateUi()) {
            return;
        }
        // Cards are replaced, not appended, so any cards still left are dropped.
        users.clear();
        if (list != null && list.voiceCards != null) {
            users.addAll(list.voiceCards);
            if (!list.voiceCards.isEmpty()) {
                // The key moves only on a non-empty page; an empty page leaves it as it was.
                lastReceiveTs = list.voiceCards.get(list.voiceCards.size() - 1).receiveTs;
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows exactly when the page brought no cards.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (parentFragment != null) {
            // The parent gets the list as received, which may be null.
            parentFragment.onReceivedListUpdate(list);
        }
    }

    void handleLoadFailure(int code, String message) {
        if (!canUpdateUi()) {
            return;
        }
        // Shows the server's message, or a fallback built from the code, e.g. code 500 with an
        // empty message gives "网络请求失败:500".
        CustomToast.showFailToast(TextUtils.isEmpty(message) ? "网络请求失败:" + code : message);
        // The network-error page appears only when no cards are on screen; with cards still
        // stacked, only the toast shows.
        if (users.isEmpty()) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }

    @Override
    protected void onCardSwiped(RecyclerView.ViewHolder holder, PartnerUser user, int dir) {
        // The base handling runs first, then a right swipe is reported to the parent; a left swipe
        // does nothing more here.
        super.onCardSwiped(holder, user, dir);
        if (dir == ItemTouchHelper.RIGHT && parentFragment != null) {
            parentFragment.onOneWayVoiceLiked(user);
        }
    }

    @Override
    public void onEmptyCards() {
        super.onEmptyCards();
        // The next page is asked for with the key left by the last page.
        requestCards();
    }

    @Override
    public void setSlideParentFragment(ILikeListParentFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onRefresh() {
        if (canUpdateUi()) {
            loadData();
        }
    }

    /**
     * A new like is worth a tip unless its sender's card is already in the stack.
     */
    @Override
    public boolean needShowRefreshTip(LikePushMessage message) {
        // A null message never asks for a tip.
        if (message == null) {
            return false;
        }
        // Cards are matched on the sender's uid.
        for (PartnerUser user : users) {
            if (user != null && user.uid == message.fromUid) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canSlide() {
        // No new slide starts while a swipe is under way.
        return !swiping;
    }

    @Override
    public boolean isPaused() {
        // Counts as paused when the page cannot update, is hidden (the other tab is shown) or is
        // not visible to the user.
        return !canUpdateUi() || isHidden() || !getUserVisibleHint();
    }

    /**
     * The presenter only records slides here; the cards come from the received-like list, not from
     * the presenter's recommendations.
     */
    @Override
    public void onCardListLoadSuccess(SoundCardList soundCardList) {
    }

    @Override
    public void onCardListLoadError(int code, String message) {
    }

    @Override
    public void onVoiceSlidePermissionChanged(VoiceSlideResult result) {
        if (result != null && canUpdateUi()) {
            // A forbidding result sets the temporary swipe direction to RIGHT; any other result
            // sets it to 0.
            itemTouchHelper.setTemporarySwipeDir(result.shouldForbid() ? ItemTouchHelper.RIGHT : 0);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // PluginAgent is told of the click before the click aspect runs.
        PluginAgent.aspectOf().onClick(joinPoint);
        try {
            LambdaViewClickAspectJ.aspectOf().onClick(new ReceivedLikeClickWrapper(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The click aspect declares Throwable; whatever it throws is rethrown unchanged.
            throw ReceivedLikeFragment.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged; the declared
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

    /**
     * The empty view reloads the first page.
     */
    static final void onCardClick(ReceivedLikeFragment fragment, View v, JoinPoint joinPoint) {
        // Only the empty view acts on a click; other views are ignored.
        if (v == fragment.emptyView) {
            fragment.loadData();
        }
    }
}
