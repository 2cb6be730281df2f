/*
 * Holds an immutable protobuf message with a required int32 type and an optional string content,
 * and converts it to and from the wire format through the Wire library. The Builder collects
 * values, and its build() refuses a missing type. The nested adapter decodes into a Builder tag by
 * tag and then calls that same build(). It also sizes and writes the fields in tag order, and
 * keeps unrecognized tags as raw unknownFields so they are written back unchanged.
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

public final class FloatScreen extends Message<FloatScreen, FloatScreen.Builder> {
  public static final ProtoAdapter<FloatScreen> ADAPTER = new ProtoAdapter_FloatScreen();

  private static final long serialVersionUID = 0L;

  /**
   * A missing content remains null in the message; these defaults are never put in its place.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * Optional, so it is null when absent; every method below checks for that before using it.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public FloatScreen(Integer type, String content) {
    this(type, content, ByteString.EMPTY);
  }

  /**
   * No null check here: only Builder.build() requires type, while equals and hashCode dereference
   * it directly.
   */
  public FloatScreen(Integer type, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes so that a caller, or redact, can edit a copy and
    // rebuild.
    Builder builder = new Builder();
    builder.type = type;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FloatScreen)) return false;
    FloatScreen o = (FloatScreen) other;
    // type is compared with plain equals because build() guarantees it is non-null, and content
    // with the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // Cached in the base-class field, where 0 means not yet computed. With unknown-field hash u,
    // type 2 and a null content, the result is (37u + 2) * 37 + 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    // For type 2 and content "hi", the text ", type=2, content=hi" has its first two characters
    // replaced, giving "FloatScreen{type=2, content=hi}".
    return builder.replace(0, 2, "FloatScreen{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FloatScreen, Builder> {
    public Integer type;

    public String content;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public FloatScreen build() {
      if (type == null) {
        // The thrown exception names type as the missing field.
        throw Internal.missingRequiredFields(type, "type");
      }
      return new FloatScreen(type, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FloatScreen extends ProtoAdapter<FloatScreen> {
    ProtoAdapter_FloatScreen() {
      // LENGTH_DELIMITED because, when nested inside another message, this one is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, FloatScreen.class);
    }

    @Override
    public int encodedSize(FloatScreen value) {
      // Must match encode byte for byte, so an absent content contributes 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FloatScreen value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FloatScreen decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag repeats, the last value read wins; any other tag is read by its wire type and
      // stored as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input had no tag 1.
      return builder.build();
    }

    @Override
    public FloatScreen redact(FloatScreen value) {
      // Neither field is passed through a redactor, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
