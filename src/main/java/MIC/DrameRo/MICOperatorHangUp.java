/*
 * An immutable protobuf message, encoded and decoded with the Wire library, that carries a user
 * id, room id and target user id, plus optional version info and unique id. Values are gathered in
 * the nested Builder, whose build() refuses a message without userId, roomId or toUserId. The
 * private adapter turns the message into wire bytes in tag order and back again, and each decode
 * ends in Builder.build(). Unrecognised tags and enum numbers are kept as unknown-field bytes and
 * written back on encode.
 */
package MIC.DrameRo;

import MIC.Base.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MICOperatorHangUp extends Message<MICOperatorHangUp, MICOperatorHangUp.Builder> {
  public static final ProtoAdapter<MICOperatorHangUp> ADAPTER = new ProtoAdapter_MICOperatorHangUp();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not filled in by the constructors or by build(); an absent optional field
   * stays null.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_TOUSERID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  /**
   * Required like roomId and toUserId: build() throws when it is null, and equals, hashCode and
   * encode use it without null checks.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long toUserId;

  /**
   * The one optional Long field here; null means it is left out of the encoding.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public MICOperatorHangUp(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId, Long uniqueId) {
    this(versionInfo, userId, roomId, toUserId, uniqueId, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps bytes of unrecognised fields; they are written back at the end of encode.
   */
  public MICOperatorHangUp(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.userId = userId;
    this.roomId = roomId;
    this.toUserId = toUserId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so a changed copy built from here keeps data it
    // was not told about.
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.userId = userId;
    builder.roomId = roomId;
    builder.toUserId = toUserId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICOperatorHangUp)) return false;
    MICOperatorHangUp o = (MICOperatorHangUp) other;
    // Equality also compares the unknown bytes, so messages that differ only in unrecognised data
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && userId.equals(o.userId)
        && roomId.equals(o.roomId)
        && toUserId.equals(o.toUserId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as "not computed", so a real hash of 0 is
    // worked out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each value folds in as result * 37 + fieldHash; absent versionInfo or uniqueId adds 0.
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + userId.hashCode();
      result = result * 37 + roomId.hashCode();
      result = result * 37 + toUserId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", userId=").append(userId);
    builder.append(", roomId=").append(roomId);
    builder.append(", toUserId=").append(toUserId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Each part begins with ", ", and replace(0, 2, ...) turns the first separator into the class
    // name, for example MICOperatorHangUp{userId=1, roomId=2, toUserId=3}.
    return builder.replace(0, 2, "MICOperatorHangUp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICOperatorHangUp, Builder> {
    public VersionInfo versionInfo;

    public Long userId;

    public Long roomId;

    public Long toUserId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder toUserId(Long toUserId) {
      this.toUserId = toUserId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public MICOperatorHangUp build() {
      // The exception lists whichever of userId, roomId and toUserId are null.
      if (userId == null
          || roomId == null
          || toUserId == null) {
        throw Internal.missingRequiredFields(userId, "userId",
            roomId, "roomId",
            toUserId, "toUserId");
      }
      return new MICOperatorHangUp(versionInfo, userId, roomId, toUserId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICOperatorHangUp extends ProtoAdapter<MICOperatorHangUp> {
    ProtoAdapter_MICOperatorHangUp() {
      // Length-delimited so the message can be nested in another as a length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, MICOperatorHangUp.class);
    }

    @Override
    public int encodedSize(MICOperatorHangUp value) {
      // Must add up to the bytes encode writes, with the same null checks on the optional fields.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICOperatorHangUp value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
      if (value.uniqueId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      }
      // Unknown bytes follow all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICOperatorHangUp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed to endMessage to close this message's bytes; nextTag
      // gives -1 at the end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each UINT64 arrives as a signed Long, so values above Long.MAX_VALUE read as negative;
          // if a tag repeats, the last value wins.
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unexpected tag is decoded raw with its own wire encoding and saved as an unknown
            // field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The required-field check runs here, so input without tag 2, 3 or 4 throws instead of
      // giving a partial message.
      return builder.build();
    }

    @Override
    public MICOperatorHangUp redact(MICOperatorHangUp value) {
      // Redaction here only drops unknown fields; all known values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
