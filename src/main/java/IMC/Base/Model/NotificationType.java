package IMC.Base.Model;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * What a Notification announces: a new single-chat or group message.
 */
public enum NotificationType implements WireEnum {
  NOTIFICATION_TYPE_SINGLEMESSAGE(1),

  NOTIFICATION_TYPE_GROUPMESSAGE(2);

  public static final ProtoAdapter<NotificationType> ADAPTER
      = ProtoAdapter.newEnumAdapter(NotificationType.class);

  private final int value;

  NotificationType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number with no constant.
   */
  public static NotificationType fromValue(int value) {
    switch (value) {
      case 1: return NOTIFICATION_TYPE_SINGLEMESSAGE;
      case 2: return NOTIFICATION_TYPE_GROUPMESSAGE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
