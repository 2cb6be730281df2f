/*
 * OK-button callback of the delete confirmation. It sends the comment's id to the delete request
 * and hands the reply to DeleteCommentCallback, which reads back through this object to the click
 * listener.
 */
package com.ximalaya.ting.android.dynamic.util;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

import java.util.HashMap;

class ConfirmDeleteCallback implements DialogBuilder.DialogCallback {
    final MoreDialogClickListener clickListener;

    ConfirmDeleteCallback(MoreDialogClickListener listener) {
        this.clickListener = listener;
    }

    public void onExecute() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The id is put in as a string, so id 42 serializes as {"commentId":"42"}.
        hashMap.put("commentId", String.valueOf(this.clickListener.lines.id));
        DynamicCommonRequest.deleteComment(new Gson().toJson(hashMap), new DeleteCommentCallback(this));
    }
}
