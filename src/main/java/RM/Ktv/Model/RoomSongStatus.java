/*
 * Protobuf enum for a room's song state, from empty at 0 through wait and confirm to in progress
 * at 3, with fromValue mapping wire numbers back to constants.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomSongStatus implements WireEnum {
  STATUS_EMPTY(0),

  STATUS_WAIT(1),

  STATUS_CONFIRM(2),

  STATUS_ING(3);

  public static final ProtoAdapter<RoomSongStatus> ADAPTER = ProtoAdapter.newEnumAdapter(RoomSongStatus.class);

  private final int value;

  RoomSongStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static RoomSongStatus fromValue(int value) {
    switch (value) {
      case 0: return STATUS_EMPTY;
      case 1: return STATUS_WAIT;
      case 2: return STATUS_CONFIRM;
      case 3: return STATUS_ING;
      // Numbers outside 0 to 3 return null instead of throwing, leaving rejection to the caller or
      // adapter.
      default: return null;
    }
  }
}
