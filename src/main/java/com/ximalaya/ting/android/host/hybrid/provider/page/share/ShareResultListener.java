/*
 * Receives the outcome of a share started by ShareAction and reports it to the hybrid page. Each
 * callback acts only while the container's attached fragment is a BaseFragment that can still
 * update its UI. It then picks the channel and builds the response with
 * ShareAction.buildShareResponse, using code -1 for failure and 0 for success. After responding,
 * it clears the listener from ShareResultManager.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.share;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ShareResultListener implements ShareResultManager.ShareListener {
    final ShareAction shareAction;
    final IHybridContainer container;
    /**
     * The channel chosen when the share started. It is empty for picture shares and multi-channel
     * shares.
     */
    final String channel;
    final BaseJsSdkAction.ActionCallback callback;

    ShareResultListener(ShareAction shareAction, IHybridContainer container, String channel, BaseJsSdkAction.ActionCallback callback) {
        this.shareAction = shareAction;
        this.container = container;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onShareFail(String shareChannel) {
        // If the fragment is gone, is not a BaseFragment or cannot update its UI, nothing is sent
        // and the listener is not cleared.
        if (this.container.getAttachFragment() != null && (this.container.getAttachFragment() instanceof BaseFragment) && ((BaseFragment) this.container.getAttachFragment()).canUpdateUi()) {
            // A non-empty stored channel wins over the reported one. For example, stored "" with
            // reported "a" gives "a".
            shareChannel = !TextUtils.isEmpty(this.channel) ? this.channel : shareChannel;
            NativeResponse buildShareResponse = this.shareAction.buildShareResponse(-1, shareChannel, this.channel, this.container.getActivityContext().getApplicationContext());
            this.callback.respond(buildShareResponse);
            // Unregisters this listener only after the response has been sent.
            ShareResultManager.getInstance().clearListener();
        }
    }

    @Override
    public void onShareSuccess(String shareChannel) {
        // Same checks and channel choice as onShareFail, but the response is built with code 0.
        if (this.container.getAttachFragment() != null && (this.container.getAttachFragment() instanceof BaseFragment) && ((BaseFragment) this.container.getAttachFragment()).canUpdateUi()) {
            shareChannel = !TextUtils.isEmpty(this.channel) ? this.channel : shareChannel;
            NativeResponse buildShareResponse = this.shareAction.buildShareResponse(0, shareChannel, this.channel, this.container.getActivityContext().getApplicationContext());
            this.callback.respond(buildShareResponse);
            ShareResultManager.getInstance().clearListener();
        }
    }
}
