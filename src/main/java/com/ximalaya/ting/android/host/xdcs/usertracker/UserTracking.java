/*
 * Builds one event's text properties through chained setters. On statIting it copies them together
 * with an optional app name and service id, stamps the current time and queues an XdcsEvent with
 * UserTrackingUtil. Every setter goes through one helper that skips null and stores values as
 * text, so setters that share a key overwrite each other and the last call wins.
 */
package com.ximalaya.ting.android.host.xdcs.usertracker;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * One user action to count: the setters fill its properties, statIting hands it to
 * UserTrackingUtil, which sends the events in batches.
 */
public class UserTracking {
    /**
     * Maps property names to text values; put adds only non-null values.
     */
    private final Map<String, String> params = new HashMap<>();

    public UserTracking() {
    }

    /**
     * srcPage and item are each skipped when null, as with every setter.
     */
    public UserTracking(String srcPage, String item) {
        setSrcPage(srcPage);
        setItem(item);
    }

    /**
     * The id is written after srcPage and item, and is stored as decimal text.
     */
    public UserTracking(int id, String srcPage, String item) {
        this(srcPage, item);
        setId(id);
    }

    /**
     * Null leaves any earlier value in place. Other values become text, so 42L gives "42" and true
     * gives "true". Returns this for chaining.
     */
    private UserTracking put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Any key may be set, including ones the named setters use, so it can overwrite them or be
     * overwritten by them.
     */
    public UserTracking putParam(String key, String value) {
        return put(key, value);
    }

    /**
     * setID, setId(String) and setId(long) all write the same "id" key.
     */
    public UserTracking setID(String id) {
        return put("id", id);
    }

    public UserTracking setId(long id) {
        return put("id", id);
    }

    public UserTracking setId(String id) {
        return setID(id);
    }

    public UserTracking setRoomId(long roomId) {
        return put("roomId", roomId);
    }

    public UserTracking setLiveId(long liveId) {
        return put("liveId", liveId);
    }

    /**
     * setUser writes this same "userId" key, so whichever runs last wins.
     */
    public UserTracking setUserId(long userId) {
        return put("userId", userId);
    }

    public UserTracking setAnchorId(long anchorId) {
        return put("anchorId", anchorId);
    }

    public UserTracking setInput(String input) {
        return put("input", input);
    }

    public UserTracking setAdPosition(String adPosition) {
        return put("adPosition", adPosition);
    }

    public UserTracking setSrcChannel(String srcChannel) {
        return put("srcChannel", srcChannel);
    }

    public UserTracking setItemUrl(String itemUrl) {
        return put("itemUrl", itemUrl);
    }

    public UserTracking setLoginType(String loginType) {
        return put("loginType", loginType);
    }

    public UserTracking setQuickLoginStatus(String quickLoginStatus) {
        return put("quickLoginStatus", quickLoginStatus);
    }

    public UserTracking setQuickLoginResult(String quickLoginResult) {
        return put("quickLoginResult", quickLoginResult);
    }

    public UserTracking setFocusId(int focusId) {
        return put("focusId", focusId);
    }

    public UserTracking setTrackId(long trackId) {
        return put("trackId", trackId);
    }

    public UserTracking setCategory(String category) {
        return put("category", category);
    }

    public UserTracking setSrcTitle(String srcTitle) {
        return put("srcTitle", srcTitle);
    }

    public UserTracking setThirdParty(String thirdParty) {
        return put("thirdParty", thirdParty);
    }

    public UserTracking setUser(long uid) {
        return put("userId", uid);
    }

    public UserTracking setRechargePrice(String rechargePrice) {
        return put("rechargePrice", rechargePrice);
    }

    public UserTracking setRechargeMethod(String rechargeMethod) {
        return put("rechargeMethod", rechargeMethod);
    }

    public UserTracking setRechargeType(String rechargeType) {
        return put("rechargeType", rechargeType);
    }

    public UserTracking setRechargeOrder(String rechargeOrder) {
        return put("rechargeOrder", rechargeOrder);
    }

    public UserTracking setRechargeAmount(String rechargeAmount) {
        return put("rechargeAmount", rechargeAmount);
    }

