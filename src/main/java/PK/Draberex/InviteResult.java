/*
 * Lists three ways an invitation can end, each tied to the integer written on the wire. fromValue
 * maps 1 to 3 back to a constant and returns null for any other number, including 0, since no
 * constant uses it.
 */
package PK.Draberex;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InviteResult implements WireEnum {
  /**
   * 被邀请人拒绝邀请
   */
  INVITE_REJECT(1),

  /**
   * 邀人超时
   */
  INVITE_TIMEOUT(2),

  /**
   * 邀请被取消
   */
  INVITE_CANCEL(3);

  public static final ProtoAdapter<InviteResult> ADAPTER = ProtoAdapter.newEnumAdapter(InviteResult.class);

  private final int value;

  InviteResult(int value) {
    this.value = value;
  }

  public static InviteResult fromValue(int value) {
    switch (value) {
      case 1: return INVITE_REJECT;
      case 2: return INVITE_TIMEOUT;
      case 3: return INVITE_CANCEL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
