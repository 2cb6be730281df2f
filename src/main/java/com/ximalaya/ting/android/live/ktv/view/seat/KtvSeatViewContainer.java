/*
 * Horizontal row of nine SeatView widgets, a host seat numbered 0 plus seats 1 to 8, inflated from
 * a layout and fed with KtvSeatInfo data. Clicks and long clicks on any seat are forwarded, with
 * that seat's data, to a single IOnSeatViewContainerClickListener. Seat data, song playing state
 * and stream role type are pushed down to the matching SeatViews, while the attached flag gates
 * seat updates and countdown starts. release cancels the countdown, drops the click listener and
 * blocks later countdown starts.
 */
package com.ximalaya.ting.android.live.ktv.view.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: K歌房麦位
 */
public class KtvSeatViewContainer extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    //排位编号：1-8麦，主持人麦=0
    private static final int SEAT_1 = 1;
    private static final int SEAT_2 = 2;
    private static final int SEAT_3 = 3;
    private static final int SEAT_4 = 4;
    private static final int SEAT_5 = 5;
    private static final int SEAT_6 = 6;
    private static final int SEAT_7 = 7;
    private static final int SEAT_8 = 8;

    private Context context;
    // Seat View
    private SeatView presideSeatView, seat1View, seat2View, seat3View, seat4View, seat5View, seat6View, seat7View, seat8View;
    IOnSeatViewContainerClickListener clickListener;

    private NumberFormat numberFormat;

    private int entMode;

    TextView label;
    private ImageView iv;
    private ViewGroup cFlLeft;

    public KtvSeatViewContainer(Context context) {
        this(context, null);
    }

    public KtvSeatViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvSeatViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Keeps the application context rather than the view's own; initView inflates the layout
        // with it.
        this.context = context.getApplicationContext();
        initView();
    }


    /**
     * Order matters: the seat views must be found before bindClickListeners, whose
     * initDefaultSeats writes into them.
     */
    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.live_view_ktv_seat_container, this, true);
        findSeatViews();
        bindClickListeners();
        // At most two decimals, rounded half up, for formatCount; for example 1.2345 becomes 1.23
        // and 1.235 becomes 1.24.
        numberFormat = new DecimalFormat("##0.##");
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }


    private void findSeatViews() {
        presideSeatView = findViewById(R.id.live_ent_sv_preside);
        seat1View = findViewById(R.id.live_ent_sv_seat1);
        seat2View = findViewById(R.id.live_ent_sv_seat2);
        seat3View = findViewById(R.id.live_ent_sv_seat3);
        seat4View = findViewById(R.id.live_ent_sv_seat4);
        seat5View = findViewById(R.id.live_ent_sv_seat5);
        seat6View = findViewById(R.id.live_ent_sv_seat6);
        seat7View = findViewById(R.id.live_ent_sv_seat7);
        seat8View = findViewById(R.id.live_ent_sv_seat8);
        presideSeatView.setSeat(0, null);
    }


    private void bindClickListeners() {
        initDefaultSeats();


        presideSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presideSeatView != null && clickListener != null) {
                    final KtvSeatInfo seatData = presideSeatView.getSeatData();
                    clickListener.onClickPresideSeatView(seatData);
                }
            }
        });
        presideSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (presideSeatView != null && clickListener != null) {
                    final KtvSeatInfo seatData = presideSeatView.getSeatData();
                    clickListener.onLongClickPresideSeatView(seatData);
                }
                return true;
            }
        });

        seat1View.setOnClickListener(this);
        seat1View.setOnLongClickListener(this);
        seat2View.setOnClickListener(this);
        seat2View.setOnLongClickListener(this);
        seat3View.setOnClickListener(this);
        seat3View.setOnLongClickListener(this);
        seat4View.setOnClickListener(this);
        seat4View.setOnLongClickListener(this);
        seat5View.setOnClickListener(this);
        seat5View.setOnLongClickListener(this);
        seat6View.setOnClickListener(this);
        seat6View.setOnLongClickListener(this);
        seat7View.setOnClickListener(this);
        seat7View.setOnLongClickListener(this);
        seat8View.setOnClickListener(this);
        seat8View.setOnLongClickListener(this);
    }

    /**
     * Fills seats 1 to 8 with empty KtvSeatInfo objects that carry only their seat numbers, plus
     * an empty host seat. attached is forced true first because the setters return early while it
     * is false, and during construction the view is not yet in a window.
     */
    private void initDefaultSeats() {
        final List<KtvSeatInfo> seatInfoList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            KtvSeatInfo seatInfo = new KtvSeatInfo();
            seatInfo.mSeatNo = i + 1;
            seatInfoList.add(seatInfo);
        }
        attached = true;
        setPresideSeatData(new KtvSeatInfo());
        setSeatData(seatInfoList);
        setEntMode(0);
    }

    @Override
    public void onClick(View v) {
        // Returns early when OneClickHelper rejects the click, so a rejected tap never reaches the
        // listener.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (clickListener != null) {
                clickListener.onClickSeatView(seatView.getSeatData());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so Android does not also deliver a click for it;
        // views that are not SeatViews fall through with false.
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (clickListener != null) {
                clickListener.onLongClickSeatView(seatView.getSeatData());
            }
            return true;
        }
        return false;

    }

    /**
     * Ignored while detached, like the seat setters.
     */
    public void setEntMode(int entMode) {
        if (!attached) {
            return;
        }
        this.entMode = entMode;
    }

    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return clickListener;
    }

    protected LiveHelper.LiveCountDownTimer countDownTimer;

    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each entry is routed by its own seat number, so list order does not matter; entries numbered
     * outside 1 to 8 are dropped by the switch below.
     */
    public void setSeatData(List<KtvSeatInfo> list) {
        if (!attached) {
            return;
        }
        for (KtvSeatInfo seatInfo : list) {
            setSeatData(seatInfo);
        }
    }


    /**
     * Has no attached check, unlike the list overload; seatInfo must not be null because mSeatNo
     * is read directly.
     */
    public void setSeatData(KtvSeatInfo seatInfo) {
        switch (seatInfo.mSeatNo) {
            case SEAT_1:
                seat1View.setSeat(1, seatInfo);
                break;
            case SEAT_2:
                seat2View.setSeat(2, seatInfo);
                break;
            case SEAT_3:
                seat3View.setSeat(3, seatInfo);
                break;
            case SEAT_4:
                seat4View.setSeat(4, seatInfo);
                break;
            case SEAT_5:
                seat5View.setSeat(5, seatInfo);
                break;
            case SEAT_6:
                seat6View.setSeat(6, seatInfo);
                break;
            case SEAT_7:
                seat7View.setSeat(7, seatInfo);
                break;
            case SEAT_8:
                seat8View.setSeat(8, seatInfo);
                break;
            default:
                break;
        }

    }

    /**
     * The host seat is always slot 0; updates are skipped while detached.
     */
    public void setPresideSeatData(KtvSeatInfo seatInfo) {
        if (attached) {
            presideSeatView.setSeat(0, seatInfo);
        }
    }

    private static final int MAX_DISPLAY_NUMBER = 9999;
    /**
     * True between window attach and detach, and also from initDefaultSeats onward during
     * construction; it gates the seat setters, setEntMode and startCountDown.
     */
    private boolean attached;

    public SeatView getSvPresideSeatView() {
        return presideSeatView;
    }

    /**
     * Values beyond plus or minus 9999 are shown in units of 10000 with a "w" suffix: 12345
     * becomes 1.2345 and is formatted as "1.23w", 10000 gives "1w", -12345 gives "-1.23w", and
     * 9999 stays "9999".
     */
    private String formatCount(long count) {
        if (count > MAX_DISPLAY_NUMBER || count < -MAX_DISPLAY_NUMBER) {
            double num = count * 1.0 / 10000;
            return numberFormat.format(num) + "w";
        }
        return String.valueOf(count);
    }

    /**
     * Applies the same role type to the host seat and all eight numbered seats.
     */
    public void setStreamRoleType(int streamRoleType) {
        applyStreamRoleType(streamRoleType,
                presideSeatView,
                seat1View, seat2View, seat3View, seat4View, seat5View, seat6View, seat7View, seat8View
        );
    }

    /**
     * Converts the dp value to pixels once and sets it as each view's right margin; the cast
     * requires every view's layout params to be MarginLayoutParams, otherwise a ClassCastException
     * is thrown.
     */
    private void setSeatRightMargin(int d, SeatView... views) {
        if (views == null) {
            return;
        }
        final int dp2px = BaseUtil.dp2px(getContext(), d);
        for (RelativeLayout vv : views) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) vv.getLayoutParams();
            params.rightMargin = dp2px;
            vv.setLayoutParams(params);
        }
    }

    private void applyStreamRoleType(int streamRoleType, SeatView... views) {
        if (views == null) {
            return;
        }
        for (SeatView vv : views) {
            vv.setStreamRoleType(streamRoleType);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * Shows or hides seats 5 to 8 together; the host seat and seats 1 to 4 are not affected.
     */
    public void setBottomSeatsVisible(boolean shown) {
        UIStateUtil.setVisibleOrGone(shown,
                new View[]{seat5View, seat6View, seat7View, seat8View}
        );
    }

    public interface IOnSeatViewContainerClickListener {
        void onClickPresideSeatView(KtvSeatInfo seatInfo);

        void onLongClickPresideSeatView(KtvSeatInfo seatInfo);

        void onClickSeatView(KtvSeatInfo seatInfo);

        void onLongClickSeatView(KtvSeatInfo seatInfo);
    }

    /**
     * Skipped while detached or after release. Any running countdown is cancelled first, and the
     * same timer object is reused, reset to the new duration and to stateListener.
     */
    public void startCountDown(final long leftTime) {
        LiveHelper.Logger2.log("CountDownTimer startCountDown: " + countDownStopped);
        if (!attached || countDownStopped) {
            return;
        }

        cancelCountDown();
        if (countDownTimer == null) {
            countDownTimer = new LiveHelper.LiveCountDownTimer();
        }
        countDownTimer.setListener(stateListener).setDuration(leftTime);
        countDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void cancelCountDown() {
        // Only a running timer is stopped; its listener is detached so no further state callbacks
        // arrive after the cancel.
        if (countDownTimer != null && countDownTimer.isTiming()) {
            countDownTimer.stop();
            countDownTimer.setListener(null);
        }
    }

    /**
     * Set by release and never cleared in this class, so countdowns stay blocked for this instance
     * afterwards.
     */
    private boolean countDownStopped;

    protected IStateListener<Long> stateListener = new IStateListener<Long>() {
        @Override
        public void onStateChanged(Long obj) {
        }
    };

    public void release() {
        cancelCountDown();
        this.setOnSeatViewContainerClickListener(null);

        // Drops the timer; with countDownStopped set, startCountDown returns before it would
        // create a new one.
        countDownTimer = null;
        countDownStopped = true;
    }

    /**
     * A null status changes nothing. Only the host seat and seats 1 to 3 receive the current song,
     * and a status that is not playing passes null to those same seats.
     */
    public void updatePlayingStatus(CommonRoomSongStatusRsp status) {
        if (status == null) {
            return;
        }
        boolean playingSong = status.isPlaying();
        LiveHelper.Logger2.log("mMusicPlayingSvgView: s1 playingSong? " + playingSong);
        if (playingSong) {
            setPlayingSong(status.currentSongItem, presideSeatView, seat1View, seat2View, seat3View);
        } else {
            setPlayingSong(null, presideSeatView, seat1View, seat2View, seat3View);
        }
    }

    private void setPlayingSong(CommonSongItem currentSongItem, SeatView... views) {
        if (views == null) {
            return;
        }
        for (SeatView vv : views) {
            vv.setPlayingSongInfo(currentSongItem);
        }
    }
}
