/*
 * Holds an immutable protobuf message with an optional version enum, two required unsigned 64-bit
 * ids (userId and roomId) and an optional unsigned 64-bit uniqueId. The data flow matches the
 * other messages: newBuilder() copies fields into a mutable Builder, build() enforces both
 * required ids, and ADAPTER's decode fills a Builder per tag before calling build(). Unknown tags,
 * and version numbers the enum does not know, are kept as unknown fields so they survive
 * re-encoding.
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

public final class MICLeaveReq extends Message<MICLeaveReq, MICLeaveReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<MICLeaveReq> ADAPTER = new ProtoAdapter_MICLeaveReq();

  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  /**
   * Fallback values for readers of null fields; nothing in this class assigns them automatically.
   */
  public static final Long DEFAULT_USERID = 0L;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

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
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Starts with no unknown fields, as when a message is built directly rather than decoded.
   */
  public MICLeaveReq(VersionInfo versionInfo, Long userId, Long roomId, Long uniqueId) {
    this(versionInfo, userId, roomId, uniqueId, ByteString.EMPTY);
  }

  public MICLeaveReq(VersionInfo versionInfo, Long userId, Long roomId, Long uniqueId,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.userId = userId;
    this.roomId = roomId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.userId = userId;
    builder.roomId = roomId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MICLeaveReq)) return false;
    MICLeaveReq o = (MICLeaveReq) other;
    // userId and roomId are compared with plain equals because build() throws unless both are
    // non-null; the optional fields use the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && userId.equals(o.userId)
        && roomId.equals(o.roomId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field with 0 meaning not computed; each step multiplies by 37 and
    // adds the next field's hash, using 0 for a null optional field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + userId.hashCode();
      result = result * 37 + roomId.hashCode();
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
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // userId is always appended, so the leading ", " always exists to be replaced, for example ",
    // userId=7, roomId=9" becomes "MICLeaveReq{userId=7, roomId=9}".
    return builder.replace(0, 2, "MICLeaveReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MICLeaveReq, Builder> {
    public VersionInfo versionInfo;

    public Long userId;

    public Long roomId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    @Override
    public MICLeaveReq build() {
      // Both ids are required; missingRequiredFields reports every one that is null in a single
      // exception.
      if (userId == null || roomId == null) {
        throw Internal.missingRequiredFields(userId, "userId",
            roomId, "roomId");
      }
      return new MICLeaveReq(versionInfo, userId, roomId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MICLeaveReq extends ProtoAdapter<MICLeaveReq> {
    ProtoAdapter_MICLeaveReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MICLeaveReq.class);
    }

    @Override
    public int encodedSize(MICLeaveReq value) {
      // Required ids are always counted: userId 300 needs one key byte for tag 2 and a two-byte
      // varint because 300 exceeds 127, giving 3 bytes; optional fields add nothing when null.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MICLeaveReq value) throws IOException {
      if (value.versionInfo != null) {
        VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      }
      // Written without a null check because build() has already ensured both ids are set.
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
      if (value.uniqueId != null) {
        ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      }
      // Unknown fields come last, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MICLeaveReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A version number outside the enum becomes a raw varint unknown field, so
              // versionInfo stays null and the number is still re-emitted on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read with its own wire encoding and stored as an unknown field so
            // it can be written back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if either required id was absent from the bytes.
      return builder.build();
    }

    @Override
    public MICLeaveReq redact(MICLeaveReq value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so redaction only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
