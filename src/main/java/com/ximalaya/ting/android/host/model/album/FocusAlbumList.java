/*
 * Parses a JSON string into a list of albums plus paging and title fields, mapping each element's
 * snake_case keys onto AlbumM setters. All parsing happens in the constructor; any exception stops
 * it, is printed and is reported to LogAspect, leaving whatever was filled so far. The static join
 * point built at class load describes that printStackTrace call and is passed to LogAspect with
 * this object and the exception.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class FocusAlbumList {
    
    /**
     * Set once by the static block and read only in the constructor's catch block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private int count;
    private List<AlbumM> list;
    private String long_title;
    private int maxPageId;
    private int ret;
    private String short_title;

    static {
        Factory joinFactory = new Factory("FocusAlbumList.java", FocusAlbumList.class);
        ajc$tjp_0 = joinFactory.makeSJP("method-call", joinFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 53);
    }
    
    public FocusAlbumList(String jsonStr){
        try {
            // If the string is not valid JSON this throws before any field is set, so count, ret
            // and maxPageId stay 0 and the titles and list stay null.
            JSONObject json = new JSONObject(jsonStr);
            this.count = json.optInt("count");
            this.ret = json.optInt("ret", 0);
            this.long_title = json.optString("long_title", "");
            this.short_title = json.optString("short_title", "");
            this.maxPageId = json.optInt("maxPageId", 0);
            // The list is created before the loop, so once the header parses it is never null,
            // even with no list key.
            this.list = new ArrayList();
            JSONArray fAlbums = json.optJSONArray("list");
            if (fAlbums != null) {
                for (int i = 0; i < fAlbums.length(); i++) {
                    // Reuses json for each element, since the outer object is no longer needed.
                    json = fAlbums.getJSONObject(i);
                    AlbumM album = new AlbumM();
                    // getString and getLong throw when a key is missing, so one incomplete element
                    // ends the loop and every element after it is lost, while albums already added
                    // stay in the list.
                    album.setAlbumCoverUrl290(json.getString("album_cover_path_290"));
                    album.setCoverUrlLarge(json.getString("album_cover_path_640"));
                    // The middle cover reads the same 290 key as the 290 cover.
                    album.setCoverUrlMiddle(json.getString("album_cover_path_290"));
                    album.setCoverUrlSmall(json.getString("album_cover_path_86"));
                    album.setId(json.getLong("album_id"));
                    album.setUid(json.getLong("album_uid"));
                    album.setAlbumIntro(json.getString("intro"));
                    // The LastUpTrack is created here so the next line can set its update time
                    // through getLastUptrack.
                    album.setLastUptrack(new LastUpTrack());
                    album.getLastUptrack().setUpdatedAt(json.getLong("last_uptrack_at"));
                    album.setPlayCount(json.getLong("plays_counts"));
                    album.setShareCount(json.getString("shares_counts"));
                    album.setAlbumTitle(json.getString("title"));
                    this.list.add(album);
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so LogAspect is told even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
    
    public int getCount() {
        return this.count;
    }

    public List<AlbumM> getList() {
        return this.list;
    }

    public String getLong_title() {
        return this.long_title;
    }

    public int getMaxPageId() {
        return this.maxPageId;
    }

    public int getRet() {
        return this.ret;
    }

    public String getShort_title() {
        return this.short_title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<AlbumM> list) {
        this.list = list;
    }

    public void setLong_title(String long_title) {
        this.long_title = long_title;
    }

    public void setMaxPageId(int maxPageId) {
        this.maxPageId = maxPageId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
}
