/*
 * Holds four optional fields, level, name, type and fansIconId, as a protobuf message and converts
 * them to and from bytes. Any field may be null, which means absent: null values are left out of
 * the encoding and out of toString, and count as 0 in hashCode. The nested adapter decodes tags 1
 * to 4 into a Builder and calls build(), which performs no checks. Encoding writes the present
 * fields in tag order, followed by any unknown bytes kept from decoding.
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
 * A user's fans-club card: its level, name, type and icon.
 */
public final class FansCard extends Message<FansCard, FansCard.Builder> {
  public static final ProtoAdapter<FansCard> ADAPTER = new ProtoAdapter_FansCard();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and builder do not apply these defaults, so an absent field stays null rather
   * than taking these values.
   */
  public static final Integer DEFAULT_LEVEL = 0;

  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_FANSICONID = 0;

  /**
   * INT32 on the wire: values from 0 to 127 take one byte after the key, and negative values take
   * ten.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fansIconId;

  public FansCard(Integer level, String name, Integer type, Integer fansIconId) {
    this(level, name, type, fansIconId, ByteString.EMPTY);
  }

  public FansCard(Integer level, String name, Integer type, Integer fansIconId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.level = level;
    this.name = name;
    this.type = type;
    this.fansIconId = fansIconId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.level = level;
    builder.name = name;
    builder.type = type;
    builder.fansIconId = fansIconId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FansCard)) return false;
    FansCard o = (FansCard) other;
    // All four fields go through Internal.equals, so two absent fields match, but an absent level
    // does not match an explicit 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(level, o.level)
        && Internal.equals(name, o.name)
        && Internal.equals(type, o.type)
        && Internal.equals(fansIconId, o.fansIconId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited field after the first computation; each null field adds 0 before the
    // next multiply by 37.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (fansIconId != null ? fansIconId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (level != null) builder.append(", level=").append(level);
    if (name != null) builder.append(", name=").append(name);
    if (type != null) builder.append(", type=").append(type);
    if (fansIconId != null) builder.append(", fansIconId=").append(fansIconId);
    // If every field is null, nothing is appended and the result is "FansCard{}"; otherwise the
    // first ", " is replaced by the prefix, e.g. "FansCard{level=3}".
    return builder.replace(0, 2, "FansCard{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FansCard, Builder> {
    public Integer level;

    public String name;

    public Integer type;

    public Integer fansIconId;

    public Builder() {
    }

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder fansIconId(Integer fansIconId) {
      this.fansIconId = fansIconId;
      return this;
    }

    @Override
    public FansCard build() {
      // No field is required, so this always returns a message, even from an empty builder.
      return new FansCard(level, name, type, fansIconId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FansCard extends ProtoAdapter<FansCard> {
    ProtoAdapter_FansCard() {
      super(FieldEncoding.LENGTH_DELIMITED, FansCard.class);
    }

    @Override
    public int encodedSize(FansCard value) {
      // Sums only the present fields. For level 3 and name "ab" this is 2 bytes for level, plus 1
      // key, 1 length and 2 data bytes for name, 6 in total.
      return (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
          + (value.fansIconId != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.fansIconId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FansCard value) throws IOException {
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
      if (value.fansIconId != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fansIconId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FansCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1; a tag that repeats keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.fansIconId(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are decoded by their wire type and stored, so re-encoding writes them
            // back after the known fields.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FansCard redact(FansCard value) {
      // Nothing here is marked for redaction, so redaction copies the four values and drops only
      // the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
