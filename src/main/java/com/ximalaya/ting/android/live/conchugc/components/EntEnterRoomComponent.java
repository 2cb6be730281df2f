/*
 * Shows welcome banners when users enter the hall room by splitting incoming join messages across
 * two message queues. Noble joins go to one queue, whose listener hands them to the noble view.
 * Ordinary joins go to the other queue, but only while the chat list's last item is visible; that
 * listener shows the nickname-plus-content text and tells the room the banner became visible. Each
 * shown text restarts a 100 ms hide task on a main-thread handler, and messages with an animated
 * style are also passed to the shared animation queue.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.enterroom.LiveEnterAnimNew;
import com.ximalaya.ting.android.live.common.enterroom.NobleEnterRoomView;
import com.ximalaya.ting.android.live.common.enterroom.NormalEnterRoomView;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.utils.mq.CommonMessageQueueManager;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

/**
 * 大厅房 欢迎view的控制层
 */
public class EntEnterRoomComponent extends MvpBaseView implements IEntEnterRoomComponent.IView {
    private static final long SHOW_DELAY_MS = 100;
    private static final long QUEUE_DELAY_MS = 1000;

    /**
     * Room view that reports the chat list position, supplies the context for the enter animation
     * and is told when the normal banner appears.
     */
    IEntHallRoom.IView hallRoom;
    private ViewGroup container;
    /**
     * Set to true by cancelHideTasks and cleared again when a new normal banner restarts its hide
     * schedule.
     */
    boolean isSuppressed;
    private LiveEnterAnimNew enterAnim;
    NormalEnterRoomView normalEnterRoomView;
    private NobleEnterRoomView nobleEnterRoomView;

    /**
     * Bound to the main looper so the hide tasks run on the UI thread whichever thread built the
     * component.
     */
    Handler mainHandler;

    Runnable hideNobleTask = new EntEnterRoomHideRunnable(this);

    private Runnable hideNormalTask = new EntEnterRoomRunnable(this);
    private CommonMessageQueueManager.IMsgListener normalListener;
    private CommonMessageQueueManager.IMsgListener nobleListener;
    /**
     * Each queue delivers its messages to the single listener registered in the constructor and is
     * released on destroy.
     */
    CommonMessageQueueManager<CommonChatUserJoinMessage> normalQueue;
    CommonMessageQueueManager<CommonChatUserJoinMessage> nobleQueue;

    /**
     * Listeners are attached before initViews looks up the banner views, so until then both
     * listeners see null views and refuse messages by returning false.
     */
    public EntEnterRoomComponent(IEntHallRoom.IView hallRoom, ViewGroup view) {
        this.hallRoom = hallRoom;
        container = view;

        normalListener = new NormalMsgListener();
        nobleListener = new NobleMsgListener();

        normalQueue = new CommonMessageQueueManager<>();
        nobleQueue = new CommonMessageQueueManager<>();

        normalQueue.addListener(normalListener);
        nobleQueue.addListener(nobleListener);

        mainHandler = new Handler(Looper.getMainLooper());
        initViews();
    }


