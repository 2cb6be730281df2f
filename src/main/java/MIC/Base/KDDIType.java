/*
 * Gives two constants the wire numbers 0 and 1 for Wire protobuf encoding. ADAPTER writes the
 * number from getValue, and fromValue returns null for any other integer.
 */
package MIC.Base;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KDDIType implements WireEnum {
  CHINA_TELECOM(0),

  CHINA_UNICOM(1);

  public static final ProtoAdapter<KDDIType> ADAPTER
      = ProtoAdapter.newEnumAdapter(KDDIType.class);

  private final int value;

  KDDIType(int value) {
    this.value = value;
  }

  public static KDDIType fromValue(int value) {
    switch (value) {
      case 0: return CHINA_TELECOM;
      case 1: return CHINA_UNICOM;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
