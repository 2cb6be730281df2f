/*
 * Answers the live router's KTV requests. startKtvRoomFragment is the main path: it accepts only
 * MainActivity and a positive room id, and clears room fragments for the KTV index. It then either
 * switches an open KTV room in place or, after the child-protect check, replaces any other room
 * page on top with a new KtvFragment. checkOpenCalling asks an open KTV room whether leaving needs
 * the user's confirmation. The other methods hand out KTV fragment classes and instances, and the
 * fid lookups return null.
 */
package com.ximalaya.ting.android.live.ktv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.host.liverouter.ktv.IKtvAction;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.live.ktv.components.IKtvRoomExitComponent;
import com.ximalaya.ting.android.live.ktv.fragment.KtvFragment;
import com.ximalaya.ting.android.live.ktv.fragment.KtvHomeItemFragment;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * Opens KTV rooms in MainActivity: an open KTV room switches to the new room in place, any other
 * room on top is replaced, and a child-protected user is stopped first.
 */
public class KtvActionImpl implements IKtvAction {

    /** The main page index of the KTV room, for LiveHostFragmentUtil.removeRoomFragments. */
    private static final int MAIN_FRAGMENT_INDEX_KTV = 14;

    /**
     * The KTV part's application, passed in by KtvApplication and returned by getApplication.
     */
    private final IApplication application;

    public KtvActionImpl(IApplication application) {
        this.application = application;
    }

    @Override
    public boolean startKtvRoomFragment(Activity activity, PlayableModel playableModel, Bundle bundle) {
        long roomId = PlayTools.getKtvRoomId(playableModel);
        // false tells the caller nothing was opened, for example with room id 0 or a host that
        // isn't MainActivity; true only means the request went on to the id overload, which can
        // still stop at child protection.
        if (!(activity instanceof MainActivity) || roomId <= 0) {
            return false;
        }
        startKtvRoomFragment(activity, roomId);
        return true;
    }

    @Override
    public void startKtvRoomFragment(Activity activity, long roomId) {
        // The same guard as the playable overload, for callers that come straight here with an id.
        if (!(activity instanceof MainActivity) || roomId <= 0) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        // Removal happens before the current fragment is read, so the KtvFragment and
        // BaseRoomFragment checks below see the stack as it stands after it.
        LiveHostFragmentUtil.removeRoomFragments(mainActivity, MAIN_FRAGMENT_INDEX_KTV);
        Fragment currentFragment = mainActivity.getManageFragment().getCurrentFragment();
        // An open KTV room is reused: switchRoom takes the new id in place, no new page starts and
        // the child-protect check is not run on this path.
        if (currentFragment instanceof KtvFragment) {
            ((KtvFragment) currentFragment).switchRoom(roomId);
            return;
        }
        // Runs only when a new page would be created; true stops here with nothing opened.
        if (LiveHostUtils.checkChildProtect(mainActivity)) {
            return;
        }
        // Another kind of room page on top is popped so the KTV room replaces it instead of
        // stacking over it; pages that are not rooms stay.
        if (currentFragment instanceof BaseRoomFragment) {
            mainActivity.getManageFragment().removeTopFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        // The room id goes both to newInstance and into the start bundle under "roomId", and the
        // page fades in and out.
        mainActivity.getManageFragment().startFragment(KtvFragment.newInstance(roomId, 0), bundle,
                KtvFragment.class.getCanonicalName(), R.anim.host_fade_in, R.anim.host_fade_out);
    }

    @Override
    public Fragment newRoomFragment(long roomId, int index) {
        // Unlike startKtvRoomFragment, this only builds the page, with no activity or
        // child-protect checks, no removal and nothing started.
        return KtvFragment.newInstance(roomId, index);
    }

    @Override
    public BaseFragment2 newKtvHomeItemFragment() {
        return KtvHomeItemFragment.newInstance();
    }

    /**
     * The KTV part opens no pages by fragment id.
     */
    @Override
    public Class findLiveBundleFragmentClassByFid(int fid) {
        return null;
    }

    @Override
    public BaseFragment newFragmentByFid(int fragmentFid) {
        // As with the class lookup, no fragment is built by fid and callers get null.
        return null;
    }

    @Override
    public Class getRoomClass() {
        return KtvFragment.class;
    }

    /**
     * A user on mic or presiding in an open KTV room is asked first; callback runs once they agree.
     */
    @Override
    public boolean checkOpenCalling(Context ctx, ILiveFunctionAction.IActionCallback callback, ILiveFunctionAction.IActionCallback callback2) {
        // Without MainActivity or its fragment manager there is no room to ask, so false is
        // returned, meaning nothing needs confirming.
        if (!(ctx instanceof MainActivity) || ((MainActivity) ctx).getManageFragment() == null) {
            return false;
        }
        BaseFragment fragment = ((MainActivity) ctx).getManageFragment().findFragment(KtvFragment.class.getName());
        if (fragment instanceof KtvFragment) {
            // The result of checkMicOnline is returned as is: true means the user is on mic or
            // presiding and must confirm first, and callback runs only after they do.
            return ((KtvFragment) fragment).checkMicOnline(new IKtvRoomExitComponent.IActionCallback() {
                @Override
                public void action() {
                    // callback is optional; with null, confirming still proceeds but nothing extra
                    // runs.
                    if (callback != null) {
                        callback.action();
                    }
                }
            });
        }
        return false;
    }

    @Override
    public boolean checkOpenCalling(Context ctx, boolean needAuth, ILiveFunctionAction.IActionCallback callback, ILiveFunctionAction.IActionCallback callback2) {
        // Delegates to the three-argument form, so the result is the same for either needAuth
        // value.
        return checkOpenCalling(ctx, callback, callback2);
    }

    @Override
    public boolean checkOpenCalling() {
        // With no context there is no room to look up, so this always answers false.
        return false;
    }

    @Override
    public IApplication getApplication() {
        return application;
    }

    @Override
    public boolean isRoomFragment(Fragment fragment) {
        // An instanceof check, so subclasses of KtvFragment count too and null gives false.
        return fragment instanceof KtvFragment;
    }
}
