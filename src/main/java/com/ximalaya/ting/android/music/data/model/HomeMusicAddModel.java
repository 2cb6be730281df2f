package com.ximalaya.ting.android.music.data.model;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.List;

/**
 * One tab of the add-music home: its title and what its page is created with.
 */
public class HomeMusicAddModel {
    public String tabName;
    public String scene;
    public int liveMusicScene;
    public IFragmentFinish fragmentFinish;
    public List<BgSound> selectedBgs;
}
