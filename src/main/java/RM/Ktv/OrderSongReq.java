/*
 * Defines an immutable protobuf message holding a required unsigned 64-bit songId (tag 1) and an
 * optional unsigned 64-bit uniqueId (tag 2), on the Wire runtime. Instances come either from
 * Builder or from ADAPTER decoding bytes, and both paths end in Builder.build(), which rejects a
 * missing songId. The adapter writes the known fields first and then the unknown-field bytes kept
 * from decoding, so tags it does not recognize survive a decode-then-encode round trip. equals,
 * hashCode and toString treat songId as always set and uniqueId as possibly null.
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

public final class OrderSongReq extends Message<OrderSongReq, OrderSongReq.Builder> {
    public static final ProtoAdapter<OrderSongReq> ADAPTER = new ProtoAdapter_OrderSongReq();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default for songId; nothing in this class puts it in place of a null field, and
     * build() rejects a null songId instead.
     */
    public static final Long DEFAULT_SONGID = 0L;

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
    public final Long songId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public OrderSongReq(Long songId, Long uniqueId) {
        this(songId, uniqueId, ByteString.EMPTY);
    }

    public OrderSongReq(Long songId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.songId = songId;
        this.uniqueId = uniqueId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.songId = songId;
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OrderSongReq)) return false;
        OrderSongReq o = (OrderSongReq) other;
        // Preserved unknown bytes take part in equality, so two messages with the same fields but
        // different unknown data are unequal; songId uses plain equals because build() requires
        // it, while uniqueId may be null and goes through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && songId.equals(o.songId)
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed; a
        // message whose real hash is 0 is recomputed on each call, and caching holds because every
        // field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + songId.hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", songId=").append(songId);
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        // Every part starts with ", " and songId is always appended first, so replacing the first
        // two characters with the prefix gives, for songId=5 and a null uniqueId,
        // "OrderSongReq{songId=5}".
        return builder.replace(0, 2, "OrderSongReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<OrderSongReq, Builder> {
        public Long songId;

        public Long uniqueId;

        public Builder() {
        }

        public Builder songId(Long songId) {
            this.songId = songId;
            return this;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public OrderSongReq build() {
            // decode() also ends in build(), so bytes lacking tag 1 fail to decode with the
            // exception built by Internal.missingRequiredFields.
            if (songId == null) {
                throw Internal.missingRequiredFields(songId, "songId");
            }
            return new OrderSongReq(songId, uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_OrderSongReq extends ProtoAdapter<OrderSongReq> {
        ProtoAdapter_OrderSongReq() {
            // LENGTH_DELIMITED is the wire type this message takes when it is nested as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, OrderSongReq.class);
        }

        @Override
        public int encodedSize(OrderSongReq value) {
            // Must equal what encode() writes: for songId=5 and uniqueId=300, tag 1 costs 2 bytes
            // (1-byte key, 1-byte varint) and tag 2 costs 3 (key plus 2-byte varint), giving 5
            // plus the unknown-field byte count.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.songId)
                    + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OrderSongReq value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.songId);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
            }
            // Unknown fields go out raw after the known ones, exactly as they were captured during
            // decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OrderSongReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage so the reader returns to the bounds of
            // any enclosing message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    case 1: builder.songId(ProtoAdapter.UINT64.decode(reader)); break;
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
        public OrderSongReq redact(OrderSongReq value) {
            Builder builder = value.newBuilder();
            // No field is marked redacted, so redaction only removes unknown fields and keeps
            // songId and uniqueId.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
