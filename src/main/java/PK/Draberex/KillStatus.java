/*
 * Maps kill-status wire integers 0, 1 and 2 to three constants, and getValue supplies the number
 * the enum adapter writes. fromValue returns null for any number outside 0 to 2 instead of
 * throwing.
 */
package PK.Draberex;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 击杀状态
 */
public enum KillStatus implements WireEnum {
  /**
   * 等于0
   */
  PROP_KILL_STATUS_NONE(0),

  PROP_KILL_STATUS_LEAD(1),

  PROP_KILL_STATUS_LAG(2);

  public static final ProtoAdapter<KillStatus> ADAPTER = ProtoAdapter.newEnumAdapter(KillStatus.class);

  private final int value;

  KillStatus(int value) {
    this.value = value;
  }

  public static KillStatus fromValue(int value) {
    switch (value) {
      case 0: return PROP_KILL_STATUS_NONE;
      case 1: return PROP_KILL_STATUS_LEAD;
      case 2: return PROP_KILL_STATUS_LAG;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
