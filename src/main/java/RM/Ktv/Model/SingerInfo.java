/*
 * Immutable protobuf message holding a required user id plus an optional nickname and gender, with
 * a Builder to assemble it and a ProtoAdapter for the wire form. Callers either fill a Builder and
 * call build(), or decode bytes through ADAPTER. The adapter feeds each parsed field into a
 * Builder and ends with the same build() check that userId is present. Fields the adapter does not
 * recognise are kept as unknown bytes, and encode writes them back after the known fields.
 */
package RM.Ktv.Model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SingerInfo extends Message<SingerInfo, SingerInfo.Builder> {
  public static final ProtoAdapter<SingerInfo> ADAPTER = new ProtoAdapter_SingerInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The builder never falls back to these defaults. An optional field left unset stays null, and
   * the adapter then leaves it out of the encoding.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final Gender DEFAULT_GENDER = Gender.GENDER_UNKNOWN;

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
      adapter = "RM.Ktv.Model.Gender#ADAPTER"
  )
  public final Gender gender;

  public SingerInfo(Long userId, String nickName, Gender gender) {
    this(userId, nickName, gender, ByteString.EMPTY);
  }

  public SingerInfo(Long userId, String nickName, Gender gender, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
    this.nickName = nickName;
    this.gender = gender;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.nickName = nickName;
    builder.gender = gender;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SingerInfo)) return false;
    SingerInfo other = (SingerInfo) o;
    // userId is compared with equals directly because it is required, while the optional fields
    // use Internal.equals, which accepts null on either side. Unknown fields count too, so two
    // messages that differ only in preserved extra bytes are unequal.
    return unknownFields().equals(other.unknownFields())
        && userId.equals(other.userId)
        && Internal.equals(nickName, other.nickName)
        && Internal.equals(gender, other.gender);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (gender != null) builder.append(", gender=").append(gender);
    // Each entry starts with ", " and userId is always appended first, so replacing the first two
    // characters gives for example "SingerInfo{userId=5, nickName=Bo}".
    return builder.replace(0, 2, "SingerInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SingerInfo, Builder> {
    public Long userId;

    public String nickName;

    public Gender gender;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    @Override
    public SingerInfo build() {
      // Only userId is checked, so a missing nickName or gender is allowed and stays null.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new SingerInfo(userId, nickName, gender, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SingerInfo extends ProtoAdapter<SingerInfo> {
    ProtoAdapter_SingerInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SingerInfo.class);
    }

    @Override
    public int encodedSize(SingerInfo value) {
      // This must sum exactly what encode writes, because this size becomes the length prefix when
      // the message is nested. Example: userId=5 costs 2 bytes (tag byte plus one varint byte) and
      // nickName "Bo" costs 4 (tag, length, two bytes), so 6 plus any unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0)
          + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(3, value.gender) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SingerInfo value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      if (value.nickName != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
      }
      if (value.gender != null) {
        Gender.ADAPTER.encodeWithTag(writer, 3, value.gender);
      }
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SingerInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A repeated tag overwrites the
      // earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are read with their own wire encoding and stored, so they survive
            // a decode-encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // This throws if tag 1 never appeared, so input without a userId fails to decode.
      return builder.build();
    }

    @Override
    public SingerInfo redact(SingerInfo value) {
      // No field is marked redacted, so redaction keeps every known field and drops only the
      // preserved unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
