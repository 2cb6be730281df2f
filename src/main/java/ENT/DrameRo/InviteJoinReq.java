/*
 * Holds an invitation request naming a target user id, an optional nickname, a required UserType
 * and an optional uniqueId, and turns it into protobuf bytes and back through ADAPTER. Instances
 * are immutable: Builder gathers the values, and build() rejects the message when toUserId or
 * userType is null. The adapter's decode fills a Builder tag by tag and then calls build(), so
 * bytes lacking tag 1 or tag 3 fail to decode. Tags the adapter does not know are kept as unknown
 * fields, written back unchanged by encode and dropped by redact.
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
 * The preside invites a user to a seat of the given kind.
 */
public final class InviteJoinReq extends Message<InviteJoinReq, InviteJoinReq.Builder> {
  /**
   * Passed to super in both constructors, so every instance encodes and decodes through this one
   * adapter.
   */
  public static final ProtoAdapter<InviteJoinReq> ADAPTER = new ProtoAdapter_InviteJoinReq();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ values is applied by build() or decode(): an absent optional field
   * stays null, and code that wants a default reads it from here itself.
   */
  public static final Long DEFAULT_TOUSERID = 0L;

  public static final String DEFAULT_TOUSERNICKNAME = "";

  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required: build() throws when it is null, and equals, hashCode and encode dereference it with
   * no null check. It is read as UINT64 into a signed Long, so wire values of 2^63 or more show up
   * negative.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String toUserNickName;

  /**
   * Required enum; a wire number with no matching UserType constant is never stored here (see
   * decode).
   */
  @WireField(
      tag = 3,
      adapter = "ENT.Base.UserType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final UserType userType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public InviteJoinReq(Long toUserId, String toUserNickName, UserType userType, Long uniqueId) {
    this(toUserId, toUserNickName, userType, uniqueId, ByteString.EMPTY);
  }

  /**
   * Callers must pass non-null toUserId and userType, because only Builder.build() checks them and
   * equals, hashCode and encode dereference both.
   */
  public InviteJoinReq(Long toUserId, String toUserNickName, UserType userType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.toUserId = toUserId;
    this.toUserNickName = toUserNickName;
    this.userType = userType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so build() on an unchanged builder returns a
    // message equal to this one.
    Builder builder = new Builder();
    builder.toUserId = toUserId;
    builder.toUserNickName = toUserNickName;
    builder.userType = userType;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof InviteJoinReq)) return false;
    InviteJoinReq o = (InviteJoinReq) other;
    // Unknown fields take part in equality: two messages with the same known fields but different
    // unrecognized tags are not equal. Optional fields go through Internal.equals, so two nulls
    // count as equal.
    return unknownFields().equals(o.unknownFields())
        && toUserId.equals(o.toUserId)
        && Internal.equals(toUserNickName, o.toUserNickName)
        && userType.equals(o.userType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message in which 0 means not yet computed, so a message
    // whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Example: with unknown-field hash h0 and only toUserId 5 and userType set, result = h0*37 +
      // 5, then *37 plus each later field's hash, adding 0 for each null optional.
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + (toUserNickName != null ? toUserNickName.hashCode() : 0);
      result = result * 37 + userType.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with a comma and space; replace(0, 2, ...) writes the class name over the
    // first one, giving for example InviteJoinReq{toUserId=5, userType=USER_TYPE_MICUSER}.
    builder.append(", toUserId=").append(toUserId);
    if (toUserNickName != null) builder.append(", toUserNickName=").append(toUserNickName);
    builder.append(", userType=").append(userType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "InviteJoinReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<InviteJoinReq, Builder> {
    public Long toUserId;

    public String toUserNickName;

    public UserType userType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder toUserNickName(String toUserNickName) {
      this.toUserNickName = toUserNickName;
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
    public InviteJoinReq build() {
      // Both required fields are tested together so the exception can name every missing one at
      // once.
      if (toUserId == null
          || userType == null) {
        throw Internal.missingRequiredFields(toUserId, "toUserId",
            userType, "userType");
      }
      return new InviteJoinReq(toUserId, toUserNickName, userType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_InviteJoinReq extends ProtoAdapter<InviteJoinReq> {
    ProtoAdapter_InviteJoinReq() {
      // LENGTH_DELIMITED because a message nested inside another is written as a length-prefixed
      // field.
      super(FieldEncoding.LENGTH_DELIMITED, InviteJoinReq.class);
    }

    @Override
    public int encodedSize(InviteJoinReq value) {
      // Must equal exactly the bytes encode() writes: required tags 1 and 3 are always counted,
      // optional tags 2 and 4 only when non-null, plus the raw unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.toUserId)
          + (value.toUserNickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.toUserNickName) : 0)
          + UserType.ADAPTER.encodedSizeWithTag(3, value.userType)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, InviteJoinReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.toUserId);
      if (value.toUserNickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.toUserNickName);
      UserType.ADAPTER.encodeWithTag(writer, 3, value.userType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      // Unknown fields are appended after the known ones, so decoding and re-encoding keeps tags
      // this class does not define.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public InviteJoinReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the nested read, and nextTag returns -1 at the end of
      // this message's bytes. A tag that appears twice calls its setter again, so the later value
      // wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.toUserNickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored, so it
            // survives a later encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here when tag 1 or tag 3 never arrived.
      return builder.build();
    }

    @Override
    public InviteJoinReq redact(InviteJoinReq value) {
      // Redaction only removes unknown fields; every known field is copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
