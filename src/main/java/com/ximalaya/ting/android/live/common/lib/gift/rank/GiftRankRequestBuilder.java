/*
 * Collects ranking request settings through chainable setters that each return this. buildParams
 * then turns them into the query map for the request, and which extra key it adds depends on
 * rankRequestType.
 */
package com.ximalaya.ting.android.live.common.lib.gift.rank;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.Map;

/**
 * 礼物榜单请求参数
 */
public class GiftRankRequestBuilder {

    public String title;

    public long liveId;
    public long roomId;
    public long sequenceId;
    public long anchorUid;
    /**
     * Stays -1 until setRankRequestType is called. In that case -1 is sent as rank_request_type,
     * with neither liveId nor trackId.
     */
    public int rankRequestType = -1;
    public int category;
    public boolean onlyFans;
    public long trackId;

    /**
     * Holds the map from the latest buildParams call and is what toString prints. It is null until
     * the first build.
     */
    private Map<String, String> params;

    public GiftRankRequestBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    public GiftRankRequestBuilder setCategory(int category) {
        this.category = category;
        return this;
    }

    public GiftRankRequestBuilder setLiveId(long liveId) {
        this.liveId = liveId;
        return this;
    }

    public GiftRankRequestBuilder setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public GiftRankRequestBuilder setTrackId(long trackId) {
        this.trackId = trackId;
        return this;
    }

    public String toString() {
        return "title " + title + "uid " + anchorUid + " type = " + rankRequestType + " params " +
                params;
    }


    public GiftRankRequestBuilder setRankRequestType(int rankRequestType) {
        this.rankRequestType = rankRequestType;
        return this;
    }


    public GiftRankRequestBuilder setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
        return this;
    }

    public GiftRankRequestBuilder setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    public GiftRankRequestBuilder setOnlyFans(boolean onlyFans){
        this.onlyFans = onlyFans;
        return this;
    }

    public Map buildParams() {
        // params is reassigned on every call to whatever map LiveHelper.buildNoCacheParams
        // returns, and the four common keys are written again each time.
        params = LiveHelper.buildNoCacheParams();
        params.put("pageId", String.valueOf(GiftRankList.DEFAULT_PAGE_ID));
        params.put("pageSize", String.valueOf(GiftRankList.DEFAULT_PAGE_SIZE));
        params.put("rank_request_type", String.valueOf(rankRequestType));
        params.put("anchorUid", String.valueOf(anchorUid));
        // Type 0 adds liveId and type 3 adds trackId, while type 1 and any other value add nothing
        // beyond the four common keys. Example: type 3 with trackId 42 adds "trackId" mapped to
        // "42".
        switch (rankRequestType) {
            case 0:
                params.put("liveId", String.valueOf(liveId));
                break;
            case 1:
                break;
            case 3:
                params.put("trackId", String.valueOf(trackId));
                break;
        }

        return params;
    }
}
