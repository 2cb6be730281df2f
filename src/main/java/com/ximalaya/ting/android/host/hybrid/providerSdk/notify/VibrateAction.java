/*
 * Vibrates the device for the number of milliseconds the page asks for, up to MAX_DURATION, and
 * answers success or a failure naming the bad input.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class VibrateAction extends BaseAction {
    /**
     * The upper limit in milliseconds is inclusive: 5000 is accepted and 5001 is refused.
     */
    public static final int MAX_DURATION = 5000;

    @SuppressLint("MissingPermission")
    @Override
    public void doAction(IHybridContainer container, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(container, jsonObject, actionCallback, component, s);
        int duration = jsonObject.optInt("duration", 0);
        // A missing, zero or non-numeric duration all read as 0 here and fail.
        if (duration == 0) {
            actionCallback.respond(NativeResponse.fail(-1, "params duration is empty"));
            return;
        }
        if (duration <= MAX_DURATION) {
            // The application context is used, so the container is not needed for the vibrator.
            Vibrator vibrator = (Vibrator) BaseApplication.getMyApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);
            // Success is sent right after the vibration starts, not when it ends.
            actionCallback.respond(NativeResponse.success());
        } else {
            actionCallback.respond(NativeResponse.fail(-1, "duration must less then " + MAX_DURATION + " "));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
