/*
 * Describes a user as a Wire protobuf message. It holds a required unsigned 64-bit userId, an
 * optional nickname, level and two further ints, a repeated list of int tags, and a nested
 * FansCard message. Builder gathers the values, and build() throws when userId is missing; this
 * also applies to every decoded message, because the adapter decodes through a fresh Builder. The
 * Builder starts tags as an empty list and the constructor stores an immutable copy, so equals,
 * hashCode and toString use it without null checks. Redaction hands the nested card to
 * FansCard.ADAPTER.
 */
package RM.Base;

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
 * The sender or receiver of a room message. Only userId is required.
 */
public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_BUBBLETYPE = 0;

  public static final Integer DEFAULT_HANGERTYPE = 0;

  /**
   * Carried as UINT64, so the wire varint is read as unsigned. A value above Long.MAX_VALUE on the
   * wire decodes as a negative Long, and a negative Long encodes as 10 bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  /**
   * asRepeated encodes this field unpacked, giving every element its own tag-4 key, so tags [3, 7]
   * take 1+1 + 1+1 = 4 bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> tags;

  @WireField(
      tag = 5,
      adapter = "RM.Base.FansCard#ADAPTER"
  )
  public final FansCard fansCard;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bubbleType;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hangerType;

  public UserInfo(Long userId, String nickName, Integer level, List<Integer> tags, FansCard fansCard, Integer bubbleType, Integer hangerType) {
    this(userId, nickName, level, tags, fansCard, bubbleType, hangerType, ByteString.EMPTY);
  }

  public UserInfo(Long userId, String nickName, Integer level, List<Integer> tags, FansCard fansCard, Integer bubbleType, Integer hangerType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickName = nickName;
    this.level = level;
    // Stored as Wire's immutable copy, so later changes to the caller's or the builder's list do
    // not reach the message.
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.fansCard = fansCard;
    this.bubbleType = bubbleType;
    this.hangerType = hangerType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickName = nickName;
    builder.level = level;
    // The builder gets a mutable copy, so a caller can add tags without touching this message's
    // list.
    builder.tags = Internal.copyOf("tags", tags);
    builder.fansCard = fansCard;
    builder.bubbleType = bubbleType;
    builder.hangerType = hangerType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(level, o.level)
        && tags.equals(o.tags)
        && Internal.equals(fansCard, o.fansCard)
        && Internal.equals(bubbleType, o.bubbleType)
        && Internal.equals(hangerType, o.hangerType);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // userId is hashed directly because build() rejects null for it; an empty tags list still
      // contributes its list hash.
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (fansCard != null ? fansCard.hashCode() : 0);
      result = result * 37 + (bubbleType != null ? bubbleType.hashCode() : 0);
      result = result * 37 + (hangerType != null ? hangerType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (level != null) builder.append(", level=").append(level);
    // Empty tags are left out, but userId is always printed; being first, its ", " prefix is the
    // one that gets replaced.
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (fansCard != null) builder.append(", fansCard=").append(fansCard);
    if (bubbleType != null) builder.append(", bubbleType=").append(bubbleType);
    if (hangerType != null) builder.append(", hangerType=").append(hangerType);
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public Long userId;

    public String nickName;

    public Integer level;

    public List<Integer> tags;

    public FansCard fansCard;

    public Integer bubbleType;

    public Integer hangerType;

    public Builder() {
      // tags starts as an empty mutable list, so decode can append each tag-4 value with add() and
      // a builder with no tags still builds.
      tags = Internal.newMutableList();
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder tags(List<Integer> tags) {
      // A list containing null elements is rejected here rather than at encode time. The given
      // list replaces the current one instead of being appended, and is copied only by build().
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder fansCard(FansCard fansCard) {
      this.fansCard = fansCard;
      return this;
    }

    public Builder bubbleType(Integer bubbleType) {
      this.bubbleType = bubbleType;
      return this;
    }

    public Builder hangerType(Integer hangerType) {
      this.hangerType = hangerType;
      return this;
    }

    @Override
    public UserInfo build() {
      if (userId == null) {
        // Only userId is checked; every other field may stay null and is then left out of
        // encoding.
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new UserInfo(userId, nickName, level, tags, fansCard, bubbleType, hangerType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    ProtoAdapter_UserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // Optional fields add nothing when null, while userId and tags are always counted; an empty
      // tags list sizes to 0.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0)
          + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.level) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.tags)
          + (value.fansCard != null ? FansCard.ADAPTER.encodedSizeWithTag(5, value.fansCard) : 0)
          + (value.bubbleType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.bubbleType) : 0)
          + (value.hangerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.hangerType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      // userId is written unconditionally and first, since build() guarantees it is set.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.level);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.tags);
      if (value.fansCard != null) FansCard.ADAPTER.encodeWithTag(writer, 5, value.fansCard);
      if (value.bubbleType != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.bubbleType);
      if (value.hangerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.hangerType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 entry appends one element, so tags keep their wire order and repeats
          // accumulate instead of overwriting.
          case 4: builder.tags.add(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.fansCard(FansCard.ADAPTER.decode(reader)); break;
          case 6: builder.bubbleType(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.hangerType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are decoded by their wire type and kept for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserInfo redact(UserInfo value) {
      Builder builder = value.newBuilder();
      // The nested card is redacted by its own adapter before this message's unknown fields are
      // dropped; a null card is left null.
      if (builder.fansCard != null) builder.fansCard = FansCard.ADAPTER.redact(builder.fansCard);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
