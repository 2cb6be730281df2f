package RM.Mic.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The numbers are wire values, the same as RM.Base.MuteType.
 */
public enum MuteType implements WireEnum {
  MUTE_TYPE_UNMUTE(0),

  MUTE_TYPE_ANCHOR_MUTE(1),

  MUTE_TYPE_AUDIENCE_MUTE(2);

  public static final ProtoAdapter<MuteType> ADAPTER
      = ProtoAdapter.newEnumAdapter(MuteType.class);

  private final int value;

  MuteType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static MuteType fromValue(int value) {
    switch (value) {
      case 0: return MUTE_TYPE_UNMUTE;
      case 1: return MUTE_TYPE_ANCHOR_MUTE;
      case 2: return MUTE_TYPE_AUDIENCE_MUTE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
