/*
 * Enumerates the two kinds of user change, join as 0 and leave as 1, as a Wire protobuf enum whose
 * ADAPTER reads and writes those numbers.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserChangeType implements WireEnum {
    USER_CHANGE_TYPE_JOIN(0),

    USER_CHANGE_TYPE_LEAVE(1);

    public static final ProtoAdapter<UserChangeType> ADAPTER = ProtoAdapter.newEnumAdapter(UserChangeType.class);

    private final int value;

    UserChangeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Numbers other than 0 and 1 return null.
     */
    public static UserChangeType fromValue(int value) {
        switch (value) {
            case 0: return USER_CHANGE_TYPE_JOIN;
            case 1: return USER_CHANGE_TYPE_LEAVE;
            default: return null;
        }
    }
}
