/*
 * Holds a reply with a required integer result code, an optional 64-bit id and an optional text
 * reason, and converts it to and from protobuf wire bytes. Values are built through the nested
 * Builder, whose build step rejects a missing result code. The private adapter writes and measures
 * the three tagged fields, and it decodes by filling a Builder, so decoded bytes get the same
 * required-field check. Tags the adapter does not recognise are kept as raw bytes and written back
 * out on encode.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ReportProRsp extends Message<ReportProRsp, ReportProRsp.Builder> {
    /**
     * Single shared codec, also handed to the superclass constructor so that instance-level encode
     * calls route through it.
     */
    public static final ProtoAdapter<ReportProRsp> ADAPTER = new ProtoAdapter_ReportProRsp();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default values; decode and build leave an absent optional field null rather than
     * substituting these.
     */
    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Integer DEFAULT_RESULTCODE = 0;

    public static final String DEFAULT_REASON = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * Required: equals, hashCode, toString and the encoder dereference it without a null check and
     * rely on Builder.build having rejected null.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer resultCode;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reason;

    public ReportProRsp(Long uniqueId, Integer resultCode, String reason) {
        this(uniqueId, resultCode, reason, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags the decoder did not recognise; the three-argument
     * form passes an empty set.
     */
    public ReportProRsp(Long uniqueId, Integer resultCode, String reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uniqueId = uniqueId;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    /**
     * Copies every field and the unknown bytes, so building the result without changes yields an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uniqueId = uniqueId;
        builder.resultCode = resultCode;
        builder.reason = reason;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReportProRsp)) return false;
        ReportProRsp o = (ReportProRsp) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uniqueId, o.uniqueId)
                && resultCode.equals(o.resultCode)
                && Internal.equals(reason, o.reason);
    }

    /**
     * Caches the result in the inherited hashCode field and uses 0 to mean not yet computed, so a
     * message whose hash really is 0 is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended with a leading ", ". resultCode is always appended, so the
     * buffer is never empty when its first two characters are swapped for the class name:
     * resultCode 5 with reason "ok" gives ReportProRsp{resultCode=5, reason=ok}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        builder.append(", resultCode=").append(resultCode);
        if (reason != null) builder.append(", reason=").append(reason);
        return builder.replace(0, 2, "ReportProRsp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReportProRsp, Builder> {
        public Long uniqueId;

        public Integer resultCode;

        public String reason;

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * A Builder can be reused because build reads its current values each time; a null
         * resultCode raises the exception from Internal.missingRequiredFields, which names that
         * field.
         */
        @Override
        public ReportProRsp build() {
            if (resultCode == null) {
                throw Internal.missingRequiredFields(resultCode, "resultCode");
            }
            return new ReportProRsp(uniqueId, resultCode, reason, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ReportProRsp extends ProtoAdapter<ReportProRsp> {
        ProtoAdapter_ReportProRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, ReportProRsp.class);
        }

        /**
         * Must agree byte for byte with encode because it sizes the output. For example,
         * resultCode -1 costs 11 bytes: one tag byte plus ten varint bytes, since INT32
         * sign-extends negative values.
         */
        @Override
        public int encodedSize(ReportProRsp value) {
            return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode)
                    + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.reason) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ReportProRsp value) throws IOException {
            // Optional fields are skipped entirely when null, matching the zero sizes counted in
            // encodedSize.
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
            if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.reason);
            // Unknown fields go last, as already-encoded tag and value bytes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ReportProRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage; nextTag returns -1
            // once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag calls the setter again, so the last occurrence wins.
                    case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags are read with the raw adapter for their wire type and
                    // kept, so encode can emit them again.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws here if tag 2 never appeared in the input.
            return builder.build();
        }

        /**
         * No field here is marked for redaction, so only the unknown fields are dropped; build
         * still requires resultCode.
         */
        @Override
        public ReportProRsp redact(ReportProRsp value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
