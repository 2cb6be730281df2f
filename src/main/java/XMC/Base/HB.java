/*
 * Holds a protobuf heartbeat with one optional integer type and converts it to and from the wire
 * format through the static ADAPTER. New values come from the constructors or from newBuilder and
 * build. Decoding keeps unrecognised tags as unknown fields, which encode writes back.
 */
package XMC.Base;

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
 * A heartbeat of the IM connection. Either side may send one; hbType tells a check from a plain
 * keep-alive.
 */
public final class HB extends Message<HB, HB.Builder> {
  public static final ProtoAdapter<HB> ADAPTER = new ProtoAdapter_HB();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on decode: a heartbeat without tag 1 has hbType null.
   */
  public static final Integer DEFAULT_HBTYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer hbType;

  public HB(Integer hbType) {
    // Used when building a heartbeat in code; it carries no unknown fields.
    this(hbType, ByteString.EMPTY);
  }

  public HB(Integer hbType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.hbType = hbType;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.hbType = hbType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HB)) return false;
    HB o = (HB) other;
    // Unknown bytes take part in equality, so two heartbeats with the same hbType differ if one
    // carried extra fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(hbType, o.hbType);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the base class. A computed result of 0 is not kept as cached and
    // is recomputed on the next call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (hbType != null ? hbType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (hbType != null) builder.append(", hbType=").append(hbType);
    // Each field part begins with ", ", which replace swaps for the header. hbType 1 gives
    // HB{hbType=1}, and null gives HB{}.
    return builder.replace(0, 2, "HB{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HB, Builder> {
    public Integer hbType;

    public Builder() {
    }

    public Builder hbType(Integer hbType) {
      this.hbType = hbType;
      return this;
    }

    @Override
    public HB build() {
      return new HB(hbType, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HB extends ProtoAdapter<HB> {
    ProtoAdapter_HB() {
      super(FieldEncoding.LENGTH_DELIMITED, HB.class);
    }

    @Override
    public int encodedSize(HB value) {
      // Mirrors encode's null check so the reported size equals the bytes written.
      return (value.hbType != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.hbType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HB value) throws IOException {
      if (value.hbType != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.hbType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HB decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the message. A repeated tag 1
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.hbType(ProtoAdapter.INT32.decode(reader)); break;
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
    public HB redact(HB value) {
      // Keeps hbType and strips only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
