/*
 * Pairs a numeric labelId with a name through plain accessors; until they are set, labelId is 0
 * and name is null.
 */
package com.ximalaya.ting.android.host.model.track;

public class DubDialectLabel {

    private long labelId;
    private String name;

    public long getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
