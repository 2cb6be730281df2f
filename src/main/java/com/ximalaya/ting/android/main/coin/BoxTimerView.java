/*
 * Shows one coin box as either a mm:ss countdown or a result label, driven by
 * CoinTaskTimingManager callbacks. The view registers with the manager when attached and
 * unregisters when detached. setData picks one of three states from a CoinBoxTask (available,
 * waiting, claimed), and onTimeTick switches to the live countdown. Tapping the result label asks
 * the manager to open the box when canGetCoin allows it and the task is available, then shows the
 * claimed state on success. Otherwise the tap goes to the listener given to setOnClickListener.
 * Subclasses change the behaviour through canGetCoin and setBoxVisibility, which does nothing
 * here.
 */
package com.ximalaya.ting.android.main.coin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinTaskTimerListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

public class BoxTimerView extends FrameLayout implements
        ICoinTaskTimerListener, View.OnClickListener {
    /**
     * Countdown label; each state makes it or mResultTv visible and hides the other.
     */
    protected TextView mTimerTv;
    /**
     * Label for the claim button, the claimed text or the task's full duration; it is the only
     * child wired to onClick.
     */
    protected TextView mResultTv;

    /**
     * Task last shown by setData; while it is set, onTimeTick ignores ticks for any other task.
     */
    protected CoinBoxTask mCoinBoxTask;

    protected long mRoomId;

    /**
     * Copy of the listener passed to setOnClickListener, so onClick can forward result-label taps
     * when canGetCoin is false.
     */
    protected View.OnClickListener mOnClickListener;

    protected Drawable mAvailableDrawable;
    protected Drawable mNormalDrawable;

    public BoxTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoxTimerView(Context context) {
        super(context);
        init();
    }

    /**
     * Registers with the manager without waiting for onAttachedToWindow, which registers again.
     */
    public void addCoinTaskListener() {
        CoinTaskTimingManager.getInstance().addListener(this);
    }

    /**
     * 可领取状态背景
     */
    public Drawable getAvailableDrawable() {
        // Builds a new 20dp-rounded drawable on every call, unlike getNormalDrawable, which caches
        // its result.
        return DrawableUtil.newShapeBuilder()
                .setCornerRadius((float) BaseUtil.dp2px(getContext(), 20))
                .setColor(Color.parseColor("#FF3D81"))
                .build();
    }

    /**
     * 其他状态背景
     */
    public Drawable getNormalDrawable() {
        // Built once on first use and shared by both labels.
        if (mNormalDrawable == null) {
            mNormalDrawable = DrawableUtil.newShapeBuilder()
                    .setColor(Color.parseColor("#F1F1F1"))
                    .setCornerRadius((float) BaseUtil.dp2px(getContext(), 20))
                    .build();
        }
        return mNormalDrawable;
    }

    protected void init(){
        // Inflates with this view as parent, so the layout's children attach directly under the
        // FrameLayout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.main_layout_box_timer, this);
        mTimerTv = root.findViewById(R.id.main_box_time_tv);
        mResultTv = root.findViewById(R.id.main_box_result_tv);
        mResultTv.setOnClickListener(this);
        // Both labels stay invisible until the first setData or tick.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE,mTimerTv,mResultTv);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so a detached view gets no manager
        // callbacks.
        CoinTaskTimingManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class always returns true; only a subclass that returns false sends taps to the
        // outside listener.
        if (canGetCoin()) {
            // Taps on a missing or not-yet-available task are dropped.
            if (mCoinBoxTask == null || !mCoinBoxTask.isAvailable) {
                return;
            }

            HashMap<String ,String> params = new HashMap<>();
            params.put("cardKey",mCoinBoxTask.cardKey);
            // mRoomId is 0 unless setRoomId was called before the tap.
            params.put("roomId",String.valueOf(mRoomId));

            CoinTaskTimingManager.getInstance().openRoomCoinBox(mCoinBoxTask, params, new IDataCallBack<Integer>() {
                @Override
                public void onSuccess(@Nullable Integer integer) {
                    updateOnGotStatus();
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        } else {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(BoxTimerView.this);
            }
        }
    }

    @Override
    public void onCoinTaskStateChanged(CoinBoxTask coinBoxTask) {
        setData(coinBoxTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoinTaskTimingManager.getInstance().removeListener(this);
    }

    @Override
    public void onTaskAllComplete() {
        // Hides through setBoxVisibility, which is a no-op in this class.
        setBoxVisibility(GONE);
    }

    /**
     * 重置UI
     */
    @Override
    public void onTimeFinish(CoinBoxTask coinBoxTask) {
        // With no current task, the finished task is drawn and then forgotten, so later ticks from
        // any task are still shown; otherwise the current task is redrawn from its present flags.
        if (mCoinBoxTask == null) {
            setData(coinBoxTask);
            mCoinBoxTask = null;
        } else {
            setData(mCoinBoxTask);
        }
    }

    @Override
    public void onTimeTick(CoinBoxTask coinBoxTask, long millisUntilFinish) {
        if (mCoinBoxTask != null && coinBoxTask != mCoinBoxTask) {
            return;
        }

        setBoxVisibility(VISIBLE);

        // Each tick switches back to countdown mode, overriding whatever state setData drew last.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mResultTv);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mTimerTv);
        mTimerTv.setBackground(getNormalDrawable());

        // Example: 754000 ms gives 754 s, so 12 min 34 s and "12:34"; 65000 ms gives "01:05".
        // Minutes are not capped, so 6000 s prints "100:00".
        long  seconds = millisUntilFinish / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        StringBuilder sbTime = new StringBuilder();
        if (minutes >= 10) {
            sbTime.append(minutes);
        } else {
            sbTime.append("0").append(minutes);
        }
        sbTime.append(":");
        if (seconds >= 10) {
            sbTime.append(seconds);
        } else {
            sbTime.append("0").append(seconds);
        }

        mTimerTv.setText(sbTime.toString());
    }

    public void setAllGotStatus() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mResultTv);
        // Unlike the other states, the timer is made GONE rather than INVISIBLE, so it no longer
        // takes up layout space.
        ViewStatusUtil.setViewsVisibility(View.GONE, mTimerTv);
        mResultTv.setBackground(getNormalDrawable());
        mResultTv.setText("已领完");
    }

    public void setChildPadding(int l, int t, int r, int b) {
        if (mTimerTv != null) {
            mTimerTv.setPadding(l, t, r, b);
        }
        if (mResultTv != null) {
            mResultTv.setPadding(l, t, r, b);
        }
    }

    public void setData(CoinBoxTask coinBoxTask) {
        // A null task hides the box and leaves mCoinBoxTask unchanged.
        if (coinBoxTask == null) {
            setBoxVisibility(View.GONE);
            return;
        }

        mCoinBoxTask = coinBoxTask;

        // isAvailable wins over status; status 2 means claimed, and any other status shows the
        // waiting duration.
        if (coinBoxTask.isAvailable) {
            updateOnAvailableStatus();
        } else if (coinBoxTask.status != 2) {
            updateOnReadyStatus();
        } else {
            updateOnGotStatus();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Also set on the frame itself, so taps outside the result label reach l directly without
        // passing through onClick.
        super.setOnClickListener(l);
        mOnClickListener = l;
    }

    public void setResultViewIcon(@DrawableRes int res) {
        if (mResultTv != null) {
            mResultTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setTextColor(@ColorInt int textColor) {
        if (mTimerTv != null) {
            mTimerTv.setTextColor(textColor);
        }
        if (mResultTv != null) {
            mResultTv.setTextColor(textColor);
        }
    }

    public void setTextSize(float size) {
        if (mTimerTv != null) {
            mTimerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        if (mResultTv != null) {
            mResultTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTimerIcon(@DrawableRes int res) {
        if (mTimerTv != null) {
            mTimerTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }

    protected boolean canGetCoin() {
        return true;
    }

    /**
     * Hook for subclasses that show or hide an enclosing container; the base view never changes
     * its own visibility here.
     */
    protected void setBoxVisibility(int visibility) {}

    /**
     * Claimable state: purple background, black text and a claim label.
     */
    protected void updateOnAvailableStatus() {
        setBoxVisibility(VISIBLE);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mResultTv);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTimerTv);
        DrawableUtil.setPurpleBackground(mResultTv);
        mResultTv.setTextColor(Color.BLACK);
        mResultTv.setText(" 领取 ");
    }

    /**
     * Clears the icon with resource 0 and does not call setBoxVisibility, so the box's visibility
     * is left unchanged.
     */
    protected void updateOnGotStatus() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mResultTv);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTimerTv);
        mResultTv.setBackground(getNormalDrawable());
        mResultTv.setTextColor(Color.parseColor("#999999"));
        mResultTv.setText(" 已领取 ");
        setResultViewIcon(0);
    }

    protected void updateOnReadyStatus() {
        setBoxVisibility(VISIBLE);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mResultTv);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTimerTv);

        mResultTv.setBackground(getNormalDrawable());

        // Shows the task's full length instead of a live count, e.g. secsValue 300 gives "05:00",
        // next to a clock icon.
        int totalSeconds = mCoinBoxTask.secsValue;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sbTime = new StringBuilder();
        if (minutes >= 10) {
            sbTime.append(minutes);
        } else {
            sbTime.append("0").append(minutes);
        }
        sbTime.append(":");
        if (seconds >= 10) {
            sbTime.append(seconds);
        } else {
            sbTime.append("0").append(seconds);
        }
        mResultTv.setText(sbTime.toString());
        setResultViewIcon(R.drawable.host_main_live_img_time);
    }
}
