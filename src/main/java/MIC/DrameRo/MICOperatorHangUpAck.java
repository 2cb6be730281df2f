/*
 * Defines an immutable Wire protocol-buffer message that holds an optional version, a required
 * result code, two required user ids, and optional unique and room ids. Messages are made either
 * through the Builder or by the nested adapter. The adapter decodes bytes into a Builder and then
 * calls build, so both paths reject a message that lacks resultCode, userId or toUserId. Encoding
 * writes the known fields in tag order and then any unknown fields kept from decoding. newBuilder
 * copies everything back, so a message can be edited and rebuilt without losing unrecognized data.
 */
package MIC.DrameRo;

import MIC.Base.ResultCode;
import MIC.Base.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MICOperatorHangUpAck extends Message<MICOperatorHangUpAck, MICOperatorHangUpAck.Builder> {
    /**
     * This single shared codec is passed to the superclass constructor, so Message-level encoding
     * of an instance delegates to it.
     */
    public static final ProtoAdapter<MICOperatorHangUpAck> ADAPTER = new ProtoAdapter_MICOperatorHangUpAck();

    private static final long serialVersionUID = 0L;

    /**
     * None of the DEFAULT_ constants is applied in this class. An absent optional field stays null
     * after build or decode, so a caller that wants the default must substitute it.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

    public static final Long DEFAULT_USERID = 0L;

    public static final Long DEFAULT_TOUSERID = 0L;

    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    @WireField(
            tag = 1,
            adapter = "MIC.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * REQUIRED fields are checked only in Builder.build. equals and hashCode dereference them
     * without null checks and rely on that check.
     */
    @WireField(
            tag = 2,
            adapter = "MIC.Base.ResultCode#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final ResultCode resultCode;

    /**
     * UINT64 values are carried in a Java Long, so a wire value above Long.MAX_VALUE reads back as
     * a negative number.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long userId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long toUserId;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long roomId;

    public MICOperatorHangUpAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId) {
        this(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, ByteString.EMPTY);
    }

    /**
     * Neither constructor validates anything, so a direct caller must itself pass non-null
     * resultCode, userId and toUserId.
     */
    public MICOperatorHangUpAck(VersionInfo versionInfo, ResultCode resultCode, Long userId, Long toUserId, Long uniqueId, Long roomId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.userId = userId;
        this.toUserId = toUserId;
        this.uniqueId = uniqueId;
        this.roomId = roomId;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.resultCode = resultCode;
        builder.userId = userId;
        builder.toUserId = toUserId;
        builder.uniqueId = uniqueId;
        builder.roomId = roomId;
        // Copying the unknown fields lets a decoded message be changed and re-encoded without
        // dropping tags this class does not recognize.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MICOperatorHangUpAck)) return false;
        MICOperatorHangUpAck o = (MICOperatorHangUpAck) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different preserved extra tags are not equal. Internal.equals is used for the optional
        // fields because they may be null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && resultCode.equals(o.resultCode)
                && userId.equals(o.userId)
                && toUserId.equals(o.toUserId)
                && Internal.equals(uniqueId, o.uniqueId)
                && Internal.equals(roomId, o.roomId);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. If
        // the real hash comes out as 0, it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step folds in one field as result*37 + fieldHash, using 0 for an absent
            // optional field. For example, a running result of 2 and a field hash of 5 give 79.
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
            result = result * 37 + userId.hashCode();
            result = result * 37 + toUserId.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", resultCode=").append(resultCode);
        builder.append(", userId=").append(userId);
        builder.append(", toUserId=").append(toUserId);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        if (roomId != null) builder.append(", roomId=").append(roomId);
        // Every part starts with ", ", and resultCode is always appended, so the buffer is never
        // empty. Replacing its first two characters turns the leading separator into the class
        // name, giving for example MICOperatorHangUpAck{resultCode=..., userId=5, toUserId=7}.
        return builder.replace(0, 2, "MICOperatorHangUpAck{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MICOperatorHangUpAck, Builder> {
        public VersionInfo versionInfo;

        public ResultCode resultCode;

        public Long userId;

        public Long toUserId;

        public Long uniqueId;

        public Long roomId;

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder resultCode(ResultCode resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder toUserId(Long toUserId) {
            this.toUserId = toUserId;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        @Override
        public MICOperatorHangUpAck build() {
            // Decoding also ends here, so a payload missing any of these tags fails with an
            // exception that names each absent field.
            if (resultCode == null
                    || userId == null
                    || toUserId == null) {
                throw Internal.missingRequiredFields(resultCode, "resultCode", userId, "userId", toUserId, "toUserId");
            }
            return new MICOperatorHangUpAck(versionInfo, resultCode, userId, toUserId, uniqueId, roomId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MICOperatorHangUpAck extends ProtoAdapter<MICOperatorHangUpAck> {
        ProtoAdapter_MICOperatorHangUpAck() {
            // LENGTH_DELIMITED is the wire type this message takes when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, MICOperatorHangUpAck.class);
        }

        @Override
        public int encodedSize(MICOperatorHangUpAck value) {
            // This sum must match what encode writes, using the same tags and the same null
            // checks. A length prefix built from it would otherwise disagree with the actual
            // bytes.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
                    + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.roomId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MICOperatorHangUpAck value) throws IOException {
            if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
            if (value.roomId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.roomId);
            // Unknown fields are already encoded tag-and-value bytes, so they are copied verbatim
            // after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MICOperatorHangUpAck decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1 at
            // the end of this message.
            long token = reader.beginMessage();
            // If a tag repeats, the later value overwrites the earlier one in the builder, so the
            // last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.versionInfo(VersionInfo.ADAPTER.decode(reader)); break;
                        case 2: builder.resultCode(ResultCode.ADAPTER.decode(reader)); break;
                        case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 5: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 6: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
                        default: {
                            // An unrecognized tag is read with the raw adapter for its wire type
                            // and stored, so it is written out again on a later encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // An enum number the enum does not define is kept as a varint unknown field
                    // instead of failing the whole message. The field it belongs to stays unset,
                    // so if that field is required, build then rejects the message.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public MICOperatorHangUpAck redact(MICOperatorHangUpAck value) {
            // Redaction strips only the unknown fields. No field here is marked as redacted, so
            // every known value passes through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
