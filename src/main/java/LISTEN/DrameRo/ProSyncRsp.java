/*
 * Defines an immutable Wire protobuf message with two required fields, resultCode (tag 2) and
 * trackId (tag 4), and five optional ones: uniqueId, reason, trackName, playTime and playStatus.
 * Values are collected in the nested Builder, and build() refuses to construct the message unless
 * both required fields are set. The nested adapter writes fields in ascending tag order from 1 to
 * 7 and reads them back through a fresh Builder. Tags it does not recognize are kept as unknown
 * fields, so they survive a decode and re-encode. equals, hashCode and toString dereference the
 * two required fields directly and null-check the optional ones.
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

public final class ProSyncRsp extends Message<ProSyncRsp, ProSyncRsp.Builder> {
    /**
     * Shared codec for this type; it is handed to the Message base class in the constructor, and
     * every encode, decode and size computation goes through it.
     */
    public static final ProtoAdapter<ProSyncRsp> ADAPTER = new ProtoAdapter_ProSyncRsp();

    /**
     * The DEFAULT_ constants are not applied by build() or decode() here, so an optional field
     * absent from the input stays null rather than taking these values.
     */
    public static final Integer DEFAULT_PLAYSTATUS = 1;
    public static final Integer DEFAULT_RESULTCODE = 0;
    public static final Long DEFAULT_PLAYTIME = 0L;
    public static final Long DEFAULT_TRACKID = 0L;
    public static final Long DEFAULT_UNIQUEID = 0L;
    public static final String DEFAULT_REASON = "";
    public static final String DEFAULT_TRACKNAME = "";
    private static final long serialVersionUID = 0L;

    /**
     * Declared as uint64 but held in a Java Long, so wire values above Long.MAX_VALUE read back as
     * negative numbers.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long uniqueId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer playStatus;

    /**
     * REQUIRED means the Builder rejects a missing value and the adapter writes this field without
     * a null check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer resultCode;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 6
    )
    public final Long playTime;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Long trackId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String reason;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String trackName;

    /**
     * Convenience form that starts the message with no unknown fields (ByteString.EMPTY).
     */
    public ProSyncRsp(Long uniqueId, Integer resultCode, String reason, Long trackId, String trackName, Long playTime, Integer playStatus) {
        this(uniqueId, resultCode, reason, trackId, trackName, playTime, playStatus, ByteString.EMPTY);
    }

    /**
     * unknownFields carries raw bytes of unrecognized tags so that re-encoding reproduces them
     * after the declared fields.
     */
    public ProSyncRsp(Long uniqueId, Integer resultCode, String reason, Long trackId, String trackName, Long playTime, Integer playStatus, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uniqueId = uniqueId;
        this.resultCode = resultCode;
        this.reason = reason;
        this.trackId = trackId;
        this.trackName = trackName;
        this.playTime = playTime;
        this.playStatus = playStatus;
    }

    /**
     * Copies every declared field and the unknown bytes, so newBuilder().build() yields an equal
     * message; redact() relies on this copy before stripping the unknown fields.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uniqueId = this.uniqueId;
        builder.resultCode = this.resultCode;
        builder.reason = this.reason;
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
        } else if (!(other instanceof ProSyncRsp)) {
            return false;
        } else {
            ProSyncRsp rsp = (ProSyncRsp)other;
            // Unknown bytes are compared first, so two messages with identical declared fields but
            // different unrecognized tags are not equal; resultCode and trackId use plain equals()
            // because build() guarantees they are non-null.
            return !this.unknownFields().equals(rsp.unknownFields()) ? false : (!Internal.equals(this.uniqueId, rsp.uniqueId) ? false : (!this.resultCode.equals(rsp.resultCode) ? false : (!Internal.equals(this.reason, rsp.reason) ? false : (!this.trackId.equals(rsp.trackId) ? false : (!Internal.equals(this.trackName, rsp.trackName) ? false : (!Internal.equals(this.playTime, rsp.playTime) ? false : Internal.equals(this.playStatus, rsp.playStatus)))))));
        }
    }

    public int hashCode() {
        int hash = this.hashCode;
        // The base-class field is 0 until first computed; a hash that really comes out as 0 is
        // simply recomputed on every call.
        if (hash == 0) {
            hash = this.unknownFields().hashCode();
            int base = hash * 37;
            Long longValue = this.uniqueId;
            hash = longValue != null ? longValue.hashCode() : 0;
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for a null optional. For example, a null uniqueId adds nothing, so that step reduces
            // to base*37 plus resultCode.hashCode().
            hash = (base + hash) * 37 + this.resultCode.hashCode();
            base = hash * 37;
            String stringValue = this.reason;
            hash = stringValue != null ? stringValue.hashCode() : 0;
            hash = (base + hash) * 37 + this.trackId.hashCode();
            base = hash * 37;
            stringValue = this.trackName;
            hash = stringValue != null ? stringValue.hashCode() : 0;
            base = (base + hash) * 37;
            Long playTimeValue = this.playTime;
            hash = playTimeValue != null ? playTimeValue.hashCode() : 0;
            base = (base + hash) * 37;
            Integer playStatusValue = this.playStatus;
            hash = playStatusValue != null ? playStatusValue.hashCode() : 0;
            hash = base + hash;
            this.hashCode = hash;
        }

        return hash;
    }

    /**
     * Every part is appended with a leading ", ", and the first two characters are later swapped
     * for the type name. For example, resultCode=0 and trackId=5 with nothing else set gives
     * "ProSyncRsp{resultCode=0, trackId=5}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.uniqueId != null) {
            builder.append(", uniqueId=");
            builder.append(this.uniqueId);
        }

        builder.append(", resultCode=");
        builder.append(this.resultCode);
        if (this.reason != null) {
            builder.append(", reason=");
            builder.append(this.reason);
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

        // Safe to replace characters 0–2 because resultCode is always appended, so the buffer
        // always starts with ", ".
        builder.replace(0, 2, "ProSyncRsp{");
        builder.append('}');
        return builder.toString();
    }

    private static final class ProtoAdapter_ProSyncRsp extends ProtoAdapter<ProSyncRsp> {
        ProtoAdapter_ProSyncRsp() {
            // LENGTH_DELIMITED means a nested instance of this message is written as a byte length
            // followed by its fields.
            super(FieldEncoding.LENGTH_DELIMITED, ProSyncRsp.class);
        }

        /**
         * Fields go out in tag order; optional nulls are skipped entirely rather than written as
         * defaults.
         */
        public void encode(ProtoWriter writer, ProSyncRsp rsp) throws IOException {
            if (rsp.uniqueId != null) {
                UINT64.encodeWithTag(writer, 1, rsp.uniqueId);
            }

            // resultCode and trackId (tag 4) are written unconditionally, as required fields.
            INT32.encodeWithTag(writer, 2, rsp.resultCode);
            if (rsp.reason != null) {
                STRING.encodeWithTag(writer, 3, rsp.reason);
            }

            UINT64.encodeWithTag(writer, 4, rsp.trackId);
            if (rsp.trackName != null) {
                STRING.encodeWithTag(writer, 5, rsp.trackName);
            }

            if (rsp.playTime != null) {
                UINT64.encodeWithTag(writer, 6, rsp.playTime);
            }

            if (rsp.playStatus != null) {
                INT32.encodeWithTag(writer, 7, rsp.playStatus);
            }

            // Unknown fields are appended after all declared tags, so their relative order among
            // themselves is preserved.
            writer.writeBytes(rsp.unknownFields());
        }

        /**
         * Reads tags until the reader reports the end of the message, then validates through
         * build(). A message missing resultCode or trackId therefore fails during decoding.
         */
        public ProSyncRsp decode(ProtoReader reader) throws IOException {
            long token = reader.beginMessage();
            Builder builder = new Builder();

            while (true) {
                int tag = reader.nextTag();
                // nextTag() returns -1 at the end of this message's bytes; endMessage closes the
                // scope opened by beginMessage.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.uniqueId(UINT64.decode(reader));
                        break;
                    case 2:
                        builder.resultCode(INT32.decode(reader));
                        break;
                    case 3:
                        builder.reason(STRING.decode(reader));
                        break;
                    case 4:
                        builder.trackId(UINT64.decode(reader));
                        break;
                    case 5:
                        builder.trackName(STRING.decode(reader));
                        break;
                    case 6:
                        builder.playTime(UINT64.decode(reader));
                        break;
                    case 7:
                        builder.playStatus(INT32.decode(reader));
                        break;
                    // An unrecognized tag is read in its own wire encoding and stored raw, so it
                    // can be written back unchanged by encode().
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Must add up to exactly what encode() writes, including the unknown bytes, because Wire
         * uses this figure to write length prefixes.
         */
        public int encodedSize(ProSyncRsp rsp) {
            int optionalSize;
            if (rsp.uniqueId != null) {
                optionalSize = UINT64.encodedSizeWithTag(1, rsp.uniqueId);
            } else {
                optionalSize = 0;
            }

            int fieldSize = INT32.encodedSizeWithTag(2, rsp.resultCode);
            int total;
            if (rsp.reason != null) {
                total = STRING.encodedSizeWithTag(3, rsp.reason);
            } else {
                total = 0;
            }

            // Collects the sizes for tags 1–4. The locals optionalSize and fieldSize are then
            // reused for tags 5 and 6.
            total = total + optionalSize + fieldSize + UINT64.encodedSizeWithTag(4, rsp.trackId);
            if (rsp.trackName != null) {
                optionalSize = STRING.encodedSizeWithTag(5, rsp.trackName);
            } else {
                optionalSize = 0;
            }

            if (rsp.playTime != null) {
                fieldSize = UINT64.encodedSizeWithTag(6, rsp.playTime);
            } else {
                fieldSize = 0;
            }

            int playStatusSize;
            if (rsp.playStatus != null) {
                playStatusSize = INT32.encodedSizeWithTag(7, rsp.playStatus);
            } else {
                playStatusSize = 0;
            }

            return total + optionalSize + fieldSize + playStatusSize + rsp.unknownFields().size();
        }

        /**
         * No declared field is marked redacted, so only the unknown fields are dropped and all
         * seven declared values are kept.
         */
        public ProSyncRsp redact(ProSyncRsp rsp) {
            Builder builder = rsp.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable collector used both by callers and by decode(). Setters return this for chaining,
     * and nothing is checked until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ProSyncRsp, Builder> {
        public Integer playStatus;
        public Integer resultCode;
        public Long playTime;
        public Long trackId;
        public Long uniqueId;
        public String reason;
        public String trackName;

        public Builder playStatus(Integer playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public Builder playTime(Long playTime) {
            this.playTime = playTime;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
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
         * Constructs the message only when both resultCode and trackId are non-null. Otherwise it
         * falls through to the missing-field report, which throws.
         */
        public ProSyncRsp build() {
            Integer resultCode = this.resultCode;
            if (resultCode != null) {
                Long trackId = this.trackId;
                if (trackId != null) {
                    return new ProSyncRsp(this.uniqueId, this.resultCode, this.reason, this.trackId, this.trackName, this.playTime, this.playStatus, this.buildUnknownFields());
                }
            }

            // Wire's helper throws an exception naming whichever of the listed required fields are
            // null, so the following throw is not reached in normal flow.
            Internal.missingRequiredFields(this.resultCode, "resultCode", this.trackId, "trackId");
            throw null;
        }

        public Builder uniqueId(Long uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }
    }
}
