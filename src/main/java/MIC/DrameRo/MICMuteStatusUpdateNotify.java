/*
 * Defines an immutable protobuf message on the Wire runtime that reports a mute state between two
 * users. It carries an optional version, required user id, target user id and mute type, and an
 * optional room id. The nested Builder gathers field values, and build() throws unless all three
 * required fields are set. The nested adapter encodes fields in tag order and skips null optional
 * fields; it decodes by sending each tag into a Builder and calling build() when the message ends.
 * Unknown tags and unknown enum numbers are kept as raw bytes and written out again when the
 * message is re-encoded.
 */
package MIC.DrameRo;

import MIC.Base.MuteType;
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

public final class MICMuteStatusUpdateNotify extends Message<MICMuteStatusUpdateNotify, MICMuteStatusUpdateNotify.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * Shared adapter handed to the Message superclass; every instance uses it for serialisation.
     */
    public static final ProtoAdapter<MICMuteStatusUpdateNotify> ADAPTER = new ProtoAdapter_MICMuteStatusUpdateNotify();
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;
   @WireField(
      tag = 1,
      adapter = "MIC.Base.VersionInfo#ADAPTER"
   )
   public final VersionInfo versionInfo;
    public static final Long DEFAULT_USERID = Long.valueOf(0L);
    /**
     * Both user ids are uint64 on the wire but stored in a signed Long, so values above
     * Long.MAX_VALUE appear as negatives.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",label = WireField.Label.REQUIRED
    )
    public final Long userId;
    public static final Long DEFAULT_TOUSERID = Long.valueOf(0L);
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",label = WireField.Label.REQUIRED
    )
    public final Long toUserId;
    public static final MuteType DEFAULT_MUTETYPE = MuteType.MUTE_TYPE_UNMUTE;
    /**
     * Required, so a decoded message whose mute-type number has no matching constant leaves this
     * null and fails in build().
     */
    @WireField(
            tag = 4,
            adapter = "MIC.Base.MuteType#ADAPTER",label = WireField.Label.REQUIRED
    )
    public final MuteType muteType;
    public static final Long DEFAULT_ROOMID = Long.valueOf(0L);
    /**
     * Optional; when null it is neither written nor counted in the encoded size.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long roomId;

    public MICMuteStatusUpdateNotify(VersionInfo versionInfo, Long userId, Long toUserId, MuteType muteType, Long roomId) {
        this(versionInfo, userId, toUserId, muteType, roomId, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of fields this class does not model; the five-argument
     * constructor passes ByteString.EMPTY.
     */
    public MICMuteStatusUpdateNotify(VersionInfo versionInfo, Long userId, Long toUserId, MuteType muteType, Long roomId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.userId = userId;
        this.toUserId = toUserId;
        this.muteType = muteType;
        this.roomId = roomId;
    }

    /**
     * Copies every field and the unknown-field bytes, so an unchanged builder rebuilds an equal
     * message, and changing one field keeps the rest.
     */
    public MICMuteStatusUpdateNotify.Builder newBuilder() {
        MICMuteStatusUpdateNotify.Builder builder = new MICMuteStatusUpdateNotify.Builder();
        builder.versionInfo = this.versionInfo;
        builder.userId = this.userId;
        builder.toUserId = this.toUserId;
        builder.muteType = this.muteType;
        builder.roomId = this.roomId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MICMuteStatusUpdateNotify)) {
            return false;
        } else {
            MICMuteStatusUpdateNotify o = (MICMuteStatusUpdateNotify)other;
            // The three required fields are compared with equals() directly, since build() never
            // leaves them null; the optional ones go through the null-tolerant Internal.equals,
            // and the unknown-field bytes must match too.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.versionInfo, o.versionInfo) && this.userId.equals(o.userId) && this.toUserId.equals(o.toUserId) && this.muteType.equals(o.muteType) && Internal.equals(this.roomId, o.roomId);
        }
    }

    public int hashCode() {
        // The hash is cached in the superclass field, with 0 meaning not computed; each field is
        // folded in as result * 37 + fieldHash, and null optional fields add 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.versionInfo != null ? this.versionInfo.hashCode() : 0);
            result = result * 37 + this.userId.hashCode();
            result = result * 37 + this.toUserId.hashCode();
            result = result * 37 + this.muteType.hashCode();
            result = result * 37 + (this.roomId != null ? this.roomId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each part starts with ", ", and the first two characters are replaced by the class name
     * below, so a missing version does not leave a stray leading comma.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.versionInfo != null) {
            builder.append(", versionInfo=");
            builder.append(this.versionInfo);
        }

        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", toUserId=");
        builder.append(this.toUserId);
        builder.append(", muteType=");
        builder.append(this.muteType);
        if (this.roomId != null) {
            builder.append(", roomId=");
            builder.append(this.roomId);
        }

        // For example, with no version or room this yields "MICMuteStatusUpdateNotify{userId=5,
        // toUserId=9, muteType=...}".
        return builder.replace(0, 2, "MICMuteStatusUpdateNotify{").append('}').toString();
    }

    private static final class ProtoAdapter_MICMuteStatusUpdateNotify extends ProtoAdapter<MICMuteStatusUpdateNotify> {
        ProtoAdapter_MICMuteStatusUpdateNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, MICMuteStatusUpdateNotify.class);
        }

        /**
         * Must count the same fields under the same null checks as encode(), because an enclosing
         * message uses this value as the length prefix.
         */
        public int encodedSize(MICMuteStatusUpdateNotify value) {
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.toUserId) + MuteType.ADAPTER.encodedSizeWithTag(4, value.muteType) + (value.roomId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.roomId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MICMuteStatusUpdateNotify value) throws IOException {
            if (value.versionInfo != null) {
                VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            }

            // Required fields are written with no null check; a message built through Builder
            // always has them.
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.toUserId);
            MuteType.ADAPTER.encodeWithTag(writer, 4, value.muteType);
            if (value.roomId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.roomId);
            }

            // Unknown-field bytes are appended last, so fields this schema does not know are kept
            // on a round trip.
            writer.writeBytes(value.unknownFields());
        }

        public MICMuteStatusUpdateNotify decode(ProtoReader reader) throws IOException {
            MICMuteStatusUpdateNotify.Builder builder = new MICMuteStatusUpdateNotify.Builder();
            // The token ties this beginMessage to the endMessage call below, which closes the
            // nested length-delimited region.
            long token = reader.beginMessage();

            while(true) {
                // -1 marks the end of the message; if a tag appears twice, the later value
                // replaces the earlier one in the builder.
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
                            // An unrecognised version number is kept as an unknown VARINT field
                            // instead of failing the decode.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.toUserId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.muteType(MuteType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // The same applies to mute type, but because the field is required,
                            // build() at the end of the message still throws when no valid value
                            // was decoded.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 5:
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Any tag other than 1 to 5 is read with the raw adapter for its wire
                        // encoding and stored unchanged as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * No field here is marked as redacted, so redaction only removes the unknown fields.
         */
        public MICMuteStatusUpdateNotify redact(MICMuteStatusUpdateNotify value) {
            MICMuteStatusUpdateNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MICMuteStatusUpdateNotify, MICMuteStatusUpdateNotify.Builder> {
        public VersionInfo versionInfo;
        public Long userId;
        public Long toUserId;
        public MuteType muteType;
        public Long roomId;

        public MICMuteStatusUpdateNotify.Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public MICMuteStatusUpdateNotify.Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public MICMuteStatusUpdateNotify.Builder toUserId(Long toUserId) {
            this.toUserId = toUserId;
            return this;
        }

        public MICMuteStatusUpdateNotify.Builder muteType(MuteType muteType) {
            this.muteType = muteType;
            return this;
        }

        public MICMuteStatusUpdateNotify.Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public MICMuteStatusUpdateNotify build() {
            // For example, a decoded message with user ids 5 and 9 but an unknown mute-type number
            // reaches here with muteType null, and the exception names muteType as missing.
            if (this.userId != null && this.toUserId != null && this.muteType != null) {
                return new MICMuteStatusUpdateNotify(this.versionInfo, this.userId, this.toUserId, this.muteType, this.roomId, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.userId, "userId", this.toUserId, "toUserId", this.muteType, "muteType");
            }
        }
    }
}
