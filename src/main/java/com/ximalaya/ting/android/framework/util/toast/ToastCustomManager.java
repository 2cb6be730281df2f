/*
 * Shows a text message in a toast inflated from the framework_toast_custom layout. The toast is
 * held in one shared ToastCompat, created on the first non-empty message and reused, so
 * cancelCustomToastView can cancel whichever toast was last shown. showCustomToastView and the
 * one-argument showToastCompat both end in showToastCompat(CharSequence, int). That method caps
 * the box width by a measured text width and sets padding once layout is done. addCustomToastView
 * is a second path: it attaches the same layout to the top activity's decor view, remembers that
 * decor view weakly, and restarts a shared countdown through startTimer.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CountDownTimer;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

/**
 * @description 自定义Toast的管理类
 */
public class ToastCustomManager {

    /**
     * 定义一个Toast
     */
    public static final int TOAST_CUSTOM = 0;
    /**
     * 定义一个成功Toast
     */
    public static final int TOAST_CUSTOM_SUCCESS = 1;
    /**
     * 定义一个失败Toast
     */
    public static final int TOAST_CUSTOM_FAIL = 2;

    /**
     * Shared countdown, created on the first startTimer call and restarted on each later one; its
     * finish callback only logs.
     */
    private static CountDownTimer mTimer;
    private static ToastCompat sToastCompat;
    /**
     * Weakly held decor view that last received the overlay, so the overlay can be taken off it
     * when a different activity comes on top, without this field keeping that window alive.
     */
    private static WeakReference<ViewGroup> mWeakReDecorView;




    /**
     * 使用系统的Toast
     * @param strMsg 要展示的消息
     * @param toastType 类型，目前各类型的展示方式相同
     * @param duration 大于0时长时间显示，否则短时间显示
     */
    public static void showCustomToastView(int toastType, CharSequence strMsg, int duration) {
        switch (toastType) {
            case TOAST_CUSTOM_SUCCESS:
                showToastCompat(strMsg, duration);
                break;
            case TOAST_CUSTOM_FAIL:
                showToastCompat(strMsg, duration);
                break;

            default:
                showToastCompat(strMsg, duration);
                break;
        }
    }

    /**
     * 使用系统的Toast
     * @param str 要展示的消息
     */
    public static void showToastCompat(CharSequence str) {
        // Zero duration selects Toast.LENGTH_SHORT in the two-argument overload.
        showToastCompat(str, 0);
    }

