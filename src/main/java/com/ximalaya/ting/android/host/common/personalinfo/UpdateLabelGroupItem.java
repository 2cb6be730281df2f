/*
 * One group's chosen tag ids, serialized as an item of the label selection request body.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class UpdateLabelGroupItem {
    public long tagGroupId;
    public ArrayList<Integer> selectedTagIds;
}
