/*
 * ExoPlayer-based player, built with the factory's default data source interceptor, that remembers
 * the path last passed to setDataSource so callers can check which source it holds.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media;

import android.content.Context;

import com.ximalaya.ting.android.exoplayer.XmExoMediaPlayer;
import com.ximalaya.ting.android.opensdk.player.service.XmMediaPlayerFactory;

public class DataSourceExoPlayer extends XmExoMediaPlayer {

    private String dataSource;

    public DataSourceExoPlayer(Context context) {
        super(context, XmMediaPlayerFactory.getDefaultDataSourceInterceptor());
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void reset() {
        super.reset();
        // After reset the stored path is the empty string, so comparing it with a non-empty URL
        // fails and BaseAudioAction re-prepares instead of resuming.
        dataSource = "";
    }

    @Override
    public void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        dataSource = path;
    }

}
