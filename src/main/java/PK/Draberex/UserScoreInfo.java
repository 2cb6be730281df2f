/*
 * A Wire protobuf message pairing a required unsigned 64-bit userId (tag 1) with an optional
 * string nickName (tag 2) and an optional unsigned 64-bit score (tag 3), plus unrecognised fields
 * kept as raw bytes. Optional fields are null when absent and are skipped in encodedSize, encode,
 * equals, hashCode and toString. The nested adapter reads tags into a Builder, whose build()
 * checks only userId. It writes fields back in tag order, followed by the unknown bytes.
 */
package PK.Draberex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserScoreInfo extends com.squareup.wire.Message<UserScoreInfo, UserScoreInfo.Builder> {
    public static final ProtoAdapter<UserScoreInfo> ADAPTER = new ProtoAdapter_UserScoreInfo();
    public static final String DEFAULT_NICKNAME = "";
    /**
     * Decode does not replace absent fields with these defaults; nickName and score stay null.
     */
    public static final Long DEFAULT_SCORE = Long.valueOf(0L);
    public static final Long DEFAULT_USERID = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String nickName;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 3
    )
    public final Long score;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long userId;

    public UserScoreInfo(Long userId, String nickName, Long score) {
        this(userId, nickName, score, ByteString.EMPTY);
    }

    /**
     * No null check is made here. equals, hashCode and encode dereference userId, which build()
     * guarantees is set.
     */
    public UserScoreInfo(Long userId, String nickName, Long score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.nickName = nickName;
        this.score = score;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserScoreInfo)) {
            return false;
        } else {
            UserScoreInfo o = (UserScoreInfo) other;
            // The two optional fields go through Internal.equals, so two nulls count as equal,
            // while userId is compared directly.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.userId.equals(
                    o.userId) ? false : (!Internal.equals(this.nickName, o.nickName) ?
                    false : Internal.equals(this.score, o.score)));
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.userId.hashCode();
            // A null optional field adds 0. The result is cached in the inherited hashCode field,
            // with 0 treated as not yet computed.
            result = result * 37 + (this.nickName != null ? this.nickName.hashCode() : 0);
            result = result * 37 + (this.score != null ? this.score.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.userId = this.userId;
        builder.nickName = this.nickName;
        builder.score = this.score;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // userId is always appended first, so replace(0, 2, ...) always strips its leading ", ".
        // For example, userId=7 with score 3 gives UserScoreInfo{userId=7, score=3}.
        builder.append(", userId=").append(this.userId);
        if (this.nickName != null) {
            builder.append(", nickName=").append(this.nickName);
        }

        if (this.score != null) {
            builder.append(", score=").append(this.score);
        }

        return builder.replace(0, 2, "UserScoreInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_UserScoreInfo extends ProtoAdapter<UserScoreInfo> {
        ProtoAdapter_UserScoreInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserScoreInfo.class);
        }

        public int encodedSize(UserScoreInfo value) {
            // For userId 1, nickName null and score 300 this gives 2 bytes for tag 1 and 0 for tag
            // 2. Tag 3 takes 3 bytes: one tag byte plus two varint bytes for 300. The total is 5
            // plus any unknown bytes.
            return 0 + ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId) + (value.nickName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickName) : 0) + (value.score != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.score) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserScoreInfo value) throws IOException {
            // Fields go out in ascending tag order with unknown fields last, matching the sum in
            // encodedSize.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
            if (value.nickName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickName);
            }

            if (value.score != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.score);
            }

            writer.writeBytes(value.unknownFields());
        }

        public UserScoreInfo decode(ProtoReader reader) throws IOException {
            UserScoreInfo.Builder builder = new UserScoreInfo.Builder();
            long token = reader.beginMessage();

            // Reads until nextTag returns -1. A repeated tag overwrites the earlier value in the
            // builder.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.nickName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.score(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the wire encoding peeked from the
                        // stream and kept, so encode re-emits them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the scope opened by beginMessage before build() runs. build() then throws if
            // userId never appeared.
            reader.endMessage(token);
            return builder.build();
        }

        public UserScoreInfo redact(UserScoreInfo value) {
            UserScoreInfo.Builder builder = value.newBuilder();
            // Redaction removes only the unknown fields; userId, nickName and score pass through
            // unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UserScoreInfo, Builder> {
        public String nickName;
        public Long score;
        public Long userId;

        public Builder() {
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder score(Long score) {
            this.score = score;
            return this;
        }

        public UserScoreInfo build() {
            // Only userId is required. nickName and score may stay null, and are then left out of
            // the encoded form.
            if (userId == null){
                throw Internal.missingRequiredFields(this.userId, "userId");
            }
            return new UserScoreInfo(this.userId, this.nickName, this.score, super.buildUnknownFields());
        }
    }
}
