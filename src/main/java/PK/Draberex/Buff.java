/*
 * Wraps a single required int32 buffId as a protobuf message encoded through Square Wire. Builder
 * and ADAPTER's decode both end in build(), which rejects a missing buffId, and encode writes the
 * id under tag 1 followed by any unknown bytes kept from decoding.
 */
package PK.Draberex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Buff extends Message<Buff, Buff.Builder> {
  public static final ProtoAdapter<Buff> ADAPTER = new ProtoAdapter_Buff();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_BUFFID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer buffId;

  /**
   * Starts with no unknown fields; neither constructor checks buffId for null, which equals and
   * hashCode expect to be set.
   */
  public Buff(Integer buffId) {
    this(buffId, ByteString.EMPTY);
  }

  public Buff(Integer buffId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buffId = buffId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.buffId = buffId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Buff)) return false;
    Buff o = (Buff) other;
    // Two Buffs are equal only if buffId and the retained unknown bytes both match.
    return unknownFields().equals(o.unknownFields())
        && buffId.equals(o.buffId);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode field as a cache in which 0 means not yet computed; the hash is
    // unknownFields hash * 37 + buffId hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + buffId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", buffId=").append(buffId);
    // Replacing the leading ", " yields "Buff{buffId=3}" for an id of 3.
    return builder.replace(0, 2, "Buff{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Buff, Builder> {
    public Integer buffId;

    public Builder() {
    }

    public Builder buffId(Integer buffId) {
      this.buffId = buffId;
      return this;
    }

    @Override
    public Buff build() {
      // A missing buffId makes build() throw, so decode fails on input without tag 1.
      if (buffId == null) {
        throw Internal.missingRequiredFields(buffId, "buffId");
      }
      return new Buff(buffId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Buff extends ProtoAdapter<Buff> {
    ProtoAdapter_Buff() {
      super(FieldEncoding.LENGTH_DELIMITED, Buff.class);
    }

    @Override
    public int encodedSize(Buff value) {
      // For buffId 3 this is 2 bytes: key 8 (1 << 3 | 0) and one varint byte; for -1 it is 11,
      // since a negative int32 encodes as a ten-byte varint.
      return INT32.encodedSizeWithTag(1, value.buffId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Buff value) throws IOException {
      INT32.encodeWithTag(writer, 1, value.buffId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Buff decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of the message; if tag 1 repeats, the last value is
      // kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buffId(INT32.decode(reader)); break;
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
    public Buff redact(Buff value) {
      // Only unknown fields are removed; buffId is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
