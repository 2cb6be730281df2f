/*
 * Enumerates a user's status as a Wire protobuf enum with wire numbers 0 and 1. getValue gives a
 * constant's number and fromValue maps it back.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStatus implements WireEnum {
    /**
     * 排麦中
     */
    USER_STATUS_WAITING(0),

    /**
     * 主播接受中
     */
    USER_STATUS_ANCHOR_ACCEPT(1);

    public static final ProtoAdapter<UserStatus> ADAPTER = ProtoAdapter.newEnumAdapter(UserStatus.class);

    private final int value;

    UserStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Any number but 0 or 1 returns null instead of throwing.
     */
    public static UserStatus fromValue(int value) {
        switch (value) {
            case 0: return USER_STATUS_WAITING;
            case 1: return USER_STATUS_ANCHOR_ACCEPT;
            default: return null;
        }
    }
}