    public UserTracking setSrcPage(String srcPage) {
        return put("srcPage", srcPage);
    }

    public UserTracking setSrcPageId(String srcPageId) {
        return put("srcPageId", srcPageId);
    }

    /**
     * Both srcPageId overloads share one key; a long is stored as its decimal text.
     */
    public UserTracking setSrcPageId(long srcPageId) {
        return put("srcPageId", srcPageId);
    }

    public UserTracking setSrcModule(String srcModule) {
        return put("srcModule", srcModule);
    }

    public UserTracking setSrcSubModule(String srcSubModule) {
        return put("srcSubModule", srcSubModule);
    }

    public UserTracking setSrcPosition(int srcPosition) {
        return put("srcPosition", srcPosition);
    }

    public UserTracking setItem(String item) {
        return put("item", item);
    }

    public UserTracking setItemId(String itemId) {
        return put("itemId", itemId);
    }

    public UserTracking setItemId(long itemId) {
        return put("itemId", itemId);
    }

    public UserTracking setType(String type) {
        return put("type", type);
    }

    public UserTracking setModuleType(String moduleType) {
        return put("moduleType", moduleType);
    }

    public UserTracking setFunction(String function) {
        return put("function", function);
    }

    public UserTracking setEventGroup(String eventGroup) {
        return put("eventGroup", eventGroup);
    }

    public UserTracking setShareType(String shareType) {
        return put("shareType", shareType);
    }

    public UserTracking setScreenType(String screenType) {
        return put("screenType", screenType);
    }

    public UserTracking setPushType(String pushType) {
        return put("pushType", pushType);
    }

    public UserTracking setPlayerType(String playerType) {
        return put("playerType", playerType);
    }

    public UserTracking setPlayerId(long playerId) {
        return put("playerId", playerId);
    }

    public UserTracking setPlayerId(String playerId) {
        return put("playerId", playerId);
    }

    /**
     * Stored as "true" or "false".
     */
    public UserTracking setIsNewUser(boolean isNewUser) {
        return put("isNewUser", isNewUser);
    }

    public UserTracking setPostId(long postId) {
        return put("postId", postId);
    }

    public UserTracking setCourseLiveId(long courseLiveId) {
        return put("courseLiveId", courseLiveId);
    }

    public UserTracking setIsWeikeShareEarn(boolean isWeikeShareEarn) {
        return put("isWeikeShareEarn", isWeikeShareEarn);
    }

    public UserTracking setWeikeCourseId(long weikeCourseId) {
        return put("weikeCourseId", weikeCourseId);
    }

    public UserTracking setWeikeCourseSetId(long weikeCourseSetId) {
        return put("weikeCourseSetId", weikeCourseSetId);
    }

    public UserTracking setChannel(String channel) {
        return put("channel", channel);
    }

    public UserTracking setAbTest(String abTest) {
        return put("abTest", abTest);
    }

    public UserTracking setBackgroundId(String backgroundId) {
        return put("backgroundId", backgroundId);
    }

    public UserTracking setCategoryName(String categoryName) {
        return put("categoryName", categoryName);
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in later statIting
     * calls.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public void statIting(String serviceId) {
        // With a null appName, no appName property is added.
        statIting(null, serviceId);
    }

    /**
     * Counts the action under appName ("event", "pageview", ...) and serviceId.
     */
    public void statIting(String appName, String serviceId) {
        XdcsEvent event = new XdcsEvent();
        // The copy means setters called afterwards do not change the queued event, and the same
        // object can be sent again under other names.
        Map<String, String> props = new HashMap<>(params);
        // Empty or null names are left out. Non-empty ones are added after the properties, so they
        // replace any same-named values set through putParam.
        if (!TextUtils.isEmpty(appName)) {
            props.put("appName", appName);
        }
        if (!TextUtils.isEmpty(serviceId)) {
            props.put("serviceId", serviceId);
        }
        event.props = props;
        // The timestamp is taken when the event is sent, not when the object was built.
        event.setTs(System.currentTimeMillis());
        UserTrackingUtil.getInstance().addEvent(event);
    }
}
