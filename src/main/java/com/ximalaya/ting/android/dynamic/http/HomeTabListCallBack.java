/*
 * Builds the home tab list by hand from the "data" array, copying each entry's displayName and id
 * into a new HomeTabListModel in array order.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.dynamic.model.HomeTabListModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeTabListCallBack implements CommonRequestM.IRequestCallBack<List<HomeTabListModel>> {
    @Override
    public List<HomeTabListModel> success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        JSONArray array = jsonObject.optJSONArray("data");
        // A missing or non-array "data" returns null, while an empty array returns an empty list.
        if (array != null){
            List<HomeTabListModel> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object throws ClassCastException, which escapes
                // through success's throws clause.
                JSONObject json = (JSONObject) array.get(i);
                HomeTabListModel model = new HomeTabListModel();
                model.displayName = json.optString("displayName");
                // optInt gives 0 for an absent or non-numeric id.
                model.id = json.optInt("id");
                list.add(model);
            }
            return list;
        }
        return null;
    }
}
