/*
 * Wraps a seat number micNo, a UserType and an optional uniqueId as an immutable Wire protobuf
 * message. micNo and userType are required: Builder.build() throws when either is null, and
 * equals, hashCode and toString rely on that. The private adapter reads and writes the three tags
 * through the builder. It keeps unrecognised tags, and UserType numbers it cannot map, as unknown
 * fields.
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
 * Takes seat micNo at once, without the queue.
 */
public final class FastConnectReq extends Message<FastConnectReq, FastConnectReq.Builder> {
  public static final ProtoAdapter<FastConnectReq> ADAPTER = new ProtoAdapter_FastConnectReq();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MICNO = 0;

  /**
   * DEFAULT_USERTYPE is not applied by build() or decode(), so a message without tag 2 fails to
   * build instead of falling back to it.
   */
  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Signed 32-bit varint, so a negative seat number would take ten bytes on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  /**
   * Written through UserType.ADAPTER as the enum's number in varint form.
   */
  @WireField(
      tag = 2,
      adapter = "ENT.Base.UserType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserType userType;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public FastConnectReq(Integer micNo, UserType userType, Long uniqueId) {
    this(micNo, userType, uniqueId, ByteString.EMPTY);
  }

  /**
   * Does not check the required fields; only Builder.build() does that.
   */
  public FastConnectReq(Integer micNo, UserType userType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.userType = userType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.userType = userType;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FastConnectReq)) return false;
    FastConnectReq o = (FastConnectReq) other;
    // micNo and userType are compared with equals directly, so both must be non-null, while
    // uniqueId uses the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && userType.equals(o.userType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; a null uniqueId
    // adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + userType.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // For example, micNo 2 with USER_TYPE_MICUSER and no uniqueId prints "FastConnectReq{micNo=2,
    // userType=USER_TYPE_MICUSER}".
    builder.append(", micNo=").append(micNo);
    builder.append(", userType=").append(userType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "FastConnectReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FastConnectReq, Builder> {
    public Integer micNo;

    public UserType userType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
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
    public FastConnectReq build() {
      // Throws through Internal.missingRequiredFields, naming whichever of micNo and userType is
      // still null.
      if (micNo == null
          || userType == null) {
        throw Internal.missingRequiredFields(micNo, "micNo",
            userType, "userType");
      }
      return new FastConnectReq(micNo, userType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FastConnectReq extends ProtoAdapter<FastConnectReq> {
    ProtoAdapter_FastConnectReq() {
      super(FieldEncoding.LENGTH_DELIMITED, FastConnectReq.class);
    }

    @Override
    public int encodedSize(FastConnectReq value) {
      // The two required fields are always counted; for example, micNo 3 adds 2 bytes, one for the
      // key and one for the varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + UserType.ADAPTER.encodedSizeWithTag(2, value.userType)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FastConnectReq value) throws IOException {
      // Both required fields are written unconditionally, uniqueId only when set, and the unknown
      // bytes follow.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      UserType.ADAPTER.encodeWithTag(writer, 2, value.userType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FastConnectReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1, and a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: {
            // A number UserType cannot map raises EnumConstantNotFoundException, and that number
            // is kept as an unknown varint under tag 2. userType then stays null, so build() below
            // throws unless a later tag 2 carries a known value.
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Other unrecognised tags are decoded raw by wire type and stored for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if micNo or a recognised userType was missing.
      return builder.build();
    }

    @Override
    public FastConnectReq redact(FastConnectReq value) {
      // Only the unknown fields are dropped, which also removes a kept unrecognised userType
      // number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
