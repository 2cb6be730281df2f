/*
 * Response wrapper whose data list Gson fills from the onlineMeetRecUserResponseList key, beside
 * ret and a daily remaining-matches count.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SpaceMeetListResult {
    /**
     * The JSON key differs from the field name; renaming the field is safe, changing this
     * annotation value is not.
     */
    @SerializedName(value = "onlineMeetRecUserResponseList")
    public List<SpaceMeetListModel> data;
    public String ret;
    public int remainderMatchingCountOfTheDay;
}
