/*
 * Forces the soft keyboard open for the container's web view. When the container's lifecycle check
 * fails, it returns before the base action runs. No path here sends a response to the callback,
 * and exceptions are printed and swallowed.
 */
package com.ximalaya.ting.android.hybridview.provider.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

@Deprecated
public class ShowKeyboardAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext, Component view, String namedUri) {
        try{
            if(!container.checkLifecycle()){
                return;
            }
            super.doAction(container, args, callbackContext, view,namedUri);
            Activity activity = container.getActivityContext();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example by
            // HideKeyboardAction.
            imm.showSoftInput(container.getWebView(), InputMethodManager.SHOW_FORCED);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
