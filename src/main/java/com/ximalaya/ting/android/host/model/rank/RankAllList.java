/*
 * Parses a ranking index response into a result code, a message, a list of RankListM entries and
 * focus images. Any parse error is printed and stops parsing, so later fields keep their defaults.
 */
package com.ximalaya.ting.android.host.model.rank;

import com.ximalaya.ting.android.host.model.recommend.FocusImageList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankAllList {
    private List<RankListM> data;
    private FocusImageList focusImageList;
    private String msg;
    private int ret;

    public RankAllList(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // ret falls back to -1 and msg to empty when the keys are absent. If the JSON itself
            // is invalid, neither line runs, so ret is 0 and msg is null.
            this.ret = object.optInt("ret", -1);
            this.msg = object.optString("msg", "");
            JSONArray array = object.optJSONArray("datas");
            if (array != null) {
                this.data = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // If getString or a RankListM constructor throws, the catch leaves data
                    // holding only the entries added so far, and focusImageList stays null.
                    this.data.add(new RankListM(array.getString(i)));
                }
            }
            // Created even when focusImages is absent, unlike data, which stays null without a
            // datas array.
            this.focusImageList = new FocusImageList(object.optString("focusImages"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<RankListM> getData() {
        return this.data;
    }

    public FocusImageList getFocusImageList() {
        return this.focusImageList;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
    }

    public void setData(List<RankListM> data) {
        this.data = data;
    }

    public void setFocusImageList(FocusImageList focusImageList) {
        this.focusImageList = focusImageList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
