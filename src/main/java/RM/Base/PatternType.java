package RM.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Room patterns this client knows are the room modes of ModeType (0 to 6). A
 * VersionUpdataForPattern whose patternType is PATTERN_TYPE_MAX or above names a pattern newer
 * than this client.
 */
public enum PatternType implements WireEnum {
  PATTERN_TYPE_MAX(7);

  public static final ProtoAdapter<PatternType> ADAPTER
      = ProtoAdapter.newEnumAdapter(PatternType.class);

  private final int value;

  PatternType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static PatternType fromValue(int value) {
    switch (value) {
      case 7: return PATTERN_TYPE_MAX;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
