/*
 * Immutable snapshot of one exclusion rule: a class name, field name, always-exclude flag and
 * reason.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import java.io.Serializable;

/**
 * An excluded reference, copied from its {@link ExcludedRefs.Builder}.
 */
public final class ExcludedRef implements Serializable {

    public final String className;
    public final String fieldName;
    public final boolean alwaysExclude;
    public final String reason;

    /**
     * Copies the builder's current fields, so later builder changes don't affect this object.
     */
    ExcludedRef(ExcludedRefs.Builder builder) {
        this.className = builder.className;
        this.fieldName = builder.fieldName;
        this.alwaysExclude = builder.alwaysExclude;
        this.reason = builder.reason;
    }
}
