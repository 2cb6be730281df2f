/*
 * Sets the current window's screen brightness from a brightness parameter on a 0 to 100 scale,
 * clamping values outside that range. A request without the key fails with a parameter error.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class SetBrightnessAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);
        // has, not optInt, decides presence, because optInt returns 0 for a missing value. A
        // present value that optInt cannot read as a number still reaches setBrightness as 0.
        if (jsonObject.has("brightness")) {
            int grade = jsonObject.optInt("brightness");
            // Clamping keeps the later division within 0.0 to 1.0; for example, -5 becomes 0, and
            // 150 becomes 100, which gives 1.0.
            if (grade < 0) {
                grade = 0;
            }

            if (grade > 100) {
                grade = 100;
            }

            setBrightness(hybridContainer, grade);
            actionCallback.respond(NativeResponse.success());
        } else {
            actionCallback.respond(NativeResponse.fail(-1, "参数错误"));
        }

    }

    // maps a 0-100 grade onto the window's 0.0-1.0 brightness
    private void setBrightness(IHybridContainer hybridContainer, int grade) {
        if (hybridContainer.getActivityContext() != null && hybridContainer.getActivityContext().getWindow() != null) {
            Window window = hybridContainer.getActivityContext().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, grade 75 gives 75 * 1.0f / 100 = 0.75. The 1.0f forces float division,
            // since 75 / 100 in int arithmetic would be 0.
            lp.screenBrightness = grade * 1.0f / 100;
            window.setAttributes(lp);
        }
    }

    @Override
    protected boolean needStatRunloop() {
        return false;
    }
}
