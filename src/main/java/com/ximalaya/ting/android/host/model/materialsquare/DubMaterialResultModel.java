/*
 * Parses one page of material results and category tabs out of a JSON response. parseData reads
 * the whole text as a JsonObject, takes its "data" member, serializes that member back to text and
 * maps it onto this class. The two lists and the page numbers then come from keys with matching
 * names.
 */
package com.ximalaya.ting.android.host.model.materialsquare;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class DubMaterialResultModel {

    private List<MaterialDubTemplateTabModel> templateSubTypeList;
    private List<DubMaterialBean> templateResultList;
    private int pageNo;
    private int pageSize;

    /**
     * Returns null in several cases, so callers must null-check. These are empty input, a literal
     * JSON null, a missing "data" key (toJson of null gives "null", which parses back to null),
     * and any caught exception such as malformed JSON or a "data" that is not an object.
     */
    public static DubMaterialResultModel parseData(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        DubMaterialResultModel model = null;
        Gson gson = new Gson();
        try {
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            if (jsonObject == null){
                return null;
            }

            model = gson.fromJson(gson.toJson(jsonObject.getAsJsonObject("data")),DubMaterialResultModel.class);

        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }


    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DubMaterialBean> getTemplateResultList() {
        return templateResultList;
    }

    public List<MaterialDubTemplateTabModel> getTemplateSubTypeList() {
        return templateSubTypeList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTemplateResultList(List<DubMaterialBean> templateResultList) {
        this.templateResultList = templateResultList;
    }

    public void setTemplateSubTypeList(List<MaterialDubTemplateTabModel> templateSubTypeList) {
        this.templateSubTypeList = templateSubTypeList;
    }
}
