/*
 * Describes one entry of the live room's more or clear-screen menu: its label, an icon given by a
 * resource id or a URL, its click target and a red-dot flag. Items are either built locally from a
 * name and a drawable, or filled from a server menu entry through covertModel.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MoreActionItem {

    /**
     * Source-retained IntDef lets lint check the values assigned to clickType. Nothing is kept at
     * runtime, so any int can still be stored.
     */
    @IntDef({MoreMenuClickType.TYPE_H5, MoreMenuClickType.TYPE_ITING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoreMenuClickType{
        //跳转到 h5
        int TYPE_H5 = 1;
        //跳转到 ting
        int TYPE_ITING = 2;
    }

    /**
     * Source-only lint constraint for the code field, limiting it to 0 or 1.
     */
    @IntDef({MoreMenuClickCode.TYPE_CAN_JUMP, MoreMenuClickCode.TYPE_DESC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoreMenuClickCode{
        int TYPE_CAN_JUMP = 0;
        int TYPE_DESC = 1;
    }

    /**
     * 更多or清屏 code
     */
    public int code;

    /**
     * 菜单索引
     */
    public int id;

    /**
     * 点击类型
     */
    public int clickType;

    /**
     * 文字颜色
     */
    public int mTextColor;

    /**
     * 显示名称
     */
    public String name;
    /**
     * 图标 resourceId
     */
    public int drawableId;
    /**
     * 图标 Url
     */
    public String drawableUrl;
    /**
     * 跳转链接
     */
    public String clickUrl;
    /**
     * 客户端动作描述
     */
    public String clickDesc;
    /**
     * 是否显示小红点
     */
    public boolean showRedPoint;

    public MoreActionItem() {
    }

    /**
     * Overwrites name, icon URL, red dot, link, id, click type, code and description from the
     * server entry, copying urlType into clickType. drawableId and mTextColor keep their current
     * values.
     */
    public void covertModel(MoreMenuModel.LiveMoreMenus moreMenuModel) {
        this.name = moreMenuModel.name;
        this.drawableUrl = moreMenuModel.iconUrl;
        this.showRedPoint = moreMenuModel.redPoint;
        this.clickUrl = moreMenuModel.url;
        this.id = moreMenuModel.id;
        this.clickType = moreMenuModel.urlType;
        this.code = moreMenuModel.code;
        this.clickDesc = moreMenuModel.desc;
    }

    /**
     * For a locally bundled icon; drawableUrl and clickUrl stay null.
     */
    public MoreActionItem(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    /**
     * For a remote icon with a link; drawableId stays 0.
     */
    public MoreActionItem(String name, String drawableUrl, String clickUrl) {
        this.name = name;
        this.drawableUrl = drawableUrl;
        this.clickUrl = clickUrl;
    }
}
