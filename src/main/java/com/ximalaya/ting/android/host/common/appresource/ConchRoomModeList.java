/*
 * Gson model for the data object of the room mode response, whose categories array fills data. A
 * non-empty data list is what ConchRoomResource treats as a usable cache.
 */
package com.ximalaya.ting.android.host.common.appresource;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.data.model.NoProguard;

import java.util.ArrayList;

@Keep
public class ConchRoomModeList implements NoProguard {

    public int currentCategoryId;
    public String currentTitle;

    @SerializedName("categories")
    public ArrayList<CreateModeItem> data;

}
