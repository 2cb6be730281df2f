/*
 * Holds one skill entry read from JSON: Gson fills the nine annotated fields, and callers read
 * them back through the getters. The class declares no setters, so after deserialization its
 * public API only reads these values.
 */
package com.ximalaya.ting.android.main.model.anhcor;

import com.google.gson.annotations.SerializedName;

public class SkillEntrance {

    /**
     * Every SerializedName key here repeats its field name, so a field can be renamed without
     * changing the JSON key as long as its annotation is kept.
     */
    @SerializedName("addTime")
    private long addTime;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("oper")
    private String oper;
    @SerializedName("status")
    private int status;
    @SerializedName("themeInfo")
    private int themeInfo;
    @SerializedName("tips")
    private String tips;
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("url")
    private String url;

    /***
     * 获取添加时间
     * @return
     */
    public long getAddTime() {
        return addTime;
    }

    /***
     * 获取Id
     * @return
     */
    public int getId() {
        return id;
    }

    /***
     * 获取技能名称
     * @return
     */
    public String getName() {
        return name;
    }


    /***
     * 获取技能动作
     * @return
     */
    public String getOper() {
        return oper;
    }

    /***
     * 获取状态
     * @return
     */
    public int getStatus() {
        return status;
    }

    /***
     * 获取主题信息
     * @return
     */
    public int getThemeInfo() {
        return themeInfo;
    }

    /***
     * 获取提示语
     * @return
     */
    public String getTips() {
        return tips;
    }


    /***
     * 获取更新时间
     * @return
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /***
     * 获取技能地址
     * @return
     */
    public String getUrl() {
        return url;
    }
}
