/*
 * Copies a text string sent from the web page to the system clipboard and answers the JS caller
 * with success or failure.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkCopyTextAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String moduleName) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, moduleName);
        // A null argument object counts as empty text, and a missing "text" key also gives an
        // empty string, so content is never null here.
        String content = jsonObject == null ? "" : jsonObject.optString("text");
        // Trimming before the check means whitespace-only text such as "   " becomes empty and
        // gets a failure response.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            actionCallback.respond(NativeResponse.fail());
        } else {
            // The clipboard service is looked up through the application context of the
            // container's activity.
            ClipboardManager clipboard = (ClipboardManager) iHybridContainer.getActivityContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label and holds only the trimmed text, which replaces whatever
            // the clipboard held before.
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
            actionCallback.respond(NativeResponse.success());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
