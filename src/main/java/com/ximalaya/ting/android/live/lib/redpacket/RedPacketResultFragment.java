/*
 * Shows a red packet result dialog with the sender, the current user's share and a list of who got
 * how much, plus an optional timed red packet panel with a countdown, a grab button and a follow
 * prompt. A show overload stores the packet message and type, then onActivityCreated builds views
 * through initViews and applies any model already delivered. The host then pushes countdown ticks,
 * full result models and grab outcomes. A grab click plays openAnimator and notifies the listener.
 * When that animator ends, the upper and lower timed panels scale out, unless mSvgRepeatEnable
 * says a failed grab cancelled it.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.SvgViewImpl;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RedPacketResultFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = RedPacketResultFragment.class.getSimpleName();

    /**
     * Flip animation played on mAnimView after a grab click; stays null until initViews runs,
     * which the public grab-result methods check for.
     */
    private ObjectAnimator openAnimator;
    private IRedPacketResultOperationListener mIRedPacketResultOperationListener;

    private TextView mDescTv;
    private TextView mOverallInfoTv;
    private TextView mNoMoneyTv;
    private TextView mMyMoneyTv;
    private TextView mGetHintTv;
    private ImageView mMyMoneyIv;
    private CountdownView mCountDownView;
    private ImageView mAnimView;
    private InnerListAdapter mInnerListAdapter;
    private boolean mHasInitViews;//initview掉没有

    private RedPackModel mRedPackModel;
    private IRedPacketMessage mRedPacketMessage;
    /**
     * Packet type from the message, or -1 when shown without one; -1, 1 and 2 make tryRefreshViews
     * hide the timed panels.
     */
    private int mRedPacketType;
    private boolean mGrabEnable; //定时红包是否可抢
    /**
     * Follow and room data; must be set through setExtraRedPacketData before the follow views can
     * show, since updateFollowView returns early while it is null.
     */
    private ExtraRedPacketData mExtraData;

    private View mViewUpBg;
    private View mViewDownBg;
    private SvgViewImpl mGrabSvga;
    private RoundImageView mRvHostAvatarFake;
    private TextView mTvDescFake;
    private TextView mTvTimedRedPacketGrab;
    private TextView mTvFollow;
    private TextView mTvFollowTips;
    /**
     * Exit animations for the two timed panels, started from openAnimator's end callback; their
     * listeners set the panels GONE once they finish.
     */
    private Animation mOutToTopAnimation;
    private Animation mOutToBottomAnimation;
    /**
     * 抢红包失败时取消动画会回调 onAnimationEnd
     * 为 true 时动画结束后不执行上下收起动画
     */
    private boolean mSvgRepeatEnable;

    /**
     * 定时红包
     */
    private void initTimedRedPacket() {
        // Both panel roots are looked up before the null check so a dialog without a timed packet
        // can still hide them.
        mViewUpBg = findViewById(R.id.live_time_red_packet_info);
        mViewDownBg = findViewById(R.id.live_time_red_packet_follow);
        /**
         * 无定时红包 没有红包信息无需展示此部分
         */
        if (mRedPacketMessage == null) {
            UIStateUtil.hideViews(mViewUpBg, mViewDownBg);
            return;
        }

        // These views are only bound when a message exists; otherwise they stay null, and
        // updateFollowView and timedRedPacketGrabError skip them through their null checks.
        mRvHostAvatarFake = (RoundImageView) findViewById(R.id.live_avatar_fake);
        mTvDescFake = (TextView) findViewById(R.id.live_tv_desc_fake);
        mTvTimedRedPacketGrab = (TextView) findViewById(R.id.live_tv_grab);
        mGrabSvga = (SvgViewImpl) findViewById(R.id.live_grab_svg);
        mTvFollow = (TextView) findViewById(R.id.live_tv_follow);
        mTvFollowTips = (TextView) findViewById(R.id.live_live_tv_follow_tips);

        String des;
        if (TextUtils.isEmpty(mRedPacketMessage.getNickName())) {
            des = "神秘人的红包";
        } else {
            des = mRedPacketMessage.getNickName() + "的红包";
        }

        // Safe to call here because mTvFollow and mTvFollowTips were just bound; it still does
        // nothing until mExtraData is set.
        updateFollowView();

        mTvDescFake.setText(des);
        ChatUserAvatarCache.self().displayImage(mRvHostAvatarFake, mRedPacketMessage.getChatUserUid(), R.drawable.live_common_ic_user_info_head_default);
        mTvTimedRedPacketGrab.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        UIStateUtil.showViews(mViewUpBg, mViewDownBg);

        // Countdown is in whole seconds; for example 125 gives m = 2 and s = 5, shown as
        // "02分05秒后开抢".
        long countTime = mRedPacketMessage.getCountdownTime();

        if (0 < countTime) {
            long m = countTime / 60;
            long s = countTime % 60;
            mGrabEnable = false;
            mTvTimedRedPacketGrab.setText(String.format(Locale.CHINA, "%02d分%02d秒后开抢", m, s));
            // The initial ring is drawn without animation; later ticks in updateCountdown use the
            // animated updateProgressBar.
            updateProgressBarWithOutAnim();
        } else {
            // Zero or negative countdown means the packet can be grabbed now. INVISIBLE keeps the
            // ring's layout space so the button does not move.
            mCountDownView.setVisibility(View.INVISIBLE);
            mGrabEnable = true;
            mTvTimedRedPacketGrab.setText("");
            mTvTimedRedPacketGrab.setBackgroundResource(R.drawable.live_timed_red_packet_grab_bg);
        }


        mOutToTopAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.live_scale_out_to_top_500);
        mOutToBottomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.live_scale_out_to_bottom);
        mOutToTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Scaling alone leaves the view in place, so it is removed from layout after the
                // exit animation.
                mViewUpBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mOutToBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mViewDownBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Binds all views, builds the open animator and then sets up the timed panel; called once from
     * onActivityCreated.
     */
    private void initViews() {
        mDescTv = (TextView) findViewById(R.id.live_descTv);
        mNoMoneyTv = (TextView) findViewById(R.id.live_noMoneyTv);
        mMyMoneyTv = (TextView) findViewById(R.id.live_myMoneyTv);
        mMyMoneyIv = (ImageView) findViewById(R.id.live_myMoneyIv);
        mCountDownView = (CountdownView) findViewById(R.id.live_red_pack_countdown_progress);
        mGetHintTv = (TextView) findViewById(R.id.live_redpack_hint);
        mAnimView = (ImageView) findViewById(R.id.live_grab_anim);
        mOverallInfoTv = (TextView) findViewById(R.id.live_overAllInfoTv);
        ListView mDataLv = (ListView) findViewById(R.id.live_dataLv);
        findViewById(R.id.live_closeIv).setOnClickListener(this);
        findViewById(R.id.live_iv_close_fake).setOnClickListener(this);
        mInnerListAdapter = new InnerListAdapter(getContext());
        mDataLv.setAdapter(mInnerListAdapter);
        // Set before the timed setup so refreshAllData calls from now on redraw immediately
        // instead of only storing the model.
        mHasInitViews = true;

        AutoTraceHelper.bindData(findViewById(R.id.live_closeIv), "default", "");
        AutoTraceHelper.bindData(findViewById(R.id.live_iv_close_fake), "default", "");

        // The loaded animator is cast to ObjectAnimator and retargeted at the flip image; the
        // update listener below expects float values.
        openAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.live_redpack_open);
        openAnimator.setTarget(mAnimView);
        // Android also calls onAnimationEnd after a cancel, so this handler runs both when the
        // flip finishes and when a grab result cancels it.
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                LiveHelper.Logger2.log("onAnimationEnd:" + mSvgRepeatEnable);
                if (canUpdateUi()) {
                    // When a failed grab set the flag before cancelling, the panels stay open so
                    // the user can retry.
                    if (!mSvgRepeatEnable) {
                        UIStateUtil.hideViews(mAnimView);
                        mViewUpBg.startAnimation(mOutToTopAnimation);
                        mViewDownBg.startAnimation(mOutToBottomAnimation);
                    }
                }
                // Reset after every end so the next flip collapses the panels unless a new failure
                // sets the flag again.
                mSvgRepeatEnable = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (canUpdateUi()) {
                    // While flipping, the grab text and countdown ring are hidden and the flip
                    // image is shown in their place.
                    UIStateUtil.hideViews(mTvTimedRedPacketGrab);
                    UIStateUtil.hideViews(mCountDownView);
                    UIStateUtil.showViews(mAnimView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });

        openAnimator.addUpdateListener((value) -> {
            LiveHelper.Logger2.log("onAnimationUpdate " + ((Float) value.getAnimatedValue()).floatValue());
        });

        // Must follow the lookups above because initTimedRedPacket uses mCountDownView and the
        // panel views are read by the animator callbacks.
        initTimedRedPacket();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built first so tryRefreshViews can apply a model that refreshAllData stored
        // before they existed.
        initViews();
        tryRefreshViews();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        mSvgRepeatEnable = false;
        // 无红包消息时标记为 -1，刷新数据时隐藏定时红包区域
        mRedPacketType = -1;
        super.show(manager, tag);
    }

    /**
     * Packet type comes from the message; a type 4 packet also gates grabbing and the follow text
     * on mExtraData.mIsFollow.
     */
    public void show(FragmentManager manager, String tag, @NonNull IRedPacketMessage redPacketMessage, IRedPacketResultOperationListener listener) {
        mRedPacketMessage = redPacketMessage;
        mIRedPacketResultOperationListener = listener;
        mSvgRepeatEnable = false;
        mRedPacketType = redPacketMessage.getRedPacketType();
        super.show(manager, tag);
    }

    /**
     * 定时红包 抢错误
     */
    public void timedRedPacketGrabError() {
        // Does nothing until initViews has created the animator.
        if (openAnimator == null) {
            return;
        }

        // Set before cancel because cancel runs onAnimationEnd at once, which reads and then
        // clears this flag.
        mSvgRepeatEnable = true;
        //让动画还原 不然ui不正确
        openAnimator.cancel();
        if (mTvTimedRedPacketGrab != null) {
            mTvTimedRedPacketGrab.setVisibility(View.VISIBLE);
        }
        if (mAnimView != null) {
            // Rotation 0 and scale 1 put the flip image and both panels back to rest so the grab
            // button reads correctly again.
            mAnimView.setRotationY(0);
        }
        if (mViewDownBg != null) {
            mViewDownBg.setScaleY(1.f);
        }

        if (mViewUpBg != null) {
            mViewUpBg.setScaleY(1.f);
        }
    }

    /**
     * 定时红包 抢取成功
     */
    public void getRedPacketSuccess() {
        // Cancelling with the flag normally false lets onAnimationEnd hide the flip image and
        // scale the panels out.
        if (openAnimator == null) {
            return;
        }
        openAnimator.cancel();
        mSvgRepeatEnable = false;

    }

    /**
     * 更新定时红包倒计时时间显示
     *
     * @param redPackId 红包 id
     * @param time      剩余秒数
     */
    public void updateCountdown(long redPackId, long time) {
        // Ticks are ignored before the views exist, when no timed packet is shown, or when the id
        // belongs to another packet.
        if (canUpdateUi() && mTvTimedRedPacketGrab != null
                && mRedPacketMessage != null && mRedPacketMessage.getRedPacketId() == redPackId) {
            // For example time 59 gives m = 0 and s = 59, shown as "00分59秒后开抢".
            long m = time / 60;
            long s = time % 60;
            LiveHelper.Logger2.log(TAG, "updateCountdown " + redPackId + " time:" + time);

            if (0 < time) {
                mGrabEnable = false;

                mTvTimedRedPacketGrab.setText(String.format(Locale.CHINA, "%02d分%02d秒后开抢", m, s));
                // The ring is filled from the message's own countdown time, not from the time
                // argument.
                updateProgressBar();
            } else {
                // Only the first non-positive tick switches to the grabbable state; later ones
                // just keep the ring hidden.
                if (!mGrabEnable) {
                    mGrabEnable = true;
                    mCountDownView.setVisibility(View.INVISIBLE);
                    mTvTimedRedPacketGrab.setText("");
                    mTvTimedRedPacketGrab.setBackgroundResource(R.drawable.live_timed_red_packet_grab_bg);
                } else {
                    mCountDownView.setVisibility(View.INVISIBLE);
                }
            }
        }


        // Runs outside the guard; updateFollowView has its own null checks.
        updateFollowView();

    }

    /**
     * 刷新整个红包数据
     */
    public void refreshAllData(RedPackModel model) {
        // A null model is ignored and the previous result stays on screen.
        if (model == null) {
            return;
        }

        // The model is kept even before views exist; onActivityCreated applies it later.
        mRedPackModel = model;
        if (mHasInitViews) {
            tryRefreshViews();
        }
        mSvgRepeatEnable = false;
    }

    /**
     * Stores the inverse of the argument, so true marks the user as not following. mExtraData is
     * read without a check, so setExtraRedPacketData must come first.
     */
    public void updateFollowView(boolean update) {
        mExtraData.setIsFollow(!update);
        updateFollowView();
    }

    public void setExtraRedPacketData(ExtraRedPacketData data) {
        mExtraData = data;
    }

    /**
     * Draws the stored model; needs both a model and built views.
     */
    private void tryRefreshViews() {
        if (mRedPackModel == null) {
            return;
        }
        if (mHasInitViews) {
            if (!(TextUtils.isEmpty(mRedPackModel.senderNick))) {
                mDescTv.setText(mRedPackModel.senderNick + "的红包");
            }

            long myRootMoney = mRedPackModel.myRootMoney;
            // A positive share shows the amount and hint; otherwise the no-money text appears and
            // the summary says all was taken, for example 10 and 500 give "10个红包共500喜钻，已被抢光".
            if (myRootMoney > 0) {
                mMyMoneyTv.setText(myRootMoney + "");
                mMyMoneyTv.setVisibility(View.VISIBLE);
                mGetHintTv.setVisibility(View.VISIBLE);
                mMyMoneyIv.setVisibility(View.VISIBLE);
                mNoMoneyTv.setVisibility(View.GONE);
                mOverallInfoTv.setText(mRedPackModel.getOverallInfo());
            } else {
                mMyMoneyTv.setVisibility(View.INVISIBLE);
                mGetHintTv.setVisibility(View.INVISIBLE);
                mMyMoneyIv.setVisibility(View.GONE);
                mNoMoneyTv.setVisibility(View.VISIBLE);
                mOverallInfoTv.setText(mRedPackModel.totalNum + "个红包共" + mRedPackModel.totalAmount + "喜钻，已被抢光");
            }

            // The adapter keeps this list reference rather than copying it.
            mInnerListAdapter.setData(mRedPackModel.mUserList);
            // Only types other than -1, 1 and 2 keep the timed panels visible after a result
            // arrives.
            if (-1 == mRedPacketType || 1 == mRedPacketType || 2 == mRedPacketType) {
                mViewUpBg.setVisibility(View.GONE);
                mViewDownBg.setVisibility(View.GONE);
            }

            updateFollowView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_closeIv || id == R.id.live_iv_close_fake) {
            dismiss();
        } else if (id == R.id.live_tv_grab) {
            // Taps are ignored until the countdown reaches zero.
            if (mGrabEnable) {
                if (!NetworkUtils.isNetworkAvaliable(getContext())) {
                    CustomToast.showFailToast(R.string.host_network_error);
                    return;
                }

                //过滤关注
                if (mRedPacketMessage.getRedPacketType() == 4) {
                    if (!mExtraData.mIsFollow) {
                        if (mExtraData.mRoomType == 5) {
                            CustomToast.showFailToast("  请先收藏房间  ");
                        } else {
                            CustomToast.showFailToast("  请先关注主播  ");
                        }
                        return;
                    }
                }
                // Drops rapid repeat taps before any animation or request starts.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                // A flip still running means a grab is already pending, so no second request is
                // sent.
                if (openAnimator.isStarted()) {
                    return;
                }

                // The animation starts before the listener is told, and the grab result later
                // arrives through getRedPacketSuccess or timedRedPacketGrabError.
                openAnimator.start();
                if (mIRedPacketResultOperationListener != null) {
                    mIRedPacketResultOperationListener.grab(mRedPacketMessage.getRedPacketId());
                }

            }
        } else if (id == R.id.live_tv_follow) {
            if (mExtraData == null) {
                return;
            }
            // Logs a click event with the live, room and receiver ids before the listener performs
            // the follow.
            new UserTracking()
                    .setId(6027)
                    .setSrcPage("live")
                    .setSrcModule("抢红包弹窗")
                    .setItem("button")
                    .setItemId("关注主播")
                    .setSrcPageId(mExtraData.mLiveId)
                    .setRoomId(mExtraData.mRoomId)
                    .setAnchorId(mExtraData.mReceiverId)
                    .putParam("isTiming", "true")
                    .statIting("event", "livePageClick");
            if (mIRedPacketResultOperationListener != null) {
                mIRedPacketResultOperationListener.onFollowClick();
            }
        }
    }

    /**
     * 根据红包类型和当前状态更新关注view
     */
    @SuppressLint("SetTextI18n")
    private void updateFollowView() {
        if (mRedPacketMessage == null || mExtraData == null || mTvFollow == null || mTvFollowTips == null) {
            return;
        }
        // Room type 5 switches every follow text to its collect-room version.
        boolean isCollectRoom = mExtraData.mRoomType == 5;
        // For types other than 4 following is optional: collect rooms show a prompt until
        // collected, other rooms hide it.
        if (mRedPacketMessage.getRedPacketType() != 4) {
            if (isCollectRoom) {
                mTvFollow.setText("收藏房间");
                mTvFollowTips.setText("收藏房间手气更佳哦～");
                UIStateUtil.showViews(mTvFollowTips, mTvFollow);
                if (mExtraData.mIsFollow) {
                    UIStateUtil.hideViews(mTvFollow, mTvFollowTips);
                }
            } else {
                UIStateUtil.hideViews(mTvFollow, mTvFollowTips);
            }
            return;
        }
        String followName = isCollectRoom ? "收藏房间" : "关注主播";
        String followTipName = isCollectRoom ? "收藏房间可参与领取" : "关注主播可参与领取";
        if (mExtraData == null || mTvFollow == null || mTvFollowTips == null) {
            return;
        }
        // Type 4 branches on the message's countdown time, which this class never changes, so the
        // wording here is set by the original value.
        if (mRedPacketMessage.getCountdownTime() > 0) {
            if (mExtraData.mIsFollow) {
                UIStateUtil.setVisibility(View.INVISIBLE, mTvFollow);
                UIStateUtil.showViews(mTvFollowTips);
                mTvFollowTips.setText(isCollectRoom ? "已收藏房间，倒计时结束后开抢" : "已关注主播，倒计时结束后开抢");
            } else {
                mTvFollowTips.setText(followTipName);
                mTvFollow.setText(followName);
                UIStateUtil.showViews(mTvFollow, mTvFollowTips);
            }
        } else {
            if (mExtraData.mIsFollow) {
                UIStateUtil.setVisibility(View.INVISIBLE, mTvFollow);
                UIStateUtil.showViews(mTvFollowTips);
                mTvFollowTips.setText(isCollectRoom ?
                        "已收藏房间" :
                        "已关注" + mRedPacketMessage.getHostName());
            } else {
                mTvFollowTips.setText(followTipName);
                mTvFollow.setText(followName);
                UIStateUtil.showViews(mTvFollow, mTvFollowTips);
            }
        }
        // When the user follows and is the receiver, both views go invisible.
        if (!isCollectRoom) {
            if (mExtraData.mIsFollow
                    && UserInfoMannage.getUid() == mExtraData.mReceiverId) {
                UIStateUtil.setVisibility(View.INVISIBLE, mTvFollow, mTvFollowTips);
            }
        }
    }

    /**
     * Base arc is 360 divided by total, so a total of 60 gives 6 degrees per unit; a countdown of
     * 30 then gives a percent of 0.5.
     */
    private void updateProgressBar() {
        long total = mRedPacketMessage.geTotalTime() / 1000000;
        float progress = mRedPacketMessage.getCountdownTime() * 1.0f;
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.setBaseArcAverage(360f / total);
        mCountDownView.setPercent(progress / total);
    }

    /**
     * Same numbers as updateProgressBar but jumps straight to the value, for the first draw in
     * initTimedRedPacket.
     */
    private void updateProgressBarWithOutAnim() {
        long total = mRedPacketMessage.geTotalTime() / 1000000;
        float progress = mRedPacketMessage.getCountdownTime() * 1.0f;
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.setBaseArcAverage(360f / total);
        mCountDownView.updateProgressWithOutAnim(progress / total);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window gets no title, closes on an outside tap, loses decor padding and is sized to
        // 260 by 347 dp in both branches.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (PadAdaptUtil.isPadLandscape(getActivity())) {
                attributes.width = BaseUtil.dp2px(getContext(), 260);
                attributes.height = BaseUtil.dp2px(getContext(), 347);
            } else {
                attributes.width = BaseUtil.dp2px(getContext(), 260);
                attributes.height = BaseUtil.dp2px(getContext(), 347);
            }
            window.setAttributes(attributes);
        }

        // Inflated without a parent; the window attributes above give the size.
        View view = inflater.inflate(R.layout.live_layout_red_pack_result, null);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built on the framework dialog class with a transparent style so the layout supplies the
        // whole look.
        Dialog dialog = new XmBaseDialog(getActivity(), R.style.LiveTransparentDialog);
        return dialog;
    }

    /**
     * Caches the nickname and amount views of one list row so recycled rows skip lookups.
     */
    private static class ViewHolder {
        TextView nickTv;
        TextView moneyTv;

        public ViewHolder(View view) {
            this.nickTv = (TextView) view.findViewById(R.id.live_nickTv);
            this.moneyTv = (TextView) view.findViewById(R.id.live_moneyTv);
        }
    }

    /**
     * Lists each user who got money and the amount; data comes only through setData from
     * tryRefreshViews.
     */
    class InnerListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private List<RedPackModel.RedPackUserInfo> dataList;

        InnerListAdapter(Context ctx) {
            context = ctx;
            layoutInflater = LayoutInflater.from(context);
            dataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null instead of throwing.
            if (position < getCount()) {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.live_item_red_pack, parent, false);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored on the row view so a recycled convertView gets its bound
                // views back.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RedPackModel.RedPackUserInfo userInfo = dataList.get(position);
            viewHolder.nickTv.setText(userInfo.nick);
            viewHolder.moneyTv.setText(userInfo.money + "");

            return convertView;
        }

        /**
         * Expects a non-null list, since getCount calls size on it, then asks the ListView to
         * redraw.
         */
        void setData(List<RedPackModel.RedPackUserInfo> data) {
            dataList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for the host: a tap on the follow button, and a grab request with the packet id
     * that was started.
     */
    public interface IRedPacketResultOperationListener {
        void onFollowClick();

        void grab(long redPacketId);
    }
}
