/*
 * Builds a page of groups from a JSON object, turning each element of its list array into a
 * GroupInfo through that class's JSONObject constructor and keeping the hasMore and totalCount
 * paging values alongside.
 */
package com.ximalaya.ting.android.host.model.group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupList {
    private List<GroupInfo> list;
    private boolean hasMore;
    private int totalCount;

    public GroupList() {
        super();
    }

    public List<GroupInfo> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public GroupList(JSONObject jsonObject) throws JSONException {
        super();
        if (jsonObject != null) {
            setHasMore(jsonObject.optBoolean("hasMore"));
            setTotalCount(jsonObject.optInt("totalCount"));
            // The list stays null, not empty, when the key is missing, is not an array, or holds
            // no elements.
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<GroupInfo> mlist = new ArrayList<>();
                JSONObject jsonObject1;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which aborts the whole constructor rather than skipping that element.
                    jsonObject1 = jsonArray.getJSONObject(i);
                    mlist.add(new GroupInfo(jsonObject1));
                }

                if (mlist.size() > 0) {
                    setList(mlist);
                }
            }
        }
    }
}
