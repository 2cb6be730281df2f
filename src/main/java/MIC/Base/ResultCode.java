/*
 * Defines the result codes carried in protobuf messages through Wire: code 0 marks success and
 * codes 1 to 5 each name a distinct outcome, mapped to and from their wire numbers by getValue and
 * fromValue.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ResultCode implements WireEnum {
    RESULT_CODE_OK(0),

    /**
     * 重复命令
     */
    RESULT_REASON_ALREADY_START(1),

    /**
     * 上麦失败
     */
    REFUSE_REASON_NO_MIC_SESSION(2),

    /**
     * 对端游离
     */
    REFUSE_REASON_OPPOSITE_DISCONNECT(3),

    /**
     * 不允许上麦
     */
    REFUSE_REASON_FORBID(4),

    /**
     * 连麦人数过多
     */
    REFUSE_REASON_TOO_MANY_MICUSER(5);

    public static final ProtoAdapter<ResultCode> ADAPTER = ProtoAdapter.newEnumAdapter(ResultCode.class);

    private final int value;

    ResultCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Reverse of getValue. Any number outside 0 to 5, such as 6 or -1, returns null rather than
     * throwing.
     */
    public static ResultCode fromValue(int value) {
        switch (value) {
            case 0: return RESULT_CODE_OK;
            case 1: return RESULT_REASON_ALREADY_START;
            case 2: return REFUSE_REASON_NO_MIC_SESSION;
            case 3: return REFUSE_REASON_OPPOSITE_DISCONNECT;
            case 4: return REFUSE_REASON_FORBID;
            case 5: return REFUSE_REASON_TOO_MANY_MICUSER;
            default: return null;
        }
    }
}
