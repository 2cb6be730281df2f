/*
 * Adapts the alpha-movie ILogger to app logging. Error and info lines go to XmLogger2. postError
 * reports to XDCS under "AlphaMp4", with the message prefixed by "mp4 play error ".
 */
package com.ximalaya.ting.android.live;

import com.ximalaya.ting.android.alphamovie.ILogger;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class LiveLogger implements ILogger{
    final LiveApplication liveApplication;

    LiveLogger(LiveApplication application){
        liveApplication = application;
    }

    @Override
    public void e(String tag, String msg) {
        XmLogger2.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        XmLogger2.info(tag, msg);
    }

    @Override
    public void postError(String error) {
        XDCSCollectUtil.statErrorToXDCS("AlphaMp4", "mp4 play error " + error);
    }
}
