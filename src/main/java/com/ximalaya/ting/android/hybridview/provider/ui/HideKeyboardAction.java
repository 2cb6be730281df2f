/*
 * Hides the soft keyboard for whichever view has focus in the container's activity, then answers
 * the callback with a success response. Failures while reading the activity, the input service or
 * the focus are printed and swallowed, so success is still reported when nothing was hidden.
 */
package com.ximalaya.ting.android.hybridview.provider.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class HideKeyboardAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext, Component view, String namedUri) {
        super.doAction(container, args, callbackContext, view,namedUri);
        NativeResponse response;
        try{
            Activity activity = container.getActivityContext();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs a window token, and that comes from the focused view; with no focused
            // view there is nothing to hide, so the call is skipped.
            if(imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow((activity.getCurrentFocus()).getWindowToken(), 0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        response = NativeResponse.success();
        callbackContext.respond(response);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
