package com.ximalaya.ting.android.sea.interfaces;

/**
 * A page that holds child pages (see IChildFragment).
 */
public interface IParentFragment {
}
