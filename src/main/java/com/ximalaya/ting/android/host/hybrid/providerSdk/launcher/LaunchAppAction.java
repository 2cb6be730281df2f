/*
 * Launches another installed app named by the page's "app" parameter and reports success or
 * failure. It calls BaseGameAction's doAction before its own checks. Checking installation first
 * gives the page a separate "not installed" failure instead of an exception from the launch. Any
 * exception from the launch is printed through the log aspect and its message is returned as the
 * failure text.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.launcher;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.hybrid.provider.game.BaseGameAction;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class LaunchAppAction extends BaseGameAction {
    @Override
    public void doAction(final IHybridContainer hybridContainer, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback actionCallback, final Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        // optString yields an empty value when the key is missing, so absent and empty parameters
        // both fail at the check below.
        String app = jsonObject.optString("app");
        if (TextUtils.isEmpty(app)) {
            actionCallback.respond(NativeResponse.fail(-1L, "params app is empty"));
            return;
        }
        if (DeviceRomUtil.isAppInstalled(hybridContainer.getActivityContext(), app)) {
            try {
                // Success is reported only after launchApp returns without throwing.
                DeviceRomUtil.launchApp(hybridContainer.getActivityContext(), app);
                actionCallback.respond(NativeResponse.success());
            } catch (Exception e) {
                // printStackTracePoint7 is declared further down, but the static initializer
                // assigns it at class load, before any instance can run doAction.
                JoinPoint point = Factory.makeJP(printStackTracePoint7, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                actionCallback.respond(NativeResponse.fail(-1L, e.getMessage()));
            }
        } else {
            actionCallback.respond(NativeResponse.fail(-1L, "app is not install"));
        }
    }

    // AspectJ join point static part for the woven printStackTrace call
    private static JoinPoint.StaticPart printStackTracePoint7 = null;
    static {
          // Builds the static part for the printStackTrace call in doAction's catch block.
          Factory factory = new Factory(
                        "LaunchAppAction.java", LaunchAppAction.class);
          printStackTracePoint7 = factory
                    .makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "",
                            "void"), 39);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
