/*
 * Lays out the three radio-room seats (presider, gold guardian and guardian) with their nickname
 * labels, mute icons, a guardian-group member badge and a full-width big-animation layer above the
 * gold seat. Seat data arrives through the three setters, which store it on the seat views at once
 * and refresh the labels on the main thread. Guardian-group info arrives through the observer
 * callback while the view is attached. Whether presider seat data and group info exist decides
 * what guard-seat clicks do and whether the guard seats are dimmed. A local broadcast starts a
 * guide: an animated overlay plus a pulse of the group badge repeated up to three times, ended for
 * good by a stored preference flag.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.rastermill.FrameSequenceDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.templateanim.CommonBigSvgForSomeReasonLayout;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * Acts as the click, long-click and guardian-group observer for its own children, and forwards the
 * resulting events to a single IOnSeatViewClickListener set by the host.
 */
public class RadioSeatViewContainer extends ConstraintLayout implements View.OnClickListener, Observer<GuardianGroupInfo>, View.OnLongClickListener {

    private RadioSeatView mSeatViewPreside;
    private ImageView mIvPresideTag;
    private RadioSeatView mSeatViewGoldGuardian;
    private FrameLayout mFlGoldGuardian;
    private RadioSeatView mSeatViewGuardian;
    private FrameLayout mFlGuardian;
    private TextView mTvPresideName;
    private TextView mTvGoldGuardianName;
    private TextView mTvGuardianName;
    private View mFlGuardianGroup;
    private TextView mTvGuardianGroup;
    private TextView mTvGoldGuardian;
    private TextView mTvGuardian;
    private View mWrapGuardianGroup;
    private ImageView mIvDynamicEffect;

    private IOnSeatViewClickListener mOnSeatViewClickListener;

    /**
     * Latest guardian-group info from the provider. It stays null until the provider delivers one;
     * while it is null, guard-seat clicks only trigger a refresh and the first-time guide is not
     * shown.
     */
    private GuardianGroupInfo mGuardianGroupInfo;
    private CommonBigSvgForSomeReasonLayout mSpecialGiftView;
    private SvgGifAnimView mGoldAnimView;
    /**
     * Created on attach and cleared on detach, so it is non-null exactly while it is registered
     * with the local broadcast manager.
     */
    private EffectBroadcastReceiver mEffectBroadcastReceiver;

    public RadioSeatViewContainer(Context context) {
        super(context);
        init();
    }

    public RadioSeatViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioSeatViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs the plain constructor, and thus init, first, so the big animation layer already exists
     * when its template manager is taken from the room view's resource loader; a null room view
     * leaves the layer without one.
     */
    public RadioSeatViewContainer(Context context, IEntHallRoom.IView view) {
        this(context);
        if (mSpecialGiftView != null && view != null) {
            mSpecialGiftView.setTemplateManager(view.getResourceLoader());
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_conch_radio_seat_view_container, this, true);
        mIvPresideTag = findViewById(R.id.live_preside_tag_iv);
        mSeatViewPreside = findViewById(R.id.live_ent_sv_preside);
        // Each seat view gets its own type value: 1 for the presider, 2 for the gold guardian, 3
        // for the guardian.
        mSeatViewPreside.setSeatType(1);

        mSeatViewGoldGuardian = findViewById(R.id.live_ent_sv_gold_guardian);
        mSeatViewGoldGuardian.setSeatType(2);

        mSeatViewGuardian = findViewById(R.id.live_ent_sv_guardian);
        mSeatViewGuardian.setSeatType(3);

        mTvPresideName = findViewById(R.id.live_ent_tv_preside_name);
        mTvGoldGuardianName = findViewById(R.id.live_ent_tv_gold_guardian_name);
        mTvGuardianName = findViewById(R.id.live_ent_tv_guardian_name);

        mFlGuardianGroup = findViewById(R.id.live_ent_fl_guardian_group);
        mFlGoldGuardian = findViewById(R.id.live_ent_fl_gold_guardian_tips);
        mFlGuardian = findViewById(R.id.live_ent_fl_guardian_tips);

        mGoldAnimView = findViewById(R.id.live_ent_gold_emotion_view);
        mGoldAnimView.setShowType(2);
        mTvGuardianGroup = findViewById(R.id.live_ent_guardian_group);
        mTvGoldGuardian = findViewById(R.id.live_ent_tv_gold_guardian_tips);
        mTvGuardian = findViewById(R.id.live_ent_tv_guardian_tips);

        mWrapGuardianGroup = findViewById(R.id.live_ent_wrap_guardian_group);
        mIvDynamicEffect = findViewById(R.id.live_ent_guardian_group_dynamic_effect);

        // Seats get both click and long-click handling, while the tip labels and their frames get
        // only clicks; onClick tells them apart by view id.
        mSeatViewPreside.setOnClickListener(this);
        mSeatViewGoldGuardian.setOnClickListener(this);
        mSeatViewGuardian.setOnClickListener(this);

        mSeatViewPreside.setOnLongClickListener(this);
        mSeatViewGoldGuardian.setOnLongClickListener(this);
        mSeatViewGuardian.setOnLongClickListener(this);

        mFlGuardianGroup.setOnClickListener(this);
        mFlGoldGuardian.setOnClickListener(this);
        mFlGuardian.setOnClickListener(this);
        mTvGuardianGroup.setOnClickListener(this);
        mTvGoldGuardian.setOnClickListener(this);
        mTvGuardian.setOnClickListener(this);

        // The big animation layer is added only once, and only if the layout has its container; it
        // is full width, 100 dp tall, with no dimmed background behind it.
        ViewGroup layoutLayoutContainer = findViewById(R.id.live_radio_gold_seat_big_svg_container);
        if (layoutLayoutContainer != null && mSpecialGiftView == null) {
            mSpecialGiftView = new CommonBigSvgForSomeReasonLayout(getContext());
            mSpecialGiftView.setDimBackground(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(getContext(), 100));
            layoutLayoutContainer.addView(mSpecialGiftView, params);
        }
    }

