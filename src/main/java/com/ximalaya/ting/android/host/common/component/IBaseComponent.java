/*
 * Lifecycle hooks and host accessors that BaseComponent implements; its constructor and
 * ComponentLifecycleCallbacks call the lifecycle methods.
 */
package com.ximalaya.ting.android.host.common.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface IBaseComponent {
    void onViewCreate();

    void onResume();

    void onPause();

    void onDestroy();

    void loadData();

    Context getContext();

    Activity getActivity();

    boolean canUpdateUi();

    <T extends View> T findViewById(int id);
}
