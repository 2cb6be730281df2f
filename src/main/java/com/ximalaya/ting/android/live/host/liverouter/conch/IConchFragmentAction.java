/*
 * Declares conch-module entry points that start PGC and UGC rooms from an Activity, build
 * decorate-center and home fragments, test whether an Activity is in a conch entertainment room,
 * and map a fragment id to a class.
 */
package com.ximalaya.ting.android.live.host.liverouter.conch;

import android.app.Activity;
import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface IConchFragmentAction {

     void startConchPGCRoomFragment(Activity fragmentActivity, long roomId);

     void startConchUGCRoomFragment(Activity fragmentActivity, long uid);

     /**
      * Unlike the uid overload, returns a boolean and takes a playable model plus a Bundle.
      */
     boolean startConchUGCRoomFragment(Activity actionActivity, PlayableModel model, Bundle bundle);

     BaseFragment2 newDecorateCenterFragment(int anchor);

     BaseFragment2 newEntHomeFragment();

     boolean isInConchEntRoom(Activity activity);

     Class findLiveBundleFragmentClassByFid(int fid);

}
