/*
 * Holds a reply as an immutable Wire protobuf message with an optional unsigned 64-bit identifier,
 * a required 32-bit result code and an optional reason string. Builder gathers values and unknown
 * fields, and its build rejects a missing result code; newBuilder turns a message back into a
 * Builder. The nested adapter published as ADAPTER emits tags 1, 2 and 3 in that order, then the
 * preserved unknown bytes. It decodes by feeding each tag into a Builder, so input without tag 2
 * cannot produce a message.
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

public final class StopPlayRsp extends Message<StopPlayRsp, StopPlayRsp.Builder> {
  public static final ProtoAdapter<StopPlayRsp> ADAPTER = new ProtoAdapter_StopPlayRsp();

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
   * Required field: a null here stops Builder.build and therefore decoding. The identifier and
   * reason may be null and are then omitted on the wire.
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
   * Shorthand for a message with no unknown fields.
   */
  public StopPlayRsp(Long uniqueId, Integer resultCode, String reason) {
    this(uniqueId, resultCode, reason, ByteString.EMPTY);
  }

  public StopPlayRsp(Long uniqueId, Integer resultCode, String reason, ByteString unknownFields) {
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
    // Carrying the unknown fields over keeps them in any message rebuilt from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopPlayRsp)) return false;
    StopPlayRsp o = (StopPlayRsp) other;
    // Unknown fields are compared as well, so equal known values with different extra tags do not
    // make equal messages.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uniqueId, o.uniqueId)
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason);
  }

  @Override
  public int hashCode() {
    // The result is stored in the inherited hashCode field; 0 marks it as not computed, so a hash
    // that really is 0 is recalculated each time.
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
    // Every appended part begins with a separator that the replace removes. With uniqueId 7,
    // resultCode 1 and no reason, the text is StopPlayRsp{uniqueId=7, resultCode=1}.
    return builder.replace(0, 2, "StopPlayRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StopPlayRsp, Builder> {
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
    public StopPlayRsp build() {
      // This check is what makes decode fail on input that never contained tag 2.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new StopPlayRsp(uniqueId, resultCode, reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StopPlayRsp extends ProtoAdapter<StopPlayRsp> {
    ProtoAdapter_StopPlayRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, StopPlayRsp.class);
    }

    @Override
    public int encodedSize(StopPlayRsp value) {
      // Has to equal the byte count written by encode. For uniqueId 1, resultCode 0 and reason
      // null, it gives 2 bytes (tag and one varint byte) + 2 bytes = 4. An empty but non-null
      // reason still adds 2 bytes for its tag and a zero length.
      return (value.uniqueId != null ? UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
          + INT32.encodedSizeWithTag(2, value.resultCode)
          + (value.reason != null ? STRING.encodedSizeWithTag(3, value.reason) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopPlayRsp value) throws IOException {
      if (value.uniqueId != null) UINT64.encodeWithTag(writer, 1, value.uniqueId);
      INT32.encodeWithTag(writer, 2, value.resultCode);
      if (value.reason != null) STRING.encodeWithTag(writer, 3, value.reason);
      // Unknown bytes go last, after the known fields, and are written unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopPlayRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; a repeated tag lets the last
      // value win through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uniqueId(UINT64.decode(reader)); break;
          case 2: builder.resultCode(INT32.decode(reader)); break;
          case 3: builder.reason(STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are read with the raw adapter for their wire type and stored,
            // so encode writes them out again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token from beginMessage to close this message's scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StopPlayRsp redact(StopPlayRsp value) {
      // Only the unknown fields are cleared; identifier, result code and reason stay, since none
      // is marked redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
