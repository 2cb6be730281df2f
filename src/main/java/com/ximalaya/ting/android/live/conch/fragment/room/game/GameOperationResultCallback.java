/*
 * Shows the result of a game-room kick request as a toast: a return code of 0 shows 操作成功, while
 * null, any other code or a transport error shows 操作失败.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class GameOperationResultCallback implements IDataCallBack<Integer> {
    final GameKickOutClickCallback kickOutCallback;

    GameOperationResultCallback(GameKickOutClickCallback kickOutCallback) {
        this.kickOutCallback = kickOutCallback;
    }

    @Override
    public void onSuccess(Integer ret) {
        // Null is tested first so that unboxing cannot throw.
        if (ret == null || ret != 0) {
            CustomToast.showToast("操作失败");
        } else {
            CustomToast.showToast("操作成功");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Example: code 500 with message busy shows 操作失败500-busy.
        CustomToast.showToast("操作失败" + code + "-" + message);
    }
}
