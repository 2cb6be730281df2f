package RM.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Chat message types. The numbers are wire values, the same as the message-type codes of
 * CommonChatMessage (DIY is 100).
 */
public enum MsgType implements WireEnum {
  Message_TYPE_TXT(0),

  Message_TYPE_PIC(1),

  Message_TYPE_AUDIO(2),

  Message_TYPE_VIDEO(3),

  Message_TYPE_EMOJI(4),

  Message_TYPE_BULLET(5),

  Message_TYPE_DIY(100);

  public static final ProtoAdapter<MsgType> ADAPTER
      = ProtoAdapter.newEnumAdapter(MsgType.class);

  private final int value;

  MsgType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static MsgType fromValue(int value) {
    switch (value) {
      case 0: return Message_TYPE_TXT;
      case 1: return Message_TYPE_PIC;
      case 2: return Message_TYPE_AUDIO;
      case 3: return Message_TYPE_VIDEO;
      case 4: return Message_TYPE_EMOJI;
      case 5: return Message_TYPE_BULLET;
      case 100: return Message_TYPE_DIY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
