/*
 * One selectable profile tag with its id, text and selected state.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Keep;

@Keep
public class PersonalLabel {
    public int tagId;
    public String tagValue;
    // 标签是否被选中
    public boolean selected;
}
