package com.ximalaya.ting.android.xmtrace.view;

/**
 * Marks a banner: the pages of its pager are traced as the banner's items.
 */
public interface IBannerView {
}
