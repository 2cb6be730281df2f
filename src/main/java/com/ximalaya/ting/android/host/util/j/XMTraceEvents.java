/*
 * Builds and uploads tracking events through XMTraceApi.EventBuilder. Each helper creates a
 * builder from a numeric event id and an event name, adds properties keyed by the string
 * constants, then uploads at once. Some helpers use fixed ids and names, while others take them
 * from the caller. Page and module values are skipped when null or empty, while the helpers that
 * take an item and item id always put them.
 */
package com.ximalaya.ting.android.host.util.j;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmtrace.XMTraceApi;

public class XMTraceEvents {
    /**
     * Property keys and event names; CLICK, LONG_PRESS and SLIP_PAGE serve as event names below.
     */
    public static final String CHAT_DIALOG_BOX = "chatDialogBox";//聊天框弹起
    public static final String CURR_PAGE = "currPage"; //页面
    public static final String CURR_MODULE = "currModule";//模块
    public static final String ITEM = "item";//项目
    public static final String CURR_ITEM = "currItem";//当前项
    public static final String CURR_ITEM_ID = "currItemId";//当前项ID
    public static final String POST_ID = "postId";//帖子ID
    public static final String DIALOG_VIEW = "dialogView";//弹窗曝光
    public static final String DIALOG_CLICK = "dialogClick";//弹窗点击
    public static final String CLICK = "click";//点击
    public static final String LONG_PRESS = "longPress";//长按操作
    public static final String SLIP_PAGE = "slipPage";//滑动页面事件

    /**
     * Uploads the event with no properties.
     */
    public static void trackEvent(int id, String event) {
        new XMTraceApi.EventBuilder(id, event).upload();
    }

    /**
     * Uploads an event with its module (left out when empty), item and item id.
     */
    public static void trackEvent(int id, String event, String positionID, String itemPositions, String itemPositionsID) {
        XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(id, event);
        // TextUtils.isEmpty is true for null too, so a null or "" module adds no key.
        if (!TextUtils.isEmpty(positionID)) {
            eventBuilder.put(CURR_MODULE, positionID);
        }
        // Item and item id are put unconditionally, unlike the module.
        eventBuilder.put(CURR_ITEM, itemPositions);
        eventBuilder.put(CURR_ITEM_ID, itemPositionsID);
        eventBuilder.upload();
    }

    /**
     * 启动次数打点
     * id：=6009
     * event：appCreate
     */
    public static void trackAppCreate() {
        // Fixed id and name, so callers pass nothing.
        new XMTraceApi.EventBuilder(6009, "appCreate").upload();
    }

    /**
     * 打开次数打点
     * id：6010
     * event：appOpen
     */
    public static void trackAppOpen() {
        new XMTraceApi.EventBuilder(6010, "appOpen").upload();
    }

    /**
     * 长按操作打点
     *
     * @param id            事件 ID
     * @param siteId        页面
     * @param positionID    模块位置ID
     * @param itemPositions 项目所在位置
     */
    public static void trackLongPress(int id, String siteId, String positionID, String itemPositions) {
        // The event name is fixed to longPress, and page, module and item are each added only when
        // non-empty, so the upload may carry none of them.
        XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(id, LONG_PRESS);
        if (!TextUtils.isEmpty(siteId)) {
            eventBuilder.put(CURR_PAGE, siteId);
        }
        if (!TextUtils.isEmpty(positionID)) {
            eventBuilder.put(CURR_MODULE, positionID);
        }
        if (!TextUtils.isEmpty(itemPositions)) {
            eventBuilder.put(ITEM, itemPositions);
        }
        eventBuilder.upload();

    }

    /**
     * 项目点击打点
     *
     * @param id            事件 ID
     * @param siteId        页面
     * @param positionID    模块位置ID
     * @param itemPositions 项目所在位置
     * @param itemPositionsID 项目所在位置ID
     */
    public static void trackClick(int id, String siteId, String positionID, String itemPositions, String itemPositionsID) {
        // Same as the five-argument trackEvent with the event fixed to click, plus an optional
        // page.
        XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(id, CLICK);
        if (!TextUtils.isEmpty(siteId)) {
            eventBuilder.put(CURR_PAGE, siteId);
        }
        if (!TextUtils.isEmpty(positionID)) {
            eventBuilder.put(CURR_MODULE, positionID);
        }
        eventBuilder.put(CURR_ITEM, itemPositions);
        eventBuilder.put(CURR_ITEM_ID, itemPositionsID);
        eventBuilder.upload();
    }

    /**
     * 退出程序时的打点
     * id：6011
     * event：appExit
     */
    public static void trackAppExit() {
        new XMTraceApi.EventBuilder(6011, "appExit").upload();
    }

    /**
     * 帖子详情页滑动事件的打点
     * id：7653
     * event：slipPage
     * currPage：detailsOfThePost
     * postId：input
     */
    public static void trackPostDetailSlip(String postId) {
        XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(7653, SLIP_PAGE);
        // The page is a fixed value, and postId is put as given without an emptiness check.
        eventBuilder.put(CURR_PAGE, "detailsOfThePost");
        eventBuilder.put(POST_ID, postId);
        eventBuilder.upload();
    }
    /**
     * 项目点击打点
     *
     * @param siteId        页面
     * @param positionID    模块位置ID
     * @param itemPositions 项目所在位置
     * @param itemPositionsID 项目所在位置ID
     */
    public static void trackClickItem(String siteId, String positionID, String itemPositions, String itemPositionsID) {
        // Same as trackClick with the id fixed to 8193.
        XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(8193, CLICK);
        if (!TextUtils.isEmpty(siteId)) {
            eventBuilder.put(CURR_PAGE, siteId);
        }
        if (!TextUtils.isEmpty(positionID)) {
            eventBuilder.put(CURR_MODULE, positionID);
        }
        eventBuilder.put(CURR_ITEM, itemPositions);
        eventBuilder.put(CURR_ITEM_ID, itemPositionsID);
        eventBuilder.upload();
    }
}