    /**
     * Observation and the broadcast receiver are tied to window attachment, so a detached
     * container gets no group updates and cannot start the guide.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GuardianGroupInfoProvider.registerGuardianGroupInfo(this);
        registerLocalReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(this);
        unregisterLocalReceiver();
        // Drops a pending badge pulse so the queued runnable does not animate a detached view.
        ThreadUtil.cancelMainTask(scaleLargeToNormal);
    }

    /**
     * Only the guide action registered below is acted on; a null intent or any other action is
     * ignored.
     */
    final class EffectBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("live_conch_broadcast_guide_guardian_effect".equals(action)) {
                showDynamicEffectFirstTime();
            }
        }
    }

    /**
     * The null check keeps repeated attaches from registering a second receiver.
     */
    private void registerLocalReceiver() {
        if (mEffectBroadcastReceiver == null) {
            mEffectBroadcastReceiver = new EffectBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("live_conch_broadcast_guide_guardian_effect");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mEffectBroadcastReceiver, filter);
        }
    }

    private void unregisterLocalReceiver() {
        if (mEffectBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mEffectBroadcastReceiver);
            // Clearing the field lets the next attach register a fresh receiver.
            mEffectBroadcastReceiver = null;
        }
    }

    /**
     * Treats the presider as present whenever the seat holds any data, even data without a user.
     * Guard clicks, the group badge's visibility and fan-club counts all depend on this.
     */
    private boolean hasPreside() {
        return mSeatViewPreside != null && mSeatViewPreside.getSeatData() != null;
    }

    /**
     * Stores the data on the seat view on the calling thread, then refreshes the name label on the
     * main thread. It runs inline when already on the main thread and posts otherwise, since views
     * may only be touched from that thread.
     */
    public void setPresideSeatData(EntSeatInfo seatInfo) {
        if (mSeatViewPreside != null) {
            mSeatViewPreside.setSeatData(seatInfo);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updatePresideView(seatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updatePresideView(seatInfo);
                }
            });
        }
    }

    /**
     * Besides the label refresh, tells the presider seat whether a gold guardian user sits there
     * (user id above 0), and gives the gold emotion view the seated uid, or -1 when there is no
     * seat data.
     */
    public void setGoldGuardianSeatData(EntSeatInfo seatInfo) {
        if (mSeatViewGoldGuardian != null) {
            mSeatViewGoldGuardian.setSeatData(seatInfo);
        }
        if (mSeatViewPreside != null) {
            boolean hasUser = seatInfo != null && seatInfo.getSeatUserId() > 0;
            mSeatViewPreside.setGoldHasUser(hasUser);
        }

        if (null != mGoldAnimView) {
            if (null != seatInfo) {
                mGoldAnimView.setCurrentUid(seatInfo.getSeatUserId());
            } else {
                mGoldAnimView.setCurrentUid(-1);
            }
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateGoldGuardianView(seatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateGoldGuardianView(seatInfo);
                }
            });
        }
    }

    public void setGuardianSeatData(EntSeatInfo seatInfo) {
        if (mSeatViewGuardian != null) {
            mSeatViewGuardian.setSeatData(seatInfo);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateGuardianView(seatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateGuardianView(seatInfo);
                }
            });
        }
    }

    /**
     * @param dimAlpha 是否半透明
     */
    private void changeGuardSeatAlpha(boolean dimAlpha) {
        // Called from onChanged, this dims the seats only while a presider is present but group
        // info is missing.
        if (mSeatViewGoldGuardian != null) {
            mSeatViewGoldGuardian.setAlpha(dimAlpha ? 0.30f : 1f);
        }
        if (mSeatViewGuardian != null) {
            mSeatViewGuardian.setAlpha(dimAlpha ? 0.30f : 1f);
        }
    }

    /**
     * Big animation messages are played only while the gold seat holds data; otherwise they are
     * dropped here.
     */
    public void onReceiveGoldOnSeatMessage(IBigSvgMessage svgMessage) {
        if (mSpecialGiftView != null && hasGoldGuardian()) {
            mSpecialGiftView.dispatchMsg(svgMessage);
        }
    }

    private boolean hasGoldGuardian() {
        return mSeatViewGoldGuardian != null && mSeatViewGoldGuardian.getSeatData() != null;
    }

    /**
     * Fan-club updates refresh the badge count only when a presider is present, and
     * updateGuardGroupInfo also ignores them until group info has arrived.
     */
    public void setFansClubMessage(CommonChatRoomFansClubUpdateMessage message) {
        if (hasPreside()) {
            updateGuardGroupInfo(message.cnt);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks rejected by the helper are dropped before the listener is even
        // checked.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int vId = v.getId();
        if (null == mOnSeatViewClickListener) {
            return;
        }
        if (vId == R.id.live_ent_sv_preside) {
            mOnSeatViewClickListener.onClickPresideSeatView(mSeatViewPreside.getSeatData());
        } else if (vId == R.id.live_ent_sv_gold_guardian) {
            // Each guard seat and each tip target goes through handleClickGuard first, which may
            // consume the click.
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGoldGuardianSeatView(mSeatViewGoldGuardian.getSeatData());
        } else if (vId == R.id.live_ent_sv_guardian) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGuardianSeatView(mSeatViewGuardian.getSeatData());
        } else if (vId == R.id.live_ent_guardian_group || vId == R.id.live_ent_fl_guardian_group) {
            // Opening the guardian group ends the guide for good. The overlay is hidden, any
            // pending pulse is cancelled and the flag is stored, so showDynamicEffectFirstTime and
            // showAnimationDelayThreeSec both stop from then on.
            UIStateUtil.hideViews(mIvDynamicEffect);
            ThreadUtil.cancelMainTask(scaleLargeToNormal);
            SharedPreferencesUtil.getInstance(getContext()).saveBoolean("live_conch_sp_new_user_guide_dynamic_effect", true);
            mOnSeatViewClickListener.onClickGuardianGroup(mSeatViewPreside.getSeatData());
        } else if (vId == R.id.live_ent_tv_gold_guardian_tips || vId == R.id.live_ent_fl_gold_guardian_tips) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGoldGuardian();
        } else if (vId == R.id.live_ent_tv_guardian_tips || vId == R.id.live_ent_fl_guardian_tips) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGuardian();
        }
    }

    /**
     * Returns true when the click must be consumed. Without a presider it shows a failure toast.
     * With a presider but no group info it requests a refresh and drops the click, so the user
     * must tap again once onChanged delivers the data.
     */
    private boolean handleClickGuard() {
        if (!hasPreside()) {
            CustomToast.showFailToast("主持人此时不在，不能上麦");
            return true;
        }
        if (null == mGuardianGroupInfo) {
            if (GuardianGroupInfoProvider.getInstance() != null) {
                GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns true, so the long press is consumed and no click follows, even when no
     * listener is set.
     */
    @Override
    public boolean onLongClick(View v) {
        int vId = v.getId();
        if (null == mOnSeatViewClickListener) {
            return true;
        }
        if (vId == R.id.live_ent_sv_preside) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewPreside.getSeatData());
        } else if (vId == R.id.live_ent_sv_gold_guardian) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewGoldGuardian.getSeatData());
        } else if (vId == R.id.live_ent_sv_guardian) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewGuardian.getSeatData());
        }
        return true;
    }

    /**
     * The presider tag shows whenever seat data exists, even if the name falls back to the waiting
     * text because no user is attached.
     */
    private void updatePresideView(EntSeatInfo seatInfo) {
        if (null != mTvPresideName) {
            if (seatInfo != null && seatInfo.mSeatUser != null) {
                mTvPresideName.setText(seatInfo.mSeatUser.mNickname);
            } else {
                mTvPresideName.setText(R.string.live_radio_seat_wait);
            }
            UIStateUtil.setVisibleOrGone(seatInfo != null, mIvPresideTag);
            updateMute(seatInfo, mTvPresideName);
        }
    }

    /**
     * A user counts as seated only with a positive id, so a seat with a user object but id 0 shows
     * no mute icon.
     */
    private boolean hasUser(EntSeatInfo seatInfo) {
        return seatInfo != null && seatInfo.getSeatUserId() > 0;
    }

    /**
     * The tip label's selected state mirrors whether the seat data carries a user object.
     */
    private void updateGuardianView(EntSeatInfo seatInfo) {
        if (null != mTvGuardianName) {
            if (null != seatInfo && seatInfo.mSeatUser != null) {
                mTvGuardian.setSelected(true);
                mTvGuardianName.setText(seatInfo.mSeatUser.mNickname);
            } else {
                mTvGuardian.setSelected(false);
                mTvGuardianName.setText(R.string.live_radio_seat_wait);
            }
            updateMute(seatInfo, mTvGuardianName);
        }
    }

    /**
     * Mirrors updateGuardianView for the gold seat and its tip label.
     */
    private void updateGoldGuardianView(EntSeatInfo seatInfo) {
        if (null != mTvGoldGuardianName) {
            if (null != seatInfo && seatInfo.mSeatUser != null) {
                mTvGoldGuardian.setSelected(true);
                mTvGoldGuardianName.setText(seatInfo.mSeatUser.mNickname);
            } else {
                mTvGoldGuardian.setSelected(false);
                mTvGoldGuardianName.setText(R.string.live_radio_seat_wait);
            }
            updateMute(seatInfo, mTvGoldGuardianName);
        }
    }


    /**
     * Puts the mute drawable on the right of the nickname only for a seated, muted user. Every
     * other case clears all compound drawables, including any on other sides.
     */
    private void updateMute(EntSeatInfo seatInfo, TextView tvNickView) {
        if (tvNickView == null) {
            return;
        }

        boolean needShowMute = hasUser(seatInfo) && seatInfo.isMute();
        if (needShowMute) {
            tvNickView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(),
                    R.drawable.live_btn_seat_mute), null);
        } else {
            tvNickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Delivered after registration on attach, and may carry null. The badge and its frame show
     * only when a presider is present; without one, the guard seats stay fully opaque and nothing
     * else changes.
     */
    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        mGuardianGroupInfo = guardianGroupInfo;
        UIStateUtil.setVisibleOrGone(hasPreside(), mTvGuardianGroup, mFlGuardianGroup);
        if (!hasPreside()) {
            changeGuardSeatAlpha(false);
            return;
        }

        // With a presider present, the guard seats are dimmed to 0.30 exactly while group info is
        // null, which is the same case in which handleClickGuard drops their clicks.
        changeGuardSeatAlpha(mGuardianGroupInfo == null);

        // Both branches set the same icons and selected state; only the count text differs, either
        // the member total or a literal 0.
        if (guardianGroupInfo != null) {
            updateGuardGroupInfo(guardianGroupInfo.totalMember);
            mTvGuardianGroup.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext()
                    , R.drawable.live_guardian_group_opened), null, ContextCompat.getDrawable(getContext()
                    , R.drawable.live_guardian_group_next), null);
            mWrapGuardianGroup.setSelected(true);
        } else {
            mTvGuardianGroup.setText("0");
            mTvGuardianGroup.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),
                    R.drawable.live_guardian_group_opened), null, ContextCompat.getDrawable(getContext(),
                    R.drawable.live_guardian_group_next), null);
            mWrapGuardianGroup.setSelected(true);
        }
    }

    /**
     * Caps the badge text: 999 shows as 999, while 1000 or more shows as 999+. It does nothing
     * before group info arrives, so early fan-club counts are not shown.
     */
    private void updateGuardGroupInfo(int totalMember) {
        if (null == mGuardianGroupInfo) {
            return;
        }
        String numText;
        if (totalMember >= 1000) {
            numText = "999+";
        } else {
            numText = String.valueOf(totalMember);
        }
        UIStateUtil.setText(mTvGuardianGroup, numText);
    }

    /**
     * Host-side callbacks. Seat callbacks receive that seat's current data, which may be null; the
     * group callback receives the presider seat's data.
     */
    public interface IOnSeatViewClickListener {
        void onClickPresideSeatView(EntSeatInfo seatInfo);

        void onClickGoldGuardianSeatView(EntSeatInfo seatInfo);

        void onClickGuardianSeatView(EntSeatInfo seatInfo);

        void onClickGuardianGroup(EntSeatInfo seatInfo);

        void onClickGoldGuardian();

        void onClickGuardian();

        void onLongClickSeatView(EntSeatInfo seatInfo);
    }

    public void destroy() {
    }

    /**
     * Only one listener is held, so setting another replaces it; with none set, clicks and long
     * clicks are ignored.
     */
    public void setOnSeatViewClickListener(IOnSeatViewClickListener onSeatViewClickListener) {
        mOnSeatViewClickListener = onSeatViewClickListener;
    }

    /**
     * One badge pulse grows to 1.05 scale while fading to 0.7 alpha over 400 ms, then returns to
     * normal over another 400 ms. Each run's end schedules the next run 3 s later. For example,
     * when runs end with counts 1 and 2 they reschedule; at 3 the flag is stored and the overlay
     * hidden.
     */
    private Runnable scaleLargeToNormal = new Runnable() {
        @Override
        public void run() {
            mExcuteTime++;
            LiveHelper.Logger2.log("yjs_ scaleLargeToNormal() ——》 mExcuteTime = " + mExcuteTime);
            // Removes any other queued copy, so only one pulse chain is pending at a time.
            ThreadUtil.cancelMainTask(scaleLargeToNormal);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleX", 1.0f, 1.05f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleY", 1.0f, 1.05f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mWrapGuardianGroup, "alpha", 1f, 0.7f);

            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleX", 1.05f, 1.0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleY", 1.05f, 1.0f);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "alpha", 0.7f, 1f);

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(scaleX2, scaleY2, alpha2);
            animatorSet2.setDuration(400);

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(scaleX, scaleY, alpha);
            animatorSet1.setDuration(400);

            AnimatorSet animExcute = new AnimatorSet();
            // after() makes the shrink-back set start only when the grow set finishes.
            animExcute.play(animatorSet2).after(animatorSet1);
            animExcute.start();
            animExcute.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LiveHelper.Logger2.log("yjs_ scaleLargeToNormal() ——》 onAnimationEnd ——》mExcuteTime = " + mExcuteTime);
                    // The count is checked when the animation ends, not when it starts, so a pulse
                    // that has begun always completes before the chain stops.
                    if (mExcuteTime < 3) {
                        showAnimationDelayThreeSec();
                    } else {
                        SharedPreferencesUtil.getInstance(getContext()).saveBoolean(
                                "live_conch_sp_new_user_guide_dynamic_effect", true);
                        UIStateUtil.hideViews(mIvDynamicEffect);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
    };
    /**
     * Counts the pulse runs started by this container; it is only incremented, and reaching three
     * ends the chain.
     */
    private int mExcuteTime;

    /**
     * Starts the guide only when group info is present and the flag has not been stored. Posting
     * to the overlay view defers the load to that view's message queue. The callback then either
     * hides the overlay when no drawable comes back, or shows it and starts it.
     */
    private void showDynamicEffectFirstTime() {
        if (mGuardianGroupInfo == null) {
            return;
        }
        if (SharedPreferencesUtil.getInstance(getContext()).getBoolean(
                "live_conch_sp_new_user_guide_dynamic_effect")) {
            return;
        }

        mIvDynamicEffect.post(new Runnable() {
            @Override
            public void run() {
                GifHelper.fromRawResource(getResources(), R.drawable.live_btn_ent_radio_guardian_group, new GifHelper.LoadCallback() {
                    @Override
                    public void onLoaded(FrameSequenceDrawable drawable) {
                        if (drawable == null) {
                            UIStateUtil.hideViews(mIvDynamicEffect);
                        } else {
                            UIStateUtil.showViews(mIvDynamicEffect);
                            drawable.setScaleType(mIvDynamicEffect.getScaleType());
                            mIvDynamicEffect.setImageDrawable(drawable);
                            drawable.setLoopBehavior(2);
                            drawable.start();
                            // The first pulse starts 3 s after the overlay appears; later pulses
                            // are chained from the animation's end listener.
                            showAnimationDelayThreeSec();
                        }
                    }
                });
            }
        });
    }

    /**
     * Rechecks the flag each time, so once the group is opened or the third pulse ends, no further
     * pulse is queued.
     */
    private void showAnimationDelayThreeSec() {
        if (SharedPreferencesUtil.getInstance(getContext()).getBoolean(
                "live_conch_sp_new_user_guide_dynamic_effect")) {
            return;
        }
        ThreadUtil.postMainDelayed(scaleLargeToNormal, 3000);
    }
}
