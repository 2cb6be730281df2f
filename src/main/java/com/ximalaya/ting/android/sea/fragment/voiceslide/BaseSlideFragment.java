/*
 * Base fragment for a swipeable stack of partner cards, each with its own audio player.
 * setupCardStack wires the RecyclerView with a card layout manager, touch helper and adapter that
 * all share one user list and one CardSetting, and routes swipes, clicks and match data to
 * listener objects that call back into this fragment. A finished swipe is mapped to like or
 * dislike, sent to the presenter and logged to analytics. The current card's player is paused and
 * resumed around pause, resume, visibility changes and teen-mode changes. Playback resumes only
 * once teen mode is known to be off.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.host.main.global.unread.RequestUnReadFragment;
import com.ximalaya.ting.android.host.manager.teen.TeenModeManager;
import com.ximalaya.ting.android.host.util.c.FontUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.slidelayout.CardLayoutManager;
import com.ximalaya.ting.android.sea.view.slidelayout.CardSetting;
import com.ximalaya.ting.android.sea.view.slidelayout.CardTouchHelperCallback;
import com.ximalaya.ting.android.sea.view.slidelayout.utils.ReItemTouchHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSlideFragment extends RequestUnReadFragment implements TeenModeManager.TeenModeCallback {

    private static final String TAG = "BaseSlideFragment";
    protected ReItemTouchHelper itemTouchHelper;
    protected VoiceSlideAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * setupCardStack passes this same list to the adapter and to CardTouchHelperCallback, so all
     * three read it; reassigning the field after setup would leave them holding the old list.
     */
    protected List<PartnerUser> users = new ArrayList<>();
    protected VoiceSlidePresenter presenter;
    /**
     * Set true on every swipe-progress update and cleared when a swipe finishes or resetSwiping is
     * called.
     */
    protected boolean swiping;
    /**
     * Set by onPause only when it actually paused a playing card, so onMyResume resumes just the
     * playback it stopped.
     */
    protected boolean resumeAfterPause;
    /**
     * Null until the teen-mode status is first reported; every resume path requires it to be
     * non-null and false.
     */
    protected Boolean teenModeStatus;

    protected TextView matchValueTitle;
    protected TextView matchValueText;
    protected ViewGroup matchValueLayout;

    /**
     * LEFT and DOWN count as dislike; RIGHT, UP and any other value count as like.
     */
    protected void recordSwipe(int dir, PartnerUser user) {
        if (dir == ItemTouchHelper.LEFT || dir == ItemTouchHelper.DOWN) {
            presenter.slidePartner(false, user);
            MobclickAgent.onEvent(mContext, "voice_slide_dislike");
        } else {
            presenter.slidePartner(true, user);
            MobclickAgent.onEvent(mContext, "voice_slide_like");
        }
    }

    /**
     * The holder must be a VoiceSlideViewHolder or the cast throws. Hiding the cover and clearing
     * the flag come first, so the next card starts without a stale overlay even if recording the
     * swipe fails.
     */
    protected void onCardSwiped(RecyclerView.ViewHolder holder, PartnerUser user, int dir) {
        VoiceSlideAdapter.VoiceSlideViewHolder h = (VoiceSlideAdapter.VoiceSlideViewHolder) holder;
        h.avatarCover.setAlpha(0f);
        swiping = false;
        recordSwipe(dir, user);
        h.cardLayout.stopPlayer();
    }

    @Override
    public void closeTeenMode() {
        teenModeStatus = false;
        if (adapter != null && adapter.getCurrentHolder() != null) {
            adapter.getCurrentHolder().cardLayout.resumePlay();
        }
    }

    protected VoiceSlideAdapter createAdapter() {
        return new VoiceSlideAdapter(mContext, users);
    }

    /**
     * recyclerView must already be set. The swipe listener is attached to the setting before the
     * callback and layout manager are built, so both receive a setting that already carries it.
     * Subclasses can change the setting or the adapter through createCardSetting and
     * createAdapter.
     */
    protected void setupCardStack() {
        CardSetting s = createCardSetting();
        s.setSwipeListener(new BaseSlideSwipeListener(this));

        CardTouchHelperCallback callback = new CardTouchHelperCallback(recyclerView, users, s);
        itemTouchHelper = new ReItemTouchHelper(callback);
        CardLayoutManager layoutManager = new CardLayoutManager(itemTouchHelper, s);
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerItemClickListener(new BaseSlideItemClickListener(this));
        adapter.setDataCallBack(new PartnerMatchCallback(this));
    }

    protected CardSetting createCardSetting() {
        return new CardSetting();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        matchValueText = (TextView) findViewById(R.id.sea_match_value_tv);
        matchValueTitle = (TextView) findViewById(R.id.sea_match_value_title);
        matchValueLayout = (ViewGroup) findViewById(R.id.sea_match_value_layout);

        // Kept invisible but laid out until match data arrives; onSwipeProgress and
        // restoreCardBackground change only its alpha.
        matchValueLayout.setVisibility(View.INVISIBLE);

        FontUtil.setTypeface(matchValueText, "zheerti-Regular.ttf");
        FontUtil.setTypeface(matchValueTitle, "zheerti-Regular.ttf");
        // Paired with removeCallback in onDestroyView, so the manager stops calling this fragment
        // once its view is gone.
        TeenModeManager.getInstance().addCallback(this);
    }

    protected void resetSwiping() {
        swiping = false;
    }

    protected void pauseCurrentPlayer() {
        if (adapter == null) {
            return;
        }
        VoiceSlideAdapter.VoiceSlideViewHolder holder = adapter.getCurrentHolder();
        if (holder == null) {
            return;
        }
        if (holder.cardLayout.isPlaying()) {
            holder.cardLayout.pausePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Any pending presenter timeout is cancelled and every card player is released, so no
        // audio keeps playing after the view is destroyed.
        if (presenter != null) {
            presenter.cancelTimeout();
        }
        TeenModeManager.getInstance().removeCallback(this);
        if (adapter != null) {
            adapter.releaseAllPlayers();
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        if (adapter != null) {
            adapter.setUiPause(false);
        }
        // All three conditions are needed: an adapter exists, onPause stopped playback, and teen
        // mode is known to be off.
        if (adapter != null && resumeAfterPause && teenModeStatus != null && !teenModeStatus) {
            VoiceSlideAdapter.VoiceSlideViewHolder holder = adapter.getCurrentHolder();
            // With no current card this returns before resumeAfterPause is cleared, so the flag
            // carries over to the next resume.
            if (holder == null) {
                return;
            }
            holder.cardLayout.resumePlay();
        }
        resumeAfterPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setUiPause(true);
            VoiceSlideAdapter.VoiceSlideViewHolder holder = adapter.getCurrentHolder();
            if (holder == null) {
                return;
            }
            // Only a card that was playing is marked for resume; a paused card stays paused after
            // the next resume.
            if (holder.cardLayout.isPlaying()) {
                holder.cardLayout.pausePlayer();
                resumeAfterPause = true;
            }
        }
    }

    @Override
    public void queryTeenModeStatus(boolean isTeenMode) {
        // Reports that arrive when canUpdateUi() is false are ignored. Otherwise the status is
        // stored even when there is no presenter yet, so the later resume checks can use it.
        if (!canUpdateUi()) {
            return;
        }
        teenModeStatus = isTeenMode;
        if (presenter == null) {
            return;
        }

        if (isTeenMode) {
            pauseCurrentPlayer();
        } else {
            if (adapter == null) {
                return;
            }

            if (adapter.getCurrentHolder() == null) {
                return;
            }

            adapter.getCurrentHolder().cardLayout.resumePlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hidden always pauses. Becoming visible resumes only when teen mode is known to be off,
        // so a null status keeps the card silent.
        if (!isVisibleToUser) {
            pauseCurrentPlayer();
        } else {
            if (teenModeStatus != null && !teenModeStatus) {
                if (adapter != null) {
                    VoiceSlideAdapter.VoiceSlideViewHolder holder = adapter.getCurrentHolder();
                    if (holder == null) {
                        return;
                    }
                    holder.cardLayout.resumePlay();
                }
            }
        }
    }

    public void restoreCardBackground(RecyclerView.ViewHolder holder, PartnerUser partnerUser, int dir) {
        // Ignores its arguments and only brings the match-value layout back to full opacity after
        // a swipe ends or is cancelled.
        matchValueLayout.setAlpha(1.0f);
    }

    public void onSwipeProgress(RecyclerView.ViewHolder holder, float dx, float dy, float dafactor, int dir) {
        VoiceSlideAdapter.VoiceSlideViewHolder h = (VoiceSlideAdapter.VoiceSlideViewHolder) holder;
        int cover = 0;
        // A direction outside these four leaves cover at 0, so the cover image is cleared.
        switch (dir) {
            case ItemTouchHelper.LEFT:
                XmLogger2.log(TAG, "swiping direction=left dx " + dx + "  dy " + dy);
                cover = R.drawable.sea_img_slide_dislike_new;
                break;
            case ItemTouchHelper.RIGHT:
                XmLogger2.log(TAG, "swiping direction=right dx " + dx + "  dy " + dy);
                cover = R.drawable.sea_img_slide_like_new;
                break;
            case ItemTouchHelper.DOWN:
                XmLogger2.log(TAG, "swiping direction=down dx " + dx + "  dy " + dy);
                cover = R.drawable.sea_img_slide_dislike_new;
                break;
            case ItemTouchHelper.UP:
                XmLogger2.log(TAG, "swiping direction=up dx " + dx + "  dy " + dy);
                cover = R.drawable.sea_img_slide_like_new;
                break;
        }

        h.avatarCover.setImageResource(cover);
        // Doubling makes the overlay reach full opacity at half the swipe factor. For example,
        // dafactor -0.3 gives ratio 0.6: cover alpha 0.6, next card alpha 0.6 (at or above 0.5),
        // and match layout alpha 1 - 0.3 = 0.7.
        float ratio = Math.abs(dafactor) * 2;
        h.avatarCover.setAlpha(ratio);

        swiping = true;

        // The adapter is not null-checked here, so this must only run after setupCardStack.
        if (ratio >= 0.5f && adapter.getNextHolder() != null) {
            adapter.getNextHolder().itemView.setAlpha(ratio);
        }

        matchValueLayout.setAlpha(1 - (ratio / 2));
    }

    protected void onCoverClick(View view, VoiceSlideAdapter.VoiceSlideViewHolder holder, PartnerUser user, int position) {
        // Only the mute button, avatar and cover toggle playback. The toggle acts on the adapter's
        // current card, not on the holder that was passed in.
        if (view == holder.muteButton || view == holder.avatar || view == holder.avatarCover) {
            if (VoiceSlidePresenter.blockIfFloatPlaying()) {
                return;
            }
            VoiceSlideAdapter.VoiceSlideViewHolder h = adapter.getCurrentHolder();
            if (h == null) {
                return;
            }

            if (h.cardLayout.isPlaying()) {
                h.cardLayout.pausePlayer();
            } else {
                h.cardLayout.resumePlay();
            }
        }
    }

    /**
     * Does nothing by default; subclasses can override it.
     */
    public void onEmptyCards() {

    }
}
