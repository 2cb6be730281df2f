/*
 * Shows a native toast for a JS request, at once or after a delay, and answers the caller with
 * success as soon as the toast is shown or scheduled. The icon picks a success, fail or plain
 * toast in showToast. Each call registers a lifecycle listener that, on destroy or reset, drops
 * every delayed toast still pending on this call's handler and dismisses any toast on screen.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @Description: <h1>操作提示</h1>
 *
 * <h1>显示toast</h1>
 * @param icon 设置样式 (string，可不填)
 *    - success：显示成功图标
 *    - error：显示失败图标
 * @param text 设置文本内容 (string，不可为空)
 * @param duration 显示时长 (number)
 * @param delay 显示延迟时长, 默认为0毫秒(number)
 */
public class ToastAction extends BaseAction {
    /**
     * Opts this action out of the run-loop statistics kept by the base class.
     */
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callback,
                         Component component, String moduleMethod){
        super.doAction(container, args, callback, component, moduleMethod);

        String icon = args.optString("icon");
        String text = args.optString("text");
        // A missing duration or delay defaults to 0; a delay of 0 or less shows the toast straight
        // away.
        int duration = args.optInt("duration", 0);
        int delay = args.optInt("delay", 0);

        // Text is the only required argument; a missing or empty text returns a fail response and
        // schedules nothing.
        if (TextUtils.isEmpty(text)) {
            callback.respond(NativeResponse.fail(-1, "text must not null"));
            return;
        }

        // The handler is bound to the main looper, so a delayed toast is shown on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (delay > 0) {
            // With delay 500, the toast is posted to appear 500 ms later; if the container is
            // destroyed 200 ms in, the listener below removes it before it shows.
            handler.postDelayed(new ToastRunnable(this, icon, text, duration), delay);
        } else {
            showToast(icon, text, duration);
        }

        // Each call registers its own listener that captures this call's handler, so every call's
        // pending toasts are cleared.
        container.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {

            @Override
            public void onDestroy(IJsSdkContainer container) {
                // A null token removes every callback and message on this handler.
                handler.removeCallbacksAndMessages(null);
                CustomToast.dismiss();
                super.onDestroy(container);
            }

            @Override
            public void reset(IJsSdkContainer container) {
                handler.removeCallbacksAndMessages(null);
                CustomToast.dismiss();
                super.reset(container);
            }
        });

        // Success is sent before a delayed toast appears, so the caller learns that the toast was
        // accepted, not that it was seen.
        callback.respond(NativeResponse.success());
    }

    /**
     * Only "success" and "error" pick the icon toasts; any other icon, including an empty one,
     * gives a plain toast. The int duration from doAction widens to long here.
     */
    final void showToast(String icon, String text, long duration) {
        if ("success".equals(icon)) {
            CustomToast.showSuccessToast(text, duration);
        } else if ("error".equals(icon)) {
            CustomToast.showFailToast(text, duration);
        } else {
            CustomToast.showToast(text, duration);
        }
    }
}
