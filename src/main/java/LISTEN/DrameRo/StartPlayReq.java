/*
 * Carries a request to start playback, with two required unsigned 64-bit ids (album and track), an
 * optional unique id, an optional track name and an optional play time, and converts it to and
 * from protobuf bytes. Instances come from the nested Builder, whose build step requires both
 * albumId and trackId. The private adapter writes the five tags in ascending order, sizes them the
 * same way, and decodes through a Builder so that missing required tags are rejected. Unrecognised
 * tags are preserved as raw bytes and re-emitted after the known fields.
 */
package LISTEN.DrameRo;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StartPlayReq extends Message<StartPlayReq, StartPlayReq.Builder> {
    /**
     * Shared codec instance, passed to the superclass so instance-level encoding uses the
     * five-field layout below.
     */
    public static final ProtoAdapter<StartPlayReq> ADAPTER = new ProtoAdapter_StartPlayReq();

    private static final long serialVersionUID = 0L;

    /**
     * Proto defaults for callers; decode and build leave absent optional fields null instead of
     * applying these.
     */
    public static final Long DEFAULT_UNIQUEID = 0L;

    public static final Long DEFAULT_ALBUMID = 0L;

    public static final Long DEFAULT_TRACKID = 0L;

    public static final String DEFAULT_TRACKNAME = "";

    public static final Long DEFAULT_PLAYTIME = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uniqueId;

    /**
     * albumId and trackId are the two required fields; every method below dereferences them
     * without a null check.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long albumId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long trackId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String trackName;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long playTime;

    public StartPlayReq(Long uniqueId, Long albumId, Long trackId, String trackName, Long playTime) {
        this(uniqueId, albumId, trackId, trackName, playTime, ByteString.EMPTY);
    }

    /**
     * Performs no null checks, so direct callers must supply non-null albumId and trackId; only
     * Builder.build verifies them.
     */
    public StartPlayReq(Long uniqueId, Long albumId, Long trackId, String trackName, Long playTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uniqueId = uniqueId;
        this.albumId = albumId;
        this.trackId = trackId;
        this.trackName = trackName;
        this.playTime = playTime;
    }

    /**
     * Copies all five fields and the unknown bytes, so an unchanged rebuild equals the original.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uniqueId = uniqueId;
        builder.albumId = albumId;
        builder.trackId = trackId;
        builder.trackName = trackName;
        builder.playTime = playTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first and each clause short-circuits. Required ids use plain
     * equals, and optional fields use a null-tolerant comparison.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StartPlayReq)) return false;
        StartPlayReq o = (StartPlayReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uniqueId, o.uniqueId)
                && albumId.equals(o.albumId)
                && trackId.equals(o.trackId)
                && Internal.equals(trackName, o.trackName)
                && Internal.equals(playTime, o.playTime);
    }

    /**
     * Computed once and stored in the inherited hashCode field, with 0 meaning not yet computed;
     * each field is folded in with multiplier 37, and null adds 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
            result = result * 37 + albumId.hashCode();
            result = result * 37 + trackId.hashCode();
            result = result * 37 + (trackName != null ? trackName.hashCode() : 0);
            result = result * 37 + (playTime != null ? playTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * uniqueId is optional, so when it is null the always-present albumId starts the buffer and
     * loses its ", " instead: uniqueId null, albumId 2 and trackId 9 give StartPlayReq{albumId=2,
     * trackId=9}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
        builder.append(", albumId=").append(albumId);
        builder.append(", trackId=").append(trackId);
        if (trackName != null) builder.append(", trackName=").append(trackName);
        if (playTime != null) builder.append(", playTime=").append(playTime);
        return builder.replace(0, 2, "StartPlayReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StartPlayReq, Builder> {
        public Long uniqueId;

        public Long albumId;

        public Long trackId;

        public String trackName;

        public Long playTime;

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder albumId(Long albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder trackId(Long trackId) {
            this.trackId = trackId;
            return this;
        }

        public Builder trackName(String trackName) {
            this.trackName = trackName;
            return this;
        }

        public Builder playTime(Long playTime) {
            this.playTime = playTime;
            return this;
        }

        /**
         * Both checks are combined into one throw. missingRequiredFields names only the null ones,
         * so albumId set but trackId null reports just trackId.
         */
        @Override
        public StartPlayReq build() {
            if (albumId == null
                    || trackId == null) {
                throw Internal.missingRequiredFields(albumId, "albumId",
                        trackId, "trackId");
            }
            return new StartPlayReq(uniqueId, albumId, trackId, trackName, playTime, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StartPlayReq extends ProtoAdapter<StartPlayReq> {
        ProtoAdapter_StartPlayReq() {
            super(FieldEncoding.LENGTH_DELIMITED, StartPlayReq.class);
        }

        /**
         * Required ids are always counted and optional ones only when non-null. albumId 1 and
         * trackId 1 with nothing else total 4 bytes, one key byte and one varint byte each.
         */
        @Override
        public int encodedSize(StartPlayReq value) {
            return (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uniqueId) : 0)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.albumId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.trackId)
                    + (value.trackName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.trackName) : 0)
                    + (value.playTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.playTime) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order, followed by the unknown bytes, in the same layout
         * that encodedSize measures.
         */
        @Override
        public void encode(ProtoWriter writer, StartPlayReq value) throws IOException {
            if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uniqueId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.albumId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.trackId);
            if (value.trackName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.trackName);
            if (value.playTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.playTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StartPlayReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each known tag is decoded with its own adapter, and a repeated tag overwrites the
            // earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.albumId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.trackId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.trackName(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.playTime(ProtoAdapter.UINT64.decode(reader)); break;
                    // Unrecognised tags are decoded raw by wire type and attached to the builder,
                    // so they round-trip.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws here if tag 2 or tag 3 was absent from the input.
            return builder.build();
        }

        /**
         * Only the unknown fields are removed; build re-runs the albumId and trackId check on the
         * copy.
         */
        @Override
        public StartPlayReq redact(StartPlayReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
