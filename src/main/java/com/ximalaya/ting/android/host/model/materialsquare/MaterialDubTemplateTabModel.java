/*
 * Describes one category tab that Gson fills from JSON, as in DubMaterialResultModel's
 * templateSubTypeList, plus isSelected and isHot flags that callers change through setters.
 */
package com.ximalaya.ting.android.host.model.materialsquare;

import com.google.gson.annotations.SerializedName;

/**
 * 配音素材广场分类模型
 */

public class MaterialDubTemplateTabModel {

    /**
     * isNew : 1
     * status : ON
     * sortWeight : 1
     */

    @SerializedName(value = "typeId",alternate = "id")
    private int typeId;
    /**
     * Filled from the "name" key or, where the JSON uses it instead, "typeName". The typeId field
     * above likewise accepts "typeId" or "id", so tabs from either response shape land in the same
     * fields.
     */
    @SerializedName(value = "name",alternate = "typeName")
    private String name;
    private String iconUrl;
    private int isNew;
    private String status;//ON OFF
    private int sortWeight;

    /**
     * Neither flag has an annotation. Both stay false unless the JSON carries keys named exactly
     * isSelected or isHot, or a setter changes them.
     */
    private boolean isSelected;
    private boolean isHot;

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Writes the same field as setIsNew. isNew() below likewise returns the same raw int as
     * getIsNew, so both naming styles read and write one value.
     */
    public void setNew(int aNew) {
        isNew = aNew;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int isNew() {
        return isNew;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

}
