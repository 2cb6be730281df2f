/*
 * Serves as the video bundle's application entry. attachBaseContext stores the context, so it must
 * run before onCreate, which hands that context to the SDK. onCreate registers a function action
 * handler on the video router and initialises the video SDK with the host user agent and debug
 * flag. It then loads the ijk native libraries and sets their verbosity and log level from the
 * same debug flag.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.VideoActionRouter;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.xmplaysdk.video.VideoSdkInitializer;
import com.ximalaya.ting.android.xmutil.XmLogger;

import tv.danmaku.ijk.media.player.Constants;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.XmLibLoader;
import tv.danmaku.ijk.media.player.pragma.Pragma;

public class VideoApplication implements IApplication {

    private Context mContext;

    @Override
    public void attachBaseContext(Context context) {
        mContext = context;
    }

    @Override
    public void initApp() {

    }

    @Override
    public void onCreate() {
        XmLogger.log("xm_conch", "VideoApplication onCreate");
        VideoActionRouter.getInstance().addAction("funtion_action", new FunctionActionHandler());
        // If the user agent lookup throws, ua stays empty and SDK initialisation still goes ahead.
        String ua = "";
        try {
            ua = CommonRequestM.getInstanse().getUserAgent();
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
        VideoSdkInitializer.init(mContext, ua, new VideoApplicationCallback(this), ConstantsOpenSdk.isDebug);
        Constants.isDebug = ConstantsOpenSdk.isDebug;
        // Any failure to load the native libraries is swallowed, so onCreate always reaches the
        // logging setup below.
        try {
            IjkMediaPlayer.loadLibrariesOnce(new XmLibLoader());
        } catch (Throwable e) {
        }
        Pragma.ENABLE_VERBOSE = ConstantsOpenSdk.isDebug;
        IjkMediaPlayer
                .native_setLogLevel(ConstantsOpenSdk.isDebug ? IjkMediaPlayer.IJK_LOG_DEBUG : IjkMediaPlayer.IJK_LOG_SILENT);
    }

    @Override
    public void exitApp() {

    }
}
