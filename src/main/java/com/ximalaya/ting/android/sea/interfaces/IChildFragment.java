package com.ximalaya.ting.android.sea.interfaces;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

/**
 * A page that lives inside a parent page of the sea bundle.
 */
public interface IChildFragment {
    boolean canUpdateUi();

    BaseFragment2 getFragment();

    void onAttachToParent(IParentFragment parent);

    void onDetachToParent(IParentFragment parent);
}
