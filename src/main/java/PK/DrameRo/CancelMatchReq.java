/*
 * A Wire protobuf message with these fields: an optional VersionInfo value (tag 1), required
 * roomId and userId as unsigned 64-bit numbers (tags 2 and 3), a required signed 32-bit mode (tag
 * 4) and an optional unsigned 64-bit uniqueId (tag 5). Unrecognised fields are kept as raw bytes.
 * Builder.build() enforces the three required fields, and the nested adapter decodes into a
 * Builder and encodes back in tag order. Optional fields are null when absent and are skipped by
 * encoding, size, equality, hashing and toString.
 */
package PK.DrameRo;

import PK.Draberex.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CancelMatchReq extends Message<CancelMatchReq, CancelMatchReq.Builder> {
  public static final ProtoAdapter<CancelMatchReq> ADAPTER = new ProtoAdapter_CancelMatchReq();

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not substitute this value: an absent versionInfo stays null.
   */
  public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

  public static final Long DEFAULT_ROOMID = 0L;

  public static final Long DEFAULT_USERID = 0L;

  public static final Integer DEFAULT_MODE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "PK.Draberex.VersionInfo#ADAPTER"
  )
  public final VersionInfo versionInfo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long roomId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer mode;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public CancelMatchReq(VersionInfo versionInfo, Long roomId, Long userId, Integer mode,
      Long uniqueId) {
    this(versionInfo, roomId, userId, mode, uniqueId, ByteString.EMPTY);
  }

  /**
   * Takes values as given, with no null check. equals, hashCode and encode dereference roomId,
   * userId and mode, so these must be non-null, as build() ensures.
   */
  public CancelMatchReq(VersionInfo versionInfo, Long roomId, Long userId, Integer mode,
      Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.versionInfo = versionInfo;
    this.roomId = roomId;
    this.userId = userId;
    this.mode = mode;
    this.uniqueId = uniqueId;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CancelMatchReq)) return false;
    CancelMatchReq o = (CancelMatchReq) other;
    // Unknown bytes are compared first. The optional versionInfo and uniqueId go through
    // Internal.equals so that null equals null, while the required fields are compared directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(versionInfo, o.versionInfo)
        && roomId.equals(o.roomId)
        && userId.equals(o.userId)
        && mode.equals(o.mode)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field. 0 means not computed, so a true hash
    // of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
      result = result * 37 + roomId.hashCode();
      result = result * 37 + userId.hashCode();
      result = result * 37 + mode.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
    builder.append(", roomId=").append(roomId);
    builder.append(", userId=").append(userId);
    builder.append(", mode=").append(mode);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // roomId is always appended, so there is always a leading ", " to replace. With versionInfo
    // null, roomId 1, userId 2 and mode 0, the result is CancelMatchReq{roomId=1, userId=2,
    // mode=0}.
    return builder.replace(0, 2, "CancelMatchReq{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.versionInfo = versionInfo;
    builder.roomId = roomId;
    builder.userId = userId;
    builder.mode = mode;
    builder.uniqueId = uniqueId;
    // Copies the unknown bytes too, so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<CancelMatchReq, Builder> {
    public VersionInfo versionInfo;

    public Long roomId;

    public Long userId;

    public Integer mode;

    public Long uniqueId;

    public Builder() {
    }

    public Builder versionInfo(VersionInfo versionInfo) {
      this.versionInfo = versionInfo;
      return this;
    }

    public Builder roomId(Long roomId) {
      this.roomId = roomId;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    public Builder mode(Integer mode) {
      this.mode = mode;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public CancelMatchReq build() {
      // Any one missing field triggers the exception, which names only the fields that are null,
      // e.g. mode alone.
      if (roomId == null
          || userId == null
          || mode == null) {
        throw Internal.missingRequiredFields(roomId, "roomId",
            userId, "userId",
            mode, "mode");
      }
      return new CancelMatchReq(versionInfo, roomId, userId, mode, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CancelMatchReq extends ProtoAdapter<CancelMatchReq> {
    ProtoAdapter_CancelMatchReq() {
      super(FieldEncoding.LENGTH_DELIMITED, CancelMatchReq.class);
    }

    @Override
    public int encodedSize(CancelMatchReq value) {
      // Must match what encode writes. For mode as INT32, a negative value takes 10 varint bytes,
      // so mode -1 adds 11 bytes with its tag, while mode 0 adds 2.
      return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.mode)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CancelMatchReq value) throws IOException {
      // versionInfo and uniqueId are written only when non-null. Unknown bytes are appended after
      // the known fields.
      if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.mode);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CancelMatchReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. If a tag repeats, the last value wins because each setter
      // overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If the number read has no matching VersionInfo constant, it is not treated as an
              // error. The raw number is stored as a varint unknown field under tag 1, so it
              // survives re-encoding.
              builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.mode(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Other tags are decoded by their wire encoding and kept as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage before build() runs. build() throws if roomId,
      // userId or mode never appeared.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public CancelMatchReq redact(CancelMatchReq value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; every known field, including the ids, is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
