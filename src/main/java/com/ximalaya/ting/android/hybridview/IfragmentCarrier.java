package com.ximalaya.ting.android.hybridview;

/**
 * A fragment that holds a hybrid page and can be closed at once, without its exit animation or back handling.
 */
public interface IfragmentCarrier {
    void destoryCurrentFragmentDirectly();
}