    /**
     * 使用系统的Toast
     * @param str 要展示的消息
     */
    public static void showToastCompat(CharSequence str, int duration) {
        // Empty or null text returns before any view is inflated or the shared toast is created.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }

        // The empty text and short length given here are replaced on every call by setView and
        // setDuration below.
        if (sToastCompat == null) {
            sToastCompat = ToastCompat.makeText(context, "", Toast.LENGTH_SHORT);
        }


        // 获取布局 自定义Toast显示
        View layout = LayoutInflater.from(context).inflate(R.layout.framework_toast_custom, null);
        final TextView tvCustomToast = layout.findViewById(R.id.framework_tv_toast_custom);
        tvCustomToast.setText(str);
        final LinearLayout llToastCustomView = layout.findViewById(R.id.framework_ll_toast_custom);

        final int dp20 = BaseUtil.dp2px(context, 20);

        // A zero result means the text fits within the cap, so the layout keeps its own width;
        // otherwise the box is set to the cap plus 20dp on each side, e.g. a 420px cap with dp20 =
        // 40px gives 500px.
        final int showToastWith = measureShowToastWith(str, tvCustomToast.getTextSize());
        if (showToastWith > 0) {
            //  设置宽度
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llToastCustomView.getLayoutParams();
            layoutParams.width = showToastWith + (dp20 * 2);
            llToastCustomView.setLayoutParams(layoutParams);
        }


        // The line count is only known after the TextView has been laid out, so padding is chosen
        // in a posted runnable; multi-line text gets 4dp extra line spacing and its bottom padding
        // is reduced by that same 4dp.
        tvCustomToast.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tvCustomToast.getLineCount();
                int dp10 = BaseUtil.dp2px(context, 10);
                if (lineCount > 1) {
                    int dp4 = BaseUtil.dp2px(context, 4);
                    tvCustomToast.setLineSpacing(dp4, 1.0f);
                    llToastCustomView.setPadding(dp20, dp10, dp20, dp10 - dp4);
                } else {
                    llToastCustomView.setPadding(dp20, dp10, dp20, dp10);
                }

            }
        });

        sToastCompat.setView(layout);
        // Any positive duration gives the long length; zero or negative gives the short one.
        sToastCompat.setDuration(duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToastCompat.show();
    }

    /**
     * Measures with a new Paint at the TextView's text size, using the width of a fixed sample
     * string as the cap. It returns the cap when the message is wider, e.g. cap 420px and message
     * 600px gives 420, and 0 when the message is narrower or equal.
     */
    private static int measureShowToastWith(CharSequence str,float fontSize){
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        // 获取最大宽度
        int maxWidth = (int) paint.measureText("示例文字示例文字示例文字示例");
        // 验证当前的宽度
        int widthCurrent = (int) paint.measureText(str, 0, str.length());
        if (widthCurrent > maxWidth) {  // 当前宽度如果大于最大值
            return maxWidth;
        }

        return 0;

    }

    /**
     * 启动计时器，duration为1时计时3秒，否则计时1.5秒
     */
    private static void startTimer(int duration) {
        if (mTimer == null) {
            mTimer = new CountDownTimer(){
                @Override
                public void onFinish() {
                    XmLogger2.debug("ToastManager", "onFinish=====");
                }
            };
        }
        mTimer.cancel();
        // Only duration 1 gives 3000 ms; 0, 2 or any other value keeps 1500 ms.
        long time = 1500;
        if (duration == 1) {
            time = 3000;
        }
        mTimer.setMillisInFuture(time);
        mTimer.start();
    }

    /**
     * 取消自定义的toast
     */
    public static void cancelCustomToastView(){
        // Cancels only the shared toast from showToastCompat; a view added by addCustomToastView
        // is not touched here.
        if (sToastCompat != null){
            sToastCompat.cancel();
        }
    }

    /**
     * 把自定义的Toast视图添加到当前Activity的DecorView上显示
     * @param strMsg 要显示的字符串
     * @param duration 为1时计时3秒，否则计时1.5秒
     */
    private static void addCustomToastView(CharSequence strMsg, int duration){
        if (TextUtils.isEmpty(strMsg)){
            return;
        }
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null){
            return;
        }
        if (activity.isFinishing()){
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null){
            return;
        }
        boolean needAnimate = true;
        // An overlay already in this decor view is detached and reused, so repeated messages
        // replace the text in place and skip the enter animation instead of stacking views.
        View transportView = decorView.findViewById(R.id.framework_toast_custom);
        if (transportView == null) {
            transportView = LayoutInflater.from(activity).inflate(R.layout.framework_toast_custom, null);
        } else {
            transportView.clearAnimation();
            decorView.removeView(transportView);
            needAnimate = false;
        }

        TextView transportTextView = transportView.findViewById(R.id.framework_tv_toast_custom);
        transportTextView.setText(strMsg);

        // When the top activity has changed since the last call, the overlay left in the earlier
        // decor view is removed so only one overlay stays attached.
        if (mWeakReDecorView != null) {
            ViewGroup lastDecorViewParent = mWeakReDecorView.get();
            if (lastDecorViewParent != null && lastDecorViewParent != decorView) {
                View lastTransportView = lastDecorViewParent.findViewById(R.id.framework_toast_custom);
                if (lastTransportView != null) {
                    lastTransportView.clearAnimation();
                    lastDecorViewParent.removeView(lastTransportView);

                }
            }
        }
        // Recorded after the cleanup above, so the next call compares against this decor view.
        mWeakReDecorView = new WeakReference<>(decorView);
        if (needAnimate) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.framework_toast_enter);
            transportView.startAnimation(animation);
        } else {
            transportView.clearAnimation();
        }

        decorView.addView(transportView);

        // Each call restarts the countdown with this call's duration.
        startTimer(duration);


    }
}
