package com.ximalaya.ting.android.host.model.account;

/**
 * A third-party account linked to the user, by type (e.g. tSina) and link.
 */
public class ThirdpartyLinkItem {

    private String type;
    private String url;
    private String nickname;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
