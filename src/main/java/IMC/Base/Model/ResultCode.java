package IMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Result codes of IM responses. Any other number is an error code.
 */
public enum ResultCode implements WireEnum {
  RESULT_CODE_OK(0);

  public static final ProtoAdapter<ResultCode> ADAPTER
      = ProtoAdapter.newEnumAdapter(ResultCode.class);

  private final int value;

  ResultCode(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static ResultCode fromValue(int value) {
    switch (value) {
      case 0: return RESULT_CODE_OK;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
