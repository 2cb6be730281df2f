/*
 * Holds one keyword suggestion from a search-suggest response: the keyword and its recall count,
 * plus a highlight keyword and a query id stored through the parent class's setters. Instances
 * come from Gson, using the field annotations, or from the JSON-string constructor, which
 * SuggestWordsM calls for each element of its query result list.
 */
package com.ximalaya.ting.android.host.model.search;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResultM extends QueryResult {

    @SerializedName("keyword")
    private String keyword;
    @SerializedName("recallCount")
    private int recallCount;

    @Override
    public String getKeyword() {
        return keyword;
    }

    public int getRecallCount() {
        return recallCount;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRecallCount(int recallCount) {
        this.recallCount = recallCount;
    }

    /**
     * Missing keys fall back to the optString, optLong and optInt defaults instead of throwing.
     * Malformed JSON is only printed, and every field keeps its default.
     */
    public QueryResultM(String json) {
        try {
            JSONObject object = new JSONObject(json);
            setHighlightKeyword(object.optString("highlightKeyword"));
            setQueryId(object.optLong("id"));
            setKeyword(object.optString("keyword"));
            setRecallCount(object.optInt("recallCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public QueryResultM() {
    }

}
