/*
 * Tells a hybrid page which of the app identifiers it listed are installed on the device. doAction
 * reads the "apps" array, keeps each entry that DeviceRomUtil reports as installed, and responds
 * with an object holding them under "installedApps". JSONException stack traces are routed through
 * the log aspect, using two static parts prepared once at class load.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.launcher;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInstalledAppsAction extends BaseAction {
    // AspectJ join point static parts for the woven printStackTrace calls
    private static JoinPoint.StaticPart parseAppPrintPoint = null;
    private static JoinPoint.StaticPart buildResultPrintPoint = null;

    static {
        initPoints();
    }

    /**
     * There is one static part per catch block, so the log aspect can tell a bad array entry from
     * a failure while building the reply.
     */
    private static void initPoints() {
        Factory factory = new Factory("CheckInstalledAppsAction.java", CheckInstalledAppsAction.class);
        parseAppPrintPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 45);
        buildResultPrintPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 54);
    }

    @Override
    public void doAction(final IHybridContainer hybridContainer, final JSONObject jsonObject, final BaseJsSdkAction.ActionCallback actionCallback, final Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        JSONArray apps = jsonObject.optJSONArray("apps");
        // A missing key and an empty array both fail at once, before any install lookup.
        if (apps == null || apps.length() == 0) {
            actionCallback.respond(NativeResponse.fail(-1L, "params error apps is empty"));
            return;
        }
        JSONArray result = new JSONArray();
        // Installed entries keep their request order. For example, apps ["a", "b", "c"] with only
        // "c" and "a" installed gives installedApps ["a", "c"].
        for (int i = 0; i< apps.length(); i++) {
            try {
                String app = apps.getString(i);
                // The lookup uses the application context, whereas LaunchAppAction uses the
                // container's activity context.
                if (DeviceRomUtil.isAppInstalled(BaseApplication.getMyApplicationContext(), app)) {
                    result.put(app);
                }
            } catch (JSONException e) {
                JoinPoint point = Factory.makeJP(parseAppPrintPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // afterPrintStackTrace is in finally so the aspect is notified even if
                    // printing itself throws.
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                actionCallback.respond(NativeResponse.fail(-1L, e.getMessage()));
            }
        }

        try {
            JSONObject data = new JSONObject();
            data.put("installedApps", result);
            actionCallback.respond(NativeResponse.success(data));
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(buildResultPrintPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            actionCallback.respond(NativeResponse.fail(-1L, e.getMessage()));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
