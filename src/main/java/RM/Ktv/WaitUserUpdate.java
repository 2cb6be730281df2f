/*
 * Immutable protobuf message pairing an app and room id with a nested WaitUser record, a required
 * isJoin flag, and an optional user type and timestamp. Builder.build() enforces the four required
 * fields; the nested adapter reads tags into a Builder before calling build(), and writes fields
 * in tag order 1 to 6 followed by unknown bytes kept from decoding. Redaction passes the nested
 * record through WaitUser's own adapter before dropping unknown fields.
 */
package RM.Ktv;

import RM.Ktv.Model.UserType;
import RM.Ktv.Model.WaitUser;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class WaitUserUpdate extends Message<WaitUserUpdate, WaitUserUpdate.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<WaitUserUpdate> ADAPTER = new ProtoAdapter_WaitUserUpdate();

  /**
   * Defaults are declared per field but never applied in this class; unset optional fields stay
   * null.
   */
  public static final Long DEFAULT_APPID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Boolean DEFAULT_ISJOIN = false;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * Tags 1 and 2 are unsigned 64-bit, so ids above Long.MAX_VALUE in unsigned terms show up
   * negative in Java and still round-trip unchanged.
   */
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
   * Optional tag 3; an unrecognised number on the wire leaves this null and moves the raw number
   * into the unknown fields.
   */
  @WireField(
      tag = 3,
      adapter = "RM.Ktv.Model.UserType#ADAPTER"
  )
  public final UserType userType;

  /**
   * Required nested message, encoded under tag 4 through WaitUser's adapter.
   */
  @WireField(
      tag = 4,
      adapter = "RM.Ktv.Model.WaitUser#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final WaitUser waitUser;

  /**
   * Required, so input lacking tag 5 fails to decode rather than defaulting to false.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isJoin;

  /**
   * Optional unsigned 64-bit value; left null and omitted from the wire when unset.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  public WaitUserUpdate(Long appId, Long roomId, UserType userType, WaitUser waitUser,
      Boolean isJoin, Long timestamp) {
    this(appId, roomId, userType, waitUser, isJoin, timestamp, ByteString.EMPTY);
  }

  /**
   * Stores the references as given without checking required fields; only Builder.build() performs
   * that check.
   */
  public WaitUserUpdate(Long appId, Long roomId, UserType userType, WaitUser waitUser,
      Boolean isJoin, Long timestamp, ByteString unknownFields) {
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
    // The nested WaitUser is copied by reference, along with the unknown bytes, so the rebuilt
    // message carries the same data.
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
    // Required fields, including the nested WaitUser, use their own equals and rely on build()
    // having made them non-null; optional ones go through Internal.equals, so null matches null.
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
    // Uses the superclass's cached value; zero means not yet computed, so a true hash of zero is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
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
    // Every field is appended after ", "; replacing the first two characters with the class name
    // gives output like WaitUserUpdate{appId=1, roomId=5, ...}.
    return builder.replace(0, 2, "WaitUserUpdate{").append('}').toString();
  }

  /**
   * Mutable accumulator; fields can be assigned directly or through the chained setters before
   * build().
   */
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
      // All four required fields are checked together so the exception lists every missing one at
      // once.
      if (appId == null
          || roomId == null
          || waitUser == null
          || isJoin == null) {
        throw Internal.missingRequiredFields(appId, "appId",
            roomId, "roomId",
            waitUser, "waitUser",
            isJoin, "isJoin");
      }
      return new WaitUserUpdate(appId, roomId, userType, waitUser, isJoin, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserUpdate extends ProtoAdapter<WaitUserUpdate> {
    ProtoAdapter_WaitUserUpdate() {
      // LENGTH_DELIMITED means this message gets a byte-length prefix when nested in another one.
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserUpdate.class);
    }

    @Override
    public int encodedSize(WaitUserUpdate value) {
      // Must mirror encode field for field, including which nulls are skipped, because an
      // enclosing message's length prefix comes from this size.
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
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.appId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      if (value.userType != null) {
        UserType.ADAPTER.encodeWithTag(writer, 3, value.userType);
      }
      // Tags 4 and 5 are written without null checks because build() guarantees they are set.
      WaitUser.ADAPTER.encodeWithTag(writer, 4, value.waitUser);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isJoin);
      if (value.timestamp != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unknown user-type number is kept as a varint under tag 3 so that re-encoding
              // reproduces it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.waitUser(WaitUser.ADAPTER.decode(reader)); break;
          case 5: builder.isJoin(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags other than 1 to 6 are read with their raw wire type and kept as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any of tags 1, 2, 4 or 5 was absent from the input.
      return builder.build();
    }

    @Override
    public WaitUserUpdate redact(WaitUserUpdate value) {
      Builder builder = value.newBuilder();
      // Redacts the nested record with its own adapter first; build() then re-checks the required
      // fields, so a redaction that leaves waitUser null makes this throw.
      builder.waitUser = WaitUser.ADAPTER.redact(builder.waitUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
