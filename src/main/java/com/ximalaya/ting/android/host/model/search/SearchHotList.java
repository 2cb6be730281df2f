/*
 * Holds the hot search words and the hot list categories parsed from one JSON response. The String
 * constructor fills both lists, decoding each hot word into SearchHotWord with Gson and each
 * category through a HotListCategory constructor. Parcelable support carries only the hot word
 * list across a Parcel, so categorys is null in an instance rebuilt from a Parcel.
 */
package com.ximalaya.ting.android.host.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotList implements Parcelable {
    private List<SearchHotWord>  hotWordResultList;
    private List<HotListCategory> categorys;

    public List<HotListCategory> getCategorys() {
        return categorys;
    }

    public List<SearchHotWord> getHotWordResultList() {
        return hotWordResultList;
    }

    public void setCategorys(List<HotListCategory> categorys) {
        this.categorys = categorys;
    }

    public void setHotWordResultList(List<SearchHotWord> hotWordResultList) {
        this.hotWordResultList = hotWordResultList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the hot word list, and what is written here must match what the Parcel
        // constructor reads.
        dest.writeTypedList(this.hotWordResultList);
    }

    public SearchHotList() {
    }

    protected SearchHotList(Parcel in) {
        this.hotWordResultList = in.createTypedArrayList(SearchHotWord.CREATOR);
    }

    public static final Creator<SearchHotList> CREATOR = new Creator<SearchHotList>() {
        @Override
        public SearchHotList createFromParcel(Parcel source) {
            return new SearchHotList(source);
        }

        @Override
        public SearchHotList[] newArray(int size) {
            return new SearchHotList[size];
        }
    };

    /**
     * Each list is created before its array is read, so an absent key leaves an empty list rather
     * than null. If the JSON itself is malformed, both lists stay null.
     */
    public SearchHotList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            hotWordResultList = new ArrayList<>();
            JSONArray hotArr = jsonObject.optJSONArray("hotWordResultList");
            if (hotArr != null) {
                for (int i = 0; i < hotArr.length(); i++) {
                    // Each element is turned back into a string and decoded by Gson, so the
                    // SerializedName keys on SearchHotWord apply, including both word and
                    // searchWord. A new Gson instance is created for each element.
                    SearchHotWord hotInfo = new Gson().fromJson(hotArr.getString(i), SearchHotWord.class);
                    hotWordResultList.add(hotInfo);
                }
            }
            categorys = new ArrayList<>();
            // Categories are read from the key "category".
            JSONArray categoryArr = jsonObject.optJSONArray("category");
            if (categoryArr != null) {
                for (int i = 0; i < categoryArr.length(); i++) {
                    categorys.add(new HotListCategory(categoryArr.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
