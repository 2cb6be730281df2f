/*
 * Passes the result of an anchor list request unchanged to the caller's callback, fitting an
 * untyped IDataCallBack to the typed ListModeBase<Anchor> interface the request expects.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class AnchorListCallbackWrapper implements IDataCallBack<ListModeBase<Anchor>> {

    final MainFunctionActionImpl owner;
    final IDataCallBack callback;

    AnchorListCallbackWrapper(MainFunctionActionImpl owner, IDataCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ListModeBase<Anchor> anchorListModeBase) {
        // There is no null guard, so callback must be non-null or a success throws
        // NullPointerException.
        callback.onSuccess(anchorListModeBase);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
