/*
 * File data source that keeps the Context passed to its constructor in a final field.
 */
package com.ximalaya.ting.android.exoplayer.datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Source for files on the device.
 */
public class LocalFileDataSource extends FileDataSource {
    final Context context;

    public LocalFileDataSource(Context context) {
        this.context = context;
    }
}
