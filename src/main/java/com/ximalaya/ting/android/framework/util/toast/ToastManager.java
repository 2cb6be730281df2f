/*
 * Routes toast requests from any thread onto the main thread and chooses how each is shown. Plain,
 * success and fail requests go through showCustomToastView, which turns short known success
 * phrases into a transition-animation toast from ToastAnimationManager and otherwise shows a
 * centered ToastUtils toast. Submit-success and VIP requests go straight to ToastAnimationManager.
 * Every display step is wrapped by postRunnableCheckActivityFinish, which posts at once when the
 * main activity is on top and delays otherwise; showSystemToast alone bypasses it and shows a
 * ToastCompat toast directly on the caller's thread.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 这个类中是统一处理App中所有的Toast的地方
 * 包括：系统的Toast、自定义的Toast
 */
public class ToastManager {

    /**
     * @value 0
     */
    public static final int LENGTH_SHORT = 0;
    /**
     * @value 1
     */
    public static final int LENGTH_LONG = 1;
    /**
     * 主线程的Handler
     */
    private static final Handler sHandle = new Handler(Looper.getMainLooper());

    /**
     * 系统Toast
     * @param str 要展示的消息
     */
    public static void showSystemToast(String str) {
        // Empty text or no top activity shows nothing; the top activity serves as the toast's
        // context.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (BaseApplication.getTopActivity() == null) {
            return;
        }
        ToastCompat.makeText(BaseApplication.getTopActivity(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示带默认背景的Toast
     */
    public synchronized static void showToast(CharSequence message) {
        // Zero duration means the short length in showCustomToastView.
        showToast(message, 0);
    }

    /**
     * 显示带默认背景的Toast
     * @param duration 时间长短
     */
    public synchronized static void showToast(CharSequence message, final int duration) {
        showCustomToastView(ToastCustomManager.TOAST_CUSTOM, message, duration);
    }

    /**
     * 成功Toast
     */
    public synchronized static void showSuccessToast(CharSequence message) {
        showSuccessToast(message, 0);
    }

    /**
     * 成功Toast，可以自己选择时间长短
     * @param duration 时间长短
     */
    public synchronized static void showSuccessToast(CharSequence message, int duration) {
        showCustomToastView(ToastCustomManager.TOAST_CUSTOM_SUCCESS, message, duration);
    }

    /**
     * 失败Toast
     */
    public synchronized static void showFailToast(CharSequence message) {
        showFailToast(message, 0);
    }

    /**
     * 失败Toast，可以自己选择时间长短
     * @param duration 时间长短
     */
    public synchronized static void showFailToast(CharSequence message, int duration) {
        showCustomToastView(ToastCustomManager.TOAST_CUSTOM_FAIL, message, duration);
    }

    /**
     * 显示提交成功的转场动画Toast
     */
    public synchronized static void showSubmitSuccessToast(CharSequence message) {
        showAnimationToastView(ToastCustomManager.TOAST_CUSTOM_SUCCESS, message);
    }

    /**
     * 显示提交成功的转场动画Toast，添加一个弹框的回调
     */
    public synchronized static void showSubmitSuccessToast(CharSequence message, IHandleOk iHandleOk) {
        // The callback is handed on to ToastAnimationManager unchanged; when it fires is decided
        // there.
        showAnimationToastView(ToastCustomManager.TOAST_CUSTOM_SUCCESS, message, iHandleOk);
    }

    /**
     * 显示使用VIP的同时完成的动画
     * 这个UI效果是有动画的，所以要进行单独的配置
     */
    public synchronized static void showUseVipToast() {
        // Passes empty text with the fail type; what appears is decided by ToastAnimationManager.
        showAnimationToastView(ToastCustomManager.TOAST_CUSTOM_FAIL, "");
    }

    /**
     * 取消所有Toast
     */
    public static void cancelToast() {
        // Neither cancel is posted, so both run on the caller's thread at once, and a show still
        // waiting in the handler queue can appear after this returns.
        cancelCustomToast();
        cancelAnimationToast();
    }

    /**
     * 取消自定义Toast和系统Toast
     */
    public static void cancelCustomToast() {
        ToastCustomManager.cancelCustomToastView();
    }

    /**
     * 取消转场动画的Toast
     */
    public static void cancelAnimationToast(){
        ToastAnimationManager.cancelAnimationToastView();
    }

    /**
     * 自定义Toast
     * @param toastType Toast样式类型
     */
    private synchronized static void showCustomToastView(final int toastType, final CharSequence toastText, final int duration){
        // The interception check and the display both run later inside the posted runnable, so the
        // synchronized lock here covers only the posting.
        postRunnableCheckActivityFinish(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown while choosing or showing the toast is caught and dropped,
                // so it does not escape into the main-thread handler.
                try {
                    // 匹配到拦截文案时，改用转场动画Toast展示
                    String interceptContent = isInterceptMatchAnimationWord(toastText);
                    if (!TextUtils.isEmpty(interceptContent)) {
                        ToastAnimationManager.addAnimationToastView(ToastCustomManager.TOAST_CUSTOM_SUCCESS, interceptContent);
                    } else {
                        // 居中显示，半透明黑色背景，白色文字
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.getDefaultMaker().setBgColor(Color.parseColor("#CC000000"));
                        ToastUtils.getDefaultMaker().setTextColor( -1);
                        // Only LENGTH_LONG (1) shows long; any other value, including 2 or a
                        // negative, shows short.
                        if(duration == LENGTH_LONG){
                            ToastUtils.showLong(toastText);
                        }else{
                            ToastUtils.showShort(toastText);
                        }

                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 转场动画Toast
     * @param toastType Toast样式类型
     */
    private synchronized static void showAnimationToastView(final int toastType, final CharSequence toastText){
        postRunnableCheckActivityFinish(new Runnable() {
            @Override
            public void run() {
                try {
                    ToastAnimationManager.addAnimationToastView(toastType, toastText);
                }catch (Exception e){
                }
            }
        });

    }

    /**
     * 转场动画Toast 带有一个回调
     * @param toastType Toast样式类型
     */
    private synchronized static void showAnimationToastView(final int toastType, final CharSequence toastText, final IHandleOk iHandleOk){
        postRunnableCheckActivityFinish(new Runnable() {
            @Override
            public void run() {
                try {
                    ToastAnimationManager.addAnimationToastView(toastType, toastText, iHandleOk);
                }catch (Exception e){
                }
            }
        });

    }

    /**
     *
     * @param token 当前页面进行匹配
     * @return 匹配到的转场动画文案，未匹配时返回空字符串
     */
    private synchronized static String isInterceptMatchAnimationWord(CharSequence token) {
        // Only plain String messages of exactly 4 or 5 characters can match, and a match is an
        // entry the message starts with. So "订阅成功啦" (5 characters) returns "订阅成功", while a
        // 6-character message or a SpannableString returns "".
        if (token == null) {
            return "";
        }
        if (!(token instanceof String)) {  // 不支持 SpannableString
            return "";
        }
        if (token.length() != 4 && token.length() != 5) {  // 如果文案长度不是 四个字 或者五个字的文案，直接返回，不进行拦截
            return "";
        }
        String tokenS = (String) token;
        // The first matching entry in array order wins; null entries are skipped.
        for (String s : sInterceptMatchAnimationWord) {
            if (s != null) {
                if (tokenS.startsWith(s)) {  // 匹配到文案，返回该文案

                    return s;
                }
            }
        }

        return "";
    }

    private synchronized static void postRunnableCheckActivityFinish(Runnable runnable){
        if (runnable == null){
            return;
        }
        Activity topActivity = BaseApplication.getTopActivity();
        Activity mainActivity = BaseApplication.getMainActivity();
        // 栈顶页面不是主页时，延迟后再显示
        if (topActivity == null || mainActivity == null || TextUtils.isEmpty(topActivity.getClass().getName()) || TextUtils.isEmpty(mainActivity.getClass().getName()) || !mainActivity.getClass().getName().equals(topActivity.getClass().getName())) {
            XmLogger2.info(UTAG, "不是MainActivty");
            // After 20 ms the top activity is checked again; if it is null or finishing the
            // message waits another 150 ms, e.g. a closing page gives about 170 ms before display,
            // otherwise it is posted with no further delay.
            sHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long dealyTime = 0;
                    Activity activityRunable = BaseApplication.getTopActivity();
                    if (activityRunable == null || activityRunable.isFinishing()) {  // 给页面finish的时间
                        dealyTime = 150;
                    }
                    sHandle.postDelayed(runnable, dealyTime);
                }
            },20);

            return;
        } else if (mainActivity.isFinishing()) {
            return;
        }
        XmLogger2.info(UTAG, "是MainActivty");
        // Posted even when already on the main thread, so display happens after the current
        // message finishes.
        sHandle.post(runnable);
    }

    /**
     * Matched with startsWith in this order by isInterceptMatchAnimationWord.
     */
    private static final String[] sInterceptMatchAnimationWord = new String[] { "关注成功", " 发布成功", "订阅成功", "评论成功", "分享成功", "保存成功" };

    private static final String UTAG = "ToastManager";


}
