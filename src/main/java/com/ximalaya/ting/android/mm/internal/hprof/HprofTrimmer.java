/*
 * Rewrites an HPROF heap dump into a smaller gzip-compressed HPROF file next to it. trim streams
 * the top-level records from a memory-mapped input. String and load-class records are copied while
 * filling id-to-name maps. Class dumps are copied with their instance-field lists cut to object
 * references, and object arrays and root records are copied unchanged, while instance and
 * primitive-array dumps are only indexed by file offset. At the heap dump end tag the deferred
 * data goes out as two extra heap dump records: first the instances, which keep only their
 * reference values except for full bodies of the BITMAP_CLASS_NAME class and of Strings named by
 * its "key" field or a Thread "name" field, then the value arrays of those kept Strings. The maps
 * fill as records pass, so strings must come before class loads, and class dumps before the end
 * tag.
 */
package com.ximalaya.ting.android.mm.internal.hprof;

import android.util.LongSparseArray;

import androidx.annotation.WorkerThread;

import com.squareup.haha.perflib.io.MemoryMappedFileBuffer;
import com.ximalaya.ting.android.mm.watcher.ObjectLeakWatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Each instance keeps its parse state in fields that trim fills as it reads, so each map is valid
 * only once the records that feed it have been read.
 */
public class HprofTrimmer {
    /**
     * Tags of fixed-size heap dump sub-records, sized by sizeOfTag.
     */
    private static final int ROOT_THREAD_OBJECT_TAG = 0x8e;
    private static final int ROOT_JAVA_FRAME_TAG = 0x8d;
    private static final int ROOT_NATIVE_STACK_TAG = 0x8c;
    private static final int ROOT_STICKY_CLASS_TAG = 0x90;
    private static final int ROOT_MONITOR_USED_TAG = 0xc3;
    private static final int ROOT_UNKNOWN_SUBTAG = 0xff;

    /**
     * Further sub-record tags, referred to only by number; sizeOfTag gives each one's body size.
     */
    private static final int TYPE_CODE_1 = 1;
    private static final int TYPE_CODE_2 = 2;
    private static final int TYPE_CODE_3 = 3;
    private static final int TYPE_CODE_4 = 4;
    private static final int TYPE_CODE_5 = 5;
    private static final int TYPE_CODE_6 = 6;
    private static final int TYPE_CODE_7 = 7;
    private static final int TYPE_CODE_8 = 8;

    private static final int ROOT_JNI_GLOBAL_TAG = 0x89;
    private static final int ROOT_JNI_LOCAL_TAG = 0x8a;
    private static final int ROOT_JAVA_FRAME_OBJ_TAG = 0x8b;

    /**
     * Top-level record tags handled specially by copyRecord.
     */
    private static final int STRING_TAG = 0x01;
    private static final int LOAD_CLASS_TAG = 0x02;

    private static final int HEAP_DUMP_TAG = 0x0c;
    private static final int HEAP_DUMP_INFO_TAG = 0xfe;
    private static final int HEAP_DUMP_SEGMENT_TAG = 0x1c;
    private static final int HEAP_DUMP_END_TAG = 0x2c;

    /**
     * Heap dump sub-record tags that copyHeapDumpSegment does not size through sizeOfTag.
     */
    private static final int CLASS_DUMP_TAG = 0x20;
    private static final int INSTANCE_DUMP_TAG = 0x21;
    private static final int OBJECT_ARRAY_DUMP_TAG = 0x22;
    private static final int PRIMITIVE_ARRAY_DUMP_TAG = 0x23;

    /**
     * Instances of this class keep their whole body, and Strings referenced by their "key" field
     * keep their contents.
     */
    private static final String BITMAP_CLASS_NAME = ObjectLeakWatcher.REFERENCE_CLASS_NAME;
    private static final String THREAD_CLASS_NAME = "java.lang.Thread";

    private static final String KEY_FIELD_NAME = "key";
    private static final String THREAD_NAME_FIELD = "name";

