/*
 * Defines an immutable protobuf message holding a required unsigned 64-bit reqId (tag 1) and an
 * optional unsigned 64-bit uniqueId (tag 2), on the Wire runtime. Instances come from Builder or
 * from ADAPTER decoding bytes, and both paths end in Builder.build(), which rejects a missing
 * reqId. The adapter writes reqId, then uniqueId only when it is set, then the unknown-field bytes
 * kept from decoding, so unrecognized tags survive a round trip. equals, hashCode and toString
 * treat reqId as always set and uniqueId as possibly null.
 */
package RM.Ktv;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PlaySongReq extends Message<PlaySongReq, PlaySongReq.Builder> {
    public static final ProtoAdapter<PlaySongReq> ADAPTER = new ProtoAdapter_PlaySongReq();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default for reqId; nothing in this class puts it in place of a null field, and build()
     * rejects a null reqId instead.
     */
    public static final Long DEFAULT_REQID = 0L;

    /**
     * Proto default for uniqueId; an absent uniqueId stays null in the message rather than taking
     * this value.
     */
    public static final Long DEFAULT_UNIQUEID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long reqId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public PlaySongReq(Long reqId, Long uniqueId) {
        this(reqId, uniqueId, ByteString.EMPTY);
    }

    public PlaySongReq(Long reqId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reqId = reqId;
        this.uniqueId = uniqueId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.reqId = reqId;
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlaySongReq)) return false;
        PlaySongReq o = (PlaySongReq) other;
        // Preserved unknown bytes take part in equality; reqId uses plain equals because build()
        // requires it, while uniqueId may be null and goes through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && reqId.equals(o.reqId)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field from Message, where 0 means not yet computed, so a real hash
        // of 0 is recomputed each call; caching holds because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + reqId.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", reqId=").append(reqId);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        // reqId is always appended first, so replacing its leading ", " gives, for reqId=7 and
        // uniqueId=9, "PlaySongReq{reqId=7, uniqueId=9}".
        return builder.replace(0, 2, "PlaySongReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PlaySongReq, Builder> {
        public Long reqId;

        public Long uniqueId;

        public Builder() {
        }

        public Builder reqId(Long reqId) {
            this.reqId = reqId;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public PlaySongReq build() {
            // decode() also ends here, so bytes lacking tag 1 fail to decode with the exception
            // built by Internal.missingRequiredFields.
            if (reqId == null) {
                throw Internal.missingRequiredFields(reqId, "reqId");
            }
            return new PlaySongReq(reqId, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PlaySongReq extends ProtoAdapter<PlaySongReq> {
        ProtoAdapter_PlaySongReq() {
            // LENGTH_DELIMITED is the wire type this message takes when nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, PlaySongReq.class);
        }

        @Override
        public int encodedSize(PlaySongReq value) {
            // Must equal what encode() writes: for reqId=1 and uniqueId=128, tag 1 costs 2 bytes
            // (key, 1-byte varint) and tag 2 costs 3 (128 needs a 2-byte varint), giving 5 plus
            // the unknown-field byte count.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.reqId)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PlaySongReq value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.reqId);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
            }
            // Unknown fields go out raw after the known ones, exactly as captured during decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PlaySongReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage so the reader returns to the bounds of
            // any enclosing message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    case 1: builder.reqId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read with the raw adapter for their wire type and
                        // stored on the builder rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PlaySongReq redact(PlaySongReq value) {
            Builder builder = value.newBuilder();
            // No field is marked redacted, so redaction only removes unknown fields and keeps
            // reqId and uniqueId.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
