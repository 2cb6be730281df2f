/*
 * Lists the result codes carried in protocol buffer messages, pairs each constant with its wire
 * number through getValue, and maps numbers back to constants with fromValue.
 */
package ENT.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ResultCode implements WireEnum {
  RESULT_CODE_OK(0),

  RESULT_CODE_NO_AUTH_PRESIDE(1),

  RESULT_CODE_PRESIDE_EXISTED(2),

  RESULT_CODE_WAITER_QUEUE_FULL(3),

  RESULT_CODE_CONNECT_FAILED(4),

  RESULT_CODE_NO_AUTH(5),

  RESULT_CODE_MUTE_FAILED(6),

  RESULT_CODE_UNKNOW_ERROR(100);

  /**
   * Built from this enum class; a number with no constant here makes decoding throw
   * EnumConstantNotFoundException, which a message decoder can catch to keep the raw number.
   */
  public static final ProtoAdapter<ResultCode> ADAPTER = ProtoAdapter.newEnumAdapter(ResultCode.class);

  private final int value;

  private ResultCode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static ResultCode fromValue(int value) {
    switch (value) {
      case 0: return RESULT_CODE_OK;
      case 1: return RESULT_CODE_NO_AUTH_PRESIDE;
      case 2: return RESULT_CODE_PRESIDE_EXISTED;
      case 3: return RESULT_CODE_WAITER_QUEUE_FULL;
      case 4: return RESULT_CODE_CONNECT_FAILED;
      case 5: return RESULT_CODE_NO_AUTH;
      case 6: return RESULT_CODE_MUTE_FAILED;
      case 100: return RESULT_CODE_UNKNOW_ERROR;
      // Any unlisted number, such as 7 or 99, returns null rather than throwing, so callers must
      // check the result.
      default: return null;
    }
  }
}
