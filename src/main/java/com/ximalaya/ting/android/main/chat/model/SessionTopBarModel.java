/*
 * Title texts, a remote icon and background for a session top bar, plus an int iconRes.
 */
package com.ximalaya.ting.android.main.chat.model;

import androidx.annotation.Keep;

@Keep
public class SessionTopBarModel {
    public String title;
    public String subTitle;
    public String icon;
    public String background;
    public int iconRes;
}