    /**
     * Memory-mapped view of the input; reads are sequential except where the deferred writers jump
     * back with setPosition to recorded offsets.
     */
    private MemoryMappedFileBuffer mappedBuffer;
    /**
     * Gzip output; anything written here while no Buffer is passed goes straight into the trimmed
     * file, so record headers must be written before their bodies.
     */
    private BufferedSink trimmedSink;
    /**
     * Width in bytes of every ID in the file, read from the header; all ID reads and writes switch
     * on it.
     */
    private int idSize;
    private int[] typeSizes;
    /**
     * String record id mapped to its decoded UTF-8 text, used to resolve class and field names.
     */
    private LongSparseArray<String> stringsById = new LongSparseArray<>();
    /**
     * Class object id mapped to class name, from load-class records; copyClassDump expects the
     * entry for its class to be present already.
     */
    private LongSparseArray<String> classNamesById = new LongSparseArray<>();
    /**
     * Class object id mapped to its parsed dump; the superClassId links form the chain that is
     * walked over an instance's field data.
     */
    private LongSparseArray<ClassDump> classDumpsById = new LongSparseArray<>();
    /**
     * Instance dumps in file order, copied at the heap dump end rather than where they appear in
     * the input.
     */
    private List<InstanceDump> instanceDumps = new ArrayList<>();
    /**
     * IDs found in the "value" field of kept String instances; filled by copyInstanceDump and read
     * by writePrimitiveArrayDumps.
     */
    private List<Long> stringValueIds = new ArrayList<>();
    /**
     * Every primitive array dump by id; only the ones listed in stringValueIds are written out.
     */
    private LongSparseArray<PrimitiveArrayDump> primitiveArrayDumps = new LongSparseArray<>();
    private String hprofPath;

    public HprofTrimmer(String hprofPath) {
        this.hprofPath = hprofPath;
    }

    /**
     * Collects the object IDs held in the "key" field of each instance of the BITMAP_CLASS_NAME
     * class and in the "name" field of each Thread instance. It seeks to each stored body and
     * steps through the fields class by class up the superclass chain. Only instances whose own
     * class matches are read, not subclass instances. Every skipped width must match the file
     * exactly, since one wrong size shifts all later reads.
     */
    private Set<Long> collectKeyStringIds() throws IOException {
        if (null == instanceDumps) {
            return null;
        }

        Set<Long> keyIds = new HashSet<>();
        for (InstanceDump instanceDump : instanceDumps) {
            // Field values start at the recorded position, right after the body length word.
            mappedBuffer.setPosition(instanceDump.position);

            ClassDump classDump = classDumpsById.get(instanceDump.classId);
            if (BITMAP_CLASS_NAME.equals(classDump.className)) {
                while (null != classDump) {
                    for (FieldDescriptor fieldDescriptor : classDump.fields) {
                        if (fieldDescriptor.type == FieldType.OBJECT && KEY_FIELD_NAME.equals(fieldDescriptor.name)) {
                            keyIds.add(readId());
                        } else {
                            skipBytes(sizeOf(fieldDescriptor.type));
                        }
                    }
                    // Fields of the class come before those of its superclasses; the walk ends at
                    // a superclass id that has no class dump, as at the top of the hierarchy.
                    classDump = classDumpsById.get(classDump.superClassId);
                }
            } else if (THREAD_CLASS_NAME.equals(classDump.className)) {
                while (null != classDump) {
                    for (FieldDescriptor fieldDescriptor : classDump.fields) {
                        if (fieldDescriptor.type == FieldType.OBJECT && THREAD_NAME_FIELD.equals(fieldDescriptor.name)) {
                            keyIds.add(readId());
                        } else {
                            skipBytes(sizeOf(fieldDescriptor.type));
                        }
                    }
                    classDump = classDumpsById.get(classDump.superClassId);
                }
            }
        }
        return keyIds;
    }

