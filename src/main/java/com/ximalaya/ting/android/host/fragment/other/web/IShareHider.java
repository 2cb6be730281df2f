package com.ximalaya.ting.android.host.fragment.other.web;

/**
 * Decides whether a web page's share button stays hidden.
 */
public interface IShareHider {
    boolean shouldHideShareButton(String url);
}
