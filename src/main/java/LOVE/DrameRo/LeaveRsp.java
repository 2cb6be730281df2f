/*
 * Carries the answer to a leave request as a Wire protobuf message: a required int32 result code
 * plus an optional VersionInfo, unique ID, time stamp and reason text. Builder collects the
 * fields, and build() refuses a missing result code. The nested adapter behind ADAPTER sizes,
 * writes and parses the bytes; its decode fills a Builder tag by tag and then calls build(), so
 * parsed replies meet the same rule as built ones. Tags it does not recognise are kept as unknown
 * fields and written back out unchanged, and redact rebuilds the message without them.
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

public final class LeaveRsp extends Message<LeaveRsp, LeaveRsp.Builder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<LeaveRsp> ADAPTER = new ProtoAdapter_LeaveRsp();

    /**
     * None of the DEFAULT_ constants is filled in by build() or decode(); a reply without a reason
     * has a null reason, not an empty string.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Integer DEFAULT_RESULTCODE = 0;

    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final String DEFAULT_REASON = "";

    @WireField(
            tag = 1,
            adapter = "LOVE.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * The only required field: build() refuses null, and equals, hashCode, toString and encode
     * read it with no null check.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer resultCode;

    /**
     * Optional, like every field after it: null means the tag is left out of the encoding entirely
     * rather than written as zero.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long timeStamp;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reason;

    public LeaveRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp, String reason) {
        this(versionInfo, resultCode, uniqueId, timeStamp, reason, ByteString.EMPTY);
    }

    /**
     * Used by build() and decode to carry unknown fields through; the shorter constructor passes
     * ByteString.EMPTY instead.
     */
    public LeaveRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp, String reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.uniqueId = uniqueId;
        this.timeStamp = timeStamp;
        this.reason = reason;
    }

    /**
     * Copies all five fields and the unknown fields, so an immediate build() on the result gives
     * an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.resultCode = resultCode;
        builder.uniqueId = uniqueId;
        builder.timeStamp = timeStamp;
        builder.reason = reason;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LeaveRsp)) return false;
        LeaveRsp o = (LeaveRsp) other;
        // Optional fields go through Internal.equals so two nulls match, and unknown fields are
        // compared too, so two replies with the same known values but different unread tags are
        // not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && resultCode.equals(o.resultCode)
                && Internal.equals(uniqueId, o.uniqueId)
                && Internal.equals(timeStamp, o.timeStamp)
                && Internal.equals(reason, o.reason);
    }

    @Override
    public int hashCode() {
        // The cache is the inherited hashCode field, with zero meaning not yet computed; a hash
        // that really is zero is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every part starts with a comma and space and the first two characters are then replaced:
        // resultCode=0 and reason "ok" give ", resultCode=0, reason=ok", which becomes
        // LeaveRsp{resultCode=0, reason=ok}.
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", resultCode=").append(resultCode);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
        if (reason != null) builder.append(", reason=").append(reason);
        return builder.replace(0, 2, "LeaveRsp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LeaveRsp, Builder> {
        public VersionInfo versionInfo;

        public Integer resultCode;

        public Long uniqueId;

        public Long timeStamp;

        public String reason;

        public Builder() {
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder timeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        @Override
        public LeaveRsp build() {
            // Only resultCode is checked; every other field may stay null.
            if (resultCode == null) {
                throw Internal.missingRequiredFields(resultCode, "resultCode");
            }
            return new LeaveRsp(versionInfo, resultCode, uniqueId, timeStamp, reason, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LeaveRsp extends ProtoAdapter<LeaveRsp> {
        ProtoAdapter_LeaveRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, LeaveRsp.class);
        }

        /**
         * Must match encode byte for byte, since it sets the length prefix when the message is
         * nested. INT32 sign-extends negatives, so resultCode=-1 costs one key byte plus a
         * ten-byte varint, eleven bytes, while reason "ok" costs a key byte, a length byte and two
         * UTF-8 bytes, four in all.
         */
        @Override
        public int encodedSize(LeaveRsp value) {
            int size = 0;
            size += value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0;
            size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode);
            size += value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0;
            size += value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timeStamp) : 0;
            size += value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.reason) : 0;
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, LeaveRsp value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
            }
            if (value.timeStamp != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timeStamp);
            }
            if (value.reason != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reason);
            }
            // Unknown fields go out after the known ones exactly as decode captured them, so tags
            // this class does not know survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LeaveRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bounds are reached; a tag seen twice keeps
            // its last value because each case just calls the setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        // A version number with no VersionInfo constant is kept as a raw varint
                        // unknown field under tag 1, so re-encoding writes it back instead of
                        // losing it.
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
                    case 5: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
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
            // Throws if tag 2 never appeared, so a reply without a result code is rejected.
            return builder.build();
        }

        @Override
        public LeaveRsp redact(LeaveRsp value) {
            // No field is marked for redaction, so all five known fields are kept and only the
            // unknown fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
