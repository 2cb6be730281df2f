/*
 * Extends ShareModel with plain public fields describing the shared album, track or live content
 * and its author. It holds no logic, so each field stays false, 0 or null until a caller sets it.
 */
package com.ximalaya.ting.android.host.manager.share.model;

import com.ximalaya.ting.android.shareservice.ShareModel;

import java.util.List;

public class ShareCommonModel extends ShareModel {

    public boolean isVip ;
    public String description2 ;
    public String category ;
    public List<String> tags ;
    public boolean isLive ;
    public boolean isVideo ;
    public int sortType ;
    public String source ;
    public boolean isShareable ;
    public long trackId ;
    public long albumId ;
    public boolean isPrivate ;
    public String authorName ;
    public String authorAvatar ;
    public boolean isFree;

}
