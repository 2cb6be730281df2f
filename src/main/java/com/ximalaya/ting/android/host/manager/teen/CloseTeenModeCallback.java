/*
 * Wraps a caller's callback for the close-teen-mode request. A true result goes to the caller and
 * is then broadcast to every TeenModeManager listener. Any other result only shows a
 * wrong-password toast, and errors go straight to the caller.
 */
package com.ximalaya.ting.android.host.manager.teen;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CloseTeenModeCallback implements IDataCallBack<Boolean> {
    final TeenModeManager teenModeManager;
    final IDataCallBack callback;

    CloseTeenModeCallback(TeenModeManager teenModeManager, IDataCallBack callback) {
        this.teenModeManager = teenModeManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        // null and false are handled alike; in that branch, neither the caller's callback nor the
        // listeners receive anything.
        if (object != null && object) {
            callback.onSuccess(object);
            teenModeManager.notifyCloseTeenMode();
        } else {
            CustomToast.showFailToast("密码错误");
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
