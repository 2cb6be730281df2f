package LOVE.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The client that sends a request. The numbers are wire values and start at 1, the same as
 * PK.Draberex.ClientType.
 */
public enum ClientType implements WireEnum {
  CLIENT_TYPE_ANDROID(1),

  CLIENT_TYPE_IOS(2),

  CLIENT_TYPE_WEB(3),

  CLIENT_TYPE_WINDOWS(4),

  CLIENT_TYPE_MACOS(5);

  public static final ProtoAdapter<ClientType> ADAPTER
      = ProtoAdapter.newEnumAdapter(ClientType.class);

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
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

  @Override
  public int getValue() {
    return value;
  }
}
