/*
 * Defines a Wire protocol-buffer message with three required fields: a UINT64 under tag 1, a
 * nested UserInfo under tag 2 and a string under tag 3. Builder collects the values and build()
 * throws unless all three are set; the private adapter encodes, decodes and redacts, and decoding
 * ends in that same check. Unrecognised tags are preserved as unknown fields through decode and
 * encode and are included in equality and hashing. Because no field is optional, the methods below
 * use each field directly, with no null checks.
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

public final class GetRedPacket extends Message<GetRedPacket, GetRedPacket.Builder> {
    public static final ProtoAdapter<GetRedPacket> ADAPTER = new ProtoAdapter_GetRedPacket();

    private static final long serialVersionUID = 0L;

    /**
     * build() never falls back on these defaults; an unset field makes it throw instead.
     */
    public static final Long DEFAULT_CHATID = 0L;

    public static final String DEFAULT_CONTENT = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long chatId;

    /**
     * Being required, userInfo is always written on encode and must be present in the input for
     * decoding to succeed.
     */
    @WireField(
            adapter = "RM.Base.UserInfo#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final UserInfo userInfo;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String content;

    public GetRedPacket(Long chatId, UserInfo userInfo, String content) {
        // Supplies an empty unknown-field buffer, so only the three declared fields are encoded.
        this(chatId, userInfo, content, ByteString.EMPTY);
    }

    public GetRedPacket(Long chatId, UserInfo userInfo, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.userInfo = userInfo;
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.chatId = chatId;
        builder.userInfo = userInfo;
        builder.content = content;
        // Carries over the unknown bytes so that a message rebuilt from this builder still equals
        // the original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRedPacket)) return false;
        GetRedPacket o = (GetRedPacket) other;
        // Unknown fields are compared first, and all three declared fields call equals directly,
        // relying on build() having rejected nulls.
        return unknownFields().equals(o.unknownFields())
                && chatId.equals(o.chatId)
                && userInfo.equals(o.userInfo)
                && content.equals(o.content);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning "not computed", so a hash that
        // really equals 0 is recomputed on each call.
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
        // The leading ", " is replaced at the end, turning ", chatId=7, userInfo=..., content=hi"
        // into "GetRedPacket{chatId=7, userInfo=..., content=hi}".
        builder.append(", chatId=").append(chatId);
        builder.append(", userInfo=").append(userInfo);
        builder.append(", content=").append(content);
        return builder.replace(0, 2, "GetRedPacket{").append('}').toString();
    }

    private static final class ProtoAdapter_GetRedPacket extends ProtoAdapter<GetRedPacket> {
        ProtoAdapter_GetRedPacket() {
            super(FieldEncoding.LENGTH_DELIMITED, GetRedPacket.class);
        }

        @Override
        public int encodedSize(GetRedPacket value) {
            // Must equal the bytes encode() writes. For example, chatId = 7 takes 1 key byte plus
            // 1 varint byte, and content "hi" takes 1 key byte, 1 length byte and 2 data bytes, 4
            // in total; userInfo adds its key, a length prefix and its own encoded size.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
                    + UserInfo.ADAPTER.encodedSizeWithTag(2, value.userInfo)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetRedPacket value) throws IOException {
            // Fields go out in tag order with no skipping, followed by the preserved unknown
            // bytes.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
            UserInfo.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetRedPacket decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
            // value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
                case 2: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
                case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    // Unrecognised tags are stored on the builder, so they are written back on the
                    // next encode.
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                }
            }
            reader.endMessage(token);
            // Throws if any of the three tags was absent from the input.
            return builder.build();
        }

        @Override
        public GetRedPacket redact(GetRedPacket value) {
            Builder builder = value.newBuilder();
            // A value produced by build() always carries userInfo, so this line passes it straight
            // to the nested adapter's redact without a null check; the unknown fields are then
            // discarded.
            builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable collector whose public fields decode and redact assign directly; they may stay
     * null until build().
     */
    public static final class Builder extends Message.Builder<GetRedPacket, Builder> {
        public Long chatId;

        public UserInfo userInfo;

        public String content;

        public Builder chatId(Long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        public GetRedPacket build() {
            // Internal.missingRequiredFields builds the thrown exception from the names of
            // whichever of the three fields are null.
            if (chatId == null
                    || userInfo == null
                    || content == null) {
                throw Internal.missingRequiredFields(chatId, "chatId",
                        userInfo, "userInfo",
                        content, "content");
            }
            // buildUnknownFields supplies the bytes gathered during decode or copied in by
            // newBuilder.
            return new GetRedPacket(chatId, userInfo, content, super.buildUnknownFields());
        }
    }
}
