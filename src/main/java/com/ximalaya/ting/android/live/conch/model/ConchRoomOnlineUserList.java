/*
 * Wraps a return code and a list of online users, and can build a mock list from a fixed set of
 * uids. mockList draws random uids, rejects repeats through ConchRoomOnlineUser.equals, and gives
 * every generated user the signed-in account's middle logo as avatar, or an empty string when
 * nobody is signed in.
 */
package com.ximalaya.ting.android.live.conch.model;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

import java.util.ArrayList;
import java.util.Random;

public class ConchRoomOnlineUserList {
    public int ret;
    public ArrayList<ConchRoomOnlineUser> data;

    /**
     * Shared static pool of uids that mockList draws from; it is public and mutable, so any change
     * here alters later mock output.
     */
    public static ArrayList<Long> longs = new ArrayList<>();

    static {
        longs.add(66199028L);
        longs.add(66199029L);
        longs.add(66199030L);
        longs.add(66199031L);
        longs.add(66199032L);
        longs.add(66199033L);
        longs.add(66199034L);
        longs.add(66199035L);
        longs.add(66199036L);
        longs.add(66199037L);
        longs.add(66199038L);
        longs.add(66199039L);
        longs.add(66199040L);
        longs.add(66199041L);
        longs.add(66199042L);
        longs.add(66199043L);
        longs.add(66199044L);
        longs.add(66199045L);
        longs.add(66199046L);

        longs.add(66199047L);
        longs.add(66199048L);
    }

    public static ConchRoomOnlineUserList mockList(int count) {
        Random rand = new Random();
        ConchRoomOnlineUserList model = new ConchRoomOnlineUserList();
        model.data = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            ConchRoomOnlineUser user = new ConchRoomOnlineUser();

            user.uid = longs.get(rand.nextInt(longs.size() - 1));
            if (model.data.contains(user)) {
                // A repeated uid undoes the increment so the same slot is drawn again, which
                // leaves the result with count distinct uids.
                i --;
                continue;
            }

            user.smallAvatar = UserInfoMannage.getInstance().getUser() != null ? UserInfoMannage.getInstance().getUser().getMobileMiddleLogo() : "";
            model.data.add(user);
        }

        return model;
    }
}
