/*
 * Declares the base contract shared by live module actions such as the conch and hall ones. It
 * exposes the room fragment class, fragment creation by numeric id, checks on opening a call, the
 * application object and a test of whether a fragment is a room.
 */
package com.ximalaya.ting.android.live.host.liverouter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;

public interface ILiveBaseAction {

    Class getRoomClass();

    /**
     * Declared to throw BundleException, so every caller must catch or rethrow it when creating a
     * fragment from an id.
     */
    BaseFragment newFragmentByFid(int fragmentFid) throws BundleException;

    /**
     * Takes two callbacks plus a flag for whether authorisation is needed.
     */
    boolean checkOpenCalling(Context ctx, boolean needAuth, ILiveFunctionAction.IActionCallback callback,
                             ILiveFunctionAction.IActionCallback callback2);

    /**
     * Overloads differ by arity: four arguments with an auth flag, three, and none.
     */
    boolean checkOpenCalling(Context ctx, ILiveFunctionAction.IActionCallback cb,
                             ILiveFunctionAction.IActionCallback cb2);

    boolean checkOpenCalling();

    IApplication getApplication();

    /**
     * Takes a plain Fragment, so any fragment can be tested.
     */
    boolean isRoomFragment(Fragment fragment);
}
