/*
 * Immutable protocol-buffer message with thirteen tagged fields: two unsigned ids, a sender, a
 * repeated list of receivers, a string, four 32-bit integers, a signed 64-bit value, a payment
 * type, and two optional fields, timeStamp and isToAll. Instances come from the nested Builder,
 * whose build() rejects any missing required field. The private adapter also reads tags from the
 * wire into a Builder and then calls build(), so decoding goes through the same check. encodedSize
 * and encode walk tags 1 to 13 in the same order and under the same null conditions, so the
 * reported size matches the bytes written. Unrecognised tags are kept as unknown fields and
 * written back after the known ones.
 */
package ENT.DrameRo;

import ENT.Base.EntUserInfo;

import RM.Base.UserInfo;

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

public final class DirectGiftMsg extends Message<DirectGiftMsg, DirectGiftMsg.Builder> {
    public static final String DEFAULT_CONSEUNIFIEDNO = "";

    private static final long serialVersionUID = 0;

    /**
     * Shared adapter that every constructor passes to the superclass and that callers use to
     * encode, decode and redact instances.
     */
    public static final ProtoAdapter<DirectGiftMsg> ADAPTER = new DirectGiftMsgAdapter();

    public static final Long DEFAULT_APPID = 0L;

    public static final Long DEFAULT_ROOMID = 0L;

    public static final Integer DEFAULT_GIFTID = 0;

    public static final Integer DEFAULT_QUANTITY = 0;

    public static final Integer DEFAULT_HITS = 0;

    public static final Integer DEFAULT_DURATION = 0;

    public static final Long DEFAULT_ADDCHARMVALUE = 0L;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final Boolean DEFAULT_ISTOALL = false;

    public static final Integer PAY_TYPE = 0;

