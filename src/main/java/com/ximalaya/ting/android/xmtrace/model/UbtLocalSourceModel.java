package com.ximalaya.ting.android.xmtrace.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A source recorded on this device: the traced element's meta id, the page it was on, its trace id
 * and the previous one, and its attributes.
 */
public class UbtLocalSourceModel {
    public int metaId;
    public String pageKey;
    public String ubtTraceId;
    public String ubtPrevTraceId;
    public Map<String, String> props;

    /**
     * A copy with its own attribute map.
     */
    public UbtLocalSourceModel copyModel() {
        UbtLocalSourceModel copy = copyModelForTraceId();
        copy.props = props != null ? new HashMap<>(props) : null;
        return copy;
    }

    /**
     * A copy of the ids only (for the page trace stack).
     */
    public UbtLocalSourceModel copyModelForTraceId() {
        UbtLocalSourceModel copy = new UbtLocalSourceModel();
        copy.metaId = metaId;
        copy.pageKey = pageKey;
        copy.ubtTraceId = ubtTraceId;
        copy.ubtPrevTraceId = ubtPrevTraceId;
        return copy;
    }
}
