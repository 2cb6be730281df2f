/*
 * IHandleOk callback; when onReady fires, it resets the categories of the fragment reached through
 * the outer callback's requester.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

 class AddBgMusicReadyHandler implements IHandleOk {

    final BgMusicCategoryCallback outer;

    AddBgMusicReadyHandler(BgMusicCategoryCallback c){
        this.outer = c;
    }

    @Override
    public void onReady() {
        outer.requester.fragment.resetCategories();
    }
}
