/*
 * Extracts the file name and the extension from image URLs that may carry parameters after a '?'
 * or a '!'. getName cuts off the text from the last '?', then from the last '!', and then keeps
 * what follows the last '/'. getFileSuffix takes that name and returns the text after its last
 * dot, without the dot. main prints getName results for sample URLs.
 */
package com.ximalaya.ting.android.framework.util;

import android.text.TextUtils;

import java.util.Locale;

public class XmPictureUrlUtil {

    /**
     * 获取url中的图片后缀字符串
     * <p>
     * return 图片的后缀字符, 不包含开头的.
     */
    public static String getFileSuffix(String url) {
        String fileName = getName(url);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The last dot is used, so "a.tar.gz" gives "gz"; a name with no dot, or one ending in a
        // dot, gives an empty string.
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return "";
        }
        return fileName.substring(index + 1);
    }

    /**
     * @return 获取url的文件名的值
     */
    public static String getName(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int index;
        index = url.lastIndexOf('?');
        // A separator at index 0 is not cut, because the checks need index > 0. For example,
        // "a/b/c.jpg!p?q" becomes "a/b/c.jpg!p", then "a/b/c.jpg", then "c.jpg".
        if (index > 0) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf('!');
        if (index > 0) {
            url = url.substring(0, index);
        }
        index = url.lastIndexOf('/');
        // With no '/', the whole remaining string is the name; a trailing '/' gives an empty name.
        if (index >= 0) {
            url = url.substring(index + 1);
        }
        return url;
    }

    /**
     * The samples cover the '!' and '?' separators, names with and without an extension, and a
     * path with no scheme.
     */
    public static void main(String[] args) {
        String url1 = "http://images.example/group47/M03/D0/63/wKgKk1uV9VqSZ9sUAAC0LfQHt6s573.jpg!op_type=5&upload_type=header&device_type=android&name=web_large";
        String url2 = "http://images.example/group47/M03/D0/63/wKgKk1uV9VqSZ9sUAAC0LfQHt6s573.jpg?op_type=5&upload_type=header&device_type=android&name=web_large";
        String url3 = "http://images.example/group47/M03/D0/63/wKgKk1uV9VqSZ9sUAAC0LfQHt6s573!op_type=5&upload_type=header&device_type=android&name=web_large";
        String url4 = "http://images.example/group47/M03/D0/63/wKgKk1uV9VqSZ9sUAAC0LfQHt6s573?op_type=5&upload_type=header&device_type=android&name=web_large";
        String url5 = "sdcard/group47/M03/D0/63/wKgKk1uV9VqSZ9sUAAC0LfQHt6s573?op_type=5&upload_type=header&device_type=android&name=web_large";
        String name1 = getName(url1);
        String name2 = getName(url2);
        String name3 = getName(url3);
        String name4 = getName(url4);
        String name5 = getName(url5);
        System.out.println(String.format(Locale.CHINA, "name1 = %s, url1 = %s", name1, url1));
        System.out.println(String.format(Locale.CHINA, "name2 = %s, url2 = %s", name2, url2));
        System.out.println(String.format(Locale.CHINA, "name3 = %s, url3 = %s", name3, url3));
        System.out.println(String.format(Locale.CHINA, "name4 = %s, url4 = %s", name4, url4));
        System.out.println(String.format(Locale.CHINA, "name5 = %s, url5 = %s", name5, url5));
    }
}
