/*
 * A Gson type token for List<BgSound>, so JSON can be read into a typed list of background sounds.
 */
package com.ximalaya.ting.android.host.manager.record;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.List;

class BgSoundListType extends TypeToken<List<BgSound>> {

    final BgMusicDownloadManager manager;

    BgSoundListType(BgMusicDownloadManager manager) {
        this.manager = manager;
    }
}
