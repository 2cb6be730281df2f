/*
 * Holds a title, subtitle, icon, URL and type for one delivery entry. It is built either by the
 * String constructor, which copies each key only when it is present, or by parse, which maps the
 * JSON through Gson. JSON parse errors in the constructor are printed and leave the object with
 * only the fields already set.
 */
package com.ximalaya.ting.android.host.model.search;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Delivery {
    private String title;
    private String subTitle;
    private String icon;
    private String url;
    private String type;

    public Delivery(String data) {
        try {
            JSONObject JSONObject = new JSONObject(data);
            // The has guards mean an absent key leaves the field null rather than an opt default.
            if (JSONObject.has("title")) {
                setTitle(JSONObject.optString("title"));
            }
            if (JSONObject.has("subTitle")) {
                setSubTitle(JSONObject.optString("subTitle"));
            }
            if (JSONObject.has("icon")) {
                setIcon(JSONObject.optString("icon"));
            }
            if (JSONObject.has("url")) {
                setUrl(JSONObject.optString("url"));
            }
            if (JSONObject.has("type")) {
                setType(JSONObject.optString("type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null or empty input and when Gson throws. Gson maps keys onto fields of the
     * same name, which are the same keys the constructor reads.
     */
    public static Delivery parse(String deliveryJson) {
        if (!TextUtils.isEmpty(deliveryJson)) {
            try {
                return new Gson().fromJson(deliveryJson, Delivery.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