    /**
     * Records where an instance body sits and skips it without writing anything. The return value
     * must equal the bytes consumed after the tag so copyHeapDumpSegment stays in step; for
     * example, idSize 4 and a 20-byte body give 4+4+4+4+20 = 36.
     */
    private int readInstanceDump() throws IOException {
        InstanceDump instanceDump = new InstanceDump();

        instanceDump.id = readId();
        // 栈帧数据
        instanceDump.stackTraceSerial = mappedBuffer.readInt();
        instanceDump.classId = readId();

        instanceDump.length = mappedBuffer.readInt();
        // Position now points at the first field byte, which is where copyInstanceDump and
        // collectKeyStringIds seek back to.
        instanceDump.position = mappedBuffer.position();

        skipBytes(instanceDump.length);

        instanceDumps.add(instanceDump);
        return idSize + 4 + idSize + 4 + instanceDump.length;
    }

    /**
     * Indexes a primitive array dump the way readInstanceDump does; the data size is element count
     * times element width, so 10 elements of width 2 with idSize 4 consume 4+4+4+1+20 = 33 bytes.
     */
    private int readPrimitiveArrayDump() throws IOException {
        PrimitiveArrayDump primitiveArrayDump = new PrimitiveArrayDump();

        primitiveArrayDump.id = readId();
        // 栈帧数据
        primitiveArrayDump.stackTraceSerial = mappedBuffer.readInt();
        primitiveArrayDump.length = mappedBuffer.readInt();
        // The element type code is read without writing; the header is rebuilt later in
        // writePrimitiveArrayDumps.
        primitiveArrayDump.type = copyU1(false, null);
        primitiveArrayDump.position = mappedBuffer.position();

        primitiveArrayDumps.put(primitiveArrayDump.id, primitiveArrayDump);

        int typeSize = sizeOf(FieldType.fromTypeCode(primitiveArrayDump.type));
        int skipBytes = typeSize * primitiveArrayDump.length;

        skipBytes(skipBytes);

        return idSize + 4 + 4 + 1 + skipBytes;
    }

    /**
     * Reads one ID without copying it. Values narrower than 8 bytes are sign-extended the same way
     * copyId does, so map keys built by either match, and writeId masks them back to the original
     * bytes.
     */
    private long readId() throws IOException {
        // As long as we don't interpret IDs, reading signed values here is fine.
        switch (idSize) {
            case 1:
                return mappedBuffer.readByte();
            case 2:
                return mappedBuffer.readShort();
            case 4:
                return mappedBuffer.readInt();
            case 8:
                return mappedBuffer.readLong();
            default:
                throw new IllegalArgumentException("ID Length must be 1, 2, 4, or 8");
        }
    }

    /**
     * Copies the header's version string up to and including its zero terminator.
     */
    private void copyNullTerminatedString() throws IOException {
        byte b;
        while ((b = mappedBuffer.readByte()) != '\0') {
            trimmedSink.writeByte(b);
        }
        trimmedSink.writeByte(0x00);
    }

    /**
     * Writes the trimmed copy next to the input as "<name>-trimmed.gz" and returns its absolute
     * path, or an empty string when the input file does not exist. It reads the header, then each
     * top-level record until the heap dump end tag or the end of input.
     */
    @WorkerThread
    public String trim() throws IOException {
        File hprofFile = new File(hprofPath);
        if (!hprofFile.exists()) {
            return "";
        }
        mappedBuffer = new MemoryMappedFileBuffer(hprofFile);

        File trimmedHprofFile = new File(hprofFile.getParentFile(), hprofFile.getName() + "-trimmed.gz");
        trimmedSink = Okio.buffer(new GzipSink(Okio.sink(trimmedHprofFile)));

        // 处理文件首部字符串
        copyNullTerminatedString();
        // Hprof文件中只定义了一种ID类型，定义ID的长度
        idSize = mappedBuffer.readInt();
        // Field widths depend on idSize, so the table is built before any record is parsed.
        initTypeSizes(idSize);
        trimmedSink.writeInt(idSize);
        // 8 bytes header 4字节高位 + 4字节低位
        copyBytes(8, null);

        // One scratch buffer is reused per record, because a record's new length is known only
        // after its body has been rewritten.
        Buffer buffer = new Buffer();
        while (mappedBuffer.hasRemaining()) {
            // 原始数据
            int tag = copyU1(false, null);
            // The timestamp is held back and written again with the record's new header.
            int time = mappedBuffer.readInt();

            if (tag == HEAP_DUMP_END_TAG) {
                // when we reached the heap dump end tag, we must write all the instance dump in into the trimmed hprof file.
                writeInstanceDumps(trimmedSink);

                writePrimitiveArrayDumps(trimmedSink);

                // The end record is written with length zero, and nothing in the input after it is
                // copied.
                trimmedSink.writeByte(tag);
                trimmedSink.writeInt(time);
                trimmedSink.writeInt(0);
                break;
            }

            // The original length is read but not copied; it only tells copyRecord how far the
            // record reaches.
            long length = copyU4(false, null);
            buffer.clear();

            copyRecord(tag, length, buffer);

            // A record whose body came out empty, such as a heap dump segment holding only
            // instance and primitive array dumps, is left out entirely.
            int real = (int) buffer.size();
            if (real != 0) {
                trimmedSink.writeByte(tag);
                trimmedSink.writeInt(time);
                trimmedSink.writeInt(real);
                trimmedSink.write(buffer, real);
            }
        }

        trimmedSink.flush();
        trimmedSink.close();

        return trimmedHprofFile.getAbsolutePath();
    }

