/*
 * Placeholder share channel with an empty startShare, so this type performs no share action and
 * reports neither success nor failure itself.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

public class ShareStubChannel extends AbstractShareType {
    public ShareStubChannel(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
    }
}
