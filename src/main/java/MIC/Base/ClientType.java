/*
 * Gives five client platform kinds the fixed wire numbers 0 to 4 for Wire protobuf encoding.
 * ADAPTER writes the number from getValue, and fromValue maps a decoded number back to its
 * constant.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientType implements WireEnum {
  CLIENT_TYPE_ANDROID(0),

  CLIENT_TYPE_IOS(1),

  CLIENT_TYPE_WEB(2),

  CLIENT_TYPE_WINDOWS(3),

  CLIENT_TYPE_MACOS(4);

  public static final ProtoAdapter<ClientType> ADAPTER
      = ProtoAdapter.newEnumAdapter(ClientType.class);

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  public static ClientType fromValue(int value) {
    switch (value) {
      case 0: return CLIENT_TYPE_ANDROID;
      case 1: return CLIENT_TYPE_IOS;
      case 2: return CLIENT_TYPE_WEB;
      case 3: return CLIENT_TYPE_WINDOWS;
      case 4: return CLIENT_TYPE_MACOS;
      // Any number outside 0 to 4 gives null rather than an exception, so callers must check the
      // result before using it.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
