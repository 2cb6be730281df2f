/*
 * Holds one viewer chat message for a live room: a session ID, the sender's UserInfo and the text.
 * It follows the Wire message pattern. The immutable message has a mutable Builder for
 * construction and changes, and a private ProtoAdapter that converts it to and from protobuf
 * bytes. Every field is required. Build throws when one is null, and decode goes through build, so
 * a payload lacking tag 1, 2 or 3 fails instead of producing a message. Tags this schema does not
 * know are kept and written back on encode.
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

/**
 * 直播间观众消息
 */
public final class AudienceMsg extends Message<AudienceMsg, AudienceMsg.Builder> {
    public static final String DEFAULT_CONTENT = "";

    private static final long serialVersionUID = 0L;

    /**
     * Singleton codec; the superclass keeps it, which ties every serialization of this type to
     * ProtoAdapter_AudienceMsg.
     */
    public static final ProtoAdapter<AudienceMsg> ADAPTER = new ProtoAdapter_AudienceMsg();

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

    public AudienceMsg(Long chatId, UserInfo userInfo, String content) {
        this(chatId, userInfo, content, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps undefined tags from the decoded bytes so they are not lost when the
     * message is encoded again; callers building from scratch use the shorter constructor, which
     * passes none.
     */
    public AudienceMsg(Long chatId, UserInfo userInfo, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.userInfo = userInfo;
        this.content = content;
    }

    @Override
    public AudienceMsg.Builder newBuilder() {
        AudienceMsg.Builder builder = new AudienceMsg.Builder();
        builder.chatId = chatId;
        builder.userInfo = userInfo;
        builder.content = content;
        // Carrying unknown fields over keeps extra tags intact through a copy-and-modify cycle.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AudienceMsg)) return false;
        AudienceMsg o = (AudienceMsg) other;
        // Fields are compared with plain equals, relying on the non-null guarantee of build;
        // preserved unknown bytes must also match.
        return unknownFields().equals(o.unknownFields())
                && chatId.equals(o.chatId)
                && userInfo.equals(o.userInfo)
                && content.equals(o.content);
    }

    @Override
    public int hashCode() {
        // Zero marks the cached hash as not yet computed; otherwise the stored value is returned,
        // e.g. with hashes u, c, i, s of unknown fields, chatId, userInfo and content the result
        // is ((u*37 + c)*37 + i)*37 + s.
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
        // Every entry starts with ", ", so swapping the first two characters for the prefix gives
        // "AudienceMsg{chatId=…, userInfo=…, content=…}" with no stray separator.
        return builder.replace(0, 2, "AudienceMsg{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AudienceMsg, AudienceMsg.Builder> {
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
        public AudienceMsg build() {
            // Any null among the three required values throws instead of building, and the thrown
            // error names the missing fields.
            if (chatId == null
                    || userInfo == null
                    || content == null) {
                throw Internal.missingRequiredFields(chatId, "chatId",
                        userInfo, "userInfo",
                        content, "content");
            }
            return new AudienceMsg(chatId, userInfo, content, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AudienceMsg extends ProtoAdapter<AudienceMsg> {
        ProtoAdapter_AudienceMsg() {
            super(FieldEncoding.LENGTH_DELIMITED, AudienceMsg.class);
        }

        @Override
        public int encodedSize(AudienceMsg value) {
            // Sum of each tagged field's size plus the raw unknown bytes; it has to equal what
            // encode writes, since nested encoding uses it as the length prefix.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
                    + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AudienceMsg value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
            UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            // Unknown bytes are written after tags 1 to 3 without re-tagging, because they were
            // stored with their tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AudienceMsg decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Tags may arrive in any order; the loop ends when nextTag reports -1 at the end of
            // this message's length.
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
                        // Unrecognised tags are decoded by wire type alone and stored, so they are
                        // preserved for the next encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AudienceMsg redact(AudienceMsg value) {
            Builder builder = value.newBuilder();
            // Redacting delegates to UserInfo's adapter for the nested user, keeps chatId and
            // content, and clears unknown fields before rebuilding.
            builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
