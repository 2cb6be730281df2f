/*
 * Holds a protobuf message with a required int32 result code, an optional string content and an
 * optional uint64 user id, built on the Wire library. Instances are immutable: the Builder
 * collects values and build() checks the required code before constructing one, while newBuilder()
 * copies a message back into a Builder. The nested adapter writes tags 1, 2 and 3 in order and
 * then any unknown fields. Decoding feeds each tag read into a Builder, so unrecognised tags
 * survive a decode and re-encode round trip.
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

/**
 * 踢出用户
 */
public final class KickUser extends Message<KickUser, KickUser.Builder> {
  /**
   * Shared codec for this type; the constructor hands it to the Message base class along with the
   * unknown fields.
   */
  public static final ProtoAdapter<KickUser> ADAPTER = new ProtoAdapter_KickUser();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor build() applies these defaults, so an unset optional field stays
   * null rather than taking these values.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final Long DEFAULT_USERID = 0L;

  /**
   * 响应码
   */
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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long userId;

  public KickUser(Integer resultCode, String content, Long userId) {
    this(resultCode, content, userId, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes of tags this class does not map; the three-argument constructor
   * passes an empty ByteString.
   */
  public KickUser(Integer resultCode, String content, Long userId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.content = content;
    this.userId = userId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.content = content;
    builder.userId = userId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickUser)) return false;
    KickUser o = (KickUser) other;
    // Unknown fields are compared too, so two messages with equal known values but different
    // unrecognised tags are unequal; Internal.equals handles the nullable optional fields.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(content, o.content)
        && Internal.equals(userId, o.userId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call; resultCode is used without a
    // null check and must be non-null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (content != null) builder.append(", content=").append(content);
    if (userId != null) builder.append(", userId=").append(userId);
    // Each field is appended with a leading ", " and the first two characters are then replaced,
    // so resultCode 5 and userId 7 give "KickUser{resultCode=5, userId=7}".
    return builder.replace(0, 2, "KickUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<KickUser, Builder> {
    public Integer resultCode;

    public String content;

    public Long userId;

    /**
     * 响应码
     */
    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public KickUser build() {
      // Only resultCode is required, and decoding input that lacks tag 1 also ends here and
      // throws.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new KickUser(resultCode, content, userId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_KickUser extends ProtoAdapter<KickUser> {
    ProtoAdapter_KickUser() {
      super(FieldEncoding.LENGTH_DELIMITED, KickUser.class);
    }

    @Override
    public int encodedSize(KickUser value) {
      // The required code always counts, each optional field adds bytes only when set, and unknown
      // fields add their raw length.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.content) : 0)
          + (value.userId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KickUser value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      if (value.userId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
      // Unknown fields are written back unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KickUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag calls the same setter again,
      // so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read using only its wire encoding and kept as an unknown
            // field so it can be re-emitted.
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
    public KickUser redact(KickUser value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; every known field is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
