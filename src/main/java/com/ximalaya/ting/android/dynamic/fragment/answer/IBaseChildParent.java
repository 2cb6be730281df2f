package com.ximalaya.ting.android.dynamic.fragment.answer;

import androidx.fragment.app.Fragment;

/**
 * Parent hook told when a child fragment finishes entering.
 */
public interface IBaseChildParent {

    void onFragmentEnterEnd(Fragment fragment);
}
