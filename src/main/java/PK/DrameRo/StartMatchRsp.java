/*
 * Holds one start-match response as an immutable Wire protobuf message: a required result code and
 * match timeout in milliseconds, plus an optional version, reason text, unique id and room id. A
 * Builder collects the values, and build() rejects the message if either required field is null.
 * The nested adapter encodes and decodes by tags 1 to 6 using that same Builder. Tags it does not
 * recognize are kept as raw unknown fields and written after the known ones, so a decode followed
 * by an encode preserves them.
 */
package PK.DrameRo;

import PK.Draberex.VersionInfo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * All fields are final; equality and hashing include the unknown-field bytes, so two responses
 * with the same known values but different unknown tags are not equal.
 */
public final class StartMatchRsp extends Message<StartMatchRsp, StartMatchRsp.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter instance that the Message base class uses to encode this type and that
     * callers use to decode it.
     */
    public static final ProtoAdapter<StartMatchRsp> ADAPTER = new ProtoAdapter_StartMatchRsp();

    /**
     * None of these defaults is applied in this class: absent optional fields remain null rather
     * than taking 0 or the empty string.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Integer DEFAULT_RESULTCODE = 0;

    public static final Long DEFAULT_MATCHTIMEOUTMS = 0L;

    public static final String DEFAULT_REASON = "";

    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    /**
     * Optional tag 1; an unknown enum number on decode leaves it null and stores the raw value as
     * an unknown field.
     */
    @WireField(
            tag = 1,
            adapter = "PK.Draberex.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * 【必填】结果码
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer resultCode;

    /**
     * 匹配超时时间（毫秒）
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long matchTimeoutMs;

    /**
     * 【选填】理由
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reason;

    /**
     * 【选填】
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * 【选填】
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long roomId;

    /**
     * Shortcut constructor with no unknown fields; it performs no required-field check.
     */
    public StartMatchRsp(VersionInfo versionInfo, Integer resultCode, Long matchTimeoutMs,
                         String reason, Long uniqueId, Long roomId) {
        this(versionInfo, resultCode, matchTimeoutMs, reason, uniqueId, roomId, ByteString.EMPTY);
    }

    /**
     * Called by build() with the unknown fields gathered in the builder.
     */
    public StartMatchRsp(VersionInfo versionInfo, Integer resultCode, Long matchTimeoutMs,
                         String reason, Long uniqueId, Long roomId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.resultCode = resultCode;
        this.matchTimeoutMs = matchTimeoutMs;
        this.reason = reason;
        this.uniqueId = uniqueId;
        this.roomId = roomId;
    }

    /**
     * Copies all fields and the unknown bytes, so modifying the returned Builder never affects
     * this immutable message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.resultCode = resultCode;
        builder.matchTimeoutMs = matchTimeoutMs;
        builder.reason = reason;
        builder.uniqueId = uniqueId;
        builder.roomId = roomId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StartMatchRsp)) return false;
        StartMatchRsp o = (StartMatchRsp) other;
        // Only resultCode and matchTimeoutMs are compared directly, since build() makes them
        // non-null; reason, uniqueId and roomId go through the null-safe Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && resultCode.equals(o.resultCode)
                && matchTimeoutMs.equals(o.matchTimeoutMs)
                && Internal.equals(reason, o.reason)
                && Internal.equals(uniqueId, o.uniqueId)
                && Internal.equals(roomId, o.roomId);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 marks a hash not yet computed, so a true
        // hash of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Null optional fields contribute 0, and each step computes result*37 plus the next
            // hash; for example, 10*37+3 = 373.
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + resultCode.hashCode();
            result = result * 37 + matchTimeoutMs.hashCode();
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // resultCode is always appended, so the buffer always begins with ", " and replacing its
        // first two characters yields, for example, "StartMatchRsp{resultCode=0,
        // matchTimeoutMs=5000}".
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", resultCode=").append(resultCode);
        builder.append(", matchTimeoutMs=").append(matchTimeoutMs);
        if (reason != null) builder.append(", reason=").append(reason);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        if (roomId != null) builder.append(", roomId=").append(roomId);
        return builder.replace(0, 2, "StartMatchRsp{").append('}').toString();
    }

    /**
     * Mutable staging object without synchronization; each setter overwrites the previous value
     * and returns this.
     */
    public static final class Builder extends Message.Builder<StartMatchRsp, Builder> {
        public VersionInfo versionInfo;

        public Integer resultCode;

        public Long matchTimeoutMs;

        public String reason;

        public Long uniqueId;

        public Long roomId;

        public Builder() {
        }

        /**
         * Setters accept null, which simply unsets the field; nothing is checked until build().
         */
        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        /**
         * 【必填】结果码
         */
        public Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * 匹配超时时间（毫秒）
         */
        public Builder matchTimeoutMs(Long matchTimeoutMs) {
            this.matchTimeoutMs = matchTimeoutMs;
            return this;
        }

        /**
         * 【选填】理由
         */
        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * 【选填】
         */
        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * 【选填】
         */
        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        @Override
        public StartMatchRsp build() {
            // Only resultCode and matchTimeoutMs are required, so a response that sets just these
            // two builds successfully.
            if (resultCode == null
                    || matchTimeoutMs == null) {
                // The exception message names every missing required field, whether one or both.
                throw Internal.missingRequiredFields(resultCode, "resultCode",
                        matchTimeoutMs, "matchTimeoutMs");
            }
            return new StartMatchRsp(versionInfo, resultCode, matchTimeoutMs, reason, uniqueId, roomId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StartMatchRsp extends ProtoAdapter<StartMatchRsp> {
        ProtoAdapter_StartMatchRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, StartMatchRsp.class);
        }

        @Override
        public StartMatchRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage bounds this message; nextTag returns -1 at its end, and
            // endMessage must receive the same token.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.versionInfo(VersionInfo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown VersionInfo number is kept as a varint unknown field
                            // instead of stopping the decode.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.resultCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        // UINT64 fills a signed Long, so a timeout above Long.MAX_VALUE
                        // milliseconds reads back as negative.
                        builder.matchTimeoutMs(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        builder.reason(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 6:
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default: {
                        // Unrecognized tags are read raw by their wire type and kept so they can
                        // be encoded again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Input missing tag 2 or tag 3 throws here, through the same required-field check as
            // manual building.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, StartMatchRsp value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }
            // Required fields are written without a null test, optional ones only when set, and
            // the unknown bytes always last.
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.resultCode);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.matchTimeoutMs);
            if (value.reason != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reason);
            }
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.uniqueId);
            }
            if (value.roomId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.roomId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(StartMatchRsp value) {
            // Must stay in step with encode(): each optional term is 0 exactly when encode skips
            // that field, because the total is used as the length prefix when this message is
            // nested.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.resultCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.matchTimeoutMs)
                    + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.reason) : 0)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.uniqueId) : 0)
                    + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.roomId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public StartMatchRsp redact(StartMatchRsp value) {
            // No field is marked redacted, so redaction only removes unknown fields and runs
            // build() again.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
