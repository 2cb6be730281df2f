/*
 * Holds one start-match request as an immutable Wire protobuf message carrying room, user,
 * nickname, client type, match mode and optional version and unique ids. Callers fill a Builder,
 * whose build() rejects the message if any of the five required fields is null. The nested adapter
 * turns instances to and from protobuf bytes by tag numbers 1 to 7. Decoding feeds each field
 * through the same Builder, so decoded messages pass the same required-field check. Tags the
 * adapter does not know are kept as unknown fields and written back unchanged on encode.
 */
package PK.DrameRo;

import PK.Draberex.ClientType;
import PK.Draberex.VersionInfo;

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
 * Instances are immutable after construction; equality, hashing and the wire form all cover the
 * seven fields plus any retained unknown-field bytes.
 */
public final class StartMatchReq extends Message<StartMatchReq, StartMatchReq.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Single shared adapter used by the Message base class when encoding and by callers when
     * decoding; the adapter class has no fields, so it keeps no per-message state.
     */
    public static final ProtoAdapter<StartMatchReq> ADAPTER = new ProtoAdapter_StartMatchReq();

    /**
     * These defaults are not applied by build(): an unset optional field such as versionInfo or
     * uniqueId stays null and is left out of the encoding.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_USERID = 0L;

    public static final String DEFAULT_NICKNAME = "";

    public static final ClientType DEFAULT_CLIENTTYPE = ClientType.CLIENT_TYPE_ANDROID;

    public static final Integer DEFAULT_MODE = 0;

    public static final Long DEFAULT_UNIQUEID = 0L;

    /**
     * Tag 1 is optional: it may be null, it is skipped on encode when null, and an unrecognized
     * enum number on decode leaves it null while the raw number is kept among the unknown fields.
     */
    @WireField(
            tag = 1,
            adapter = "PK.Draberex.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * 房间ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    /**
     * 【必填】用户ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long userId;

    /**
     * 【必填】自己的昵称
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String nickname;

    /**
     * 【必填】客户端类型
     */
    @WireField(
            tag = 5,
            adapter = "PK.Draberex.ClientType#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final ClientType clientType;

    /**
     * 【必填】匹配模式
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer mode;

    /**
     * 【选填】
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * Convenience constructor for messages with no unknown fields; it does not check required
     * fields, so only build() guarantees that they are non-null.
     */
    public StartMatchReq(VersionInfo versionInfo, Long roomId, Long userId, String nickname,
                         ClientType clientType, Integer mode, Long uniqueId) {
        this(versionInfo, roomId, userId, nickname, clientType, mode, uniqueId, ByteString.EMPTY);
    }

    /**
     * Full constructor used by build(); unknownFields carries the raw bytes of unrecognized tags
     * so that they survive a decode-then-encode round trip.
     */
    public StartMatchReq(VersionInfo versionInfo, Long roomId, Long userId, String nickname,
                         ClientType clientType, Integer mode, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.roomId = roomId;
        this.userId = userId;
        this.nickname = nickname;
        this.clientType = clientType;
        this.mode = mode;
        this.uniqueId = uniqueId;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so calling build() on it
     * without changes yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.roomId = roomId;
        builder.userId = userId;
        builder.nickname = nickname;
        builder.clientType = clientType;
        builder.mode = mode;
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StartMatchReq)) return false;
        StartMatchReq o = (StartMatchReq) other;
        // Required fields are compared with a direct equals call, relying on build() having made
        // them non-null; the two optional fields use the null-safe Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && roomId.equals(o.roomId)
                && userId.equals(o.userId)
                && nickname.equals(o.nickname)
                && clientType.equals(o.clientType)
                && mode.equals(o.mode)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash happens to work out to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in by multiplying the running result by 37 and adding the
            // field's hash, with a null optional field counting as 0; for example, a running
            // result of 2 and a field hash of 5 give 2*37+5 = 79.
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + roomId.hashCode();
            result = result * 37 + userId.hashCode();
            result = result * 37 + nickname.hashCode();
            result = result * 37 + clientType.hashCode();
            result = result * 37 + mode.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every part begins with a comma and a space, and the final replace swaps the first two
        // characters for the class prefix, so ", roomId=5, userId=9" becomes
        // "StartMatchReq{roomId=5, userId=9}".
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", roomId=").append(roomId);
        builder.append(", userId=").append(userId);
        builder.append(", nickname=").append(nickname);
        builder.append(", clientType=").append(clientType);
        builder.append(", mode=").append(mode);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        return builder.replace(0, 2, "StartMatchReq{").append('}').toString();
    }

    /**
     * Mutable staging object with no synchronization; fields may be set in any order and more than
     * once, and the last value set wins.
     */
    public static final class Builder extends Message.Builder<StartMatchReq, Builder> {
        public VersionInfo versionInfo;

        public Long roomId;

        public Long userId;

        public String nickname;

        public ClientType clientType;

        public Integer mode;

        public Long uniqueId;

        public Builder() {
        }

        /**
         * Each setter stores its argument as given, including null, and returns this for chaining;
         * validation happens only in build().
         */
        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        /**
         * 房间ID
         */
        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * 【必填】用户ID
         */
        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 【必填】自己的昵称
         */
        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * 【必填】客户端类型
         */
        public Builder clientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        /**
         * 【必填】匹配模式
         */
        public Builder mode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public StartMatchReq build() {
            // Only the five required fields are checked; versionInfo and uniqueId may remain null.
            if (roomId == null
                    || userId == null
                    || nickname == null
                    || clientType == null
                    || mode == null) {
                // Throws with the name of every required field that is null, so a builder missing
                // both userId and mode reports both at once.
                throw Internal.missingRequiredFields(roomId, "roomId",
                        userId, "userId",
                        nickname, "nickname",
                        clientType, "clientType",
                        mode, "mode");
            }
            // buildUnknownFields() gathers the raw fields added by addUnknownField during decoding
            // or copied in by newBuilder().
            return new StartMatchReq(versionInfo, roomId, userId, nickname, clientType, mode, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StartMatchReq extends ProtoAdapter<StartMatchReq> {
        ProtoAdapter_StartMatchReq() {
            // Declares the message as length-delimited, the wire type it takes when nested or
            // written with a tag.
            super(FieldEncoding.LENGTH_DELIMITED, StartMatchReq.class);
        }

        @Override
        public StartMatchReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token marking this message's bounds; nextTag yields -1 once
            // those bounds are reached, and endMessage must then receive the same token.
            long token = reader.beginMessage();
            // A tag seen twice overwrites the earlier value, because each case simply calls the
            // setter again.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no VersionInfo constant is kept as a varint
                            // unknown field instead of failing the decode, and versionInfo stays
                            // unset.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // UINT64 values are read into a signed Long, so a value above
                        // Long.MAX_VALUE appears as a negative number.
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        try {
                            builder.clientType(ClientType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Unlike tag 1, clientType is required: if tag 5 carries only an
                            // unknown number, clientType stays null and build() below throws, even
                            // though the raw value was kept.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 6:
                        builder.mode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default: {
                        // Unrecognized tags are decoded with the raw adapter for their wire type
                        // and stored unchanged, so fields this class does not define pass through
                        // it intact.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Decoded input goes through the same required-field check as a hand-built message, so
            // input that lacks any of tags 2 to 6 ends in an exception.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, StartMatchReq value) throws IOException {
            // Optional fields are written only when set and required fields are written
            // unconditionally, in tag order, followed by the retained unknown bytes.
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
            ClientType.ADAPTER.encodeWithTag(writer, 5, value.clientType);
            // INT32 encodes a negative mode as a 10-byte varint, the usual protobuf rule for
            // signed 32-bit values.
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.mode);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(StartMatchReq value) {
            // Must mirror encode() branch by branch, because this total is used as the length
            // prefix when the message is nested; adding a field to one method without the other
            // corrupts the output.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname)
                    + ClientType.ADAPTER.encodedSizeWithTag(5, value.clientType)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.mode)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public StartMatchReq redact(StartMatchReq value) {
            // No field is marked redacted, so redaction only drops unknown fields; build() runs
            // again, so the required fields are still checked.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
