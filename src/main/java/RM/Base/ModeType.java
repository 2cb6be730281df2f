/*
 * Maps room-mode numbers to enum constants in both directions for Wire: getValue gives the number
 * written on the wire, and fromValue turns a decoded number back into a constant.
 */
package RM.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Room modes, as QueryRoomModeRsp.mode carries them. 5 has no constant here.
 */
public enum ModeType implements WireEnum {
  MODE_TYPE_NONE(0),

  MODE_TYPE_MIC(1),

  MODE_TYPE_LOVE(2),

  MODE_TYPE_PK_RANDOM(3),

  MODE_TYPE_PK_RANK(4),

  MODE_TYPE_PK_MANUAL(6);

  public static final ProtoAdapter<ModeType> ADAPTER
      = ProtoAdapter.newEnumAdapter(ModeType.class);

  private final int value;

  ModeType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static ModeType fromValue(int value) {
    // The cases must match the constructor values. 6 maps straight to MODE_TYPE_PK_MANUAL, so the
    // constants are not numbered by their position.
    switch (value) {
      case 0: return MODE_TYPE_NONE;
      case 1: return MODE_TYPE_MIC;
      case 2: return MODE_TYPE_LOVE;
      case 3: return MODE_TYPE_PK_RANDOM;
      case 4: return MODE_TYPE_PK_RANK;
      case 6: return MODE_TYPE_PK_MANUAL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
