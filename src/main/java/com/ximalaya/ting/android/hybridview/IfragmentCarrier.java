package com.ximalaya.ting.android.hybridview;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A fragment that holds a hybrid page: it attaches the page to its container events, handles back and page
 * navigation, and can be closed at once, without its exit animation or back handling.
 */
public interface IfragmentCarrier {
    void attach(Fragment ownerFragment, HybridView hybridView, HybridContainerHelper.ContainerEventHandler eventHandler);

    boolean back(boolean allowLifeCycleHandle);

    boolean backWithPageKey(boolean allowLifeCycleHandle, String pageKey);

    NativeResponse startPage(Intent intent);

    void startPageForResult(Intent intent, IHybridContainer.PageCallback callback);

    void destroHybridView();

    void destoryCurrentFragmentDirectly();
}
