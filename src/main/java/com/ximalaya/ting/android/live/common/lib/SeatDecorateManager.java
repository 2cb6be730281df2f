package com.ximalaya.ting.android.live.common.lib;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the seat decorations (the frames drawn around a seat or an entering user) by their ids, so
 * that seat views and enter animations can find a decoration's picture url.
 */
public class SeatDecorateManager {

    /** Gives the url of a resource (a decoration picture or animation) by its id. */
    public interface ResourceProvider {
        String getResourceUrl(String id);
    }

    private static volatile SeatDecorateManager sInstance;

    private final Map<String, String> mDecorateUrls = new ConcurrentHashMap<>();

    private final ResourceProvider mProvider = new ResourceProvider() {
        @Override
        public String getResourceUrl(String id) {
            return getDecorateUrl(id);
        }
    };

    public static SeatDecorateManager getInstance() {
        if (sInstance == null) {
            synchronized (SeatDecorateManager.class) {
                if (sInstance == null) {
                    sInstance = new SeatDecorateManager();
                }
            }
        }
        return sInstance;
    }

    public static ResourceProvider getResourceProvider() {
        return getInstance().mProvider;
    }

    /** Stores (or, with an empty url, removes) the picture url of a decoration. */
    public void putDecorate(String id, String url) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            mDecorateUrls.remove(id);
        } else {
            mDecorateUrls.put(id, url);
        }
    }

    public void putAll(Map<String, String> decorates) {
        if (decorates == null) {
            return;
        }
        for (Map.Entry<String, String> e : decorates.entrySet()) {
            putDecorate(e.getKey(), e.getValue());
        }
    }

    /** The url of the decoration, or null when the id is unknown. */
    public String getDecorateUrl(String id) {
        return TextUtils.isEmpty(id) ? null : mDecorateUrls.get(id);
    }

    public String getSeatDecorateUrl(String seatId) {
        return getDecorateUrl(seatId);
    }

    public void clear() {
        mDecorateUrls.clear();
    }
}
