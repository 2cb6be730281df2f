/*
 * Protobuf enum of three update kinds, each bound to a fixed wire number that getValue returns and
 * fromValue maps back.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UpdateType implements WireEnum {
  UPDATE_TYPE_UPDATE(0),

  UPDATE_TYPE_ADD(1),

  /**
   * 歌曲删除
   */
  UPDATE_TYPE_REMOVE(2);

  public static final ProtoAdapter<UpdateType> ADAPTER = ProtoAdapter.newEnumAdapter(UpdateType.class);

  private final int value;

  UpdateType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UpdateType fromValue(int value) {
    switch (value) {
      case 0: return UPDATE_TYPE_UPDATE;
      case 1: return UPDATE_TYPE_ADD;
      case 2: return UPDATE_TYPE_REMOVE;
      // Unknown numbers yield null instead of throwing.
      default: return null;
    }
  }
}
