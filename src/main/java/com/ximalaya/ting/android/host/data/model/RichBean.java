package com.ximalaya.ting.android.host.data.model;

/**
 * 富文本内容：标题与 HTML 正文
 */
public class RichBean {
    public String title;
    public String content;
}