    /**
     * UINT64 treats the Long as unsigned, so a negative value such as -1 is written as 2^64-1 and
     * takes ten varint bytes.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long appId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long roomId;

    @WireField(
            tag = 3,
            adapter = "RM.Base.UserInfo#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final UserInfo sender;

    /**
     * Never null in a built message, and each element goes on the wire as its own tag-4 entry, so
     * an empty list writes no bytes at all.
     */
    @WireField(
            tag = 4,
            adapter = "ENT.Base.EntUserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<EntUserInfo> receivers;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String conseUnifiedNo;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer giftId;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer quantity;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer hits;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer duration;

    /**
     * SINT64 uses zigzag encoding, so small negative deltas stay short: -1 encodes as 1 and 1 as
     * 2, one byte each, where a plain signed varint would spend ten bytes on -1.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#SINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long addCharmValue;

    /**
     * Optional and may be null; a null value is skipped by encodedSize and encode, hashes as 0,
     * and equals another null.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long timeStamp;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean isToAll;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer payType;

    public DirectGiftMsg(Long appId, Long roomId, UserInfo sender, List<EntUserInfo> receivers,
            String conseUnifiedNo, Integer giftId, Integer quantity, Integer hits, Integer duration,
            Long addCharmValue, Long timeStamp, Boolean isToAll, Integer payType) {
        this(appId, roomId, sender, receivers, conseUnifiedNo, giftId, quantity, hits, duration, addCharmValue, timeStamp, isToAll, payType, ByteString.EMPTY);
    }

    /**
     * Does no required-field check itself; only Builder.build() enforces that, so code calling
     * this directly must pass non-null required values.
     */
    public DirectGiftMsg(Long appId, Long roomId, UserInfo sender, List<EntUserInfo> receivers,
            String conseUnifiedNo, Integer giftId, Integer quantity, Integer hits, Integer duration,
            Long addCharmValue, Long timeStamp, Boolean isToAll, Integer payType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.roomId = roomId;
        this.sender = sender;
        // The message keeps its own unmodifiable copy, so later changes to the caller's list do
        // not show through.
        this.receivers = Internal.immutableCopyOf("receivers", receivers);
        this.conseUnifiedNo = conseUnifiedNo;
        this.giftId = giftId;
        this.quantity = quantity;
        this.hits = hits;
        this.duration = duration;
        this.addCharmValue = addCharmValue;
        this.timeStamp = timeStamp;
        this.isToAll = isToAll;
        this.payType = payType;
    }

    /**
     * Receivers are copied into a fresh mutable list, so adding to the builder leaves this message
     * unchanged. Unknown fields are carried over so that a rebuilt message encodes them again.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.appId = appId;
        builder.roomId = roomId;
        builder.sender = sender;
        builder.receivers = Internal.copyOf("receivers", receivers);
        builder.conseUnifiedNo = conseUnifiedNo;
        builder.giftId = giftId;
        builder.quantity = quantity;
        builder.hits = hits;
        builder.duration = duration;
        builder.addCharmValue = addCharmValue;
        builder.timeStamp = timeStamp;
        builder.isToAll = isToAll;
        builder.payType = payType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DirectGiftMsg)) return false;
        DirectGiftMsg o = (DirectGiftMsg) other;
        // Unknown bytes take part in equality, so two messages with identical known fields but
        // different unrecognised tags are unequal. Required fields are compared with equals
        // directly and assume non-null values, while the nullable tags 11 and 12 go through
        // Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && appId.equals(o.appId)
                && roomId.equals(o.roomId)
                && sender.equals(o.sender)
                && receivers.equals(o.receivers)
                && conseUnifiedNo.equals(o.conseUnifiedNo)
                && giftId.equals(o.giftId)
                && quantity.equals(o.quantity)
                && hits.equals(o.hits)
                && duration.equals(o.duration)
                && addCharmValue.equals(o.addCharmValue)
                && Internal.equals(timeStamp, o.timeStamp)
                && Internal.equals(isToAll, o.isToAll)
                && payType.equals(o.payType);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field, where 0 means not yet computed; a
        // hash that really comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + appId.hashCode();
            result = result * 37 + roomId.hashCode();
            result = result * 37 + sender.hashCode();
            result = result * 37 + receivers.hashCode();
            result = result * 37 + conseUnifiedNo.hashCode();
            result = result * 37 + giftId.hashCode();
            result = result * 37 + quantity.hashCode();
            result = result * 37 + hits.hashCode();
            result = result * 37 + duration.hashCode();
            result = result * 37 + addCharmValue.hashCode();
            result = result * 37 + (timeStamp != null ? timeStamp.hashCode() : 0);
            result = result * 37 + (isToAll != null ? isToAll.hashCode() : 0);
            result = result * 39 + payType.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every part starts with ", ", and the final replace swaps the first separator for the
        // class name. For example, ", appId=5, roomId=7…" becomes "DirectGiftMsg{appId=5,
        // roomId=7…}". Empty receivers and null optional fields are left out.
        StringBuilder builder = new StringBuilder();
        builder.append(", appId=").append(appId);
        builder.append(", roomId=").append(roomId);
        builder.append(", sender=").append(sender);
        if (!receivers.isEmpty()) builder.append(", receivers=").append(receivers);
        builder.append(", conseUnifiedNo=").append(conseUnifiedNo);
        builder.append(", giftId=").append(giftId);
        builder.append(", quantity=").append(quantity);
        builder.append(", hits=").append(hits);
        builder.append(", duration=").append(duration);
        builder.append(", addCharmValue=").append(addCharmValue);
        if (timeStamp != null) builder.append(", timeStamp=").append(timeStamp);
        if (isToAll != null) builder.append(", isToAll=").append(isToAll);
        builder.append(", payType=").append(payType);
        return builder.replace(0, 2, "DirectGiftMsg{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chained setters;
     * nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<DirectGiftMsg, Builder> {
        public Long appId;

        public Long roomId;

        public UserInfo sender;

        public List<EntUserInfo> receivers;

        public String conseUnifiedNo;

        public Integer giftId;

        public Integer quantity;

        public Integer hits;

        public Integer duration;

        public Long addCharmValue;

        public Long timeStamp;

        public Boolean isToAll;

        public Integer payType;

        public Builder() {
            // Starts as an empty mutable list so that decode can append receivers one at a time
            // without calling the setter.
            receivers = Internal.newMutableList();
        }

        public Builder appId(Long appId) {
            this.appId = appId;
            return this;
        }

        public Builder roomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder sender(UserInfo sender) {
            this.sender = sender;
            return this;
        }

        /**
         * Rejects null elements but stores the caller's list by reference, not a copy, until
         * build() copies it into the message.
         */
        public Builder receivers(List<EntUserInfo> receivers) {
            Internal.checkElementsNotNull(receivers);
            this.receivers = receivers;
            return this;
        }

        public Builder conseUnifiedNo(String conseUnifiedNo) {
            this.conseUnifiedNo = conseUnifiedNo;
            return this;
        }

        public Builder giftId(Integer giftId) {
            this.giftId = giftId;
            return this;
        }

        public Builder quantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder hits(Integer hits) {
            this.hits = hits;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder addCharmValue(Long addCharmValue) {
            this.addCharmValue = addCharmValue;
            return this;
        }

        public Builder timeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder isToAll(Boolean isToAll) {
            this.isToAll = isToAll;
            return this;
        }

        public Builder payType(Integer payType) {
            this.payType = payType;
            return this;
        }

        @Override
        public DirectGiftMsg build() {
            // Checks the ten required fields; receivers, timeStamp and isToAll may stay unset, and
            // receivers then builds as an empty list.
            if (appId == null
                    || roomId == null
                    || sender == null
                    || conseUnifiedNo == null
                    || giftId == null
                    || quantity == null
                    || hits == null
                    || duration == null
                    || addCharmValue == null
                    || payType == null) {
                // The exception built here names each required field that is still null, and it is
                // thrown rather than returned.
                throw Internal.missingRequiredFields(appId, "appId",
                        roomId, "roomId",
                        sender, "sender",
                        conseUnifiedNo, "conseUnifiedNo",
                        giftId, "giftId",
                        quantity, "quantity",
                        hits, "hits",
                        duration, "duration",
                        addCharmValue, "addCharmValue",
                        payType, "payType");
            }
            // Unknown fields gathered through addUnknownField during decoding, or through
            // newBuilder, end up in the new message.
            return new DirectGiftMsg(appId, roomId, sender, receivers, conseUnifiedNo, giftId, quantity, hits, duration, addCharmValue, timeStamp, isToAll, payType, buildUnknownFields());
        }
    }

    private static final class DirectGiftMsgAdapter extends ProtoAdapter<DirectGiftMsg> {
        DirectGiftMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DirectGiftMsg.class);
        }

