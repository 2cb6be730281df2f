/*
 * Result callback for a request on the one dynamic named by dynamicId. A zero result code on
 * success makes the manager broadcast that this dynamic was deleted. Errors reach the caller's
 * callback only when that callback is the manager's adapter type.
 */
package com.ximalaya.ting.android.main.common.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DynamicOperationResultCallback implements IDataCallBack<Integer> {

    final DynamicOperationManager manager;
    final long dynamicId;
    final DynamicOperationManager.IDynamicOperationCallback callback;

    DynamicOperationResultCallback(DynamicOperationManager manager, long dynamicId, DynamicOperationManager.IDynamicOperationCallback callback) {
        this.manager = manager;
        this.dynamicId = dynamicId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        // unboxIntOrDefault swaps a null result for its default before the check; only result 0
        // triggers the delete notification, and any other value is dropped without effect.
        if (SafeArgs.unboxIntOrDefault(object) == 0) {
            manager.notifyDynamicDelete(dynamicId);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only the adapter subtype gets the error; any other callback type, and a null callback,
        // since instanceof is false for null, hears nothing.
        if (callback instanceof DynamicOperationManager.DynamicOperationCallbackAdapter) {
            ((DynamicOperationManager.DynamicOperationCallbackAdapter) callback).onError(code, message);
        }
    }
}
