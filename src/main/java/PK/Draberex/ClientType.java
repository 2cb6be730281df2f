/*
 * Lists the client platforms with their protobuf numbers 1 to 5; ADAPTER reads and writes them
 * through getValue, and fromValue maps numbers back.
 */
package PK.Draberex;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientType implements WireEnum {
  CLIENT_TYPE_ANDROID(1),

  CLIENT_TYPE_IOS(2),

  CLIENT_TYPE_WEB(3),

  CLIENT_TYPE_WINDOWS(4),

  CLIENT_TYPE_MACOS(5);

  public static final ProtoAdapter<ClientType> ADAPTER = ProtoAdapter.newEnumAdapter(ClientType.class);

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 1 to 5, such as 0 or 6, so callers must handle a missing
   * constant.
   */
  public static ClientType fromValue(int value) {
    switch (value) {
      case 1: return CLIENT_TYPE_ANDROID;
      case 2: return CLIENT_TYPE_IOS;
      case 3: return CLIENT_TYPE_WEB;
      case 4: return CLIENT_TYPE_WINDOWS;
      case 5: return CLIENT_TYPE_MACOS;
      default: return null;
    }
  }
}
