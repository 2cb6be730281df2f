/*
 * Holds a request made of a required integer micType and an optional uniqueId, converted to and
 * from protobuf bytes with the Wire library. Builder assembles the values, and build() rejects a
 * null micType. ADAPTER writes tag 1, then tag 2, then any preserved unknown bytes. Decoding feeds
 * each tag into a fresh Builder and builds it once the message bytes end. Unknown tags travel in
 * unknownFields through newBuilder, equals and hashCode, and redact discards them.
 */
package ENT.DrameRo;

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
 * Switches the room's mic type.
 */
public final class MicSwitchReq extends Message<MicSwitchReq, MicSwitchReq.Builder> {
  public static final ProtoAdapter<MicSwitchReq> ADAPTER = new ProtoAdapter_MicSwitchReq();

  private static final long serialVersionUID = 0L;

  /**
   * This default is informational only. The message never substitutes it, and a missing micType
   * makes build() throw instead.
   */
  public static final Integer DEFAULT_MICTYPE = 0;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micType;

  /**
   * The id is sent as unsigned 64-bit, so ids above Long.MAX_VALUE appear negative in Java.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Unlike Builder.build, this constructor accepts a null micType. equals, hashCode and encode
   * then dereference it, so callers must pass a value.
   */
  public MicSwitchReq(Integer micType, Long uniqueId) {
    this(micType, uniqueId, ByteString.EMPTY);
  }

  public MicSwitchReq(Integer micType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micType = micType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micType = micType;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MicSwitchReq)) return false;
    MicSwitchReq o = (MicSwitchReq) other;
    // micType is required and compared directly, uniqueId may be null on either side, and unknown
    // fields must match exactly.
    return unknownFields().equals(o.unknownFields())
        && micType.equals(o.micType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 in the inherited hashCode field means not yet computed, so messages
    // hashing to 0 recompute each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micType.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", micType=").append(micType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // replace turns the leading ", " into the class prefix, so micType=2 with uniqueId=7 prints as
    // MicSwitchReq{micType=2, uniqueId=7}.
    return builder.replace(0, 2, "MicSwitchReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MicSwitchReq, Builder> {
    public Integer micType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder micType(Integer micType) {
      this.micType = micType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public MicSwitchReq build() {
      // This check is what turns a decoded payload that lacks tag 1 into an exception.
      if (micType == null) {
        throw Internal.missingRequiredFields(micType, "micType");
      }
      return new MicSwitchReq(micType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MicSwitchReq extends ProtoAdapter<MicSwitchReq> {
    ProtoAdapter_MicSwitchReq() {
      super(FieldEncoding.LENGTH_DELIMITED, MicSwitchReq.class);
    }

    @Override
    public int encodedSize(MicSwitchReq value) {
      // This must equal what encode writes. micType=1 with no uniqueId costs 1 tag byte plus 1
      // value byte, which is 2. A negative micType costs 11, because negative int32 values take a
      // 10-byte varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micType)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MicSwitchReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micType);
      // uniqueId is skipped when null, so a decode of the output leaves it null again rather than
      // 0.
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MicSwitchReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of this message. A second tag 1 replaces
      // the first value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are read with their wire type's raw adapter and kept as
            // unknown fields.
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
    public MicSwitchReq redact(MicSwitchReq value) {
      // Only unknown fields are stripped, because neither known field is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
