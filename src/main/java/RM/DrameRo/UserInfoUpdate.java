/*
 * Defines an immutable protobuf message carrying one required unsigned 64-bit userId, with a
 * builder and a Wire codec. Builder.build() rejects a null userId, and the adapter decodes through
 * that builder, so decoded messages always have it set. Unrecognised tags are kept as unknown
 * fields and written back after tag 1.
 */
package RM.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserInfoUpdate extends Message<UserInfoUpdate, UserInfoUpdate.Builder> {
  public static final ProtoAdapter<UserInfoUpdate> ADAPTER = new ProtoAdapter_UserInfoUpdate();

  private static final long serialVersionUID = 0L;

  /**
   * Exposed default; build() does not fall back to it when userId is unset.
   */
  public static final Long DEFAULT_USERID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  public UserInfoUpdate(Long userId) {
    this(userId, ByteString.EMPTY);
  }

  /**
   * No null check here; only Builder.build() enforces the required userId, which equals and
   * hashCode dereference.
   */
  public UserInfoUpdate(Long userId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    // Unknown bytes are copied too, so a copy rebuilt from this builder re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfoUpdate)) return false;
    UserInfoUpdate o = (UserInfoUpdate) other;
    // Unknown fields take part in equality alongside userId.
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    // Replaces the leading ", " with the type name, e.g. userId=7 gives
    // "UserInfoUpdate{userId=7}".
    return builder.replace(0, 2, "UserInfoUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserInfoUpdate, Builder> {
    public Long userId;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public UserInfoUpdate build() {
      if (userId == null) {
        // Throws an exception naming userId as missing.
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new UserInfoUpdate(userId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserInfoUpdate extends ProtoAdapter<UserInfoUpdate> {
    ProtoAdapter_UserInfoUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, UserInfoUpdate.class);
    }

    @Override
    public int encodedSize(UserInfoUpdate value) {
      // The key for tag 1 is one byte plus the varint of userId, e.g. userId 1 takes 2 bytes, plus
      // the raw unknown-field length; this must match what encode() writes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfoUpdate value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfoUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag 1 replaces the earlier value; other tags are kept raw as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when tag 1 never appeared in the input.
      return builder.build();
    }

    @Override
    public UserInfoUpdate redact(UserInfoUpdate value) {
      // No declared field is redacted; only unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
