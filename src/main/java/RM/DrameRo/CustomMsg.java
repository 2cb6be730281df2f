/*
 * Wraps an integer type and an opaque byte payload as an immutable Wire message. type is required
 * and checked in Builder.build(), which decode also calls, so input lacking tag 1 fails to decode.
 * content is optional BYTES held as an okio ByteString, and this class never looks inside it.
 * ADAPTER writes tag 1, then tag 2 when content is non-null, then any unknown fields.
 */
package RM.DrameRo;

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
 * A message of the business's own type, with raw content.
 */
public final class CustomMsg extends Message<CustomMsg, CustomMsg.Builder> {
  public static final ProtoAdapter<CustomMsg> ADAPTER = new ProtoAdapter_CustomMsg();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * This is an empty default payload, but decode leaves content null when tag 2 is absent. A
   * present zero-length tag 2 decodes to an empty ByteString, so null and empty are distinct
   * states that compare unequal.
   */
  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString content;

  public CustomMsg(Integer type, ByteString content) {
    this(type, content, ByteString.EMPTY);
  }

  public CustomMsg(Integer type, ByteString content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * type uses plain equals because build() ensures it is non-null. content goes through
   * Internal.equals and so compares the payload bytes.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomMsg)) return false;
    CustomMsg o = (CustomMsg) other;
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * ByteString's own toString supplies a bracketed description of the bytes, not raw text. With
   * type 2 and no content the output is "CustomMsg{type=2}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "CustomMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CustomMsg, Builder> {
    public Integer type;

    public ByteString content;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(ByteString content) {
      this.content = content;
      return this;
    }

    @Override
    public CustomMsg build() {
      if (type == null) {
        throw Internal.missingRequiredFields(type, "type");
      }
      return new CustomMsg(type, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomMsg extends ProtoAdapter<CustomMsg> {
    ProtoAdapter_CustomMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomMsg.class);
    }

    /**
     * An empty but non-null content still costs 2 bytes, one for tag 2 and one for the zero
     * length, whereas a null content costs nothing.
     */
    @Override
    public int encodedSize(CustomMsg value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + (value.content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomMsg value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      if (value.content != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.content);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * A tag 2 seen twice keeps only the last payload. Unknown tags are stored with their encoding
     * and written back on encode.
     */
    @Override
    public CustomMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.BYTES.decode(reader)); break;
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

    /**
     * The payload is not marked for redaction here, so redaction only clears unknown fields.
     */
    @Override
    public CustomMsg redact(CustomMsg value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
