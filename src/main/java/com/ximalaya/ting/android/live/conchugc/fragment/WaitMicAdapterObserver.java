/*
 * Watches the mic-wait list adapter. Each full data change sets the fragment's page state to
 * no-content or OK, depending on whether micUsers is empty. For userType -1 it also recomputes
 * pendingFlag as whether the logged-in user's uid appears in the list.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;

 class WaitMicAdapterObserver extends RecyclerView.AdapterDataObserver{

    final EntRoomMicWaitFragment fragment;

    WaitMicAdapterObserver(EntRoomMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Only onChanged is overridden, and AdapterDataObserver's range callbacks do nothing by
        // default, so item-range notifications don't refresh this state.
        super.onChanged();
        if (ToolUtil.isEmptyCollects(fragment.micUsers)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }

        if (fragment.userType == -1) {
            // Resetting before the loop means a user who has left the list clears the flag. The
            // loop keeps going after a match, which doesn't change the result.
            fragment.pendingFlag = false;
            for (CommonEntMicUser micUser : fragment.micUsers) {
                if (micUser.mUid == UserInfoMannage.getUid()) {
                    fragment.pendingFlag = true;
                }
            }
        }
    }
}
