/*
 * An abstract FrameLayout for the friends-mode PK panel. It inflates its layout into itself, binds
 * the controls to click listeners, and leaves PK state, countdown delivery, start/stop and
 * add-time actions to subclasses. onPkModeStateChanged switches between the idle and running
 * control sets; while PK runs, setCountDownTimeListener is handed a CountDownTimeForwarder.
 * Countdown ticks arrive through onCountDownTime, which enables the add-time button only when at
 * least 60 seconds remain and no 5-second cooldown is active. The cooldown also honours a
 * last-click time read from shared preferences under SP_FRIENDS_ADD_TIME.
 */
package com.ximalaya.ting.android.live.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.base.listener.OnCountDownTimeListener;
import com.ximalaya.ting.android.live.common.lib.utils.NetworkErrorMessage;
import com.ximalaya.ting.android.live.common.lib.utils.SharedPrefsUtil2;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 说明：友加房间 PK界面封装View
 */
public abstract class AbsFriendsPkModeView extends FrameLayout {

    /**
     * The cooldown, in milliseconds, that disables the add-time button after time is added.
     */
    protected static final long DISABLE_ADD_TIME_DELAY = 5000L;
    public static final String SP_FRIENDS_ADD_TIME = "live_pk_add_time";

    protected View mPkPanelLayout;
    protected View mPkModeDescLayout;                           // PK说明界面
    protected View mPkModeDescTip;                              //  弹出PK说明的提示View
    protected TextView mPkCountDownTimeTv;                      //  PK 倒计时文案
    protected ImageView mAddPkTimeIv;                           //  增加PK 时间按钮
    protected TextView mPkTimeDescTv;                           //  pk状态 描述文案
    protected View mPkTimeTagView;                              //  PK 倒计时Tag
    protected View mPkBeginTimeView;                            //  开始Pk 按钮
    protected TextView mPkModeOpenTv;                           //  开启Pk Tv
    protected TextView mPkModeCloseTv;                          //  关闭Pk Tv
    protected View mCanNotAddTimeTip;                           //  无法增加pk时间tip
    protected Fragment mParentFragment;

    /**
     * While true, onCountDownTime leaves the add-time button's enabled state alone, so the
     * cooldown is not overridden by a tick.
     */
    protected boolean disabledAfterAddTime;                     // 添加时间后 不可用


    public AbsFriendsPkModeView(@NonNull Context context) {
        super(context);
        // All constructors run init, which calls abstract methods. Subclass field initializers
        // have not run yet at that point, so overrides must not rely on them.
        init(context);
    }

