/*
 * Lists the PK states from offline through matching, fighting and penalty to the end, each with
 * its protobuf number; the end state uses 200, leaving a gap after 4.
 */
package PK.Draberex;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * PK状态
 */
public enum PkStatus implements WireEnum {
  PK_STATUS_OFFLINE(0),

  /**
   * 匹配中
   */
  PK_STATUS_MATCH_ING(1),

  /**
   * 匹配失败
   */
  PK_STATUS_MATCH_FAIL(2),

  /**
   * pk中
   */
  PK_STATUS_PK_ING(3),

  /**
   * 惩罚时间
   */
  PK_STATUS_PK_PENALTY(4),

  /**
   * pk结束
   */
  PK_STATUS_PK_END(200);

  public static final ProtoAdapter<PkStatus> ADAPTER = ProtoAdapter.newEnumAdapter(PkStatus.class);

  private final int value;

  PkStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number that is not listed, such as 5 or 199.
   */
  public static PkStatus fromValue(int value) {
    switch (value) {
      case 0: return PK_STATUS_OFFLINE;
      case 1: return PK_STATUS_MATCH_ING;
      case 2: return PK_STATUS_MATCH_FAIL;
      case 3: return PK_STATUS_PK_ING;
      case 4: return PK_STATUS_PK_PENALTY;
      case 200: return PK_STATUS_PK_END;
      default: return null;
    }
  }
}
