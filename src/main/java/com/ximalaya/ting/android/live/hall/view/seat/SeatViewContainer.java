/*
 * Shows a live room's seat grid (a preside seat, eight numbered seats and a guest seat) together
 * with a PK overlay of two team scores and a countdown. Taps and long presses on any seat go to
 * one registered listener along with that seat's EntSeatInfo. Callers push state through
 * setEntMode, the seat setters and setPkData. The mode, preside, guest, seat-list and PK setters
 * do nothing while mIsAttached is false. setPkData records whether the battle is open and passes
 * its time message to setBattleTime, which starts or stops a LiveCountDownTimer whose ticks are
 * shown as mm:ss and broadcast locally.
 */
package com.ximalaya.ting.android.live.hall.view.seat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.L;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntTeamInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The container is its own click and long-click listener for seats 1 to 8. The preside and guest
 * seats get their own anonymous listeners so they can reach distinct callbacks.
 */
public class SeatViewContainer extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Seat numbers carried in EntSeatInfo.mSeatNo; setSeatData uses them to pick the matching
     * view, and any other number is ignored.
     */
    private static final int SEAT_NO_1 = 1;
    private static final int SEAT_NO_2 = 2;
    private static final int SEAT_NO_3 = 3;
    private static final int SEAT_NO_4 = 4;
    private static final int SEAT_NO_5 = 5;
    private static final int SEAT_NO_6 = 6;
    private static final int SEAT_NO_7 = 7;
    private static final int SEAT_NO_8 = 8;

    /**
     * Scores whose magnitude exceeds this are shown in units of ten thousand with a "w" suffix;
     * 9999 itself is still printed as is.
     */
    private static final int CHARM_VALUE_THRESHOLD = 9999;

    private Context mAppContext;

    private SeatView mSvPresideSeatView;
    private SeatView mSvGuestSeatView;
    private SeatView mSvSeatView1;
    private SeatView mSvSeatView2;
    private SeatView mSvSeatView3;
    private SeatView mSvSeatView4;
    private SeatView mSvSeatView5;
    private SeatView mSvSeatView6;
    private SeatView mSvSeatView7;
    private SeatView mSvSeatView8;

    private ImageView mIvPkVs;
    private TextView mTvPkCountDownTime;
    private TextView mTvPkLeftScore;
    private TextView mTvPkRightScore;

    private ViewGroup mRlPkScoreLayout;


    private IOnSeatViewContainerClickListener mListener;

    /**
     * Last mode accepted by setEntMode: 1 shows the PK overlay, 2 shows the guest seat, anything
     * else hides both.
     */
    private int mEntMode;

    /**
     * Gates the data setters. It starts true during construction, is set true again on attach and
     * false on detach.
     */
    private boolean mIsAttached;

    /**
     * Created lazily by startCountDown and reused across restarts; destroy drops it.
     */
    protected LiveHelper.LiveCountDownTimer mCountDownTimer;

    private NumberFormat mNumberFormat;
    private int mMicType = 0;

    public SeatViewContainer(Context context) {
        this(context, null);
    }

    public SeatViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mAppContext = context.getApplicationContext();
        init();
    }

    /**
     * Worked example: 12345 becomes 1.2345, which the "##0.##" HALF_UP format turns into "1.23w";
     * -15000 gives "-1.5w". mNumberFormat is only built at the end of init, so this must not run
     * before that.
     */
    private String getFormatValue(long value) {
        if (value > CHARM_VALUE_THRESHOLD || value < -CHARM_VALUE_THRESHOLD) {
            return mNumberFormat.format(value * 1d / 10000) + "w";
        }

        return String.valueOf(value);
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, so initView can find them by id.
        LayoutInflater.from(mAppContext).inflate(R.layout.live_view_ent_seat_container, this, true);
        initView();
        initData();

        // Created after initData; nothing reached from initData formats scores, so the order is
        // harmless here.
        mNumberFormat = new DecimalFormat("##0.##");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initData() {
        initSeatData();

        mSvPresideSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from OneClickHelper drops the tap entirely, so rapid repeat taps
                // do not reach the listener.
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                if (v instanceof SeatView) {
                    SeatView seatView = (SeatView) v;
                    if (mListener != null) {
                        mListener.onClickPresideSeatView(seatView.getSeatData());
                    }
                }
            }
        });
        mSvPresideSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v instanceof SeatView) {
                    SeatView seatView = (SeatView) v;
                    if (mListener != null) {
                        mListener.onLongClickPresideSeatView(seatView.getSeatData());
                    }
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click for it.
                    return true;
                }
                return false;
            }
        });

        mSvGuestSeatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneClickHelper.getInstance().onClick(v)) {
                    return;
                }
                if (v instanceof SeatView) {
                    SeatView seatView = (SeatView) v;
                    if (mListener != null) {
                        mListener.onClickGuestSeatView(seatView.getSeatData());
                    }
                }
            }
        });
        mSvGuestSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v instanceof SeatView) {
                    SeatView seatView = (SeatView) v;
                    if (mListener != null) {
                        mListener.onLongClickGuestSeatView(seatView.getSeatData());
                    }
                    return true;
                }
                return false;
            }
        });

        mSvSeatView1.setOnClickListener(this);
        mSvSeatView1.setOnLongClickListener(this);
        mSvSeatView2.setOnClickListener(this);
        mSvSeatView2.setOnLongClickListener(this);
        mSvSeatView3.setOnClickListener(this);
        mSvSeatView3.setOnLongClickListener(this);
        mSvSeatView4.setOnClickListener(this);
        mSvSeatView4.setOnLongClickListener(this);
        mSvSeatView5.setOnClickListener(this);
        mSvSeatView5.setOnLongClickListener(this);
        mSvSeatView6.setOnClickListener(this);
        mSvSeatView6.setOnLongClickListener(this);
        mSvSeatView7.setOnClickListener(this);
        mSvSeatView7.setOnLongClickListener(this);
        mSvSeatView8.setOnClickListener(this);
        mSvSeatView8.setOnLongClickListener(this);
    }

    private void initSeatData() {
        // Builds placeholder seats numbered 1 to 8 so every numbered view is bound once, even
        // before real data arrives.
        List<EntSeatInfo> seatInfoList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            EntSeatInfo seatInfo = new EntSeatInfo();
            seatInfo.mSeatNo = i + 1;
            seatInfoList.add(seatInfo);
        }

        // Set here because the constructor runs before the view is attached, and the setters below
        // would otherwise return early and leave the seats unbound.
        mIsAttached = true;
        setPresideSeatData(new EntSeatInfo());
        setSeatData(seatInfoList);
        // Mode 0 starts with both the guest seat and the PK overlay hidden.
        setEntMode(0);
    }

    private void initView() {
        mSvPresideSeatView = findViewById(R.id.live_ent_sv_preside);
        mSvGuestSeatView = findViewById(R.id.live_ent_sv_guest);
        mSvSeatView1 = findViewById(R.id.live_ent_sv_seat1);
        mSvSeatView2 = findViewById(R.id.live_ent_sv_seat2);
        mSvSeatView3 = findViewById(R.id.live_ent_sv_seat3);
        mSvSeatView4 = findViewById(R.id.live_ent_sv_seat4);
        mSvSeatView5 = findViewById(R.id.live_ent_sv_seat5);
        mSvSeatView6 = findViewById(R.id.live_ent_sv_seat6);
        mSvSeatView7 = findViewById(R.id.live_ent_sv_seat7);
        mSvSeatView8 = findViewById(R.id.live_ent_sv_seat8);

        mIvPkVs = findViewById(R.id.live_ent_iv_vs);
        mRlPkScoreLayout = findViewById(R.id.live_ent_pk_score_layout);
        mTvPkCountDownTime = findViewById(R.id.live_ent_pk_count_down_time_tv);
        mTvPkLeftScore = findViewById(R.id.live_ent_pk_score_left);
        mTvPkRightScore = findViewById(R.id.live_ent_pk_score_right);

        // The countdown and both scores share the same bundled typeface.
        LiveTextUtil.setFont(mTvPkCountDownTime, "DINCondensedBold.ttf");
        LiveTextUtil.setFont(mTvPkLeftScore, "DINCondensedBold.ttf");
        LiveTextUtil.setFont(mTvPkRightScore, "DINCondensedBold.ttf");

        // Seat number 0 marks the preside seat and 9 the guest seat; the same numbers are passed
        // again in setPresideSeatData and setGuestSeatData.
        mSvPresideSeatView.setSeatData(0, null);
        mSvGuestSeatView.setSeatData(9, null);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the setters ignore data, and the countdown listener unhooks itself on its
        // next tick.
        mIsAttached = false;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (mListener != null) {
                // Only seats 1 to 8 use this handler; the seat's own EntSeatInfo tells the
                // listener which seat was tapped.
                mListener.onClickSeatView(seatView.getSeatData());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (mListener != null) {
                mListener.onLongClickSeatView(seatView.getSeatData());
            }
            return true;
        }
        return false;
    }


    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener listener) {
        mListener = listener;
    }

    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return mListener;
    }

    public void setEntMicType(int type) {
        mMicType = type;
    }

    /**
     * Mode 1 leaves any running countdown alone, so a PK timer survives re-entering PK mode. Modes
     * 2 and 0 stop it.
     */
    public void setEntMode(int mode) {
        if (!mIsAttached) {
            return;
        }
        mEntMode = mode;

        if (mode == 1) {
            showGuestUi(false);
            showPkUi(true);
        } else if (mode == 2) {
            showGuestUi(true);
            showPkUi(false);
            stopCountDown();
        } else {
            showGuestUi(false);
            showPkUi(false);
            stopCountDown();
        }
    }


    public void setPresideSeatData(EntSeatInfo seatInfo) {
        if (!mIsAttached) {
            return;
        }
        mSvPresideSeatView.setSeatData(0, seatInfo);
    }

    public void setGuestSeatData(EntSeatInfo seatInfo) {
        if (!mIsAttached) {
            return;
        }
        mSvGuestSeatView.setSeatData(9, seatInfo);
    }

    /**
     * Unlike the list variant, this does not check mIsAttached. seatInfo must be non-null because
     * its mSeatNo is read right away.
     */
    public void setSeatData(EntSeatInfo seatInfo) {
        switch (seatInfo.mSeatNo) {
            case SEAT_NO_1: {
                mSvSeatView1.setSeatData(SEAT_NO_1, seatInfo);
                break;
            }
            case SEAT_NO_2: {
                mSvSeatView2.setSeatData(SEAT_NO_2, seatInfo);
                break;
            }
            case SEAT_NO_3: {
                mSvSeatView3.setSeatData(SEAT_NO_3, seatInfo);
                break;
            }
            case SEAT_NO_4: {
                mSvSeatView4.setSeatData(SEAT_NO_4, seatInfo);
                break;
            }
            case SEAT_NO_5: {
                mSvSeatView5.setSeatData(SEAT_NO_5, seatInfo);
                break;
            }
            case SEAT_NO_6: {
                mSvSeatView6.setSeatData(SEAT_NO_6, seatInfo);
                break;
            }
            case SEAT_NO_7: {
                mSvSeatView7.setSeatData(SEAT_NO_7, seatInfo);
                break;
            }
            case SEAT_NO_8: {
                mSvSeatView8.setSeatData(SEAT_NO_8, seatInfo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each entry is routed by its own mSeatNo, so list order does not matter. A later entry with
     * the same number overwrites an earlier one.
     */
    public void setSeatData(List<EntSeatInfo> seatInfoList) {
        if (!mIsAttached) {
            return;
        }

        for (EntSeatInfo info : seatInfoList) {
            setSeatData(info);
        }
    }


    /**
     * The guest seat takes the place of seat 8: showing one hides the other.
     */
    private void showGuestUi(boolean show) {
        if (show) {
            UIStateUtil.showViews(mSvGuestSeatView);
            UIStateUtil.hideViews(mSvSeatView8);
        } else {
            UIStateUtil.showViews(mSvSeatView8);
            UIStateUtil.hideViews(mSvGuestSeatView);
        }
    }

    /**
     * Showing the overlay sets 10dp gaps only on seats 2 and 3. Hiding it clears seats 2, 3, 6 and
     * 7.
     */
    private void showPkUi(boolean show) {
        if (show) {
            UIStateUtil.showViews(mIvPkVs, mRlPkScoreLayout);
            setRightMarginForPk(10, mSvSeatView2);
            setLeftMarginForPk(10, mSvSeatView3);

        } else {
            UIStateUtil.hideViews(mIvPkVs, mRlPkScoreLayout);
            setRightMarginForPk(0, mSvSeatView2, mSvSeatView6);
            setLeftMarginForPk(0, mSvSeatView3, mSvSeatView7);
        }
    }

    /**
     * margin is given in dp and converted to pixels. Each view's params are cast to
     * MarginLayoutParams and set back, which requests a new layout.
     */
    private void setRightMarginForPk(int margin, SeatView... seatView) {
        if (seatView == null) {
            return;
        }

        margin = BaseUtil.dp2px(getContext(), margin);

        for (SeatView view : seatView) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            lp.rightMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    private void setLeftMarginForPk(int margin, SeatView... seatView) {
        if (seatView == null) {
            return;
        }

        margin = BaseUtil.dp2px(getContext(), margin);

        for (SeatView view : seatView) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            lp.leftMargin = margin;
            view.setLayoutParams(lp);
        }
    }


    /**
     * The open flag is stored before the scores are written, because setBattleTime reads it to
     * decide between counting down and showing "00:00". A missing team leaves its score label
     * unchanged.
     */
    public void setPkData(EntBattleInfo pkInfo) {
        if (pkInfo == null || !mIsAttached) {
            return;
        }

        CommonEntTeamInfo leftTeamInfo = pkInfo.mHomeTeamInfo;
        CommonEntTeamInfo rightTeamInfo = pkInfo.mMatchedTeamInfo;
        CommonEntBattleTimeMessage timeMessage = pkInfo.mPkTime;

        isBattleOpen = pkInfo.isOpen;

        if (leftTeamInfo != null) {
            // Example: a left score of 23456 is shown as "2.35w".
            mTvPkLeftScore.setText(String.format(Locale.CHINA, "%s", getFormatValue(leftTeamInfo.mScore)));
        }

        if (rightTeamInfo != null) {
            mTvPkRightScore.setText(String.format(Locale.CHINA, "%s", getFormatValue(rightTeamInfo.mScore)));
        }

        setBattleTime(timeMessage);
    }

    /**
     * Each of the three time fields is integer-divided by 1000 before L.calculateRemainSecond
     * turns them into remaining seconds. A closed battle or a null message resets the label to
     * "00:00" and stops the timer.
     */
    public void setBattleTime(CommonEntBattleTimeMessage timeMessage) {
        if (isBattleOpen&&timeMessage != null) {
            startCountDown(L.calculateRemainSecond(timeMessage.mTotalTime / 1000, timeMessage.mTimestamp / 1000, timeMessage.mStartTime / 1000));
        } else {
            UIStateUtil.setText(mTvPkCountDownTime, "00:00");
            stopCountDown();
        }
    }

    public void startCountDown(long countDownTime) {
        LiveHelper.Logger2.log("CountDownTimer startCountDown: " + isDestroyed);
        // After destroy, isDestroyed stays true, so no later call can start a countdown.
        if (!mIsAttached || isDestroyed) {
            return;
        }

        // Stopping first keeps a single timer ticking and clears the old listener before it is set
        // again.
        stopCountDown();

        if (mCountDownTimer == null) {
            mCountDownTimer = new LiveHelper.LiveCountDownTimer();
        }

        mCountDownTimer.setListener(mCountDownListener).setTotalSecond(countDownTime);
        mCountDownTimer.start();
    }

    public void stopCountDown() {
        // The listener is detached only when the timer was running; an idle timer keeps whatever
        // listener it had.
        if (mCountDownTimer != null && mCountDownTimer.isRunning()) {
            mCountDownTimer.stop();
            mCountDownTimer.setListener(null);
        }
    }

    /**
     * Shared by every timer this view starts, and created as a field so startCountDown always has
     * the same instance to register.
     */
    protected IStateListener<Long> mCountDownListener = new IStateListener<Long>() {
        @Override
        public void onStateChanged(Long countDownTimeSecond) {
            LiveHelper.Logger2.log("CountDownTimer countDownTimeSecond: " + countDownTimeSecond + ", " + mCountDownListener + ",mCountDownTimer?" + mCountDownTimer + ", mIsAttached? " + mIsAttached);
            if (countDownTimeSecond == null) {
                return;
            }

            // A detached view unhooks itself from the timer and skips both the label update and
            // the broadcast.
            if (!mIsAttached && mCountDownTimer != null) {
                mCountDownTimer.setListener(null);
                return;
            }

            // Hours are dropped: 125 seconds shows "02:05", and 3725 seconds also shows "02:05".
            long minute = (countDownTimeSecond % 3600) / 60;
            long second = (countDownTimeSecond % 60);

            String countDownFormatTime = String.format(Locale.CHINA, "%02d:%02d", minute, second);
            UIStateUtil.setText(mTvPkCountDownTime, countDownFormatTime);

            sendCountDownBroadcast(countDownTimeSecond, countDownFormatTime);
        }
    };

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers in this
     * process registered for this action get the remaining seconds and the formatted text.
     */
    private void sendCountDownBroadcast(long countDownTimeSecond, String countDownFormatTime) {
        Intent intent = new Intent("com.ximalaya.ting.android.live.hall.refresh.battle.time");
        intent.putExtra("key_battle_count_down_second", countDownTimeSecond);
        intent.putExtra("key_battle_format_time", countDownFormatTime);

        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
    }

    private boolean isBattleOpen;
    private boolean isDestroyed;

    /**
     * Drops the timer and sets isDestroyed, so later setPkData or setBattleTime calls may update
     * labels but never start a countdown.
     */
    public void destroy() {
        stopCountDown();
        mCountDownTimer = null;
        isDestroyed = true;
    }


    /**
     * Seats 1 to 8 report through the first two callbacks, while the preside and guest seats each
     * have their own pair.
     */
    public interface IOnSeatViewContainerClickListener {
        void onLongClickSeatView(EntSeatInfo seatInfo);

        void onClickSeatView(EntSeatInfo seatInfo);

        void onClickPresideSeatView(EntSeatInfo seatInfo);

        void onLongClickPresideSeatView(EntSeatInfo seatInfo);

        void onClickGuestSeatView(EntSeatInfo seatInfo);

        void onLongClickGuestSeatView(EntSeatInfo seatInfo);
    }

    private void setStreamRoleType(int streamRoleType, SeatView... seatViewList) {
        if (seatViewList == null) {
            return;
        }

        for (SeatView view : seatViewList) {
            view.setStreamRoleType(streamRoleType);
        }
    }

    /**
     * Applies the same role to all ten seats: preside, guest and seats 1 to 8.
     */
    public void setStreamRoleType(int streamRoleType) {
        setStreamRoleType(streamRoleType, mSvPresideSeatView, mSvGuestSeatView, mSvSeatView1, mSvSeatView2,
                mSvSeatView3, mSvSeatView4, mSvSeatView5, mSvSeatView6,
                mSvSeatView7, mSvSeatView8);
    }
}
