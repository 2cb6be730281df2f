/*
 * Sends the delete request for the comment held by its owning button context once the confirmation
 * is accepted.
 */
package com.ximalaya.ting.android.dynamic.util;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

import java.util.HashMap;

/**
 * Confirming the delete sends the comment id as a JSON string field, e.g. {"commentId":"42"}.
 */
class DeleteCommentContext implements DialogBuilder.DialogCallback {
    /**
     * Supplies the comment whose id is deleted.
     */
    final DismissCallbackContext owner;

    DeleteCommentContext(DismissCallbackContext owner) {
        this.owner = owner;
    }

    @Override
    public void onExecute() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("commentId", String.valueOf(owner.commentModel.id));
        // The request callback receives this context and through it the owner's comment, fragment
        // and listener.
        DynamicCommonRequest.deleteComment(new Gson().toJson(hashMap), new DeleteNewCommentCallback(this));
    }
}
