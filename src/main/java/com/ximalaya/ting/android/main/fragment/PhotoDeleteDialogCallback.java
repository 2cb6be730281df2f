/*
 * Confirm-button callback of the delete dialog: sends a delete request for the menu's photo, with
 * its id as the pictureId parameter, and routes the result to a PhotoDeleteCallback.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

import java.util.HashMap;
import java.util.Map;

class PhotoDeleteDialogCallback implements DialogBuilder.DialogCallback {

    final PhotoMenuItemClickListener outer;

    PhotoDeleteDialogCallback(PhotoMenuItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onExecute() {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the numeric id into a string, for example 42 becomes "42".
        params.put("pictureId", "" + outer.item.getId());
        CommonMainRequest.deletePhoto(params, new PhotoDeleteCallback(this));
    }
}
