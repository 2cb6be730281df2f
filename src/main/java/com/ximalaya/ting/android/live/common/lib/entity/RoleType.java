/*
 * Integer role codes for room users, plus a check for room owner or preside. PRESIDE and
 * GUILD_ANCHOR share the value 3, so a guild anchor also passes isRoomOwnerOrPreside.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

public class RoleType {
    public static final int ROOM_OWNER = 1;//房主

    public static final int ADMIN = 5;//房管

    public static final int PRESIDE = 3; //串字段
    public static final int GUILD_ANCHOR = 3; //公会长

    public static final int AUDIENCE = 9;//房间观众

    /**
     * For example, roles 1 and 3 give true, while 5 and 9 give false.
     */
    public static boolean isRoomOwnerOrPreside(int roleType) {
        return isRoomOwner(roleType) || isPreside(roleType);
    }

    private static boolean isPreside(int roleType) {
        return PRESIDE == roleType;
    }

    private static boolean isRoomOwner(int roleType) {
        return ROOM_OWNER == roleType;
    }
}
