/*
 * Parses a page of album videos from JSON into a model holding paging counts and a list of
 * AlbumVideoInfo entries, and lets each entry decide whether it can be watched in part or in full.
 * parse fills the counts first and then builds the list element by element through
 * initAlbumVideoInfo. The boolean helpers combine isPaid, isFree, isAuthorized, sampleDuration and
 * vipFirstStatus into these access decisions.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumVideoInfoModel {

    public int totalCount;

    public int pageSize;

    public int maxPageId;

    public List<AlbumVideoInfo> mAlbumVideoInfoList;

    /**
     * Returns null only for a null object; missing counts become 0.
     */
    public static AlbumVideoInfoModel parse(JSONObject jo) {
        AlbumVideoInfoModel albumVideoInfoModel = null;
        if(jo != null) {
            try {
                albumVideoInfoModel = new AlbumVideoInfoModel();
                albumVideoInfoModel.totalCount = jo.optInt("totalCount");
                albumVideoInfoModel.pageSize = jo.optInt("pageSize");
                albumVideoInfoModel.maxPageId = jo.optInt("maxPageId");

                JSONArray jsonArray = jo.optJSONArray("list");
                // The length check passes for every non-null array, so an empty array still
                // reaches the loop and simply adds nothing.
                if(jsonArray != null && jsonArray.length() >= 0) {
                    List<AlbumVideoInfo> albumVideoInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AlbumVideoInfo albumVideoInfo = AlbumVideoInfo.initAlbumVideoInfo(jsonArray.getJSONObject(i));
                        if(albumVideoInfo != null) {
                            albumVideoInfoList.add(albumVideoInfo);
                        }
                    }
                    // The field is set only when at least one entry was added; an empty result
                    // leaves mAlbumVideoInfoList null, so callers must test for null rather than
                    // for an empty list.
                    if(albumVideoInfoList.size() > 0) {
                        albumVideoInfoModel.mAlbumVideoInfoList = albumVideoInfoList;
                    }
                }
            } catch (Exception e) {
                XmLogger2.log("AlbumVideoInfoModel", "cause: "+e.getCause() +", message: "+e.getMessage());
            }
        }
        return albumVideoInfoModel;
    }

    public static class AlbumVideoInfo {
        public long id;
        public long uid;
        public double duration;
        public long albumId;
        public boolean isPaid;
        public boolean isFree;
        public boolean isAuthorized;
        public long createdAt;
        public String coverSmall;
        public String coverMiddle;
        public String coverLarge;
        public String videoCover;
        public boolean isPublic;
        public long playtimes;
        public int status;
        public int sampleDuration;
        public int priceTypeId;
        public String priceTypeEnum;
        public String title;
        public int vipFirstStatus;//1-VIP抢先听

        /**
         * Returns null for a null object; missing numbers become 0 except duration, which
         * optDouble sets to NaN, and missing strings become empty.
         */
        public static AlbumVideoInfo initAlbumVideoInfo(JSONObject jo) {
            AlbumVideoInfo albumVideoInfo = null;
            if(jo != null) {
                albumVideoInfo = new AlbumVideoInfo();
                albumVideoInfo.id = jo.optLong("id");
                albumVideoInfo.uid = jo.optLong("uid");
                albumVideoInfo.duration = jo.optDouble("duration");
                albumVideoInfo.albumId = jo.optLong("albumId");
                albumVideoInfo.isPaid = jo.optBoolean("isPaid");
                albumVideoInfo.isFree = jo.optBoolean("isFree");
                albumVideoInfo.isAuthorized = jo.optBoolean("isAuthorized");
                albumVideoInfo.createdAt = jo.optLong("createdAt");
                albumVideoInfo.coverSmall = jo.optString("coverSmall");
                albumVideoInfo.coverMiddle = jo.optString("coverMiddle");
                albumVideoInfo.coverLarge = jo.optString("coverLarge");
                albumVideoInfo.videoCover = jo.optString("videoCover");
                albumVideoInfo.isPublic = jo.optBoolean("isPublic");
                albumVideoInfo.playtimes = jo.optLong("playtimes");
                albumVideoInfo.status = jo.optInt("status");
                albumVideoInfo.sampleDuration = jo.optInt("sampleDuration");
                albumVideoInfo.priceTypeId = jo.optInt("priceTypeId");
                albumVideoInfo.priceTypeEnum = jo.optString("priceTypeEnum");
                albumVideoInfo.title = jo.optString("title");
                albumVideoInfo.vipFirstStatus = jo.optInt("vipFirstStatus");
            }
            return albumVideoInfo;
        }

        /**
         * True only when isPaid and isFree are both set.
         */
        public boolean isAllFreeWatch() {
            return isPaid && isFree;
        }

        public boolean isNotFreeWatch() {
            return !isFree && isPaid;
        }

        /**
         * Unlike canWatch, this ignores vipFirstStatus, so a VIP-first entry that is paid, not
         * free, unauthorized and has a sample reports true here while canWatch returns false.
         */
        public boolean isPartWatch() {
            return !isAuthorized && (sampleDuration > 0) && !isFree && isPaid;
        }

        /**
         * With vipFirstStatus 1 the result equals isAuthorized and the later checks are never
         * reached.
         */
        public boolean canWatch() {
            if(vipFirstStatus == 1 && isAuthorized) {
                return true;
            }
            if(vipFirstStatus == 1 && !isAuthorized) {
                return false;
            }
            // Otherwise an entry is blocked only if it is paid, not free, has no sample time and
            // is not authorized; for example isPaid true, isFree false, isAuthorized false returns
            // false with sampleDuration 0 but true with sampleDuration 30.
            if(isNotFreeWatch() && (sampleDuration <= 0 && !isAuthorized) ) {
                return false;
            }
            return true;
        }

        //是否是VIP抢先状态
        public boolean isVipFirstState() {
            return vipFirstStatus == 1;
        }

        //需要购买VIP的权限
        public boolean needBuyVip() {
            // Also requires isPaid to be false, so a paid VIP-first entry that is not authorized
            // gives false here even though canWatch blocks it too.
            return !isPaid && vipFirstStatus == 1 && !isAuthorized;
        }
    }
}
