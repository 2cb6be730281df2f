/*
 * Copies text from a hybrid page to the system clipboard. It reads the "content" string from the
 * request JSON and trims it. If nothing is left, it answers the page with a failure. Otherwise it
 * stores the text as a plain-text clip and answers with success.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.copypaste;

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

public class CopyTextAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer handler, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String url) {
        super.doAction(handler, jsonObject, callback, component, url);
        // Starts as an empty string, so a null request falls through to the failure branch instead
        // of dereferencing null.
        String contentText = "";
        if (jsonObject != null) {
            contentText = jsonObject.optString("content");
        }
        // Trimming first makes whitespace-only content, such as "   ", count as empty and get
        // rejected. A missing "content" key yields "" from optString and is rejected too.
        contentText = contentText.trim();
        if (TextUtils.isEmpty(contentText)) {
            callback.respond(NativeResponse.fail());
        } else {
            // The clipboard service is looked up through the application context of the
            // container's activity.
            Context applicationContext = handler.getActivityContext().getApplicationContext();
            ClipboardManager clipboardManager = (android.content.ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is given a null label, so only the text itself is stored.
            ClipData clipData = android.content.ClipData.newPlainText(null, contentText);
            clipboardManager.setPrimaryClip(clipData);
            callback.respond(NativeResponse.success());
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
