/*
 * Represents the start of playback, with a required unsigned 64-bit track id, an optional track
 * name and an optional play time, and serialises it as a protobuf message. The nested Builder
 * collects the values and refuses to build without trackId. The private adapter measures and
 * writes the tagged fields, and it decodes by feeding a Builder, so input lacking tag 1 fails at
 * build time. Unrecognised tags survive a decode and re-encode as raw bytes.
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

public final class StartPlay extends Message<StartPlay, StartPlay.Builder> {
    public static final ProtoAdapter<StartPlay> ADAPTER = new ProtoAdapter_StartPlay();

    private static final long serialVersionUID = 0L;

    /**
     * Proto defaults exposed for callers; nothing in this class substitutes them for null fields.
     */
    public static final Long DEFAULT_TRACKID = 0L;

    public static final String DEFAULT_TRACKNAME = "";

    public static final Long DEFAULT_PLAYTIME = 0L;

    /**
     * UINT64 values are held in a signed Long, so ids above Long.MAX_VALUE read back as negative
     * numbers with the same 64 bits.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long trackId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String trackName;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long playTime;

    public StartPlay(Long trackId, String trackName, Long playTime) {
        this(trackId, trackName, playTime, ByteString.EMPTY);
    }

    /**
     * Performs no null checks, so callers must pass a non-null trackId, because equals, hashCode
     * and encode dereference it; only Builder.build checks this.
     */
    public StartPlay(Long trackId, String trackName, Long playTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.trackId = trackId;
        this.trackName = trackName;
        this.playTime = playTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.trackId = trackId;
        builder.trackName = trackName;
        builder.playTime = playTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * trackId is compared directly because build guarantees it is non-null, while optional fields
     * use a null-tolerant comparison. Unknown bytes count too, so two messages that differ only in
     * an unrecognised tag are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StartPlay)) return false;
        StartPlay o = (StartPlay) other;
        return unknownFields().equals(o.unknownFields())
                && trackId.equals(o.trackId)
                && Internal.equals(trackName, o.trackName)
                && Internal.equals(playTime, o.playTime);
    }

    /**
     * Combines the unknown-field hash with each field using multiplier 37, with null contributing
     * 0, and stores the result for later calls.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + trackId.hashCode();
            result = result * 37 + (trackName != null ? trackName.hashCode() : 0);
            result = result * 37 + (playTime != null ? playTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * trackId is always printed first, so replace(0, 2) always removes its leading ", "; trackId 7
     * with playTime 90 gives StartPlay{trackId=7, playTime=90}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", trackId=").append(trackId);
        if (trackName != null) builder.append(", trackName=").append(trackName);
        if (playTime != null) builder.append(", playTime=").append(playTime);
        return builder.replace(0, 2, "StartPlay{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StartPlay, Builder> {
        public Long trackId;

        public String trackName;

        public Long playTime;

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
         * Only trackId is checked; trackName and playTime may stay null and are then left out of
         * the encoding.
         */
        @Override
        public StartPlay build() {
            if (trackId == null) {
                throw Internal.missingRequiredFields(trackId, "trackId");
            }
            return new StartPlay(trackId, trackName, playTime, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_StartPlay extends ProtoAdapter<StartPlay> {
        ProtoAdapter_StartPlay() {
            super(FieldEncoding.LENGTH_DELIMITED, StartPlay.class);
        }

        /**
         * Each term counts the key byte plus the value. trackId 300 under tag 1 costs 3 bytes: one
         * key byte and two varint bytes, because 300 needs 9 bits.
         */
        @Override
        public int encodedSize(StartPlay value) {
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.trackId)
                    + (value.trackName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.trackName) : 0)
                    + (value.playTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.playTime) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StartPlay value) throws IOException {
            // Written unconditionally, which is safe only because build rejects a null trackId.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.trackId);
            if (value.trackName != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.trackName);
            if (value.playTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.playTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StartPlay decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag reports the end of this message, in whatever tag order the input
            // uses.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.trackId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.trackName(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.playTime(ProtoAdapter.UINT64.decode(reader)); break;
                    // Keeps unrecognised tags with their wire encoding so encode can write them
                    // back out.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws here if tag 1 never appeared.
            return builder.build();
        }

        /**
         * With no redacted fields, this only strips unknown fields and revalidates trackId.
         */
        @Override
        public StartPlay redact(StartPlay value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
