/*
 * Wraps the single required user id of someone wearing the hat as a protobuf message. Builder,
 * equals, hashCode and the private adapter all handle that one field, plus any unknown fields
 * carried over from decoding. build() rejects a missing id, so decode also fails on input without
 * tag 1.
 */
package ENT.Base;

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
 * A user who wears the hat.
 */
public final class HatUser extends Message<HatUser, HatUser.Builder> {
  public static final ProtoAdapter<HatUser> ADAPTER = new ProtoAdapter_HatUser();

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply this default; userId must be set explicitly.
   */
  public static final Long DEFAULT_USERID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long userId;

  public HatUser(Long userId) {
    this(userId, ByteString.EMPTY);
  }

  public HatUser(Long userId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.userId = userId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.userId = userId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HatUser)) return false;
    HatUser o = (HatUser) other;
    return unknownFields().equals(o.unknownFields())
        && userId.equals(o.userId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash starts from the unknown fields, so two entries for the same user with different
      // unknown bytes hash apart, which matches equals.
      result = result * 37 + userId.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", userId=").append(userId);
    // Gives, for example, "HatUser{userId=42}" once replace(0, 2, ...) drops the leading ", ".
    return builder.replace(0, 2, "HatUser{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HatUser, Builder> {
    public Long userId;

    public Builder() {
    }

    public Builder userId(Long userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public HatUser build() {
      // Throws through Internal.missingRequiredFields, which names userId in the exception
      // message.
      if (userId == null) {
        throw Internal.missingRequiredFields(userId, "userId");
      }
      return new HatUser(userId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HatUser extends ProtoAdapter<HatUser> {
    ProtoAdapter_HatUser() {
      super(FieldEncoding.LENGTH_DELIMITED, HatUser.class);
    }

    @Override
    public int encodedSize(HatUser value) {
      // For a userId of 42 this is one key byte plus one varint byte, 2 bytes in all, plus
      // whatever unknown bytes were kept.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HatUser value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
      // Unknown fields are written after the known one, so their raw bytes come after tag 1.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HatUser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags other than 1 are kept as unknown fields rather than dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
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
    public HatUser redact(HatUser value) {
      // Only the unknown fields are removed; userId is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
