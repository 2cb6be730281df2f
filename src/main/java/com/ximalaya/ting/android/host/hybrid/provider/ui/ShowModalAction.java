/*
 * Shows a native modal dialog described by a JSON request. doAction reads the text fields, builds
 * an AlertDialog on the container's activity context, wires a confirm button and an optional
 * cancel button to listeners that answer the callback with success or fail, shows it and reports
 * the show to PluginAgent. A missing required field ends in the JSONException branch, which logs
 * the stack trace and reports it to LogAspect instead of showing anything. ajc$tjp_0 and ajc$tjp_1
 * are filled by the static initializer and describe the show and printStackTrace calls.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.app.AlertDialog;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowModalAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObj, BaseJsSdkAction.ActionCallback callback, Component component, String hashcode) {
        super.doAction(hybridContainer, jsonObj, callback, component,hashcode);
        try {
            // title and content are required: getString throws JSONException when either is
            // missing, so no dialog is built and this method never answers the callback.
            String title = jsonObj.getString("title");
            String content = jsonObj.getString("content");
            // Example: {"title":"a","content":"b"} gives showCancel true and the default labels 取消
            // and 确定, so both buttons appear.
            boolean showCancel = jsonObj.optBoolean("showCancel", true);
            String cancelStr = jsonObj.optString("cancelText", "取消");
            String confirmStr = jsonObj.optString("confirmText", "确定");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hybridContainer.getActivityContext())
                    .setTitle(title).setMessage(content);
            // With showCancel false only the confirm button exists, so a button press can only
            // answer success.
            if (showCancel) {
                dialogBuilder.setNegativeButton(cancelStr, new ModalCancelListener(this, callback));
            }
            AlertDialog dialog = dialogBuilder.setPositiveButton(confirmStr, new ModalConfirmListener(this, callback)).create();
            // trace hook runs after the dialog is shown, even if showing fails
            JoinPoint showJoinPoint = Factory.makeJP(ajc$tjp_0, this, dialog);
            try {
                dialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
            }
        } catch (JSONException e) {
            // Join point for the printStackTrace call, reported to LogAspect in the finally so it
            // is sent even if printing throws.
            JoinPoint logJoinPoint = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(logJoinPoint);
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    private static final void ajc$postClinit() {
        Factory fac = new Factory("ShowModalAction.java", ShowModalAction.class);
        // Describes the AlertDialog.show call used for showJoinPoint.
        ajc$tjp_0 = fac.makeSJP("method-call", fac.makeMethodSig("1", "show", "android.app.AlertDialog", "", "", "", "void"), 55);
        // Describes the JSONException.printStackTrace call used for logJoinPoint.
        ajc$tjp_1 = fac.makeSJP("method-call", fac.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 57);
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {

        ajc$postClinit();
    }
}