    /**
     * Copies an object array dump unchanged: array id and stack trace serial, element count, array
     * class id, then the element IDs. With idSize 4 and 3 elements it consumes 4+4+4+4+12 = 28
     * bytes.
     */
    private int copyObjectArrayDump(Buffer buffer) throws IOException {
        copyBytes(idSize + 4, buffer);

        int elementCount = mappedBuffer.readInt();
        buffer.writeInt(elementCount);

        copyBytes(idSize, buffer);
        copyBytes(elementCount * idSize, buffer);

        return idSize + 4 + 4 + idSize + elementCount * idSize;
    }

    /**
     * Reads one ID and echoes it to buffer, or to trimmedSink when buffer is null, returning the
     * sign-extended value that is used as a map key.
     */
    private long copyId(Buffer buffer) throws IOException {
        // As long as we don't interpret IDs, reading signed values here is fine.
        switch (idSize) {
            case 1:
                byte readByte = mappedBuffer.readByte();
                if (null == buffer) {
                    trimmedSink.writeByte(readByte);
                } else {
                    buffer.writeByte(readByte);
                }
                return readByte;
            case 2:
                short readShort = mappedBuffer.readShort();
                if (null == buffer) {
                    trimmedSink.writeShort(readShort);
                } else {
                    buffer.writeShort(readShort);
                }
                return readShort;
            case 4:
                int readInt = mappedBuffer.readInt();
                if (null == buffer) {
                    trimmedSink.writeInt(readInt);
                } else {
                    buffer.writeInt(readInt);
                }
                return readInt;
            case 8:
                long readLong = mappedBuffer.readLong();
                if (null == buffer) {
                    trimmedSink.writeLong(readLong);
                } else {
                    buffer.writeLong(readLong);
                }
                return readLong;
            default:
                throw new IllegalArgumentException("ID Length must be 1, 2, 4, or 8");
        }
    }

    /**
     * Writes only the low idSize bytes of id, undoing the sign extension; a 4-byte ID 0xFFFFFFFF
     * held as -1 is written back as the same four bytes.
     */
    private void writeId(long id, Buffer buffer) throws IOException {
        switch (idSize) {
            case 1:
                buffer.writeByte((byte) (id & 0xFF));
                break;
            case 2:
                buffer.writeShort((short) (id & 0xFFFF));
                break;
            case 4:
                buffer.writeInt((int) (id & 0xFFFFFFFFL));
                break;
            case 8:
                buffer.writeLong(id);
                break;
        }
    }

