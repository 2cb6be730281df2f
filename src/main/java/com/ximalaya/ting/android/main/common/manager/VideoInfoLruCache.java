/*
 * LinkedHashMap from video id to video info that keeps at most ten entries. After an insertion
 * pushes the size past ten, it drops the eldest entry.
 */
package com.ximalaya.ting.android.main.common.manager;

import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

import java.util.LinkedHashMap;
import java.util.Map;

class VideoInfoLruCache extends LinkedHashMap<Long, VideoInfoBean> {

    final VideoPlayManager manager;

    VideoInfoLruCache(VideoPlayManager manager, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.manager = manager;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Long, VideoInfoBean> eldest) {
        // With accessOrder true, as VideoPlayManager builds it, the eldest entry is the least
        // recently read or written one; an eleventh put evicts it.
        return size() > 10;
    }
}
