/*
 * Defines an immutable Wire protobuf message with an optional VersionInfo at tag 1, a required
 * signed 32-bit resultCode at tag 2, optional unsigned 64-bit uniqueId and timeStamp at tags 3 and
 * 4, and an optional string reason at tag 5. Values are assembled in Builder, whose build() only
 * insists on resultCode; ADAPTER.decode fills the same Builder from wire bytes and relies on that
 * check. encode writes the known fields in tag order and then any unknown bytes, and encodedSize
 * must count exactly the same fields under the same null checks. redact and newBuilder both pass
 * through Builder, so every path to an instance goes through build() except the public
 * constructors.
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

public final class StopLoveTimeRsp extends Message<StopLoveTimeRsp, StopLoveTimeRsp.Builder> {
    /**
     * Passed to the superclass by the constructor, so encoding, decoding and redaction of every
     * instance all go through this adapter.
     */
    public static final ProtoAdapter<StopLoveTimeRsp> ADAPTER = new ProtoAdapter_StopLoveTimeRsp();
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;
    /**
     * None of these defaults is substituted by build(); an absent optional field stays null and is
     * left out of the encoding. DEFAULT_TIMESTAMP reuses DEFAULT_UNIQUEID, so both are 0L.
     */
    public static final Integer DEFAULT_RESULTCODE = 0;
    public static final Long DEFAULT_UNIQUEID = 0L;
    public static final Long DEFAULT_TIMESTAMP = DEFAULT_UNIQUEID;
    public static final String DEFAULT_REASON = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "LOVE.Base.VersionInfo#ADAPTER",
            tag = 1
    )
    public final VersionInfo versionInfo;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer resultCode;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 3
    )
    public final Long uniqueId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long timeStamp;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String reason;

    public StopLoveTimeRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp, String reason) {
        this(versionInfo, resultCode, uniqueId, timeStamp, reason, ByteString.EMPTY);
    }

    /**
     * Stores the unknown bytes for re-encoding; no required-field check happens here, only in
     * Builder.build().
     */
    public StopLoveTimeRsp(VersionInfo versionInfo, Integer resultCode, Long uniqueId, Long timeStamp, String reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.uniqueId = uniqueId;
        this.timeStamp = timeStamp;
        this.reason = reason;
    }

    /**
     * Copies all five fields and the unknown bytes, giving a builder whose build() recreates an
     * equal message unless something is changed.
     */
    public StopLoveTimeRsp.Builder newBuilder() {
        StopLoveTimeRsp.Builder builder = new StopLoveTimeRsp.Builder();
        builder.versionInfo = this.versionInfo;
        builder.resultCode = this.resultCode;
        builder.uniqueId = this.uniqueId;
        builder.timeStamp = this.timeStamp;
        builder.reason = this.reason;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StopLoveTimeRsp)) {
            return false;
        } else {
            StopLoveTimeRsp o = (StopLoveTimeRsp) other;
            // resultCode is dereferenced directly because build() guarantees it; the four optional
            // fields go through Internal.equals, which treats two nulls as equal. Differing
            // unknown bytes alone make two responses unequal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.versionInfo, o.versionInfo) && this.resultCode.equals(o.resultCode) && Internal.equals(this.uniqueId, o.uniqueId) && Internal.equals(this.timeStamp, o.timeStamp) && Internal.equals(this.reason, o.reason);
        }
    }

    public int hashCode() {
        // Safe to cache because every field is final; the 37 multiplier mixes the fields in
        // declaration order, and a null optional field contributes 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.versionInfo != null ? this.versionInfo.hashCode() : 0);
            result = result * 37 + this.resultCode.hashCode();
            result = result * 37 + (this.uniqueId != null ? this.uniqueId.hashCode() : 0);
            result = result * 37 + (this.timeStamp != null ? this.timeStamp.hashCode() : 0);
            result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * versionInfo may be absent, but resultCode is always appended, so the string always starts
     * with ", " for replace(0, 2, ...) to overwrite. Example: resultCode=0 and reason busy with
     * nothing else set gives StopLoveTimeRsp{resultCode=0, reason=busy}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.versionInfo != null) {
            builder.append(", versionInfo=").append(this.versionInfo);
        }
        builder.append(", resultCode=").append(this.resultCode);
        if (this.uniqueId != null) {
            builder.append(", uniqueId=").append(this.uniqueId);
        }
        if (this.timeStamp != null) {
            builder.append(", timeStamp=").append(this.timeStamp);
        }
        if (this.reason != null) {
            builder.append(", reason=").append(this.reason);
        }
        return builder.replace(0, 2, "StopLoveTimeRsp{").append('}').toString();
    }

    private static final class ProtoAdapter_StopLoveTimeRsp extends ProtoAdapter<StopLoveTimeRsp> {
        ProtoAdapter_StopLoveTimeRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, StopLoveTimeRsp.class);
        }

        /**
         * Must match encode byte for byte. Example: resultCode=0 costs two bytes, but
         * resultCode=-1 is a sign-extended ten-byte varint plus one key byte, eleven in total;
         * reason ok at tag 5 adds a key byte, a length byte and two UTF-8 bytes, four more.
         */
        public int encodedSize(StopLoveTimeRsp value) {
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode) + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0) + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timeStamp) : 0) + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.reason) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StopLoveTimeRsp value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }

            // resultCode is written even when it is 0, because it is a required field.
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

            // Unknown bytes go last, so fields this class does not know are re-emitted after the
            // known ones, whatever their position in the input.
            writer.writeBytes(value.unknownFields());
        }

        public StopLoveTimeRsp decode(ProtoReader reader) throws IOException {
            StopLoveTimeRsp.Builder builder = new StopLoveTimeRsp.Builder();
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
                                // An unrecognised VersionInfo number is stored as a VARINT unknown
                                // field under tag 1 and versionInfo stays null.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            // INT32 decoding accepts the ten-byte form, so a negative code written
                            // by another encoder reads back as the same negative int.
                            builder.resultCode(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 4:
                            builder.timeStamp(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 5:
                            builder.reason(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unknown tags are read with their own wire encoding and preserved
                            // rather than skipped.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                reader.endMessage(token);
                // If tag 2 never arrived, build() throws here, so a response without resultCode
                // cannot be decoded.
                return builder.build();
            }
        }

        /**
         * With no field marked redacted, redaction returns the same known fields and only drops
         * the unknown bytes.
         */
        public StopLoveTimeRsp redact(StopLoveTimeRsp value) {
            StopLoveTimeRsp.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StopLoveTimeRsp, StopLoveTimeRsp.Builder> {
        public String reason;
        public Integer resultCode;
        public Long timeStamp;
        public Long uniqueId;
        public VersionInfo versionInfo;

        public StopLoveTimeRsp.Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public StopLoveTimeRsp.Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public StopLoveTimeRsp.Builder timeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public StopLoveTimeRsp.Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public StopLoveTimeRsp.Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        /**
         * Only resultCode is mandatory; the other four fields may stay null.
         */
        public StopLoveTimeRsp build() {
            if (this.resultCode == null) {
                // Throws an exception naming resultCode; the throw below is never reached when it
                // does.
                Internal.missingRequiredFields(this.resultCode, "resultCode");
                throw null;
            }

            return new StopLoveTimeRsp(this.versionInfo, this.resultCode, this.uniqueId, this.timeStamp, this.reason, super.buildUnknownFields());
        }
    }
}
