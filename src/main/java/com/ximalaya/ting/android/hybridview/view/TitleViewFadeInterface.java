package com.ximalaya.ting.android.hybridview.view;

/**
 * A title bar that fades in as the page scrolls.
 */
public interface TitleViewFadeInterface extends TitleViewInterface {
    boolean isActionBarFade();

    void doUpdateAlpha(float alpha);

    void setSpecialIconFadeListener(String tag, SpecialIconFadeListener listener);
}
