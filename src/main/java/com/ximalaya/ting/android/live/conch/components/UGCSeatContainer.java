/*
 * Lays out a host seat and seven further seats from a layout resource, keeps their seat data in
 * step with SeatDataManager, and forwards seat clicks to an IOnSeatViewContainerClickListener.
 * Construction inflates the layout, looks up the views, fills every seat with blank EntSeatInfo
 * and wires the listeners; after that, callers push host data, seat lists, mode, stream role and
 * battle timing. The attached flag gates most setters, so data sent while the view is detached is
 * dropped. Battle timing flows from setPkData, which records whether PK is open, to setBattleTime
 * and a reusable countdown timer, which destroy shuts down for good.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTimeUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntTeamInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntBattleInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.PresideSeatView;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 麦位容器view
 */
public class UGCSeatContainer extends ConstraintLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Seat numbers matched against EntSeatInfo.mSeatNo in setSeatData, where seat n lands on
     * seatView n+1; for example, seat 3 goes to seatView4.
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
     * Receives clicks and long clicks from the seat views; while it is null, seat clicks have no
     * effect.
     */
    IOnSeatViewContainerClickListener seatClickListener;//点击事件

    private PresideSeatView presideSeat;//主持位置
    private SeatView seatView2;
    private SeatView seatView3;
    private SeatView seatView4;
    private SeatView seatView5;
    private SeatView seatView6;
    private SeatView seatView7;
    private SeatView seatView8;


    /**
     * Every seat view in display order, host first; getMinMicNoSeatView, getCurSeatData and
     * getSeatViewWithUid scan it front to back, so the host seat is checked before the others.
     */
    protected final List<SeatView> seatViews = new ArrayList<>();

    /**
     * True once initSeatData runs or the view attaches, false after it detaches; the setters and
     * startCountDown return early while it is false.
     */
    boolean attached;
    private Context appContext;

    protected LiveHelper.LiveCountDownTimer countDownTimer;
    /**
     * Handed to the timer on every startCountDown, because stopCountDown clears the timer's
     * listener.
     */
    protected IStateListener<Long> countDownListener = new CountDownStateListener(this);
    private boolean pkOpen;//pk是否开启
    private int entMode;
    /**
     * Set by destroy so that startCountDown refuses to build or start a timer afterwards.
     */
    private boolean destroyed;
    private int entMicType = 0;

    protected int getLayoutId() {
        return R.layout.live_view_conch_ent_seat_container;
    }

    /**
     * Shortens values with five or more digits to units of ten thousand with a "w" suffix, so it
     * only works after init has built numberFormat. For example, 12345 becomes 1.2345 and prints
     * as "1.23w", -15000 gives "-1.5w", and 9999 stays "9999". Multiplying by 1.0 keeps the
     * division from truncating.
     */
    private String getFormatValue(long value) {
        if (value > 9999 || value < -9999) {
            return numberFormat.format(1.0 * value / 10000) + "w";
        }
        return String.valueOf(value);
    }

    private NumberFormat numberFormat;

    public UGCSeatContainer(Context context) {
        this(context, null);
    }


    public UGCSeatContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs from the constructor, so an overriding getLayoutId or init runs before the
     * subclass's field initializers. The application context is used for inflation, with
     * getContext as a fallback when it is null.
     */
    public UGCSeatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        init();
    }

    protected void init() {
        if (appContext == null) {
            appContext = getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(appContext);
        inflater.inflate(getLayoutId(), this, true);
        // initView must come first, because initData and the setters it calls use the view fields
        // that initView looks up.
        initView();
        initData();
        //小数格式化,限定小数为后两位,并且做四舍五入处理
        numberFormat = new DecimalFormat("##0.##");
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Loads blank seat data, then sends host clicks and long clicks to dedicated listeners, while
     * the other seven seats report to this container's onClick and onLongClick.
     */
    private void initData() {
        initSeatData();
        presideSeat.setOnClickListener(
                new PresideSeatClickListener(this));
        presideSeat.setOnLongClickListener(
                new PresideSeatLongClickListener(this));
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

    private void initSeatData() {
        // Creates eight blank seats numbered 1 through 8, which setSeatData then places by number.
        List<EntSeatInfo> entSeatInfoList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            EntSeatInfo entSeatInfo = new EntSeatInfo();
            entSeatInfo.mSeatNo = i + 1;
            entSeatInfoList.add(entSeatInfo);
        }
        // Forced to true here because construction happens before the view is attached, and every
        // setter below would otherwise return without doing anything.
        attached = true;
        setPresideSeatData(new EntSeatInfo());
        setSeatData(entSeatInfoList);
        // Mode 0 takes the normal branch, which clears the PK margins and stops any countdown.
        setEntMode(0);
    }

    /**
     * Looks up the host seat and the seven other seats and registers them in seatViews in
     * on-screen order; the layout from getLayoutId must contain all eight ids.
     */
    private void initView() {
        presideSeat = findViewById(R.id.live_ent_sv_seat1);
        seatView2 = findViewById(R.id.live_ent_sv_seat2);
        seatView3 = findViewById(R.id.live_ent_sv_seat3);
        seatView4 = findViewById(R.id.live_ent_sv_seat4);
        seatView5 = findViewById(R.id.live_ent_sv_seat5);
        seatView6 = findViewById(R.id.live_ent_sv_seat6);
        seatView7 = findViewById(R.id.live_ent_sv_seat7);
        seatView8 = findViewById(R.id.live_ent_sv_seat8);
        seatViews.add(presideSeat);
        seatViews.add(seatView2);
        seatViews.add(seatView3);
        seatViews.add(seatView4);
        seatViews.add(seatView5);
        seatViews.add(seatView6);
        seatViews.add(seatView7);
        seatViews.add(seatView8);

        //首次开房时，主持位默认显示当前用户
        if (CreateRoomResult.FIRST_OPENING) {
            EntSeatInfo entSeatInfo = new EntSeatInfo();
            entSeatInfo.mUid = UserInfoMannage.getUid();
            entSeatInfo.mSeatUser = new EntSeatUserInfo();
            entSeatInfo.mSeatUser.mUid = UserInfoMannage.getUid();
            // The nickname is filled only when a user object is available; the uid fields are set
            // either way.
            if (UserInfoMannage.getInstance().getUser() != null) {
                entSeatInfo.mSeatUser.mNickname = UserInfoMannage.getInstance().getUser().getNickname();
            }
            presideSeat.setDefaultInfo(entSeatInfo);
        }
        // Gives the host seat number 0 and no seat data until setPresideSeatData supplies some.
        presideSeat.setSeatData(0, null);
    }


    /**
     * Sends the countdown seconds and their formatted text as an in-process local broadcast on the
     * battle-time action, using the application context.
     */
    final void sendCountDownBroadcast(long time, String formatTime) {
        Intent intent = new Intent("com.ximalaya.ting.android.live.hall.refresh.battle.time");
        intent.putExtra("key_battle_count_down_second", time);
        intent.putExtra("key_battle_format_time", formatTime);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext())
                .sendBroadcast(intent);
    }

    /**
     * 坐席位置右边距
     */
    private void setRightMarginForPk(int dp, SeatView... itemViews) {
        if (itemViews != null) {
            // Margins are given in dp and converted to pixels for this device; each view's layout
            // params are cast to MarginLayoutParams and reassigned so that the new margin takes
            // effect.
            int pixel = BaseUtil.dp2px(getContext(), dp);
            for (View itemView : itemViews) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                lp.rightMargin = pixel;
                itemView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 坐席位置左边距
     */
    private void setLeftMarginForPk(int dp, SeatView... itemViews) {
        if (itemViews != null) {
            int pixel = BaseUtil.dp2px(getContext(), dp);
            for (View itemView : itemViews) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                lp.leftMargin = pixel;
                itemView.setLayoutParams(lp);
            }
        }
    }


    /**
     * pk模式ui
     */
    private void showPkUi(boolean isPk) {
        // PK mode opens a 10 dp gap between seatView2 and seatView3. Leaving PK mode zeroes the
        // right margins of seatView2 and seatView6 and the left margins of seatView3 and
        // seatView7.
        if (isPk) {
            setRightMarginForPk(10, seatView2);
            setLeftMarginForPk(10, seatView3);
        } else {
            setRightMarginForPk(0, seatView2, seatView6);
            setLeftMarginForPk(0, seatView3, seatView7);
        }
    }


    /**
     * 嘉宾模式ui
     */
    private void showGuestUi(boolean isGuestMode) {}

    /**
     * Stops a running countdown, drops the timer, and marks the view destroyed so that
     * startCountDown does nothing from then on; attached is left as it is.
     */
    public void destroy() {
        stopCountDown();
        countDownTimer = null;
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables the setters that were ignored while the view was detached; data pushed in the
        // meantime is not replayed.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * 获取点击坐席时的回调接口，是容器代理的坐席点击效果，有需要收到该cb的地方可以设置
     */
    public IOnSeatViewContainerClickListener getOnSeatViewContainerClickListener() {
        return seatClickListener;
    }

    /**
     * 设置坐席点击回调
     */
    public void setOnSeatViewContainerClickListener(IOnSeatViewContainerClickListener viewContainerClickListener) {
        this.seatClickListener = viewContainerClickListener;
    }

    /**
     * 坐席点击事件回调
     */
    public interface IOnSeatViewContainerClickListener {

        /**
         * 点击坐席
         */
        void onClickSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickSeatView(View view, EntSeatInfo entSeatInfo);

        void onClickPresideSeatView(View view, EntSeatInfo entSeatInfo);

        void onClickGuestSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickPresideSeatView(View view, EntSeatInfo entSeatInfo);

        void onLongClickGuestSeatView(View view, EntSeatInfo entSeatInfo);
    }


    /**
     * 获取空闲的第一个麦位序号
     */
    public int getMinMicNoSeatView() {
        // Returns the seat number of the first seat view with no user, scanning seatViews in order
        // with the host first; returns -1 when every seat is taken.
        for (int i = 0; i < seatViews.size(); i++) {
            SeatView seatView = seatViews.get(i);
            if (!seatView.hasUser()) {
                return seatView.getSeatData().mSeatNo;
            }
        }
        return -1;
    }


    /**
     * 设置麦序类型
     */
    public void setEntMicType(int type) {
        entMicType = type;
    }


    /**
     * 获取当前麦上嘉宾 seatInfo
     */
    public EntSeatInfo getCurSeatData(long uid) {
        // Matches by getSeatUserId and skips views without data; returns the first match, or null
        // when the uid is not seated.
        for (SeatView seatView : seatViews) {
            EntSeatInfo entSeatInfo = seatView.getSeatData();
            if (entSeatInfo != null && entSeatInfo.getSeatUserId() == uid) {
                return entSeatInfo;
            }
        }
        return null;
    }

    /**
     * 根据uid获取麦上用户
     *
     * @param uid 用户id
     */
    public SeatView getSeatViewWithUid(long uid) {
        for (int i = 0; i < seatViews.size(); i++) {
            SeatView seatView = seatViews.get(i);
            // Unlike getCurSeatData, this checks hasUser first and then compares mUid on the seat
            // data.
            if (seatView.hasUser() && seatView.getSeatData().mUid == uid) {
                return seatView;
            }
        }
        return null;
    }

    /**
     * view 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // The click is dropped when OneClickHelper rejects it for this view.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        // Only the seven non-host seat views send clicks here; the host seat has its own
        // listeners, set in initData.
        if (view instanceof SeatView) {
            SeatView seatView = (SeatView) view;
            if (seatClickListener != null) {
                seatClickListener.onClickSeatView(view, seatView.getSeatData());
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view instanceof SeatView) {
            SeatView seatView = (SeatView) view;
            if (seatClickListener != null) {
                seatClickListener.onLongClickSeatView(view, seatView.getSeatData());
            }
            // The long click is consumed for any seat view even when no listener is set, so no
            // further long-press handling runs; other views return false.
            return true;
        }
        return false;
    }

    /**
     * 主持位模拟点击
     */
    public void presideAutoStartMic() {
        // Fires the host seat's click listener from initData as if the user had tapped it.
        presideSeat.performClick();
    }

    /**
     * Mode 1 is PK and leaves a running countdown alone; mode 2 and every other value stop the
     * countdown. While the view is detached, the call is ignored and entMode keeps its old value.
     */
    public void setEntMode(int mode) {
        if (!attached) {
            return;
        }
        entMode = mode;
        if (mode == 1) {//pk模式
            showGuestUi(false);
            showPkUi(true);
        } else if (mode == 2) {//嘉宾模式
            showGuestUi(true);
            showPkUi(false);
            stopCountDown();
        } else {//正常模式
            showGuestUi(false);
            showPkUi(false);
            stopCountDown();
        }
    }

    public void setGuestSeatData(EntSeatInfo seatData) {
        if (!attached) {
            return;
        }
    }

    /**
     * Shows the host seat as number 0 and records it in SeatDataManager both as the current seat
     * and as a stored seat.
     */
    public void setPresideSeatData(EntSeatInfo seatData) {
        if (!attached) {
            return;
        }
        presideSeat.setSeatData(0, seatData);
        SeatDataManager.getInstance().setCurrentSeat(seatData);
        SeatDataManager.getInstance().putSeat(seatData);
    }

    /**
     * Places each entry by its seat number, then hands the whole list to SeatDataManager; the list
     * must be non-null.
     */
    public void setSeatData(List<EntSeatInfo> seatDataList) {
        if (!attached) {
            return;
        }
        for (EntSeatInfo seatInfo : seatDataList) {
            setSeatData(seatInfo);
        }
        SeatDataManager.getInstance().updateSeatList(seatDataList);
    }

    /**
     * 根据坐席序号设置坐席信息
     */
    public void setSeatData(EntSeatInfo seatData) {
        // Seat number n is shown on seatView n+1, with n passed through; for example, mSeatNo 5
        // goes to seatView6 as seat 5. Numbers outside 1 to 7 change nothing, and this overload
        // does not check the attached flag.
        switch (seatData.mSeatNo) {
            case SEAT_NO_1:
                seatView2.setSeatData(SEAT_NO_1, seatData);
                break;
            case SEAT_NO_2:
                seatView3.setSeatData(SEAT_NO_2, seatData);
                break;
            case SEAT_NO_3:
                seatView4.setSeatData(SEAT_NO_3, seatData);
                break;
            case SEAT_NO_4:
                seatView5.setSeatData(SEAT_NO_4, seatData);
                break;
            case SEAT_NO_5:
                seatView6.setSeatData(SEAT_NO_5, seatData);
                break;
            case SEAT_NO_6:
                seatView7.setSeatData(SEAT_NO_6, seatData);
                break;
            case SEAT_NO_7:
                seatView8.setSeatData(SEAT_NO_7, seatData);
                break;
            default:
                break;
        }
    }

    /**
     * 设置所有坐席的推流角色类型
     */
    public void setStreamRoleType(int role) {
        // Covers all eight views, the host seat included.
        setStreamRoleType(role, presideSeat, seatView2, seatView3, seatView4, seatView5, seatView6, seatView7, seatView8);
    }


    /**
     * 设置指定坐席的推流角色类型
     */
    private void setStreamRoleType(int role, SeatView... itemViews) {
        if (itemViews != null) {
            for (SeatView itemView : itemViews) {
                itemView.setStreamRoleType(role);
            }
        }
    }

    /**
     * 设置pk信息
     *
     * @param battleInfo 对战信息 {@link EntBattleInfo}
     */
    public void setPkData(EntBattleInfo battleInfo) {
        if (battleInfo == null || !attached) {
            return;
        }
        CommonEntTeamInfo leftTeamInfo = battleInfo.mHomeTeamInfo;
        CommonEntTeamInfo rightTeamInfo = battleInfo.mMatchedTeamInfo;

        CommonEntBattleTimeMessage pkTime = battleInfo.mPkTime;
        // Only the open flag is kept; setBattleTime will not start a countdown until a battle info
        // with isOpen true has arrived.
        pkOpen = battleInfo.isOpen;
    }

    /**
     * 设置战斗时间
     */
    public void setBattleTime(CommonEntBattleTimeMessage message) {
        if (!pkOpen || message == null) {
            //未开始不需要进行设置时间
            return;
        }
        // Millisecond times are cut to whole seconds before LiveTimeUtil works out the duration;
        // for example, 90500 ms becomes 90 s.
        startCountDown(LiveTimeUtil.getCountDownSecond(
                message.mTotalTime / 1000,
                message.mTimestamp / 1000,
                message.mStartTime / 1000));
    }


    /**
     * Only a running timer is stopped and unhooked; the timer object is kept for the next
     * startCountDown.
     */
    public void stopCountDown() {
        if (countDownTimer != null && countDownTimer.isTiming()) {
            countDownTimer.stop();
            countDownTimer.setListener(null);
        }
    }

    /**
     * Ignored while the view is detached or destroyed. Otherwise a running countdown is stopped
     * first rather than stacked, the timer is created on first use, and the listener is reattached
     * before start because stopCountDown removed it.
     */
    public void startCountDown(long duration) {
        LiveHelper.Logger2.log("CountDownTimer startCountDown: " + destroyed);
        if (!attached || destroyed) {
            return;
        }
        stopCountDown();
        if (countDownTimer == null) {
            countDownTimer = new LiveHelper.LiveCountDownTimer();
        }

        countDownTimer.setListener(countDownListener).setDuration(duration);

        countDownTimer.start();
    }


}
