/*
 * Holds a seat request made of a required seat number (micNo), a required open flag, an optional
 * UserType and an optional uniqueId, and converts it to and from protobuf bytes through the Wire
 * library. Callers fill a Builder, and its build() rejects a missing micNo or isOpen. ADAPTER
 * writes the fields in tag order and decodes bytes back into a fresh Builder. Tags it does not
 * recognise are kept as unknown fields, so they survive a decode and re-encode round trip.
 * newBuilder copies a message back into a Builder for edits, and redact strips only those unknown
 * fields.
 */
package ENT.DrameRo;

import ENT.Base.UserType;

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
 * Locks (isOpen false) or opens a seat.
 */
public final class LockPositionReq extends Message<LockPositionReq, LockPositionReq.Builder> {
  /**
   * One codec instance is handed to every message's super constructor, so all LockPositionReq
   * objects encode, size and decode through this same adapter.
   */
  public static final ProtoAdapter<LockPositionReq> ADAPTER = new ProtoAdapter_LockPositionReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by build or decode. An absent optional field stays null, so a
   * caller that needs a fallback must read these constants itself.
   */
  public static final Integer DEFAULT_MICNO = 0;

  public static final Boolean DEFAULT_ISOPEN = false;

  public static final UserType DEFAULT_USERTYPE = UserType.USER_TYPE_MICUSER;

  public static final Long DEFAULT_UNIQUEID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer micNo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean isOpen;

  /**
   * A number that UserType cannot map is not stored here; decode moves it into unknownFields
   * instead.
   */
  @WireField(
      tag = 3,
      adapter = "ENT.Base.UserType#ADAPTER"
  )
  public final UserType userType;

  /**
   * The value is carried as unsigned 64-bit on the wire, so values above Long.MAX_VALUE come back
   * as negative Longs in Java.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uniqueId;

  /**
   * This constructor does not check the required fields the way Builder.build does. equals,
   * hashCode, toString and encode all read micNo and isOpen directly, so both must be non-null.
   */
  public LockPositionReq(Integer micNo, Boolean isOpen, UserType userType, Long uniqueId) {
    this(micNo, isOpen, userType, uniqueId, ByteString.EMPTY);
  }

  public LockPositionReq(Integer micNo, Boolean isOpen, UserType userType, Long uniqueId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.micNo = micNo;
    this.isOpen = isOpen;
    this.userType = userType;
    this.uniqueId = uniqueId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.micNo = micNo;
    builder.isOpen = isOpen;
    builder.userType = userType;
    builder.uniqueId = uniqueId;
    // Carrying the unknown fields over means a message rebuilt from this builder still re-encodes
    // any tags it did not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LockPositionReq)) return false;
    LockPositionReq o = (LockPositionReq) other;
    // Unknown fields count toward equality, so two requests with the same known values but
    // different unrecognised tags are unequal. Required fields are compared with plain equals, and
    // optional ones with the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && micNo.equals(o.micNo)
        && isOpen.equals(o.isOpen)
        && Internal.equals(userType, o.userType)
        && Internal.equals(uniqueId, o.uniqueId);
  }

  @Override
  public int hashCode() {
    // The hashCode field is the cache inherited from Message, and 0 means not yet computed. A
    // message whose hash really is 0 therefore recomputes on every call. The fields are final,
    // which keeps the cached value valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + micNo.hashCode();
      result = result * 37 + isOpen.hashCode();
      result = result * 37 + (userType != null ? userType.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", micNo=").append(micNo);
    builder.append(", isOpen=").append(isOpen);
    if (userType != null) builder.append(", userType=").append(userType);
    if (uniqueId != null) builder.append(", uniqueId=").append(uniqueId);
    // Every segment starts with ", ", and replace swaps the first two characters for the class
    // name. For example, micNo=3 and isOpen=false with no optionals gives LockPositionReq{micNo=3,
    // isOpen=false}.
    return builder.replace(0, 2, "LockPositionReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LockPositionReq, Builder> {
    public Integer micNo;

    public Boolean isOpen;

    public UserType userType;

    public Long uniqueId;

    public Builder() {
    }

    public Builder micNo(Integer micNo) {
      this.micNo = micNo;
      return this;
    }

    public Builder isOpen(Boolean isOpen) {
      this.isOpen = isOpen;
      return this;
    }

    public Builder userType(UserType userType) {
      this.userType = userType;
      return this;
    }

    public Builder uniqueId(Long uniqueId) {
      this.uniqueId = uniqueId;
      return this;
    }

    @Override
    public LockPositionReq build() {
      // Both required fields are checked in one test so that the thrown exception can name every
      // missing field at once.
      if (micNo == null
          || isOpen == null) {
        throw Internal.missingRequiredFields(micNo, "micNo",
            isOpen, "isOpen");
      }
      return new LockPositionReq(micNo, isOpen, userType, uniqueId, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LockPositionReq extends ProtoAdapter<LockPositionReq> {
    ProtoAdapter_LockPositionReq() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written with
      // a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, LockPositionReq.class);
    }

    @Override
    public int encodedSize(LockPositionReq value) {
      // This sum must equal the number of bytes encode writes. Required fields always count,
      // optional ones count only when non-null, and the raw unknown bytes are added. For example,
      // micNo=3 and isOpen=true alone take 2 + 2 = 4 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.micNo)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isOpen)
          + (value.userType != null ? UserType.ADAPTER.encodedSizeWithTag(3, value.userType) : 0)
          + (value.uniqueId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.uniqueId) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LockPositionReq value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.micNo);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isOpen);
      if (value.userType != null) UserType.ADAPTER.encodeWithTag(writer, 3, value.userType);
      if (value.uniqueId != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.uniqueId);
      // Unknown fields go after the known ones as the raw bytes kept from decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LockPositionReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 once they
      // are used up. If a tag appears twice, the builder setter keeps the later value.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.micNo(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.isOpen(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: {
            try {
              builder.userType(UserType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.uniqueId(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept untouched, so
            // the message can carry fields it has no member for.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws here if tag 1 or tag 2 never appeared in the input.
      return builder.build();
    }

    @Override
    public LockPositionReq redact(LockPositionReq value) {
      // No field here is marked for redaction, so redact only clears unknown fields. The required
      // values are copied from value before build runs.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
