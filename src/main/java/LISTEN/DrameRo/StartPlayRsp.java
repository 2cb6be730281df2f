/*
 * Holds a reply as an immutable Wire protobuf message with an optional unsigned 64-bit identifier,
 * a required 32-bit result code and an optional text reason. Instances come from the constructors
 * or from Builder, and Builder's build refuses a missing result code. newBuilder copies a message
 * back into a mutable Builder. The nested adapter, exposed as ADAPTER, writes fields in the order
 * 1, 2, 3 followed by any preserved unknown bytes. It parses bytes back through a Builder, so
 * decoding also fails when field 2 is absent.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StartPlayRsp extends Message<StartPlayRsp, StartPlayRsp.Builder> {
  public static final ProtoAdapter<StartPlayRsp> ADAPTER = new ProtoAdapter_StartPlayRsp();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * Field 2 is required: Builder.build, and therefore decode, reject a null value. The other two
   * fields may stay null and are then left out of the encoding.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * Convenience constructor for messages that carry no unknown fields.
   */
  public StartPlayRsp(Long uniqueId, Integer resultCode, String reason) {
    this(uniqueId, resultCode, reason, ByteString.EMPTY);
  }

  public StartPlayRsp(Long uniqueId, Integer resultCode, String reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uniqueId = uniqueId;
    this.resultCode = resultCode;
    this.reason = reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uniqueId = uniqueId;
    builder.resultCode = resultCode;
    builder.reason = reason;
    // Unknown fields are copied too, so a rebuilt message re-encodes the same extra bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StartPlayRsp)) return false;
    StartPlayRsp o = (StartPlayRsp) other;
    // Two messages are equal only when their unknown fields also match, so a decoded message
    // carrying extra tags differs from one built with the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId)
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that happens to be 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    // Each part starts with a two-character separator, and replacing the first two characters with
    // the class name removes the leading one. For example, resultCode 0 alone gives
    // StartPlayRsp{resultCode=0}.
    return builder.replace(0, 2, "StartPlayRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StartPlayRsp, Builder> {
    public Long uniqueId;

    public Integer resultCode;

    public String reason;

    public Builder() {
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public StartPlayRsp build() {
      // Decode relies on this check to reject input that lacks tag 2.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new StartPlayRsp(uniqueId, resultCode, reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StartPlayRsp extends ProtoAdapter<StartPlayRsp> {
    ProtoAdapter_StartPlayRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, StartPlayRsp.class);
    }

    @Override
    public int encodedSize(StartPlayRsp value) {
      // This must add up to exactly the bytes encode writes. For uniqueId 300, resultCode -1 and
      // reason "ok", it gives 3 bytes (tag plus a two-byte varint) + 11 bytes (a negative int32 is
      // sign-extended to a ten-byte varint) + 4 bytes (tag, length, two characters) = 18, plus any
      // unknown bytes.
      return (value.uniqueId != null ? UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + INT32.encodedSizeWithTag(2, value.resultCode)
          + (value.reason != null ? STRING.encodedSizeWithTag(3, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StartPlayRsp value) throws IOException {
      if (value.uniqueId != null) UINT64.encodeWithTag(writer, 1, value.uniqueId);
      INT32.encodeWithTag(writer, 2, value.resultCode);
      if (value.reason != null) STRING.encodeWithTag(writer, 3, value.reason);
      // Unknown fields are appended after the known ones, so they round-trip unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StartPlayRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag signals the end of this message with -1; if a tag repeats, the
      // later value replaces the earlier one through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(UINT64.decode(reader)); break;
          case 2: builder.resultCode(INT32.decode(reader)); break;
          case 3: builder.reason(STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded with the raw adapter for their wire type and stored,
            // so encode can write them out again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, which must be paired with this token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StartPlayRsp redact(StartPlayRsp value) {
      // Redaction here drops only unknown fields; all three known fields are kept because none is
      // marked as redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
