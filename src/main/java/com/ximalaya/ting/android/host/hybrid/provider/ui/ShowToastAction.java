/*
 * Shows a toast whose text comes from the content field of a JSON request, using CustomToast. If
 * content is missing, getString throws JSONException, and the catch branch prints the stack trace
 * and reports the print to LogAspect instead of showing anything. ajc$tjp_0 is filled once by the
 * static initializer and describes that printStackTrace call.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowToastAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObj, BaseJsSdkAction.ActionCallback callback, Component component, String hashcode) {
        super.doAction(hybridContainer, jsonObj, callback, component,hashcode);
        try {
            // Required field; getString throws JSONException when it is absent, skipping the
            // toast.
            String content = jsonObj.getString("content");
            CustomToast.showToast(content);
        }  catch (JSONException e) {
            // Join point for the printStackTrace call; the finally reports it to LogAspect even if
            // printing throws.
            JoinPoint logJoinPoint = Factory.makeJP(ajc$tjp_0, this, e);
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
        Factory fac = new Factory("ShowToastAction.java", ShowToastAction.class);
        // Static part for the printStackTrace call in doAction.
        ajc$tjp_0 = fac.makeSJP("method-call", fac.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 30);
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$postClinit();
    }
}
