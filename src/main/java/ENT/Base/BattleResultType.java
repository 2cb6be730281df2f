/*
 * Maps how a team battle ended to the wire numbers 1 to 3 and back, and ADAPTER encodes a constant
 * as its number.
 */
package ENT.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * How a team battle ended.
 */
public enum BattleResultType implements WireEnum {
  BATTLE_HOME_WIN(1),

  BATTLE_AWAY_WIN(2),

  BATTLE_TIE(3);

  public static final ProtoAdapter<BattleResultType> ADAPTER
      = ProtoAdapter.newEnumAdapter(BattleResultType.class);

  private final int value;

  BattleResultType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static BattleResultType fromValue(int value) {
    // Zero and any number above 3 reach the default branch and give null, so callers must check
    // the result before using it.
    switch (value) {
      case 1: return BATTLE_HOME_WIN;
      case 2: return BATTLE_AWAY_WIN;
      case 3: return BATTLE_TIE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
