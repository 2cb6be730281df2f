/*
 * Copies the manager's completed background sounds into a list and serializes it with Gson as
 * List<BgSound>. The JSON is saved in the manager's preferences under "my_downloaded_music". Any
 * error during serialization or saving is printed and swallowed.
 */
package com.ximalaya.ting.android.host.manager.record;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.ArrayList;
import java.util.List;

class SaveDownloadedMusicTask implements Runnable {
    final BgMusicDownloadManager manager;

    SaveDownloadedMusicTask(BgMusicDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<BgSound> sounds = new ArrayList<>(manager.completedSounds.values());
        try {
            Gson gson = new Gson();
            String json = gson.toJson(sounds, new SavedBgSoundListType(this).getType());
            manager.preferences.saveString("my_downloaded_music", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
