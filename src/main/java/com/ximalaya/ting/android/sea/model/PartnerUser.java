package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalLabelGroupItem;

import java.util.List;

/**
 * A user card of the sea pages, read from the server's JSON. Gender 1 is male, 2 female, anything
 * else unknown. The origin avatar position and fromLikeView are set locally, never by the server.
 */
@Keep
public class PartnerUser {
    public long uid;
    public String nickname;
    public String avatar;
    public int gender;
    public int age;
    public String constellation;
    public String city;
    public String personalSignature;
    public boolean online;
    public String soundUrl;
    public String mainVoice;
    public String subVoice;
    public String voiceCharacter;
    public List<PersonalLabelGroupItem> multiTags;
    public int matchValue;
    public long receiveTs;
    public String title;
    public String text;
    public boolean sended;

    public transient boolean fromLikeView;
    public transient int originAvatarX;
    public transient int originAvatarY;

    public boolean isMale() {
        return gender == 1;
    }

    public boolean isFemale() {
        return gender == 2;
    }
}
