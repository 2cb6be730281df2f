/*
 * Requests the background-music category list for the fragment's current sourceType, sent as the
 * "scene" parameter, once readiness is signalled. The response goes to BgMusicCategoryCallback,
 * which rebuilds the fragment's category tabs.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.music.data.CommonRequestForMusic;

import java.util.HashMap;
import java.util.Map;

class AddBgMusicCategoryRequester implements IHandleOk {
    final AddBgMusicFragment fragment;

    AddBgMusicCategoryRequester(AddBgMusicFragment addBgMusicFragment) {
        this.fragment = addBgMusicFragment;
    }

    @Override
    public void onReady() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("scene", this.fragment.sourceType);
        // The callback keeps this requester so it can reach the fragment when the response
        // arrives.
        CommonRequestForMusic.getBgMusicCategory(hashMap, new BgMusicCategoryCallback(this));
    }
}
