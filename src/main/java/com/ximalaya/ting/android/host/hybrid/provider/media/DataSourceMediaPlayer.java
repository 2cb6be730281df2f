/*
 * Framework MediaPlayer that records the path last passed to setDataSource; the value is null
 * before the first call and empty after reset.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media;

import android.media.MediaPlayer;

import java.io.IOException;

public class DataSourceMediaPlayer extends MediaPlayer {

    private String dataSource;

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void reset() {
        super.reset();
        dataSource = "";
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        dataSource = path;
    }

}
