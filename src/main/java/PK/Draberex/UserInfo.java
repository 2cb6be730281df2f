/*
 * An immutable Wire protobuf message holding a required unsigned 64-bit userId (tag 1) and a
 * required string nickname (tag 2), plus unrecognised fields kept as raw bytes. The nested adapter
 * decodes tags into a Builder, whose build() rejects a missing field, and it encodes the same
 * fields back. encodedSize must match encode byte for byte. equals, hashCode, toString and
 * newBuilder cover both fields and the unknown bytes.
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

public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
    public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();
    public static final String DEFAULT_NICKNAME = "";
    public static final Long DEFAULT_USERID = 0L;
    private static final long serialVersionUID = 0L;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Long userId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final String nickname;

    public UserInfo(Long userId, String nickname) {
        this(userId, nickname, ByteString.EMPTY);
    }

    /**
     * No null check is made here, so equals and hashCode assume non-null userId and nickname,
     * which build() guarantees. encode writes unknownFields back verbatim.
     */
    public UserInfo(Long userId, String nickname, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.nickname = nickname;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserInfo)) {
            return false;
        } else {
            UserInfo o = (UserInfo) other;
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.userId.equals(o.userId) ? false : this.nickname.equals(o.nickname));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really comes out as 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.userId.hashCode();
            result = result * 37 + this.nickname.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.userId = this.userId;
        builder.nickname = this.nickname;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", userId=").append(this.userId);
        builder.append(", nickname=").append(this.nickname);
        // Every part starts with ", ", and replacing the first two characters turns userId=5,
        // nickname a into UserInfo{userId=5, nickname=a}.
        return builder.replace(0, 2, "UserInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
        ProtoAdapter_UserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
        }

        public int encodedSize(UserInfo value) {
            // This must equal the bytes encode writes, since the length prefix of an enclosing
            // message uses it. For userId 5 and nickname "ab" it is 2 (tag plus one varint byte)
            // plus 4 (tag, length, two chars) = 6, plus any unknown bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.userId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserInfo value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.userId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            writer.writeBytes(value.unknownFields());
        }

        public UserInfo decode(ProtoReader reader) throws IOException {
            UserInfo.Builder builder = new UserInfo.Builder();
            long token = reader.beginMessage();

            // nextTag returns -1 at the end of this message. A tag seen twice keeps its last value
            // because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.userId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are read with the encoding given on the wire and stored, so
                        // re-encoding keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Throws from build() if either required field was absent in the input.
            return builder.build();
        }

        public UserInfo redact(UserInfo value) {
            UserInfo.Builder builder = value.newBuilder();
            // Redaction only drops the unknown fields; both known fields are kept as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<UserInfo, Builder> {
        public String nickname;
        public Long userId;

        public Builder() {
        }

        public Builder userId(Long userId) {
            this.userId = userId;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public UserInfo build() {
            // Fails with the exception from Internal.missingRequiredFields, which names each null
            // field, e.g. nickname alone when only userId was set.
            if (this.userId != null && this.nickname != null) {
                return new UserInfo(this.userId, this.nickname, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.userId, "userId", this.nickname, "nickname");
            }
        }
    }
}
