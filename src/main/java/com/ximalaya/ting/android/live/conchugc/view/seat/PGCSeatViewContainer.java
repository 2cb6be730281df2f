/*
 * Shows a live room's seat panel: one preside seat, eight numbered seats, and a guest seat that
 * can take the place of seat 8, with a PK mode that adds a VS badge, two team scores and a
 * countdown. The constructor inflates the layout, finds the views and fills every seat with empty
 * data; after that, callers push seat, mode and PK data through the public setters. Most setters
 * do nothing while the view is detached, which is tracked by mIsAttached. Clicks and long clicks
 * on any seat are forwarded to one IOnSeatViewContainerClickListener. Each countdown tick updates
 * the time label and is also sent as a local broadcast.
 */
package com.ximalaya.ting.android.live.conchugc.view.seat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTimeUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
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

public class PGCSeatViewContainer extends ConstraintLayout implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * Scores whose absolute value is above this are shown in units of ten thousand with a "w"
     * suffix, as done in getFormatValue.
     */
    private static final int CHARM_VALUE_THRESHOLD = 9999;
    private static final int SEAT_NO_1 = 1;
    private static final int SEAT_NO_2 = 2;
    private static final int SEAT_NO_3 = 3;
    private static final int SEAT_NO_4 = 4;
    private static final int SEAT_NO_5 = 5;
    private static final int SEAT_NO_6 = 6;
    private static final int SEAT_NO_7 = 7;
    private static final int SEAT_NO_8 = 8;
    // 申请上麦类型
    private int mMicType = 0;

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
    private ViewGroup mRlPkScoreLayout;
    private TextView mTvPkCountDownTime;
    private TextView mTvPkLeftScore;
    private TextView mTvPkRightScore;
    /**
     * Created lazily by startCountDown and reused by later countdowns; destroy sets it back to
     * null.
     */
    protected LiveHelper.LiveCountDownTimer mCountDownTimer;

    private int mEntMode;

    /**
     * Taken from the last EntBattleInfo given to setPkData; setBattleTime reads it to choose
     * between running a countdown and showing "00:00".
     */
    private boolean isBattleOpen;
    /**
     * Set once by destroy and never cleared, so any later startCountDown call returns without
     * doing anything.
     */
    private boolean isDestroyed;

    IOnSeatViewContainerClickListener mListener;
    /**
     * Guards most setters and the tick listener; initSeatData sets it to true early so that the
     * setters it calls during construction, before the view is attached, still run.
     */
    protected boolean mIsAttached;

    protected IStateListener<Long> mCountDownListener = new IStateListener<Long>() {
        @Override
        public void onStateChanged(Long countDownSecond) {
            // Called for each tick of mCountDownTimer with the remaining seconds.
            LiveHelper.Logger2.log("CountDownTimer countDownTimeSecond: " + countDownSecond + ", " + mCountDownListener + ",mCountDownTimer?" + mCountDownTimer + ", mIsAttached? " + mIsAttached);
            if (countDownSecond == null) {
                return;
            }
            // A tick that comes after the view was detached unhooks this listener from the timer
            // and skips the UI update, so later ticks stop reaching a detached view.
            if (!mIsAttached && mCountDownTimer != null) {
                mCountDownTimer.setListener(null);
                return;
            }

            // Only minutes and seconds are kept and whole hours are dropped: 3725 seconds gives
            // 3725 % 3600 = 125, so 2 minutes and 5 seconds, shown as "02:05".
            long minute = countDownSecond % (60 * 60) / 60;
            long second = countDownSecond % 60;

            String formatTime = String.format(Locale.CHINA, "%02d:%02d", minute, second);

            UIStateUtil.setText(mTvPkCountDownTime, formatTime);
            sendCountDownBroadcast(countDownSecond, formatTime);
        }
    };

    /**
     * Holds the preside seat followed by seats 1 to 8, in that order; the guest seat is not in it,
     * so the lookup methods below never search it.
     */
    private final List<SeatView> mSeatViewList = new ArrayList<>();
    /**
     * Built in init; formats the scaled PK scores with at most two decimals, rounding half up.
     */
    private NumberFormat mNumberFormat;

    @Override
    public void onClick(View v) {
        // OneClickHelper decides whether this click counts; when it rejects the click, nothing is
        // forwarded.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (mListener != null) {
                mListener.onClickSeatView(v, seatView.getSeatData());
            }
        }
    }

    /**
     * Long clicks on seats 1 to 8 skip the OneClickHelper check. Returning true consumes the
     * event, so the normal click is not also fired.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;

            if (mListener != null) {
                mListener.onLongClickSeatView(v, seatView.getSeatData());
            }
            return true;
        }
        return false;
    }

    public interface IOnSeatViewContainerClickListener {
        void onClickSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickSeatView(View view, EntSeatInfo entSeatInfo);

        void onClickPresideSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickPresideSeatView(View view, EntSeatInfo entSeatInfo);

        void onClickGuestSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickGuestSeatView(View view, EntSeatInfo entSeatInfo);
    }

    private void init() {
        // attachToRoot is true, so the inflated children are added straight to this container, and
        // the findViewById calls in initView can then find them.
        View root = LayoutInflater.from(mAppContext).inflate(R.layout.live_view_pgc_ent_seat_container, this, true);
        initView();

        // Must run after initView, because it attaches listeners to the views that initView looks
        // up.
        initData();

        mNumberFormat = new DecimalFormat("##0.##");
        mNumberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private void initData() {
        initSeatData();

        // The preside and guest seats get their own listeners, which call the preside and guest
        // callbacks; seats 1 to 8 share this class's onClick and onLongClick.
        mSvPresideSeatView.setOnClickListener(new PresideClickListener());
        mSvPresideSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (view instanceof SeatView) {
                    SeatView seatView = (SeatView) view;

                    if (mListener != null) {
                        mListener.onLongClickPresideSeatView(view, seatView.getSeatData());
                    }
                    return true;
                }
                return false;
            }
        });

        mSvGuestSeatView.setOnClickListener(new GuestClickListener());
        mSvGuestSeatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (view instanceof SeatView) {
                    SeatView seatView = (SeatView) view;

                    if (mListener != null) {
                        mListener.onLongClickGuestSeatView(view, seatView.getSeatData());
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

    /**
     * Gives seats 1 to 8 blank EntSeatInfo objects numbered 1 to 8, clears the preside seat, and
     * starts in the normal mode (mode 0).
     */
    private void initSeatData() {
        List<EntSeatInfo> list = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            EntSeatInfo entSeatInfo = new EntSeatInfo();
            entSeatInfo.mSeatNo = i + 1;
            list.add(entSeatInfo);
        }
        // The constructor runs before the view is attached to a window, so without this line the
        // guarded setters below would all return early and the seats would keep no data.
        mIsAttached = true;
        setPresideSeatData(new EntSeatInfo());
        setSeatData(list);
        setEntMode(0);
    }

    private void initView() {
        mSvPresideSeatView = (SeatView) findViewById(R.id.live_pgc_ent_sv_preside);
        mSvGuestSeatView = (SeatView) findViewById(R.id.live_pgc_ent_sv_guest);
        mSvSeatView1 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat1);
        mSvSeatView2 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat2);
        mSvSeatView3 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat3);
        mSvSeatView4 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat4);
        mSvSeatView5 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat5);
        mSvSeatView6 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat6);
        mSvSeatView7 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat7);
        mSvSeatView8 = (SeatView) findViewById(R.id.live_pgc_ent_sv_seat8);

        mSeatViewList.add(mSvPresideSeatView);
        mSeatViewList.add(mSvSeatView1);
        mSeatViewList.add(mSvSeatView2);
        mSeatViewList.add(mSvSeatView3);
        mSeatViewList.add(mSvSeatView4);
        mSeatViewList.add(mSvSeatView5);
        mSeatViewList.add(mSvSeatView6);
        mSeatViewList.add(mSvSeatView7);
        mSeatViewList.add(mSvSeatView8);

        mIvPkVs = (ImageView) findViewById(R.id.live_pgc_ent_iv_vs);
        mRlPkScoreLayout = (ViewGroup) findViewById(R.id.live_pgc_ent_pk_score_layout);
        mTvPkCountDownTime = (TextView) findViewById(R.id.live_pgc_ent_pk_count_down_time_tv);
        mTvPkLeftScore = (TextView) findViewById(R.id.live_pgc_ent_pk_score_left);
        mTvPkRightScore = (TextView) findViewById(R.id.live_pgc_ent_pk_score_right);

        // The countdown and both score labels use this font file from LiveTextUtil.
        LiveTextUtil.applyTypeface(mTvPkCountDownTime, "DINCondensedBold.ttf");
        LiveTextUtil.applyTypeface(mTvPkLeftScore, "DINCondensedBold.ttf");
        LiveTextUtil.applyTypeface(mTvPkRightScore, "DINCondensedBold.ttf");

        // The preside seat uses seat number 0 and the guest seat uses SEAT_NO_8 + 1 = 9, so
        // neither number clashes with seats 1 to 8.
        mSvPresideSeatView.setSeatData(0, null);
        mSvGuestSeatView.setSeatData(SEAT_NO_8 + 1, null);
    }

    public PGCSeatViewContainer(Context context) {
        this(context, null);
    }

    public PGCSeatViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PGCSeatViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps the application context instead of the one passed in; init inflates the layout
        // with it.
        mAppContext = context.getApplicationContext();

        init();
    }

    /**
     * Stops the countdown and drops the timer. Because isDestroyed stays true afterwards, this
     * container can no longer start a countdown.
     */
    public void destroy() {
        stopCountDown();
        mCountDownTimer = null;
        isDestroyed = true;
    }

    /**
     * @param seatUserId 麦上用户的uid
     */
    public EntSeatInfo getCurSeatData(long seatUserId) {
        // Searches the preside seat and seats 1 to 8 in list order and returns the first seat
        // whose user id matches; seats with null data are skipped, and null is returned when
        // nothing matches.
        for (SeatView seatView : mSeatViewList) {
            EntSeatInfo seatInfo = seatView.getSeatData();
            if (seatInfo != null && seatInfo.getSeatUserId() == seatUserId) {
                return seatInfo;
            }
        }
        return null;
    }

    /**
     * Returns the data of the first seat in mSeatViewList with no user. If that seat has no data,
     * a new EntSeatInfo is returned with mSeatNo set to the list index plus one. If every seat has
     * a user, a blank EntSeatInfo is returned.
     */
    public EntSeatInfo getMinMicNoSeatView() {
        for (int i = 0; i < mSeatViewList.size(); i++) {
            SeatView seatView = mSeatViewList.get(i);
            if (!seatView.hasUser()) {
                if (seatView.getSeatData() == null) {
                    EntSeatInfo mic = new EntSeatInfo();
                    mic.mSeatNo = i + 1;
                    return mic;
                } else {
                    return seatView.getSeatData();
                }
            }
        }

        return new EntSeatInfo();
    }

    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return mListener;
    }

    /**
     * Compares mUid only on seats where hasUser() is true, in list order; the guest seat is not
     * checked.
     */
    public SeatView getSeatViewWithUid(long uid) {
        for (int i = 0; i < mSeatViewList.size(); i++) {
            SeatView seatView = mSeatViewList.get(i);
            if (seatView.hasUser()) {
                if (seatView.getSeatData().mUid == uid) {
                    return seatView;
                }
            }
        }

        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;
    }

    /**
     * Goes through performClick, so the PresideClickListener runs, including its OneClickHelper
     * check and the onClickPresideSeatView callback.
     */
    public void presideAutoStartMic() {
        mSvPresideSeatView.performClick();
    }

    /**
     * With no open battle or no time message, the label is set to "00:00" and any running
     * countdown is stopped.
     */
    public void setBattleTime(CommonEntBattleTimeMessage pkTime) {
        if (!isBattleOpen || pkTime == null) {
            UIStateUtil.setText(mTvPkCountDownTime, "00:00");
            stopCountDown();
            return;
        }

        // The three millisecond fields are divided by 1000 into seconds before LiveTimeUtil works
        // out the remaining seconds, and that result starts a new countdown.
        long countdown = LiveTimeUtil.getCountDownSecond(pkTime.mTotalTime / 1000, pkTime.mTimestamp / 1000, pkTime.mStartTime / 1000);
        startCountDown(
                countdown
        );
    }

    public void setEntMicType(int type) {
        mMicType = type;
    }

    /**
     * The mode is ignored while the view is detached. Mode 1 is PK, mode 2 shows the guest seat in
     * place of seat 8, and any other value is the plain layout. Entering PK mode does not start a
     * countdown; only setPkData or setBattleTime start one.
     */
    public void setEntMode(int mode) {
        if (!mIsAttached) {
            return;
        }

        mEntMode = mode;
        if (mode == 1) {// PK
            showGuestUi(false);
            showPkUi(true);
        } else if (mode == 2) {// guest seat shown instead of seat 8
            showGuestUi(true);
            showPkUi(false);
            stopCountDown();
        } else {
            showGuestUi(false);
            showPkUi(false);
            stopCountDown();
        }
    }

    public void setGuestSeatData(EntSeatInfo guestSeatInfo) {
        if (!mIsAttached) {
            return;
        }
        // Always uses seat number 9, the same number initView gives the guest seat.
        mSvGuestSeatView.setSeatData(SEAT_NO_8 + 1, guestSeatInfo);
    }

    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener listener) {
        mListener = listener;
    }

    /**
     * isBattleOpen has to be updated before setBattleTime is called at the end, because that call
     * reads it. Each team's score label is changed only when that team's info is present;
     * otherwise it keeps its old text.
     */
    public void setPkData(EntBattleInfo pkInfo) {
        if (pkInfo == null || !mIsAttached) {
            return;
        }


        CommonEntTeamInfo ourTeamInfo = pkInfo.mHomeTeamInfo;
        CommonEntTeamInfo matchTeamInfo = pkInfo.mMatchedTeamInfo;
        CommonEntBattleTimeMessage pkTime = pkInfo.mPkTime;
        isBattleOpen = pkInfo.isOpen;

        if (ourTeamInfo != null) {
            mTvPkLeftScore.setText(String.format(Locale.CHINA, "%s", getFormatValue(ourTeamInfo.mScore)));
        }

        if (matchTeamInfo != null) {
            mTvPkRightScore.setText(String.format(Locale.CHINA, "%s", getFormatValue(matchTeamInfo.mScore)));
        }

        setBattleTime(pkTime);
    }

    /**
     * For example, 12345 gives 1.2345, shown as "1.23w"; 10000 gives "1w"; -15000 gives "-1.5w";
     * 9999 is not above the threshold and is shown as "9999".
     */
    private String getFormatValue(long value) {
        if (value > CHARM_VALUE_THRESHOLD || value < -CHARM_VALUE_THRESHOLD) {
            return mNumberFormat.format((value * 1.0) / 10000) + "w";
        } else {
            return String.valueOf(value);
        }
    }

    public void setPresideSeatData(EntSeatInfo presideSeatInfo) {
        if (!mIsAttached) {
            return;
        }
        mSvPresideSeatView.setSeatData(0, presideSeatInfo);
    }

    /**
     * Only the preside seat gets the room id and stream value.
     */
    public void setRoomInfo(long roomId, int liveStream) {
        if (mSvPresideSeatView != null) {
            mSvPresideSeatView.setRoomInfo(roomId, liveStream);
        }
    }

    /**
     * Each entry goes to the seat that matches its mSeatNo. Nothing is applied while the view is
     * detached, which the single-seat overload below does not check.
     */
    public void setSeatData(List<EntSeatInfo> list) {
        if (mIsAttached) {
            for (EntSeatInfo entSeatInfo : list) {
                setSeatData(entSeatInfo);
            }
        }
    }

    /**
     * Passes the type to all ten seat views, including the preside and guest seats.
     */
    public void setStreamRoleType(int type) {
        setStreamRoleType(type, mSvPresideSeatView, mSvGuestSeatView, mSvSeatView1, mSvSeatView2, mSvSeatView3, mSvSeatView4, mSvSeatView5, mSvSeatView6, mSvSeatView7, mSvSeatView8);
    }

    /**
     * Any running countdown is stopped first, so only one runs at a time. The timer object is
     * reused, and this class's listener is hooked back on, because stopCountDown unhooks it.
     */
    public void startCountDown(long countdown) {
        if (!mIsAttached || isDestroyed) {
            return;
        }

        stopCountDown();
        if (mCountDownTimer == null) {
            mCountDownTimer = new LiveHelper.LiveCountDownTimer();
        }
        mCountDownTimer.setListener(mCountDownListener).setDuration(countdown);
        mCountDownTimer.start();
    }

    public void stopCountDown() {
        // The timer is stopped and unhooked only while it is running; an idle timer keeps whatever
        // listener it already has.
        if (mCountDownTimer != null && mCountDownTimer.isTiming()) {
            mCountDownTimer.stop();
            mCountDownTimer.setListener(null);
        }
    }

    private void sendCountDownBroadcast(long countDownSecond, String formatTime) {
        Intent intent = new Intent("com.ximalaya.ting.android.live.hall.refresh.battle.time");
        intent.putExtra("key_battle_count_down_second", countDownSecond);
        intent.putExtra("key_battle_format_time", formatTime);
        // Sent through LocalBroadcastManager with the application context, so it stays inside this
        // app's process. Receivers read the remaining seconds and the formatted "mm:ss" text from
        // the two extras.
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Picks the view by the info's mSeatNo. Numbers outside 1 to 8 match no case and are dropped
     * without any effect.
     */
    public void setSeatData(EntSeatInfo seatInfo) {
        switch (seatInfo.mSeatNo) {
            case SEAT_NO_1:
                mSvSeatView1.setSeatData(SEAT_NO_1, seatInfo);
                break;
            case SEAT_NO_2:
                mSvSeatView2.setSeatData(SEAT_NO_2, seatInfo);
                break;
            case SEAT_NO_3:
                mSvSeatView3.setSeatData(SEAT_NO_3, seatInfo);
                break;
            case SEAT_NO_4:
                mSvSeatView4.setSeatData(SEAT_NO_4, seatInfo);
                break;
            case SEAT_NO_5:
                mSvSeatView5.setSeatData(SEAT_NO_5, seatInfo);
                break;
            case SEAT_NO_6:
                mSvSeatView6.setSeatData(SEAT_NO_6, seatInfo);
                break;
            case SEAT_NO_7:
                mSvSeatView7.setSeatData(SEAT_NO_7, seatInfo);
                break;
            case SEAT_NO_8:
                mSvSeatView8.setSeatData(SEAT_NO_8, seatInfo);
                break;
        }
    }

    private void setLeftMarginForPk(int dp, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }

        // The dp value is converted to pixels for the current context's screen density. Each
        // view's layout params are cast to MarginLayoutParams and set back on the view, so the new
        // margin is applied in the next layout pass.
        int leftMargin = BaseUtil.dp2px(getContext(), dp);
        for (RelativeLayout seatView : seatViews) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seatView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            seatView.setLayoutParams(layoutParams);
        }
    }

    private void setRightMarginForPk(int dp, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }

        int rightMargin = BaseUtil.dp2px(getContext(), dp);
        for (RelativeLayout seatView : seatViews) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seatView.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            seatView.setLayoutParams(layoutParams);
        }
    }

    private void setStreamRoleType(int mode, SeatView... seatViews) {
        if (seatViews == null) {
            return;
        }

        for (SeatView seatView : seatViews) {
            seatView.setStreamRoleType(mode);
        }
    }

    /**
     * The guest seat and seat 8 are switched together, so exactly one of them is visible after
     * each call.
     */
    private void showGuestUi(boolean isGuestMode) {
        if (isGuestMode) {
            UIStateUtil.showViews(mSvGuestSeatView);
            UIStateUtil.hideViews(mSvSeatView8);
        } else {
            UIStateUtil.showViews(mSvSeatView8);
            UIStateUtil.hideViews(mSvGuestSeatView);
        }
    }

    /**
     * PK mode shows the VS badge and score layout and sets a 10dp gap between seats 2 and 3.
     * Leaving PK mode resets the inner margins of seats 2, 3, 6 and 7 to zero.
     */
    private void showPkUi(boolean isPkMode) {
        if (isPkMode) {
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
     * Used only by the preside seat; it applies the same OneClickHelper check as onClick, then
     * calls onClickPresideSeatView.
     */
    private class PresideClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }

            if (v instanceof SeatView) {
                SeatView seatView = (SeatView) v;
                if (mListener != null) {
                    mListener.onClickPresideSeatView(v, seatView.getSeatData());
                }
            }
        }
    }

    /**
     * Used only by the guest seat; it applies the same check, then calls onClickGuestSeatView.
     */
    private class GuestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }

            if (v instanceof SeatView) {
                SeatView seatView = (SeatView) v;
                if (mListener != null) {
                    mListener.onClickGuestSeatView(v, seatView.getSeatData());
                }
            }
        }
    }
}
