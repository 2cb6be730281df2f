/*
 * Models an immutable protobuf reply with a required int32 result code, an optional string, an
 * optional user-type enum, a repeated list of WaitUser entries (tag 4) and two optional uint64
 * values. Builder starts with an empty mutable list that decode appends to, one element per tag-4
 * record. The constructor stores the list through Internal.immutableCopyOf. Encoding writes tags 1
 * to 6 in order, with each list element as its own tag-4 record, then the unknown-field bytes.
 * Redaction also passes each WaitUser through that type's own adapter.
 */
package ENT.DrameRo;

import ENT.Base.UserType;
import ENT.Base.WaitUser;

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
 * The queue for one kind of seat.
 */
public final class WaitUserRsp extends Message<WaitUserRsp, WaitUserRsp.Builder> {
  public static final ProtoAdapter<WaitUserRsp> ADAPTER = new ProtoAdapter_WaitUserRsp();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied in this class. Absent optional fields stay null; for the
   * list, absence shows as an empty list.
   */
  public static final Integer DEFAULT_RESULTCODE = 0;

  public static final String DEFAULT_REASON = "";

  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Long DEFAULT_UNIQUEID = 0L;

  /**
   * The only required field, checked in build(). equals, hashCode, toString and encode read it
   * without a null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer resultCode;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  @WireField(
      tag = 3,
      adapter = "ENT.Base.UserType#ADAPTER"
  )
  public final UserType userType;

  /**
   * Elements keep the order in which their tag-4 records arrived. An empty list means no entries
   * were sent, and toString omits it.
   */
  @WireField(
      tag = 4,
      adapter = "ENT.Base.WaitUser#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<WaitUser> waitUsers;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timestamp;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  public WaitUserRsp(Integer resultCode, String reason, UserType userType, List<WaitUser> waitUsers, Long timestamp, Long uniqueId) {
    this(resultCode, reason, userType, waitUsers, timestamp, uniqueId, ByteString.EMPTY);
  }

  public WaitUserRsp(Integer resultCode, String reason, UserType userType, List<WaitUser> waitUsers, Long timestamp, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.resultCode = resultCode;
    this.reason = reason;
    this.userType = userType;
    // Held as an immutable copy, so the message's list cannot be changed through this field, and
    // later edits to the caller's list do not show here.
    this.waitUsers = Internal.immutableCopyOf("waitUsers", waitUsers);
    this.timestamp = timestamp;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resultCode = resultCode;
    builder.reason = reason;
    builder.userType = userType;
    // The builder gets a mutable copy, so adding to it or redacting its elements leaves this
    // message's list untouched.
    builder.waitUsers = Internal.copyOf("waitUsers", waitUsers);
    builder.timestamp = timestamp;
    builder.uniqueId = uniqueId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WaitUserRsp)) return false;
    WaitUserRsp o = (WaitUserRsp) other;
    // The list compares element by element in order, so the same entries in a different order make
    // two replies unequal.
    return unknownFields().equals(o.unknownFields())
        && resultCode.equals(o.resultCode)
        && Internal.equals(reason, o.reason)
        && Internal.equals(userType, o.userType)
        && waitUsers.equals(o.waitUsers)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + resultCode.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      // The list is hashed without a null check, unlike the optional scalars, which add 0 when
      // null.
      result = result * 37 + waitUsers.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", resultCode=").append(resultCode);
    if (reason != null) builder.append(", reason=").append(reason);
    if (userType != null) builder.append(", userType=").append(userType);
    // An empty list is left out. Example: resultCode 0 with no other fields set gives
    // "WaitUserRsp{resultCode=0}".
    if (!waitUsers.isEmpty()) builder.append(", waitUsers=").append(waitUsers);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    return builder.replace(0, 2, "WaitUserRsp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WaitUserRsp, Builder> {
    public Integer resultCode;

    public String reason;

    public UserType userType;

    public List<WaitUser> waitUsers;

    public Long timestamp;

    public Long uniqueId;

    public Builder() {
      // Starting with an empty list lets decode append directly and lets an unset list encode as
      // zero records.
      waitUsers = Internal.newMutableList();
    }

    public Builder resultCode(Integer resultCode) {
      this.resultCode = resultCode;
      return this;
    }

    public Builder reason(String reason) {
      this.reason = reason;
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    public Builder waitUsers(List<WaitUser> waitUsers) {
      // checkElementsNotNull rejects null entries. The list itself is stored by reference, so
      // changes made to it before build() are still picked up.
      Internal.checkElementsNotNull(waitUsers);
      this.waitUsers = waitUsers;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public WaitUserRsp build() {
      // decode also finishes through here, so a reply missing tag 1 fails here even if its list
      // was read.
      if (resultCode == null) {
        throw Internal.missingRequiredFields(resultCode, "resultCode");
      }
      return new WaitUserRsp(resultCode, reason, userType, waitUsers, timestamp, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WaitUserRsp extends ProtoAdapter<WaitUserRsp> {
    ProtoAdapter_WaitUserRsp() {
      super(FieldEncoding.LENGTH_DELIMITED, WaitUserRsp.class);
    }

    @Override
    public int encodedSize(WaitUserRsp value) {
      // The repeated adapter sums the tagged size of each element, and an empty list adds 0. This
      // must mirror encode, or the declared size and the written bytes would differ.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.resultCode)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.reason) : 0)
          + (value.userType != null ? UserType.ADAPTER.encodedSizeWithTag(3, value.userType) : 0)
          + WaitUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.waitUsers)
          + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timestamp) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WaitUserRsp value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.resultCode);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.reason);
      if (value.userType != null) UserType.ADAPTER.encodeWithTag(writer, 3, value.userType);
      // Each WaitUser is written as a separate tag-4 record, in list order.
      WaitUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.waitUsers);
      if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timestamp);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.uniqueId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WaitUserRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.resultCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.reason(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised UserType number throws; the catch keeps its raw value as a VARINT
          // unknown field under tag 3 and leaves userType null.
          case 3: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-4 record adds one element, so three records give a list of three, in arrival
          // order.
          case 4: builder.waitUsers.add(WaitUser.ADAPTER.decode(reader)); break;
          case 5: builder.timestamp(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The builder's list goes through the constructor's immutable copy here, so the decoded
      // message does not share the builder's list.
      return builder.build();
    }

    @Override
    public WaitUserRsp redact(WaitUserRsp value) {
      Builder builder = value.newBuilder();
      // Replaces each list element with WaitUser.ADAPTER's redacted form, so redaction reaches
      // into the nested entries as well as clearing this message's unknown fields.
      Internal.redactElements(builder.waitUsers, WaitUser.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
