/*
 * Plain data holder with a type, cover image URL, titles, content text and a link URL.
 */
package com.ximalaya.ting.android.main.chat.model;

import androidx.annotation.Keep;

@Keep
public class DiyGoForIConchModel {
    public int type;
    public String coverUrl;
    public String title;
    public String subTitle;
    public String content;
    public String linkUrl;

}
