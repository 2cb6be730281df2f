/*
 * Plain holder for one game entrance: ids, name and icon URL.
 */
package com.ximalaya.ting.android.live.conch.model;

import androidx.annotation.Keep;

@Keep
public class HomeGameModel {
    public long roomId;
    public String name;
    public String iconUrl;
    public int id;
}
