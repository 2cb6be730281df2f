/*
 * Defines a Wire protocol-buffer message with six required fields (five UINT64 values under tags
 * 1–5 and a BOOL under tag 6) plus an optional string under tag 7 and an optional nested UserInfo
 * under tag 8. Instances are immutable: Builder collects the values, build() rejects any missing
 * required field, and the private adapter converts between instances and wire bytes. Decoding
 * fills a Builder tag by tag and finishes with that same build() check, so input lacking a
 * required tag fails to decode. Tags the adapter does not recognise are kept as unknown fields,
 * counted in the size, written back on encode, and included in equality and hashing.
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

public final class FollowerRedPacket extends Message<FollowerRedPacket, FollowerRedPacket.Builder> {
    /**
     * Shared adapter handed to every instance's superclass constructor; the Wire runtime uses it
     * to encode, decode and redact these messages.
     */
    public static final ProtoAdapter<FollowerRedPacket> ADAPTER = new ProtoAdapter_FollowerRedPacket();

    private static final long serialVersionUID = 0L;

    /**
     * build() never substitutes these defaults for unset fields, so a null required field makes it
     * throw rather than fall back to 0, false or "".
     */
    public static final Long DEFAULT_CHATID = 0L;

    public static final Long DEFAULT_REDPACKETID = 0L;

    public static final Long DEFAULT_STARTTIME = 0L;

    public static final Long DEFAULT_TOTALTIME = 0L;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final Boolean DEFAULT_ISSHOWCONTENT = false;

    public static final String DEFAULT_CONTENT = "";

    /**
     * The five UINT64 fields are unsigned on the wire but held in a signed Long, so a wire value
     * above Long.MAX_VALUE shows up as a negative number in Java.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long chatId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long redPacketId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Long startTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Long totalTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Long timestamp;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final Boolean isShowContent;

    /**
     * content and userInfo are the only fields allowed to be null; every method below null-checks
     * these two and no others.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String content;

    @WireField(
            adapter = "RM.Base.UserInfo#ADAPTER",
            tag = 8
    )
    public final UserInfo userInfo;

    public FollowerRedPacket(Long chatId, Long redPacketId, Long startTime, Long totalTime,
            Long timestamp, Boolean isShowContent, String content, UserInfo userInfo) {
        // Supplies an empty unknown-field buffer, so a message created here encodes only its eight
        // declared fields.
        this(chatId, redPacketId, startTime, totalTime, timestamp, isShowContent, content, userInfo, ByteString.EMPTY);
    }

    public FollowerRedPacket(Long chatId, Long redPacketId, Long startTime, Long totalTime,
            Long timestamp, Boolean isShowContent, String content, UserInfo userInfo, ByteString unknownFields) {
        // The superclass stores ADAPTER and the unknown bytes; the required-field check happens
        // only in Builder.build(), not in this constructor.
        super(ADAPTER, unknownFields);
        this.chatId = chatId;
        this.redPacketId = redPacketId;
        this.startTime = startTime;
        this.totalTime = totalTime;
        this.timestamp = timestamp;
        this.isShowContent = isShowContent;
        this.content = content;
        this.userInfo = userInfo;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown-field bytes, so calling build() on the unchanged
        // builder yields a message equal to this one.
        Builder builder = new Builder();
        builder.chatId = chatId;
        builder.redPacketId = redPacketId;
        builder.startTime = startTime;
        builder.totalTime = totalTime;
        builder.timestamp = timestamp;
        builder.isShowContent = isShowContent;
        builder.content = content;
        builder.userInfo = userInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FollowerRedPacket)) return false;
        FollowerRedPacket o = (FollowerRedPacket) other;
        // Unknown fields are compared first, so messages with identical declared fields but
        // different unrecognised tags are unequal. The six required fields call equals directly
        // because build() guarantees they are non-null; content and userInfo go through
        // Internal.equals, which also accepts null.
        return unknownFields().equals(o.unknownFields())
                && chatId.equals(o.chatId)
                && redPacketId.equals(o.redPacketId)
                && startTime.equals(o.startTime)
                && totalTime.equals(o.totalTime)
                && timestamp.equals(o.timestamp)
                && isShowContent.equals(o.isShowContent)
                && Internal.equals(content, o.content)
                && Internal.equals(userInfo, o.userInfo);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed",
        // so a message whose hash actually works out to 0 is recomputed on every call. Each step
        // multiplies by 37 and adds the next field's hash; a null optional field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + chatId.hashCode();
            result = result * 37 + redPacketId.hashCode();
            result = result * 37 + startTime.hashCode();
            result = result * 37 + totalTime.hashCode();
            result = result * 37 + timestamp.hashCode();
            result = result * 37 + isShowContent.hashCode();
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every field is prefixed with ", ", and at the end replace(0, 2, ...) swaps the leading
        // ", " for the class name, so ", chatId=5, redPacketId=9" becomes
        // "FollowerRedPacket{chatId=5, redPacketId=9}". Null optional fields are left out
        // entirely.
        builder.append(", chatId=").append(chatId);
        builder.append(", redPacketId=").append(redPacketId);
        builder.append(", startTime=").append(startTime);
        builder.append(", totalTime=").append(totalTime);
        builder.append(", timestamp=").append(timestamp);
        builder.append(", isShowContent=").append(isShowContent);
        if (content != null) builder.append(", content=").append(content);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        return builder.replace(0, 2, "FollowerRedPacket{").append('}').toString();
    }

    private static final class ProtoAdapter_FollowerRedPacket extends ProtoAdapter<FollowerRedPacket> {
        ProtoAdapter_FollowerRedPacket() {
            // LENGTH_DELIMITED because this message, when nested in another, is written as a
            // length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, FollowerRedPacket.class);
        }

        @Override
        public int encodedSize(FollowerRedPacket value) {
            // The result must match what encode() writes byte for byte, since a writer uses it for
            // the length prefix. Each term is key size plus value size: chatId = 300 costs 1 key
            // byte (tag 1, varint type) plus 2 varint bytes, 3 in total, and isShowContent costs 1
            // + 1 = 2. A null optional field adds 0, and unknown fields add their raw byte count.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.chatId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.redPacketId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.startTime)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.totalTime)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timestamp)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isShowContent)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.content) : 0)
                    + (value.userInfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(8, value.userInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FollowerRedPacket value) throws IOException {
            // Fields are written in tag order and the preserved unknown bytes come last; a null
            // optional field is skipped entirely, which matches the 0 it adds in encodedSize.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.chatId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.redPacketId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.startTime);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.totalTime);
            ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timestamp);
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isShowContent);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.content);
            if (value.userInfo != null) UserInfo.ADAPTER.encodeWithTag(writer, 8, value.userInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FollowerRedPacket decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read, and the token lets endMessage restore
            // the enclosing message's limit; nextTag returns -1 once this message's bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                // When a tag appears more than once, the later value replaces the earlier one,
                // because the setters just assign.
                case 1: builder.chatId(ProtoAdapter.UINT64.decode(reader)); break;
                case 2: builder.redPacketId(ProtoAdapter.UINT64.decode(reader)); break;
                case 3: builder.startTime(ProtoAdapter.UINT64.decode(reader)); break;
                case 4: builder.totalTime(ProtoAdapter.UINT64.decode(reader)); break;
                case 5: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
                case 6: builder.isShowContent(ProtoAdapter.BOOL.decode(reader)); break;
                case 7: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                case 8: builder.userInfo(UserInfo.ADAPTER.decode(reader)); break;
                default: {
                    // An unrecognised tag is read with the raw adapter for its wire type and
                    // stored on the builder, so it survives a decode-then-encode round trip.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                }
            }
            reader.endMessage(token);
            // Throws if any of tags 1–6 never appeared in the input.
            return builder.build();
        }

        @Override
        public FollowerRedPacket redact(FollowerRedPacket value) {
            // Returns a copy whose nested UserInfo is replaced by the result of that type's own
            // adapter redact, with all unknown fields dropped; the scalar fields and content are
            // copied unchanged.
            Builder builder = value.newBuilder();
            if (builder.userInfo != null) builder.userInfo = UserInfo.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable collector with public fields, so decode and redact can assign to them directly;
     * any field may be null until build() runs.
     */
    public static final class Builder extends Message.Builder<FollowerRedPacket, Builder> {
        public Long chatId;

        public Long redPacketId;

        public Long startTime;

        public Long totalTime;

        public Long timestamp;

        public Boolean isShowContent;

        public String content;

        public UserInfo userInfo;

        /**
         * Setters return this for chaining and accept null, which for a required field only fails
         * later, in build().
         */
        public Builder chatId(Long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder redPacketId(Long redPacketId) {
            this.redPacketId = redPacketId;
            return this;
        }

        public Builder startTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder totalTime(Long totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder isShowContent(Boolean isShowContent) {
            this.isShowContent = isShowContent;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder userInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        @Override
        public FollowerRedPacket build() {
            // All six required fields are checked together, and Internal.missingRequiredFields
            // builds the thrown exception from the names of the ones that are null.
            if (chatId == null
                    || redPacketId == null
                    || startTime == null
                    || totalTime == null
                    || timestamp == null
                    || isShowContent == null) {
                throw Internal.missingRequiredFields(chatId, "chatId",
                        redPacketId, "redPacketId",
                        startTime, "startTime",
                        totalTime, "totalTime",
                        timestamp, "timestamp",
                        isShowContent, "isShowContent");
            }
            // buildUnknownFields supplies the bytes gathered through addUnknownField or
            // addUnknownFields.
            return new FollowerRedPacket(chatId, redPacketId, startTime, totalTime, timestamp,
                    isShowContent, content, userInfo, super.buildUnknownFields());
        }
    }
}
