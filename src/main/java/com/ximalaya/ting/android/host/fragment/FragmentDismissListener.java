/*
 * Relays the content fragment's dismiss notification to the wrapper fragment it was built with, so
 * content hidden by sliding also dismisses the wrapper.
 */
package com.ximalaya.ting.android.host.fragment;

/**
 * 垂直转场内容被滑动隐藏
 *
 */
class FragmentDismissListener implements BaseVerticalSlideContentFragment.DismissDialogNotify {

    final VerticalSlideWrapperFragment wrapperFragment;

    FragmentDismissListener(VerticalSlideWrapperFragment fragment) {
        wrapperFragment = fragment;
    }

    /**
     * hide the dialog if content fragment hide all
     */
    @Override
    public void dismissNotify() {
        wrapperFragment.dismiss();
    }
}
