/*
 * Once readiness is signalled, requests one page of search results for the fragment's current
 * keyword and page number, and passes the response to BgMusicSearchCallback.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.music.data.CommonRequestForMusic;

import java.util.HashMap;
import java.util.Map;

class BgMusicSearchRequester implements IHandleOk {
    final AddBgMusicFragment fragment;

    BgMusicSearchRequester(AddBgMusicFragment addBgMusicFragment) {
        this.fragment = addBgMusicFragment;
    }

    @Override
    public void onReady() {
        Map hashMap = new HashMap();
        hashMap.put("keyWord", this.fragment.searchKeyword);
        // The page number is sent as text, so searchPageId 2 becomes "2"; both values are read
        // when the request is made.
        hashMap.put("pageNo", "" + this.fragment.searchPageId);
        CommonRequestForMusic.getBgMusicSearchResult(hashMap, new BgMusicSearchCallback(this));
    }
}
