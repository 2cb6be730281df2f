/*
 * Share channel with an empty startShare, so starting it performs no share and reports neither
 * success nor failure from this class.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;

import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

public class ShareBlankChannel extends AbstractShareType {
    public ShareBlankChannel(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
    }
}
