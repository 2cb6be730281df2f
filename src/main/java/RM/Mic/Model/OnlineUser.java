/*
 * Describes one user seated at a mic position: required micNo and userId, optional nickname, mute,
 * lock, mic-type, level and group-mic-status values, and a repeated list of integer tags, all
 * serialized as protobuf by the nested Wire adapter. The message holds tags as an immutable copy,
 * while newBuilder hands out a mutable copy, so edits to a builder never reach the message it came
 * from. Builder.build() checks micNo and userId. decode appends each tag-7 value to the builder's
 * list and routes unrecognized tags to unknownFields. muteType stays a raw Integer, so a number
 * MuteType.fromValue does not know is kept unchanged.
 */
package RM.Mic.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A user on a mic. muteType holds a MuteType value; userMicType and groupMicStatus are numbers of
 * the mic type and group-mic status.
 */
public final class OnlineUser extends Message<OnlineUser, OnlineUser.Builder> {
  /**
   * The only adapter instances use; the constructor passes it to the superclass.
   */
  public static final ProtoAdapter<OnlineUser> ADAPTER = new ProtoAdapter_OnlineUser();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MICNO = 0;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  /**
   * An Integer, not MuteType: 0 matches MUTE_TYPE_UNMUTE, and numbers outside 0 to 2 survive
   * decoding unchanged.
   */
  public static final Integer DEFAULT_MUTETYPE = 0;

  public static final Boolean DEFAULT_LOCKED = false;

  public static final Integer DEFAULT_USERMICTYPE = 0;

  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_GROUPMICSTATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  /**
   * UINT64 stored in a signed Long, so ids above Long.MAX_VALUE read as negative.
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
  public final String nickname;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer muteType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean locked;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userMicType;

  /**
   * Repeated field: the Builder starts this list empty, and an empty list means no tag-7 entries
   * on the wire.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> tags;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer groupMicStatus;

  public OnlineUser(Integer micNo, Long userId, String nickname, Integer muteType, Boolean locked, Integer userMicType, List<Integer> tags, Integer level, Integer groupMicStatus) {
    this(micNo, userId, nickname, muteType, locked, userMicType, tags, level, groupMicStatus, ByteString.EMPTY);
  }

  public OnlineUser(Integer micNo, Long userId, String nickname, Integer muteType, Boolean locked, Integer userMicType, List<Integer> tags, Integer level, Integer groupMicStatus, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.userId = userId;
    this.nickname = nickname;
    this.muteType = muteType;
    this.locked = locked;
    this.userMicType = userMicType;
    // Copied into an unmodifiable list, so later changes to the caller's or builder's list do not
    // alter this message.
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.level = level;
    this.groupMicStatus = groupMicStatus;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.muteType = muteType;
    builder.locked = locked;
    builder.userMicType = userMicType;
    // A mutable copy, so adding to builder.tags leaves this message's tags untouched.
    builder.tags = Internal.copyOf("tags", tags);
    builder.level = level;
    builder.groupMicStatus = groupMicStatus;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnlineUser)) return false;
    OnlineUser o = (OnlineUser) other;
    // tags use List.equals, so order and duplicates matter: [1, 2] and [2, 1] differ.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(locked, o.locked)
        && Internal.equals(userMicType, o.userMicType)
        && tags.equals(o.tags)
        && Internal.equals(level, o.level)
        && Internal.equals(groupMicStatus, o.groupMicStatus);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (locked != null ? locked.hashCode() : 0);
      result = result * 37 + (userMicType != null ? userMicType.hashCode() : 0);
      // The list hash depends on element order too, matching equals.
      result = result * 37 + tags.hashCode();
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (groupMicStatus != null ? groupMicStatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", micNo=").append(micNo);
    builder.append(", userId=").append(userId);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (muteType != null) builder.append(", muteType=").append(muteType);
    if (locked != null) builder.append(", locked=").append(locked);
    if (userMicType != null) builder.append(", userMicType=").append(userMicType);
    // An empty tags list is left out of the text, the same way null optional fields are.
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (level != null) builder.append(", level=").append(level);
    if (groupMicStatus != null) builder.append(", groupMicStatus=").append(groupMicStatus);
    return builder.replace(0, 2, "OnlineUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnlineUser, Builder> {
    public Integer micNo;

    public Long userId;

    public String nickname;

    public Integer muteType;

    public Boolean locked;

    public Integer userMicType;

    public List<Integer> tags;

    public Integer level;

    public Integer groupMicStatus;

    public Builder() {
      // Starts empty so decode can add tag-7 values one by one without a null check.
      tags = Internal.newMutableList();
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder muteType(Integer muteType) {
      this.muteType = muteType;
      return this;
    }

    public Builder locked(Boolean locked) {
      this.locked = locked;
      return this;
    }

    public Builder userMicType(Integer userMicType) {
      this.userMicType = userMicType;
      return this;
    }

    public Builder tags(List<Integer> tags) {
      // Rejects a list with null elements, then keeps the list by reference until build() copies
      // it into the message.
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder groupMicStatus(Integer groupMicStatus) {
      this.groupMicStatus = groupMicStatus;
      return this;
    }

    @Override
    public OnlineUser build() {
      // Both required fields are checked, so a user entry missing micNo or userId is never built,
      // by decode or by a caller.
      if (micNo == null
          || userId == null) {
        throw Internal.missingRequiredFields(micNo, "micNo",
            userId, "userId");
      }
      return new OnlineUser(micNo, userId, nickname, muteType, locked, userMicType, tags, level, groupMicStatus, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnlineUser extends ProtoAdapter<OnlineUser> {
    ProtoAdapter_OnlineUser() {
      super(FieldEncoding.LENGTH_DELIMITED, OnlineUser.class);
    }

    @Override
    public int encodedSize(OnlineUser value) {
      // Each tags element is sized as its own tag-7 field: tags [1, 2] add (1 + 1) * 2 = 4 bytes.
      // A negative INT32 such as muteType = -1 takes a 10-byte varint plus its tag byte.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + (value.muteType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.muteType) : 0)
          + (value.locked != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.locked) : 0)
          + (value.userMicType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.userMicType) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(7, value.tags)
          + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.level) : 0)
          + (value.groupMicStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.groupMicStatus) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineUser value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      // userId is written with no null check; build() refuses a null userId.
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      if (value.muteType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.muteType);
      if (value.locked != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.locked);
      if (value.userMicType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.userMicType);
      // Writes one tag-7 field per element in list order, and nothing for an empty list.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 7, value.tags);
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.level);
      if (value.groupMicStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.groupMicStatus);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.muteType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.locked(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.userMicType(ProtoAdapter.INT32.decode(reader)); break;
          // Appends instead of replacing, so every tag-7 value is kept in arrival order, unlike
          // scalar tags, where a repeat overwrites.
          case 7: builder.tags.add(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.groupMicStatus(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are read raw by their encoding and kept, so re-encoding writes them
            // back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails if micNo or userId never arrived, so a partial user entry is never returned.
      return builder.build();
    }

    @Override
    public OnlineUser redact(OnlineUser value) {
      // newBuilder copies tags and keeps every named field; only unknownFields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
