/*
 * Holds a protobuf message with a required unsigned 64-bit groupMicId under tag 1, an optional
 * uniqueId under tag 2, and unrecognised fields kept as raw bytes. Instances are immutable: edits
 * go through newBuilder, and build rejects a null groupMicId. The nested adapter writes the known
 * fields in tag order and then the kept unknown bytes. It decodes back through the same Builder,
 * so unknown fields survive a round trip.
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
 * Turns down an invitation to a group mic.
 */
public final class GroupInviteRejectReq extends Message<GroupInviteRejectReq, GroupInviteRejectReq.Builder> {
  /**
   * One shared adapter is handed to every instance's super constructor, so Message-level encoding
   * runs this class's encode and encodedSize.
   */
  public static final ProtoAdapter<GroupInviteRejectReq> ADAPTER = new ProtoAdapter_GroupInviteRejectReq();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is substituted anywhere here; an unset uniqueId stays null and is left out on
   * the wire.
   */
  public static final Long DEFAULT_GROUPMICID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long groupMicId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public GroupInviteRejectReq(Long groupMicId, Long uniqueId) {
    this(groupMicId, uniqueId, ByteString.EMPTY);
  }

  public GroupInviteRejectReq(Long groupMicId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupMicId = groupMicId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.groupMicId = groupMicId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInviteRejectReq)) return false;
    GroupInviteRejectReq o = (GroupInviteRejectReq) other;
    return unknownFields().equals(o.unknownFields())
        && groupMicId.equals(o.groupMicId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that happens to be 0 is recomputed on each call. Example: unknown-field hash u, groupMicId 5
    // and uniqueId null give (u*37+5)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groupMicId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", groupMicId=").append(groupMicId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Each part starts with ", " and the first two characters are swapped for the class name, so
    // groupMicId 7 alone prints GroupInviteRejectReq{groupMicId=7}.
    return builder.replace(0, 2, "GroupInviteRejectReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInviteRejectReq, Builder> {
    public Long groupMicId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder groupMicId(Long groupMicId) {
      this.groupMicId = groupMicId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public GroupInviteRejectReq build() {
      // equals and hashCode call groupMicId directly, so they depend on this check having run.
      if (groupMicId == null) {
        throw Internal.missingRequiredFields(groupMicId, "groupMicId");
      }
      return new GroupInviteRejectReq(groupMicId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInviteRejectReq extends ProtoAdapter<GroupInviteRejectReq> {
    ProtoAdapter_GroupInviteRejectReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInviteRejectReq.class);
    }

    @Override
    public int encodedSize(GroupInviteRejectReq value) {
      // Each UINT64 field costs a one-byte key plus a 1 to 10 byte varint: groupMicId 300 takes
      // 1+2 = 3 bytes, and a null uniqueId adds nothing.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.groupMicId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInviteRejectReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.groupMicId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInviteRejectReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message; a repeated tag overwrites the earlier value,
      // so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupMicId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 never appeared, so input lacking groupMicId fails to decode.
      return builder.build();
    }

    @Override
    public GroupInviteRejectReq redact(GroupInviteRejectReq value) {
      // Strips only unknown fields; no known field is marked redacted, so both come through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
