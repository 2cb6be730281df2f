/*
 * Immutable protobuf message holding a repeated list of HatUser entries (tag 1) and an optional
 * unsigned timestamp (tag 2). The Builder starts with an empty mutable list that decode appends to
 * one element per tag-1 field. build() passes it to the constructor, which stores an immutable
 * copy. No field is required, so build() never rejects a message. The adapter in ADAPTER encodes,
 * decodes, sizes and redacts it, keeping unrecognized tags as unknown fields across a round trip.
 */
package ENT.DrameRo;

import ENT.Base.HatUser;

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
 * The users who wear the hat now.
 */
public final class HatUserMsg extends Message<HatUserMsg, HatUserMsg.Builder> {
  public static final ProtoAdapter<HatUserMsg> ADAPTER = new ProtoAdapter_HatUserMsg();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  @WireField(
      tag = 1,
      adapter = "ENT.Base.HatUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HatUser> hatUsers;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  public HatUserMsg(List<HatUser> hatUsers, Long timestamp) {
    this(hatUsers, timestamp, ByteString.EMPTY);
  }

  public HatUserMsg(List<HatUser> hatUsers, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying here means later edits to the builder's or caller's list cannot change a message
    // that has already been built.
    this.hatUsers = Internal.immutableCopyOf("hatUsers", hatUsers);
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // newBuilder hands out a mutable copy, so editing the builder's list leaves this immutable
    // message untouched.
    builder.hatUsers = Internal.copyOf("hatUsers", hatUsers);
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HatUserMsg)) return false;
    HatUserMsg o = (HatUserMsg) other;
    return unknownFields().equals(o.unknownFields())
        && hatUsers.equals(o.hatUsers)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + hatUsers.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text just like a null scalar. With no users and no
    // timestamp, the builder stays empty and the replace below yields "HatUserMsg{}".
    if (!hatUsers.isEmpty()) builder.append(", hatUsers=").append(hatUsers);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "HatUserMsg{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HatUserMsg, Builder> {
    public List<HatUser> hatUsers;

    public Long timestamp;

    public Builder() {
      // Starting with an empty list lets decode call add directly and makes a message built
      // without setting users hold an empty list instead of null.
      hatUsers = Internal.newMutableList();
    }

    public Builder hatUsers(List<HatUser> hatUsers) {
      // Rejects null elements up front. The list itself is stored by reference, so the caller's
      // list and the builder share it until build() copies it.
      Internal.checkElementsNotNull(hatUsers);
      this.hatUsers = hatUsers;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public HatUserMsg build() {
      return new HatUserMsg(hatUsers, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HatUserMsg extends ProtoAdapter<HatUserMsg> {
    ProtoAdapter_HatUserMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, HatUserMsg.class);
    }

    @Override
    public int encodedSize(HatUserMsg value) {
      // The repeated adapter counts one key-plus-length-prefixed entry per element, so an empty
      // list adds 0 bytes.
      return HatUser.ADAPTER.asRepeated().encodedSizeWithTag(1, value.hatUsers)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HatUserMsg value) throws IOException {
      HatUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.hatUsers);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HatUserMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field is one element appended in wire order, so a list split across many
          // fields is rebuilt in the same order.
          case 1: builder.hatUsers.add(HatUser.ADAPTER.decode(reader)); break;
          case 2: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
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
    public HatUserMsg redact(HatUserMsg value) {
      Builder builder = value.newBuilder();
      // Each HatUser is replaced in place by its own adapter's redacted form, which is why the
      // builder's list must be the mutable copy made by newBuilder.
      Internal.redactElements(builder.hatUsers, HatUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