        @Override
        public int encodedSize(DirectGiftMsg value) {
            // Sums tag plus value bytes for each field. For example, tag 2 holding roomId 7 costs
            // one byte for the key (2<<3 = 16) and one for the varint, 2 in all. Optional tags add
            // 0 when null, exactly as encode skips them.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.appId)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.roomId)
                    + UserInfo.ADAPTER.encodedSizeWithTag(3, value.sender)
                    + EntUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.receivers)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.conseUnifiedNo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.giftId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.quantity)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.hits)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.duration)
                    + ProtoAdapter.SINT64.encodedSizeWithTag(10, value.addCharmValue)
                    + (value.timeStamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(11, value.timeStamp) : 0)
                    + (value.isToAll != null ? ProtoAdapter.BOOL.encodedSizeWithTag(12, value.isToAll) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(13, value.payType)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DirectGiftMsg value) throws IOException {
            // Writes fields in tag order; required fields are written unconditionally, on the
            // basis that build() has guaranteed them.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.appId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.roomId);
            UserInfo.ADAPTER.encodeWithTag(writer, 3, value.sender);
            EntUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.receivers);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.conseUnifiedNo);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.giftId);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.quantity);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.hits);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.duration);
            ProtoAdapter.SINT64.encodeWithTag(writer, 10, value.addCharmValue);
            if (value.timeStamp != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.timeStamp);
            }
            if (value.isToAll != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.isToAll);
            }
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.payType);
            // Raw bytes of unrecognised tags are appended after the known fields, so they pass
            // through decode and re-encode unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DirectGiftMsg decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop, which
            // closes this nested message in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 when the message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                // A scalar tag that appears twice is not rejected: the setter overwrites it, so
                // the last occurrence wins.
                case 1: builder.appId(ProtoAdapter.UINT64.decode(reader)); break;
                case 2: builder.roomId(ProtoAdapter.UINT64.decode(reader)); break;
                case 3: builder.sender(UserInfo.ADAPTER.decode(reader)); break;
                // Each tag-4 occurrence appends one receiver, keeping wire order.
                case 4: builder.receivers.add(EntUserInfo.ADAPTER.decode(reader)); break;
                case 5: builder.conseUnifiedNo(ProtoAdapter.STRING.decode(reader)); break;
                case 6: builder.giftId(ProtoAdapter.INT32.decode(reader)); break;
                case 7: builder.quantity(ProtoAdapter.INT32.decode(reader)); break;
                case 8: builder.hits(ProtoAdapter.INT32.decode(reader)); break;
                case 9: builder.duration(ProtoAdapter.INT32.decode(reader)); break;
                case 10: builder.addCharmValue(ProtoAdapter.SINT64.decode(reader)); break;
                case 11: builder.timeStamp(ProtoAdapter.UINT64.decode(reader)); break;
                case 12: builder.isToAll(ProtoAdapter.BOOL.decode(reader)); break;
                case 13: builder.payType(ProtoAdapter.INT32.decode(reader)); break;
                // Unrecognised tags are decoded with the raw adapter for their wire type and
                // stored with that encoding, so they can be written back byte for byte.
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                    builder.addUnknownField(tag, fieldEncoding, value);
                }
                }
            }
            reader.endMessage(token);
            // Input that lacks any required tag makes build() throw here instead of returning a
            // partly filled message.
            return builder.build();
        }

        @Override
        public DirectGiftMsg redact(DirectGiftMsg value) {
            // Redaction only reaches the nested messages: the sender goes through its own adapter
            // and each receiver is redacted in place in the builder's copy of the list. All
            // unknown fields are dropped, while the scalar fields keep their values.
            Builder builder = value.newBuilder();
            builder.sender = UserInfo.ADAPTER.redact(builder.sender);
            Internal.redactElements(builder.receivers, EntUserInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
