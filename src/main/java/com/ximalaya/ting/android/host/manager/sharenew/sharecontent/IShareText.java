/*
 * Contract for starting a share-text request; the implementation here receives its result through
 * a callback, so the method returns nothing.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

public interface IShareText {
    void getShareContent();
}