    /**
     * Emits one extra heap dump record holding the primitive arrays referenced by kept Strings,
     * rebuilding each header from the stored fields and copying the data from its recorded offset.
     * It depends on writeInstanceDumps having run first, because that is what fills
     * stringValueIds; with no such ids no record is written, and an id with no matching array dump
     * is passed over.
     */
    private void writePrimitiveArrayDumps(BufferedSink trimmedSink) throws IOException {
        if (stringValueIds.isEmpty()) {
            return;
        }

        trimmedSink.writeByte(HEAP_DUMP_TAG);
        // Timestamp zero; the length follows once all arrays are buffered.
        trimmedSink.writeInt(0);

        Buffer buffer = new Buffer();

        for (final long stringValueId : stringValueIds) {
            PrimitiveArrayDump primitiveArrayDump = primitiveArrayDumps.get(stringValueId);
            if (null != primitiveArrayDump) {
                buffer.writeByte(PRIMITIVE_ARRAY_DUMP_TAG);
                writeId(primitiveArrayDump.id, buffer);

                buffer.writeInt(primitiveArrayDump.stackTraceSerial);
                buffer.writeInt(primitiveArrayDump.length);
                buffer.writeByte(primitiveArrayDump.type);

                mappedBuffer.setPosition(primitiveArrayDump.position);

                int typeSize = sizeOf(FieldType.fromTypeCode(primitiveArrayDump.type));
                byte[] dataBytes = new byte[primitiveArrayDump.length * typeSize];
                mappedBuffer.read(dataBytes);
                buffer.write(dataBytes);
            }
        }

        trimmedSink.writeInt((int) buffer.size());
        trimmedSink.writeAll(buffer);
    }

    /**
     * Reads an unsigned 16-bit value and echoes it if save is set; the bytes 0xFFFF give 65535
     * rather than -1.
     */
    private int copyU2(boolean save, Buffer buffer) throws IOException {
        short data = mappedBuffer.readShort();

        if (save) {
            if (null != buffer) {
                buffer.writeShort(data);
            } else {
                trimmedSink.writeShort(data);
            }
        }

        return (int) (0xFFFF & data);
    }

    /**
     * Writes one instance body in one of three forms. The BITMAP_CLASS_NAME class keeps its raw
     * body, and a String in keyStringIds keeps all its fields and logs its "value" id for
     * writePrimitiveArrayDumps. Every other instance keeps only its object reference values. Each
     * form matches the field list copyClassDump wrote for that class, which keeps all fields for
     * those two classes and only object fields for the rest.
     */
    private void copyInstanceDump(Buffer result, InstanceDump instanceDump, Set<Long> keyStringIds) throws IOException {
        writeId(instanceDump.id, result);

        result.writeInt(instanceDump.stackTraceSerial);

        writeId(instanceDump.classId, result);

        // Field reads below start at the stored body offset, whatever was read last.
        mappedBuffer.setPosition(instanceDump.position);

        ClassDump classDump = classDumpsById.get(instanceDump.classId);
        if (BITMAP_CLASS_NAME.equals(classDump.className)) {
            // keep the whole instance body
            result.writeInt(instanceDump.length);
            byte[] dataBytes = new byte[instanceDump.length];
            mappedBuffer.read(dataBytes);
            result.write(dataBytes, 0, instanceDump.length);
        } else if ("java.lang.String".equals(classDump.className)
                && null != keyStringIds
                && keyStringIds.contains(instanceDump.id)) {
            // keep the string body and remember its value array for later output
            result.writeInt(instanceDump.length);
            // Same class-then-superclass walk as collectKeyStringIds; the original length stays
            // valid because every field is copied.
            while (null != classDump) {
                for (FieldDescriptor fieldDescriptor : classDump.fields) {
                    final FieldType fieldType = fieldDescriptor.type;
                    if (fieldType == FieldType.OBJECT) {
                        long stringId = copyId(result);
                        if ("value".equals(fieldDescriptor.name)) {
                            stringValueIds.add(stringId);
                        }
                    } else {
                        copyBytes(sizeOf(fieldType), result);
                    }
                }
                classDump = classDumpsById.get(classDump.superClassId);
            }
        } else {
            // Reference values are gathered first so the shortened length can be written before
            // them; a body with one 4-byte reference and two ints shrinks from 12 bytes to 4.
            Buffer body = new Buffer();
            while (null != classDump) {
                for (FieldDescriptor fieldDescriptor : classDump.fields) {
                    final FieldType fieldType = fieldDescriptor.type;
                    if (fieldType == FieldType.OBJECT) {
                        copyBytes(idSize, body);
                    } else {
                        skipBytes(sizeOf(fieldType));
                    }
                }
                classDump = classDumpsById.get(classDump.superClassId);
            }
            result.writeInt((int) body.size());
            result.writeAll(body);
        }
    }

