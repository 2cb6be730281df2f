/*
 * Applies a mic wait list reply to the wait page. A non-empty list replaces the page's wait users,
 * refreshes the adapter and is passed to the room component. A null reply or an empty list tells
 * the component there is no data and marks the page empty. Errors show the network error state and
 * a toast with the server message.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

public class MicWaitListCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntWaitUserRsp> {

    final IEntMicWaitPage micWaitFragment;

    public MicWaitListCallback(IEntMicWaitPage micWaitFragment) {
        this.micWaitFragment = micWaitFragment;
    }

    @Override
    public void onSuccess(@Nullable CommonEntWaitUserRsp commonEntWaitUserRsp) {
        // All success handling is skipped once the page can no longer update its UI or has no
        // adapter.
        if (micWaitFragment.canUpdateUi()) {
            if (micWaitFragment.getWaitUserAdapter() == null) {
                return;
            }
            // In this branch the stored wait users are not cleared, so the adapter keeps whatever
            // it showed before.
            if (commonEntWaitUserRsp == null || ToolUtil.isEmptyCollects(commonEntWaitUserRsp.mWaitUserList)) {
                if (micWaitFragment.getRoomComponent() != null) {
                    // For an empty queue the component receives null, not an empty list.
                    micWaitFragment.getRoomComponent().onMicWaitDataChanged(null);
                }
                micWaitFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            } else {
                micWaitFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                // Cleared before adding, so the page holds only the latest list.
                micWaitFragment.getWaitUsers().clear();
                micWaitFragment.getWaitUsers().addAll(commonEntWaitUserRsp.mWaitUserList);

                micWaitFragment.getWaitUserAdapter().notifyDataSetChanged();
                if (micWaitFragment.getRoomComponent() != null) {
                    micWaitFragment.getRoomComponent().onMicWaitDataChanged(micWaitFragment.getWaitUsers());
                }
                // Loading is reset here and in onError, but not on the empty branch.
                micWaitFragment.setLoading(false);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // The wait list that was shown before the error is left in place.
        micWaitFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        micWaitFragment.setLoading(false);
        CustomToast.showFailToast(s);
    }
}
