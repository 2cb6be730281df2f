/*
 * Holds a protobuf message with a required integer code and an optional text, and converts it to
 * and from the wire format through the static ADAPTER. The Builder's build checks the required
 * field, and decode ends in build, so a received message without tag 1 fails to decode. Unknown
 * tags are kept on decode and written back by encode.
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
 * The server closes this connection: resultCode tells why and content says it in words. The tags
 * are those of RM.DrameRo.KickUser.
 */
public final class KickOut extends Message<KickOut, KickOut.Builder> {
  public static final ProtoAdapter<KickOut> ADAPTER = new ProtoAdapter_KickOut();

  private static final long serialVersionUID = 0L;

  /**
   * Not filled in automatically; resultCode has to be set before build.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  /**
   * A missing content stays null on decode rather than becoming this value.
   */
  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public KickOut(Integer resultCode, String content) {
    this(resultCode, content, ByteString.EMPTY);
  }

  public KickOut(Integer resultCode, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickOut)) return false;
    KickOut o = (KickOut) other;
    // resultCode is compared directly, without the null-safe helper used for content.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Uses the same 37-multiplier scheme as the other field, but with no null branch for the
      // required code.
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Appended without a check, so the output always names it, e.g. KickOut{resultCode=3,
    // content=bye}.
    builder.append(", resultCode=").append(resultCode);
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "KickOut{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KickOut, Builder> {
    public Integer resultCode;

    public String content;

    public Builder() {
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public KickOut build() {
      // build is also reached from decode, so a message lacking tag 1 is rejected whether it was
      // built in code or read from bytes.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new KickOut(resultCode, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_KickOut extends ProtoAdapter<KickOut> {
    ProtoAdapter_KickOut() {
      super(FieldEncoding.LENGTH_DELIMITED, KickOut.class);
    }

    @Override
    public int encodedSize(KickOut value) {
      // Tag 1 is counted unconditionally, matching encode, which always writes it. content adds
      // bytes only when non-null.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KickOut value) throws IOException {
      // Written even when the value is 0, unlike the optional field, which is skipped when null.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KickOut decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1, and a later copy of a tag replaces an earlier one. The required check
      // happens only after the loop, in build.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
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
    public KickOut redact(KickOut value) {
      // Keeps both fields and drops only the unknown ones.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
