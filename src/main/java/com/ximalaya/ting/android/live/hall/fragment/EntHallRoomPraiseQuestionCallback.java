package com.ximalaya.ting.android.live.hall.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of liking (or unliking) a question. The question row already shows the new state; a
 * failure is only reported.
 */
class EntHallRoomPraiseQuestionCallback implements IDataCallBack<Integer> {
    final EntHallRoomFragment fragment;
    /** Whether the like was being set (true) or removed. */
    final boolean isSelect;
    /** The like state before the request. */
    final int previousLikeStatus;

    EntHallRoomPraiseQuestionCallback(EntHallRoomFragment fragment, boolean isSelect, int previousLikeStatus) {
        this.fragment = fragment;
        this.isSelect = isSelect;
        this.previousLikeStatus = previousLikeStatus;
    }

    @Override
    public void onSuccess(@Nullable Integer ret) {
        if (ret == null || ret != 0) {
            CustomToast.showFailToast(isSelect ? "点赞失败" : "取消点赞失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message == null || message.isEmpty() ? (isSelect ? "点赞失败" : "取消点赞失败") : message);
    }
}
