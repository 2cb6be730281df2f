/*
 * Base for UI components hosted by an IComponentView. When the host is a Fragment, it replays the
 * fragment's current lifecycle state on construction and then receives later events through
 * ComponentLifecycleCallbacks. The accessor methods delegate to the host on each call.
 */
package com.ximalaya.ting.android.host.common.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseComponent<V extends IComponentView, T> implements IBaseComponent {
    protected T data;
    protected V component;
    protected Fragment fragment;
    protected Activity activity;
    protected Context context;

    public BaseComponent(V component) {
        this.component = component;
        this.context = component.getContext();
        this.activity = component.getActivity();

        // Components whose host is not a Fragment get no lifecycle calls from this class.
        if (this.component instanceof Fragment) {
            fragment = (Fragment) this.component;
            // 如果已经创建且显示/隐藏状态可用
            if (fragment.isAdded()) {
                if (fragment.getView() != null) {
                    onViewCreate();
                    onResume();
                }

                // Replays a pause when the fragment is added but not resumed, so the component's
                // state matches the fragment's.
                if (!fragment.isResumed()) {
                    onPause();
                }
            }

            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }

            // Registered with recursive set to false, so only fragments managed directly by the
            // activity's FragmentManager are reported; with no activity, nothing is registered and
            // later lifecycle events are not forwarded.
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new ComponentLifecycleCallbacks(this), false);
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void onViewCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean canUpdateUi() {
        return component.canUpdateUi();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return component.findViewById(id);
    }

    @Override
    public Activity getActivity() {
        return component.getActivity();
    }

    @Override
    public Context getContext() {
        return component.getContext();
    }
}
