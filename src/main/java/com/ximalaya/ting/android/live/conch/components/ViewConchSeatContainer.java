/*
 * Drives a panel of eight SeatView children: the first is the preside seat with its own click
 * handlers, and seat numbers 1 to 7 fill the other seven. init inflates the layout, looks up the
 * views, wires the listeners and pushes placeholder seat data. Later setters write data into the
 * views and copy it into ConchSeatDataManager. Most setters do nothing while isAttached is false.
 * A battle countdown runs on a LiveHelper.CountDownTimer; destroy stops it and blocks any later
 * restart.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.L;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.manager.data.ConchSeatDataManager;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntTeamInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatViewContainer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewConchSeatContainer extends SeatViewContainer {

    /**
     * Threshold for getFormatValue: magnitudes above this are shown scaled by ten thousand.
     */
    private static final int MAX_DISPLAY_VALUE = 9999;

    private static final int SEAT_NO_1 = 0x01;
    private static final int SEAT_NO_2 = 0x02;
    private static final int SEAT_NO_3 = 0x03;
    private static final int SEAT_NO_4 = 0x04;
    private static final int SEAT_NO_5 = 0x05;
    private static final int SEAT_NO_6 = 0x06;
    private static final int SEAT_NO_7 = 0x07;
    private static final int SEAT_NO_8 = 0x08;
    /**
     * Created lazily by startCountDown, reused across restarts, and set to null by destroy.
     */
    protected LiveHelper.CountDownTimer mCountDownTimer;
    private int entMode;
    private Context appContext;
    private SeatView seatView1;
    private SeatView seatView2;
    private SeatView seatView3;
    private SeatView seatView4;
    private SeatView seatView5;
    private SeatView seatView6;
    private SeatView seatView7;
    private SeatView seatView8;
    private int entMicType = 0;

    /**
     * Recorded by setPkData; setBattleTime starts a countdown only while this is true.
     */
    private boolean isBattleOpen;

    SeatViewContainer.IOnSeatViewContainerClickListener seatClickListener;
    /**
     * Guard checked by the seat, mode and countdown setters; initSeatData sets it early, and
     * window attach and detach toggle it.
     */
    boolean isAttached;
    private NumberFormat numberFormat;
    /**
     * Set by destroy so that startCountDown refuses to create or restart a timer afterwards.
     */
    private boolean isDestroyed;

    /**
     * Single listener instance that startCountDown attaches to each countdown run.
     */
    protected IStateListener<Long> mCountDownListener = new CountDownStateListener(this);

    public ViewConchSeatContainer(Context context) {
        this(context, null);
    }

    // Values beyond +/-9999 are shown in units of ten thousand with a "w" suffix
    private String getFormatValue(long value) {
        String result;
        if (value > MAX_DISPLAY_VALUE || value < -MAX_DISPLAY_VALUE) {
            // Example: 123456 gives 12.3456, which "##0.##" with HALF_UP formats as "12.35w";
            // -15000 gives "-1.5w".
            double a = 1.0 * value / 10000;
            result = numberFormat.format(a) + "w";
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    /**
     * Must run after initView, since it dereferences every seat view. The preside seat gets
     * dedicated handlers, and the other seven route to this container's onClick and onLongClick.
     */
    private void initData() {
        initSeatData();
        seatView1.setOnClickListener(new PresideSeatClickListener(this));
        seatView1.setOnLongClickListener(new PresideSeatLongClickListener(this));

        seatView2.setOnClickListener(this);
        seatView2.setOnLongClickListener(this);

        seatView3.setOnClickListener(this);
        seatView3.setOnLongClickListener(this);

        seatView4.setOnClickListener(this);
        seatView4.setOnLongClickListener(this);

        seatView5.setOnClickListener(this);
        seatView5.setOnLongClickListener(this);

        seatView6.setOnClickListener(this);
        seatView6.setOnLongClickListener(this);

        seatView7.setOnClickListener(this);
        seatView7.setOnLongClickListener(this);

        seatView8.setOnClickListener(this);
        seatView8.setOnLongClickListener(this);
    }


    /**
     * Builds eight blank entries numbered 1 to 8. isAttached is set first because the setters
     * below return early without it. setEntMode(0) takes the default branch, so the PK margins
     * start at zero.
     */
    private void initSeatData() {
        ArrayList<EntSeatInfo> seatInfoList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            EntSeatInfo entSeatInfo = new EntSeatInfo();
            entSeatInfo.mSeatNo = i + 1;
            seatInfoList.add(entSeatInfo);
        }
        isAttached = true;
        setPresideSeatData(new EntSeatInfo());
        setSeatData(seatInfoList);
        setEntMode(0);
    }

    /**
     * The preside view starts with index 0 and null data until setPresideSeatData fills it.
     */
    private void initView() {
        seatView1 = (SeatView) findViewById(R.id.live_ent_sv_seat1);
        seatView2 = (SeatView) findViewById(R.id.live_ent_sv_seat2);
        seatView3 = (SeatView) findViewById(R.id.live_ent_sv_seat3);
        seatView4 = (SeatView) findViewById(R.id.live_ent_sv_seat4);
        seatView5 = (SeatView) findViewById(R.id.live_ent_sv_seat5);
        seatView6 = (SeatView) findViewById(R.id.live_ent_sv_seat6);
        seatView7 = (SeatView) findViewById(R.id.live_ent_sv_seat7);
        seatView8 = (SeatView) findViewById(R.id.live_ent_sv_seat8);

        seatView1.setSeatData(0, null);
    }

    /**
     * Publishes the remaining seconds and their formatted text as a local broadcast within the
     * application context.
     */
    final void sendCountDownBroadcast(long totalSecond, String format) {
        Intent intent = new Intent("com.ximalaya.ting.android.live.hall.refresh.battle.time");
        intent.putExtra("key_battle_count_down_second", totalSecond);
        intent.putExtra("key_battle_format_time", format);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
    }

    private void showGuestUi(boolean show) {
    }

    /**
     * PK mode opens a 10dp gap between seatView2 and seatView3. Leaving it resets both sides of
     * seats 2, 3, 6 and 7 to zero.
     */
    private void showPkUi(boolean show) {
        if (show) {
            setRightMarginForPk(10, seatView2);
            setLeftMarginForPk(10, seatView3);
        } else {
            setRightMarginForPk(0, seatView2, seatView6);
            setLeftMarginForPk(0, seatView3, seatView7);
        }
    }

    /**
     * Converts dp to pixels once for all views. Each view's layout params must be
     * MarginLayoutParams or the cast throws.
     */
    private void setLeftMarginForPk(int dp, SeatView... views) {
        if (views == null) {
            return;
        }
        int dp2 = BaseUtil.dp2px(getContext(), dp);
        for (SeatView view : views) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.leftMargin = dp2;
            view.setLayoutParams(lp);
        }
    }

    private void setRightMarginForPk(int dp, SeatView... views) {
        if (views == null) {
            return;
        }
        int dp2 = BaseUtil.dp2px(getContext(), dp);
        for (SeatView view : views) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.rightMargin = dp2;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void destroy() {
        stopCountDown();
        mCountDownTimer = null;
        isDestroyed = true;
    }

    @Override
    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return seatClickListener;
    }

    @Override
    protected void init() {
        // Falls back to the view's own context when appContext has not been assigned yet.
        if (appContext == null) {
            appContext = getContext();
        }
        LayoutInflater.from(appContext).inflate(R.layout.live_view_conch_ent_seat_container, this, true);
        initView();
        initData();
        // Built after initData; getFormatValue relies on it, so it must not be called before init
        // finishes.
        numberFormat = new DecimalFormat("##0.##");
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onClick(View v) {
        // OneClickHelper returns false for repeated taps, which are dropped before reaching the
        // listener.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v instanceof SeatView) {
            SeatView view = (SeatView) v;
            if (seatClickListener != null) {
                seatClickListener.onClickSeatView(v, view.getSeatData());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press for any SeatView even without a listener; other views return
        // false so the event can propagate.
        if (v instanceof SeatView) {
            SeatView view = (SeatView) v;
            if (seatClickListener != null) {
                seatClickListener.onLongClickSeatView(v, view.getSeatData());
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBattleTime(CommonEntBattleTimeMessage battleTime) {
        if (isBattleOpen && battleTime != null) {
            // Converts the message's millisecond fields to seconds for L.calcLeftTime, whose
            // result is the countdown length.
            startCountDown(L.calcLeftTime(battleTime.mTotalTime / 1000, battleTime.mTimestamp / 1000, battleTime.mStartTime / 1000));
        }
    }

    @Override
    public void setEntMicType(int micState) {
        entMicType = micState;
    }

    @Override
    public void setEntMode(int entMode) {
        // Mode is stored only when attached. Mode 1 shows the PK layout and leaves any running
        // countdown alone. Mode 2 and every other value hide it and stop the countdown.
        if (!isAttached) {
            return;
        }
        this.entMode = entMode;
        if (entMode == 1) {
            showGuestUi(false);
            showPkUi(true);
        } else if (entMode == 2) {
            showGuestUi(true);
            showPkUi(false);
            stopCountDown();
        } else {
            showGuestUi(false);
            showPkUi(false);
            stopCountDown();
        }
    }

    @Override
    public void setGuestSeatData(EntSeatInfo guestSeatData) {
        if (!isAttached) {
            return;
        }
    }


    @Override
    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener listener) {
        this.seatClickListener = listener;
    }

    @Override
    public void setPkData(EntBattleInfo battleInfo) {
        // Only the open flag is kept; it later decides whether setBattleTime starts a countdown.
        if (battleInfo == null || !isAttached) {
            return;
        }
        CommonEntTeamInfo teamInfoA = battleInfo.mHomeTeamInfo;
        CommonEntTeamInfo teamInfoB = battleInfo.mMatchedTeamInfo;
        CommonEntBattleTimeMessage battleTime = battleInfo.mPkTime;
        isBattleOpen = battleInfo.isOpen;
    }

    @Override
    public void setPresideSeatData(EntSeatInfo presideSeatData) {
        if (!isAttached) {
            return;
        }

        // Shows the data on the preside view, then records it in ConchSeatDataManager as both the
        // preside seat and its user.
        seatView1.setSeatData(0, presideSeatData);

        ConchSeatDataManager.getInstance().setPresideSeat(presideSeatData);
        ConchSeatDataManager.getInstance().updatePresideUser(presideSeatData);
    }

    @Override
    public void setSeatData(List<EntSeatInfo> seatList) {
        if (!isAttached) {
            return;
        }
        // seatList must not be null. Each entry is placed by its seat number, then the whole list
        // is handed to ConchSeatDataManager.
        for (EntSeatInfo entSeatInfo : seatList) {
            setSeatData(entSeatInfo);
        }
        ConchSeatDataManager.getInstance().setSeatList(seatList);
    }

    @Override
    public void setSeatData(EntSeatInfo seatData) {
        // Seat number n goes to the (n+1)th view with index n; for example, seat 3 lands on
        // seatView4. Any other number, including 8, reaches default and changes no view.
        switch (seatData.mSeatNo) {
            case SEAT_NO_1:
                seatView2.setSeatData(1, seatData);
                break;
            case SEAT_NO_2:
                seatView3.setSeatData(2, seatData);
                break;
            case SEAT_NO_3:
                seatView4.setSeatData(3, seatData);
                break;
            case SEAT_NO_4:
                seatView5.setSeatData(4, seatData);
                break;
            case SEAT_NO_5:
                seatView6.setSeatData(5, seatData);
                break;
            case SEAT_NO_6:
                seatView7.setSeatData(6, seatData);
                break;
            case SEAT_NO_7:
                seatView8.setSeatData(7, seatData);
                break;

            default:
                break;
        }
    }

    @Override
    public void setStreamRoleType(int streamRoleType) {
        // Applies the same role type to all eight seats, preside seat included.
        setStreamRoleType(streamRoleType, seatView1, seatView2, seatView3, seatView4, seatView5, seatView6, seatView7, seatView8);
    }

    @Override
    public void startCountDown(long t) {
        LiveHelper.DebugLog.log("CountDownTimer startCountDown: " + isDestroyed);
        // Refuses to run while detached or after destroy, so nothing is scheduled on a dead view.
        if (!isAttached || isDestroyed) {
            return;
        }
        // Stopping first ensures only one run is active; the existing timer object is then
        // reconfigured rather than replaced.
        stopCountDown();
        if (mCountDownTimer == null) {
            mCountDownTimer = new LiveHelper.CountDownTimer();
        }
        mCountDownTimer
                .setListener(mCountDownListener)
                .setCountDownTime(t);
        mCountDownTimer.start();
    }

    @Override
    public void stopCountDown() {
        // Stops and unhooks the listener only if the timer is running; a stopped timer keeps its
        // listener until startCountDown sets it again.
        if (mCountDownTimer != null && mCountDownTimer.isRunning()) {
            mCountDownTimer.stop();
            mCountDownTimer.setListener(null);
        }
    }

    public ViewConchSeatContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setStreamRoleType(int streamRoleType, SeatView... views) {
        if (views == null) {
            return;
        }
        for (SeatView view : views) {
            view.setStreamRoleType(streamRoleType);
        }
    }

    /**
     * Fires the preside seat's own click listener, as if the user had tapped it.
     */
    public void clickPresideSeat() {
        seatView1.performClick();
    }

    public ViewConchSeatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Holds the application context, which init then uses for inflation.
        appContext = context.getApplicationContext();
    }
}
