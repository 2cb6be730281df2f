/*
 * Defines an immutable Wire protobuf message holding a required unsigned 64-bit roomId at tag 1
 * and an optional uint64 uniqueId at tag 2. Builder collects the values and build() rejects a
 * missing roomId; ADAPTER.decode reads tags into the same Builder, so input without tag 1 fails to
 * decode. encode writes roomId, then uniqueId if set, then any unknown bytes, and encodedSize must
 * count the same. Unlike the other messages here, it has no VersionInfo field, so decoding never
 * meets an enum value.
 */
package LOVE.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StopMarryReq extends Message<StopMarryReq, StopMarryReq.Builder> {
    /**
     * The adapter passed to the superclass; every encode, decode and redact of this message runs
     * through it.
     */
    public static final ProtoAdapter<StopMarryReq> ADAPTER = new ProtoAdapter_StopMarryReq();
    /**
     * DEFAULT_UNIQUEID copies DEFAULT_ROOMID, so both are 0L; build() never substitutes them for a
     * missing value.
     */
    public static final Long DEFAULT_ROOMID = 0L;
    public static final Long DEFAULT_UNIQUEID = DEFAULT_ROOMID;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long roomId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 2
    )
    public final Long uniqueId;

    public StopMarryReq(Long roomId, Long uniqueId) {
        this(roomId, uniqueId, ByteString.EMPTY);
    }

    /**
     * No check that roomId is present; callers relying on that guarantee go through
     * Builder.build().
     */
    public StopMarryReq(Long roomId, Long uniqueId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.uniqueId = uniqueId;
    }

    public StopMarryReq.Builder newBuilder() {
        StopMarryReq.Builder builder = new StopMarryReq.Builder();
        builder.roomId = this.roomId;
        builder.uniqueId = this.uniqueId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StopMarryReq)) {
            return false;
        } else {
            StopMarryReq o = (StopMarryReq) other;
            // roomId is compared with equals directly because build() ensures it is non-null;
            // uniqueId may be null on either side and uses Internal.equals.
            return this.unknownFields().equals(o.unknownFields()) && this.roomId.equals(o.roomId) && Internal.equals(this.uniqueId, o.uniqueId);
        }
    }

    public int hashCode() {
        // Computed once and stored in the superclass field; 0 doubles as the not-yet-computed
        // marker, so a true hash of 0 is just recomputed.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.roomId.hashCode();
            result = result * 37 + (this.uniqueId != null ? this.uniqueId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // roomId is always appended first, so the leading ", " that replace removes is always
        // present. Example: roomId=9 without uniqueId gives StopMarryReq{roomId=9}.
        builder.append(", roomId=").append(this.roomId);
        if (this.uniqueId != null) {
            builder.append(", uniqueId=").append(this.uniqueId);
        }

        return builder.replace(0, 2, "StopMarryReq{").append('}').toString();
    }

    private static final class ProtoAdapter_StopMarryReq extends ProtoAdapter<StopMarryReq> {
        ProtoAdapter_StopMarryReq() {
            super(FieldEncoding.LENGTH_DELIMITED, StopMarryReq.class);
        }

        public int encodedSize(StopMarryReq value) {
            // Example: roomId=1 costs a key byte plus a one-byte varint, two bytes; adding
            // uniqueId=128 at tag 2 costs one key byte and a two-byte varint, for five in total.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.roomId) + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, StopMarryReq value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.roomId);
            if (value.uniqueId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
            }

            writer.writeBytes(value.unknownFields());
        }

        public StopMarryReq decode(ProtoReader reader) throws IOException {
            StopMarryReq.Builder builder = new StopMarryReq.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.roomId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 2:
                            builder.uniqueId(ProtoAdapter.UINT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Unrecognised tags are kept with their wire encoding and written back
                            // after roomId and uniqueId.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                reader.endMessage(token);
                // Throws if no tag 1 was read, so decoding enforces the required roomId.
                return builder.build();
            }
        }

        /**
         * No field is marked redacted, so only the unknown bytes are removed.
         */
        public StopMarryReq redact(StopMarryReq value) {
            StopMarryReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StopMarryReq, StopMarryReq.Builder> {
        public Long roomId;
        public Long uniqueId;

        public StopMarryReq.Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public StopMarryReq.Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public StopMarryReq build() {
            if (this.roomId == null) {
                // Throws an exception naming roomId; the following throw is never reached when it
                // does.
                Internal.missingRequiredFields(this.roomId, "roomId");
                throw null;
            }

            return new StopMarryReq(this.roomId, this.uniqueId, super.buildUnknownFields());
        }
    }
}
