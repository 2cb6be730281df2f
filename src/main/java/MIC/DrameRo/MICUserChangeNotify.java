/*
 * Announces that a user's membership in a room has changed: it carries the user as a nested
 * message, the room id, a change-type enum and an optional version enum, and encodes them with the
 * Wire library. Three fields are required, and Builder.build() throws unless micUser, roomId and
 * changeType are all set. The ADAPTER writes tags 1 to 4 and then preserved unrecognised bytes;
 * decode() gathers tags into a Builder and builds at the end. Redaction goes down into the nested
 * user as well as dropping this message's unrecognised bytes.
 */
package MIC.DrameRo;

import MIC.Base.MICUser;
import MIC.Base.UserChangeType;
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

public final class MICUserChangeNotify extends Message<MICUserChangeNotify, MICUserChangeNotify.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Every constructor passes this adapter to the superclass; all encoding, sizing and redaction
     * of this type goes through it.
     */
    public static final ProtoAdapter<MICUserChangeNotify> ADAPTER = new ProtoAdapter_MICUserChangeNotify();

    /**
     * These defaults document the schema and are not applied to unset fields by the code shown.
     */
    public static final VersionInfo DEFAULT_VERSIONINFO = VersionInfo.VERSION_01;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final UserChangeType DEFAULT_CHANGETYPE = UserChangeType.USER_CHANGE_TYPE_JOIN;

    @WireField(
            adapter = "MIC.Base.VersionInfo#ADAPTER",
            tag = 1
    )
    public final VersionInfo versionInfo;

    /**
     * Required nested message under tag 2; encoded as its own length-delimited record by
     * MICUser.ADAPTER.
     */
    @WireField(
            adapter = "MIC.Base.MICUser#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final MICUser micUser;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Long roomId;

    /**
     * Required enum under tag 4; a wire value outside its constants cannot be stored here (see
     * decode).
     */
    @WireField(
            adapter = "MIC.Base.UserChangeType#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final UserChangeType changeType;

    /**
     * Shortcut that supplies empty unrecognised bytes.
     */
    public MICUserChangeNotify(VersionInfo versionInfo, MICUser micUser, Long roomId, UserChangeType changeType) {
        this(versionInfo, micUser, roomId, changeType, ByteString.EMPTY);
    }

    /**
     * Does not enforce the three required fields; equals, hashCode and the adapter dereference
     * them, so values are expected to come through Builder.build().
     */
    public MICUserChangeNotify(VersionInfo versionInfo, MICUser micUser, Long roomId, UserChangeType changeType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.versionInfo = versionInfo;
        this.micUser = micUser;
        this.roomId = roomId;
        this.changeType = changeType;
    }

    /**
     * Copies the unrecognised bytes as well, so they survive when a modified notification is
     * rebuilt.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.versionInfo = versionInfo;
        builder.micUser = micUser;
        builder.roomId = roomId;
        builder.changeType = changeType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MICUserChangeNotify)) {
            return false;
        }
        MICUserChangeNotify o = (MICUserChangeNotify) other;
        // Delegates to MICUser.equals for the nested user, so two notifications match only if the
        // users match by that class's rules.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(versionInfo, o.versionInfo)
                && micUser.equals(o.micUser)
                && roomId.equals(o.roomId)
                && changeType.equals(o.changeType);
    }

    public int hashCode() {
        // Computed once and stored in the base class field, with 0 meaning uncomputed; each step
        // multiplies by 37 and adds the next field's hash, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (versionInfo != null ? versionInfo.hashCode() : 0);
            result = result * 37 + micUser.hashCode();
            result = result * 37 + roomId.hashCode();
            result = result * 37 + changeType.hashCode();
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
        builder.append(", micUser=");
        builder.append(micUser);
        builder.append(", roomId=");
        builder.append(roomId);
        builder.append(", changeType=");
        builder.append(changeType);
        // The first appended part always starts with ", ", and replace(0, 2, ...) turns it into
        // the prefix, e.g. "MICUserChangeNotify{micUser=..., roomId=9,
        // changeType=USER_CHANGE_TYPE_JOIN}".
        return builder.replace(0, 2, "MICUserChangeNotify{").append('}').toString();
    }

    private static final class ProtoAdapter_MICUserChangeNotify extends ProtoAdapter<MICUserChangeNotify> {
        ProtoAdapter_MICUserChangeNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, MICUserChangeNotify.class);
        }

        public int encodedSize(MICUserChangeNotify value) {
            // The nested user's size includes its own tag and length prefix; this total must equal
            // what encode() writes.
            return VersionInfo.ADAPTER.encodedSizeWithTag(1, value.versionInfo)
                    + MICUser.ADAPTER.encodedSizeWithTag(2, value.micUser)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId)
                    + UserChangeType.ADAPTER.encodedSizeWithTag(4, value.changeType)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MICUserChangeNotify value) throws IOException {
            VersionInfo.ADAPTER.encodeWithTag(writer, 1, value.versionInfo);
            // Writes the nested user as a length-delimited field by its own adapter.
            MICUser.ADAPTER.encodeWithTag(writer, 2, value.micUser);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
            // No null checks are needed for these calls because build() already guarantees the
            // required fields, and the with-tag call for versionInfo skips null.
            UserChangeType.ADAPTER.encodeWithTag(writer, 4, value.changeType);
            writer.writeBytes(value.unknownFields());
        }

        public MICUserChangeNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag() returns -1 at the end of this message; a repeated tag keeps
            // the last value read.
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
                        // Reads only this nested message's bytes, then control returns to this
                        // loop for the next tag.
                        builder.micUser(MICUser.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 4: {
                        try {
                            builder.changeType(UserChangeType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown change-type number is kept as an unknown varint under tag
                            // 4; changeType stays null, so build() fails for that input.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    default: {
                        // Any unmodelled tag is read with its own wire encoding and kept for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fails here if micUser, roomId or changeType never arrived or could not be mapped.
            return builder.build();
        }

        public MICUserChangeNotify redact(MICUserChangeNotify value) {
            Builder builder = value.newBuilder();
            // The nested user is redacted by its own adapter before the rebuild, so its redaction
            // rules apply here too.
            builder.micUser = MICUser.ADAPTER.redact(builder.micUser);
            // Only the unrecognised bytes are dropped at this level; roomId, changeType and
            // versionInfo are kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<MICUserChangeNotify, Builder> {
        public VersionInfo versionInfo;

        public MICUser micUser;

        public Long roomId;

        public UserChangeType changeType;

        public Builder() {
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder micUser(MICUser micUser) {
            this.micUser = micUser;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder changeType(UserChangeType changeType) {
            this.changeType = changeType;
            return this;
        }

        public MICUserChangeNotify build() {
            // Each of the three required fields is checked; the Internal helper builds the error
            // naming the ones that are null.
            if (micUser == null
                    || roomId == null
                    || changeType == null) {
                Internal.missingRequiredFields(micUser, "micUser",
                        roomId, "roomId",
                        changeType, "changeType");
                throw new RuntimeException();
            }
            // Collects the unrecognised bytes gathered by addUnknownField calls during decoding or
            // copied by newBuilder().
            return new MICUserChangeNotify(versionInfo, micUser, roomId, changeType, super.buildUnknownFields());
        }
    }
}
