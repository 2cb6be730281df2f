/*
 * Hands a slide fragment a reference to its ILikeListParentFragment.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

public interface IBaseSlideFragment {
    void setSlideParentFragment(ILikeListParentFragment parentFragment);
}
