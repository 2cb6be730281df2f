/*
 * Receives the result of one avatar load and, on success, stores a weak reference to the bitmap in
 * the adapter's cache under that load's URL. A null bitmap or an error leaves the cache unchanged.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;

import java.lang.ref.WeakReference;

class AvatarBitmapCallback implements DisplayUtil.Callback {
    final AvatarAdapter adapter;
    final String key;

    AvatarBitmapCallback(AvatarAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if(bitmap != null){
            // Writes straight into the adapter's field, so the key must match the URL passed to
            // setUrl for later lookups to hit.
            adapter.bitmapCache.put(key,new WeakReference<>(bitmap));
        }
    }

    @Override
    public void onError() {
    }
}
