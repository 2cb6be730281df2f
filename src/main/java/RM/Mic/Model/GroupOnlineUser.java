/*
 * Holds one group member's online and mic state as an immutable Wire protobuf message and converts
 * it to and from the wire format. Values are put together in the nested Builder, by hand or by the
 * adapter's decode loop, and build() freezes them into a GroupOnlineUser. The private adapter
 * writes each non-null field under its tag, followed by any unrecognised fields kept from
 * decoding, so a decode followed by an encode passes unknown data through. newBuilder() copies an
 * instance back into a Builder for edited copies and for redaction.
 */
package RM.Mic.Model;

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

public final class GroupOnlineUser extends Message<GroupOnlineUser, GroupOnlineUser.Builder> {
    /**
     * The single adapter used for encoding and decoding, and passed to the superclass by every
     * instance.
     */
    public static final ProtoAdapter<GroupOnlineUser> ADAPTER = new ProtoAdapter_GroupOnlineUser();
    public static final String DEFAULT_NICKNAME = "";
    public static final Integer DEFAULT_USERMICTYPE = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_GROUPMICSTATUS = 0;
    public static final String DEFAULT_STREAMID = "";
    private static final long serialVersionUID = 0;
    public static final Long DEFAULT_USERID = 0L;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    /**
     * UINT64 is carried in a signed Long, so wire values above Long.MAX_VALUE read back as
     * negative numbers.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long userId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String nickname;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer userMicType;
    /**
     * Repeated field: each element is written under its own tag 4, and the list is never null once
     * built.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED, tag = 4)
    public final List<Integer> tags;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer level;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer groupMicStatus;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 7)
    public final Long timestamp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String streamId;

    public GroupOnlineUser(Long userId, String nickname, Integer userMicType, List<Integer> tags, Integer level, Integer groupMicStatus, Long timestamp, String streamId) {
        // Supplies an empty unknown-fields buffer, for messages made in code rather than decoded.
        this(userId, nickname, userMicType, tags, level, groupMicStatus, timestamp, streamId, ByteString.EMPTY);
    }

    @Override public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupOnlineUser)) return false;
        GroupOnlineUser o = (GroupOnlineUser) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different unknown data are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userId, o.userId)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(userMicType, o.userMicType)
                && tags.equals(o.tags)
                && Internal.equals(level, o.level)
                && Internal.equals(groupMicStatus, o.groupMicStatus)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(streamId, o.streamId);
    }

    @Override public int hashCode() {
        // The cached hash is kept in the inherited hashCode field, where 0 means not yet computed,
        // so a message whose hash really works out to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (userMicType != null ? userMicType.hashCode() : 0);
            result = result * 37 + tags.hashCode();
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (groupMicStatus != null ? groupMicStatus.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (streamId != null ? streamId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present part starts with ", ", and null fields and an empty tag list are left out
        // entirely.
        if (userId != null) builder.append(", userId=").append(userId);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (userMicType != null) builder.append(", userMicType=").append(userMicType);
        if (!tags.isEmpty()) builder.append(", tags=").append(tags);
        if (level != null) builder.append(", level=").append(level);
        if (groupMicStatus != null) builder.append(", groupMicStatus=").append(groupMicStatus);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (streamId != null) builder.append(", streamId=").append(streamId);
        // Overwrites the first two characters, the leading ", ", with the class name; with nothing
        // set the buffer is empty, replace clamps its end to 0, and the result is
        // "GroupOnlineUser{}".
        return builder.replace(0, 2, "GroupOnlineUser{").append('}').toString();
    }

    public GroupOnlineUser(Long userId, String nickname, Integer userMicType, List<Integer> tags, Integer level, Integer groupMicStatus, Long timestamp, String streamId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.nickname = nickname;
        this.userMicType = userMicType;
        // Stores an unmodifiable copy, so later changes to the caller's or builder's list cannot
        // alter this message.
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.level = level;
        this.groupMicStatus = groupMicStatus;
        this.timestamp = timestamp;
        this.streamId = streamId;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.userId = userId;
        builder.nickname = nickname;
        builder.userMicType = userMicType;
        // The builder gets its own mutable copy, so adding tags through it leaves this instance's
        // list unchanged.
        builder.tags = Internal.copyOf("tags", tags);
        builder.level = level;
        builder.groupMicStatus = groupMicStatus;
        builder.timestamp = timestamp;
        builder.streamId = streamId;
        // Carries unknown fields over so that an edited copy still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GroupOnlineUser, Builder> {
        public Long userId;
        public String nickname;
        public Integer userMicType;
        public List<Integer> tags;
        public Integer level;
        public Integer groupMicStatus;
        public Long timestamp;
        public String streamId;

        public Builder() {
            // Starts with an empty mutable list so that decode can append to tags directly without
            // calling the setter.
            tags = Internal.newMutableList();
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder userMicType(Integer userMicType) {
            this.userMicType = userMicType;
            return this;
        }

        /**
         * The given list is stored as is, not copied; later changes the caller makes to it before
         * build() still show up, and build() takes the final copy.
         */
        public Builder tags(List<Integer> tags) {
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        public Builder groupMicStatus(Integer groupMicStatus) {
            this.groupMicStatus = groupMicStatus;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder streamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        @Override
        public GroupOnlineUser build() {
            // Unknown fields collected by addUnknownField are gathered into one buffer and handed
            // to the message.
            return new GroupOnlineUser(userId, nickname, userMicType, tags, level, groupMicStatus, timestamp, streamId, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GroupOnlineUser extends ProtoAdapter<GroupOnlineUser> {
        ProtoAdapter_GroupOnlineUser() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupOnlineUser.class);
        }

        @Override
        public int encodedSize(GroupOnlineUser value) {
            // The sum has to match exactly what encode writes. For example, userId 5 takes 2 bytes
            // (tag key 1, varint 1), nickname "ab" takes 4 (key, length, two bytes), and an empty
            // tag list adds 0, for 6 bytes plus any unknown bytes.
            return (value.userId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
                    + (value.userMicType != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.userMicType) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.tags)
                    + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.level) : 0)
                    + (value.groupMicStatus != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.groupMicStatus) : 0)
                    + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.timestamp) : 0)
                    + (value.streamId != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.streamId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupOnlineUser value) throws IOException {
            // Fields are written in tag order and null fields are skipped, so an unset field is
            // absent from the output rather than written with its default.
            if (value.userId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            if (value.userMicType != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.userMicType);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.tags);
            if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
            if (value.groupMicStatus != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.groupMicStatus);
            if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.timestamp);
            if (value.streamId != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.streamId);
            // Unknown fields are written last, after all known fields, whatever order they arrived
            // in.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupOnlineUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks this message's bounds, and nextTag returns -1 once they are reached.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a scalar tag appears more than once, the setter overwrites it, so the
                    // last value wins.
                    case 1: builder.userId(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.userMicType(ProtoAdapter.INT32.decode(reader)); break;
                    // Each occurrence of tag 4 appends one element, so repeated entries build up
                    // in arrival order.
                    case 4: builder.tags.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.level(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.groupMicStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
                    case 8: builder.streamId(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read by its wire type and kept rather than
                        // dropped, so newer fields survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Ends the message scope opened by beginMessage before building, so the reader is left
            // positioned after this message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GroupOnlineUser redact(GroupOnlineUser value) {
            // Redaction keeps every known field, because none is marked redacted, and removes only
            // the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
