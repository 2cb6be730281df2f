/*
 * Registers the music bundle's three action objects with the shared MusicActionRouter when the
 * bundle is created, so other code can reach them by string key. The other lifecycle methods only
 * log the call, and attachBaseContext keeps the given context in a field.
 */
package com.ximalaya.ting.android.music;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.MusicActionRouter;
import com.ximalaya.ting.android.music.playback.action.LiveActivityAction;
import com.ximalaya.ting.android.music.playback.action.MusicFragmentAction;
import com.ximalaya.ting.android.music.playback.action.MusicFunctionAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * description: 音乐库入口
 */
public class MusicApplication implements IApplication {
    private static final String TAG = "";
    private Context mAppContext;
    @Override
    public void initApp() {
        XmLogger2.log(TAG, "MusicApplication initApp");
    }

    @Override
    public void attachBaseContext(Context base){
        mAppContext = base;
    }

   @Override
   public void onCreate(){
       try {
           // The three keys are the strings other code uses to look these actions up in the
           // router, so they must match exactly as written.
           MusicActionRouter.getInstance().addAction("activity_action", new LiveActivityAction());
           MusicActionRouter.getInstance().addAction("fragment_action", new MusicFragmentAction());
           MusicActionRouter.getInstance().addAction("funtion_action", new MusicFunctionAction());
       }catch (Exception e){
           e.printStackTrace();
       }
        XmLogger2.log(TAG, "MusicApplication onCreate");

    }

    @Override
    public void exitApp(){
        XmLogger2.log(TAG, "MusicApplication exitApp");
    }


}
