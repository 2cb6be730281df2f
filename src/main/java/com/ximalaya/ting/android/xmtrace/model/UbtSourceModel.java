package com.ximalaya.ting.android.xmtrace.model;

import java.util.Map;

/**
 * One of the recent sources an event came through: the traced element's meta id and the attributes
 * its resource configuration asks for.
 */
public class UbtSourceModel {
    public int metaId;
    public Map<String, String> props;
}
