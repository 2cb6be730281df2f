/*
 * Wraps the single text string of a text post.
 */
package com.ximalaya.ting.android.dynamic.model;

public class TextPostModel {
    public String text;
}
