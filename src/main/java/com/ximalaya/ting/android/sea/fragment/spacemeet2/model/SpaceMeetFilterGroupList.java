/*
 * Wraps the list of filter groups together with a json string field.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SpaceMeetFilterGroupList {
    public ArrayList<SpaceMeetFilterGroup> data;
    public String json;
}
