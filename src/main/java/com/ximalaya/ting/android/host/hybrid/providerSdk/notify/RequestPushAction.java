/*
 * Reports whether the app's notifications are enabled. Unless mode is get, it sends the user to
 * the app's system details screen when they are off. A lifecycle listener then waits for the
 * container's next onResume and answers with the state found, so the page learns the outcome after
 * the user returns. Every answer is a success carrying the result flag from buildResultJson.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.notify;

import com.ximalaya.ting.android.host.util.NotificationPromptUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPushAction extends BaseAction {
    /**
     * Only the latest pending listener is kept here, and a new request removes the older one
     * before adding its own.
     */
    private ILifeCycleListener.DefaultLifeCycleListener lifeCycleListener;

    @Override
    public void doAction(final IHybridContainer container, JSONObject params, final BaseJsSdkAction.ActionCallback callback, Component comp, String func) {
        super.doAction(container, params, callback, comp, func);
        // A null container or callback ends the call with no response.
        if (container == null || callback == null) {
            return;
        }

        String mode = params.optString("mode");
        // Any other mode, including a missing one, takes the request branch.
        if ("get".equals(mode)) {
            boolean isEnabled = NotificationPromptUtil.areNotificationsEnabled2(container.getActivityContext());
            if (isEnabled) {
                callback.respond(NativeResponse.success(buildResultJson(true)));
            } else {
                callback.respond(NativeResponse.success(buildResultJson(false)));
            }
        } else {
            boolean isEnabled = NotificationPromptUtil.areNotificationsEnabled2(container.getActivityContext());
            if (isEnabled) {
                callback.respond(NativeResponse.success(buildResultJson(true)));
            } else {
                DeviceUtil.showInstalledAppDetails(container.getActivityContext());
                // Without this removal, each earlier request would keep its listener, and a later
                // resume would answer those older callbacks too.
                if (lifeCycleListener != null) {
                    container.removeLifeCycleListener(lifeCycleListener);
                }
                lifeCycleListener = new ILifeCycleListener.DefaultLifeCycleListener() {
                    // Guards against answering twice, because onResume can run again while the
                    // listener stays registered until the next request replaces it.
                    private boolean answered;

                    @Override
                    public void onResume() {
                        super.onResume();
                        if (answered) {
                            return;
                        }
                        answered = true;
                        boolean isEnabled = NotificationPromptUtil.areNotificationsEnabled2(container.getActivityContext());
                        if (isEnabled) {
                            callback.respond(NativeResponse.success(buildResultJson(true)));
                        } else {
                            callback.respond(NativeResponse.success(buildResultJson(false)));
                        }
                    }

                };
                container.registerLifeCycleListener(lifeCycleListener);
            }
        }
    }

    private JSONObject buildResultJson(boolean isOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
