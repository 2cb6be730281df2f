/*
 * Holds a stop request that names a room and a user, with an optional version enum and an optional
 * unique id, and converts it to and from protocol buffer bytes through the Wire library. Instances
 * are immutable: the nested Builder gathers values, and build() refuses to create a message while
 * roomId or userId is null. The ADAPTER writes tags 1 to 4 in order and then any bytes it did not
 * recognise when decoding. decode() accepts tags in any order and fills a Builder, so a
 * decode-then-encode round trip keeps fields this class does not model.
 */
package MIC.DrameRo;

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

public final class MICStopReq extends Message<MICStopReq, MICStopReq.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Every constructor passes this adapter to the superclass, so instances encode, size and
     * redact themselves through it.
     */
    public static final ProtoAdapter<MICStopReq> ADAPTER = new ProtoAdapter_MICStopReq();

    /**
     * These defaults record the schema values, but nothing shown applies them: a field left unset
     * in the Builder stays null.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_USERID = 0L;

    public static final Long DEFAULT_UNIQUEID = 0L;

    @WireField(
            adapter = "MIC.Base.VersionInfo#ADAPTER",
            tag = 1
    )
    public final VersionInfo versionInfo;

    /**
     * 房间号
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long roomId;

    /**
     * Required uint64 under tag 3; the Builder rejects a null value, and equals and hashCode call
     * it without a null check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Long userId;

    /**
     * Optional; null means absent, so the adapter writes no tag 4 and toString omits it.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long uniqueId;

    /**
     * Starts with no unrecognised bytes, the same state as a message built from scratch.
     */
    public MICStopReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId) {
        this(versionInfo, roomId, userId, uniqueId, ByteString.EMPTY);
    }

    /**
     * Performs no required-field check, unlike Builder.build(); equals, hashCode and encoding
     * assume roomId and userId are non-null.
     */
    public MICStopReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.roomId = roomId;
        this.userId = userId;
        this.uniqueId = uniqueId;
    }

    /**
     * Copies the unrecognised bytes as well, so a changed copy still carries fields this class
     * cannot read.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.roomId = roomId;
        builder.userId = userId;
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MICStopReq)) {
            return false;
        }
        MICStopReq o = (MICStopReq) other;
        // Unrecognised bytes take part in equality, so two messages with equal known fields but
        // different extra bytes are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && roomId.equals(o.roomId)
                && userId.equals(o.userId)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    public int hashCode() {
        // The base class caches the hash in hashCode, with 0 meaning not yet computed; a hash that
        // really is 0 is recomputed on every call, and int multiplication by 37 wraps silently on
        // overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + roomId.hashCode();
            result = result * 37 + userId.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) {
            builder.append(", versionInfo=");
            builder.append(versionInfo);
        }
        builder.append(", roomId=");
        builder.append(roomId);
        builder.append(", userId=");
        builder.append(userId);
        if (uniqueId != null) {
            builder.append(", uniqueId=");
            builder.append(uniqueId);
        }
        // Each part starts with ", ", and the first two characters are then replaced by the
        // prefix; roomId=5 and userId=7 with nothing else set gives "MICStopReq{roomId=5,
        // userId=7}".
        return builder.replace(0, 2, "MICStopReq{").append('}').toString();
    }

    private static final class ProtoAdapter_MICStopReq extends ProtoAdapter<MICStopReq> {
        ProtoAdapter_MICStopReq() {
            super(FieldEncoding.LENGTH_DELIMITED, MICStopReq.class);
        }

        public int encodedSize(MICStopReq value) {
            // Must count the same bytes that encode() writes, since a parent message uses this
            // size as the length prefix; the with-tag calls give 0 for a null value.
            return VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MICStopReq value) throws IOException {
            VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            // Only uniqueId is checked here; versionInfo goes straight to the enum adapter, whose
            // with-tag call writes nothing for null.
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
            }
            // Unrecognised bytes from decoding are written after the known fields, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public MICStopReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message; a tag that repeats overwrites the
            // earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A version number with no matching enum constant is kept as an
                            // unknown varint under tag 1 instead of failing, and versionInfo stays
                            // null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    default: {
                        // Any other tag is read using its own wire encoding and kept raw, so it is
                        // written back out by encode().
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Input that lacks tag 2 or tag 3 fails here, in the Builder's required check.
            return builder.build();
        }

        public MICStopReq redact(MICStopReq value) {
            // Only the unrecognised bytes are dropped; roomId, userId and uniqueId are kept
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MICStopReq, Builder> {
        public VersionInfo versionInfo;

        public Long roomId;

        public Long userId;

        public Long uniqueId;

        public Builder() {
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

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public MICStopReq build() {
            // roomId and userId are required; the Internal helper builds the error that lists
            // which of them is null.
            if (roomId == null
                    || userId == null) {
                Internal.missingRequiredFields(roomId, "roomId",
                        userId, "userId");
                throw new RuntimeException();
            }
            return new MICStopReq(versionInfo, roomId, userId, uniqueId, super.buildUnknownFields());
        }
    }
}
