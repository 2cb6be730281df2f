/*
 * Holds two required 32-bit ints, mode and status, as an immutable Wire protobuf message. Builder
 * collects the values, and build() rejects a missing one. The nested adapter writes the fields as
 * tag-1 and tag-2 varints and reads them back through a fresh Builder, so the same check runs on
 * every parsed message. Tags it does not know are kept as raw bytes and written back after the
 * known fields, so a round trip keeps them.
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

import okio.ByteString;

/**
 * One room mode and its status, as listed in QueryRoomModeRsp.
 */
public final class ModeStatus extends Message<ModeStatus, ModeStatus.Builder> {
  /**
   * Single adapter instance passed up by every constructor; encoding, decoding and redaction all
   * go through it.
   */
  public static final ProtoAdapter<ModeStatus> ADAPTER = new ProtoAdapter_ModeStatus();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MODE = 0;

  public static final Integer DEFAULT_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer mode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer status;

  public ModeStatus(Integer mode, Integer status) {
    this(mode, status, ByteString.EMPTY);
  }

  public ModeStatus(Integer mode, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mode = mode;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mode = mode;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ModeStatus)) return false;
    ModeStatus o = (ModeStatus) other;
    // mode and status are compared with equals directly because build() rejects null for both;
    // unknown fields must also match byte for byte.
    return unknownFields().equals(o.unknownFields())
        && mode.equals(o.mode)
        && status.equals(o.status);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + mode.hashCode();
      result = result * 37 + status.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", mode=").append(mode);
    builder.append(", status=").append(status);
    // Each field is appended behind ", ", so replacing the first two characters turns ", mode=2,
    // status=1" into "ModeStatus{mode=2, status=1}".
    return builder.replace(0, 2, "ModeStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModeStatus, Builder> {
    public Integer mode;

    public Integer status;

    public Builder() {
    }

    public Builder mode(Integer mode) {
      this.mode = mode;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public ModeStatus build() {
      if (mode == null
          || status == null) {
        // The error names whichever of mode and status is null, so a message decoded without tag 1
        // or 2 fails here instead of yielding a half-filled object.
        throw Internal.missingRequiredFields(mode, "mode",
            status, "status");
      }
      return new ModeStatus(mode, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModeStatus extends ProtoAdapter<ModeStatus> {
    ProtoAdapter_ModeStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, ModeStatus.class);
    }

    @Override
    public int encodedSize(ModeStatus value) {
      // Each INT32 costs one tag byte plus its varint, so mode=2 and status=1 give 1+1+1+1 = 4
      // bytes. A negative value is sign-extended to a 10-byte varint, so mode=-1 alone takes 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.mode)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModeStatus value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.mode);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModeStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag seen twice keeps the last
      // value because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and stored on the
            // builder, so encode can write them back.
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
    public ModeStatus redact(ModeStatus value) {
      // mode and status are kept, since neither is marked for redaction; only the unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
