/*
 * Defines an immutable chat message made of a session ID, a nested UserInfo and a text body,
 * serialized with the Wire protobuf runtime. Callers either use the constructors directly or fill
 * a Builder, whose build rejects the message if any of the three fields is missing. newBuilder
 * turns a message back into a Builder for edits. The nested adapter writes the fields as tags 1 to
 * 3, followed by any preserved unknown bytes. Its decode reads tags in any order into a Builder,
 * so decoding also fails when a required tag never appears.
 */
package RM.DrameRo;

import RM.Base.UserInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class AnchorMsg extends Message<AnchorMsg, AnchorMsg.Builder> {
    public static final String DEFAULT_CONTENT = "";

    private static final long serialVersionUID = 0L;

    /**
     * One shared codec for every instance; it is handed to the superclass constructor so the base
     * Message serializes through it.
     */
    public static final ProtoAdapter<AnchorMsg> ADAPTER = new ProtoAdapter_AnchorMsg();

    public static final Long DEFAULT_CHATID = 0L;

    /**
     * 会话ID
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long chatId;

    /**
     * 用户信息
     */
    @WireField(
            adapter = "RM.Base.UserInfo#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final UserInfo userInfo;

    /**
     * 消息内容
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String content;

    public AnchorMsg(Long chatId, UserInfo userInfo, String content) {
        this(chatId, userInfo, content, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of tags this schema does not define, kept so they survive a
     * decode and re-encode; the three-argument constructor passes an empty value.
     */
    public AnchorMsg(Long chatId, UserInfo userInfo, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.userInfo = userInfo;
        this.content = content;
    }

    @Override
    public AnchorMsg.Builder newBuilder() {
        AnchorMsg.Builder builder = new AnchorMsg.Builder();
        builder.chatId = chatId;
        builder.userInfo = userInfo;
        builder.content = content;
        // Copies the preserved unknown fields as well, so a message rebuilt from this builder
        // still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorMsg)) return false;
        AnchorMsg o = (AnchorMsg) other;
        // Calls equals on each field directly, which assumes all three are non-null as build
        // enforces; unknown fields take part too, so two messages differing only in extra tags are
        // unequal.
        return unknownFields().equals(o.unknownFields())
                && chatId.equals(o.chatId)
                && userInfo.equals(o.userInfo)
                && content.equals(o.content);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed,
        // so a message whose real hash is zero recomputes it on each call; the value is ((u*37 +
        // c)*37 + i)*37 + s from the hashes of unknown fields, chatId, userInfo and content.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + chatId.hashCode();
            result = result * 37 + userInfo.hashCode();
            result = result * 37 + content.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", chatId=").append(chatId);
        builder.append(", userInfo=").append(userInfo);
        builder.append(", content=").append(content);
        // Each field was appended with a leading ", ", and replacing the first two characters
        // turns that separator into the prefix: ", chatId=7, userInfo=…, content=hi" becomes
        // "AnchorMsg{chatId=7, userInfo=…, content=hi}".
        return builder.replace(0, 2, "AnchorMsg{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorMsg, AnchorMsg.Builder> {
        public Long chatId;

        public UserInfo userInfo;

        public String content;

        public Builder() {
        }

        /**
         * 会话ID
         */
        public Builder chatId(Long chatId) {
            this.chatId = chatId;
            return this;
        }

        /**
         * 用户信息
         */
        public Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        /**
         * 消息内容
         */
        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public AnchorMsg build() {
            // All three fields are required, so a builder missing any one of them fails here
            // rather than yielding a partial message; decode ends in this same check.
            if (chatId == null
                    || userInfo == null
                    || content == null) {
                throw Internal.missingRequiredFields(chatId, "chatId",
                        userInfo, "userInfo",
                        content, "content");
            }
            return new AnchorMsg(chatId, userInfo, content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AnchorMsg extends ProtoAdapter<AnchorMsg> {
        ProtoAdapter_AnchorMsg() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorMsg.class);
        }

        @Override
        public int encodedSize(AnchorMsg value) {
            // Must match encode byte for byte, because the length prefix written when this message
            // is nested inside another comes from this size.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
                    + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorMsg value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
            UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            // Unknown fields go last as raw bytes that already carry their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorMsg decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up; a tag that appears twice
            // overwrites the earlier value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.chatId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.userInfo(UserInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and kept in
                        // the builder, so it is written back out on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorMsg redact(AnchorMsg value) {
            Builder builder = value.newBuilder();
            // Only the nested user is passed through UserInfo's own redaction; chatId and content
            // stay as they are and all unknown fields are dropped.
            builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
