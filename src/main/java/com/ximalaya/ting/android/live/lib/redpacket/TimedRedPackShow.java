/*
 * Keeps a queue of timed red packet messages and shows the head of the queue as a floating widget
 * with a countdown, a count badge and slide and shake animations. addViewToRoot must run before
 * addRedPacket, because addRedPacket uses mRootLayout directly. A ScheduledTimer ticks once a
 * second: it shows the current packet's remaining seconds and passes them to the result fragment,
 * and a single-thread executor lowers every queued packet's countdown by one. Clicking the widget
 * opens RedPacketResultFragment, whose grab callback calls rootRedPack, and a grab that succeeds
 * leads to deleteRedPack, which removes the current packet after a delay and then shows the next
 * one or hides the widget. The host supplies IRedPacketTimeAction, which decides whether views may
 * be touched and provides the activity and the fragment manager.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper.ScheduledTimer;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.tool.risk.IRiskVerifyCallback;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimedRedPackShow {

    String TAG = TimedRedPackShow.class.getSimpleName();
    /**
     * Slides the widget along X from a 68dp offset to 0 when started, and back out when reversed;
     * the listener uses mShowRoot to tell which direction is playing.
     */
    private ObjectAnimator mRootAnimation;
    private ObjectAnimator mShakeAnimation;
    /**
     * Direction flag read by the slide listener: execute sets it true before start(), and
     * handleWhenRedPacketListEmpty sets it false before reverse().
     */
    private boolean mShowRoot;
    private IRedPacketTimeAction mIAction;
    /**
     * The packet currently displayed, always taken from the head of mRedPacketList; null means
     * nothing is displayed, and only then does addRedPacket call execute.
     */
    IRedPacketMessage mCurrentMessage;
    private ImageView mIvRedPack;
    private TextView mTvStatus;
    private TextView mTvRedPackCount;
    private TextView mTvTimeCountdown;
    /**
     * Read and decremented on the countdown executor thread while the main thread adds and removes
     * items; its iterators walk a snapshot, so removing inside a for-each in deleteRedPack does
     * not throw.
     */
    private CopyOnWriteArrayList<IRedPacketMessage> mRedPacketList = new CopyOnWriteArrayList<>();
    /**
     * The single running timer, or null when none runs; addRedPacket treats null as a reason to
     * start one, and the executor sets it to null once every countdown reaches zero.
     */
    private ScheduledTimer mCountdownExecutor;
    private RedPacketResultFragment mRedPacketResultFragment;
    private ExecutorService mCountdownThreadPool;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds this
     * object; deferred deletions of the current packet run here.
     */
    private Handler mHandler = new Handler();
    /**
     * Pending deferred removal of the current packet; while it is non-null, further deletes of the
     * current packet schedule nothing new.
     */
    private Runnable mDeleteRunnable;
    /**
     * Ids passed to deleteRedPack with shouldMark true; if a grab of such an id later fails with
     * an ordinary error, the packet is deleted then.
     */
    private HashSet<Long> mReceiveDeleteRedPackId = new HashSet<>();
    /**
     * Id whose grab request is in flight, 0 when none; a marked delete for this id is skipped so
     * the grab outcome decides whether it is removed.
     */
    private long mDeletingRedPacketId = 0;
    ExtraRedPacketData mExtraData;
    View mRootLayout;

    public void setIAction(IRedPacketTimeAction iAction) {
        this.mIAction = iAction;
    }

    public void setFollowStatus(boolean isFollow) {
        if (mExtraData != null) {
            mExtraData.setIsFollow(isFollow);
        }
    }

    public void updateFollowView(boolean isFollow) {
        if (mRedPacketResultFragment != null) {
            mRedPacketResultFragment.updateFollowView(isFollow);
        }
    }

    /**
     * The badge appears only when more than one packet is queued: 1 hides it, 5 shows "5", 150
     * shows "99+".
     */
    private void updatePacketCount() {
        if (mIAction == null || !mIAction.canUpdateMyUi()) {
            return;
        }
        int count = mRedPacketList.size();
        if (count > 1) {
            UIStateUtil.showViews(mTvRedPackCount);
            if (count > 99) {
                mTvRedPackCount.setText("99+");
            } else {
                mTvRedPackCount.setText(String.valueOf(count));
            }
        } else {
            UIStateUtil.hideViews(mTvRedPackCount);
        }
    }

    public void setExtraRedPacketData(ExtraRedPacketData data) {
        this.mExtraData = data;
    }

    /**
     * inflate with attachToRoot true returns root itself, so mRootLayout is the passed container,
     * and the slide animation, click handling and visibility changes act on that container.
     */
    public void addViewToRoot(ViewGroup root) {
        root.removeAllViews();
        View childView = LayoutInflater.from(root.getContext()).inflate(R.layout.live_timed_red_pack_show, root, true);
        mRootLayout = childView;
        childView = mRootLayout;

        mTvTimeCountdown = childView.findViewById(R.id.live_tv_redpack_countdown);
        mTvRedPackCount = childView.findViewById(R.id.live_tv_redpack_count);
        mTvStatus = childView.findViewById(R.id.live_tv_redpack_status);
        mIvRedPack = childView.findViewById(R.id.live_iv_redpack);
        mRootAnimation = ObjectAnimator.ofFloat(childView, "translationX",
                BaseUtil.dp2px(childView.getContext(), 68), 0);
        mRootAnimation.setDuration(200);
        // Rotates the status label through -8 and 8 degrees; a repeat count of 2 gives three 400ms
        // runs, 1200ms in all.
        mShakeAnimation = ObjectAnimator.ofFloat(mTvStatus, "rotation",
                0, -8, 0, 8, 0);
        mShakeAnimation.setDuration(400);
        mShakeAnimation.setRepeatCount(2);
        mShakeAnimation.setInterpolator(new LinearInterpolator());

        // Order of checks: a debounce through OneClickHelper, then login, then a tracking event
        // for room type 1 only, then opening the current packet; with no current packet the widget
        // is hidden and a toast shown.
        mRootLayout.setOnClickListener(v -> {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }
            // The visible rect is measured only for the log line below and changes no behaviour.
            Rect rect = new Rect();
            mRootLayout.getLocalVisibleRect(rect);
            LiveHelper.Logger2.log("测试getLocalVisibleRect:" + rect.toString());
            if (!UserInfoMannage.hasLogined() && mRootLayout != null) {
                UserInfoMannage.gotoLogin(mRootLayout.getContext());
                return;
            }
            if (mExtraData != null && mExtraData.mRoomType == 1) {
                new UserTracking()
                        .setId(6026)
                        .setSrcPage("live")
                        .setSrcModule("红包挂件")
                        .setItem("button")
                        .setItemId("红包")
                        .setSrcPageId(mExtraData == null ? 0 : mExtraData.mLiveId)
                        .setRoomId(mExtraData == null ? 0 : mExtraData.mRoomId)
                        .setAnchorId(mExtraData == null ? 0 : mExtraData.mReceiverId)
                        .putParam("isTiming", "true")
                        .statIting("event", "livePageClick");
            }
            if (mCurrentMessage != null) {
                onClickRedPacket(mCurrentMessage);
            } else {
                XDCSCollectUtil.statErrorToXDCS(TAG, "抢定时红包失败，null == mIAction || null == mCurrentMessage");
                CustomToast.showToast("红包已被抢光");
                if (mRootLayout != null) {
                    mRootLayout.setVisibility(View.GONE);
                }
            }
        });

        // Start makes the widget visible when sliding in, end hides it when sliding out, and the
        // shake plays only after a slide in has finished.
        mRootAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LiveHelper.Logger2.log(TAG, " onAnimationStart mShowRoot = " + mShowRoot);
                if (mShowRoot && mRootLayout != null) {
                    mRootLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LiveHelper.Logger2.log(TAG, " onAnimationEnd mShowRoot = " + mShowRoot);
                if (!mShowRoot) {
                    if (mRootLayout != null) {
                        mRootLayout.setVisibility(View.GONE);
                    }
                }
                if (mShowRoot) {
                    mShakeAnimation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Binds tracking data from whatever message is current at this moment; wrapModel returns
        // null when none is.
        AutoTraceHelper.bindData(mRootLayout, "default", wrapModel(mCurrentMessage));
    }

    /**
     * Returns false without changes when a packet with the same id is already queued. While
     * scanning it keeps the largest queued countdown: with 30 and 50 queued and a timer running, a
     * new 40 keeps that timer, while a new 60 restarts it with 60 seconds.
     */
    public boolean addRedPacket(@NonNull IRedPacketMessage redPacketMessage) {
        if (mCountdownThreadPool == null) {
            mCountdownThreadPool = Executors.newSingleThreadExecutor();
        }
        long maxOtherTime = 0;
        for (IRedPacketMessage message : mRedPacketList) {
            if (message.getRedPacketId() == redPacketMessage.getRedPacketId()) {
                return false;
            }
            maxOtherTime = Math.max(maxOtherTime, message.getCountdownTime());
        }
        // Forces the widget visible and clears any slide offset a previous reverse() left behind.
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mRootLayout);
        mRootLayout.setTranslationX(0);
        mRedPacketList.add(redPacketMessage);
        LiveHelper.Logger2.log(TAG, " mDataList size = " + mRedPacketList.size());
        updatePacketCount();
        // A new timer starts when none is running, or when this packet outlasts every queued
        // packet, and it uses this packet's time as its total. Other packets added later are
        // counted down by the timer that is already running.
        if (mCountdownExecutor == null || redPacketMessage.getCountdownTime() > maxOtherTime) {
            //没开启倒计时
            startCountDown(redPacketMessage.getCountdownTime());
        }
        // A packet added while another is displayed only waits in the queue and raises the badge
        // count.
        if (mCurrentMessage == null) {
            execute();
        }
        return true;
    }

    /**
     * Makes the head of the queue current and slides the widget in if it is not on screen. A
     * countdown of zero or less shows the openable image and hides the status and time texts;
     * otherwise both texts are shown with the waiting image.
     */
    private void execute() {
        int size = mRedPacketList.size();
        if (size > 0) {
            if (mRootLayout != null && !mRootLayout.isShown()) {
                mShowRoot = true;
                mRootAnimation.start();
            }
            mCurrentMessage = mRedPacketList.get(0);
            LiveHelper.Logger2.log(TAG, "execute " + mCurrentMessage.getRedPacketId());
            if (mIAction != null && mIAction.canUpdateMyUi()) {
                if (0 >= mCurrentMessage.getCountdownTime()) {
                    mIvRedPack.setImageResource(R.drawable.live_timed_redpack_can_open);
                    ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTvStatus, mTvTimeCountdown);
                } else {
                    ViewStatusUtil.setViewsVisibility(View.VISIBLE, mTvStatus, mTvTimeCountdown);
                    // Packet type 3 gets one label and every other type gets the other.
                    mTvStatus.setText(3 == mCurrentMessage.getRedPacketType() ? "定时" : "关注");
                    mIvRedPack.setImageResource(R.drawable.live_timed_redpack);
                }
            }
        }
    }

    /**
     * Needs the action and its child fragment manager, and reuses one fragment instance. Room data
     * is copied into a fresh ExtraRedPacketData on each open, and a fragment that is already added
     * is removed first so show() can add it again; the fragment's grab callback leads to
     * rootRedPack.
     */
    final void onClickRedPacket(IRedPacketMessage redPacketMessage) {
        if (null == mIAction || null == mIAction.getMyChildFragmentManager()) {
            return;
        }

        if (mRedPacketResultFragment == null) {
            mRedPacketResultFragment = new RedPacketResultFragment();
        }
        // Reads mExtraData fields directly, so setExtraRedPacketData must have been called before
        // a click reaches here.
        mRedPacketResultFragment.setExtraRedPacketData(new ExtraRedPacketData()
                .setRoomType(mExtraData.mRoomType)
                .setReceiverId(mExtraData.mReceiverId)
                .setIsFollow(mExtraData.mIsFollow)
                .setLiveId(mExtraData.mLiveId)
                .setRoomId(mExtraData.mRoomId));
        if (mRedPacketResultFragment.isAdded()) {
            mIAction.getMyChildFragmentManager().beginTransaction().remove(mRedPacketResultFragment).commit();
        }

        mRedPacketResultFragment.show(mIAction.getMyChildFragmentManager(), RedPacketResultFragment.TAG, redPacketMessage, new RedPacketResultFragment.IRedPacketResultOperationListener() {
            @Override
            public void grab(long packetId) {
                rootRedPack(packetId);
            }

            @Override
            public void onFollowClick() {
                if (mIAction != null) {
                    mIAction.onFollowClick();
                }
            }
        });
    }

    /**
     * Formats seconds as mm:ss with minutes not capped: 125 gives "02:05" and 3600 gives "60:00".
     */
    private void setCountText(long countDown) {
        if (mIAction == null || !mIAction.canUpdateMyUi()) {
            return;
        }
        long min = countDown / 60;
        long sec = countDown % 60;
        mTvTimeCountdown.setText(String.format(Locale.CHINA,"%02d:%02d", min, sec));
    }

    /**
     * Passes the packet id and remaining seconds to the result fragment, if one exists, so its own
     * countdown stays in step.
     */
    private void countDown(long packetId, long countdownTime) {
        if (this.mRedPacketResultFragment != null) {
            this.mRedPacketResultFragment.updateCountdown(packetId, countdownTime);
        }
    }

    /**
     * A non-positive time starts nothing. An existing timer is stopped first so that only one
     * ticks, the starting value is shown at once, and the timer then runs for time*1000 ms in 1000
     * ms steps.
     */
    private void startCountDown(long time) {
        if (0 >= time) {
            return;
        }
        if (mCountdownExecutor != null) {
            mCountdownExecutor.stop();
            mCountdownExecutor = null;
        }
        setCountText(time);
        mCountdownExecutor = new ScheduledTimer.Builder()
                .setTotal(time * 1000)
                .setPeriod(1000)
                .setCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick reads the current packet's seconds once into countdownTime,
                        // shows and forwards that value, queues the decrement, then switches the
                        // icon when the value read was zero or less.
                        if (mCurrentMessage != null) {
                            long countdownTime = mCurrentMessage.getCountdownTime();
                            LiveHelper.Logger2.log(TAG, "Countdown " + mCurrentMessage.getRedPacketId() + " time:" + countdownTime);
                            if (0 <= mCurrentMessage.getCountdownTime()) {
                                setCountText(mCurrentMessage.getCountdownTime());
                                LiveHelper.Logger2.log(TAG, "Countdown Callback " + mCurrentMessage.getRedPacketId() + " time:" + countdownTime);
                                countDown(mCurrentMessage.getRedPacketId(), countdownTime);
                            }
                            if (mCountdownThreadPool == null) {
                                mCountdownThreadPool = Executors.newSingleThreadExecutor();
                            }
                            // The decrement runs on the executor thread, so the value shown on a
                            // tick is the one before that tick's decrement: a packet at 3 shows
                            // "00:03" and drops to 2, and the icon switches on the tick that reads
                            // 0.
                            mCountdownThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRedPacketList != null) {
                                        boolean canStopCountdown = true;
                                        for (int i = 0, length = mRedPacketList.size(); i < length; i++) {
                                            try {
                                                IRedPacketMessage item = mRedPacketList.get(i);
                                                // Only positive counts are lowered, so none goes
                                                // below zero; any packet still above zero keeps the
                                                // timer alive.
                                                if (0 < item.getCountdownTime()) {
                                                    item.setCountdownTime(item.getCountdownTime() - 1);
                                                    canStopCountdown = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LiveHelper.Logger2.logError(TAG, "Countdown Thread error!", e);
                                            }
                                        }
                                        // Once every packet is at zero the timer is stopped and
                                        // set to null from this thread, so the next addRedPacket
                                        // starts a new one.
                                        if (canStopCountdown && mCountdownExecutor != null) {
                                            mCountdownExecutor.stop();
                                            mCountdownExecutor = null;
                                        }
                                    }
                                }
                            });

                            if (mIAction != null && mIAction.canUpdateMyUi()) {
                                if (0 >= countdownTime) {
                                    mIvRedPack.setImageResource(R.drawable.live_timed_redpack_can_open);
                                    ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTvStatus, mTvTimeCountdown);
                                }
                            }
                        }
                    }
                }).build();
        mCountdownExecutor.start();
    }

    /**
     * Stops early without an activity, without network or when logged out. Otherwise it records
     * the id as in flight and sends packet id, room id (0 without extra data) and room type as
     * appId, then branches on the response.
     */
    public void rootRedPack(long id) {
        if (mIAction == null || mIAction.getMyActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(mIAction.getMyActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mIAction.getMyActivity());
            return;
        }
        mDeletingRedPacketId = id;
        Map<String, String> request = new HashMap<>();
        request.put("packetId", id + "");
        request.put("roomId", "" + ((mExtraData == null) ? 0 : mExtraData.mRoomId));
        request.put("appId", mExtraData.mRoomType + "");
        LiveHelper.Logger2.log("rootRedPack" + id);
        CommonRequestForLiveRedPacket.rootRedPack(request, new IDataCallBack<RedPackModel>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                LiveHelper.Logger2.log("rootRedPack onError" + errorCode + " " + errMsg);
                if (mIAction == null || !mIAction.canUpdateMyUi() || null == mIAction.getMyActivity()) {
                    return;
                }
                // Error code 4016 leads to a risk verification flow; a token from it is sent on
                // through confirmRedPacketRiskVerifyCode.
                if (4016 == errorCode) {
                    // Picks one of two site ids by whether environmentId equals 1.
                    long siteId = BaseConstants.environmentId == 1 ? 153 : 216;
                    RiskVerifyManager.getInstance().verifyWithType(mIAction.getMyActivity(), "liveRedPacket", siteId, new IRiskVerifyCallback() {
                        @Override
                        public void onSuccess(String token) {
                            if (mIAction.canUpdateMyUi()) {
                                LiveHelper.reportError(TAG, "rootRedPack processRiskyVerify onSuccess", true);
                                confirmRedPacketRiskVerifyCode(id, token);
                            }
                        }

                        @Override
                        public void onFail(int resultCode, String resultMsg) {
                            if (mIAction.canUpdateMyUi()) {
                                if (TextUtils.isEmpty(resultMsg)) {
                                    resultMsg = "验证失败";
                                }
                                // Result code 2 only puts the fragment into its error state; any
                                // other failure is reported and shown as a toast with the message,
                                // or a default text when it is empty.
                                if (resultCode == 2) {
                                    if (mRedPacketResultFragment != null) {
                                        mRedPacketResultFragment.timedRedPacketGrabError();
                                    }
                                } else {
                                    LiveHelper.reportError(TAG, "抢红包验证失败 repackedId = " + id, true);
                                    handleAcquireRedPacketError(resultMsg);
                                }
                            }
                        }
                    });
                } else if (4003 == errorCode) {
                    // With error code 4003 the packet is deleted at once through the unmarked path
                    // before the error is shown.
                    deleteRedPack(id, false);
                    handleAcquireRedPacketError(errMsg);
                    LiveHelper.reportError(TAG, "root redpacket ,no found repackedId = " + id, true);
                } else {
                    // For other errors the in-flight marker is cleared, and a packet whose delete
                    // was skipped during the request is deleted now.
                    if (mDeletingRedPacketId == id) {
                        mDeletingRedPacketId = 0;
                    }
                    if (mReceiveDeleteRedPackId.contains(id)) {
                        deleteRedPack(id, false);
                    }
                    handleAcquireRedPacketError(errMsg);
                    LiveHelper.reportError(TAG, "抢红包失败 else repackedId = " + id + " errorCode" + errorCode + " errMsg = " + errMsg, true);
                }
            }

            @Override
            public void onSuccess(RedPackModel object) {
                LiveHelper.Logger2.log("rootRedPack onSuccess" + object.toString());
                if (null == mIAction) {
                    return;
                }

                if (!mIAction.canUpdateMyUi()) {
                    return;
                }
                // ret 0 is taken as a successful grab: the packet is deleted, the fragment gets
                // fresh room data and the result, and it is shown only if not already added. Any
                // other ret clears the in-flight marker and puts the fragment into its error
                // state.
                if (object.ret == 0) {
                    deleteRedPack(id, false);
                    if (mRedPacketResultFragment == null) {
                        mRedPacketResultFragment = new RedPacketResultFragment();
                    }
                    mRedPacketResultFragment.setExtraRedPacketData(new ExtraRedPacketData()
                            .setRoomType(mExtraData.mRoomType)
                            .setReceiverId(mExtraData.mReceiverId)
                            .setIsFollow(mExtraData.mIsFollow)
                            .setLiveId(mExtraData.mLiveId)
                            .setRoomId(mExtraData.mRoomId));
                    mRedPacketResultFragment.refreshAllData(object);
                    mRedPacketResultFragment.getRedPacketSuccess();

                    if (!mRedPacketResultFragment.isAdded() && mIAction != null && mIAction.getMyChildFragmentManager() != null) {
                        FragmentManager manager = mIAction.getMyChildFragmentManager();
                        mRedPacketResultFragment.show(manager, RedPacketResultFragment.TAG);
                    }
                } else {
                    if (mDeletingRedPacketId == id) {
                        mDeletingRedPacketId = 0;
                    }
                    if (mRedPacketResultFragment != null) {
                        mRedPacketResultFragment.timedRedPacketGrabError();
                    }
                }
            }
        });
    }

    /**
     * 请求服务器确认抢到红包
     */
    private void confirmRedPacketRiskVerifyCode(long packetId, String token) {
        if (mIAction == null || mIAction.getMyActivity() == null) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mIAction.getMyActivity());
            return;
        }
        CommonRequestForLiveRedPacket.confirmRedPacketRiskVerifyCode(
                packetId, mExtraData.mRoomId, mExtraData.mRoomType, token, new IDataCallBack<RedPackModel>() {
                    @Override
                    public void onError(int errorCode, String errMsg) {
                        LiveHelper.Logger2.log("rootRedPack onError" + errorCode + " " + errMsg);
                        handleAcquireRedPacketError(errMsg);
                    }

                    @Override
                    public void onSuccess(@Nullable RedPackModel object) {
                        if (mIAction != null && mIAction.canUpdateMyUi() && object != null) {
                            LiveHelper.Logger2.log("confirmRedPacketRiskVerifyCode onSuccess" + object.toString());

                            if (object.ret != 0) {
                                if (mDeletingRedPacketId == packetId) {
                                    mDeletingRedPacketId = 0;
                                }
                                if (mRedPacketResultFragment != null) {
                                    mRedPacketResultFragment.timedRedPacketGrabError();
                                }
                                return;
                            }
                            deleteRedPack(packetId, false);
                            if (mRedPacketResultFragment == null) {
                                mRedPacketResultFragment = new RedPacketResultFragment();
                            }
                            mRedPacketResultFragment.setExtraRedPacketData(new ExtraRedPacketData()
                                    .setRoomType(mExtraData.mRoomType)
                                    .setReceiverId(mExtraData.mReceiverId)
                                    .setIsFollow(mExtraData.mIsFollow)
                                    .setLiveId(mExtraData.mLiveId)
                                    .setRoomId(mExtraData.mRoomId));
                            mRedPacketResultFragment.refreshAllData(object);
                            mRedPacketResultFragment.getRedPacketSuccess();

                            if (!mRedPacketResultFragment.isAdded() && mIAction != null && mIAction.getMyChildFragmentManager() != null) {
                                FragmentManager manager = mIAction.getMyChildFragmentManager();
                                mRedPacketResultFragment.show(manager, RedPacketResultFragment.TAG);
                            }
                        }
                    }
                });
    }

    /**
     * 请求红包失败
     */
    private void handleAcquireRedPacketError(final String errMsg) {
        if (null == mIAction) {
            return;
        }

        if (!mIAction.canUpdateMyUi()) {
            return;
        }
        if (mRedPacketResultFragment != null) {
            mRedPacketResultFragment.timedRedPacketGrabError();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            CustomToast.showFailToast(errMsg);
        } else {
            CustomToast.showFailToast("网络请求失败，请重试");
        }
    }

    public boolean isHaveRedPack() {
        return mRedPacketList != null && mRedPacketList.size() > 0;
    }

    /**
     * With shouldMark true the id is remembered, and nothing more happens if its grab is in
     * flight. A non-current packet is removed at once and the badge updated. The current packet is
     * removed later, after its remaining seconds plus one, so 5 seconds left gives 6000 ms.
     */
    public void deleteRedPack(long packetId, boolean shouldMark) {
        if (shouldMark) {
            mReceiveDeleteRedPackId.add(packetId);
            if (packetId == mDeletingRedPacketId) {
                return;
            }
        }

        LiveHelper.Logger2.log(TAG, "deleteRedPack " + packetId);
        if (mCurrentMessage != null && packetId == mCurrentMessage.getRedPacketId()) {
            LiveHelper.Logger2.log(TAG, "deleteRedPack remove current" + packetId);
            if (mDeleteRunnable == null) {
                mDeleteRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mRedPacketList != null) {
                            // The current packet may have changed before this runs, so the id is
                            // checked again; the list is still re-evaluated either way.
                            if (mCurrentMessage != null && packetId == mCurrentMessage.getRedPacketId()) {
                                try {
                                    mRedPacketList.remove(mCurrentMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (ConstantsOpenSdk.isDebug) {
                                        throw e;
                                    }
                                }
                            }
                            // An empty list hides the widget; otherwise the current packet is
                            // cleared so execute shows the new head.
                            if (mRedPacketList.size() == 0) {
                                handleWhenRedPacketListEmpty();
                            } else {
                                mCurrentMessage = null;
                                updatePacketCount();
                                execute();
                            }
                            mDeleteRunnable = null;
                        }
                    }
                };
                if (mHandler != null) {
                    // The delay uses the countdown value at scheduling time, and no deletion is
                    // scheduled once destroy has set mHandler to null.
                    mHandler.postDelayed(mDeleteRunnable, (mCurrentMessage.getCountdownTime() + 1) * 1000);
                }
            }
            return;
        }
        LiveHelper.Logger2.log(TAG, "deleteRedPack remove inside" + packetId);
        for (IRedPacketMessage item : mRedPacketList) {
            if (packetId == item.getRedPacketId()) {
                mRedPacketList.remove(item);
                updatePacketCount();
                return;
            }
        }
    }

    /**
     * Sends a final 0 to the fragment, slides the widget out if it is on screen and views may be
     * updated, stops the timer and clears the current packet.
     */
    private void handleWhenRedPacketListEmpty() {
        if (mCurrentMessage != null) {
            countDown(mCurrentMessage.getRedPacketId(), 0);
        }
        if (mRootLayout != null && mRootLayout.isShown()) {
            if (mIAction != null && mIAction.canUpdateMyUi()) {
                mShowRoot = false;
                // Reverse plays from 0 back to the 68dp offset, and onAnimationEnd then sees
                // mShowRoot false and sets the widget GONE.
                mRootAnimation.reverse();
            }
        }
        if (mCurrentMessage != null) {
            LiveHelper.Logger2.log(TAG, "Had Grab Callback " + mCurrentMessage.getRedPacketId() + " time:" + 0);
        }
        if (mCountdownExecutor != null) {
            mCountdownExecutor.stop();
            mCountdownExecutor = null;
        }
        mCurrentMessage = null;
    }

    /**
     * Clears the queue, stops the timer, stops the executor and cancels a pending deferred delete.
     * mHandler is set to null only when a delete was pending.
     */
    public void destroy() {
        if (mRedPacketList != null) {
            mRedPacketList.clear();
        }
        if (mCountdownExecutor != null) {
            mCountdownExecutor.stop();
            mCountdownExecutor = null;
        }
        if (mCountdownThreadPool != null) {
            mCountdownThreadPool.shutdownNow();
            mCountdownThreadPool = null;
        }
        if (mHandler != null && mDeleteRunnable != null) {
            mHandler.removeCallbacks(mDeleteRunnable);
            mDeleteRunnable = null;
            mHandler = null;
        }
    }

    /**
     * Keeps the handler across destroy() so later deferred deletes can still be posted, then hides
     * the widget and resets its offset; addViewToRoot must have run, since mRootLayout is used
     * without a null check.
     */
    public void reset() {
        Handler handler = mHandler;
        this.destroy();
        ViewStatusUtil.setViewsVisibility(View.GONE, mRootLayout);
        mRootLayout.setTranslationX(0);
        mHandler = handler;
        mCurrentMessage = null;
    }

    /**
     * Checks only the widget's own visibility flag, unlike isShown(), which also depends on its
     * ancestors.
     */
    public boolean isShowing() {
        return null != mRootLayout && View.VISIBLE == mRootLayout.getVisibility();
    }

    /**
     * Callbacks the host provides; canUpdateMyUi is checked before view updates and before
     * handling most request results.
     */
    public interface IRedPacketTimeAction {

        boolean canUpdateMyUi();

        FragmentActivity getMyActivity();

        FragmentManager getMyChildFragmentManager();

        void onFollowClick();
    }

    /**
     * Values bound to the widget through AutoTraceHelper for click tracking.
     */
    public class TrackModel {
        long id;
        String type;
        long mReceiverId;
        long mRoomId;
        int mRoomType;
    }

    /**
     * Returns null for a null message; without extra data the room fields stay at 0.
     */
    private TrackModel wrapModel(IRedPacketMessage message) {
        if (message == null) {
            return null;
        }
        TrackModel trackModel = new TrackModel();
        trackModel.id = message.getRedPacketId();
        trackModel.type = "定时";
        if (mExtraData != null) {
            trackModel.mRoomId = mExtraData.mRoomId;
            trackModel.mReceiverId = mExtraData.mReceiverId;
            trackModel.mRoomType = mExtraData.mRoomType;
        }
        return trackModel;
    }
}
