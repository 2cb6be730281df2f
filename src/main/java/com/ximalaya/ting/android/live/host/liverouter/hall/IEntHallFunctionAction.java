/*
 * Entry points to entertainment hall features: two overloads open a hall room, either by room id
 * or from a playable model with a bundle, and checkOpenCalling takes a context and an action
 * callback.
 */
package com.ximalaya.ting.android.live.host.liverouter.hall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * 娱乐厅功能相关业务
 */
public interface IEntHallFunctionAction {

    void startEntHallRoomFragment(Activity activity, long roomId);

    boolean startEntHallRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle);

    boolean checkOpenCalling(Context context, ILiveFunctionAction.IActionCallback callback);
}
