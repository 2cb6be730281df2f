/*
 * Turns the finish result of the community share fragment into a success or failure report on the
 * ShareToCommunity channel that ShareToCommunity attached it for.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

class CommunityShareCallback implements IFragmentFinish {
    final ShareToCommunity communityChannel;

    CommunityShareCallback(ShareToCommunity shareToCommunity) {
        this.communityChannel = shareToCommunity;
    }

    @Override
    public void onFinishCallback(Class<?> targetFragment, int requestCode, Object... params) {
        // Only request code 14002 with non-null params is handled. Any other code, null params, or
        // a first param that is not an Integer sends no report at all.
        if (requestCode == 14002 && params != null) {
            if (params[0] instanceof Integer) {
                // The value 20 calls shareSuccess. Any other integer reports failure with code 6.
                if (((Integer) params[0]).intValue() == 20) {
                    this.communityChannel.shareSuccess();
                } else {
                    this.communityChannel.shareFail(new ShareFailMsg(6, "分享到圈子失败"));
                }
            }
        }
    }
}
