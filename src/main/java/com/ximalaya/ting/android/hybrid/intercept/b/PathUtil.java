/*
 * Extracts the base file name and the extension from a URL or path string by stripping the
 * fragment and the query, then keeping only the last path segment.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PathUtil {

    /** 将 url 对象转换成 filenameWithoutExtension，url 对象要先移除掉 query string，最后一个小数点前即为所需要的
     * filenameWithoutExtension。
     */
    public static String getFileNameWithoutExtension(String path){
        if(TextUtils.isEmpty(path)){
            return "";
        }
        // The test is index > 0 rather than >= 0, so a string that starts with '#' or '?' is left
        // unstripped.
        int index = path.lastIndexOf('#');
        if(index > 0){
            path = path.substring(0,index);
        }
        index = path.lastIndexOf('?');
        if(index > 0){
            path = path.substring(0,index);
        }
        index = path.lastIndexOf('/');
        if(index >= 0){
            path = path.substring(index + 1);
        }
        if(TextUtils.isEmpty(path)){
            return "";
        }
        // The split is at the last dot, so "a/b/index.min.js?x=1#top" yields "index.min", and a
        // segment without a dot yields "" rather than the whole name.
        index = path.lastIndexOf('.');
        return (index >= 0 ? path.substring(0,index) : "");
    }

    public static String getFileExtension(String path) {
        if(TextUtils.isEmpty(path)){
            return "";
        }
        int index = path.lastIndexOf('#');
        if(index > 0){
            path = path.substring(0, index);
        }
        index = path.lastIndexOf('?');
        if(index > 0){
            path = path.substring(0, index);
        }
        index = path.lastIndexOf('/');
        if(index >= 0){
            path = path.substring(index + 1);
        }

        // A segment with any character outside letters, digits and "_.-()%" yields no extension,
        // so "my file.js" gives "" while "index.min.js" gives "js".
        if (path.isEmpty() || !Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+",path)) {
            return "";
        }

        index = path.lastIndexOf('.');
        return (index >= 0 ? path.substring(index + 1) : "");
    }
}
