/*
 * Shows a native action sheet for a JS SDK call, built from 1 to 6 button labels plus an optional
 * title and cancel label. Each label becomes an item with id set to its index as a string and text
 * set to the label. The callback goes to the dialog for item taps and to a cancel listener. Only
 * one sheet is tracked, in dialog, and a new call, reset or onDestroy closes it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.ActionSheetDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionSheetAction extends BaseAction {
    /**
     * The sheet this action currently owns; null before the first call and after teardown.
     */
    private ActionSheetDialog dialog;

    /**
     * JsSDK参数参数
     * <ul>
     * <li>title 可选 String 提示的标题</li>
     * <li>buttonLabels 必选 JSONArray 按钮的文字数组，数组长度代表按钮的个数，最多为6个</li>
     * <li>cancelButtonLabel 可选 String 取消按钮文字</li>
     * </ul>
     */
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String actionName) {
        super.doAction(container, object, callback, component, actionName);
        String title = object.optString("title");
        String cancelBtnLabel = object.optString("cancelButtonLabel");

        JSONArray btnLabels = object.optJSONArray("buttonLabels");
        // A missing or empty array fails, and so does one of 7 or more, which keeps the count
        // within 1 to 6.
        if (btnLabels == null || btnLabels.length() <= 0) {
            callback.respond(NativeResponse.fail(-1L, "error no buttonLabels"));
            return;
        } else if (btnLabels.length() > 6) {
            callback.respond(NativeResponse.fail(-1L, "actionsheet buttonLabels must less then 7"));
            return;
        }

        // A sheet still showing from an earlier call is closed before it is replaced, so two
        // sheets never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < btnLabels.length(); i++) {
            JSONObject itemObj = new JSONObject();
            try {
                // Ids are positions as strings, so the third label gets id "2". A put failure is
                // only printed, and the item is still added.
                itemObj.put("id", String.valueOf(i));
                itemObj.put("text", btnLabels.optString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            items.add(itemObj);
        }

        try {
            dialog = new ActionSheetDialog(container.getActivityContext());
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(cancelBtnLabel)) {
                dialog.setContent(cancelBtnLabel);
            }
            dialog.setItems(items).setCallback(callback);
            dialog.setOnCancelListener(new ActionSheetCancelListener(this, callback));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        // Reset also runs the whole destroy path, including the base class onDestroy.
        onDestroy(container);
    }
}
