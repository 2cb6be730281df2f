/*
 * Keeps the background-music queue as an ordered list plus a set of its ids, and answers next and
 * previous lookups that wrap around the ends. The id set lets a lookup for an id that is not in
 * the list skip the scan and fall back to the first or last entry. setBgmList replaces both
 * collections together.
 */
package com.ximalaya.ting.android.live.common2.minimize.music;

import com.ximalaya.ting.android.host.model.live.BgSound;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 背景音乐播放列表
 */
public class BgmPlaylist {

    public CopyOnWriteArrayList<BgSound> bgmList = new CopyOnWriteArrayList<>();
    public Set<Long> bgmIdSet = new HashSet<>();


    /**
     * With ids [5, 8, 9], next of 8 is 9. Next of 9 finds no later item and wraps to 5. An id not
     * in the set also gives 5, and an empty list gives null.
     */
    public BgSound getNextBgm(long currentBgmId) {

        if(bgmIdSet.contains(currentBgmId)){
            boolean findCurrentBgm = false;
            for(BgSound bgmInList : bgmList){
                if(findCurrentBgm){
                    return bgmInList;
                }

                if(bgmInList.id == currentBgmId){
                    findCurrentBgm = true;
                }
            }
        }

        // 循环的话，当然从第一个开始放
        return getFirstBgm();

    }

    public BgSound getLastBgm() {
        return getSize() > 0 ? bgmList.get(getSize() - 1) : null;
    }

    public List<BgSound> getBgmList() {
        return bgmList;
    }

    public int getSize() {
        return bgmList.size();
    }

    public BgSound getFirstBgm() {
        return getSize() > 0 ? bgmList.get(0) : null;
    }

    /**
     * A null argument leaves the current contents. Otherwise both collections are cleared and
     * refilled in order, so duplicate ids keep every list entry but only one set entry.
     */
    public void setBgmList(List<BgSound> bgmList) {
        if (bgmList == null) {
            return;
        }
        this.bgmList.clear();
        bgmIdSet.clear();
        for (BgSound bgm : bgmList) {
            this.bgmList.add(bgm);
            bgmIdSet.add(bgm.id);
        }

    }

    /**
     * Index 0 has no predecessor, so the loop goes on and the first item wraps to the last: with
     * [5, 8, 9], prev of 5 is 9, and an unknown id also gives 9.
     */
    public BgSound getPrevBgm(long currentBgmId) {

        if (bgmIdSet.contains(currentBgmId)) {
            for(int i = 0 ; i < bgmList.size(); i++){
                BgSound bgm = bgmList.get(i);
                if(bgm != null && bgm.id == currentBgmId){
                    if(i > 0){
                        return bgmList.get(i - 1);
                    }
                }
            }
        }

        return getLastBgm();

    }
}
