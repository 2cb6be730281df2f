/*
 * Holds one category entry, built either by Gson or by the String constructor. Gson maps JSON keys
 * onto the annotated fields, and the unannotated filterSupported by its field name. The String
 * constructor parses the text with org.json and pushes each value through the setters. Both paths
 * fill the same fields that the getters read.
 */
package com.ximalaya.ting.android.host.data.model.category;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryM {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("isChecked")
    private boolean isChecked;
    @SerializedName("orderNum")
    private int orderNum;
    @SerializedName("coverPath")
    private String coverPath;
    @SerializedName("selectedSwitch")
    private boolean selectedSwitch;
    @SerializedName("isFinished")
    private boolean isFinished;
    @SerializedName("contentType")
    private String contentType;
    private boolean filterSupported;
    private final String ID = "id";
    private final String NAME = "name";
    private final String TITLE = "title";
    private final String IS_CHECKED = "isChecked";
    private final String ORDER_NUM = "orderNum";
    private final String COVER_PATH = "coverPath";
    private final String SELECTED_SWITCH = "selectedSwitch";
    private final String IS_FINISHED = "isFinished";
    private final String CONTENT_TYPE = "contentType";

    /**
     * Leaves every field at its Java default of 0, false or null.
     */
    public CategoryM() {
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFilterSupported() {
        return filterSupported;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isSelectedSwitch() {
        return selectedSwitch;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFilterSupported(boolean filterSupported) {
        this.filterSupported = filterSupported;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setSelectedSwitch(boolean selectedSwitch) {
        this.selectedSwitch = selectedSwitch;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A key missing from valid JSON gets the explicit default, so strings come out as "" rather
     * than null. If the text is not a JSON object, the exception is printed and swallowed, and the
     * object keeps its null/0/false defaults. Callers therefore cannot tell a parse failure from
     * an empty category.
     */
    public CategoryM(String con) {
        try {
            JSONObject jsonObject = new JSONObject(con);
            this.setId(jsonObject.optInt(ID, 0));
            this.setName(jsonObject.optString(NAME, ""));
            this.setTitle(jsonObject.optString(TITLE, ""));
            this.setChecked(jsonObject.optBoolean(IS_CHECKED, false));
            this.setOrderNum(jsonObject.optInt(ORDER_NUM, 0));
            this.setSelectedSwitch(jsonObject.optBoolean(SELECTED_SWITCH, false));
            this.setFinished(jsonObject.optBoolean(IS_FINISHED, false));
            this.setContentType(jsonObject.optString(CONTENT_TYPE, ""));
            this.setCoverPath(jsonObject.optString(COVER_PATH, ""));
            // Without an explicit default, a missing or non-boolean value gives false.
            this.setFilterSupported(jsonObject.optBoolean("filterSupported"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
