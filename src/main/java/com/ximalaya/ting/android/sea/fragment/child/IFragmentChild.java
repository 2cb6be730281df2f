package com.ximalaya.ting.android.sea.fragment.child;

// SKELETON
public interface IFragmentChild {
}
