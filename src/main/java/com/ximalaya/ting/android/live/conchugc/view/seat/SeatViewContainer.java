/*
 * Container layout for seat views that manages a battle countdown timer. setBattleTime converts
 * the timestamps in a battle time message to seconds and starts a countdown, or stops the timer
 * when battles are off or the message is null. stopCountDown halts a running timer and detaches
 * its listener. destroy stops the timer, drops it and marks the container destroyed, and after
 * that stopCountDown does nothing because the timer is null.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.CountDownTimeUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.util.List;

public class SeatViewContainer extends ConstraintLayout implements View.OnLongClickListener, View.OnClickListener {
    /**
     * stopCountDown acts on this timer only while it is non-null and timing, and destroy sets it
     * to null.
     */
    protected LiveHelper.LiveCountDownTimer mCountDownTimer;

    /**
     * setBattleTime starts a countdown only while this is true, and otherwise stops the timer.
     */
    private boolean isBattleOpen;
    /**
     * Set by destroy.
     */
    private boolean isDestroyed;

    /**
     * Countdown listener whose callback has an empty body in this class.
     */
    protected IStateListener<Long> mCountDownListener = new IStateListener<Long>() {
        @Override
        public void onStateChanged(Long data) {

        }
    };

    /**
     * Every constructor chains down to the three-argument one, so init runs once per instance
     * whichever constructor is used.
     */
    public SeatViewContainer(Context context) {
        this(context, null);
    }

    public SeatViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {

    }

    private void initView() {

    }

    private void initData() {
        initSeatData();
    }

    /**
     * Stopping comes before nulling so the running timer is halted and its listener cleared. Once
     * the field is null, later stopCountDown calls return without doing anything.
     */
    public void destroy() {
        stopCountDown();
        mCountDownTimer = null;
        isDestroyed = true;
    }

    public void setEntMicType(int micType) {

    }

    /**
     * Gives each seat view in the array the same role type. A null array returns early.
     */
    private void setStreamRoleType(int roleType, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }
        for (SeatView seatView : seatViews) {
            seatView.setStreamRoleType(roleType);
        }
    }

    public void setStreamRoleType(int roleType) {

    }

    public void setEntMode(int entMode) {

    }

    private void showGuestUi(boolean isShow) {

    }

    private void showPkUi(boolean isShow) {

    }

    public void setSeatData(EntSeatInfo seatData) {

    }

    public void setPresideSeatData(EntSeatInfo guestSeatData) {

    }

    public void setGuestSeatData(EntSeatInfo guestSeatData) {

    }

    public void setSeatData(List<EntSeatInfo> allSeats) {

    }

    /**
     * Converts dp to pixels once and sets it as the left margin of each view, for example 8 dp at
     * a density of 3 gives 24 px. The parent's layout params must be margin params for the cast to
     * succeed.
     */
    private void setLeftMarginForPk(int dp, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }
        int rightMarginPx = BaseUtil.dp2px(getContext(), dp);
        for (RelativeLayout seatView : seatViews) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seatView.getLayoutParams();
            layoutParams.leftMargin = rightMarginPx;
            // Setting the params again makes the view request a new layout with the changed
            // margin.
            seatView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as the left-margin helper, but writes rightMargin.
     */
    private void setRightMarginForPk(int dp, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }
        int rightMarginPx = BaseUtil.dp2px(getContext(), dp);
        for (RelativeLayout seatView : seatViews) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seatView.getLayoutParams();
            layoutParams.rightMargin = rightMarginPx;
            seatView.setLayoutParams(layoutParams);
        }
    }

    private void initSeatData() {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onClick(View view) {

        // OneClickHelper filters rapid repeated clicks on the same view.
        if (OneClickHelper.getInstance().onClick(view)) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBattleTime(CommonEntBattleTimeMessage battleTimeMessage) {
        // The condition is true when isBattleOpen is true and the message is non-null.
        if (!(!isBattleOpen || battleTimeMessage == null)) {
            // All three values are in seconds after dividing by 1000, for example timestamps of
            // 50000, 20000 and 60000 ms become 50, 20 and 60. CountDownTimeUtil then derives the
            // remaining seconds from them.
            final long curTimeMillis = battleTimeMessage.mTimestamp / 1000L;
            final long endTimeMillis = battleTimeMessage.mStartTime / 1000L;
            final long totalSecond = battleTimeMessage.mTotalTime / 1000L;
            final long countDown = CountDownTimeUtil.calculateRestSecond(totalSecond, curTimeMillis, endTimeMillis);
            startCountDown(countDown);
            return;
        }
        stopCountDown();
    }

    /**
     * Plain decimal text with no time formatting, so 75 becomes "75".
     */
    private String getFormatValue(long time) {
        return String.valueOf(time);
    }

    /**
     * Sends an in-process local broadcast carrying the remaining seconds and the formatted text.
     * The application context keeps it independent of this view's attachment state.
     */
    private void sendCountDownBroadcast(long restSecond, String formatTime) {
        Intent intent = new Intent("com.ximalaya.ting.android.live.hall.refresh.battle.time");
        intent.putExtra("key_battle_count_down_second", restSecond);
        intent.putExtra("key_battle_format_time", formatTime);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext())
                .sendBroadcast(intent);
    }


    public void startCountDown(long restSecond) {

    }

    public void stopCountDown() {
        // The condition is true only for a non-null timer that is timing, so an idle or missing
        // timer is left alone.
        if (!(mCountDownTimer == null || !mCountDownTimer.isTiming())) {

            mCountDownTimer.stop();
            // Clearing the listener after stopping keeps a stopped timer from calling back into a
            // listener that is no longer used.
            mCountDownTimer.setListener(null);

        }
    }

    /**
     * seatView点击事件
     */
    public interface IOnSeatViewContainerClickListener {
        void onClickSeatView(View view, EntSeatInfo seatInfo);

        void onLongClickSeatView(View view, EntSeatInfo seatInfo);

        void onClickPresideSeatView(View view, EntSeatInfo seatInfo);

        void onLongClickPresideSeatView(View view, EntSeatInfo seatInfo);

        void onClickGuestSeatView(View view, EntSeatInfo seatInfo);

        void onLongClickGuestSeatView(View view, EntSeatInfo seatInfo);
    }

    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        // Returns null in this class, whatever listener was set.
        return null;
    }

    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener onSeatViewContainerClickListener) {

    }


    public void setPkData(EntBattleInfo battleInfo) {

    }
}
