/*
 * Holds a typed system message with a string payload as an immutable protobuf message in which
 * every field is optional. Builder.build() performs no checks, so a message with all four fields
 * null is valid. The nested adapter then encodes it as just its kept unknown bytes, possibly zero
 * bytes. decode() fills a Builder tag by tag and calls build(), and unknown tags are kept for the
 * next encode().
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
 * A message from the system: type and subType tell what attachment holds; token is the time it was
 * made.
 */
public final class SystemMessage extends Message<SystemMessage, SystemMessage.Builder> {
  public static final ProtoAdapter<SystemMessage> ADAPTER = new ProtoAdapter_SystemMessage();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by this class. An unset field stays null and is omitted from the encoding.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_SUBTYPE = 0;

  public static final String DEFAULT_ATTACHMENT = "";

  public static final Long DEFAULT_TOKEN = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer subType;

  /**
   * Its encoded size is a key byte, a length varint and the UTF-8 bytes. For example, a 200-byte
   * attachment costs 1 + 2 + 200 = 203 bytes, since 200 needs two varint bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String attachment;

  /**
   * A UINT64 in a signed Long. Values of 2^63 or more read back as negative.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long token;

  public SystemMessage(Integer type, Integer subType, String attachment, Long token) {
    this(type, subType, attachment, token, ByteString.EMPTY);
  }

  public SystemMessage(Integer type, Integer subType, String attachment, Long token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.subType = subType;
    this.attachment = attachment;
    this.token = token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.subType = subType;
    builder.attachment = attachment;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SystemMessage)) return false;
    SystemMessage o = (SystemMessage) other;
    // Every field may be null, so all four comparisons use the null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(subType, o.subType)
        && Internal.equals(attachment, o.attachment)
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0 before the next multiply by 37, just as an absent field would.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (subType != null ? subType.hashCode() : 0);
      result = result * 37 + (attachment != null ? attachment.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (subType != null) builder.append(", subType=").append(subType);
    if (attachment != null) builder.append(", attachment=").append(attachment);
    if (token != null) builder.append(", token=").append(token);
    // With every field null the buffer is empty. replace(0, 2, ...) clamps its end to the length,
    // so the result is SystemMessage{}.
    return builder.replace(0, 2, "SystemMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SystemMessage, Builder> {
    public Integer type;

    public Integer subType;

    public String attachment;

    public Long token;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder subType(Integer subType) {
      this.subType = subType;
      return this;
    }

    public Builder attachment(String attachment) {
      this.attachment = attachment;
      return this;
    }

    public Builder token(Long token) {
      this.token = token;
      return this;
    }

    @Override
    public SystemMessage build() {
      // No field is required, so build() cannot fail, and decode() accepts any well-formed bytes.
      return new SystemMessage(type, subType, attachment, token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SystemMessage extends ProtoAdapter<SystemMessage> {
    ProtoAdapter_SystemMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, SystemMessage.class);
    }

    @Override
    public int encodedSize(SystemMessage value) {
      // Each term is skipped for a null field, in step with encode(). Any tag that is present
      // costs at least 2 bytes.
      return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
          + (value.subType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.subType) : 0)
          + (value.attachment != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.attachment) : 0)
          + (value.token != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.token) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SystemMessage value) throws IOException {
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      if (value.subType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.subType);
      if (value.attachment != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.attachment);
      if (value.token != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SystemMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local token is the reader's nesting marker for endMessage. It is distinct from the
      // message's token field read through value.token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.subType(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.attachment(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.token(ProtoAdapter.UINT64.decode(reader)); break;
          // An unrecognised tag is decoded by its wire type and kept, so a re-encode writes it
          // back.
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
    public SystemMessage redact(SystemMessage value) {
      // Clears only the unknown fields. type, subType, attachment and token are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
