/*
 * Applies a loaded wealth-grade bitmap as the front layout's background and clears the background
 * of the surrounding wealth-grade layout. A null bitmap leaves both backgrounds unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class WealthGradeBitmapCallback implements ImageManager.DisplayCallback{

    final BaseChatRoomUserInfoDialog dialog;
    
    WealthGradeBitmapCallback(BaseChatRoomUserInfoDialog dialog) {
        this.dialog = dialog;
    }
            
    @Override
    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
        if (loadedBitmap !=null ) {
            dialog.mWealthGradeFrontLayout.setBackground(new BitmapDrawable(loadedBitmap));
            dialog.mWealthGradeLayout.setBackground(null);
        }
    }
}
