/*
 * Maps the two KTV mode constants to their protobuf wire numbers, 0 and 1, so Wire's enum adapter
 * can encode them by getValue and decode them through fromValue.
 */
package RM.Ktv.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum KtvMode implements WireEnum {
  KTV_MODE_NONE(0),

  KTV_MODE_KTV(1);

  public static final ProtoAdapter<KtvMode> ADAPTER = ProtoAdapter.newEnumAdapter(KtvMode.class);

  private final int value;

  KtvMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static KtvMode fromValue(int value) {
    switch (value) {
      case 0: return KTV_MODE_NONE;
      case 1: return KTV_MODE_KTV;
      // Unknown numbers give null, which the adapter reports as an unrecognised constant.
      default: return null;
    }
  }
}
