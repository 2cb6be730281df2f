/*
 * Represents the protocol version as a Wire protobuf enum with a single constant, VERSION_01,
 * numbered 1.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VersionInfo implements WireEnum {
    VERSION_01(1);

    public static final ProtoAdapter<VersionInfo> ADAPTER = ProtoAdapter.newEnumAdapter(VersionInfo.class);

    private final int value;

    VersionInfo(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Only 1 maps to a constant; every other number, including 0, returns null.
     */
    public static VersionInfo fromValue(int value) {
        switch (value) {
            case 1: return VERSION_01;
            default: return null;
        }
    }
}
