/*
 * Read-only item: the three fields have getters but no setters, so they keep their defaults (0 and
 * null) unless something fills them from outside.
 */
package com.ximalaya.ting.android.host.model.live;

/**
 * 推荐电台直播列表的一项（gson 解析，见 ParseRecommendRadios）。
 */
public class RadioRecommentLiveModel {
    private long id;
    private String name;
    private String coverUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
