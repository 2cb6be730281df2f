/*
 * Gson target for the "data" object of the circle-detail response; field names must match the JSON
 * keys, since nothing renames them.
 */
package com.ximalaya.friend.zone.home.model;

import com.ximalaya.ting.android.main.common.model.dynamic.AuthorInfo;

public class ZoneInfoModel {
    public String avatar;

    public AuthorInfo master;

    public long createAt;

    public String introduction;

    public String name;

    public int id;

    public boolean inCircle;

    public String welcomeWords; //欢迎语
}
