/*
 * Carries a start request for a room as a Wire protobuf message. A Builder collects the fields,
 * build() rejects the request unless roomId, userId, clientType and chatId are set, and the
 * constructor freezes acceptUserList into an immutable copy. The nested adapter turns instances
 * into wire bytes and back, and it decodes through a fresh Builder, so the same required-field
 * check runs on incoming data. Tags the adapter does not know, and enum numbers it cannot map, are
 * kept as unknown-field bytes and written back after the known fields, so a decode/encode round
 * trip keeps them.
 */
package MIC.DrameRo;

import MIC.Base.ClientType;
import MIC.Base.MICUser;
import MIC.Base.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class MICStartReq extends Message<MICStartReq, MICStartReq.Builder> {
    /**
     * A single shared codec; the constructor hands it to Message so the inherited encoding calls
     * on an instance go through ProtoAdapter_MICStartReq below.
     */
    public static final ProtoAdapter<MICStartReq> ADAPTER = new ProtoAdapter_MICStartReq();

    private static final long serialVersionUID = 0L;

    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    /**
     * Decode and build() never fill in these DEFAULT_ values, so an absent uniqueId, deviceId,
     * clientIp or versionInfo stays null and a reader must fall back to the constant itself.
     */
    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_USERID = 0L;

    public static final ClientType DEFAULT_CLIENTTYPE = ClientType.CLIENT_TYPE_ANDROID;

    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Long DEFAULT_CHATID = 0L;

    public static final String DEFAULT_DEVICEID = "";

    public static final String DEFAULT_CLIENTIP = "";

    /**
     * [optional]版本号
     */
    @WireField(
            tag = 1,
            adapter = "MIC.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * [required]房间号
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    /**
     * [required]用户ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long userId;

    /**
     * [required]客户端设备类型
     */
    @WireField(
            tag = 5,
            adapter = "MIC.Base.ClientType#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final ClientType clientType;

    /**
     * [optional]
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * [required]
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long chatId;

    /**
     * [optional]指定的接收用户列表
     */
    @WireField(
            tag = 9,
            adapter = "MIC.Base.MICUser#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MICUser> acceptUserList;

    /**
     * [optional]设备ID
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String deviceId;

    /**
     * [optional]
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clientIp;

    public MICStartReq(VersionInfo versionInfo, Long roomId, Long userId, ClientType clientType, Long uniqueId, Long chatId, List<MICUser> acceptUserList, String deviceId, String clientIp) {
        // Delegates with ByteString.EMPTY, so the message carries no preserved unknown bytes.
        this(versionInfo, roomId, userId, clientType, uniqueId, chatId, acceptUserList, deviceId, clientIp, ByteString.EMPTY);
    }

    public MICStartReq(VersionInfo versionInfo, Long roomId, Long userId, ClientType clientType, Long uniqueId, Long chatId, List<MICUser> acceptUserList, String deviceId, String clientIp, ByteString unknownFields) {
        // This constructor does no required-field check, so callers must pass non-null roomId,
        // userId, clientType and chatId themselves, because equals, hashCode and the adapter's
        // encode use those four without a null test.
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.roomId = roomId;
        this.userId = userId;
        this.clientType = clientType;
        this.uniqueId = uniqueId;
        this.chatId = chatId;
        // The immutable copy means later edits to the caller's or a Builder's list do not reach
        // this message, and Wire's immutableCopyOf rejects a null list with an exception naming
        // acceptUserList.
        this.acceptUserList = Internal.immutableCopyOf("acceptUserList", acceptUserList);
        this.deviceId = deviceId;
        this.clientIp = clientIp;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.roomId = roomId;
        builder.userId = userId;
        builder.clientType = clientType;
        builder.uniqueId = uniqueId;
        builder.chatId = chatId;
        // A mutable copy, so adding to builder.acceptUserList leaves this immutable message
        // untouched.
        builder.acceptUserList = Internal.copyOf("acceptUserList", acceptUserList);
        builder.deviceId = deviceId;
        builder.clientIp = clientIp;
        // Carries the preserved unknown bytes into the builder so a message rebuilt from it still
        // re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MICStartReq)) return false;
        MICStartReq o = (MICStartReq) other;
        // Unknown bytes count towards equality, so two requests with the same known fields differ
        // if one carried an unrecognized tag. Required fields are compared with equals directly
        // because build() guarantees they are non-null, while optional ones go through
        // Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && roomId.equals(o.roomId)
                && userId.equals(o.userId)
                && clientType.equals(o.clientType)
                && Internal.equals(uniqueId, o.uniqueId)
                && chatId.equals(o.chatId)
                && acceptUserList.equals(o.acceptUserList)
                && Internal.equals(deviceId, o.deviceId)
                && Internal.equals(clientIp, o.clientIp);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message where 0 means not yet computed, so the
        // value is built once and reused; a hash that comes out as exactly 0 is simply recomputed
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds one field's hash, with 0 for
            // an absent optional; for example, a running value of 1 followed by a field hashing to
            // 2 gives 39.
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + roomId.hashCode();
            result = result * 37 + userId.hashCode();
            result = result * 37 + clientType.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + chatId.hashCode();
            result = result * 37 + acceptUserList.hashCode();
            result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
            result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry is written with a leading ", " and the final replace swaps the first such
        // pair for the type name, so roomId=5 and userId=7 render as MICStartReq{roomId=5,
        // userId=7, ...}.
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", roomId=").append(roomId);
        builder.append(", userId=").append(userId);
        builder.append(", clientType=").append(clientType);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        builder.append(", chatId=").append(chatId);
        // An empty list is left out just like a null optional.
        if (!acceptUserList.isEmpty()) builder.append(", acceptUserList=").append(acceptUserList);
        if (deviceId != null) builder.append(", deviceId=").append(deviceId);
        if (clientIp != null) builder.append(", clientIp=").append(clientIp);
        // roomId is appended unconditionally, so the buffer always holds at least the two
        // characters that replace overwrites.
        return builder.replace(0, 2, "MICStartReq{").append('}').toString();
    }

    /**
     * The fields are public, so assigning acceptUserList directly skips the null-element check
     * that the acceptUserList(List) setter performs.
     */
    public static final class Builder extends Message.Builder<MICStartReq, Builder> {
        public VersionInfo versionInfo;

        public Long roomId;

        public Long userId;

        public ClientType clientType;

        public Long uniqueId;

        public Long chatId;

        public List<MICUser> acceptUserList;

        public String deviceId;

        public String clientIp;

        public Builder() {
            // Starts with an empty mutable list so decode can append tag 9 entries without a null
            // check.
            acceptUserList = Internal.newMutableList();
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder clientType(ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder chatId(Long chatId) {
            this.chatId = chatId;
            return this;
        }

        public Builder acceptUserList(List<MICUser> acceptUserList) {
            // Rejects a null list or one holding null. The list itself is stored rather than
            // copied, so caller edits made before build() are seen, and build() then takes its own
            // copy.
            Internal.checkElementsNotNull(acceptUserList);
            this.acceptUserList = acceptUserList;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder clientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        @Override
        public MICStartReq build() {
            // Required fields are checked here rather than in the constructor. Wire's
            // missingRequiredFields throws an IllegalStateException naming every null one, for
            // example both roomId and chatId if neither was set.
            if (roomId == null
                    || userId == null
                    || clientType == null
                    || chatId == null) {
                throw Internal.missingRequiredFields(roomId, "roomId",
                        userId, "userId",
                        clientType, "clientType",
                        chatId, "chatId");
            }
            // buildUnknownFields gathers the fields added with addUnknownField during decode into
            // the bytes kept on the message.
            return new MICStartReq(versionInfo, roomId, userId, clientType, uniqueId, chatId, acceptUserList, deviceId, clientIp, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MICStartReq extends ProtoAdapter<MICStartReq> {
        ProtoAdapter_MICStartReq() {
            // LENGTH_DELIMITED because a nested instance of this type is written as a length
            // prefix followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, MICStartReq.class);
        }

        @Override
        public int encodedSize(MICStartReq value) {
            // The total must equal the exact byte count encode writes, so it uses the same null
            // checks and counts required fields unconditionally; the repeated field costs one tag
            // and a length-prefixed payload per user and nothing when the list is empty.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
                    + ClientType.ADAPTER.encodedSizeWithTag(5, value.clientType)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.uniqueId) : 0)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.chatId)
                    + MICUser.ADAPTER.asRepeated().encodedSizeWithTag(9, value.acceptUserList)
                    + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.deviceId) : 0)
                    + (value.clientIp != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.clientIp) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MICStartReq value) throws IOException {
            // Writes in ascending tag order 1, 2, 3, 5, 7, 8, 9, 10, 11 and skips null optionals.
            // No tags 4 or 6 are declared, so those arrive as unknown fields, and all preserved
            // unknown bytes go last.
            if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            // UINT64 values are held in a signed Long, so a wire value above Long.MAX_VALUE, such
            // as 2^64-1, appears as -1L.
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            ClientType.ADAPTER.encodeWithTag(writer, 5, value.clientType);
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.uniqueId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.chatId);
            MICUser.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.acceptUserList);
            if (value.deviceId != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.deviceId);
            if (value.clientIp != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.clientIp);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MICStartReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's boundary. endMessage must receive the same token once
            // nextTag returns -1 at the end.
            long token = reader.beginMessage();
            // Fields may arrive in any order and may repeat; for a single-valued tag the last
            // occurrence wins, so tag 2 sent as 5 and then 9 leaves roomId at 9.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is kept as a raw varint
                            // unknown field so it survives re-encoding, while versionInfo stays
                            // null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 5:
                        try {
                            builder.clientType(ClientType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // The same fallback applies to clientType but leaves this required
                            // field null, so a request whose clientType numbers are all
                            // unrecognized throws in build() at the end.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 7:
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 8:
                        builder.chatId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 9:
                        // Each tag 9 occurrence appends one user, which keeps wire order and any
                        // duplicates.
                        builder.acceptUserList.add(MICUser.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.deviceId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.clientIp(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // For any unlisted tag, including 4 and 6, the wire type comes from the
                        // tag just read and the raw value is stored unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // A request missing roomId, userId, clientType or chatId fails to decode here with the
            // required-field exception.
            return builder.build();
        }

        @Override
        public MICStartReq redact(MICStartReq value) {
            Builder builder = value.newBuilder();
            // Redaction keeps every scalar field, replaces each nested user with its adapter's
            // redacted copy, and drops unknown bytes; because the required fields are copied over,
            // the build() below passes its check.
            Internal.redactElements(builder.acceptUserList, MICUser.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
