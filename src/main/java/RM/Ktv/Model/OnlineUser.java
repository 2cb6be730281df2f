/*
 * Immutable protobuf message describing one user on a mic slot: the slot number and user id are
 * required, while nickname, mute type and locked flag may be absent. Instances come from the
 * nested Builder, whose build() rejects a missing slot or id, or from the nested adapter, which
 * reads tagged fields into a Builder and then calls build(). The adapter writes fields in tag
 * order 1 to 5, skipping null optional ones, and appends unknown fields kept from a decode so they
 * survive a round trip. equals, hashCode and toString all cover the unknown fields and allow
 * optional fields to be null.
 */
package RM.Ktv.Model;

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
   * Default values for each field; nothing in this class substitutes them for null, so an absent
   * optional field stays null.
   */
  public static final String DEFAULT_NICKNAME = "";

  private static final long serialVersionUID = 0L;

  /**
   * Single adapter shared by the constructor's super call and by callers encoding or decoding this
   * message.
   */
  public static final ProtoAdapter<OnlineUser> ADAPTER = new ProtoAdapter_OnlineUser();

  public static final Integer DEFAULT_MICNO = 0;

  public static final Long DEFAULT_USERID = 0L;

  public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;

  public static final Boolean DEFAULT_LOCKED = false;

  /**
   * Tag 1, signed 32-bit; marked required, so build() refuses a null value and encode writes it
   * unconditionally.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  /**
   * Tag 2 is unsigned 64-bit on the wire, so a Java long above Long.MAX_VALUE in unsigned terms
   * appears negative here and still round-trips bit for bit.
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

  /**
   * Tag 4; a decoded number outside the MuteType constants is moved into the unknown fields
   * instead, so this can be null even when the tag was present.
   */
  @WireField(
      tag = 4,
      adapter = "RM.Base.MuteType#ADAPTER"
  )
  public final MuteType muteType;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean locked;

  public OnlineUser(Integer micNo, Long userId, String nickname, MuteType muteType, Boolean locked) {
    this(micNo, userId, nickname, muteType, locked, ByteString.EMPTY);
  }

  /**
   * Stores the references as given and performs no required-field check; that check happens only
   * in Builder.build().
   */
  public OnlineUser(Integer micNo, Long userId, String nickname, MuteType muteType, Boolean locked,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.userId = userId;
    this.nickname = nickname;
    this.muteType = muteType;
    this.locked = locked;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes so an edited copy can be built without losing
    // anything the original carried.
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.userId = userId;
    builder.nickname = nickname;
    builder.muteType = muteType;
    builder.locked = locked;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnlineUser)) return false;
    OnlineUser o = (OnlineUser) other;
    // Required fields are compared with equals directly, relying on build() having made them
    // non-null; optional ones go through Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && userId.equals(o.userId)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(muteType, o.muteType)
        && Internal.equals(locked, o.locked);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cache field; zero means not yet computed, so a hash that
    // happens to be zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (muteType != null ? muteType.hashCode() : 0);
      result = result * 37 + (locked != null ? locked.hashCode() : 0);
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
    // Each field appends with a leading ", "; replacing the first two characters swaps that
    // separator for the class name, e.g. micNo=2, userId=9 gives OnlineUser{micNo=2, userId=9}.
    return builder.replace(0, 2, "OnlineUser{").append('}').toString();
  }

  /**
   * Mutable accumulator whose public fields can be set directly or through the chained setters;
   * build() snapshots them into a new message.
   */
  public static final class Builder extends Message.Builder<OnlineUser, Builder> {
    public Integer micNo;

    public Long userId;

    public String nickname;

    public MuteType muteType;

    public Boolean locked;

    public Builder() {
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

    public Builder muteType(MuteType muteType) {
      this.muteType = muteType;
      return this;
    }

    public Builder locked(Boolean locked) {
      this.locked = locked;
      return this;
    }

    @Override
    public OnlineUser build() {
      // Both required values are checked together so the thrown exception names every missing
      // field at once.
      if (micNo == null
          || userId == null) {
        throw Internal.missingRequiredFields(micNo, "micNo",
            userId, "userId");
      }
      return new OnlineUser(micNo, userId, nickname, muteType, locked, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnlineUser extends ProtoAdapter<OnlineUser> {
    ProtoAdapter_OnlineUser() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written with a
      // byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, OnlineUser.class);
    }

    @Override
    public int encodedSize(OnlineUser value) {
      // Must count exactly what encode writes, skipping the same null fields, because an enclosing
      // message's length prefix is taken from this size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + (value.muteType != null ? MuteType.ADAPTER.encodedSizeWithTag(4, value.muteType) : 0)
          + (value.locked != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.locked) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnlineUser value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      if (value.nickname != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      }
      if (value.muteType != null) {
        MuteType.ADAPTER.encodeWithTag(writer, 4, value.muteType);
      }
      if (value.locked != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.locked);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnlineUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.muteType(MuteType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised mute number is kept as a varint under tag 4 so that re-encoding
              // reproduces it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.locked(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags other than 1 to 5 are read with their raw wire type and stored as unknown
            // fields instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 or tag 2 never appeared in the input.
      return builder.build();
    }

    @Override
    public OnlineUser redact(OnlineUser value) {
      // Redaction only strips unknown fields; no field of this message is marked for removal.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
