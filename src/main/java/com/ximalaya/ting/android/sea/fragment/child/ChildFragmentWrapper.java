/*
 * Adapts an IChildFragment to IFragmentChild by forwarding UI queries to the BaseFragment2 it
 * wraps, and keeps its own paused flag. onPause sets the flag and onResume clears it; isPaused
 * reads it. Context and activity are read once, in the constructor.
 */
package com.ximalaya.ting.android.sea.fragment.child;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.interfaces.IChildFragment;

public class ChildFragmentWrapper<T extends IChildFragment> implements IFragmentChild {
    protected T fragment;
    protected Context context;
    protected Activity activity;
    protected boolean paused;


    public ChildFragmentWrapper(@NonNull T fragment) {
        this.fragment = fragment;
        // Both values come from the wrapped fragment at construction and are not refreshed. They
        // are null if that fragment is not attached yet, because Android's getContext and
        // getActivity return null before attach.
        this.context = fragment.getFragment().getContext();
        this.activity = fragment.getFragment().getActivity();
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public boolean canUpdateUi() {
        return this.fragment != null && this.fragment.canUpdateUi();
    }

    /**
     * The method's type parameter T hides the class's T. The view type is inferred at the call
     * site, and the method returns null when there is no wrapped fragment.
     */
    @Override
    public <T extends View> T findViewById(int resId) {
        return this.getFragment() != null ? this.getFragment().findViewById(resId) : null;
    }

    @Override
    public BaseFragment2 getFragment() {
        return this.fragment != null ? this.fragment.getFragment() : null;
    }

    @Override
    public void onPause() {
        this.paused = true;
    }

    @Override
    public void onResume() {
        this.paused = false;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Shows a failure toast only in debug builds and only for a non-empty message, so release
     * builds never show it.
     */
    protected void showDebugToast(String message) {
        if (ConstantsOpenSdk.isDebug && !TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        }

    }


}
