/*
 * Defines an immutable Wire protobuf message with an optional VersionInfo at tag 1, required
 * unsigned 64-bit roomId and userId at tags 2 and 3, and an optional uint64 uniqueId at tag 4.
 * Instances come from Builder.build(), which will not finish without roomId and userId, or from
 * ADAPTER.decode, which fills a Builder tag by tag and then calls the same build(). encodedSize
 * and encode must walk the same fields under the same null checks so the declared size matches the
 * bytes written. Unrecognised tags are carried in unknownFields and written back after the known
 * fields.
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

public final class StopLoveTimeReq extends Message<StopLoveTimeReq, StopLoveTimeReq.Builder> {
    public static final ProtoAdapter<StopLoveTimeReq> ADAPTER = new ProtoAdapter_StopLoveTimeReq();
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;
    /**
     * The three Long defaults are chained, so all are 0L, but nothing shown applies them: an
     * optional field left unset stays null in the built message and is skipped when encoding.
     */
    public static final Long DEFAULT_ROOMID = 0L;
    public static final Long DEFAULT_USERID = DEFAULT_ROOMID;
    public static final Long DEFAULT_UNIQUEID = DEFAULT_USERID;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "LOVE.Base.VersionInfo#ADAPTER",
            tag = 1
    )
    public final VersionInfo versionInfo;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long roomId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Long userId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long uniqueId;

    public StopLoveTimeReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId) {
        this(versionInfo, roomId, userId, uniqueId, ByteString.EMPTY);
    }

    /**
     * Neither constructor checks the required ids; that check is done only in Builder.build().
     */
    public StopLoveTimeReq(VersionInfo versionInfo, Long roomId, Long userId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.roomId = roomId;
        this.userId = userId;
        this.uniqueId = uniqueId;
    }

    /**
     * Copies every field and the retained unknown bytes into a fresh Builder, so editing and
     * rebuilding yields a new message while this one stays unchanged.
     */
    public StopLoveTimeReq.Builder newBuilder() {
        StopLoveTimeReq.Builder builder = new StopLoveTimeReq.Builder();
        builder.versionInfo = this.versionInfo;
        builder.roomId = this.roomId;
        builder.userId = this.userId;
        builder.uniqueId = this.uniqueId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StopLoveTimeReq)) {
            return false;
        } else {
            StopLoveTimeReq o = (StopLoveTimeReq) other;
            // unknownFields take part in equality, so two messages with the same known fields but
            // different unrecognised bytes are unequal; roomId and userId are compared directly on
            // the assumption that build() made them non-null, while the optional fields use the
            // null-tolerant Internal.equals.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.versionInfo, o.versionInfo) && this.roomId.equals(o.roomId) && this.userId.equals(o.userId) && Internal.equals(this.uniqueId, o.uniqueId);
        }
    }

    public int hashCode() {
        // The hash is cached in the superclass field, with 0 meaning not yet computed; a message
        // whose hash really is 0 is simply recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.versionInfo != null ? this.versionInfo.hashCode() : 0);
            result = result * 37 + this.roomId.hashCode();
            result = result * 37 + this.userId.hashCode();
            result = result * 37 + (this.uniqueId != null ? this.uniqueId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each field is appended with a leading ", " and replace(0, 2, ...) swaps the first
        // separator for the class name; roomId is always appended, so two characters are always
        // there to replace. Example: roomId=5, userId=7 gives StopLoveTimeReq{roomId=5, userId=7}.
        StringBuilder builder = new StringBuilder();
        if (this.versionInfo != null) {
            builder.append(", versionInfo=").append(this.versionInfo);
        }
        builder.append(", roomId=").append(this.roomId);
        builder.append(", userId=").append(this.userId);
        if (this.uniqueId != null) {
            builder.append(", uniqueId=").append(this.uniqueId);
        }
        return builder.replace(0, 2, "StopLoveTimeReq{").append('}').toString();
    }

    private static final class ProtoAdapter_StopLoveTimeReq extends ProtoAdapter<StopLoveTimeReq> {
        ProtoAdapter_StopLoveTimeReq() {
            super(FieldEncoding.LENGTH_DELIMITED, StopLoveTimeReq.class);
        }

        /**
         * Must equal what encode writes. Example: roomId=300 at tag 2 costs one key byte plus a
         * two-byte varint, three bytes; userId=1 at tag 3 costs two; with nothing else set the
         * total is five.
         */
        public int encodedSize(StopLoveTimeReq value) {
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.userId) + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StopLoveTimeReq value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }

            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.userId);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
            }

            writer.writeBytes(value.unknownFields());
        }

        public StopLoveTimeReq decode(ProtoReader reader) throws IOException {
            StopLoveTimeReq.Builder builder = new StopLoveTimeReq.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // A VersionInfo number with no matching constant is kept as a
                                // VARINT unknown field under tag 1 rather than dropped, so it
                                // survives re-encoding while versionInfo stays null.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.roomId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 3:
                            builder.userId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 4:
                            builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Any other tag is read raw with its own wire encoding and kept, so it
                            // is re-emitted by encode.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // endMessage closes the scope opened by beginMessage; build() then throws if tag 2
                // or tag 3 never appeared in the input.
                reader.endMessage(token);
                return builder.build();
            }
        }

        /**
         * No field is marked redacted, so this keeps every known field and discards only the
         * unknown bytes.
         */
        public StopLoveTimeReq redact(StopLoveTimeReq value) {
            StopLoveTimeReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StopLoveTimeReq, StopLoveTimeReq.Builder> {
        public Long roomId;
        public Long uniqueId;
        public Long userId;
        public VersionInfo versionInfo;

        public StopLoveTimeReq.Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public StopLoveTimeReq.Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public StopLoveTimeReq.Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public StopLoveTimeReq.Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public StopLoveTimeReq build() {
            if (this.roomId != null && this.userId != null) {
                return new StopLoveTimeReq(this.versionInfo, this.roomId, this.userId, this.uniqueId, super.buildUnknownFields());
            } else {
                // Throws an exception naming whichever of roomId and userId is null.
                Internal.missingRequiredFields(this.roomId, "roomId", this.userId, "userId");
                throw null;
            }
        }
    }
}