    /**
     * Walks the sub-records of a heap dump record, counting length down by the tag byte and each
     * body size. Class dumps, object arrays and the fixed-size records from sizeOfTag are copied
     * into buffer with their tag, while instance and primitive array dumps are only indexed. Every
     * helper must return exactly the input bytes it consumed, or later tags are misread.
     */
    private void copyHeapDumpSegment(long length, Buffer buffer) throws IOException {
        long position = length;
        while (position > 0) {
            // The tag is read without echoing; only the sub-records that are kept write it back.
            int tag = copyU1(false, buffer);
            position--;
            int skipBytes;
            switch (tag) {
                case CLASS_DUMP_TAG:
                    buffer.writeByte(tag);
                    skipBytes = copyClassDump(buffer);
                    break;
                case INSTANCE_DUMP_TAG:
                    // 暂不复制实例数据
                    skipBytes = readInstanceDump();
                    break;
                case OBJECT_ARRAY_DUMP_TAG:
                    buffer.writeByte(tag);
                    skipBytes = copyObjectArrayDump(buffer);
                    break;
                case PRIMITIVE_ARRAY_DUMP_TAG:
                    skipBytes = readPrimitiveArrayDump();
                    break;
                default:
                    buffer.writeByte(tag);
                    // Every other tag has a fixed size; an unknown tag throws an IOException and
                    // ends the trim.
                    skipBytes = (int) sizeOfTag(tag);
                    copyBytes(skipBytes, buffer);
            }
            position -= skipBytes;
        }
    }

    /**
     * Body size after the tag for each fixed-size sub-record, in terms of idSize; with idSize 4,
     * ROOT_THREAD_OBJECT_TAG gives 12 bytes.
     */
    private long sizeOfTag(int tag) throws IOException {
        switch (tag) {
            case HEAP_DUMP_INFO_TAG:
                return idSize + 4;
            case TYPE_CODE_1:
                return idSize * 2;
            case ROOT_UNKNOWN_SUBTAG:
                return idSize;
            case ROOT_JNI_GLOBAL_TAG:
                return idSize;
            case ROOT_JNI_LOCAL_TAG:
                return idSize;
            case ROOT_JAVA_FRAME_OBJ_TAG:
                return idSize;
            case ROOT_NATIVE_STACK_TAG:
                return idSize;
            case ROOT_JAVA_FRAME_TAG:
                return idSize;
            case ROOT_THREAD_OBJECT_TAG:
                return idSize + 8;
            case ROOT_STICKY_CLASS_TAG:
                return idSize;
            case TYPE_CODE_2:
                return idSize + 8;
            case TYPE_CODE_3:
                return idSize + 8;
            case TYPE_CODE_8:
                return idSize + 8;
            case TYPE_CODE_4:
                return idSize + 4;
            case TYPE_CODE_6:
                return idSize + 4;
            case TYPE_CODE_5:
                return idSize;
            case TYPE_CODE_7:
                return idSize;
            default:
                throw new IOException("Got a un-known tag : " + tag);
        }
    }

