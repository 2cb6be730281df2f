package com.ximalaya.ting.android.hybridview.view;

/**
 * Fades an icon of a fading title bar that needs more than the bar's own alpha.
 */
public interface SpecialIconFadeListener {
    void doFade(float alpha);
}
