/*
 * Wraps a required uint64 localMsgId and an optional uint64 uniqueId as an immutable Wire protobuf
 * message with a nested adapter. Decode gathers tags 1 and 2 into a Builder and ends in build(),
 * which throws when localMsgId never appeared; uniqueId stays null if absent. Encode always writes
 * localMsgId, writes uniqueId only when set, then appends any unrecognised fields kept from
 * decoding.
 */
package IMC.Chat;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Asks for the single-chat messages newer than localMsgId.
 */
public final class NewSingleMessageReq extends Message<NewSingleMessageReq, NewSingleMessageReq.Builder> {
  public static final ProtoAdapter<NewSingleMessageReq> ADAPTER = new ProtoAdapter_NewSingleMessageReq();

  private static final long serialVersionUID = 0L;

  /**
   * Schema defaults that decode does not apply. A missing uniqueId is null, not DEFAULT_UNIQUEID.
   */
  public static final Long DEFAULT_LOCALMSGID = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * Tag 1, uint64. A value above Long.MAX_VALUE reads back as a negative long, so ordering
   * comparisons need Long.compareUnsigned.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long localMsgId;

  /**
   * Tag 2, optional. Null means absent and is neither sized nor written.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * No null check happens here, unlike build(). A null localMsgId fails only when equals or
   * hashCode dereferences it.
   */
  public NewSingleMessageReq(Long localMsgId, Long uniqueId) {
    this(localMsgId, uniqueId, ByteString.EMPTY);
  }

  public NewSingleMessageReq(Long localMsgId, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.localMsgId = localMsgId;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.localMsgId = localMsgId;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewSingleMessageReq)) return false;
    NewSingleMessageReq o = (NewSingleMessageReq) other;
    // localMsgId is compared directly since build() guarantees it. uniqueId uses Internal.equals,
    // so two nulls match.
    return unknownFields().equals(o.unknownFields())
        && localMsgId.equals(o.localMsgId)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field. With no unknown fields, localMsgId 7 and uniqueId
    // null give (u*37 + 7)*37 + 0, where u is the empty unknown-field hash and Long.hashCode(7) is
    // 7.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + localMsgId.hashCode();
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " of the first field is replaced by the class name, so localMsgId 7 with no
    // uniqueId prints NewSingleMessageReq{localMsgId=7}.
    builder.append(", localMsgId=").append(localMsgId);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "NewSingleMessageReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewSingleMessageReq, Builder> {
    public Long localMsgId;

    public Long uniqueId;

    public Builder() {
    }

    public Builder localMsgId(Long localMsgId) {
      this.localMsgId = localMsgId;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public NewSingleMessageReq build() {
      // A request without localMsgId cannot be built. Decode also throws here when tag 1 is
      // missing from the bytes.
      if (localMsgId == null) {
        throw Internal.missingRequiredFields(localMsgId, "localMsgId");
      }
      return new NewSingleMessageReq(localMsgId, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewSingleMessageReq extends ProtoAdapter<NewSingleMessageReq> {
    ProtoAdapter_NewSingleMessageReq() {
      super(FieldEncoding.LENGTH_DELIMITED, NewSingleMessageReq.class);
    }

    @Override
    public int encodedSize(NewSingleMessageReq value) {
      // This must match encode byte for byte: the always-present tag 1, tag 2 only if set, plus
      // the unknown bytes.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.localMsgId)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewSingleMessageReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.localMsgId);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewSingleMessageReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1 at the end of this message. A duplicated tag keeps
      // its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.localMsgId(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are stored with their wire encoding, so re-encoding emits them
            // again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NewSingleMessageReq redact(NewSingleMessageReq value) {
      Builder builder = value.newBuilder();
      // Neither number is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
