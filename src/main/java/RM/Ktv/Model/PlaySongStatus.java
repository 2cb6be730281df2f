/*
 * Protobuf enum for a song's play status, numbered 1 to 3 with no zero entry; the ADAPTER writes
 * getValue as a varint and reads numbers back through fromValue.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PlaySongStatus implements WireEnum {
  PLAY_SONG_STATUS_WAIT(1),

  PLAY_SONG_STATUS_START(2),

  PLAY_SONG_STATUS_ING(3);

  public static final ProtoAdapter<PlaySongStatus> ADAPTER = ProtoAdapter.newEnumAdapter(PlaySongStatus.class);

  private final int value;

  PlaySongStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static PlaySongStatus fromValue(int value) {
    switch (value) {
      case 1: return PLAY_SONG_STATUS_WAIT;
      case 2: return PLAY_SONG_STATUS_START;
      case 3: return PLAY_SONG_STATUS_ING;
      // Returns null for 0 and any number outside 1 to 3, which the decoder treats as an unknown
      // constant.
      default: return null;
    }
  }
}
