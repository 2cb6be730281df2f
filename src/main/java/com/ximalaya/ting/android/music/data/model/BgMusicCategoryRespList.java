/*
 * Holds one reply listing background-music categories: a success flag, an error message, the
 * category list and a list of scene strings. Each field has a plain getter and setter with no
 * checks, and the getters return the stored lists themselves.
 */
package com.ximalaya.ting.android.music.data.model;

import com.ximalaya.ting.android.host.model.live.BgMusicCategory;

import java.util.List;

public class BgMusicCategoryRespList {

    private boolean success;
    private String errorMsg;
    private List<BgMusicCategory> categories;
    /**
     * Scene strings are kept apart from the categories; nothing here ties a scene entry to a
     * category.
     */
    private List<String> allScene;

    public List<String> getAllScene() {
        return allScene;
    }

    public List<BgMusicCategory> getCategories() {
        return categories;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAllScene(List<String> allScene) {
        this.allScene = allScene;
    }

    public void setCategories(List<BgMusicCategory> categories) {
        this.categories = categories;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
