/*
 * Carries the server's answer to a join attempt: a required result code plus an optional reason,
 * session id and unique id, as an immutable Wire protobuf message. The Builder collects values and
 * build() refuses a missing resultCode. The nested adapter decodes tag by tag into a Builder and
 * finishes with that same build(), and it encodes the known fields in tag order followed by any
 * unknown bytes kept from decoding. redact() only drops the unknown bytes, since no field here is
 * handed to another adapter.
 */
package IMC.Base;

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
 * Answer to JoinReq: whether the connection joined the chat server.
 */
public final class JoinRsp extends Message<JoinRsp, JoinRsp.Builder> {
  public static final ProtoAdapter<JoinRsp> ADAPTER = new ProtoAdapter_JoinRsp();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final Long DEFAULT_SESSIONID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * The only required field; no value is checked or interpreted in this class.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  /**
   * UINT64 held in a signed Long: a value above Long.MAX_VALUE reads back negative, which only
   * matters if it is treated as a number.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long sessionId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public JoinRsp(Integer resultCode, String reason, Long sessionId, Long uniqueId) {
    this(resultCode, reason, sessionId, uniqueId, ByteString.EMPTY);
  }

  /**
   * Stores the values without checks; resultCode must be non-null because equals, hashCode and
   * toString use it directly, which Builder.build() guarantees.
   */
  public JoinRsp(Integer resultCode, String reason, Long sessionId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.sessionId = sessionId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.sessionId = sessionId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof JoinRsp)) return false;
    JoinRsp o = (JoinRsp) other;
    // Unknown bytes take part, so a reply decoded with extra tags is not equal to one built by
    // hand with the same four fields.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(sessionId, o.sessionId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning "not computed"; e.g. empty unknown
    // bytes hashing to h and resultCode 0 give h * 37 + 0 before reason is folded in.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (sessionId != null) builder.append(", sessionId=").append(sessionId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // resultCode is always appended first, so the text always starts with ", ", which replace
    // swaps for the prefix: ", resultCode=0" becomes "JoinRsp{resultCode=0}".
    return builder.replace(0, 2, "JoinRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<JoinRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public Long sessionId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder sessionId(Long sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public JoinRsp build() {
      // A Builder with only reason or sessionId set fails here, and the exception names
      // resultCode.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new JoinRsp(resultCode, reason, sessionId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_JoinRsp extends ProtoAdapter<JoinRsp> {
    ProtoAdapter_JoinRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, JoinRsp.class);
    }

    @Override
    public int encodedSize(JoinRsp value) {
      // Must match encode() exactly, null checks included, because this count becomes the length
      // prefix when the reply is nested in another message.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.sessionId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.sessionId) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, JoinRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.sessionId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.sessionId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public JoinRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The value from beginMessage only marks where this message started so endMessage can close
      // it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sessionId(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          // Any tag other than 1 to 4 is read by a raw adapter for its wire type and stored with
          // that tag, so a newer sender's fields survive decode and re-encode.
          default: {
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
    public JoinRsp redact(JoinRsp value) {
      // Nothing besides the unknown bytes changes, so the result equals the input whenever it kept
      // no unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
