package com.ximalaya.ting.android.configurecenter.base;

import com.ximalaya.ting.android.configurecenter.model.Item;

import java.util.List;
import java.util.Map;

/**
 * A configuration value read as a given type: with a default, or forced (throwing when the stored
 * type differs).
 */
public interface IVFetch {
    boolean getBool(boolean defaultValue) throws Exception;

    boolean getBool() throws Exception;

    float getFloat(float defaultValue) throws Exception;

    float getFloat() throws Exception;

    int getInt(int defaultValue) throws Exception;

    int getInt() throws Exception;

    String getString(String defaultValue) throws Exception;

    String getString() throws Exception;

    String getJson() throws Exception;

    List getList() throws Exception;

    Map getMap() throws Exception;

    Enum getEnum() throws Exception;

    void update(Item item) throws Exception;
}
