package RM.Mic.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The numbers are wire values, the same as RM.Base.UserStatus.
 */
public enum UserStatus implements WireEnum {
  USER_STATUS_OFFLINE(0),

  USER_STATUS_WAITING(1),

  USER_STATUS_MICING(2);

  public static final ProtoAdapter<UserStatus> ADAPTER
      = ProtoAdapter.newEnumAdapter(UserStatus.class);

  private final int value;

  UserStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static UserStatus fromValue(int value) {
    switch (value) {
      case 0: return USER_STATUS_OFFLINE;
      case 1: return USER_STATUS_WAITING;
      case 2: return USER_STATUS_MICING;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
