/*
 * Immutable Wire protobuf message answering a room-mode query. It carries a result code, room id
 * and current mode as required fields, an optional timestamp, and two repeated lists: one of mode
 * numbers and one of ModeStatus entries. The nested adapter converts it to and from wire bytes.
 * Decode fills a Builder tag by tag, and build rejects missing required fields, so every decoded
 * or built instance has non-null resultCode, roomId and mode. Tags the decoder does not recognise
 * are kept as unknown fields and written back unchanged on encode.
 */
package RM.DrameRo;

import RM.Base.ModeStatus;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class QueryRoomModeRsp extends Message<QueryRoomModeRsp, QueryRoomModeRsp.Builder> {
    /**
     * Single shared adapter, handed to the Message base class through super in the constructor; it
     * performs every encode, size and decode for this type.
     */
    public static final ProtoAdapter<QueryRoomModeRsp> ADAPTER = new ProtoAdapter_QueryRoomModeRsp();

    private static final long serialVersionUID = 0L;

    /**
     * Proto default values; build never substitutes them, so a required field left null still
     * makes build throw instead of becoming 0.
     */
    public static final Integer DEFAULT_RESULTCODE = 0;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Integer DEFAULT_MODE = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer resultCode;

    /**
     * room id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    /**
     * room mode
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer mode;

    /**
     * Optional field: when null it is skipped by encode, encodedSize and toString, and it adds 0
     * to the hash.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long timeStamp;

    /**
     * Decode appends one element for each tag-5 value read; the list held by an instance is an
     * immutable copy.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> modeList;

    /**
     * Nested messages; redact replaces each element with its redacted form.
     */
    @WireField(
            tag = 6,
            adapter = "RM.Base.ModeStatus#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ModeStatus> modeStatus;

    public QueryRoomModeRsp(Integer resultCode, Long roomId, Integer mode, Long timeStamp, List<Integer> modeList, List<ModeStatus> modeStatus) {
        this(resultCode, roomId, mode, timeStamp, modeList, modeStatus, ByteString.EMPTY);
    }

    /**
     * Both lists go through Internal.immutableCopyOf, so later edits to the caller's or a
     * Builder's list do not show through this message; scalar fields are stored as given.
     */
    public QueryRoomModeRsp(Integer resultCode, Long roomId, Integer mode, Long timeStamp, List<Integer> modeList, List<ModeStatus> modeStatus, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.resultCode = resultCode;
        this.roomId = roomId;
        this.mode = mode;
        this.timeStamp = timeStamp;
        this.modeList = Internal.immutableCopyOf("modeList", modeList);
        this.modeStatus = Internal.immutableCopyOf("modeStatus", modeStatus);
    }

    @Override
    public Builder newBuilder() {
        QueryRoomModeRsp.Builder builder = new QueryRoomModeRsp.Builder();

        builder.resultCode = resultCode;

        builder.roomId = roomId;

        builder.mode = mode;

        builder.timeStamp = timeStamp;

        // Mutable copies let the builder add or remove elements without touching this immutable
        // message.
        builder.modeList = Internal.copyOf("modeList", modeList);

        builder.modeStatus = Internal.copyOf("modeStatus", modeStatus);

        // Unknown fields carry over, so a message rebuilt from this builder still re-encodes tags
        // this class does not model.
        builder.addUnknownFields(unknownFields());

        return builder;
    }

    @Override
    public boolean equals(Object other) {

        if (other == this) {
            return true;
        }

        if (!(other instanceof QueryRoomModeRsp)){
            return false;
        }

        QueryRoomModeRsp a = (QueryRoomModeRsp) other;
        // Required fields are compared with equals directly, and only the optional timeStamp uses
        // the null-tolerant Internal.equals. Unknown fields take part, so messages that differ
        // only in unmodelled tags are unequal.
        return unknownFields().equals(a.unknownFields())
            && resultCode.equals(a.resultCode)
            && roomId.equals(a.roomId)
            && mode.equals(a.mode)
            && Internal.equals(timeStamp, a.timeStamp)
            && modeList.equals(a.modeList)
                && modeStatus.equals(a.modeStatus);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, where 0 means not yet computed; a message
        // whose real hash is 0 is recomputed on every call.
        int result = hashCode;

        if (result == 0) {

            // Each field folds in as result*37 + hash. For example, an unknown-fields hash of 0
            // and resultCode 1 give 1, and then roomId 5 gives 1*37+5 = 42.
            int i = 37 * (unknownFields().hashCode());

            result = i + resultCode.hashCode();
            result = result * 37 + roomId.hashCode();
            result = result * 37 + mode.hashCode();
            result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
            result = result * 37 + modeList.hashCode();
            result = result * 37 + modeStatus.hashCode();
            hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Every part begins with ", "; the final replace swaps the first two characters for the
        // class prefix, giving e.g. QueryRoomModeRsp{resultCode=0, roomId=5, mode=1}.
        sb.append(", resultCode=").append(resultCode);

        sb.append(", roomId=").append(roomId);

        sb.append(", mode=").append(mode);

        if (timeStamp != null) {
            sb.append(", timeStamp=").append(timeStamp);
        }

        // Empty lists and a null timestamp are left out of the text.
        if (!modeList.isEmpty()) {
            sb.append(", modeList=").append(modeList);
        }

        if (!modeStatus.isEmpty()) {
            sb.append(", modeStatus=").append(modeStatus);
        }

        return sb.replace(0, 2, "QueryRoomModeRsp{").append('}')
                .toString();
    }

    private static final class ProtoAdapter_QueryRoomModeRsp extends ProtoAdapter<QueryRoomModeRsp> {
        ProtoAdapter_QueryRoomModeRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, QueryRoomModeRsp.class);
        }

        @Override
        public int encodedSize(QueryRoomModeRsp value) {
            // Must equal the bytes encode writes: the same tags, the same null check on timeStamp,
            // plus the raw unknown-field bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.mode)
                    + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.timeStamp) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.modeList)
                    + ModeStatus.ADAPTER.asRepeated().encodedSizeWithTag(6, value.modeStatus)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, QueryRoomModeRsp value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.mode);
            if (value.timeStamp != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.timeStamp);
            }
            // asRepeated writes one tagged entry per element, so an empty list writes nothing.
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.modeList);
            ModeStatus.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.modeStatus);
            // Unknown fields collected during decode are appended verbatim after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public QueryRoomModeRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop; nextTag returns -1 once this message's
            // bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.resultCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.roomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.mode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.timeStamp(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 5:
                        // Repeated tags accumulate, so several tag-5 entries become one list in
                        // arrival order.
                        builder.modeList.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.modeStatus.add(ModeStatus.ADAPTER.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, read the value with the raw adapter for its
                        // wire encoding and store it so encode can write it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Throws here if tag 1, 2 or 3 never appeared in the input.
            return builder.build();
        }

        @Override
        public QueryRoomModeRsp redact(QueryRoomModeRsp value) {
            Builder builder = value.newBuilder();
            // Only ModeStatus elements are redacted and unknown fields dropped; scalars and
            // modeList are kept unchanged.
            Internal.redactElements(builder.modeStatus, ModeStatus.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<QueryRoomModeRsp, Builder> {
        public Integer resultCode;

        public Long roomId;

        public Integer mode;

        public Long timeStamp;

        public List<Integer> modeList;

        public List<ModeStatus> modeStatus;

        public Builder() {
            // Lists start empty rather than null, so decode can add to them directly and an unset
            // list builds as empty.
            modeList = Internal.newMutableList();
            modeStatus = Internal.newMutableList();
        }

        public Builder resultCode(Integer resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder mode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public Builder timeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder modeList(List<Integer> modeList) {
            // Rejects null elements, then keeps the given list itself; the immutable copy is made
            // only when build calls the constructor.
            Internal.checkElementsNotNull(modeList);
            this.modeList = modeList;
            return this;
        }

        public Builder modeStatus(List<ModeStatus> modeStatus) {
            Internal.checkElementsNotNull(modeStatus);
            this.modeStatus = modeStatus;
            return this;
        }

        @Override
        public QueryRoomModeRsp build() {
            // Only the three required fields are checked; timeStamp may stay null and the lists
            // may be empty.
            if (this.resultCode == null
                    || this.roomId == null
                    || this.mode == null) {
                throw Internal.missingRequiredFields(resultCode, "resultCode",
                        roomId, "roomId",
                        mode, "mode");
            }
            return new QueryRoomModeRsp(
                    this.resultCode,
                    this.roomId,
                    this.mode,
                    this.timeStamp,
                    this.modeList,
                    this.modeStatus,
                    super.buildUnknownFields()
            );
        }
    }
}
