/*
 * Implements the conch router action. It reports whether the conch room fragment is present or on
 * top, builds the home and decorate-center fragments, opens UGC rooms, and resolves fragment ids
 * through a FragmentIdMap. Opening a room hands a ConchUgcRoomEnterCallback to
 * LiveHostUtils.tryOpenLiveFunction. The calling check wraps the caller's callback in a
 * ConchRoomExitCallback and gives it to the room view. Several methods cast the given Context or
 * Activity to MainActivity to reach its fragment manager, and the application object is created on
 * first request and then reused.
 */
package com.ximalaya.ting.android.live.conchugc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleException;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.decorate.fragment.DecorateCenterFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.host.liverouter.conch.IConchAction;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

import java.util.Map;

public abstract class ConchEntHallAction implements IConchAction {

    private ConchApplication mEntHallApplication;
    /**
     * Built once per action and holds the id-to-class entries that
     * findLiveBundleFragmentClassByFid reads.
     */
    private Map<Integer, Class<? extends BaseFragment>>
            fragmentMap = new FragmentIdMap(this);

    @Override
    public boolean checkOpenCalling(Context context, ILiveFunctionAction.IActionCallback actionCallback) {
        // Looks for an existing room fragment by class name. When none is found, or it is not an
        // IEntHallRoom.IView, the result is false and the callback is not passed on. Otherwise the
        // room's checkMicOnline decides the result and receives the wrapped callback.
        MainActivity main = (MainActivity) context;
        BaseFragment fragment = main.getManageFragment().findFragment(ConchEntRoomFragment.class.getName());
        if (fragment instanceof IEntHallRoom.IView) {
            return ((IEntHallRoom.IView) fragment).checkMicOnline(new ConchRoomExitCallback(this, actionCallback));
        }
        return false;
    }

    @Override
    public boolean checkOpenCalling(Context context, ILiveFunctionAction.IActionCallback actionCallback,
            ILiveFunctionAction.IActionCallback otherCallback) {
        // The extra callback is ignored, and only actionCallback reaches the room.
        return checkOpenCalling(context, actionCallback);
    }

    @Override
    public boolean checkOpenCalling() {
        return false;
    }

    @Override
    public boolean checkOpenCalling(Context context, boolean flag, ILiveFunctionAction.IActionCallback actionCallback,
            ILiveFunctionAction.IActionCallback otherCallback) {
        return false;
    }


    @Override
    public BaseFragment2 newEntHomeFragment() {
        return EntHomeFragment.newInstance();
    }

    @Override
    public BaseFragment2 newDecorateCenterFragment(int defaultTab) {
        return DecorateCenterFragment.newInstance(defaultTab);
    }

    @Override
    public Class getRoomClass() {
        return ConchEntRoomFragment.class;
    }

    @Override
    public void startConchUGCRoomFragment(Activity activity, long roomId) {
        MainActivity main = (MainActivity) activity;
        LiveHostUtils.tryOpenLiveFunction(activity, new ConchUgcRoomEnterCallback(this, main, roomId));
    }

    @Override
    public boolean startConchUGCRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle) {
        // A roomId from the bundle wins over the playable model. The value stays -1 when the
        // bundle is null and becomes 0 when the key is missing, and either way the code falls
        // through to the model. Example: a bundle without the key and a model resolving to room 55
        // plays room 55. If both give non-positive ids, the method returns false.
        long roomId = -1;
        if (bundle != null) {
            roomId = bundle.getLong("roomId", 0);
        }
        if (roomId > 0) {
            PlayTools.playConchEntByRoomId((FragmentActivity) activity, roomId);
            return true;
        } else {
            roomId = PlayTools.getConchEntRoomId(playableModel);
            if (roomId > 0) {
                PlayTools.playConchEntByRoomId((FragmentActivity) activity, roomId);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRoomFragment(Fragment fragment) {
        if (fragment instanceof ConchEntRoomFragment) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInConchEntRoom(Activity activity) {
        MainActivity main = (MainActivity) activity;
        // Only the current top fragment is checked, so a room fragment covered by another page
        // gives false.
        Fragment f = main.getManageFragment().getCurrentFragment();
        if (f instanceof ConchEntRoomFragment) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Class findLiveBundleFragmentClassByFid(int fid) {
        // Returns null for an id with no entry in fragmentMap.
        return fragmentMap.get(fid);
    }

    @Override
    public BaseFragment newFragmentByFid(int fid) throws BundleException {
        return null;
    }

    @Override
    public IApplication getApplication() {
        if (mEntHallApplication == null) {
            mEntHallApplication = new ConchApplication();
        }
        return mEntHallApplication;
    }

}
