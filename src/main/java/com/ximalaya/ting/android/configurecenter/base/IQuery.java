package com.ximalaya.ting.android.configurecenter.base;

import com.ximalaya.ting.android.configurecenter.model.Item;
import com.ximalaya.ting.android.network.error.ResponseException;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Getters come in two families. Overloads that take a default value do not throw; they return the
 * default when the key is missing or the stored type differs. Overloads without a default throw
 * ResponseException instead. Async getters deliver their value through AsyncConfigCallback.onData
 * with the same group and key. For the async getters and the typed getters, the requested type
 * must match the stored type.
 */
public interface IQuery extends IRequest {

    /**
     * 异步获取Json，类型一定要对
     *
     * @param group    获取的分组名
     * @param key      key
     * @param callback 异步回调
     */
    void getJsonByAsync(String group, String key, IConfigureCenter.AsyncConfigCallback callback);

    /**
     * 异步获取Json的String，类型一定要对
     *
     * @param group    获取的分组名
     * @param key      key
     * @param callback 异步回调
     */
    void getJsonStringByAsync(String group, String key, IConfigureCenter.AsyncConfigCallback callback);

    /**
     * 获取布尔，没取到默认自定义
     *
     * @param group        获取的分组名
     * @param key          key
     * @param defaultValue 默认值
     */
    boolean getBool(String group, String key, boolean defaultValue);

    /**
     * 获取布尔，有异常会抛出
     *
     * @param group 获取的分组名
     * @param key   key
     */
    boolean getBool(String group, String key) throws ResponseException;

    /**
     * 获取数字，有异常不会抛出,用默认值
     *
     * @param group        获取的分组名
     * @param key          key
     * @param defaultValue 默认值
     */
    int getInt(String group, String key, int defaultValue);

    /**
     * 获取数字，有异常会抛出
     *
     * @param group 获取的分组名
     * @param key   key
     */
    int getInt(String group, String key) throws ResponseException;

    /**
     * 获取小数，有异常不会抛出,用默认值
     *
     * @param group        获取的分组名
     * @param key          key
     * @param defaultValue 默认值
     */
    float getFloat(String group, String key, float defaultValue);


    /**
     * 获取小数，有异常会抛出
     *
     * @param group 获取的分组名
     * @param key   key
     */
    float getFloat(String group, String key) throws ResponseException;

    /**
     * 获取文本，有异常不会抛出,用默认值
     *
     * @param group        获取的分组名
     * @param key          key
     * @param defaultValue 默认值
     */
    String getString(String group, String key, String defaultValue);

    /**
     * 获取文本，有异常会抛出
     *
     * @param group 获取的分组名
     * @param key   key
     */
    String getString(String group, String key) throws ResponseException;

    /**
     * 获取json
     *
     * @param group 获取的分组名
     * @param key   key
     */
    JSONObject getJson(String group, String key);

    /**
     * 获取JsonObject.toString
     *
     * @param group        获取的分组名
     * @param key          key
     * @param defaultValue 默认值
     */
    String getJsonString(String group, String key, String defaultValue);

    /**
     * 获取Enum
     *
     * @param group 获取的分组名
     * @param key   key
     */
    Enum getEnum(String group, String key);

    /**
     * 获取List
     *
     * @param group 获取的分组名
     * @param key   key
     */
    List getList(String group, String key);

    /**
     * 获取Map
     *
     * @param group 获取的分组名
     * @param key   key
     */
    Map getMap(String group, String key);


    /**
     * 获取Item
     * @param group 获取的分组名
     * @param key   key
     */
    Item getItemSetting(String group, String key);
}
