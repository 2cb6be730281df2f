/*
 * Handles the reply to a plan refresh request for AbTestManager. Each outcome first stamps
 * owner.lastUpdateTime. A String body is handed to mergePlans rather than onSyncData, while errors
 * and payload replies report a failed fetch, with owner.finishedFlag, to the sync callback if one
 * is set.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import app.http.HttpCallback;

class PlanRefreshCallback extends HttpCallback {

    final AbTestManager owner;
    final Context context;

    PlanRefreshCallback(AbTestManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected void onSuccess(int code, Object object) {
        owner.lastUpdateTime = System.currentTimeMillis();
        // A success whose body is not a String is dropped without notifying syncCallback.
        if (!(object instanceof String)) {
            return;
        }
        String responseString = (String) object;
        owner.mergePlans(context, responseString);
    }

    @Override
    protected void onError(Exception exception) {
        owner.lastUpdateTime = System.currentTimeMillis();
        if (owner.syncCallback != null) {
            owner.syncCallback.onFetched(false, owner.finishedFlag);
        }
    }

    @Override
    protected void onPayload(int code, Object object) {
        owner.lastUpdateTime = System.currentTimeMillis();
        if (owner.syncCallback != null) {
            owner.syncCallback.onFetched(false, owner.finishedFlag);
        }
    }
}
