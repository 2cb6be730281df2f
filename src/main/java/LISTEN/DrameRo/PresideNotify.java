/*
 * Defines an immutable protobuf message with one optional string, msg, at tag 1, plus a Wire codec
 * for it. build() accepts a null msg, and unknown tags are kept and re-encoded after msg.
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

public final class PresideNotify extends Message<PresideNotify, PresideNotify.Builder> {
  /**
   * Shared codec given to Message by the constructor; encoding and size calculation run through
   * the nested adapter.
   */
  public static final ProtoAdapter<PresideNotify> ADAPTER = new ProtoAdapter_PresideNotify();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default only; the shown code leaves an absent msg as null instead of using it.
   */
  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public PresideNotify(String msg) {
    this(msg, ByteString.EMPTY);
  }

  public PresideNotify(String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PresideNotify)) return false;
    PresideNotify o = (PresideNotify) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached by Message; 0 means not computed, so the hash is worked out here and
    // stored.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg != null) builder.append(", msg=").append(msg);
    // With msg null nothing is appended, replace clamps to the empty length, and the result is
    // PresideNotify{}.
    return builder.replace(0, 2, "PresideNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PresideNotify, Builder> {
    public String msg;

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public PresideNotify build() {
      return new PresideNotify(msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PresideNotify extends ProtoAdapter<PresideNotify> {
    ProtoAdapter_PresideNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, PresideNotify.class);
    }

    @Override
    public int encodedSize(PresideNotify value) {
      // Example: msg "abc" takes a 1-byte key, a 1-byte length and 3 bytes, so 5 in all; a null
      // msg adds 0.
      return (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PresideNotify value) throws IOException {
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PresideNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value read wins, because the setter
          // overwrites.
          case 1: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are decoded by the raw adapter for their wire type and stored, so a
            // re-encode writes them back.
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
    public PresideNotify redact(PresideNotify value) {
      // Redaction keeps msg and drops only unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
