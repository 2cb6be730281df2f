/*
 * Protocol-buffer message with one optional unsigned 64-bit field, uniqueId, plus any unknown
 * fields read from the wire. Its Builder never rejects input, so decoding an empty byte stream
 * yields a message whose uniqueId is null. The adapter writes tag 1 only when that field is set,
 * and encodedSize counts it under the same condition.
 */
package ENT.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ExtraTimeReq extends Message<ExtraTimeReq, ExtraTimeReq.Builder> {
    private static final long serialVersionUID = 0;

    public static final ProtoAdapter<ExtraTimeReq> ADAPTER = new ExtraTimeReqAdapter();

    public static final Long DEFAULT_UNIQUEID = 0L;

    /**
     * Null means unset; it is then omitted from the encoding, hashing, and toString output.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    public ExtraTimeReq(Long uniqueId) {
        this(uniqueId, ByteString.EMPTY);
    }

    public ExtraTimeReq(Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uniqueId = uniqueId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uniqueId = uniqueId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExtraTimeReq)) return false;
        ExtraTimeReq o = (ExtraTimeReq) other;
        // Unknown fields count toward equality, and Internal.equals lets two null ids compare
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uniqueId, o.uniqueId);
    }

    @Override
    public int hashCode() {
        // Hash cached in the inherited field, with 0 meaning not yet computed, so a true hash of 0
        // is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // With uniqueId null the buffer is empty, and replace(0, 2, …) clamps its end to the
        // length, giving "ExtraTimeReq{}". Otherwise ", uniqueId=9" becomes
        // "ExtraTimeReq{uniqueId=9}".
        StringBuilder builder = new StringBuilder();
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        return builder.replace(0, 2, "ExtraTimeReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ExtraTimeReq, Builder> {
        public Long uniqueId;

        public Builder() {
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        @Override
        public ExtraTimeReq build() {
            // No required fields, so build always succeeds and carries over any collected unknown
            // fields.
            return new ExtraTimeReq(uniqueId, super.buildUnknownFields());
        }
    }

    private static final class ExtraTimeReqAdapter extends ProtoAdapter<ExtraTimeReq> {
        ExtraTimeReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ExtraTimeReq.class);
        }

        @Override
        public int encodedSize(ExtraTimeReq value) {
            // Tag 1 holding 9 costs one key byte plus one varint byte, 2 in all; an unset id adds
            // nothing.
            return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ExtraTimeReq value) throws IOException {
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ExtraTimeReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                // A repeated tag 1 overwrites the earlier value, so the last one read wins.
                case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                default: {
                    // Unrecognised tags are kept with their wire encoding so that encode writes
                    // them back unchanged.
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
        public ExtraTimeReq redact(ExtraTimeReq value) {
            // Only unknown fields are dropped; uniqueId is kept as it is.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
