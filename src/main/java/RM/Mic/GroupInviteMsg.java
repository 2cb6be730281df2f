/*
 * Immutable notice about a group mic for a given user, carrying two required ids, optional display
 * details (nickname, grade, gender), a flag saying whether this is an invitation, and an optional
 * text. A Builder assembles it, and a nested adapter reads and writes it as protobuf, decoding
 * into the Builder and finishing with build() so the required-id check applies to received
 * messages too. Optional fields left unset stay null and are skipped when sizing, writing and
 * printing. Unrecognised tags are kept as unknown fields and written back after the seven known
 * ones.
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
 * An anchor invites this one to a group mic (isInvition), or the invitation is withdrawn.
 */
public final class GroupInviteMsg extends Message<GroupInviteMsg, GroupInviteMsg.Builder> {
  /**
   * Shared codec, passed to the Message base class in the constructor.
   */
  public static final ProtoAdapter<GroupInviteMsg> ADAPTER = new ProtoAdapter_GroupInviteMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_GROUPMICID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_ANCHORGRADE = 0;

  public static final Integer DEFAULT_GENDER = 0;

  public static final Boolean DEFAULT_ISINVITION = false;

  public static final String DEFAULT_MSG = "";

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
   * Required alongside groupMicId and checked in the same test in build().
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer anchorGrade;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer gender;

  /**
   * Nullable Boolean, so absent, true and false are three distinct states; encode writes it only
   * when non-null, even when it is false.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isInvition;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  /**
   * Convenience form that attaches no unknown fields.
   */
  public GroupInviteMsg(Long groupMicId, Long userId, String nickName, Integer anchorGrade, Integer gender, Boolean isInvition, String msg) {
    this(groupMicId, userId, nickName, anchorGrade, gender, isInvition, msg, ByteString.EMPTY);
  }

  public GroupInviteMsg(Long groupMicId, Long userId, String nickName, Integer anchorGrade, Integer gender, Boolean isInvition, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.groupMicId = groupMicId;
    this.userId = userId;
    this.nickName = nickName;
    this.anchorGrade = anchorGrade;
    this.gender = gender;
    this.isInvition = isInvition;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    // Copies all seven fields and the unknown bytes, so an untouched builder rebuilds an equal
    // message.
    Builder builder = new Builder();
    builder.groupMicId = groupMicId;
    builder.userId = userId;
    builder.nickName = nickName;
    builder.anchorGrade = anchorGrade;
    builder.gender = gender;
    builder.isInvition = isInvition;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInviteMsg)) return false;
    GroupInviteMsg o = (GroupInviteMsg) other;
    // The two required ids are compared directly because build() never leaves them null; the five
    // optional fields may be null and go through Internal.equals. Unknown fields count as well.
    return unknownFields().equals(o.unknownFields())
        && groupMicId.equals(o.groupMicId)
        && userId.equals(o.userId)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(anchorGrade, o.anchorGrade)
        && Internal.equals(gender, o.gender)
        && Internal.equals(isInvition, o.isInvition)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in Message, where 0 means not yet computed, so a real hash of 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result*37 plus the next field's hash, with null optional fields adding 0;
      // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag changes the hash even
      // when every other field matches.
      result = result * 37 + groupMicId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (anchorGrade != null ? anchorGrade.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (isInvition != null ? isInvition.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Parts start with ", " so the replace below can turn the first pair into the class name; ids
    // 1 and 2 with gender 0 print as GroupInviteMsg{groupMicId=1, userId=2, gender=0}.
    builder.append(", groupMicId=").append(groupMicId);
    builder.append(", userId=").append(userId);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (anchorGrade != null) builder.append(", anchorGrade=").append(anchorGrade);
    if (gender != null) builder.append(", gender=").append(gender);
    if (isInvition != null) builder.append(", isInvition=").append(isInvition);
    if (msg != null) builder.append(", msg=").append(msg);
    return builder.replace(0, 2, "GroupInviteMsg{").append('}').toString();
  }

  /**
   * Mutable staging area; its public fields can also be set directly, but only build() checks that
   * the required ids are present.
   */
  public static final class Builder extends Message.Builder<GroupInviteMsg, Builder> {
    public Long groupMicId;

    public Long userId;

    public String nickName;

    public Integer anchorGrade;

    public Integer gender;

    public Boolean isInvition;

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

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder anchorGrade(Integer anchorGrade) {
      this.anchorGrade = anchorGrade;
      return this;
    }

    public Builder gender(Integer gender) {
      this.gender = gender;
      return this;
    }

    public Builder isInvition(Boolean isInvition) {
      this.isInvition = isInvition;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public GroupInviteMsg build() {
      // One check covers both ids, and the exception reports whichever of them is null.
      if (groupMicId == null
          || userId == null) {
        throw Internal.missingRequiredFields(groupMicId, "groupMicId",
            userId, "userId");
      }
      return new GroupInviteMsg(groupMicId, userId, nickName, anchorGrade, gender, isInvition, msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInviteMsg extends ProtoAdapter<GroupInviteMsg> {
    ProtoAdapter_GroupInviteMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInviteMsg.class);
    }

    @Override
    public int encodedSize(GroupInviteMsg value) {
      // Must count exactly the bytes encode writes, because the writer uses it for the length
      // prefix. The flag costs 2 bytes (key and one byte), nickName "abc" costs 5 (key, length, 3
      // bytes), and a negative anchorGrade or gender costs 11, since INT32 writes negatives as
      // 10-byte varints.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.groupMicId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickName) : 0)
          + (value.anchorGrade != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.anchorGrade) : 0)
          + (value.gender != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.gender) : 0)
          + (value.isInvition != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isInvition) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInviteMsg value) throws IOException {
      // Required ids are written unconditionally, then each optional field only when non-null, in
      // tag order, then the unknown bytes.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.groupMicId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      if (value.nickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickName);
      if (value.anchorGrade != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.anchorGrade);
      if (value.gender != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.gender);
      if (value.isInvition != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isInvition);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInviteMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a tag seen twice keeps its last value, since each setter
      // overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.groupMicId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.anchorGrade(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.gender(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.isInvition(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag's value is read by its wire encoding and stored, so re-encoding
            // reproduces it.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 or tag 2 was missing from the input.
      return builder.build();
    }

    @Override
    public GroupInviteMsg redact(GroupInviteMsg value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are cleared; all seven declared fields, nickname and message text
      // included, pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
