/*
 * Looks up a track id in the download database and returns the local save path of its downloaded
 * file. The context kept by init is passed to DatabaseManager.init before every lookup.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.content.Context;

import com.ximalaya.ting.android.downloadservice.database.DatabaseManager;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.routeservice.service.downloadurl.IDownloadUrlForPlayService;

public class DownloadUrlProvider implements IDownloadUrlForPlayService {

    private Context appContext;

    @Override
    public String getDownloadUrl(long trackId) {
        DatabaseManager.init(appContext);
        Track track = DatabaseUtils2.findTrackById(trackId);
        if (track != null) {
            return track.getDownloadedSaveFilePath();
        }
        // Null when no track with this id is stored.
        return null;
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
