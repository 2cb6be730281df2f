/*
 * Shows chat-room join notices in two banner views, one for ordinary users and one for noble
 * users, each fed by its own message queue. Join messages arrive at onReceiveEnterRoomMessage,
 * which routes them into the noble or normal queue, and each queue hands messages to its listener,
 * which fills the matching view. Showing a normal notice restarts a main-thread timer that posts
 * the normal dismiss task after a short delay. The queues, listeners and handler are wired up in
 * the constructor and detached in onLifeCycleDestroy.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntEnterRoomComponent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.enterroom.LiveEnterAnim;
import com.ximalaya.ting.android.live.common.enterroom.NobleEnterRoomView;
import com.ximalaya.ting.android.live.common.enterroom.NormalEnterRoomView;
import com.ximalaya.ting.android.live.common.lib.SeatDecorateManager;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.utils.mq.CommonMessageQueueManager;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.CommonChatUserJoinMessageAdapter;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

public class EntEnterRoomComponent extends BaseMvpComponent implements IEntEnterRoomComponent.IView {

    private ViewGroup container;
    Handler mainHandler;
    private static final long DELAY_SHORT = 100L;
    private static final long DELAY_LONG = 1000L;
    NormalEnterRoomView normalEnterView;
    private NobleEnterRoomView nobleEnterView;
    IEntHallRoom.IView hallRoomView;
    CommonMessageQueueManager<CommonChatUserJoinMessage> nobleQueue;
    CommonMessageQueueManager<CommonChatUserJoinMessage> normalQueue;

    private LiveEnterAnim enterAnim;

    private CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> normalMsgListener;
    private CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> nobleMsgListener;

    /**
     * Both dismiss tasks are single instances, so removeCallbacks can cancel exactly the pending
     * post of each before a new one is made.
     */
    private Runnable dismissNormalTask = new DismissNormalEnterTask(this);
    Runnable dismissNobleTask = new DismissNobleEnterTask(this);
    /**
     * 是否停止
     */
    boolean paused;

    /**
     * Listeners are created and registered on their queues before initViews runs; initViews uses
     * the noble view straight from findViewById, so container must hold both enter-room views.
     */
    public EntEnterRoomComponent(IEntHallRoom.IView hallRoomView, ViewGroup container) {
        this.hallRoomView = hallRoomView;
        this.container = container;


        normalMsgListener = new NormalMsgListener();
        nobleMsgListener = new NobleMsgListener();

        normalQueue = new CommonMessageQueueManager<>();
        nobleQueue = new CommonMessageQueueManager<>();

        normalQueue.addListener(normalMsgListener);
        nobleQueue.addListener(nobleMsgListener);

        // Bound to the main looper, so the dismiss tasks touch the views on the UI thread
        // whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        initViews();
    }

    /**
     * No presenter is used: getPresenter always returns null and setPresenter ignores its
     * argument.
     */
    @Override public IBasePresenter getPresenter() {
        return null;
    }

    @Override public void setPresenter(IBasePresenter presenter) {

    }

    /**
     * Hides the normal banner only when it is currently visible and a hall view is attached;
     * otherwise it does nothing.
     */
    @Override
    public void hideNormalEnterRoomView() {
        if (normalEnterView != null && hallRoomView != null && normalEnterView.getVisibility() == View.VISIBLE) {
            normalEnterView.setVisibility(View.GONE);
        }
    }


    /**
     * Detaches the listeners and empties both queues so no further dispatch reaches the views,
     * then asks the handler to drop work keyed to the two dismiss tasks and releases the entrance
     * animation.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        normalQueue.removeListener(normalMsgListener);
        nobleQueue.removeListener(nobleMsgListener);
        normalQueue.clear();
        nobleQueue.clear();
        mainHandler.removeCallbacksAndMessages(dismissNormalTask);
        mainHandler.removeCallbacksAndMessages(dismissNobleTask);
        enterAnim.release();
    }

    /**
     * Messages without user info are dropped. Noble joins are always queued; a normal join is
     * queued only while the chat list's last item is visible, so a normal join arriving while the
     * user has scrolled up gets no banner, though it can still reach the animation queue below.
     */
    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        if (message == null || message.mUserInfo == null) {
            return;
        }

        if (message.mIsNoble) {
            nobleQueue.addMessage(message);
        } else {
            if (hallRoomView.isChatListComponentLastItemVisible()) {
                normalQueue.addMessage(message);
            }
        }

        // styled entrances are also handed to the animation queue
        if (message.mAnimatedStyleType > 0) {
            CommonChatUserJoinMessageAdapter adapter = CommonChatUserJoinMessageAdapter.convert(message);
            AnimQueueManager.getInstance().addAnimTask(adapter);
        }
    }

    private void initViews() {
        normalEnterView = container.findViewById(R.id.live_ent_normal_enter_room_view);
        nobleEnterView = container.findViewById(R.id.live_ent_noble_enter_room_view);
        nobleEnterView.setAnimatorListener(new NobleEnterAnimatorListener(this));
        initEnterAnim();
    }

    /**
     * Removing before posting keeps at most one pending normal dismiss; two calls 50 ms apart
     * leave a single task due 100 ms after the second call.
     */
    final void postDismissNormal() {
        mainHandler.removeCallbacks(dismissNormalTask);
        mainHandler.postDelayed(dismissNormalTask, DELAY_SHORT);
    }

    /**
     * cancelDismissTimer sets paused to true and removes both dismiss tasks, including a pending
     * noble dismiss; paused is then reset to false before only the normal dismiss is posted again.
     */
    private void restartDismissTimer() {
        cancelDismissTimer();
        paused = false;
        postDismissNormal();
    }

    final void cancelDismissTimer() {
        paused = true;
        mainHandler.removeCallbacks(dismissNormalTask);
        mainHandler.removeCallbacks(dismissNobleTask);
    }

    /**
     * Creates the entrance animation once, and only when a hall view with a non-null context
     * exists; otherwise enterAnim stays null.
     */
    private void initEnterAnim() {

        if (hallRoomView == null) {
            return;
        }
        if (enterAnim == null && hallRoomView.getContext() != null) {
            enterAnim = new LiveEnterAnim(hallRoomView.getContext(), container);
            enterAnim.setSeatDecorateManager(SeatDecorateManager.getInstance());
        }
    }

    private void showNormalEnter(CommonChatUserJoinMessage message) {

        if (message == null) {
            return;
        }

        CommonChatUser userInfo = message.mUserInfo;
        if (userInfo == null || normalEnterView == null) {
            return;
        }
        // Banner text is the nickname, a space and the message content, so nickname A with content
        // joined gives A joined.
        String nickname = userInfo.mNickname + " " + message.mContent;
        int wealthLevel = userInfo.mWealthLevel;
        showNormalView(nickname, wealthLevel);
    }

    private void showNormalView(String nickname, int wealthLevel) {
        if (normalEnterView == null) {
            return;
        }

        normalEnterView.showContent(nickname, wealthLevel);
        // Each new normal notice resets the timer, so the dismiss is timed from the latest notice.
        restartDismissTimer();
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class //////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    class NormalMsgListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        /**
         * Returns true only after showing the message and telling the hall view the normal banner
         * became visible; a message without user info, or a missing view, returns false.
         */
        @Override public boolean dispatchMsg(CommonChatUserJoinMessage msg) {
            if (msg != null && msg.mUserInfo != null && normalEnterView != null) {
                normalEnterView.setVisibility(View.VISIBLE);
                showNormalEnter(msg);
                hallRoomView.onNormalEnterRoomViewVisibilityChanged(true);
                return true;
            }
            return false;
        }
    }

    class NobleMsgListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        /**
         * A noble message is taken only when the noble view is idle; while it is still animating
         * this returns false and the message is not shown now.
         */
        @Override public boolean dispatchMsg(CommonChatUserJoinMessage msg) {
            if (msg != null && msg.mIsNoble && msg.mUserInfo != null && nobleEnterView != null) {
                if (!nobleEnterView.isAnimating()) {
                    nobleEnterView.setData(msg);
                    return true;
                }
            }
            return false;
        }
    }
}
