/*
 * Defines an immutable Wire protocol-buffer message with an optional version, required userId,
 * roomId, toUserId and isMute values, and an optional uniqueId. A message is built either directly
 * through the Builder or by the nested adapter's decode. decode fills a Builder tag by tag and
 * finishes with build, so a missing required field is rejected on both paths. Encoding writes tags
 * 1 to 6 in order and appends any unknown fields preserved from decoding. newBuilder restores
 * every field plus those bytes so the message can be edited.
 */
package MIC.DrameRo;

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

public final class MICOperatorMute extends Message<MICOperatorMute, MICOperatorMute.Builder> {
    /**
     * The superclass receives this one shared adapter, and encoding through the Message base class
     * delegates to it.
     */
    public static final ProtoAdapter<MICOperatorMute> ADAPTER = new ProtoAdapter_MICOperatorMute();

    private static final long serialVersionUID = 0L;

    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Long DEFAULT_USERID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Long DEFAULT_TOUSERID = 0L;

    /**
     * build and decode never substitute these defaults. An optional field that is not set remains
     * null, and a required one causes build to throw.
     */
    public static final Boolean DEFAULT_ISMUTE = false;

    public static final Long DEFAULT_UNIQUEID = 0L;

    @WireField(
            tag = 1,
            adapter = "MIC.Base.VersionInfo#ADAPTER"
    )
    public final VersionInfo versionInfo;

    /**
     * Four fields are REQUIRED, and build checks all of them. equals, hashCode and encode then use
     * them without null guards.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long userId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long toUserId;

    /**
     * A Boolean object is used so that an unset flag can be told apart from false, and build
     * refuses null. On the wire, BOOL is a varint of 0 or 1.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean isMute;

    /**
     * This value is carried as UINT64 in a signed Long, so wire values above Long.MAX_VALUE appear
     * negative here.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public MICOperatorMute(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId, Boolean isMute, Long uniqueId) {
        this(versionInfo, userId, roomId, toUserId, isMute, uniqueId, ByteString.EMPTY);
    }

    /**
     * No validation happens here. Passing null for a required field directly leads to a
     * NullPointerException later in equals, hashCode or encode.
     */
    public MICOperatorMute(VersionInfo versionInfo, Long userId, Long roomId, Long toUserId, Boolean isMute, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.userId = userId;
        this.roomId = roomId;
        this.toUserId = toUserId;
        this.isMute = isMute;
        this.uniqueId = uniqueId;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.userId = userId;
        builder.roomId = roomId;
        builder.toUserId = toUserId;
        builder.isMute = isMute;
        builder.uniqueId = uniqueId;
        // Handing the unknown bytes to the new builder keeps unrecognized tags attached when the
        // message is rebuilt and re-encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MICOperatorMute)) return false;
        MICOperatorMute o = (MICOperatorMute) other;
        // Equality includes the preserved unknown bytes. Only versionInfo and uniqueId may be
        // null, so only those two go through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && userId.equals(o.userId)
                && roomId.equals(o.roomId)
                && toUserId.equals(o.toUserId)
                && isMute.equals(o.isMute)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // A value of 0 in the inherited cache means the hash has not been computed yet. Fields are
        // final, so a computed value stays valid for the life of the instance.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in as result*37 + its hash, with 0 standing in for a null
            // optional. For example, a running result of 3 and a field hash of 4 give 115.
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + userId.hashCode();
            result = result * 37 + roomId.hashCode();
            result = result * 37 + toUserId.hashCode();
            result = result * 37 + isMute.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (versionInfo != null) builder.append(", versionInfo=").append(versionInfo);
        builder.append(", userId=").append(userId);
        builder.append(", roomId=").append(roomId);
        builder.append(", toUserId=").append(toUserId);
        builder.append(", isMute=").append(isMute);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        // userId is always appended, so the buffer always begins with ", ". That separator is
        // replaced by the class name, producing for example MICOperatorMute{userId=1, roomId=2,
        // toUserId=3, isMute=true}.
        return builder.replace(0, 2, "MICOperatorMute{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MICOperatorMute, Builder> {
        public VersionInfo versionInfo;

        public Long userId;

        public Long roomId;

        public Long toUserId;

        public Boolean isMute;

        public Long uniqueId;

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder toUserId(Long toUserId) {
            this.toUserId = toUserId;
            return this;
        }

        public Builder isMute(Boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public MICOperatorMute build() {
            // A decoded payload that lacks any of these four tags reaches this check and fails
            // with an exception listing the missing names.
            if (userId == null
                    || roomId == null
                    || toUserId == null
                    || isMute == null) {
                throw Internal.missingRequiredFields(userId, "userId", roomId, "roomId", toUserId, "toUserId", isMute, "isMute");
            }
            return new MICOperatorMute(versionInfo, userId, roomId, toUserId, isMute, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MICOperatorMute extends ProtoAdapter<MICOperatorMute> {
        ProtoAdapter_MICOperatorMute() {
            // LENGTH_DELIMITED is how this message is framed when it is embedded in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, MICOperatorMute.class);
        }

        @Override
        public int encodedSize(MICOperatorMute value) {
            // Each term mirrors a write in encode, with the same tag and the same null check. A
            // length prefix computed from this total must equal the bytes actually produced.
            return (value.versionInfo != null ? VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo) : 0)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.userId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(4, value.toUserId)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isMute)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MICOperatorMute value) throws IOException {
            if (value.versionInfo != null) VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.userId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.toUserId);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isMute);
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.uniqueId);
            // The preserved unknown fields are raw encoded bytes and are appended unchanged after
            // tag 6.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MICOperatorMute decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs after nextTag signals the end
            // with -1.
            long token = reader.beginMessage();
            // A tag that appears twice overwrites the earlier value through the builder setter, so
            // the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.versionInfo(VersionInfo.ADAPTER.decode(reader)); break;
                        case 2: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 3: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 4: builder.toUserId(ProtoAdapter.UINT64.decode(reader)); break;
                        case 5: builder.isMute(ProtoAdapter.BOOL.decode(reader)); break;
                        case 6: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                        default: {
                            // Unrecognized tags are decoded with the raw adapter for their wire
                            // type and stored as unknown fields, so a later encode keeps them.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // An enum value unknown to its enum type is saved as a varint unknown field
                    // rather than aborting the decode. The affected field stays unset, and build
                    // throws if that field is required.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public MICOperatorMute redact(MICOperatorMute value) {
            // Only the unknown fields are removed. No known field is marked redacted, so userId,
            // roomId, toUserId, isMute and the optionals are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
