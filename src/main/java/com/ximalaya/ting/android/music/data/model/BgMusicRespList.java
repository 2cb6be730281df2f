package com.ximalaya.ting.android.music.data.model;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.List;

/**
 * One page of background music, with the total count and page count of the whole list.
 */
public class BgMusicRespList {

    private int totalCount;
    private int totalPage;
    private List<BgSound> musics;

    public List<BgSound> getMusics() {
        return musics;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setMusics(List<BgSound> musics) {
        this.musics = musics;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
