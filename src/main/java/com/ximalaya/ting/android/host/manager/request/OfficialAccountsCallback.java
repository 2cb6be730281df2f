/*
 * Unwraps a two-level JSON response. The data field is read as text and parsed again, and Gson
 * turns its officialAccounts field into a list of strings.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

final class OfficialAccountsCallback implements CommonRequestM.IRequestCallBack<List<String>> {
    OfficialAccountsCallback() {
    }

    @Override
    public List<String> success(String t) throws Exception {
        // An empty body or empty data gives null, but a missing data or officialAccounts key makes
        // getString throw.
        if (!TextUtils.isEmpty(t)) {
            JSONObject jsonObject = new JSONObject(t);
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONObject contentObj = new JSONObject(data);
                String officialAccounts = contentObj.getString("officialAccounts");
                Type type = (new OfficialAccountsListType(this)).getType();
                return new Gson().fromJson(officialAccounts, type);
            }
        }
        return null;
    }
}
