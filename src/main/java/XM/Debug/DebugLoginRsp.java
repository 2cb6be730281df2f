/*
 * Holds a one-field protobuf reply with an integer result code and converts it to and from the
 * wire format through the static ADAPTER. Copies are made with newBuilder and build. Decode keeps
 * unrecognised tags so that encode can write them back.
 */
package XM.Debug;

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
 * The remote debug log server's answer to a login: its result code (0 is success).
 */
public final class DebugLoginRsp extends Message<DebugLoginRsp, DebugLoginRsp.Builder> {
  public static final ProtoAdapter<DebugLoginRsp> ADAPTER = new ProtoAdapter_DebugLoginRsp();

  private static final long serialVersionUID = 0L;

  /**
   * Decode and the constructors leave a missing retCode null rather than setting this value, so
   * null and zero stay distinguishable.
   */
  public static final Integer DEFAULT_RETCODE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer retCode;

  public DebugLoginRsp(Integer retCode) {
    this(retCode, ByteString.EMPTY);
  }

  public DebugLoginRsp(Integer retCode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.retCode = retCode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.retCode = retCode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DebugLoginRsp)) return false;
    DebugLoginRsp o = (DebugLoginRsp) other;
    // Two replies are equal only if both their retCode and their retained unknown bytes match. The
    // same code decoded from payloads with different extra fields therefore compares unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(retCode, o.retCode);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field; 0 marks it as not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (retCode != null ? retCode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (retCode != null) builder.append(", retCode=").append(retCode);
    // With retCode null the builder is empty and the result is DebugLoginRsp{}; otherwise it is
    // e.g. DebugLoginRsp{retCode=0}.
    return builder.replace(0, 2, "DebugLoginRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DebugLoginRsp, Builder> {
    public Integer retCode;

    public Builder() {
    }

    public Builder retCode(Integer retCode) {
      this.retCode = retCode;
      return this;
    }

    @Override
    public DebugLoginRsp build() {
      return new DebugLoginRsp(retCode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DebugLoginRsp extends ProtoAdapter<DebugLoginRsp> {
    ProtoAdapter_DebugLoginRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, DebugLoginRsp.class);
    }

    @Override
    public int encodedSize(DebugLoginRsp value) {
      // A null retCode adds nothing, so an empty reply with no unknown fields encodes to zero
      // bytes.
      return (value.retCode != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.retCode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DebugLoginRsp value) throws IOException {
      if (value.retCode != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.retCode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DebugLoginRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag signals the end with -1. If tag 1 appears twice, the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.retCode(ProtoAdapter.INT32.decode(reader)); break;
          // Unknown tags are decoded with the adapter for their wire type and stored, not dropped.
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
    public DebugLoginRsp redact(DebugLoginRsp value) {
      // Keeps retCode and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
