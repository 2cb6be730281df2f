/*
 * Carries the reply to a start request as a Wire protobuf message: a result code that build()
 * requires, plus an optional version, user list and uniqueId. The Builder collects fields, build()
 * checks resultCode, and the constructor freezes micUserList. The nested adapter encodes and
 * decodes through that Builder. It keeps unmapped tags and unrecognized enum numbers as unknown
 * bytes, which are written back after the known fields.
 */
package MIC.DrameRo;

import MIC.Base.MICUser;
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
import java.util.List;

import okio.ByteString;

public final class MICStartRsp extends Message<MICStartRsp, MICStartRsp.Builder> {
    public static final ProtoAdapter<MICStartRsp> ADAPTER = new ProtoAdapter_MICStartRsp();

    private static final long serialVersionUID = 0L;

    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    /**
     * No DEFAULT_ value is substituted on decode, so an absent versionInfo or uniqueId stays null,
     * and RESULT_CODE_OK is not assumed either: a reply without a known tag 2 fails in build().
     */
    public static final ResultCode DEFAULT_RESULTCODE = ResultCode.RESULT_CODE_OK;

    public static final Long DEFAULT_UNIQUEID = 0L;

    /**
     * [optional]版本号
     */
    @WireField(
            tag = 1,
            adapter = "MIC.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * [required]返回码
     */
    @WireField(
            tag = 2,
            adapter = "MIC.Base.ResultCode#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final ResultCode resultCode;

    /**
     * [optional]用户列表
     */
    @WireField(
            tag = 3,
            adapter = "MIC.Base.MICUser#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MICUser> micUserList;

    /**
     * [optional]
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public MICStartRsp(VersionInfo versionInfo, ResultCode resultCode, List<MICUser> micUserList, Long uniqueId) {
        this(versionInfo, resultCode, micUserList, uniqueId, ByteString.EMPTY);
    }

    public MICStartRsp(VersionInfo versionInfo, ResultCode resultCode, List<MICUser> micUserList, Long uniqueId, ByteString unknownFields) {
        // There is no required check here, so callers must pass a non-null resultCode, because
        // equals, hashCode and encode use it without a null test; immutableCopyOf detaches
        // micUserList from later edits to the source list.
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.micUserList = Internal.immutableCopyOf("micUserList", micUserList);
        this.uniqueId = uniqueId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.resultCode = resultCode;
        // A mutable copy, so changes made through the builder never reach this immutable message.
        builder.micUserList = Internal.copyOf("micUserList", micUserList);
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MICStartRsp)) return false;
        MICStartRsp o = (MICStartRsp) other;
        // Unknown bytes are part of equality, and resultCode is compared directly because build()
        // guarantees it is set.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && resultCode.equals(o.resultCode)
                && micUserList.equals(o.micUserList)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // Uses the same cached scheme as the request: 0 means not computed yet, and each field's
        // hash is folded in with a factor of 37, with absent optionals adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
            result = result * 37 + micUserList.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", resultCode=").append(resultCode);
        if (!micUserList.isEmpty()) builder.append(", micUserList=").append(micUserList);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        // resultCode is always appended, so there is a leading ", " to replace, and the result
        // starts with MICStartRsp{ and ends with }.
        return builder.replace(0, 2, "MICStartRsp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MICStartRsp, Builder> {
        public VersionInfo versionInfo;

        public ResultCode resultCode;

        public List<MICUser> micUserList;

        public Long uniqueId;

        public Builder() {
            // The empty mutable list lets decode append tag 3 entries directly.
            micUserList = Internal.newMutableList();
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder resultCode(ResultCode resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder micUserList(List<MICUser> micUserList) {
            // Rejects a null list or null elements and then stores the caller's list itself; the
            // message constructor copies it at build().
            Internal.checkElementsNotNull(micUserList);
            this.micUserList = micUserList;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public MICStartRsp build() {
            // resultCode is the only required field; missingRequiredFields throws an
            // IllegalStateException that names it.
            if (resultCode == null) {
                throw Internal.missingRequiredFields(resultCode, "resultCode");
            }
            return new MICStartRsp(versionInfo, resultCode, micUserList, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MICStartRsp extends ProtoAdapter<MICStartRsp> {
        ProtoAdapter_MICStartRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, MICStartRsp.class);
        }

        @Override
        public int encodedSize(MICStartRsp value) {
            // Stays in step with encode: the same null checks apply, resultCode is always counted,
            // and each user adds its own tag and length-prefixed size.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ResultCode.ADAPTER.encodedSizeWithTag(2, value.resultCode)
                    + MICUser.ADAPTER.asRepeated().encodedSizeWithTag(3, value.micUserList)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MICStartRsp value) throws IOException {
            // Writes tags 1 to 4 in order and skips null optionals, then writes the preserved
            // unknown bytes.
            if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            ResultCode.ADAPTER.encodeWithTag(writer, 2, value.resultCode);
            MICUser.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.micUserList);
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MICStartRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        try {
                            builder.resultCode(ResultCode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognized result code number is kept as a varint unknown
                            // field, but resultCode stays null unless another tag 2 brings a known
                            // value, so build() then throws.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        // Each tag 3 occurrence adds one user in wire order.
                        builder.micUserList.add(MICUser.ADAPTER.decode(reader));
                        break;
                    case 4:
                        // A uint64 held in a signed Long; if the tag repeats, the last occurrence
                        // wins.
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Unlisted tags are decoded by their wire type and kept raw for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Fails with the required-field exception when no known resultCode was read.
            return builder.build();
        }

        @Override
        public MICStartRsp redact(MICStartRsp value) {
            // Keeps versionInfo, resultCode and uniqueId, redacts each user through MICUser's
            // adapter, and drops the unknown bytes.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.micUserList, MICUser.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
