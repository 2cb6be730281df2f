/*
 * Immutable Wire protobuf message holding a chat id, a nested UserInfo, a red packet id and
 * content text as required fields, plus an optional isShowContent flag. The nested adapter writes
 * the fields in tag order and decodes by filling a Builder. The Builder's build refuses to finish
 * unless all four required fields are set. Tags the decoder does not know are kept as unknown
 * fields and written back on encode. redact swaps the UserInfo for its redacted form and drops the
 * unknown fields.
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

public final class RedPacket  extends Message<RedPacket, RedPacket.Builder> {
    /**
     * Shared adapter passed to the Message base class by every constructor; it performs all
     * encoding, sizing and decoding for this type.
     */
    public static final ProtoAdapter<RedPacket> ADAPTER = new ProtoAdapter_RedPacket();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default values; build does not fill them in, so a null required field still throws
     * instead of defaulting.
     */
    public static final Long DEFAULT_CHATID = 0L;

    public static final Long DEFAULT_REDPACKETID = 0L;

    public static final String DEFAULT_CONTENT = "";

    public static final Boolean DEFAULT_ISSHOWCONTENT = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long chatId;

    /**
     * Nested message, encoded by UserInfo.ADAPTER as tag 2; it is the only field that redact
     * changes.
     */
    @WireField(
            tag = 2,
            adapter = "RM.Base.UserInfo#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final UserInfo userInfo;

    /**
     * 红包id
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long redPacketId;

    /**
    * 红包内容
    */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String content;

    /**
     * Optional flag: when null it is omitted from encode, encodedSize and toString, and it adds 0
     * to the hash.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean isShowContent;

    public RedPacket(Long chatId, UserInfo userInfo, Long redPacketId, String content, Boolean isShowContent) {
        this(chatId, userInfo, redPacketId, content, isShowContent, ByteString.EMPTY);
    }

    /**
     * Stores every field exactly as given and performs no null checks; the required-field check
     * lives only in Builder.build.
     */
    public RedPacket(Long chatId, UserInfo userInfo, Long redPacketId, String content, Boolean isShowContent, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.userInfo = userInfo;
        this.redPacketId = redPacketId;
        this.content = content;
        this.isShowContent = isShowContent;
    }

    @Override
    public RedPacket.Builder newBuilder() {
        // Copies each field and the unknown fields into a fresh Builder; the UserInfo reference is
        // shared, since there is nothing mutable to copy here.
        Builder builder = new Builder();

        builder.chatId = chatId;

        builder.userInfo = userInfo;

        builder.redPacketId = redPacketId;

        builder.content = content;

        builder.isShowContent = isShowContent;

        builder.addUnknownFields(unknownFields());

        return builder;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) {
            return true;
        }

        if (!(other instanceof RedPacket)){
            return false;
        }

        RedPacket a = (RedPacket) other;

        // The four required fields use equals directly, and only isShowContent goes through the
        // null-tolerant Internal.equals; differing unknown fields make two packets unequal.
        return unknownFields().equals(a.unknownFields())
                && chatId.equals(a.chatId)
                && userInfo.equals(a.userInfo)
                && redPacketId.equals(a.redPacketId)
                && content.equals(a.content)
                && Internal.equals(isShowContent, a.isShowContent);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited field, where 0 means not yet computed, so a true
        // hash of 0 is recomputed on each call.
        if (result == 0) {
            // For example, an unknown-fields hash of 0 and chatId 7 give 7, and the next step
            // gives 7*37 + userInfo's hash = 259 + that hash.
            result = 37 * (unknownFields().hashCode());
            result = result + chatId.hashCode();
            result = result * 37 + userInfo.hashCode();
            result = result * 37 + redPacketId.hashCode();
            result = result * 37 + content.hashCode();
            result = result * 37 + (isShowContent != null ? isShowContent.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Every part starts with ", ", and the final replace turns the first two characters into
        // the prefix, e.g. RedPacket{chatId=1, userInfo=..., redPacketId=2, content=hi}.
        sb.append(", chatId=").append(chatId);

        sb.append(", userInfo=").append(userInfo);

        sb.append(", redPacketId=").append(redPacketId);

        sb.append(", content=").append(content);

        if (isShowContent != null) {
            sb.append(", isShowContent=").append(isShowContent);
        }

        return sb.replace(0, 2, "RedPacket{").append('}').toString();
    }

    private static final class ProtoAdapter_RedPacket extends ProtoAdapter<RedPacket> {
        ProtoAdapter_RedPacket() {
            super(FieldEncoding.LENGTH_DELIMITED, RedPacket.class);
        }

        @Override
        public int encodedSize(RedPacket value) {
            // Must match the byte count encode produces: tags 1 to 4 always, tag 5 only when the
            // flag is non-null, then the raw unknown-field bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
                    +  UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
                    +ProtoAdapter.UINT64.encodedSizeWithTag(3, value.redPacketId)
                    +ProtoAdapter.STRING.encodedSizeWithTag(4, value.content)
                    + (value.isShowContent != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isShowContent) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RedPacket value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
            UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.redPacketId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
            // A null flag writes no tag 5 at all, so a decoder sees it as absent rather than
            // false.
            if (value.isShowContent != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isShowContent);
            }
            // Unknown fields kept from decoding are re-emitted verbatim after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RedPacket decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop; nextTag yields -1 at the end of this
            // message's bytes.
            long token = reader.beginMessage();

            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag seen twice overwrites the earlier value, because each setter
                        // simply replaces the field.
                        builder.chatId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.userInfo(UserInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.redPacketId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.isShowContent(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, read the value with the raw adapter for its
                        // wire encoding and keep it as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            // Throws if any of tags 1 to 4 was missing from the input.
            return builder.build();
        }

        @Override
        public RedPacket redact(RedPacket value) {
            RedPacket.Builder builder = value.newBuilder();
            // Only the nested UserInfo is redacted, and unknown fields are then cleared; ids,
            // content and the flag are kept.
            builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RedPacket, RedPacket.Builder> {
        public Long chatId;

        public UserInfo userInfo;

        public Long redPacketId;

        public String content;

        public Boolean isShowContent;

        /**
         * All fields start null; there are no lists to initialise.
         */
        public Builder() {
        }

        public Builder chatId(Long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder redPacketId(Long redPacketId) {
            this.redPacketId = redPacketId;
            return this;
        }

        public Builder content(String content){
            this.content = content;
            return this;
        }

        public Builder isShowContent(Boolean isShowContent) {
            this.isShowContent = isShowContent;
            return this;
        }

        @Override
        public RedPacket build() {
            // isShowContent is not checked, so it may stay null; any of the other four being null
            // throws an exception naming the missing ones.
            if (this.chatId == null
                    || this.userInfo == null
                    || this.redPacketId == null
                    || this.content == null) {
                throw Internal.missingRequiredFields(chatId, "chatId",
                        userInfo, "userInfo",
                        redPacketId, "redPacketId",
                        content, "content");
            }
            return new RedPacket(
                    this.chatId,
                    this.userInfo,
                    this.redPacketId,
                    this.content,
                    this.isShowContent,
                    super.buildUnknownFields()
            );
        }
    }
}
