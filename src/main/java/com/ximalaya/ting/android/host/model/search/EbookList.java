/*
 * Describes one e-book search result: name, category, cover, view count, id and the itingDetail
 * and itingRead strings. The String constructor reads every key with opt, so missing keys give
 * empty or zero values instead of errors. Only malformed JSON text reaches the catch, leaving
 * every field unset. The no-argument constructor leaves all fields at Java defaults for setters to
 * fill.
 */
package com.ximalaya.ting.android.host.model.search;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class EbookList {
    private String itingDetail;
    private String ebookCategoryName;
    private long viewCount;
    private String bookName;
    private String itingRead;
    private long id;
    /**
     * The SerializedName gives Gson the same cover_path key that the String constructor reads; the
     * other fields map by their own names.
     */
    @SerializedName("cover_path")
    private String coverPath;


    public EbookList() {
    }

    public EbookList(String data) {
        try {
            // Only this line can throw JSONException here, since every later read uses opt.
            JSONObject JSONObject = new JSONObject(data);
            setBookName(JSONObject.optString("bookName"));
            setCoverPath(JSONObject.optString("cover_path"));
            setEbookCategoryName(JSONObject.optString("ebookCategoryName"));
            setItingDetail(JSONObject.optString("itingDetail"));
            setItingRead(JSONObject.optString("itingRead"));
            setId(JSONObject.optLong("id"));
            setViewCount(JSONObject.optLong("viewCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getEbookCategoryName() {
        return ebookCategoryName;
    }

    public long getId() {
        return id;
    }

    public String getItingDetail() {
        return itingDetail;
    }

    public String getItingRead() {
        return itingRead;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setEbookCategoryName(String ebookCategoryName) {
        this.ebookCategoryName = ebookCategoryName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItingDetail(String itingDetail) {
        this.itingDetail = itingDetail;
    }

    public void setItingRead(String itingRead) {
        this.itingRead = itingRead;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }
}
