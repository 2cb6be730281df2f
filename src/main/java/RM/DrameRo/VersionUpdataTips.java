/*
 * Defines an immutable protobuf message holding one optional string, content (tag 1), together
 * with a Builder and a ProtoAdapter. No field is required, so build() never rejects input, and
 * decoding empty bytes yields a message whose content is null. Unknown tags survive decoding and
 * re-encoding as raw bytes and are dropped by redact.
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

public final class VersionUpdataTips extends Message<VersionUpdataTips, VersionUpdataTips.Builder> {
  public static final ProtoAdapter<VersionUpdataTips> ADAPTER = new ProtoAdapter_VersionUpdataTips();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public VersionUpdataTips(String content) {
    this(content, ByteString.EMPTY);
  }

  /**
   * content may be null; every method below guards it.
   */
  public VersionUpdataTips(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VersionUpdataTips)) return false;
    VersionUpdataTips o = (VersionUpdataTips) other;
    // Equality also requires identical unknown-field bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // With content null the buffer is empty, and replace(0, 2, …) clamps its end to the length,
    // giving "VersionUpdataTips{}". With content "hi" the leading ", " is replaced, giving
    // "VersionUpdataTips{content=hi}".
    return builder.replace(0, 2, "VersionUpdataTips{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VersionUpdataTips, Builder> {
    public String content;

    public Builder() {
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public VersionUpdataTips build() {
      // No validation takes place; a null content is allowed.
      return new VersionUpdataTips(content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VersionUpdataTips extends ProtoAdapter<VersionUpdataTips> {
    ProtoAdapter_VersionUpdataTips() {
      super(FieldEncoding.LENGTH_DELIMITED, VersionUpdataTips.class);
    }

    @Override
    public int encodedSize(VersionUpdataTips value) {
      // Must match encode: a null content contributes nothing, so a message with no content and no
      // unknown fields has size 0.
      return (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VersionUpdataTips value) throws IOException {
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VersionUpdataTips decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1. A later tag 1 overwrites an earlier one, and any other tag
      // is kept raw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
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
    public VersionUpdataTips redact(VersionUpdataTips value) {
      // content is kept; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
