/*
 * Defines an immutable protobuf message with an optional string, content (tag 1), and a required
 * int, patternType (tag 2), together with its Builder and adapter. Builder.build rejects a null
 * patternType, so decoding bytes without tag 2 fails. A null content is left out of encoding,
 * hashing and toString, and equality compares it null-safely. Unknown tags pass through decode and
 * encode as raw bytes, and redact removes them.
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

public final class VersionUpdataForPattern extends Message<VersionUpdataForPattern, VersionUpdataForPattern.Builder> {
  public static final ProtoAdapter<VersionUpdataForPattern> ADAPTER = new ProtoAdapter_VersionUpdataForPattern();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_PATTERNTYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * This field is required: build() enforces it, and equals and hashCode dereference it directly.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer patternType;

  public VersionUpdataForPattern(String content, Integer patternType) {
    this(content, patternType, ByteString.EMPTY);
  }

  /**
   * Nothing is checked here, so direct construction with a null patternType makes equals and
   * hashCode throw.
   */
  public VersionUpdataForPattern(String content, Integer patternType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    this.patternType = patternType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.patternType = patternType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VersionUpdataForPattern)) return false;
    VersionUpdataForPattern o = (VersionUpdataForPattern) other;
    // Both messages must also have identical unknown-field bytes; content may be null on either
    // side.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content)
        && patternType.equals(o.patternType);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; a hash that really
    // is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + patternType.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // patternType is always appended, so the buffer is never empty before replace; content null
    // and patternType 2 give "VersionUpdataForPattern{patternType=2}".
    builder.append(", patternType=").append(patternType);
    return builder.replace(0, 2, "VersionUpdataForPattern{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VersionUpdataForPattern, Builder> {
    public String content;

    public Integer patternType;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder patternType(Integer patternType) {
      this.patternType = patternType;
      return this;
    }

    @Override
    public VersionUpdataForPattern build() {
      // content is optional and never checked.
      if (patternType == null) {
        throw Internal.missingRequiredFields(patternType, "patternType");
      }
      return new VersionUpdataForPattern(content, patternType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VersionUpdataForPattern extends ProtoAdapter<VersionUpdataForPattern> {
    ProtoAdapter_VersionUpdataForPattern() {
      super(FieldEncoding.LENGTH_DELIMITED, VersionUpdataForPattern.class);
    }

    @Override
    public int encodedSize(VersionUpdataForPattern value) {
      // Mirrors encode: content counts only when non-null, patternType always, plus the unknown
      // bytes. For example, content "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in
      // all.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.patternType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VersionUpdataForPattern value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.patternType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VersionUpdataForPattern decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1. A repeated tag overwrites the earlier value, and other tags are
      // stored raw so that encode writes them back after patternType.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.patternType(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 2 never arrived.
      return builder.build();
    }

    @Override
    public VersionUpdataForPattern redact(VersionUpdataForPattern value) {
      // Only the unknown fields are removed; content and patternType are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
