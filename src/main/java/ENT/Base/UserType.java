package ENT.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The place a user asks for: a mic seat, a guest seat or the preside seat. The same numbers as
 * RM.Ktv.Model.UserType.
 */
public enum UserType implements WireEnum {
  USER_TYPE_MICUSER(0),

  USER_TYPE_GUEST(1),

  USER_TYPE_PRESIDE(2);

  public static final ProtoAdapter<UserType> ADAPTER
      = ProtoAdapter.newEnumAdapter(UserType.class);

  private final int value;

  UserType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static UserType fromValue(int value) {
    switch (value) {
      case 0: return USER_TYPE_MICUSER;
      case 1: return USER_TYPE_GUEST;
      case 2: return USER_TYPE_PRESIDE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
