/*
 * Maps entertainment room modes to the wire numbers 0 to 2 and back, and ADAPTER writes a constant
 * as its number.
 */
package ENT.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Modes of an entertainment room.
 */
public enum EntMode implements WireEnum {
  ENT_MODE_NONE(0),

  ENT_MODE_BATTLE(1),

  ENT_MODE_GUEST(2);

  public static final ProtoAdapter<EntMode> ADAPTER
      = ProtoAdapter.newEnumAdapter(EntMode.class);

  private final int value;

  EntMode(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static EntMode fromValue(int value) {
    // Here 0 is a real constant, unlike in BattleResultType; 3 or a negative number returns null.
    switch (value) {
      case 0: return ENT_MODE_NONE;
      case 1: return ENT_MODE_BATTLE;
      case 2: return ENT_MODE_GUEST;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
