/*
 * Carries a protobuf message with three required fields: groupMicId and userId as unsigned 64-bit
 * values (tags 1 and 2) and resultType as a signed 32-bit value (tag 3). It also holds an optional
 * msg string (tag 4) and any unrecognised fields as raw bytes. The message is immutable;
 * newBuilder yields a mutable copy, and build refuses it unless all three required fields are set.
 * The nested adapter encodes the present fields in tag order with the unknown bytes last. It
 * decodes through the Builder, so a required tag missing from the input surfaces as a build
 * failure.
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
 * How an invited anchor answered: resultType tells accepted, rejected or timed out.
 */
public final class GroupInviteResultMsg extends Message<GroupInviteResultMsg, GroupInviteResultMsg.Builder> {
  public static final ProtoAdapter<GroupInviteResultMsg> ADAPTER = new ProtoAdapter_GroupInviteResultMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GROUPMICID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  /**
   * The defaults are declared but not substituted here; since all three required fields must be
   * non-null, only msg can be absent in a built message.
   */
  public static final Integer DEFAULT_RESULTTYPE = 0;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long groupMicId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  /**
   * No range check is made; any int value is stored and encoded as given.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public GroupInviteResultMsg(Long groupMicId, Long userId, Integer resultType, String msg) {
    this(groupMicId, userId, resultType, msg, ByteString.EMPTY);
  }

  public GroupInviteResultMsg(Long groupMicId, Long userId, Integer resultType, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupMicId = groupMicId;
    this.userId = userId;
    this.resultType = resultType;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.groupMicId = groupMicId;
    builder.userId = userId;
    builder.resultType = resultType;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInviteResultMsg)) return false;
    GroupInviteResultMsg o = (GroupInviteResultMsg) other;
    // The three required fields are compared with direct equals calls, relying on build's null
    // check; only msg uses the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && groupMicId.equals(o.groupMicId)
        && userId.equals(o.userId)
        && resultType.equals(o.resultType)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // Cached with 0 as the not-computed marker. Example: unknown hash u, groupMicId 1, userId 2,
    // resultType 3 and msg null give (((u*37+1)*37+2)*37+3)*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + groupMicId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + resultType.hashCode();
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", groupMicId=").append(groupMicId);
    builder.append(", userId=").append(userId);
    builder.append(", resultType=").append(resultType);
    if (msg != null) builder.append(", msg=").append(msg);
    // The leading ", " of the groupMicId part becomes "GroupInviteResultMsg{"; msg is appended
    // only when present.
    return builder.replace(0, 2, "GroupInviteResultMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInviteResultMsg, Builder> {
    public Long groupMicId;

    public Long userId;

    public Integer resultType;

    public String msg;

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

    public Builder resultType(Integer resultType) {
      this.resultType = resultType;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public GroupInviteResultMsg build() {
      // Any one missing field triggers the throw; missingRequiredFields is given all three
      // value-name pairs so it can name each one that is null.
      if (groupMicId == null
          || userId == null
          || resultType == null) {
        throw Internal.missingRequiredFields(groupMicId, "groupMicId",
            userId, "userId",
            resultType, "resultType");
      }
      return new GroupInviteResultMsg(groupMicId, userId, resultType, msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInviteResultMsg extends ProtoAdapter<GroupInviteResultMsg> {
    ProtoAdapter_GroupInviteResultMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInviteResultMsg.class);
    }

    @Override
    public int encodedSize(GroupInviteResultMsg value) {
      // The three required fields are always counted because build guarantees them. groupMicId 1
      // and userId 2 take 2 bytes each, and resultType -1 takes 11 because INT32 sign-extends
      // negatives to a 10-byte varint. With a null msg adding 0, the total is 15 plus the unknown
      // bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.groupMicId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.resultType)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInviteResultMsg value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.groupMicId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.resultType);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msg);
      // Unknown fields go out last, so re-encoding can move them relative to their place in the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInviteResultMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Ends when nextTag returns -1 at this message's limit; a duplicated tag overwrites, so the
      // final value seen is used.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupMicId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.resultType(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded raw for their wire type and attached to the builder.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // If any of tags 1, 2 or 3 was absent, build throws and the decode fails.
      return builder.build();
    }

    @Override
    public GroupInviteResultMsg redact(GroupInviteResultMsg value) {
      // Removes unknown fields only; msg and the required fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
