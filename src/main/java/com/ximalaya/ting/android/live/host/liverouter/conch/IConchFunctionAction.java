/*
 * Declares conch-module helpers: a recommend-anchor popup, hanger avatar paths by index, room-live
 * and seat checks, and a two-argument calling check.
 */
package com.ximalaya.ting.android.live.host.liverouter.conch;

import android.app.Activity;
import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;

public interface IConchFunctionAction {

     void showRecommendAnchorPopup(int OPENNUM ,Activity activity);

     String getHangerAvatarPath(int index);

     /**
      * Returns a boxed Boolean, so unboxing it throws if an implementation returns null.
      */
     Boolean checkMyRoomIsALive();

     boolean checkOpenCalling(Context mContext, ILiveFunctionAction.IActionCallback iActionCallback);

    boolean isUserOnSeat(long myUid);
}
