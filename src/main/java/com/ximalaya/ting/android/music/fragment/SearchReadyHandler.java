/*
 * When readiness is signalled, sends a background-music search with the fragment's current keyword
 * and its page number as a string. The reply goes to SearchResultCallback, which updates the same
 * fragment.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.music.data.CommonRequestForMusic;

import java.util.HashMap;

class SearchReadyHandler implements IHandleOk {
    final AddBgMusicFragmentNew fragment;

    SearchReadyHandler(AddBgMusicFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        HashMap params = new HashMap();
        params.put("keyWord", fragment.searchKeyword);
        params.put("pageNo", fragment.searchPageId + "");
        CommonRequestForMusic.getBgMusicSearchResult(params, new SearchResultCallback(this));
    }
}
