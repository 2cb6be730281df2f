package com.ximalaya.ting.android.xmtrace.model;

import java.util.List;

/**
 * A resource configuration: the meta id of the traced element whose attributes are kept as a source,
 * and which attributes.
 */
public class ResouceModel {
    public int metaId;
    public List<String> attrs;
}
