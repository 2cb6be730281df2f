/*
 * Defines an immutable protobuf message on the Wire runtime with an optional version, a required
 * result code and an optional unsigned 64-bit id. The nested Builder collects field values, and
 * build() refuses to create a message without a result code. The nested adapter writes fields in
 * tag order and skips null optional fields; it decodes by feeding each tag it reads into a Builder
 * and calling build() at the end of the message. Unrecognised tags and enum numbers are kept as
 * unknown-field bytes, so they are written out again when the message is re-encoded.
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

public final class MICLeaveRsp extends Message<MICLeaveRsp, MICLeaveRsp.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter passed to the Message superclass in every constructor call; encoding and
     * decoding of all instances go through it.
     */
    public static final ProtoAdapter<MICLeaveRsp> ADAPTER = new ProtoAdapter_MICLeaveRsp();
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;
   @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
   )
   public final VersionInfo versionInfo;
    public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

    @WireField(
            tag = 2,
            adapter = "MIC.Base.ResultCode#ADAPTER",label = WireField.Label.REQUIRED
    )
    public final ResultCode resultCode;
    public static final Long DEFAULT_UNIQUEID = Long.valueOf(0L);

    /**
     * The wire type is uint64 but Java holds it in a signed Long, so ids above Long.MAX_VALUE
     * appear as negative numbers.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public MICLeaveRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId) {
        this(versionInfo, resultCode, uniqueId, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the raw bytes of fields this class does not model; the shorter
     * constructor passes ByteString.EMPTY, meaning there are none.
     */
    public MICLeaveRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.uniqueId = uniqueId;
    }

    /**
     * Copies every field and the unknown-field bytes, so calling build() on an unchanged builder
     * gives a message equal to this one.
     */
    public MICLeaveRsp.Builder newBuilder() {
        MICLeaveRsp.Builder builder = new MICLeaveRsp.Builder();
        builder.versionInfo = this.versionInfo;
        builder.resultCode = this.resultCode;
        builder.uniqueId = this.uniqueId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MICLeaveRsp)) {
            return false;
        } else {
            MICLeaveRsp o = (MICLeaveRsp)other;
            // Unknown fields take part in equality, so two messages with the same modelled fields
            // but different extra bytes are not equal; resultCode is compared directly because
            // build() never lets it be null.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.versionInfo, o.versionInfo) && this.resultCode.equals(o.resultCode) && Internal.equals(this.uniqueId, o.uniqueId);
        }
    }

    public int hashCode() {
        // The result is cached in the superclass field, with 0 meaning not yet computed; a hash
        // that really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.versionInfo != null ? this.versionInfo.hashCode() : 0);
            result = result * 37 + this.resultCode.hashCode();
            result = result * 37 + (this.uniqueId != null ? this.uniqueId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.versionInfo != null) {
            builder.append(", versionInfo=");
            builder.append(this.versionInfo);
        }

        builder.append(", resultCode=");
        builder.append(this.resultCode);
        if (this.uniqueId != null) {
            builder.append(", uniqueId=");
            builder.append(this.uniqueId);
        }

        // Each part starts with ", ", and the first two characters are swapped for the class name,
        // e.g. with no version and id 7 this gives "MICLeaveRsp{resultCode=..., uniqueId=7}".
        return builder.replace(0, 2, "MICLeaveRsp{").append('}').toString();
    }

    private static final class ProtoAdapter_MICLeaveRsp extends ProtoAdapter<MICLeaveRsp> {
        ProtoAdapter_MICLeaveRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, MICLeaveRsp.class);
        }

        /**
         * Must match encode() exactly, counting the same fields under the same null checks, or
         * length prefixes written by an enclosing message would be wrong.
         */
        public int encodedSize(MICLeaveRsp value) {
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0) + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode) + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MICLeaveRsp value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }

            ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
            }

            // Unknown fields go after the known ones, which keeps fields from a newer schema on a
            // decode/encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public MICLeaveRsp decode(ProtoReader reader) throws IOException {
            MICLeaveRsp.Builder builder = new MICLeaveRsp.Builder();
            // The token from beginMessage must be passed back to endMessage, which closes this
            // nested length-delimited region.
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 once the message's bytes are used up; a repeated tag
                // overwrites the earlier value in the builder.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        try {
                            // If the result code number is unknown, resultCode stays null and the
                            // build() at the end of the message throws, so decoding fails.
                            builder.resultCode(ResultCode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 3:
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 3 are read with the raw adapter for their wire
                        // encoding and kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * No field is marked as redacted, so only the unknown fields are dropped.
         */
        public MICLeaveRsp redact(MICLeaveRsp value) {
            MICLeaveRsp.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MICLeaveRsp, MICLeaveRsp.Builder> {
        public VersionInfo versionInfo;
        public ResultCode resultCode;
        public Long uniqueId;

        public MICLeaveRsp.Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public MICLeaveRsp.Builder resultCode(ResultCode resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public MICLeaveRsp.Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public MICLeaveRsp build() {
            // resultCode is the only required field; versionInfo and uniqueId may stay null.
            if (this.resultCode != null) {
                return new MICLeaveRsp(this.versionInfo, this.resultCode, this.uniqueId, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.resultCode, "resultCode");
            }
        }
    }
}
