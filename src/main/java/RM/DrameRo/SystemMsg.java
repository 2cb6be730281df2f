/*
 * Holds a room system message: a required 64-bit chat id, a required int32 type and optional text
 * content, and converts it to and from protobuf bytes. build() throws when chatId or type is null,
 * so decode also fails for input that lacks either tag. encode writes tags 1 and 2 every time and
 * tag 3 only when content is set, then any unknown bytes kept from decoding. encodedSize adds up
 * the same parts.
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
 * A system message of the room. type tells how content is to be read.
 */
public final class SystemMsg extends Message<SystemMsg, SystemMsg.Builder> {
  public static final ProtoAdapter<SystemMsg> ADAPTER = new ProtoAdapter_SystemMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CHATID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long chatId;

  /**
   * Kept as a plain int32 with no range check, so any number, including a negative one, makes the
   * round trip.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public SystemMsg(Long chatId, Integer type, String content) {
    this(chatId, type, content, ByteString.EMPTY);
  }

  public SystemMsg(Long chatId, Integer type, String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.chatId = chatId;
    this.type = type;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.chatId = chatId;
    builder.type = type;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SystemMsg)) return false;
    SystemMsg o = (SystemMsg) other;
    // chatId and type are required and compared directly; content may be null and uses the
    // null-tolerant comparison.
    return unknownFields().equals(o.unknownFields())
        && chatId.equals(o.chatId)
        && type.equals(o.type)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field and recomputed while it is 0; a null content adds 0 after the
    // multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + chatId.hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // chatId and type are always printed and content only when set, so chatId 1, type 2 and no
    // content give SystemMsg{chatId=1, type=2}.
    builder.append(", chatId=").append(chatId);
    builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    return builder.replace(0, 2, "SystemMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SystemMsg, Builder> {
    public Long chatId;

    public Integer type;

    public String content;

    public Builder() {
    }

    public Builder chatId(Long chatId) {
      this.chatId = chatId;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public SystemMsg build() {
      if (chatId == null
          || type == null) {
        // The exception names whichever of chatId and type is null, or both.
        throw Internal.missingRequiredFields(chatId, "chatId",
            type, "type");
      }
      return new SystemMsg(chatId, type, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SystemMsg extends ProtoAdapter<SystemMsg> {
    ProtoAdapter_SystemMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, SystemMsg.class);
    }

    @Override
    public int encodedSize(SystemMsg value) {
      // Worked size: chatId 1, type 2 and no content take 2 bytes per required field, 4 in all; a
      // negative type would instead cost 11 bytes for tag 2.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SystemMsg value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
      // A null content is left out of the bytes, so a decoder sees it as absent, not as an empty
      // string.
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SystemMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a later copy of a tag replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are kept, so a re-encode writes them after tag 3.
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
    public SystemMsg redact(SystemMsg value) {
      // Nothing here is redacted; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
