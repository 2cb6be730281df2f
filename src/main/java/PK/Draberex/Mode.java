/*
 * Lists the PK modes with their protobuf wire numbers 1, 2 and 4; the shared adapter encodes each
 * constant as its getValue() number.
 */
package PK.Draberex;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * PK模式
 */
public enum Mode implements WireEnum {
  MODE_DIVISION(1),

  MODE_MIC_RANDOM(2),

  /**
   * For manual mode
   */
  MODE_MANUAL(4);

  public static final ProtoAdapter<Mode> ADAPTER = ProtoAdapter.newEnumAdapter(Mode.class);

  private final int value;

  Mode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number without a constant, such as 3.
   */
  public static Mode fromValue(int value) {
    switch (value) {
      case 1: return MODE_DIVISION;
      case 2: return MODE_MIC_RANDOM;
      case 4: return MODE_MANUAL;
      default: return null;
    }
  }
}
