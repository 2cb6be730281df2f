/*
 * Groups an optional PropEggCollect and a list of CollectTask entries into one protobuf message
 * and converts it to and from bytes. Neither field is required, so build() always succeeds, and
 * empty input bytes decode to a message with a null propEggCollect and an empty list. The nested
 * adapter hands each nested value to PropEggCollect.ADAPTER or CollectTask.ADAPTER for sizing,
 * encoding, decoding and redaction. The builder collects one list entry for each tag 2 it reads.
 */
package PK.DrameRo;

import PK.Draberex.CollectTask;
import PK.Draberex.PropEggCollect;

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
 * The props of a PK: the egg collection of both sides and the collect tasks.
 */
public final class PropPanel extends Message<PropPanel, PropPanel.Builder> {
  public static final ProtoAdapter<PropPanel> ADAPTER = new ProtoAdapter_PropPanel();

  private static final long serialVersionUID = 0L;

  /**
   * Optional nested message: null means absent, and encode and encodedSize then skip it.
   */
  @WireField(
      tag = 1,
      adapter = "PK.Draberex.PropEggCollect#ADAPTER"
  )
  public final PropEggCollect propEggCollect;

  /**
   * Repeated tag 2; never null on a message built here, because the builder starts with an empty
   * list.
   */
  @WireField(
      tag = 2,
      adapter = "PK.Draberex.CollectTask#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CollectTask> collectTaskList;

  public PropPanel(PropEggCollect propEggCollect, List<CollectTask> collectTaskList) {
    this(propEggCollect, collectTaskList, ByteString.EMPTY);
  }

  public PropPanel(PropEggCollect propEggCollect, List<CollectTask> collectTaskList, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.propEggCollect = propEggCollect;
    // Takes an unmodifiable copy, so the message stays unchanged if the caller's list changes
    // later.
    this.collectTaskList = Internal.immutableCopyOf("collectTaskList", collectTaskList);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.propEggCollect = propEggCollect;
    // Mutable copy for the builder, because decode and callers append to builder.collectTaskList
    // directly.
    builder.collectTaskList = Internal.copyOf("collectTaskList", collectTaskList);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PropPanel)) return false;
    PropPanel o = (PropPanel) other;
    // Null-tolerant comparison for the optional nested message; the lists are compared element by
    // element, in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(propEggCollect, o.propEggCollect)
        && collectTaskList.equals(o.collectTaskList);
  }

  @Override
  public int hashCode() {
    // Computed lazily and stored in the inherited field; a hash that works out to 0 is
    // recalculated each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (propEggCollect != null ? propEggCollect.hashCode() : 0);
      result = result * 37 + collectTaskList.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (propEggCollect != null) builder.append(", propEggCollect=").append(propEggCollect);
    if (!collectTaskList.isEmpty()) builder.append(", collectTaskList=").append(collectTaskList);
    // When both fields are absent the buffer is empty, and replace then inserts just the prefix,
    // giving "PropPanel{}".
    return builder.replace(0, 2, "PropPanel{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PropPanel, Builder> {
    public PropEggCollect propEggCollect;

    public List<CollectTask> collectTaskList;

    public Builder() {
      collectTaskList = Internal.newMutableList();
    }

    public Builder propEggCollect(PropEggCollect propEggCollect) {
      this.propEggCollect = propEggCollect;
      return this;
    }

    /**
     * Fails on a null element, then keeps the caller's list as it is until build() copies it.
     */
    public Builder collectTaskList(List<CollectTask> collectTaskList) {
      Internal.checkElementsNotNull(collectTaskList);
      this.collectTaskList = collectTaskList;
      return this;
    }

    @Override
    public PropPanel build() {
      // No field is required, so no missing-field check runs before construction.
      return new PropPanel(propEggCollect, collectTaskList, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PropPanel extends ProtoAdapter<PropPanel> {
    ProtoAdapter_PropPanel() {
      super(FieldEncoding.LENGTH_DELIMITED, PropPanel.class);
    }

    @Override
    public int encodedSize(PropPanel value) {
      // An absent propEggCollect adds 0. The repeated adapter sizes each task with its own key and
      // length prefix, and an empty list adds nothing.
      return (value.propEggCollect != null ? PropEggCollect.ADAPTER.encodedSizeWithTag(1, value.propEggCollect) : 0)
          + CollectTask.ADAPTER.asRepeated().encodedSizeWithTag(2, value.collectTaskList)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PropPanel value) throws IOException {
      if (value.propEggCollect != null) PropEggCollect.ADAPTER.encodeWithTag(writer, 1, value.propEggCollect);
      CollectTask.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.collectTaskList);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PropPanel decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.propEggCollect(PropEggCollect.ADAPTER.decode(reader)); break;
          // Each tag 2 is decoded as one CollectTask and appended, so list order follows byte
          // order; a second tag 1 replaces the first rather than being combined with it.
          case 2: builder.collectTaskList.add(CollectTask.ADAPTER.decode(reader)); break;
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
    public PropPanel redact(PropPanel value) {
      Builder builder = value.newBuilder();
      // Nested values are redacted through their own adapters, and a null propEggCollect is
      // skipped.
      if (builder.propEggCollect != null) builder.propEggCollect = PropEggCollect.ADAPTER.redact(builder.propEggCollect);
      Internal.redactElements(builder.collectTaskList, CollectTask.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
