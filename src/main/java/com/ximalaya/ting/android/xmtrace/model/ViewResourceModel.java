package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;

/**
 * The trace ids and recent sources attached to a page's view when it is shown, which the page's
 * events then carry.
 */
public class ViewResourceModel {
    public String ubtTraceId;
    public String ubtPrevTraceId;
    public List<UbtSourceModel> ubtSource;
}
