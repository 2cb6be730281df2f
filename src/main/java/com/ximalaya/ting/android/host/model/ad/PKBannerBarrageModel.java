/*
 * Describes one user shown in a PK banner's barrage: an avatar logo, a nickname and a numeric user
 * id.
 */
package com.ximalaya.ting.android.host.model.ad;

public class PKBannerBarrageModel {
    private String logo;
    private String nickName;
    /**
     * A long id that is 0 when never set.
     */
    private long uid;

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUid() {
        return uid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
