/*
 * Receives the dynamic detail request for NewDynamicContentFragment and defers handling until the
 * fragment's animation finishes. Data goes to DetailLoadedCallback and errors go to
 * LoadErrorCallback.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DetailDataCallback implements IDataCallBack<NewDynamicDetailContent> {

    final NewDynamicContentFragment fragment;

    DetailDataCallback(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable NewDynamicDetailContent object) {
        // Success data is dropped when the UI cannot update. Errors are deferred regardless, and
        // LoadErrorCallback checks the UI itself.
        if (!fragment.canUpdateUi()) {
            return;
        } else {
            fragment.doAfterAnimation(new DetailLoadedCallback(this, object));
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.doAfterAnimation(new LoadErrorCallback(this, code, message));
    }
}
