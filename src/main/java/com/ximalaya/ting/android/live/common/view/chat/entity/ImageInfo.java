/*
 * Describes an image by URL and pixel size: toJson builds its JSON with Gson and parse reads it
 * back with org.json, so the two must agree on the url, width and height keys.
 */
package com.ximalaya.ting.android.live.common.view.chat.entity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片类型
 */

public class ImageInfo {
    private String url;

    private int width;
    private int height;

    public static ImageInfo parse(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            ImageInfo imageInfo = new ImageInfo();
            // Each key is copied only if present, and missing ones keep their defaults, so a JSON
            // object holding only url gives width 0 and height 0.
            if (obj.has("url")) {
                imageInfo.setUrl(obj.optString("url"));
            }
            if (obj.has("width")) {
                // optInt coerces numeric strings, so a width of "100" as a string gives 100, while
                // a non-numeric value gives 0.
                imageInfo.setWidth(obj.optInt("width"));
            }
            if (obj.has("height")) {
                imageInfo.setHeight(obj.optInt("height"));
            }
            return imageInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(@NonNull String url, int width, int height) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setUrl(url);
        imageInfo.setWidth(width);
        imageInfo.setHeight(height);
        return new Gson().toJson(imageInfo);
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
