/*
 * Models an immutable protobuf message with an optional user-type enum (tag 1) and an optional
 * uint64 id (tag 2). Neither field is required, so build() always succeeds. Decode fills a Builder
 * tag by tag. An enum number with no matching UserType constant leaves userType null and is kept
 * as a raw VARINT unknown field under tag 1, and encode re-emits it after the known fields. A
 * request with tag 1 absent and one carrying an unrecognised number both show userType as null;
 * only unknownFields tells them apart.
 */
package ENT.DrameRo;

import ENT.Base.UserType;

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
 * Asks for the queue for one kind of seat, or (with no user type) for every kind.
 */
public final class WaitUserReq extends Message<WaitUserReq, WaitUserReq.Builder> {
  public static final ProtoAdapter<WaitUserReq> ADAPTER = new ProtoAdapter_WaitUserReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied in this class. A request without tag 1 has userType null, not USER_TYPE_MICUSER,
   * so code reading this field must handle null separately.
   */
  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Decoded through the UserType adapter. A number outside the enum does not land here but in
   * unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "ENT.Base.UserType#ADAPTER"
  )
  public final UserType userType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public WaitUserReq(UserType userType, Long uniqueId) {
    this(userType, uniqueId, ByteString.EMPTY);
  }

  public WaitUserReq(UserType userType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userType = userType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userType = userType;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUserReq)) return false;
    WaitUserReq o = (WaitUserReq) other;
    // Both known fields are compared null-tolerantly, and the unknown-field bytes must also match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(userType, o.userType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field adds its hash after a multiply by 37, with null counting as 0, and the result
      // is cached. A true hash of 0 is recomputed on each call.
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With both fields null the buffer is empty; replace clamps its end to 0 and the result is
    // "WaitUserReq{}".
    if (userType != null) builder.append(", userType=").append(userType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "WaitUserReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUserReq, Builder> {
    public UserType userType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public WaitUserReq build() {
      // There is no required field, so no check is made before construction.
      return new WaitUserReq(userType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserReq extends ProtoAdapter<WaitUserReq> {
    ProtoAdapter_WaitUserReq() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserReq.class);
    }

    @Override
    public int encodedSize(WaitUserReq value) {
      // Must stay in step with encode: same tags, same null conditions, and the unknown-field
      // bytes counted last.
      return (value.userType != null ? UserType.ADAPTER.encodedSizeWithTag(1, value.userType) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUserReq value) throws IOException {
      // Each optional field is written only when set, in tag order, followed by any kept unknown
      // fields.
      if (value.userType != null) UserType.ADAPTER.encodeWithTag(writer, 1, value.userType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If the number has no UserType constant, the adapter throws with the raw value, and the
          // catch keeps it so nothing is lost on re-encoding.
          case 1: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Stored as long so it has the same type as the VARINT values the default branch
              // keeps.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Tags other than 1 and 2 are read raw and preserved for encode.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WaitUserReq redact(WaitUserReq value) {
      // Redaction keeps userType and uniqueId and only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
