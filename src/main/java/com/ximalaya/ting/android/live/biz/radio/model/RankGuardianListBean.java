package com.ximalaya.ting.android.live.biz.radio.model;

import java.util.List;

/**
 * One page of an anchor's guardian list: counts of gold and ordinary guardians and the ranked
 * members.
 */
public class RankGuardianListBean {
    public String anchorName;
    public String anchorCoverPath;
    public int goldCount;
    public int totalNormal;
    public int totalCount;
    public List<RankItem> rankList;

    public static class RankItem {
        public long uid;
        public String nickname;
        public String avatarPath;
        /** A mystery (hidden) guardian; name and avatar are not shown. */
        public boolean invisible;
        public boolean hasGold;
        public long amount;
    }
}
