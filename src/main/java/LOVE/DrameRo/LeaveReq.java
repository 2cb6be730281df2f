/*
 * Carries a request to leave a room as a Wire protobuf message: a room ID and a user ID that must
 * be present, plus an optional VersionInfo and unique ID. Instances are made through Builder,
 * whose build() rejects a missing room or user ID, and are turned into bytes and back by the
 * nested adapter reached through ADAPTER. Decoding feeds each tag into a fresh Builder and ends
 * with build(), so parsed messages pass the same required-field check as hand-built ones. Tags the
 * adapter does not recognise are kept as unknown fields and written back out on encode.
 */
package LOVE.DrameRo;

import LOVE.Base.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LeaveReq extends Message<LeaveReq, LeaveReq.Builder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<LeaveReq> ADAPTER = new ProtoAdapter_LeaveReq();

    /**
     * The DEFAULT_ constants are never applied by build() or decode(), so an optional field that
     * was not set or not sent stays null.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_USERID = 0L;

    public static final Long DEFAULT_UNIQUEID = 0L;

    @WireField(
            tag = 1,
            adapter = "LOVE.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    
    /**
     * Required: build() refuses null here, and equals, hashCode, toString and encode read this
     * field with no null check.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long userId;

    
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * Starts with no unknown fields, as for a message made in code rather than parsed.
     */
    public LeaveReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId) {
        this(versionInfo, roomId, userId, uniqueId, ByteString.EMPTY);
    }

    public LeaveReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.roomId = roomId;
        this.userId = userId;
        this.uniqueId = uniqueId;
    }

    /**
     * Copies every field and the unknown fields, so calling build() on the result right away gives
     * a message equal to this one.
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

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LeaveReq)) return false;
        LeaveReq o = (LeaveReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && roomId.equals(o.roomId)
                && userId.equals(o.userId)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // The cache is the inherited hashCode field, where zero means not yet computed, so a
        // message whose hash really works out to zero recomputes it on every call.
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

    @Override
    public String toString() {
        // Each field is appended with a leading comma and space, then the first two characters are
        // swapped for the class name: roomId=5 and userId=7 give ", roomId=5, userId=7", which
        // becomes LeaveReq{roomId=5, userId=7}.
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", roomId=").append(roomId);
        builder.append(", userId=").append(userId);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        return builder.replace(0, 2, "LeaveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LeaveReq, Builder> {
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

        @Override
        public LeaveReq build() {
            // Both required IDs are checked together so the thrown exception can name every
            // missing one at once.
            if (roomId == null
                    || userId == null) {
                throw Internal.missingRequiredFields(roomId, "roomId",
                        userId, "userId");
            }
            return new LeaveReq(versionInfo, roomId, userId, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LeaveReq extends ProtoAdapter<LeaveReq> {
        ProtoAdapter_LeaveReq() {
            super(FieldEncoding.LENGTH_DELIMITED, LeaveReq.class);
        }

        /**
         * Must add up exactly the bytes encode writes, field for field, because this size becomes
         * the length prefix when the message is nested. For example, roomId=300 costs one key byte
         * plus a two-byte varint, three bytes in all.
         */
        @Override
        public int encodedSize(LeaveReq value) {
            int size = 0;
            size += value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0;
            size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId);
            size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId);
            size += value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, LeaveReq value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
            }
            // Unknown fields captured by decode are written back verbatim after the known ones, so
            // a message passed through keeps tags this class does not know.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LeaveReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bounds; a tag seen twice keeps its
            // last value because each case just calls the setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        // A version number with no VersionInfo constant is not dropped: it is
                        // stored as a raw varint unknown field under tag 1, so re-encoding gives
                        // it back.
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws if tag 2 or 3 never appeared, so a partial payload does not yield a message.
            return builder.build();
        }

        @Override
        public LeaveReq redact(LeaveReq value) {
            // Keeps all four known fields, since none is marked for redaction, and strips only the
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