    public AbsFriendsPkModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsFriendsPkModeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context){
        // Passing this as root attaches the layout's children directly to this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.live_host_layout_friends_pk_mode, this);
        initUi();
    }

    protected void initUi() {
        mPkPanelLayout = findViewById(R.id.live_friends_pk_panel_layout);
        mPkCountDownTimeTv = findViewById(R.id.live_friends_pk_count_down_time);
        mAddPkTimeIv = findViewById(R.id.live_friends_pk_add_time);

        // This must follow the lookup of mAddPkTimeIv, because the method enables or disables that
        // button.
        updateAddPkTimeState();

        mPkBeginTimeView = findViewById(R.id.live_friends_pk_begin_time);
        mCanNotAddTimeTip = findViewById(R.id.live_friends_add_pk_time_tip);
        mPkModeDescTip = findViewById(R.id.live_friends_pk_desc);
        mPkModeDescLayout = findViewById(R.id.live_friends_pk_desc_layout);
        mPkModeDescTip.setOnClickListener(new PkPanelClickListener(this));

        mPkTimeTagView = findViewById(R.id.live_friends_time_tag);
        mPkTimeDescTv = findViewById(R.id.live_friends_pk_time_desc);

        mPkModeOpenTv = findViewById(R.id.live_open_friends_pk_tv);
        mPkModeOpenTv.setOnClickListener(new StartPkClickListener(this));

        mPkModeCloseTv = findViewById(R.id.live_close_friends_pk_tv);
        mPkModeCloseTv.setOnClickListener(new InvitePkClickListener(this));
        mAddPkTimeIv.setOnClickListener(new AddPkTimeClickListener(this));
        findViewById(R.id.live_friends_pk_desc_esc)
                .setOnClickListener(new HidePkDescClickListener(this));

        AutoTraceHelper.a((View) mAddPkTimeIv, (Object) "");
        AutoTraceHelper.a(mPkModeDescTip, (Object) "");
        AutoTraceHelper.a((View) mPkModeOpenTv, (Object) "");
        AutoTraceHelper.a((View) mPkModeCloseTv, (Object) "");
        AutoTraceHelper.a(mPkModeDescLayout, (Object) "");

        // registerListener runs here and again on each onAttachedToWindow, so implementations can
        // be called more than once for one view.
        registerListener();

        // 根据当前是否开启PK 模式，分别更新各自UI
        updateUIStateByMode();
    }

    protected abstract void setCountDownTimeListener(OnCountDownTimeListener listener);

    public abstract void updateUIStateByMode();

    protected abstract void startOrStopPkMode(boolean start);

    protected abstract void addPkTime();

    protected abstract void registerListener();

    protected abstract void removeListener();

    /**
     * PK模式 发生变化
     *
     * @param pkMode true,启动PK 模式
     */
    public void onPkModeStateChanged(boolean pkMode) {
        LiveHelper.Logger2.log("onPkModeStateChanged: " + pkMode + ", " + mPkBeginTimeView);

        // The idle controls show when PK is off, and the running controls show when it is on. The
        // state methods below then set the texts and the tick listener.
        UIStateUtil.setVisibleOrGone( !pkMode ,mPkTimeTagView, mPkBeginTimeView, mPkModeOpenTv);    // pk 按钮 启动pk 模式  显示
        UIStateUtil.setVisibleOrGone(pkMode, mAddPkTimeIv, mPkCountDownTimeTv, mPkModeCloseTv, mCanNotAddTimeTip);

        if (pkMode) {
            changeUIToPkingState();
        } else {
            changeUIToNotPkState();
        }
    }

    /**
     * 隐藏PK描述界面
     */
    public void hidePkDescLayout() {
        UIStateUtil.hideViews(mPkModeDescLayout);
        UIStateUtil.showViews(mPkPanelLayout);
    }

    /**
     * PK描述界面是否显示
     */
    public boolean isShowPkDesc(){
        return UIStateUtil.allVisible(this, mPkModeDescLayout);
    }

    protected void changeUIToNotPkState() {
        mPkTimeDescTv.setText(getResources().getText(R.string.live_friends_pk_time_desc));
        // A null listener stops countdown delivery while PK is off.
        setCountDownTimeListener(null);
    }

    protected void changeUIToPkingState() {
        UIStateUtil.hideViews(mPkTimeTagView, mPkBeginTimeView, mPkModeOpenTv);
        // When PK starts, the description layout and its tip are hidden as well.
        UIStateUtil.hideViews(mPkModeDescLayout, mPkModeDescTip);
        mPkTimeDescTv.setText(getResources().getText(R.string.live_friends_delay_pk_time_desc));
        setCountDownTimeListener(new CountDownTimeForwarder(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListener();
    }

    public void onCountDownTime(CharSequence countDownTime, long totalSeconds) {
        mPkCountDownTimeTv.setText(countDownTime);
        if (disabledAfterAddTime) {
            return;
        }

        // Example: at 60 seconds left the button is enabled, and at 59 it is disabled. The
        // countdown text is updated either way.
        if (totalSeconds >= 60) {
            mAddPkTimeIv.setEnabled(true);
        } else {
            mAddPkTimeIv.setEnabled(false);
        }

    }

    public void setParentFragment(Fragment parentFragment) {
        this.mParentFragment = parentFragment;
    }

    protected boolean noConnectNetWork() {
        boolean isConnect = NetworkUtils.isNetworkAvaliable(getContext());
        if (!isConnect) {
            CustomToast.showFailToast(NetworkErrorMessage.getNetworkErrorMessage());
        }
        // Returns true when offline, after showing the network-error toast.
        return !isConnect;
    }

    protected void enableAddTime() {
        mAddPkTimeIv.setEnabled(true);
        disabledAfterAddTime = false;
    }

    protected void enableAddTimeAfterDelay(long delay) {
        // The re-enable task is posted on the main thread, so it can touch the button.
        ThreadUtil.postMainDelayed(new EnableAddTimeTask(this), delay);
    }

    protected void disableAddTimeForFiveSeconds() {
        disabledAfterAddTime = true;
        mAddPkTimeIv.setEnabled(false);
        enableAddTimeAfterDelay(DISABLE_ADD_TIME_DELAY);
    }

    /**
     * 更新 添加PK时间按钮和无法添加时间tip的按钮显示隐藏
     */
    protected void updateAddPkTimeState() {
        long lastClickTime = SharedPrefsUtil2.getLong3(getContext(), SP_FRIENDS_ADD_TIME);
        // Example: a stored click 2000 ms ago disables the button and re-enables it after 3000 ms.
        // A stored time ahead of the clock gives a negative delta, which also disables the button,
        // for longer than 5000 ms.
        long delta = System.currentTimeMillis() - lastClickTime;
        LiveHelper.Logger2.log("updateAddPkTimeState: " + lastClickTime + ", " + delta);
        if (delta < DISABLE_ADD_TIME_DELAY) {
            disabledAfterAddTime = true;
            mAddPkTimeIv.setEnabled(false);
            enableAddTimeAfterDelay(DISABLE_ADD_TIME_DELAY - delta);
        } else {
            mAddPkTimeIv.setEnabled(true);
        }
    }
}
