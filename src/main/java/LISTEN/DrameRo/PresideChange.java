/*
 * Defines an immutable protobuf message of three optional fields, an unsigned 64-bit presideId and
 * two strings nickName and tip, with its own Wire codec. The nested adapter's decode fills a
 * Builder tag by tag, and because no field is required, build() never rejects input. Encoding
 * writes each non-null field in tag order, followed by retained unknown fields, and encodedSize
 * sums the same parts.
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

public final class PresideChange extends Message<PresideChange, PresideChange.Builder> {
  /**
   * Created at class initialisation and handed to Message by the constructor, so all instances
   * share one codec.
   */
  public static final ProtoAdapter<PresideChange> ADAPTER = new ProtoAdapter_PresideChange();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_PRESIDEID = 0L;

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_TIP = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long presideId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickName;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tip;

  public PresideChange(Long presideId, String nickName, String tip) {
    this(presideId, nickName, tip, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes of tags outside this schema; the three-argument constructor
   * passes ByteString.EMPTY.
   */
  public PresideChange(Long presideId, String nickName, String tip, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.presideId = presideId;
    this.nickName = nickName;
    this.tip = tip;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.presideId = presideId;
    builder.nickName = nickName;
    builder.tip = tip;
    // Carrying unknown fields over means a message rebuilt from this Builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PresideChange)) return false;
    PresideChange o = (PresideChange) other;
    // Internal.equals treats two nulls as equal, so an absent field matches only another absent
    // field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(presideId, o.presideId)
        && Internal.equals(nickName, o.nickName)
        && Internal.equals(tip, o.tip);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (presideId != null ? presideId.hashCode() : 0);
      result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
      result = result * 37 + (tip != null ? tip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (presideId != null) builder.append(", presideId=").append(presideId);
    if (nickName != null) builder.append(", nickName=").append(nickName);
    if (tip != null) builder.append(", tip=").append(tip);
    // With every field null the builder is empty; replace clamps the end index to the length,
    // giving PresideChange{}.
    return builder.replace(0, 2, "PresideChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PresideChange, Builder> {
    public Long presideId;

    public String nickName;

    public String tip;

    public Builder presideId(Long presideId) {
      this.presideId = presideId;
      return this;
    }

    public Builder nickName(String nickName) {
      this.nickName = nickName;
      return this;
    }

    public Builder tip(String tip) {
      this.tip = tip;
      return this;
    }

    @Override
    public PresideChange build() {
      // No required-field check: a Builder with nothing set builds a message whose fields are all
      // null.
      return new PresideChange(presideId, nickName, tip, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PresideChange extends ProtoAdapter<PresideChange> {
    ProtoAdapter_PresideChange() {
      super(FieldEncoding.LENGTH_DELIMITED, PresideChange.class);
    }

    @Override
    public int encodedSize(PresideChange value) {
      // Null fields add nothing. Example: presideId 5 and tip "hi" with no nickName give 2 bytes
      // for tag 1 (key and varint) plus 4 for tag 3 (key, length and 2 characters), 6 in all.
      return (value.presideId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.presideId) : 0)
          + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0)
          + (value.tip != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.tip) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PresideChange value) throws IOException {
      if (value.presideId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.presideId);
      if (value.nickName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
      if (value.tip != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.tip);
      // Unknown fields are written last, in the raw byte form they were read in.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PresideChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds and must be passed back to endMessage after the
      // loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.presideId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.nickName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.tip(ProtoAdapter.STRING.decode(reader)); break;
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
    public PresideChange redact(PresideChange value) {
      // Redaction here only drops unknown fields; presideId, nickName and tip are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