    /**
     * Copies a class dump while rewriting its instance field list, and stores a ClassDump holding
     * every field so instance bodies can be parsed later. bytesRead counts input bytes consumed,
     * which differs from the bytes written once fields are dropped; with idSize 4 and no
     * constants, statics or fields it is 4+4+4+24+2+2+2 = 42.
     */
    private int copyClassDump(Buffer buffer) throws IOException {
        ClassDump classDump = new ClassDump();

        long id = copyId(buffer);

        int bytesRead = idSize;
        // 栈帧数据
        copyBytes(4, buffer);

        long superClassId = copyId(buffer);
        classDump.superClassId = superClassId;

        // Five more IDs and one 4-byte value, copied unchanged.
        int skip = 5 * idSize + 4;
        bytesRead += (4 + idSize + skip);
        copyBytes(skip, buffer);

        // Constant pool entries: a 2-byte index, a type byte and a value whose width comes from
        // the type.
        int constantSize = copyU2(true, buffer);
        bytesRead += (2);
        for (int i = 0; i < constantSize; i ++) {
            // Constant pool index
            copyU2(true, buffer);
            // Type
            int type = mappedBuffer.readByte();
            bytesRead++;
            buffer.writeByte(type);

            int byteSize = sizeOf(FieldType.fromTypeCode(type));
            copyBytes(byteSize, buffer);
            bytesRead += (2 + byteSize);
        }

        // Static fields: name ID, type byte and value, all copied.
        skip = copyU2(true, buffer);
        bytesRead += (2);
        for (int i = 0; i < skip; i++) {
            // 跳过stringId
            copyId(buffer);
            // 获取type类型
            int type = mappedBuffer.readByte();
            buffer.writeByte(type);

            int byteSize = sizeOf(FieldType.fromTypeCode(type));
            copyBytes(byteSize, buffer);

            bytesRead += (idSize + 1 + byteSize);
        }

        // The original field count is not written, since the kept count is known only after
        // filtering.
        int fieldCount = copyU2(false, buffer);
        bytesRead += (2);

        // Needs the load-class record for this id to have been read already; otherwise className
        // is null and no class-specific rule applies.
        classDump.className = classNamesById.get(id);

        int objectCount = 0;
        Buffer tmpBuffer = new Buffer();

        for (int i = 0; i < fieldCount; i ++) {
            long fieldNameStringId = readId();
            bytesRead += (idSize);
            int typeCode = copyU1(false, null);
            bytesRead++;
            String fieldName = stringsById.get(fieldNameStringId);
            FieldType fieldType = FieldType.fromTypeCode(typeCode);
            classDump.fields.add(new FieldDescriptor(fieldName, fieldType));
            // Ordinary classes list only object fields, matching the reference-only bodies
            // copyInstanceDump writes; the BITMAP_CLASS_NAME class and String keep every field.
            if (fieldType == FieldType.OBJECT
                    || BITMAP_CLASS_NAME.equals(classDump.className)
                    || "java.lang.String".equals(classDump.className)) {
                objectCount++;
                writeId(fieldNameStringId, tmpBuffer);
                tmpBuffer.writeByte(typeCode);
            }
        }

        // For three fields of which one is an object, this writes a count of 1 followed by that
        // field's name ID and type byte.
        buffer.writeShort(objectCount);
        buffer.writeAll(tmpBuffer);

        classDumpsById.put(id, classDump);
        return bytesRead;
    }

    /**
     * Writes all deferred instances as one extra heap dump record, buffered so its length is
     * known. A String is dropped unless its id is in the key set from collectKeyStringIds; every
     * other instance is written in file order.
     */
    private void writeInstanceDumps(BufferedSink trimmedSink) throws IOException {
        // 添加DUMP TAG
        trimmedSink.writeByte(HEAP_DUMP_TAG);
        trimmedSink.writeInt(0);

        Buffer buffer = new Buffer();

        Set<Long> keyStringIds = collectKeyStringIds();

        for (final InstanceDump instanceDump : instanceDumps) {
            ClassDump classDump = classDumpsById.get(instanceDump.classId);
            if ("java.lang.String".equals(classDump.className)) {
                if (null == keyStringIds || !keyStringIds.contains(instanceDump.id)) {
                    continue;
                }
            }
            buffer.writeByte(INSTANCE_DUMP_TAG);
            copyInstanceDump(buffer, instanceDump, keyStringIds);
        }

        // Narrowed to int because the record length field holds four bytes.
        int size = (int) buffer.size();
        System.out.println("Write all instance dump, bytes : " + size);

        trimmedSink.writeInt(size);
        trimmedSink.writeAll(buffer);
    }

    /**
     * Sends one top-level record body into buffer; records other than strings, class loads and
     * heap dumps are copied verbatim.
     */
    private void copyRecord(int tag, long length, Buffer buffer) throws IOException {
        switch (tag) {
            case STRING_TAG:
                // A string record's length includes its ID, so subtracting idSize leaves the text
                // byte count: with idSize 4, a length of 10 gives 6.
                copyStringRecord((int) (length - idSize), buffer);
                break;
            case LOAD_CLASS_TAG:
                copyLoadClass(buffer);
                break;
            case HEAP_DUMP_TAG:
            case HEAP_DUMP_SEGMENT_TAG:
                copyHeapDumpSegment(length, buffer);
                break;
            default:
                copyBytes(length, buffer);
                break;
        }
    }

