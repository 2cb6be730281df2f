/*
 * Shows a native confirm dialog for a JS SDK call with a required message, an optional title and 1
 * to 3 button labels. The label count picks the dialog style and which slots the labels fill. Each
 * button gets its own callback object carrying its index, and respondWithIndex turns an index into
 * the buttonIndex success payload. dialogBuilder holds the one open dialog, which a new call,
 * reset or onDestroy closes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAction extends BaseAction {
    /**
     * Builder of the dialog currently shown; null after dismissDialog.
     */
    private DialogBuilder dialogBuilder;

    /**
     * JsSDK参数参数
     * <ul>
     * <li>title 可选 String 提示的标题</li>
     * <li>message 必选 String 提示的信息</li>
     * <li>buttonLabels 必选 JSONArray 按钮的文字数组，数组长度代表按钮的个数</li>
     * </ul>
     * 回调函数参数
     * <ul>
     * <li>buttonIndex 必选 Number 用户点击的按钮索引，从零开始计数</li>
     * </ul>
     */
    @Override
    public void doAction(IHybridContainer container, JSONObject object, BaseJsSdkAction.ActionCallback callback, Component component, String actionName) {
        super.doAction(container, object, callback, component, actionName);
        String message = object.optString("message");
        String title = object.optString("title");
        JSONArray buttonLabels = object.optJSONArray("buttonLabels");

        // Both message and a buttonLabels array of 1 to 3 entries are required. Title is
        // optional.
        if (TextUtils.isEmpty(message) || buttonLabels == null || buttonLabels.length() == 0 || buttonLabels.length() > 3) {
            callback.respond(NativeResponse.fail(-1L, "params error"));
            return;
        }

        dismissDialog();
        dialogBuilder = new DialogBuilder(container.getActivityContext());
        dialogBuilder.setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        } else {
            // Without a title, the title area is hidden rather than shown empty.
            dialogBuilder.setTitleVisibility(false);
        }
        addButtons(callback, dialogBuilder, buttonLabels);
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        dismissDialog();
        super.onDestroy(container);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        dialogBuilder = null;
    }

    /**
     * Labels fill slots by position: index 0 is the OK button, the last index is the cancel
     * button, and any index between is the neutral one. For 3 labels that gives OK=0, neutral=1
     * and cancel=2. For 1 label only the OK slot is used, because the first check matches before
     * the last-index check.
     */
    private void addButtons(final BaseJsSdkAction.ActionCallback callback, DialogBuilder dialogBuilder, JSONArray buttonLabels) {
        int length = buttonLabels.length();

        String btnText;
        for (int i = 0; i < length; i++) {
            btnText = buttonLabels.optString(i);
            // An empty label reports a failure, but the loop carries on with the remaining labels
            // and the dialog is still shown.
            if (TextUtils.isEmpty(btnText)) {
                callback.respond(NativeResponse.fail(-1L, "button labels error"));
                continue;
            }
            if (i == 0) {
                dialogBuilder.setOkBtn(btnText, new ConfirmOkCallbackFirst(this, callback, i));
            } else if (i == buttonLabels.length() - 1) {
                dialogBuilder.setCancelBtn(btnText, new ConfirmOkCallbackSecond(this, callback, i));
            } else {
                dialogBuilder.setNeutralBtn(btnText, new ConfirmOkCallbackThird(this, callback, i));
            }
        }
        // With one button the dialog can't be cancelled and uses the warning style. With two or
        // three, an outside touch goes to a separate cancel listener instead of running a button's
        // callback.
        if (length == 1) {
            dialogBuilder.setCancelable(false);
            dialogBuilder.showWarning();
        } else if (length == 2) {
            dialogBuilder.setOutsideTouchExecCallback(false);
            dialogBuilder.setOutSideCancelListener(new ConfirmCancelCallbackFirst(this, callback));
            dialogBuilder.showConfirm();
        } else if (length == 3) {
            dialogBuilder.setOutsideTouchExecCallback(false);
            dialogBuilder.setOutSideCancelListener(new ConfirmCancelCallbackSecond(this, callback));
            dialogBuilder.showMultiButton();
        }
    }

    /**
     * Responds with a success object of the form {"buttonIndex": which}. A JSON failure is only
     * printed, and nothing is sent.
     */
    final void respondWithIndex(BaseJsSdkAction.ActionCallback callback, int which) {
        JSONObject retJson = new JSONObject();
        try {
            retJson.put("buttonIndex", which);
            callback.respond(NativeResponse.success(retJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
