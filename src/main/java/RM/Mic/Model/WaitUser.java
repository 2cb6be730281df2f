/*
 * Describes one user waiting in the mic queue: user ID, nickname, queue number, queue type, a list
 * of integer tags and a level, serialized with Wire. Unlike the required-field messages, every
 * scalar here is optional. Null means absent: the field is skipped on encode, ignored by toString,
 * and counts as zero in hashCode. The repeated tags field is never null. The Builder starts it as
 * an empty mutable list, decode appends to it one element per tag-5 entry, and build hands it to
 * the constructor to produce the message's list. The private adapter round-trips all six fields
 * plus any unknown tags.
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

/**
 * 排麦等待用户
 */
public final class WaitUser extends Message<WaitUser, WaitUser.Builder> {
    /**
     * None of these DEFAULT_ values are applied by the code shown: decoding and building leave an
     * absent field null.
     */
    public static final String DEFAULT_NICKNAME = "";

    private static final long serialVersionUID = 0L;

    /**
     * Shared codec handed to the base Message; every encode and decode of WaitUser goes through
     * ProtoAdapter_WaitUser.
     */
    public static final ProtoAdapter<WaitUser> ADAPTER = new ProtoAdapter_WaitUser();

    public static final Long DEFAULT_USERID = 0L;

    public static final Integer DEFAULT_MICNO = 0;

    public static final Integer DEFAULT_USERMICTYPE = 0;

    public static final Integer DEFAULT_LEVEL = 0;

    /**
     * 用户ID
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 1
    )
    public final Long userId;

    /**
     * 昵称
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String nickname;

    /**
     * 排麦序号
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer micNo;

    /**
     * 麦序类型
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer userMicType;

    /**
     * 标签
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<Integer> tags;

    /**
     * 等级
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer level;

    public WaitUser(Long userId, String nickname, Integer micNo, Integer userMicType, List<Integer> tags, Integer level) {
        this(userId, nickname, micNo, userMicType, tags, level, ByteString.EMPTY);
    }

    /**
     * Scalars may be null; tags goes through Internal.immutableCopyOf before it is stored, and
     * equals, hashCode and toString all use it without a null check.
     */
    public WaitUser(Long userId, String nickname, Integer micNo, Integer userMicType, List<Integer> tags, Integer level, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.nickname = nickname;
        this.micNo = micNo;
        this.userMicType = userMicType;
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.level = level;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.userId = userId;
        builder.nickname = nickname;
        builder.micNo = micNo;
        builder.userMicType = userMicType;
        // The builder gets its tags list from Internal.copyOf rather than the message's own list,
        // so later additions are made on that builder list.
        builder.tags = Internal.copyOf("tags", tags);
        builder.level = level;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WaitUser)) return false;
        WaitUser o = (WaitUser) other;
        // Optional scalars are compared through Internal.equals, which lets two nulls match, while
        // tags is compared with plain equals because it is never null; unknown fields must match
        // too.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userId, o.userId)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(micNo, o.micNo)
                && Internal.equals(userMicType, o.userMicType)
                && tags.equals(o.tags)
                && Internal.equals(level, o.level);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field, recomputed while it is zero; null fields add 0, so a
        // message with only userId set and no unknown bytes hashes as (((((u*37 + h)*37)*37)*37 +
        // t)*37), with u the unknown-bytes hash, h the userId hash and t the empty list's hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (micNo != null ? micNo.hashCode() : 0);
            result = result * 37 + (userMicType != null ? userMicType.hashCode() : 0);
            result = result * 37 + tags.hashCode();
            result = result * 37 + (level != null ? level.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only present fields are printed, each with a leading ", ", and tags only when non-empty.
        if (userId != null) builder.append(", userId=").append(userId);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (micNo != null) builder.append(", micNo=").append(micNo);
        if (userMicType != null) builder.append(", userMicType=").append(userMicType);
        if (!tags.isEmpty()) builder.append(", tags=").append(tags);
        if (level != null) builder.append(", level=").append(level);
        // Replacing the first two characters drops the leading separator; if nothing was appended,
        // the replace on an empty builder gives "WaitUser{}".
        return builder.replace(0, 2, "WaitUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<WaitUser, Builder> {
        public Long userId;

        public String nickname;

        public Integer micNo;

        public Integer userMicType;

        public List<Integer> tags;

        public Integer level;

        public Builder() {
            // Starts with an empty mutable list so decode can add elements with builder.tags.add
            // without a null check.
            tags = Internal.newMutableList();
        }

        /**
         * 用户ID
         */
        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 昵称
         */
        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * 排麦序号
         */
        public Builder micNo(Integer micNo) {
            this.micNo = micNo;
            return this;
        }

        /**
         * 麦序类型
         */
        public Builder userMicType(Integer userMicType) {
            this.userMicType = userMicType;
            return this;
        }

        /**
         * 标签
         */
        public Builder tags(List<Integer> tags) {
            // Rejects a list containing null elements before it becomes the builder's list; the
            // list object is stored as passed.
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        /**
         * 等级
         */
        public Builder level(Integer level) {
            this.level = level;
            return this;
        }

        @Override
        public WaitUser build() {
            // No field is required, so build always succeeds, even with every scalar null and tags
            // empty.
            return new WaitUser(userId, nickname, micNo, userMicType, tags, level, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_WaitUser extends ProtoAdapter<WaitUser> {
        ProtoAdapter_WaitUser() {
            super(FieldEncoding.LENGTH_DELIMITED, WaitUser.class);
        }

        @Override
        public int encodedSize(WaitUser value) {
            // Absent scalars add zero bytes, matching encode's skipping of them; the repeated
            // adapter sizes every tags element with its own tag, so an empty list contributes
            // nothing.
            return (value.userId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
                    + (value.micNo != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.micNo) : 0)
                    + (value.userMicType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.userMicType) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.tags)
                    + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.level) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WaitUser value) throws IOException {
            if (value.userId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            if (value.micNo != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.micNo);
            // Each optional field is written only when non-null, so an absent field and a field
            // set to its default are not distinguished in memory.
            if (value.userMicType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.userMicType);
            // Written unconditionally, because the repeated adapter handles the empty case by
            // writing nothing.
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.tags);
            if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.level);
            // Unknown fields go last as raw bytes that already include their tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WaitUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.micNo(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.userMicType(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Each tag-5 entry adds one element, so repeated entries accumulate in the
                    // order received rather than overwriting.
                    case 5:
                        builder.tags.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.level(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 6 are decoded by wire type alone and kept, so a newer
                        // schema's fields survive a re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Unlike the required-field messages, this build cannot fail, so a message whose bytes
            // contain none of the known tags still decodes with every scalar null.
            return builder.build();
        }

        @Override
        public WaitUser redact(WaitUser value) {
            // Every field, nickname included, is kept unchanged; redaction here only discards
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