    /**
     * Copies a string record and keeps its text, decoded as UTF-8, for name lookups by id.
     */
    private void copyStringRecord(int length, Buffer buffer) throws IOException {
        long id = copyId(buffer);
        byte[] bytes = new byte[length];
        mappedBuffer.read(bytes);
        buffer.write(bytes, 0, length);
        stringsById.put(id, new String(bytes, "UTF-8"));
    }

    /**
     * Copies a load-class record unchanged and maps the class object id to its name, which must
     * already be in stringsById.
     */
    private void copyLoadClass(Buffer buffer) throws IOException {
        // class serial number
        copyBytes(4, buffer);
        // class object id
        long id = copyId(buffer);
        // stack trace serial number
        copyBytes(4, buffer);

        long classNameStringId = copyId(buffer);
        String className = stringsById.get(classNameStringId);
        System.out.println("load class " + className);
        classNamesById.put(id, className);
    }

    /**
     * Moves the read position forward without copying, for data that is dropped or written later.
     */
    private void skipBytes(long length) throws IOException {
        mappedBuffer.setPosition(mappedBuffer.position() + length);
    }

    // 返回跳过的字节数
    private long copyBytes(long byteCount, Buffer buffer) throws IOException {
        if (null == buffer) {
            buffer = trimmedSink.buffer();
        }

        long left = byteCount;
        while (left > 0) {
            int byteSize;
            if (left >= Integer.MAX_VALUE) {
                byteSize = 1024;
            } else {
                byteSize = (int) left;
            }
            byte[] dataBytes = new byte[byteSize];
            mappedBuffer.read(dataBytes);
            buffer.write(dataBytes);
            left -= byteSize;
        }

        return byteCount;
    }

    /**
     * Reads an unsigned 32-bit value, widened to long so lengths above Integer.MAX_VALUE stay
     * positive.
     */
    private long copyU4(boolean save, Buffer buffer) throws IOException {
        int data = mappedBuffer.readInt();
        if (save) {
            if (null != buffer) {
                buffer.writeInt(data);
            } else {
                trimmedSink.writeInt(data);
            }
        }
        return (long) (0xFFFFFFFFL & data);
    }

    /**
     * Reads an unsigned byte and echoes it if save is set; 0x8e comes back as 142, so tags compare
     * equal to the int constants.
     */
    private int copyU1(boolean save, Buffer buffer) throws IOException {
        byte data = mappedBuffer.readByte();
        if (save) {
            if (null != buffer) {
                buffer.writeByte(data);
            } else {
                trimmedSink.writeByte(data);
            }
        }
        return (int) (0xFF & data);
    }

    /**
     * 对FieldType的尺寸计算进行初始化
     */
    final void initTypeSizes(int idSize) {
        // The table is sized by the largest type code, and codes with no FieldType stay -1.
        int maxType = -1;
        for (int i = 0; i < FieldType.values().length; i++) {
            maxType = Math.max(FieldType.values()[i].getTypeCode(), maxType);
        }
        typeSizes = new int[maxType + 1];
        Arrays.fill(typeSizes, -1); // Just to make sure nothing goes unnoticed.

        for (int i = 0; i < FieldType.values().length; i++) {
            typeSizes[FieldType.values()[i].getTypeCode()] = FieldType.values()[i].getByteSize();
        }
        // The OBJECT width is overwritten with idSize because reference width varies from file to
        // file.
        typeSizes[FieldType.OBJECT.getTypeCode()] = idSize;
    }

    /**
     * 获取指定字段的尺寸大小
     *
     * @param type FieldType
     * @return 字段尺寸
     */
    final int sizeOf(FieldType type) {
        // Indexed by type code; OBJECT gives idSize only after initTypeSizes has run.
        return typeSizes[type.getTypeCode()];
    }

}
