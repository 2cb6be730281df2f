/*
 * A Gson type token for List<BgSound> that supplies the element type, so the saved sound list is
 * written as a typed JSON array.
 */
package com.ximalaya.ting.android.host.manager.record;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.List;

class SavedBgSoundListType extends TypeToken<List<BgSound>>{

    final SaveDownloadedMusicTask owner;

    SavedBgSoundListType(SaveDownloadedMusicTask task) {
        owner = task;
    }
}
