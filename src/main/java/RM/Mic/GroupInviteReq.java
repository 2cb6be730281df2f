/*
 * Encodes an invite target as a protobuf message with a required unsigned 64-bit toUserId (tag 1),
 * an optional toUserNickName string (tag 2), an optional uniqueId (tag 3), and unrecognised fields
 * retained as raw bytes. The message is immutable; newBuilder copies it into a mutable Builder,
 * and build checks that toUserId is set. Encoding and decoding both go through the nested adapter,
 * which orders fields by tag and preserves unknown fields across a round trip.
 */
package RM.Mic;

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
 * Invites another anchor to a group mic.
 */
public final class GroupInviteReq extends Message<GroupInviteReq, GroupInviteReq.Builder> {
  /**
   * Every instance passes this adapter to Message's constructor, so generic serialization routes
   * through it.
   */
  public static final ProtoAdapter<GroupInviteReq> ADAPTER = new ProtoAdapter_GroupInviteReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TOUSERID = 0L;

  /**
   * Not used as a fallback here: a null toUserNickName stays null and is not written.
   */
  public static final String DEFAULT_TOUSERNICKNAME = "";

  public static final Long DEFAULT_UNIQUEID = 0L;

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public GroupInviteReq(Long toUserId, String toUserNickName, Long uniqueId) {
    this(toUserId, toUserNickName, uniqueId, ByteString.EMPTY);
  }

  public GroupInviteReq(Long toUserId, String toUserNickName, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.toUserId = toUserId;
    this.toUserNickName = toUserNickName;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.toUserId = toUserId;
    builder.toUserNickName = toUserNickName;
    builder.uniqueId = uniqueId;
    // Keeps unrecognised fields on the copy so a rebuilt message still carries them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInviteReq)) return false;
    GroupInviteReq o = (GroupInviteReq) other;
    // toUserId is dereferenced directly, relying on build's null check. Unknown bytes take part
    // too, so two messages with equal fields but different extras are unequal.
    return unknownFields().equals(o.unknownFields())
        && toUserId.equals(o.toUserId)
        && Internal.equals(toUserNickName, o.toUserNickName)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Zero marks an uncomputed cache. Example: with unknown-field hash u, toUserId 9 and both
    // optional fields null, the result is ((u*37+9)*37)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + (toUserNickName != null ? toUserNickName.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", toUserId=").append(toUserId);
    if (toUserNickName != null) builder.append(", toUserNickName=").append(toUserNickName);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Swapping the first two characters turns ", toUserId=9" into "GroupInviteReq{toUserId=9"
    // before the closing brace is added.
    return builder.replace(0, 2, "GroupInviteReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInviteReq, Builder> {
    public Long toUserId;

    public String toUserNickName;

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

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public GroupInviteReq build() {
      // Only toUserId is required; the nickname and uniqueId may be left null.
      if (toUserId == null) {
        throw Internal.missingRequiredFields(toUserId, "toUserId");
      }
      return new GroupInviteReq(toUserId, toUserNickName, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInviteReq extends ProtoAdapter<GroupInviteReq> {
    ProtoAdapter_GroupInviteReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInviteReq.class);
    }

    @Override
    public int encodedSize(GroupInviteReq value) {
      // Mirrors encode field by field. toUserId 9 costs 1+1 = 2 bytes, a three-character ASCII
      // nickname costs 1 key + 1 length + 3 = 5 bytes, and null optionals add 0. A mismatch with
      // encode would corrupt the length prefix of an enclosing message.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.toUserId)
          + (value.toUserNickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.toUserNickName) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInviteReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.toUserId);
      if (value.toUserNickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.toUserNickName);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      // Unknown bytes are written last, after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInviteReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the message end; a tag seen twice overwrites, keeping
      // the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.toUserNickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are read raw by wire type and stored on the builder for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails through build's check when toUserId was absent from the input.
      return builder.build();
    }

    @Override
    public GroupInviteReq redact(GroupInviteReq value) {
      // Clears unknown fields only; the nickname and the other known fields are not redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
