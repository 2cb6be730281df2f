/*
 * Protobuf enum of three user kinds with fixed wire numbers. ADAPTER encodes and decodes with
 * them, and fromValue maps a number back to its constant.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserType implements WireEnum {
  USER_TYPE_MICUSER(0),

  /**
   * 游客
   */
  USER_TYPE_GUEST(1),

  /**
   * 团长
   */
  USER_TYPE_PRESIDE(2);

  public static final ProtoAdapter<UserType> ADAPTER = ProtoAdapter.newEnumAdapter(UserType.class);

  private final int value;

  UserType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static UserType fromValue(int value) {
    switch (value) {
      case 0: return USER_TYPE_MICUSER;
      case 1: return USER_TYPE_GUEST;
      case 2: return USER_TYPE_PRESIDE;
      // Any other number gives null.
      default: return null;
    }
  }
}
