/*
 * One selectable filter option. Equality and hash use unitType and unitTitle only, so options
 * differing just in defaultSelected are equal.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

@Keep
public class SpaceMeetFilterModel {
    public int unitType;
    public String unitTitle;
    public boolean defaultSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpaceMeetFilterModel)) return false;

        SpaceMeetFilterModel that = (SpaceMeetFilterModel) o;

        if (unitType != that.unitType) return false;
        // Throws when this option's unitTitle is null.
        return unitTitle.equals(that.unitTitle);
    }

    @Override
    public int hashCode() {
        // Title first, then type, e.g. title hash 0 and type 2 give 31 * 0 + 2 = 2.
        int result = unitTitle.hashCode();
        result = 31 * result + unitType;
        return result;
    }
}
