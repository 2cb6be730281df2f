/*
 * Immutable request naming a group mic and a user, both required, with an optional uniqueId,
 * together with a Builder and a nested protobuf adapter. Decoding routes every field through the
 * Builder and ends in build(), so input lacking either required tag is rejected in the same place
 * a hand-built message would be. Tags the adapter does not recognise are preserved as unknown
 * fields and re-emitted after the known ones.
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
 * Withdraws the invitation of userId to a group mic.
 */
public final class GroupInviteCancelReq extends Message<GroupInviteCancelReq, GroupInviteCancelReq.Builder> {
  /**
   * Shared codec, passed to the Message base class by the constructor.
   */
  public static final ProtoAdapter<GroupInviteCancelReq> ADAPTER = new ProtoAdapter_GroupInviteCancelReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GROUPMICID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Required: build() throws when groupMicId is null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long groupMicId;

  /**
   * Also required, and checked together with groupMicId in build().
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Convenience form with no unknown fields.
   */
  public GroupInviteCancelReq(Long groupMicId, Long userId, Long uniqueId) {
    this(groupMicId, userId, uniqueId, ByteString.EMPTY);
  }

  public GroupInviteCancelReq(Long groupMicId, Long userId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupMicId = groupMicId;
    this.userId = userId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies all three fields and the unknown bytes, so an untouched builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.groupMicId = groupMicId;
    builder.userId = userId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInviteCancelReq)) return false;
    GroupInviteCancelReq o = (GroupInviteCancelReq) other;
    // Both required ids are compared directly because build() never leaves them null; only
    // uniqueId needs the null-tolerant Internal.equals. Unknown fields also count toward equality.
    return unknownFields().equals(o.unknownFields())
        && groupMicId.equals(o.groupMicId)
        && userId.equals(o.userId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Uses the cached hash from Message, where 0 means not yet computed; a real hash of 0 is
    // therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groupMicId.hashCode();
      result = result * 37 + userId.hashCode();
      // Example: groupMicId 2, userId 4 and no uniqueId give ((u*37+2)*37+4)*37, where u is the
      // unknown-field hash.
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", ", and the replace below swaps the first pair for the class name:
    // GroupInviteCancelReq{groupMicId=2, userId=4}.
    builder.append(", groupMicId=").append(groupMicId);
    builder.append(", userId=").append(userId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "GroupInviteCancelReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInviteCancelReq, Builder> {
    public Long groupMicId;

    public Long userId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder groupMicId(Long groupMicId) {
      this.groupMicId = groupMicId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public GroupInviteCancelReq build() {
      // One check covers both required ids, and the exception reports whichever of them is
      // missing.
      if (groupMicId == null
          || userId == null) {
        throw Internal.missingRequiredFields(groupMicId, "groupMicId",
            userId, "userId");
      }
      return new GroupInviteCancelReq(groupMicId, userId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInviteCancelReq extends ProtoAdapter<GroupInviteCancelReq> {
    ProtoAdapter_GroupInviteCancelReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInviteCancelReq.class);
    }

    @Override
    public int encodedSize(GroupInviteCancelReq value) {
      // Must equal the bytes encode writes, since the writer uses it for the length prefix. For
      // example, groupMicId 1 and userId 1 take 2 bytes each, giving 4 bytes when uniqueId is
      // absent and there are no unknown fields.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.groupMicId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInviteCancelReq value) throws IOException {
      // Both required ids are written unconditionally, then the optional uniqueId, then the
      // unknown bytes.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.groupMicId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInviteCancelReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupMicId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read by its wire encoding and kept for re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 or tag 2 was absent from the input.
      return builder.build();
    }

    @Override
    public GroupInviteCancelReq redact(GroupInviteCancelReq value) {
      Builder builder = value.newBuilder();
      // Strips only the unknown fields; all three declared fields stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
