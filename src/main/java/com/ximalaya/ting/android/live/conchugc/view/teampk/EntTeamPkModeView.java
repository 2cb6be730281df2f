/*
 * Team-battle mode panel built on AbsFriendsPkModeView. The start, stop and add-time actions go
 * through the injected IEntMessageManager as asynchronous chat-room requests, and each one reports
 * its outcome in a toast. Which layout the panel shows depends only on mBattleOpen, which
 * setBattleOpen sets before calling updateUIStateByMode. The countdown arrives as a local
 * broadcast: registerListener subscribes a receiver that passes each tick to onCountDownTime, and
 * removeListener unsubscribes it. setEntMessageManager must be called before any button has an
 * effect.
 */
package com.ximalaya.ting.android.live.conchugc.view.teampk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.listener.OnCountDownTimeListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

public class EntTeamPkModeView extends AbsFriendsPkModeView {
    /**
     * Stored by setCallback and cleared in onDetachedFromWindow, so the view drops the reference
     * once it leaves the window.
     */
    private Callback mCallback;

    private IEntMessageManager mEntMessageManager;
    /**
     * Chooses which of the two view groups updateUIStateByMode shows; it changes only through
     * setBattleOpen.
     */
    private boolean mBattleOpen;

    /**
     * Created on the first registerListener call and reused on later registrations.
     */
    private EntBattleTimeReceiver mBattleTimeReceiver;

    public EntTeamPkModeView(@NonNull Context context) {
        super(context);
    }

    public EntTeamPkModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EntTeamPkModeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The countdown in this view comes from EntBattleTimeReceiver, so a listener passed here is
     * ignored.
     */
    @Override
    protected void setCountDownTimeListener(OnCountDownTimeListener listener) {
        // do nothing
    }

    @Override
    protected void startOrStopPkMode(boolean toStartPkMode) {
        // Until setEntMessageManager has been called, a start or stop tap is dropped without
        // feedback.
        if (mEntMessageManager == null) {
            return;
        }

        if (toStartPkMode) {
            startBattle();

        } else {
            stopBattle();
        }
    }

    private void startBattle() {
        // The reply is asynchronous. Only a non-null response whose isSuccess() is true shows the
        // success toast; a null or unsuccessful response shows nothing. The panel layout is not
        // changed here but only when setBattleOpen is called later.
        mEntMessageManager.reqStartBattle(new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
            @Override
            public void onError(int code, String message) {
                // Shows the server's message when there is one, otherwise the fixed fallback text.
                CustomToast.showFailToast(LiveTextUtil.orDefault(message, "开启团战失败，请稍后重试"));
            }

            @Override
            public void onSuccess(@Nullable BaseCommonChatRsp commonRsp) {
                if (commonRsp != null && commonRsp.isSuccess()) {
                    CustomToast.showSuccessToast("开启团战成功");
                }
            }
        });
    }

    private void stopBattle() {
        // Same handling as startBattle, with the close-battle texts.
        mEntMessageManager.reqStopBattle(new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(LiveTextUtil.orDefault(message, "关闭团战失败，请稍后重试"));
            }

            @Override
            public void onSuccess(@Nullable BaseCommonChatRsp commonRsp) {
                if (commonRsp != null && commonRsp.isSuccess()) {
                    CustomToast.showSuccessToast("关闭团战成功");
                }
            }
        });
    }

    @Override
    protected void addPkTime() {
        // Same guard as startOrStopPkMode: no extra-time request is sent without a message
        // manager.
        if (mEntMessageManager == null) {
            return;
        }

        mEntMessageManager.reqExtraTime(new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(LiveTextUtil.orDefault(message, "加时失败，请稍后重试"));
            }

            @Override
            public void onSuccess(@Nullable BaseCommonChatRsp commonRsp) {
                if (commonRsp != null && commonRsp.isSuccess()) {
                    CustomToast.showSuccessToast("加时成功");
                    // Only a confirmed grant reaches disableAddTimeForFiveSeconds; an error or an
                    // unsuccessful response leaves the add-time control as it was.
                    disableAddTimeForFiveSeconds();
                }
            }
        });
    }

    @Override
    protected void registerListener() {
        if (mBattleTimeReceiver == null) {
            mBattleTimeReceiver = new EntBattleTimeReceiver();
        }

        // Uses a local broadcast, so only senders inside this app process reach the receiver. The
        // action string must match the one checked in onReceive.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBattleTimeReceiver, new IntentFilter("com.ximalaya.ting.android.live.hall.refresh.battle.time"));
    }

    @Override
    protected void removeListener() {
        // Makes removeListener a no-op if registerListener never ran; the receiver object is kept
        // for reuse.
        if (mBattleTimeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBattleTimeReceiver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        setCallback(null);
    }

    /**
     * Returns this, so it can be chained with setCallback.
     */
    public EntTeamPkModeView setEntMessageManager(IEntMessageManager entMessageManager) {
        mEntMessageManager = entMessageManager;
        return this;
    }

    public EntTeamPkModeView setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void setBattleOpen(boolean battleOpen) {
        mBattleOpen = battleOpen;

        // Refreshes visibility right away, so callers only need to report the server state here.
        updateUIStateByMode();
    }

    @Override
    public void updateUIStateByMode() {
        LiveHelper.Logger2.log("onPkModeStateChanged: " + mBattleOpen + ", " + mPkBeginTimeView);

        // 未开启pk，设置UI状态
        UIStateUtil.setVisibleOrGone(!mBattleOpen, new View[]{mPkTimeTagView, mPkBeginTimeView, mPkModeOpenTv});
        // The two groups are mutually exclusive. When closed, the time tag, begin time and open
        // button show. When open, the add-time icon, countdown, close button and can't-add tip
        // show. The base-class state switch then runs.
        UIStateUtil.setVisibleOrGone(mBattleOpen, new View[]{mAddPkTimeIv, mPkCountDownTimeTv, mPkModeCloseTv, mCanNotAddTimeTip});

        if (mBattleOpen) {
            changeUIToPkingState();
        } else {
            changeUIToNotPkState();
        }
    }

    /**
     * Dismiss hook that the owner registers through setCallback.
     */
    public static interface Callback {
        void dismiss();
    }

    final class EntBattleTimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // The receiver is registered only for this action, so this check guards against any
            // other intent reaching it.
            if ("com.ximalaya.ting.android.live.hall.refresh.battle.time".equals(intent.getAction())) {
                // If the extra is missing, the countdown defaults to 0 seconds.
                long countDownSecond = intent.getLongExtra("key_battle_count_down_second", 0);
                String formatTime = intent.getStringExtra("key_battle_format_time");

                // A missing or empty formatted time becomes "00:00" so the display is never blank;
                // countDownSecond is passed on unchanged.
                if (TextUtils.isEmpty(formatTime)) {
                    formatTime = "00:00";
                }

                LiveHelper.Logger2.log("BattleTime: " + formatTime + ", " + countDownSecond);
                onCountDownTime(formatTime, countDownSecond);
            }
        }
    }
}
