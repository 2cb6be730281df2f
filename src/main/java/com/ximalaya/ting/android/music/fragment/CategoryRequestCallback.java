/*
 * Starts the category request when onReady is called, sending the fragment's bgMusicType as the
 * scene parameter; CategoryLoadCallback handles the response and reaches the fragment through this
 * object's fragment field.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.music.data.CommonRequestForMusic;

import java.util.HashMap;
import java.util.Map;

class CategoryRequestCallback implements IHandleOk {
        final AddBgMusicFragmentNew fragment;

        CategoryRequestCallback(AddBgMusicFragmentNew addBgMusicFragment) {
            this.fragment = addBgMusicFragment;
        }

        @Override
        public void onReady() {
            Map<String, String> params = new HashMap<>();
            params.put("scene", this.fragment.bgMusicType);
            CommonRequestForMusic.getBgMusicCategory(params, new CategoryLoadCallback(this));
        }
    }
