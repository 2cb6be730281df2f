/*
 * Maps the three gender codes 0, 1 and 2 used on the protobuf wire to enum constants and back.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * A singer's gender.
 */
public enum Gender implements WireEnum {
  GENDER_UNKNOWN(0),

  GENDER_MALE(1),

  GENDER_FEMALE(2);

  /**
   * Codec that converts between the constants and their wire integers through getValue and
   * fromValue.
   */
  public static final ProtoAdapter<Gender> ADAPTER
      = ProtoAdapter.newEnumAdapter(Gender.class);

  private final int value;

  Gender(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static Gender fromValue(int value) {
    switch (value) {
      case 0: return GENDER_UNKNOWN;
      case 1: return GENDER_MALE;
      case 2: return GENDER_FEMALE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
