/*
 * Carries the reply to a stop request: a required result code plus an optional version enum and an
 * optional unique id, encoded and decoded with the Wire library. The Builder gathers values, and
 * build() will not produce a message without resultCode. The ADAPTER writes tags 1 to 3 and then
 * any preserved unrecognised bytes. decode() feeds each tag into a Builder and then calls build(),
 * so an undecodable or absent result code makes decoding fail.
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

public final class MICStopRsp extends Message<MICStopRsp, MICStopRsp.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Used by both constructors for the superclass, so every instance sizes, encodes and redacts
     * through it.
     */
    public static final ProtoAdapter<MICStopRsp> ADAPTER = new ProtoAdapter_MICStopRsp();

    /**
     * Schema defaults only; nothing shown fills null fields with them.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

    public static final Long DEFAULT_UNIQUEID = 0L;

    @WireField(
            adapter = "MIC.Base.VersionInfo#ADAPTER",
            tag = 1
    )
    public final VersionInfo versionInfo;

    /**
     * Required enum under tag 2; equals and hashCode dereference it directly and depend on build()
     * having rejected null.
     */
    @WireField(
            adapter = "MIC.Base.ResultCode#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final ResultCode resultCode;

    /**
     * Optional uint64; null leaves tag 3 out of the encoding and out of toString.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 3
    )
    public final Long uniqueId;

    /**
     * Same as the full constructor with empty unrecognised bytes.
     */
    public MICStopRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId) {
        this(versionInfo, resultCode, uniqueId, ByteString.EMPTY);
    }

    /**
     * Skips the required check in build(), so a null resultCode passed here only surfaces later,
     * in equals, hashCode or encoding.
     */
    public MICStopRsp(VersionInfo versionInfo, ResultCode resultCode, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.uniqueId = uniqueId;
    }

    /**
     * Carries over the unrecognised bytes so they survive a rebuild.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.resultCode = resultCode;
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MICStopRsp)) {
            return false;
        }
        MICStopRsp o = (MICStopRsp) other;
        // Unrecognised bytes are compared too; versionInfo and uniqueId may be null, so they go
        // through Internal.equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && resultCode.equals(o.resultCode)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    public int hashCode() {
        // Cached in the base class field; 0 means not computed yet. With all other parts 0 and
        // resultCode hashing to r, the result is (0*37+r)*37+0 = 37r.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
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
        builder.append(", resultCode=");
        builder.append(resultCode);
        if (uniqueId != null) {
            builder.append(", uniqueId=");
            builder.append(uniqueId);
        }
        // The leading ", " of the always-present resultCode part is replaced by the prefix,
        // giving, for example, "MICStopRsp{resultCode=RESULT_CODE_OK}" when the other fields are
        // null.
        return builder.replace(0, 2, "MICStopRsp{").append('}').toString();
    }

    private static final class ProtoAdapter_MICStopRsp extends ProtoAdapter<MICStopRsp> {
        ProtoAdapter_MICStopRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, MICStopRsp.class);
        }

        public int encodedSize(MICStopRsp value) {
            // Must agree byte for byte with encode(); versionInfo contributes 0 when null.
            return VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo)
                    + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MICStopRsp value) throws IOException {
            VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
            // uniqueId needs this null check; the enum fields are written by with-tag calls that
            // skip null.
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.uniqueId);
            }
            writer.writeBytes(value.unknownFields());
        }

        public MICStopRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag() gives -1; a repeated tag replaces the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            builder.resultCode(ResultCode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown result number is kept as an unknown varint under tag 2
                            // and resultCode stays null, so the build() below throws.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: {
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    default: {
                        // Tags outside 1 to 3 are kept with their original encoding and written
                        // back after the known fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage; the token ties the two calls together.
            reader.endMessage(token);
            return builder.build();
        }

        public MICStopRsp redact(MICStopRsp value) {
            Builder builder = value.newBuilder();
            // Clears the unrecognised bytes and keeps all three known fields as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MICStopRsp, Builder> {
        public VersionInfo versionInfo;

        public ResultCode resultCode;

        public Long uniqueId;

        public Builder() {
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder resultCode(ResultCode resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public MICStopRsp build() {
            // resultCode is the only required field; the Internal helper produces the error that
            // names it.
            if (resultCode == null) {
                Internal.missingRequiredFields(resultCode, "resultCode");
                throw new RuntimeException();
            }
            return new MICStopRsp(versionInfo, resultCode, uniqueId, super.buildUnknownFields());
        }
    }
}
