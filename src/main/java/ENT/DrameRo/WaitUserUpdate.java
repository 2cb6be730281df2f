/*
 * Carries one queue change for a room as an immutable Wire protobuf message. Values are set once,
 * through a constructor or the Builder, and ProtoAdapter_WaitUserUpdate turns instances into bytes
 * and back. Decoding fills a Builder tag by tag and ends in build(), so hand-built and parsed
 * messages both pass the same check on appId, roomId, waitUser and isJoin. Tags the adapter does
 * not know are kept as unknown bytes, written back after the known fields, and counted in equals
 * and hashCode. redact() returns a copy with waitUser redacted and the unknown bytes dropped.
 */
package ENT.DrameRo;

import ENT.Base.UserType;
import ENT.Base.WaitUser;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * A user joined (isJoin) or left the queue for a seat. The tags are those of
 * RM.Ktv.WaitUserUpdate.
 */
public final class WaitUserUpdate extends Message<WaitUserUpdate, WaitUserUpdate.Builder> {
  /**
   * One codec shared by every instance; it is handed to the Message superclass in the constructor,
   * so the inherited encode methods route through it.
   */
  public static final ProtoAdapter<WaitUserUpdate> ADAPTER = new ProtoAdapter_WaitUserUpdate();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_APPID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  /**
   * Neither build() nor decode() applies this: a message without tag 3 keeps userType null, and
   * encode then writes nothing for that tag.
   */
  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Boolean DEFAULT_ISJOIN = false;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  /**
   * Optional. It can also be null after decoding when the sender used a number with no UserType
   * constant; that number is then kept among the unknown fields.
   */
  @WireField(
      tag = 3,
      adapter = "ENT.Base.UserType#ADAPTER"
  )
  public final UserType userType;

  @WireField(
      tag = 4,
      adapter = "ENT.Base.WaitUser#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final WaitUser waitUser;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isJoin;

  /**
   * Optional; when null it is left out of the size, the encoding, equals and toString.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  public WaitUserUpdate(Long appId, Long roomId, UserType userType, WaitUser waitUser, Boolean isJoin, Long timestamp) {
    this(appId, roomId, userType, waitUser, isJoin, timestamp, ByteString.EMPTY);
  }

  /**
   * The constructor does not check for nulls, yet equals and hashCode call methods on appId,
   * roomId, waitUser and isJoin directly, so those four must be non-null; Builder.build() enforces
   * this.
   */
  public WaitUserUpdate(Long appId, Long roomId, UserType userType, WaitUser waitUser, Boolean isJoin, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.roomId = roomId;
    this.userType = userType;
    this.waitUser = waitUser;
    this.isJoin = isJoin;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field reference and the unknown bytes, so calling build() on the unchanged
    // builder gives a message equal to this one.
    Builder builder = new Builder();
    builder.appId = appId;
    builder.roomId = roomId;
    builder.userType = userType;
    builder.waitUser = waitUser;
    builder.isJoin = isJoin;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUserUpdate)) return false;
    WaitUserUpdate o = (WaitUserUpdate) other;
    // Required fields use equals() directly because any built message has them non-null; optional
    // ones go through Internal.equals, which accepts null on either side.
    return unknownFields().equals(o.unknownFields())
        && appId.equals(o.appId)
        && roomId.equals(o.roomId)
        && Internal.equals(userType, o.userType)
        && waitUser.equals(o.waitUser)
        && isJoin.equals(o.isJoin)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means "not computed yet", so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      // Each field folds in as result * 37 + its hash, with 0 for a null optional; e.g.
      // unknown-field hash 0 and appId 5 give 0 * 37 + 5 = 5 before roomId is added.
      result = unknownFields().hashCode();
      result = result * 37 + appId.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      result = result * 37 + waitUser.hashCode();
      result = result * 37 + isJoin.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", appId=").append(appId);
    builder.append(", roomId=").append(roomId);
    if (userType != null) builder.append(", userType=").append(userType);
    builder.append(", waitUser=").append(waitUser);
    builder.append(", isJoin=").append(isJoin);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // Every append starts with ", ", and appId is always appended, so the first two characters are
    // always ", "; replace swaps them for the prefix, turning ", appId=5, roomId=9" into
    // "WaitUserUpdate{appId=5, roomId=9}".
    return builder.replace(0, 2, "WaitUserUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUserUpdate, Builder> {
    public Long appId;

    public Long roomId;

    public UserType userType;

    public WaitUser waitUser;

    public Boolean isJoin;

    public Long timestamp;

    public Builder() {
    }

    public Builder appId(Long appId) {
      this.appId = appId;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    public Builder waitUser(WaitUser waitUser) {
      this.waitUser = waitUser;
      return this;
    }

    public Builder isJoin(Boolean isJoin) {
      this.isJoin = isJoin;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public WaitUserUpdate build() {
      // Throws the exception built by Internal.missingRequiredFields, naming each required field
      // still null, e.g. only "waitUser" when the other three are set; userType and timestamp may
      // stay null.
      if (appId == null
          || roomId == null
          || waitUser == null
          || isJoin == null) {
        throw Internal.missingRequiredFields(appId, "appId",
            roomId, "roomId",
            waitUser, "waitUser",
            isJoin, "isJoin");
      }
      // Unknown fields added by addUnknownField or addUnknownFields become the message's byte
      // string here.
      return new WaitUserUpdate(appId, roomId, userType, waitUser, isJoin, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserUpdate extends ProtoAdapter<WaitUserUpdate> {
    ProtoAdapter_WaitUserUpdate() {
      // LENGTH_DELIMITED because a nested message is written as a byte length followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserUpdate.class);
    }

    @Override
    public int encodedSize(WaitUserUpdate value) {
      // Must count exactly what encode() writes, under the same null checks, because that size
      // becomes the length prefix when this message is nested in another; unknown bytes are
      // counted as stored.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.appId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + (value.userType != null ? UserType.ADAPTER.encodedSizeWithTag(3, value.userType) : 0)
          + WaitUser.ADAPTER.encodedSizeWithTag(4, value.waitUser)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isJoin)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUserUpdate value) throws IOException {
      // Known fields go out in tag order and the kept unknown bytes last; decode accepts fields in
      // any order.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.appId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      if (value.userType != null) UserType.ADAPTER.encodeWithTag(writer, 3, value.userType);
      WaitUser.ADAPTER.encodeWithTag(writer, 4, value.waitUser);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isJoin);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a position marker that endMessage needs to close this message; it is
      // not a field value.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, not of the whole input. A tag that appears
      // twice overwrites the earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no UserType constant, say 99, is stored as a varint unknown field
              // under tag 3, so re-encoding writes it back; userType keeps whatever it held
              // before.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.waitUser(WaitUser.ADAPTER.decode(reader)); break;
          case 5: builder.isJoin(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag: its wire type picks a raw adapter that reads the value, which is
            // stored with its tag and encoding so encode() can write it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input that lacks a required tag fails here instead of producing a partial message.
      return builder.build();
    }

    @Override
    public WaitUserUpdate redact(WaitUserUpdate value) {
      Builder builder = value.newBuilder();
      // waitUser is non-null in any built message, so it is redacted without a null check; the
      // other fields are copied as they are.
      builder.waitUser = WaitUser.ADAPTER.redact(builder.waitUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
