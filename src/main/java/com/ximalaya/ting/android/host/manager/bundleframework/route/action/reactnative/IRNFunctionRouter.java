/*
 * Exposes React Native functions to the host: the RN fragment class, page and karaoke-room
 * launches that report a boolean result, and the forwarding of activity intents and alarms.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;

public interface IRNFunctionRouter extends IAction {

    /**
     * 获取RNFragment 类模板
     */
    Class<? extends BaseFragment2> getRNFragmentClazz();

    /**
     * 跳转到某一个页面
     * @param activity
     * @param data
     * @return
     */
    boolean startRNPage(Activity activity, Bundle data);

    /**
     * rn 唱歌房间
     */
    boolean startKtvRoom(Activity activity);

    /**
     * Passes an Intent newly delivered to an activity on to the bundle.
     */
    void onNewIntent(Activity activity , Intent intent);

    /**
     * Alarm handling comes in two overloads: this one takes the payload as a String, the next
     * takes the Intent.
     */
    void onReceiveAlarm(Context context, String data);

    void onReceiveAlarm(Context context, Intent intent);
}
