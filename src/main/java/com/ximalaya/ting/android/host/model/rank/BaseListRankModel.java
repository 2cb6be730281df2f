/*
 * Extends the list model built by ListModeBase with ranking-page metadata read from the same JSON:
 * title, subtitle, cover path, share data, focus images and category keys. The superclass parses
 * the item list first, then the string is parsed again here for the extra keys. Invalid JSON
 * propagates as a JSONException. A failure in the share data or the categories is caught instead
 * and leaves that field null.
 */
package com.ximalaya.ting.android.host.model.rank;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.recommend.FocusImageList;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseListRankModel<T> extends ListModeBase<T> {
    private List<RankCategoryKeys> categories;
    private String coverPath;
    private FocusImageList focusImageList;
    private SimpleShareData shareData;
    private String shareUrl;
    private String subtitle;

    public BaseListRankModel(String json, Class<T> itemClass, String listKey) throws JSONException {
        super(json, itemClass, listKey, true);
        JSONObject object = new JSONObject(json);
        setTitle(object.optString("title"));
        // subtitle and coverPath become empty strings when absent. shareUrl is never read from the
        // JSON and stays null until setShareUrl is called.
        this.subtitle = object.optString("subtitle");
        this.coverPath = object.optString("coverPath");
        if (object.has("shareContent")) {
            try {
                // Deserialised with Gson from the shareContent value's string form. A Gson error
                // is printed, and shareData stays null.
                this.shareData = new Gson().fromJson(object.optString("shareContent"), SimpleShareData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (object.has("images")) {
            // Built only when the images key is present; otherwise focusImageList stays null.
            this.focusImageList = new FocusImageList(object.optString("images"));
        }
        if (object.has("categories")) {
            try {
                JSONArray array = object.optJSONArray("categories");
                // An absent, non-array or empty categories value leaves categories null, not an
                // empty list. Each element is passed to RankCategoryKeys as a string.
                if (array != null && array.length() > 0) {
                    this.categories = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        this.categories.add(new RankCategoryKeys(array.optString(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<RankCategoryKeys> getCategories() {
        return this.categories;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public FocusImageList getFocusImageList() {
        return this.focusImageList;
    }

    public SimpleShareData getShareData() {
        return this.shareData;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setCategories(List<RankCategoryKeys> categories) {
        this.categories = categories;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFocusImageList(FocusImageList focusImageList) {
        this.focusImageList = focusImageList;
    }

    public void setShareData(SimpleShareData simpleShareData) {
        this.shareData = simpleShareData;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
