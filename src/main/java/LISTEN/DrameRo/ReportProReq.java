/*
 * Defines an immutable Wire protobuf message with one required field, trackId (tag 2), and four
 * optional ones: uniqueId, trackName, playTime and playStatus. The nested Builder collects values,
 * and build() rejects a missing trackId. The adapter writes tags 1 to 5 in order and then any
 * unknown fields. When decoding, it fills a fresh Builder and keeps unrecognized tags as raw
 * unknown fields. equals, hashCode and toString treat trackId as always present and null-check the
 * optional fields.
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

public final class ReportProReq extends Message<ReportProReq, ReportProReq.Builder> {
    /**
     * Single codec passed to the base class; encode, decode, encodedSize and redact below all
     * belong to it.
     */
    public static final ProtoAdapter<ReportProReq> ADAPTER = new ProtoAdapter_ReportProReq();

    /**
     * None of these defaults is filled in by build() or decode(), so optional fields left out of
     * the input remain null.
     */
    public static final Integer DEFAULT_PLAYSTATUS = 1;
    public static final Long DEFAULT_PLAYTIME = 0L;
    public static final Long DEFAULT_TRACKID = 0L;
    public static final Long DEFAULT_UNIQUEID = 0L;
    public static final String DEFAULT_TRACKNAME = "";
    private static final long serialVersionUID = 0L;

    /**
     * A uint64 field mapped to Long, so wire values above Long.MAX_VALUE appear as negative
     * numbers.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long uniqueId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer playStatus;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 4
    )
    public final Long playTime;

    /**
     * The only required field: build() fails without it, and encode() writes it with no null
     * check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long trackId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String trackName;

    /**
     * Starts with no unknown fields; the six-argument form is what build() uses to carry unknown
     * bytes through.
     */
    public ReportProReq(Long uniqueId, Long trackId, String trackName, Long playTime, Integer playStatus) {
        this(uniqueId, trackId, trackName, playTime, playStatus, ByteString.EMPTY);
    }

    public ReportProReq(Long uniqueId, Long trackId, String trackName, Long playTime, Integer playStatus, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uniqueId = uniqueId;
        this.trackId = trackId;
        this.trackName = trackName;
        this.playTime = playTime;
        this.playStatus = playStatus;
    }

    /**
     * Copies all five fields and the unknown bytes, so building the result gives an equal message;
     * redact() starts from this copy.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uniqueId = this.uniqueId;
        builder.trackId = this.trackId;
        builder.trackName = this.trackName;
        builder.playTime = this.playTime;
        builder.playStatus = this.playStatus;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReportProReq)) {
            return false;
        } else {
            ReportProReq req = (ReportProReq)other;
            // Differences in unknown bytes alone make two messages unequal; trackId is compared
            // with plain equals() since build() never produces it as null.
            return !this.unknownFields().equals(req.unknownFields()) ? false : (!Internal.equals(this.uniqueId, req.uniqueId) ? false : (!this.trackId.equals(req.trackId) ? false : (!Internal.equals(this.trackName, req.trackName) ? false : (!Internal.equals(this.playTime, req.playTime) ? false : Internal.equals(this.playStatus, req.playStatus)))));
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        // Zero marks the cached hash as not yet computed, so a genuine result of 0 is recomputed
        // each time.
        if (hash == 0) {
            hash = this.unknownFields().hashCode();
            int base = hash * 37;
            Long longValue = this.uniqueId;
            if (longValue != null) {
                hash = longValue.hashCode();
            } else {
                hash = 0;
            }

            // Accumulates as (previous*37 + field hash), starting from the unknown-field hash,
            // with 0 standing in for each null optional. For example, only trackId set gives
            // ((u*37 + 0)*37 + trackId.hashCode()), then three more multiplications by 37 for the
            // null fields.
            hash = (base + hash) * 37 + this.trackId.hashCode();
            base = hash * 37;
            String trackNameValue = this.trackName;
            if (trackNameValue != null) {
                hash = trackNameValue.hashCode();
            } else {
                hash = 0;
            }

            base = (base + hash) * 37;
            longValue = this.playTime;
            hash = 0;
            if (longValue != null) {
                hash = longValue.hashCode();
            }

            int sum = base + hash;
            base = sum * 37;
            Integer playStatusValue = this.playStatus;
            hash = 0;
            if (playStatusValue != null) {
                hash = playStatusValue.hashCode();
            }

            hash = base + hash;
            this.hashCode = hash;
        }

        return hash;
    }

    /**
     * Each present field is appended with a leading ", ". trackId is always present, so the first
     * two characters can be replaced by the type name; for example, trackId=7 alone prints
     * "ReportProReq{trackId=7}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.uniqueId != null) {
            builder.append(", uniqueId=");
            builder.append(this.uniqueId);
        }

        builder.append(", trackId=");
        builder.append(this.trackId);
        if (this.trackName != null) {
            builder.append(", trackName=");
            builder.append(this.trackName);
        }

        if (this.playTime != null) {
            builder.append(", playTime=");
            builder.append(this.playTime);
        }

        if (this.playStatus != null) {
            builder.append(", playStatus=");
            builder.append(this.playStatus);
        }

        builder.replace(0, 2, "ReportProReq{");
        builder.append('}');
        return builder.toString();
    }

    private static final class ProtoAdapter_ReportProReq extends ProtoAdapter<ReportProReq> {
        ProtoAdapter_ReportProReq() {
            // LENGTH_DELIMITED makes a nested instance appear as a byte length followed by its
            // encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, ReportProReq.class);
        }

        /**
         * Fields are written in ascending tag order, with null optional fields omitted. Unknown
         * bytes come last, so a decode followed by an encode keeps them.
         */
        public void encode(ProtoWriter writer, ReportProReq req) throws IOException {
            if (req.uniqueId != null) {
                UINT64.encodeWithTag(writer, 1, req.uniqueId);
            }

            UINT64.encodeWithTag(writer, 2, req.trackId);
            if (req.trackName != null) {
                STRING.encodeWithTag(writer, 3, req.trackName);
            }

            if (req.playTime != null) {
                UINT64.encodeWithTag(writer, 4, req.playTime);
            }

            if (req.playStatus != null) {
                INT32.encodeWithTag(writer, 5, req.playStatus);
            }

            writer.writeBytes(req.unknownFields());
        }

        /**
         * Loops over tags until -1 marks the end of the message, then hands the Builder to
         * build(). Input without tag 2 therefore fails at decode time.
         */
        public ReportProReq decode(ProtoReader reader) throws IOException {
            long token = reader.beginMessage();
            Builder builder = new Builder();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // The nested ifs dispatch tags 1–5 to the matching setter. Any other tag is read
                // with its own wire encoding and stored raw, so it is not lost.
                if (tag != 1) {
                    if (tag != 2) {
                        if (tag != 3) {
                            if (tag != 4) {
                                if (tag != 5) {
                                    FieldEncoding encoding = reader.peekFieldEncoding();
                                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                                } else {
                                    builder.playStatus(INT32.decode(reader));
                                }
                            } else {
                                builder.playTime(UINT64.decode(reader));
                            }
                        } else {
                            builder.trackName(STRING.decode(reader));
                        }
                    } else {
                        builder.trackId(UINT64.decode(reader));
                    }
                } else {
                    builder.uniqueId(UINT64.decode(reader));
                }
            }
        }

        /**
         * The sum must equal the bytes encode() produces, including unknown fields, since Wire
         * uses it for the length prefix. fieldSize is reused for tags 2, 4 and 5.
         */
        public int encodedSize(ReportProReq req) {
            int total;
            if (req.uniqueId != null) {
                total = UINT64.encodedSizeWithTag(1, req.uniqueId);
            } else {
                total = 0;
            }

            int fieldSize = UINT64.encodedSizeWithTag(2, req.trackId);
            int trackNameSize;
            if (req.trackName != null) {
                trackNameSize = STRING.encodedSizeWithTag(3, req.trackName);
            } else {
                trackNameSize = 0;
            }

            total = total + fieldSize + trackNameSize;
            if (req.playTime != null) {
                fieldSize = UINT64.encodedSizeWithTag(4, req.playTime);
            } else {
                fieldSize = 0;
            }

            total += fieldSize;
            if (req.playStatus != null) {
                fieldSize = INT32.encodedSizeWithTag(5, req.playStatus);
            } else {
                fieldSize = 0;
            }

            return total + fieldSize + req.unknownFields().size();
        }

        /**
         * No field is marked redacted, so redaction only removes unknown fields and keeps every
         * declared value.
         */
        public ReportProReq redact(ReportProReq req) {
            Builder builder = req.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable collector filled by callers or by decode(). Nothing is validated until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ReportProReq, Builder> {
        public Integer playStatus;
        public Long playTime;
        public Long trackId;
        public Long uniqueId;
        public String trackName;

        public Builder playStatus(Integer playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public Builder playTime(Long playTime) {
            this.playTime = playTime;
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

        /**
         * Builds only when trackId is set. Otherwise Wire's helper throws an exception naming
         * trackId as missing, so the throw after it is not reached in normal flow.
         */
        public ReportProReq build() {
            Long trackId = this.trackId;
            if (trackId != null) {
                return new ReportProReq(this.uniqueId, this.trackId, this.trackName, this.playTime, this.playStatus, this.buildUnknownFields());
            } else {
                Internal.missingRequiredFields(this.trackId, "trackId");
                throw null;
            }
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }
    }
}
