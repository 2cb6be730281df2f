/*
 * Defines an immutable protocol buffer message for one seat entry: a required micNo plus nine
 * optional, nullable fields. Instances come from the nested Builder, whose build() rejects a
 * missing micNo, or from the ADAPTER's decode, which reads tags into a Builder and keeps
 * unrecognized tags as unknown bytes. Encoding always writes micNo and writes every other field
 * only when it is non-null, then appends the kept unknown bytes, so a decode followed by an encode
 * carries unrecognized data through. equals, hashCode and toString all treat a null optional field
 * as absent.
 */
package ENT.Base;

import RM.Base.MuteType;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class OnlineUser extends Message<OnlineUser, OnlineUser.Builder> {
  /**
   * The one codec instance every constructor hands to the Message superclass, so encoding any
   * OnlineUser goes through ProtoAdapter_OnlineUser.
   */
  public static final ProtoAdapter<OnlineUser> ADAPTER = new ProtoAdapter_OnlineUser();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor, builder or decode path in this class applies the DEFAULT_ constants; a field
   * left unset stays null rather than taking its default.
   */
  public static final String DEFAULT_NICKNAME = "";

  public static final Integer DEFAULT_MICNO = 0;

  public static final Long DEFAULT_USERID = 0L;

  public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;

  public static final Long DEFAULT_TOTALCHARMVALUE = 0L;

  public static final Boolean DEFAULT_LOCKED = false;

  public static final Integer DEFAULT_SEATID = 0;

  public static final Boolean DEFAULT_HATUSER = false;

  public static final Integer DEFAULT_WEALTHGRADE = 0;

  public static final Integer DEFAULT_HANGERTYPE = 0;

  /**
   * 当前所在麦位.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  /**
   * 当前用户Id.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long userId;

  /**
   * 当前用户昵称.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * 麦位禁言状态.
   */
  @WireField(
      tag = 4,
      adapter = "RM.Base.MuteType#ADAPTER"
  )
  public final MuteType muteType;

  /**
   * 麦位魅力值.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#SINT64"
  )
  public final Long totalCharmValue;

  /**
   * 麦位锁定状态.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean locked;

  /**
   * Optional INT32 on tag 7, written as a plain varint, so a negative value costs ten bytes on the
   * wire.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seatId;

  /**
   * Optional BOOL on tag 8; when set it adds two bytes, one for the key and one for the value.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean hatUser;

  /**
   * 送礼等级.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer wealthGrade;

  /**
   * Optional INT32 on tag 10; its key still fits in one byte, since field numbers up to 15 need
   * only one key byte.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hangerType;

  /**
   * Fills unknownFields with an empty ByteString. Precondition for both constructors: micNo must
   * be non-null, because they do not check it and encode, equals and hashCode use it directly.
   */
  public OnlineUser(Integer micNo, Long userId, String nickname, MuteType muteType,
      Long totalCharmValue, Boolean locked, Integer seatId, Boolean hatUser, Integer wealthGrade,
      Integer hangerType) {
    this(micNo, userId, nickname, muteType, totalCharmValue, locked, seatId, hatUser, wealthGrade, hangerType, ByteString.EMPTY);
  }

  public OnlineUser(Integer micNo, Long userId, String nickname, MuteType muteType,
      Long totalCharmValue, Boolean locked, Integer seatId, Boolean hatUser, Integer wealthGrade,
      Integer hangerType, ByteString unknownFields) {
    // Passes ADAPTER and the retained unknown bytes to Message, which exposes them through
    // unknownFields() for re-encoding and equality.
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.userId = userId;
    this.nickname = nickname;
    this.muteType = muteType;
    this.totalCharmValue = totalCharmValue;
    this.locked = locked;
    this.seatId = seatId;
    this.hatUser = hatUser;
    this.wealthGrade = wealthGrade;
    this.hangerType = hangerType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.muteType = muteType;
    builder.totalCharmValue = totalCharmValue;
    builder.locked = locked;
    builder.seatId = seatId;
    builder.hatUser = hatUser;
    builder.wealthGrade = wealthGrade;
    builder.hangerType = hangerType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnlineUser)) return false;
    OnlineUser o = (OnlineUser) other;
    // Unknown bytes take part in equality, so two messages whose known fields match but that
    // carried different unrecognized tags are not equal. micNo is compared with equals directly as
    // the required field; the rest go through Internal.equals, which accepts null on either side.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && Internal.equals(userId, o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(totalCharmValue, o.totalCharmValue)
        && Internal.equals(locked, o.locked)
        && Internal.equals(seatId, o.seatId)
        && Internal.equals(hatUser, o.hatUser)
        && Internal.equals(wealthGrade, o.wealthGrade)
        && Internal.equals(hangerType, o.hangerType);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message in which 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call. Each field folds in as result *
    // 37 plus its hash, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (totalCharmValue != null ? totalCharmValue.hashCode() : 0);
      result = result * 37 + (locked != null ? locked.hashCode() : 0);
      result = result * 37 + (seatId != null ? seatId.hashCode() : 0);
      result = result * 37 + (hatUser != null ? hatUser.hashCode() : 0);
      result = result * 37 + (wealthGrade != null ? wealthGrade.hashCode() : 0);
      result = result * 37 + (hangerType != null ? hangerType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // micNo is printed unconditionally, so it always supplies the leading separator that the final
    // replace strips.
    builder.append(", micNo=");
    builder.append(micNo);
    if (userId != null) {
      builder.append(", userId=");
      builder.append(userId);
    }
    if (nickname != null) {
      builder.append(", nickname=");
      builder.append(nickname);
    }
    if (muteType != null) {
      builder.append(", muteType=");
      builder.append(muteType);
    }
    if (totalCharmValue != null) {
      builder.append(", totalCharmValue=");
      builder.append(totalCharmValue);
    }
    if (locked != null) {
      builder.append(", locked=");
      builder.append(locked);
    }
    if (seatId != null) {
      builder.append(", seatId=");
      builder.append(seatId);
    }
    if (hatUser != null) {
      builder.append(", hatUser=");
      builder.append(hatUser);
    }
    if (wealthGrade != null) {
      builder.append(", wealthGrade=");
      builder.append(wealthGrade);
    }
    if (hangerType != null) {
      builder.append(", hangerType=");
      builder.append(hangerType);
    }
    // Every field is prefixed with ", " and the replace swaps the first two characters for the
    // class name. Example: micNo=3, userId=42 builds ", micNo=3, userId=42", which becomes
    // "OnlineUser{micNo=3, userId=42}".
    return builder.replace(0, 2, "OnlineUser{").append('}').toString();
  }

  private static final class ProtoAdapter_OnlineUser extends ProtoAdapter<OnlineUser> {
    ProtoAdapter_OnlineUser() {
      // LENGTH_DELIMITED means an OnlineUser nested inside another message is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, OnlineUser.class);
    }

    @Override
    public int encodedSize(OnlineUser value) {
      // Must agree with encode field for field, each present field costing its key plus its value.
      // Example: micNo=3 and userId=42 with no unknowns gives 2 + 2 = 4 bytes. Unknown bytes count
      // at their raw size because encode writes them verbatim.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + (value.userId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + (value.muteType != null ? MuteType.ADAPTER.encodedSizeWithTag(4, value.muteType) : 0)
          + (value.totalCharmValue != null ? ProtoAdapter.SINT64.encodedSizeWithTag(5, value.totalCharmValue) : 0)
          + (value.locked != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.locked) : 0)
          + (value.seatId != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.seatId) : 0)
          + (value.hatUser != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.hatUser) : 0)
          + (value.wealthGrade != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.wealthGrade) : 0)
          + (value.hangerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.hangerType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineUser value) throws IOException {
      // micNo is written without a null check, unlike every other field, because it is the
      // required one.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      if (value.userId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      }
      if (value.nickname != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      }
      if (value.muteType != null) {
        MuteType.ADAPTER.encodeWithTag(writer, 4, value.muteType);
      }
      if (value.totalCharmValue != null) {
        // SINT64 uses zigzag varints, so -1 is written as 1 in a single byte rather than ten.
        ProtoAdapter.SINT64.encodeWithTag(writer, 5, value.totalCharmValue);
      }
      if (value.locked != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.locked);
      }
      if (value.seatId != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seatId);
      }
      if (value.hatUser != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.hatUser);
      }
      if (value.wealthGrade != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 9, value.wealthGrade);
      }
      if (value.hangerType != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 10, value.hangerType);
      }
      // Unknown tags always come after the known fields, whatever their position in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs to check the message's length and
      // restore the reader's limit; the pair must bracket the loop.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message. Fields may arrive in any order, and when a
      // tag repeats the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              // A muteType number with no MuteType constant is kept as an unknown VARINT field
              // under tag 4 instead of failing the decode. It is written back out on re-encoding,
              // while muteType itself stays null.
              builder.muteType(MuteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.totalCharmValue(ProtoAdapter.SINT64.decode(reader)); break;
          case 6: builder.locked(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.seatId(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.hatUser(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.wealthGrade(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.hangerType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read using its own wire type and stored raw, so fields this class
            // does not define survive a round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if tag 1 never appeared, so a payload without micNo fails to decode.
      return builder.build();
    }

    @Override
    public OnlineUser redact(OnlineUser value) {
      // Redaction only drops unknown bytes; no field here is marked redacted, so every known field
      // is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OnlineUser, Builder> {
    /**
     * These fields are public and mutable; they can be set directly or through the chained
     * setters, and nothing is checked until build().
     */
    public Integer micNo;

    public Long userId;

    public String nickname;

    public MuteType muteType;

    public Long totalCharmValue;

    public Boolean locked;

    public Integer seatId;

    public Boolean hatUser;

    public Integer wealthGrade;

    public Integer hangerType;

    public Builder() {
    }

    /**
     * 当前所在麦位.
     */
    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    /**
     * 当前用户Id.
     */
    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * 当前用户昵称.
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 麦位禁言状态.
     */
    public Builder muteType(MuteType muteType) {
      this.muteType = muteType;
      return this;
    }

    /**
     * 麦位魅力值.
     */
    public Builder totalCharmValue(Long totalCharmValue) {
      this.totalCharmValue = totalCharmValue;
      return this;
    }

    /**
     * 麦位锁定状态.
     */
    public Builder locked(Boolean locked) {
      this.locked = locked;
      return this;
    }

    public Builder seatId(Integer seatId) {
      this.seatId = seatId;
      return this;
    }

    public Builder hatUser(Boolean hatUser) {
      this.hatUser = hatUser;
      return this;
    }

    /**
     * 送礼等级.
     */
    public Builder wealthGrade(Integer wealthGrade) {
      this.wealthGrade = wealthGrade;
      return this;
    }

    public Builder hangerType(Integer hangerType) {
      this.hangerType = hangerType;
      return this;
    }

    @Override
    public OnlineUser build() {
      // This is the builder's only check; the other nine fields may stay null.
      if (micNo == null) {
        throw Internal.missingRequiredFields(micNo, "micNo");
      }
      // buildUnknownFields gathers the bytes added by decode or newBuilder, and gives an empty
      // ByteString when none were added.
      return new OnlineUser(micNo, userId, nickname, muteType, totalCharmValue, locked, seatId, hatUser, wealthGrade, hangerType, super.buildUnknownFields());
    }
  }
}
