/*
 * Lays out three seats (preside, gold guardian, guardian) with name labels, tip buttons and a
 * guardian-group member counter, and forwards clicks and long clicks to an
 * IOnSeatViewClickListener. Guard-seat actions go through only when a preside is present and
 * guardian-group info has loaded. Seat data arrives through the three public setters, which pass
 * it to the seat views at once and refresh labels on the main thread. While attached, the view
 * observes GuardianGroupInfoProvider through onChanged and listens for a local broadcast that
 * starts a new-user guide: a looping GIF plus pulses of the group button, ended for good by a
 * shared-preference flag. Gold-seat big SVG messages are shown only while the gold seat holds
 * data.
 */
package com.ximalaya.ting.android.live.hall.view.seat;

import com.ximalaya.ting.android.live.conchugc.view.seat.RadioSeatView;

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
import com.ximalaya.ting.android.host.manager.handler.HandlerUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.common.lib.entity.IBigSvgMessage;
import com.ximalaya.ting.android.live.common.lib.micemotion.SvgGifAnimView;
import com.ximalaya.ting.android.live.common.lib.templateanim.CommonBigSvgForSomeReasonLayout;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansClubUpdateMessage;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class RadioSeatViewContainer extends ConstraintLayout implements View.OnClickListener, Observer<GuardianGroupInfo>, View.OnLongClickListener {
    /**
     * Seat types 1, 2 and 3 are assigned to these in init; a non-null getSeatData() on them is
     * what the hasPreside and hasGoldGuardian checks treat as an occupied seat.
     */
    private RadioSeatView mSeatViewPreside, mSeatViewGoldGuardian, mSeatViewGuardian;
    private TextView mTvPresideName, mTvGoldGuardianName, mTvGuardianName;
    private View mFlGuardianGroup;
    private FrameLayout mFlGoldGuardian, mFlGuardian;
    private TextView mTvGuardianGroup, mTvGoldGuardian, mTvGuardian;
    private ImageView mIvPresideTag;
    private View mWrapGuardianGroup;
    private SvgGifAnimView mGoldAnimView;
    private IOnSeatViewClickListener mOnSeatViewClickListener;
    private GuardianGroupInfo mGuardianGroupInfo;
    private ImageView mIvDynamicEffect;
    private CommonBigSvgForSomeReasonLayout mSpecialGiftView;
    private EffectBroadcastReceiver mEffectBroadcastReceiver;
    /**
     * Counts pulse runs of scaleLargeToNormal and is never reset, so the guide pulses at most
     * three times per instance before the flag is saved.
     */
    private int mExcuteTime;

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
     * this(context) runs init first, so mSpecialGiftView already exists here whenever its
     * container was found in the inflated layout.
     */
    public RadioSeatViewContainer(Context context, IEntHallRoom.IView iView) {
        this(context);

        if (mSpecialGiftView != null && iView != null) {
            mSpecialGiftView.setResourceLoader(iView.getResourceLoader());
        }
    }

    public void destroy() {

    }

    /**
     * Passing true dims both guard seats to 0.3 alpha and false restores full opacity; onChanged
     * passes true when no group info has arrived.
     */
    private void changeGuardSeatAlpha(boolean isAvaliable) {

        if (mSeatViewGoldGuardian != null) {
            mSeatViewGoldGuardian.setAlpha(isAvaliable ? 0.3f : 1.0f);
        }

        if (mSeatViewGuardian != null) {
            mSeatViewGuardian.setAlpha(isAvaliable ? 0.3f : 1.0f);
        }
    }

    /**
     * Returns true when the click should be swallowed. With no preside a toast explains why; with
     * no group info a refresh is requested and the click is dropped, so the user must tap again
     * once onChanged has delivered data. False lets the caller forward the click.
     */
    private boolean handleClickGuard() {
        if (!hasPreside()) {
            CustomToast.showFailToast("主持人此时不在，不能上麦");
            return true;
        }

        if (mGuardianGroupInfo == null) {
            if (GuardianGroupInfoProvider.getInstance() != null) {
                GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
            }
            return true;
        }

        return false;
    }

    /**
     * Occupancy here means the seat view holds any data, not that a user id is set; compare
     * hasUser.
     */
    private boolean hasGoldGuardian() {
        return mSeatViewGoldGuardian != null && mSeatViewGoldGuardian.getSeatData() != null;
    }

    private boolean hasPreside() {
        return mSeatViewPreside != null && mSeatViewPreside.getSeatData() != null;
    }

    /**
     * Requires a positive user id, so null info or an id of 0 counts as an empty seat; used only
     * for the mute icon.
     */
    private boolean hasUser(EntSeatInfo entSeatInfo) {
        return entSeatInfo != null && entSeatInfo.getSeatUserId() > 0;
    }

    /**
     * Inflates into this view with attachToRoot true, then binds every child. The seat views get
     * both click and long-click listeners, while the tip and group views get only click listeners;
     * all are routed by view id in onClick.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_radio_seat_view_container, this, true);
        mIvPresideTag = findViewById(R.id.live_preside_tag_iv);
        mSeatViewPreside = findViewById(R.id.live_ent_sv_preside);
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

        ViewGroup specialGiftViewContainer = findViewById(R.id.live_radio_gold_seat_big_svg_container);
        // The null check keeps the big SVG layout from being added twice. It is created only if
        // the layout has the container, full width and 100dp tall, and is not full screen.
        if (specialGiftViewContainer != null && mSpecialGiftView == null) {
            mSpecialGiftView = new CommonBigSvgForSomeReasonLayout(getContext());
            mSpecialGiftView.setFullScreen(false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(getContext(),100));
            specialGiftViewContainer.addView(mSpecialGiftView, layoutParams);
        }
    }

    /**
     * Idempotent thanks to the null check; paired with unregisterLocalReceiver in
     * onDetachedFromWindow so each attach registers exactly one receiver.
     */
    private void registerLocalReceiver() {
        if (mEffectBroadcastReceiver == null) {
            mEffectBroadcastReceiver = new EffectBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("live_ent_broadcast_guide_guardian_effect");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mEffectBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Does nothing once the guide flag is saved; otherwise schedules the next pulse 3000 ms later.
     */
    private void showAnimationDelayThreeSec() {
        if (SharedPreferencesUtil.getInstance(getContext()).getBoolean("live_ent_sp_new_user_guide_dynamic_effect")
                ) {
            return;
        }
        // 默认最多执行三次，每次执行结束时判断是否继续执行
        HandlerUtil.postDelayed(scaleLargeToNormal, 3000);
    }

    /**
     * Starts the guide only when group info is present and the guide flag is unset. The GIF loads
     * inside a post on the image view; a null result hides the view, otherwise the drawable takes
     * the view's scale type, starts looping, and the first pulse is scheduled.
     */
    private void showDynamicEffectFirstTime() {
        if (mGuardianGroupInfo == null) {
            return;
        }

        if (SharedPreferencesUtil.getInstance(getContext()).getBoolean("live_ent_sp_new_user_guide_dynamic_effect")
                ) {
            return;
        }

        mIvDynamicEffect.post(new Runnable() {
            @Override
            public void run() {
                GifHelper.fromRawResource(getResources(), R.drawable.live_btn_ent_radio_guardian_group, new GifHelper.LoadCallback() {
                    @Override
                    public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
                        if (frameSequenceDrawable == null) {
                            UIStateUtil.hideViews(mIvDynamicEffect);
                            return;
                        }
                        UIStateUtil.showViews(mIvDynamicEffect);
                        frameSequenceDrawable.setScaleType(mIvDynamicEffect.getScaleType());
                        mIvDynamicEffect.setImageDrawable(frameSequenceDrawable);
                        frameSequenceDrawable.setLoopBehavior(2);
                        frameSequenceDrawable.start();
                        showAnimationDelayThreeSec();
                    }
                });
            }
        });
    }

    /**
     * Clearing the field lets registerLocalReceiver register a fresh receiver on the next attach.
     */
    private void unregisterLocalReceiver() {
        if (mEffectBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mEffectBroadcastReceiver);
            mEffectBroadcastReceiver = null;
        }
    }

    /**
     * An occupied seat shows the user's nickname and marks the tip selected; an empty one shows
     * the waiting text and unselects it. The mute icon is refreshed either way.
     */
    private void updateGoldGuardianView(EntSeatInfo entSeatInfo) {
        if (mTvGoldGuardianName != null) {
            if (entSeatInfo != null && entSeatInfo.mSeatUser != null) {
                mTvGoldGuardian.setSelected(true);
                mTvGoldGuardianName.setText(entSeatInfo.mSeatUser.mNickname);
            } else {
                mTvGoldGuardian.setSelected(false);
                mTvGoldGuardianName.setText(R.string.live_radio_seat_wait);
            }
            updateMute(entSeatInfo, mTvGoldGuardianName);
        }
    }

    /**
     * Caps the shown count: 999 shows "999", while 1000 or more shows "999+". Counts arriving
     * before any group info are dropped because of the early return.
     */
    private void updateGuardGroupInfo(int totalMember) {
        if (mGuardianGroupInfo == null) {
            return;
        }
        String str = totalMember >= 1000 ? "999+" : String.valueOf(totalMember);
        UIStateUtil.safelySetText(mTvGuardianGroup, str);

    }

    private void updateGuardianView(EntSeatInfo entSeatInfo) {
        if (mTvGuardianName != null) {
            if (entSeatInfo != null && entSeatInfo.mSeatUser != null) {
                mTvGuardian.setSelected(true);
                mTvGuardianName.setText(entSeatInfo.mSeatUser.mNickname);
            } else {
                mTvGuardian.setSelected(false);
                mTvGuardianName.setText(R.string.live_radio_seat_wait);
            }
            updateMute(entSeatInfo, mTvGuardianName);
        }
    }

    /**
     * The mute drawable is shown on the right only when the seat has a positive user id and
     * isMute() is true. Otherwise all four compound drawables of the label are cleared.
     */
    private void updateMute(EntSeatInfo entSeatInfo, TextView tvName) {
        if (tvName == null) {
            return;
        }
        boolean isMute = hasUser(entSeatInfo) && entSeatInfo.isMute();
        if (isMute) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.live_btn_seat_mute), null);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * The preside tag follows whether seat info exists at all, so it shows even when the info has
     * no seat user and the label reads the waiting text.
     */
    private void updatePresideView(EntSeatInfo entSeatInfo) {
        if (mTvPresideName != null) {
            if (entSeatInfo != null && entSeatInfo.mSeatUser != null) {
                mTvPresideName.setText(entSeatInfo.mSeatUser.mNickname);
            } else {
                mTvPresideName.setText(R.string.live_radio_seat_wait);
            }
            UIStateUtil.setVisibleOrGone(entSeatInfo != null, mIvPresideTag);

            updateMute(entSeatInfo, mTvPresideName);
        }
    }

    /**
     * Registering with the provider lets onChanged receive group info while attached; the local
     * receiver makes the guide broadcast reach this view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GuardianGroupInfoProvider.registerGuardianGroupInfo(this);
        registerLocalReceiver();
    }

    /**
     * Returns early when OneClickHelper rejects the click. With no listener set, nothing runs,
     * including the guide clean-up in the group branch.
     */
    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        int id = v.getId();
        if (mOnSeatViewClickListener == null) {
            return;
        }

        if (id == R.id.live_ent_sv_preside) {
            mOnSeatViewClickListener.onClickPresideSeatView(mSeatViewPreside.getSeatData());
        } else if (id == R.id.live_ent_sv_gold_guardian) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGoldGuardianSeatView(mSeatViewGoldGuardian.getSeatData());
        } else if (id == R.id.live_ent_sv_guardian) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGuardianSeatView(mSeatViewGuardian.getSeatData());
        } else if (id == R.id.live_ent_guardian_group || id == R.id.live_ent_fl_guardian_group) {
            UIStateUtil.hideViews(mIvDynamicEffect);
            HandlerUtil.cancel(scaleLargeToNormal);
            SharedPreferencesUtil.getInstance(getContext()).saveBoolean("live_ent_sp_new_user_guide_dynamic_effect", true);
            mOnSeatViewClickListener.onClickGuardianGroup(mSeatViewPreside.getSeatData());
        } else if (id == R.id.live_ent_tv_gold_guardian_tips || id == R.id.live_ent_fl_gold_guardian_tips) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGoldGuardian();
        } else if (id == R.id.live_ent_tv_guardian_tips || id == R.id.live_ent_fl_guardian_tips) {
            if (handleClickGuard()) {
                return;
            }
            mOnSeatViewClickListener.onClickGuardian();
        }
    }

    /**
     * Undoes the attach-time registrations and drops a pending pulse, so a detached view does not
     * keep a scheduled run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GuardianGroupInfoProvider.unRegisterGuardianGroupInfo(this);
        unregisterLocalReceiver();
        HandlerUtil.cancel(scaleLargeToNormal);
    }

    /**
     * Always returns true, even without a listener, so a long press is consumed and no click
     * follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (mOnSeatViewClickListener == null) {
            return true;
        }

        if (id == R.id.live_ent_sv_preside) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewPreside.getSeatData());
        } else if (id == R.id.live_ent_sv_gold_guardian) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewGoldGuardian.getSeatData());
        } else if (id == R.id.live_ent_sv_guardian) {
            mOnSeatViewClickListener.onLongClickSeatView(mSeatViewGuardian.getSeatData());
        }
        return true;
    }

    /**
     * Stores the info first so handleClickGuard and updateGuardGroupInfo see it. The counter and
     * its frame show only with a preside present. Without a preside, the guard seats return to
     * full opacity and nothing else changes; with one, they dim while the info is null.
     */
    @Override
    public void onChanged(@Nullable GuardianGroupInfo guardianGroupInfo) {
        mGuardianGroupInfo = guardianGroupInfo;
        boolean hasPreside = hasPreside();
        UIStateUtil.setVisibleOrGone(hasPreside, mTvGuardianGroup, mFlGuardianGroup);
        if (!hasPreside()) {
            changeGuardSeatAlpha(false);
            return;
        }
        changeGuardSeatAlpha(mGuardianGroupInfo == null);

        // Both branches set the same drawables and selected state; they differ only in the text,
        // which is the capped member count or "0" when there is no info.
        if (guardianGroupInfo != null) {
            updateGuardGroupInfo(guardianGroupInfo.totalMember);
            mTvGuardianGroup.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.live_guardian_group_opened), null, ContextCompat.getDrawable(getContext(), R.drawable.live_guardian_group_next), null);
            mWrapGuardianGroup.setSelected(true);
        } else {
            mTvGuardianGroup.setText("0");
            mTvGuardianGroup.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.live_guardian_group_opened), null, ContextCompat.getDrawable(getContext(), R.drawable.live_guardian_group_next), null);
            mWrapGuardianGroup.setSelected(true);
        }
    }

    /**
     * The message is dropped unless the gold seat currently holds data and the SVG layout was
     * created.
     */
    public void onReceiveGoldOnSeatMessage(IBigSvgMessage message) {
        if (mSpecialGiftView != null && hasGoldGuardian()) {
            mSpecialGiftView.dispatchMsg(message);
        }
    }

    /**
     * The fans-club count is applied only with a preside present, and updateGuardGroupInfo further
     * requires group info to have loaded.
     */
    public void setFansClubMessage(CommonChatRoomFansClubUpdateMessage message) {
        if(hasPreside()) {
            updateGuardGroupInfo(message.cnt);
        }
    }

    /**
     * The seat view and helper views update on the calling thread. The preside view learns whether
     * the gold seat has a user (id > 0), and the emotion view gets that user id, or -1 when the
     * info is null.
     */
    public void setGoldGuardianSeatData(EntSeatInfo entSeatInfo) {
        if (mSeatViewGoldGuardian != null) {
            mSeatViewGoldGuardian.setSeatData(entSeatInfo);
        }
        if (mSeatViewPreside != null) {
            boolean goldHasUser = entSeatInfo != null && entSeatInfo.getSeatUserId() > 0;
            mSeatViewPreside.setGoldHasUser(goldHasUser);
        }

        if (mGoldAnimView != null) {
            if (entSeatInfo != null) {
                mGoldAnimView.setCurrentUid(entSeatInfo.getSeatUserId());
            } else {
                mGoldAnimView.setCurrentUid(-1L);
            }
        }

        // Text and selection changes are applied directly on the main thread; from any other
        // thread they are posted to this view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateGoldGuardianView(entSeatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateGoldGuardianView(entSeatInfo);
                }
            });
        }
    }

    /**
     * Same threading rule as setGoldGuardianSeatData, without the preside and emotion-view
     * updates.
     */
    public void setGuardianSeatData(EntSeatInfo entSeatInfo) {
        if (mSeatViewGuardian != null) {
            mSeatViewGuardian.setSeatData(entSeatInfo);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateGuardianView(entSeatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateGuardianView(entSeatInfo);
                }
            });
        }
    }

    public void setOnSeatViewClickListener(IOnSeatViewClickListener listener) {
        mOnSeatViewClickListener = listener;
    }

    /**
     * The seat view gets the data immediately; the name label and preside tag update on the main
     * thread.
     */
    public void setPresideSeatData(EntSeatInfo entSeatInfo) {
        if (mSeatViewPreside != null) {
            mSeatViewPreside.setSeatData(entSeatInfo);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updatePresideView(entSeatInfo);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updatePresideView(entSeatInfo);
                }
            });
        }
    }

    /**
     * Each run increments the counter and cancels any duplicate pending post of itself. It then
     * grows the group wrapper to 1.05 scale while fading it to 0.7 alpha over 400 ms, and
     * afterwards shrinks it back to normal over another 400 ms. Runs 1 and 2 schedule the next one
     * 3 s after they end; run 3 saves the flag and hides the GIF.
     */
    private Runnable scaleLargeToNormal = new Runnable() {
        @Override
        public void run() {
            ++mExcuteTime;
            LiveHelper.Logger2.log("dev_ scaleLargeToNormal() ——》 mExcuteTime = " + mExcuteTime);
            HandlerUtil.cancel(scaleLargeToNormal);
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleX", 1.0f, 1.05f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleY", 1.0f, 1.05f);
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "alpha", 1.0f, 0.7f);

            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleX", 1.05f, 1.0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "scaleY", 1.05f, 1.0f);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mWrapGuardianGroup, "alpha", 0.7f, 1.0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX2, scaleY2, alpha2);
            animatorSet.setDuration(400);

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(scaleX1, scaleY1, alpha1);
            animatorSet2.setDuration(400);

            AnimatorSet animatorSet3 = new AnimatorSet();
            // Orders the sets so the shrink-back plays only after the grow phase.
            animatorSet3.play(animatorSet).after(animatorSet2);
            animatorSet3.start();

            // Adding the listener right after start() still catches the end, because the 800 ms
            // set finishes on later frames.
            animatorSet3.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LiveHelper.Logger2.log("dev_ scaleLargeToNormal() ——》 onAnimationEnd ——》" + "mExcuteTime = " + mExcuteTime);
                    if (mExcuteTime < 3) {
                        showAnimationDelayThreeSec();
                    } else {
                        SharedPreferencesUtil.getInstance(getContext()).saveBoolean("live_ent_sp_new_user_guide_dynamic_effect", true);
                        UIStateUtil.hideViews(mIvDynamicEffect);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    };

    /**
     * The seat callbacks receive the seat view's current data, which may be null for an empty
     * seat; onClickGuardianGroup receives the preside's data.
     */
    public interface IOnSeatViewClickListener {
        void onClickPresideSeatView(EntSeatInfo entSeatInfo);

        void onClickGoldGuardianSeatView(EntSeatInfo entSeatInfo);

        void onClickGuardianSeatView(EntSeatInfo entSeatInfo);

        void onClickGuardianGroup(EntSeatInfo entSeatInfo);

        void onLongClickSeatView(EntSeatInfo entSeatInfo);

        void onClickGuardian();

        void onClickGoldGuardian();
    }

    /**
     * Ignores null intents and other actions; on the guide action it tries to start the guide,
     * which still checks for group info and the saved flag.
     */
    final class EffectBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("live_ent_broadcast_guide_guardian_effect".equals(intent.getAction())) {
                showDynamicEffectFirstTime();
            }
        }
    }
}
