/*
 * A list of label groups parsed directly from a JSON array, with a check for whether any group
 * holds tags.
 */
package com.ximalaya.ting.android.host.common.personalinfo;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public class PersonalLabelGroup extends ArrayList<PersonalLabelGroupItem> {


    /**
     * True for an empty list or when every group's tag list is empty; the first group with tags
     * ends the scan with false.
     */
    public boolean isAllLabelEmpty() {
        if (isEmpty()) {
            return true;
        }
        Iterator<PersonalLabelGroupItem> iterator = this.iterator();
        while (iterator.hasNext()) {
            PersonalLabelGroupItem personalLabelGroupItem = iterator.next();
            if (!ToolUtil.isEmptyCollects(personalLabelGroupItem.tags)) {
                return false;
            }
        }
        return true;
    }
}
