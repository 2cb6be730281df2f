/*
 * An LruCache of decoded frame sequences keyed by URL. Because sizeOf is not overridden, maxSize
 * counts entries rather than bytes.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.support.rastermill.FrameSequence;
import android.util.LruCache;

final class FrameSequenceCache extends LruCache<String , FrameSequence> {

    FrameSequenceCache(int maxSize) {
        super(maxSize);
    }
}
