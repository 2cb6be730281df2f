/*
 * Plain holder for one parsed schema message and its options.
 */
package com.ximalaya.ting.android.schema.model;

import android.net.Uri;

public class SchemaData {

    public String url;
    public Uri uri;
    public int msgType;
    public String tag;
    public boolean keepAlive;
    public boolean isReady;
}