    class NormalMsgListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        /**
         * Returns false and leaves the view untouched when the message, its user or the banner
         * view is missing; otherwise it shows and fills the banner and notifies the room.
         */
        @Override
        public boolean dispatchMsg(CommonChatUserJoinMessage msg) {
            if (msg == null || msg.mUserInfo == null || normalEnterRoomView == null) {
                return false;
            }
            normalEnterRoomView.setVisibility(View.VISIBLE);
            showEnterMessage(msg);
            hallRoom.onNormalEnterRoomViewVisibilityChanged(true);
            return true;
        }
    }

    class NobleMsgListener implements CommonMessageQueueManager.IMsgListener<CommonChatUserJoinMessage> {

        /**
         * Refuses non-noble messages, messages without a user and any message that arrives while
         * the noble view is still animating; true means setData was called.
         */
        @Override
        public boolean dispatchMsg(CommonChatUserJoinMessage msg) {
            if (msg == null || !msg.mIsNoble) {
                return false;
            }
            if (msg.mUserInfo == null) {
                return false;
            }
            if (nobleEnterRoomView == null) {
                return false;
            }
            if (nobleEnterRoomView.isAnimating()) {
                return false;
            }

            nobleEnterRoomView.setData(msg);
            return true;
        }
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {

    }

    /**
     * Only a visible banner is hidden, and unlike showing, hiding does not notify the room of the
     * visibility change.
     */
    @Override
    public void hideNormalEnterRoomView() {
        if (normalEnterRoomView != null
                && hallRoom != null
                && normalEnterRoomView.getVisibility() == View.VISIBLE) {
            normalEnterRoomView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        normalQueue.removeListener(normalListener);
        nobleQueue.removeListener(nobleListener);

        normalQueue.release();
        nobleQueue.release();

        mainHandler.removeCallbacksAndMessages(hideNormalTask);
        mainHandler.removeCallbacksAndMessages(hideNobleTask);

        enterAnim.release();
    }

    /**
     * Messages without a user are dropped entirely, even from the animation queue. A normal join
     * is discarded rather than held back when the chat list is scrolled away from its last item,
     * while noble joins are always queued. Separately from that routing, any style type above zero
     * also queues the message for the shared animation manager.
     */
    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage message) {
        if (message != null) {
            if (message.mUserInfo == null) {
                return;
            }
            if (message.mIsNoble) {
                nobleQueue.enqueue(message);
            } else {
                if (hallRoom.isChatListComponentLastItemVisible()) {
                    normalQueue.enqueue(message);
                }
            }

            if (message.mAnimatedStyleType > 0) {
                AnimQueueManager.getInstance().addTask(message);
            }
        }
    }

    /**
     * Either banner view may be absent from the container, which is why every later use checks for
     * null.
     */
    private void initViews() {
        normalEnterRoomView = container.findViewById(R.id.live_ent_normal_enter_room_view);
        nobleEnterRoomView = container.findViewById(R.id.live_ent_noble_enter_room_view);

        if (nobleEnterRoomView != null) {
            nobleEnterRoomView.setAnimatorListener(new EntEnterRoomAnimatorListener(this));
        }

        initEnterAnim();
    }

    /**
     * Removing first keeps at most one pending hide: banners set at 0 ms and at 60 ms leave a
     * single hide due at 160 ms.
     */
    final void scheduleHideNormal() {
        mainHandler.removeCallbacks(hideNormalTask);
        mainHandler.postDelayed(hideNormalTask, 100);
    }

    /**
     * Cancelling marks the component suppressed and drops both pending hides, including the noble
     * one; the flag is then cleared and only the normal hide is re-armed.
     */
    private void resumeHideSchedule() {
        cancelHideTasks();
        isSuppressed = false;
        scheduleHideNormal();
    }

    final void cancelHideTasks() {
        isSuppressed = true;
        mainHandler.removeCallbacks(hideNormalTask);
        mainHandler.removeCallbacks(hideNobleTask);
    }

    /**
     * Created at most once; if the room or its context is missing, enterAnim stays null.
     */
    private void initEnterAnim() {
        if (hallRoom == null) {
            return;
        }
        if (enterAnim == null && hallRoom.getContext() != null) {
            enterAnim = new LiveEnterAnimNew(hallRoom.getContext(), container, 1, false);
            enterAnim.setTemplateManager(TemplateManager.getInstance());
        }
    }

    /**
     * Banner text is the nickname, a space, then the content, so nickname "abc" with content
     * "进入了房间" gives "abc 进入了房间".
     */
    private void showEnterMessage(CommonChatUserJoinMessage message) {
        if (message == null) {
            return;
        }
        CommonChatUser user = message.mUserInfo;
        if (user == null) {
            return;
        }
        if (normalEnterRoomView != null) {
            showNormalMessage(user.mNickname + " " + message.mContent, user.mWealthLevel);
        }
    }

    /**
     * Setting content restarts the hide schedule, so the hide task runs 100 ms after the latest
     * banner rather than after the first.
     */
    private void showNormalMessage(String enterMessage, int wealthLevel) {
        if (normalEnterRoomView == null) {
            return;
        }
        normalEnterRoomView.setEnterContent(enterMessage, wealthLevel);
        resumeHideSchedule();
    }
}
