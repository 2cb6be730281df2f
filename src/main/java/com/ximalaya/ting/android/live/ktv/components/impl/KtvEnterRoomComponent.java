/*
 * Shows room join notices through two message queues. onReceiveEnterRoomMessage sends noble joins
 * to nobleQueue and other joins to normalQueue, and each queue hands its messages to its own
 * listener. The normal listener makes the normal banner visible, writes the nickname and content
 * into it, tells the room, and restarts a short countdown that posts hideRunnable on a main-looper
 * handler. The noble listener passes a message to the noble view only while that view is not
 * animating. onLifeCycleDestroy detaches the listeners, releases both queues and drops pending
 * runnables.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.enterroom.LiveEnterAnim;
import com.ximalaya.ting.android.live.common.enterroom.NobleEnterRoomView;
import com.ximalaya.ting.android.live.common.enterroom.NormalEnterRoomView;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.mq.CommonMessageQueueManager;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvEnterRoomComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

public class KtvEnterRoomComponent extends BaseMvpComponent
    implements IKtvEnterRoomComponent.IView {
    private static final long LONG_DELAY_MS = 1000;
    /**
     * Delay in milliseconds between restarting the hide countdown and hideRunnable running on
     * handler.
     */
    private static final long SHORT_DELAY_MS = 100; // 隐藏延时时间
    IKtvRoom.IView room;
    NormalEnterRoomView normalEnterRoomView;
    private NobleEnterRoomView nobleEnterRoomView;
    private LiveEnterAnim enterAnim;

    private CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> normalListener;
    private CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> nobleListener;

    CommonMessageQueueManager<CommonChatUserJoinMessage> normalQueue;
    CommonMessageQueueManager<CommonChatUserJoinMessage> nobleQueue;
    Handler handler;
    /**
     * Set true by pauseHideCountdown and flipped back to false by resumeHideCountdown just before
     * the hide is posted again.
     */
    boolean paused;
    private ViewGroup container;

    private Runnable hideRunnable = new HideEnterRoomTask(this);
    Runnable resetRunnable = new ResetEnterRoomTask(this);

    /**
     * room and container must be stored before bindViews, because initEnterAnim reads both; the
     * listeners are attached before any message can be enqueued.
     */
    public KtvEnterRoomComponent(IKtvRoom.IView fragment, ViewGroup container) {
        this.room = fragment;
        this.container = container;

        normalListener = new NormalMessageListener();
        nobleListener = new NobleMessageListener();

        normalQueue = new CommonMessageQueueManager<>();
        nobleQueue = new CommonMessageQueueManager<>();

        normalQueue.addListener(normalListener);
        nobleQueue.addListener(nobleListener);

        handler = new Handler(Looper.getMainLooper());

        bindViews();
    }

    private void bindViews() {
        normalEnterRoomView = container.findViewById(R.id.live_ktv_normal_enter_room_view);

        nobleEnterRoomView = container.findViewById(R.id.live_ktv_noble_enter_room_view);
        // Animation events of the noble view go to an EnterAnimListener that holds this component.
        nobleEnterRoomView.setAnimatorListener(new EnterAnimListener(this));

        initEnterAnim();
    }

    /**
     * Creates enterAnim at most once; when room or its context is null it stays null, which is why
     * onLifeCycleDestroy checks it before release.
     */
    private void initEnterAnim() {
        if (room == null) {
            return;
        }
        if (enterAnim == null && room.getContext() != null) {
            enterAnim = new LiveEnterAnim(room.getContext(), container);
            enterAnim.setTemplateManager(TemplateManager.getInstance());
        }
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        if (message == null || message.mUserInfo == null) {
            return;
        }

        // Noble joins are always queued; a normal join is dropped, not queued, unless room reports
        // the chat list's last item as visible.
        if (message.mIsNoble) {
            nobleQueue.enqueue(message);
        } else {
            if (room.isChatListComponentLastItemVisible()) {
                normalQueue.enqueue(message);
            }
        }
    }

    @Override
    public void hideNormalEnterRoomView() {
        if (normalEnterRoomView != null && room != null) {
            // Only a visible banner is changed, so repeated calls have no further effect.
            if (normalEnterRoomView.getVisibility() == View.VISIBLE) {
                normalEnterRoomView.setVisibility(View.GONE);
            }
        }
    }

    private void showNormalMessage(String msg, int wealthLevel) {
        if (normalEnterRoomView == null) {
            return;
        }

        normalEnterRoomView.setEnterContent(msg, wealthLevel);

        resumeHideCountdown();
    }

    void resetHideTimer() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, SHORT_DELAY_MS);
    }

    private void resumeHideCountdown() {
        // pauseHideCountdown clears any hideRunnable already pending, so each new message restarts
        // the full SHORT_DELAY_MS wait instead of stacking a second post.
        pauseHideCountdown();

        paused = false;
        resetHideTimer();
    }

    void pauseHideCountdown() {
        paused = true;
        handler.removeCallbacks(hideRunnable);
    }

    class NormalMessageListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        @Override
        public boolean dispatchMsg(CommonChatUserJoinMessage message) {
            normalEnterRoomView.setVisibility(View.VISIBLE);

            showEnterMessage(message);

            room.onNormalEnterRoomViewVisibilityChanged(true);

            return true;
        }
    }

    class NobleMessageListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        @Override
        public boolean dispatchMsg(CommonChatUserJoinMessage message) {
            // Returns true only when the message is noble, has user info, and the noble view
            // exists and is idle; a running animation or missing data yields false.
            if (message != null && message.mIsNoble) {
                // 播放飘屏
                if (message.mUserInfo != null && nobleEnterRoomView != null) {
                    if (!nobleEnterRoomView.isAnimating()) {
                        nobleEnterRoomView.setData(message);
                        return true;
                    }
                }
            }

            return false;
        }
    }

    private void showEnterMessage(CommonChatUserJoinMessage message) {
        if (message == null) {
            return;
        }

        CommonChatUser userInfo = message.mUserInfo;
        if (userInfo == null) {
            return;
        }

        if (normalEnterRoomView != null) {
            // Banner text is the nickname, a space, then the content, e.g. nickname Ann with
            // content joined gives Ann joined; the wealth level is passed alongside.
            String msg = userInfo.mNickname + " " + message.mContent;
            showNormalMessage(msg, userInfo.mWealthLevel);
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();

        // Listeners are removed before the queues are released, and both runnables are removed so
        // nothing posted to the main looper runs after destroy.
        normalQueue.removeListener(normalListener);
        nobleQueue.removeListener(nobleListener);

        normalQueue.release();
        nobleQueue.release();

        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(resetRunnable);

        if (enterAnim != null) {
            enterAnim.release();
        }
    }

    @Override
    public IBasePresenter getPresenter() {
        // No presenter is used; this component drives its views directly.
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }
}
