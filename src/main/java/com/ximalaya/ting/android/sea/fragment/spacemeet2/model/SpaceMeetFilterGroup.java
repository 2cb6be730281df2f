/*
 * One filter group: a scope type and title, whether several units may be selected, and its units.
 * Two groups are equal when type, flag, title and unit lists all agree.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;

@Keep
public class SpaceMeetFilterGroup {
    public int scopeType;
    public String scopeTitle;
    public boolean multipleSelected;
    public ArrayList<SpaceMeetFilterModel> scopeUnits;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpaceMeetFilterGroup)) return false;

        SpaceMeetFilterGroup that = (SpaceMeetFilterGroup) o;

        if (scopeType != that.scopeType) return false;
        if (multipleSelected != that.multipleSelected) return false;
        // Dereferences this side's scopeTitle, so a group with a null title throws here instead of
        // returning false.
        if (!scopeTitle.equals(that.scopeTitle)) return false;
        // List comparison is delegated to ToolUtil.isEqualList, with the other group's list passed
        // first.
        return ToolUtil.isEqualList(that.scopeUnits, scopeUnits);
    }

    @Override
    public int hashCode() {
        // Throws on a null scopeTitle; a null scopeUnits throws at the list hash below.
        int result = scopeTitle.hashCode();
        result = 31 * result + scopeType;
        result = 31 * result + (multipleSelected ? 1 : 0);
        result = 31 * result + scopeUnits.hashCode();
        return result;
    }
}
