/*
 * Parses an FLV byte stream that arrives in chunks of any size and passes each tag's remaining
 * header bytes and data to StaticConfig.mIFlvDataCallback. parseFlv appends each chunk to
 * byteCacheList and checks the 9-byte file header once. It then alternates between reading a tag's
 * size prefix with its type and size, and reading the rest of that tag. getByteFromList is the
 * only consumer of buffered bytes and keeps byteCacheSize and totalParseLen in step with what it
 * takes. After each call the unread bytes are compacted into one fresh array, so a partial tag
 * carries over to the next chunk, and setUrl resets all this state when a different stream starts.
 */
package com.ximalaya.ting.android.opensdk.player.flv;

import com.ximalaya.ting.android.player.StaticConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlvBufferParser {
    private int FLV_FILE_HEAD_SIZE = 9;
    private int FLV_PREVIOUS_TAG_SIZE = 4;
    private int FLV_TAG_HEAD_ATTRIBUTE_SIZE = 4;
    private int FLV_TAG_HEAD_SIZE = 11;
    /**
     * The 4-byte previous-tag-size word plus the full 11-byte tag header, 15 bytes, which is what
     * the tag step waits for before it runs.
     */
    private int FLV_ALL_TAG_HEAD_SIZE = FLV_PREVIOUS_TAG_SIZE + FLV_TAG_HEAD_SIZE;
    private int TYPE_AUDIO = 8;  // audio tag
    private byte MASK_VIDEO = 1;
    private byte MASK_AUDIO = 4;
    private String TAG = "FLVPARSER";
    /**
     * Bytes consumed since the last reset; zero means the file header is still unread.
     */
    private int totalParseLen = 0;
    private List<FlvBufItem> byteCacheList = new ArrayList<FlvBufItem>();
    private int byteCacheSize = 0;
    private int tagDataSize = 0;
    /**
     * True when the next step reads a tag's size prefix and type/size, false when it reads the
     * rest of that tag.
     */
    private boolean isReadTag = true;
    private int tagType = TYPE_AUDIO;
    private String mUrl;
    int tagNum = 0;
    private boolean isFlvDataCallbackEnable = true;

    protected static void dumpHeaders(URLConnection conn) {
        Map<String, List<String>> hdrs = conn.getHeaderFields();
        Iterator<Map.Entry<String, List<String>>> it = hdrs.entrySet().iterator();

        while(it.hasNext()){
            Map.Entry<String, List<String>> entry = it.next();
            List<String> v = entry.getValue();
            for (String value : v) {
            }
        }
    }

    /**从list中读取出len大小的数据
     */
    private byte[]  getByteFromList(int len)  throws IOException{

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int readBytes = 0;
        // Bytes are taken from the front item. For example, with items holding 5 and 10 unread
        // bytes and len 8, the first item is used up and removed, then 3 bytes come from the
        // second, whose readStartPosition moves forward by 3.
        while(byteCacheList.size()>0 )
        {
            FlvBufItem item =  byteCacheList.get(0);
            if(item.getvailableLen()>len-readBytes)
            {
                outputStream.write(item.buf, item.readStartPosition, len-readBytes);
                item.readStartPosition+=len-readBytes;
                readBytes+=len-readBytes;

                break;
            }else
            {
                readBytes+=item.getvailableLen();
                byteCacheList.remove(item);
                outputStream.write(item.buf, item.readStartPosition, item.getvailableLen());
            }

        }

        byte[] needData = outputStream.toByteArray();
        outputStream.close();
        // The counters drop by what was actually taken, even if the length check below then
        // throws.
        byteCacheSize -=  needData.length;

        totalParseLen+=needData.length;

        if(len != needData.length)
        {
            throw new IOException("needSize!=needData.length needSize:"+len+" needData.length:"+needData.length);
        }
        return needData;
    }


    /**
     * a main function to do some unite test
     * @param args
     */
    public static void main(String[] args) {
        try {
            // Feeds a local FLV file in 4096-byte chunks while refilling one buffer, which works
            // because parseFlv keeps only a copy of the unread bytes.
            FileInputStream  fi = new FileInputStream("/Users/demo/Desktop/ktv-101010.flv");
            FlvBufferParser flvParser = new FlvBufferParser();
            byte[] buf = new byte[4096];
            int len;
            File file = new File("/Users/demo/Desktop/ktv-101010-out.data");
            FileOutputStream output = new FileOutputStream(file);
            while( (len = fi.read(buf)) != -1)
            {
                flvParser.parseFlv(buf, len);
            }
            fi.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFlvFrame() throws IOException {
        // Reads the last 7 tag-header bytes (timestamp, timestamp extension, stream id) plus the
        // tag data, so the callback receives them together; for a data size of 100 that is 107
        // bytes.
        byte[] frameData = getByteFromList(tagDataSize + FLV_TAG_HEAD_SIZE - FLV_TAG_HEAD_ATTRIBUTE_SIZE);

        if (isFlvDataCallbackEnable && StaticConfig.mIFlvDataCallback != null) {
            StaticConfig.mIFlvDataCallback.dataOutput(tagType, frameData);
        }
    }

    private void parseFlvFrameTag() throws IOException {
        byte[] frameTagData = getByteFromList(FLV_PREVIOUS_TAG_SIZE + FLV_TAG_HEAD_ATTRIBUTE_SIZE);
        ByteArrayInputStream frameTagStream = new ByteArrayInputStream(frameTagData);
        DataInputStream frameTagInStream = new DataInputStream(frameTagStream);
        int previousTagSize = frameTagInStream.readInt();
        // The size word after a tag must equal its data size plus 11, for example 111 after a
        // 100-byte tag; it is not checked while tagDataSize is 0, as for the first word after the
        // header.
        if(tagDataSize !=0 && previousTagSize != tagDataSize + FLV_TAG_HEAD_SIZE)
        {
            throw new IOException("previousTagSize not equal previousReadBytes" + " previousTagSize="+previousTagSize + " previousReadBytes="+tagDataSize);
        }
        tagType = frameTagInStream.readUnsignedByte();
        tagDataSize = readNext3Bytes(frameTagInStream);
        frameTagInStream.close();

    }

    private void parseFlvHead() throws IOException
    {
        byte[] flvHeadData = getByteFromList(FLV_FILE_HEAD_SIZE);
        ByteArrayInputStream headStream = new ByteArrayInputStream(flvHeadData);
        DataInputStream headIn = new DataInputStream(headStream);

        // Expects the ASCII signature F, L, V, then a version byte, a flags byte and a 4-byte
        // header length.
        if (((char) headIn.readByte() != 'F') || ((char) headIn.readByte() != 'L')
                || ((char) headIn.readByte() != 'V'))
            throw new IOException("The file is not a FLV file.");

        int stream_version = headIn.readUnsignedByte();
        int type_flags = headIn.readUnsignedByte();
        boolean video = (type_flags & MASK_VIDEO) != 0;
        boolean audio = (type_flags & MASK_AUDIO) != 0;
        // Only the audio flag is required; a stream without it is rejected.
        if (!audio) {
            throw new IOException("No Audio Stream");
        }

        int data_offset = headIn.readInt();
        if (data_offset != FLV_FILE_HEAD_SIZE)
            throw new IOException("Unpexpected FLV header length: " + data_offset);
        headIn.close();
    }

    private int readBits(int in,int bitSize)
    {
        return in>>(32-bitSize);
    }
    /**
     * Shifts out left by bitIndex and ORs in the low bitIndex bits of writeIn; for example,
     * bitIndex 3 masks writeIn with 0xFFFFFFFF>>29 = 7.
     */
    public long writeBits(long out, int bitIndex, int writeIn) {
        long outvalue = out;
        outvalue = outvalue<<bitIndex | writeIn&0xFFFFFFFFL>>32-bitIndex;
        return outvalue;
    }

    /**
     * Builds a big-endian 24-bit value; the bytes 0x00 0x01 0x02 give 258.
     */
    private int readNext3Bytes(DataInputStream in) throws IOException{
        int nextBytes = in.read();
        nextBytes<<=8;
        nextBytes+=in.read();
        nextBytes<<=8;
        nextBytes+=in.read();
        return nextBytes;
    }


    /**
     * parse the flv head and then do some callback
     * @param in
     * @param len
     * @throws IOException
     */
    public void parseFlv (byte[] in , int len) throws IOException{
        //save the parameter to list

        FlvBufItem item = new FlvBufItem(in, len);
        byteCacheList.add(item);
        byteCacheSize += item.getvailableLen();

        // The header is parsed once, on the first call that has at least 9 bytes buffered; until
        // then no tag step can run, since a tag step needs 15.
        if(totalParseLen==0 && byteCacheSize>=FLV_FILE_HEAD_SIZE) {
            parseFlvHead();
        }

        // a frame needs the rest of the tag head plus the tag data
        while(isReadTag && byteCacheSize>=FLV_ALL_TAG_HEAD_SIZE || ((!isReadTag) && byteCacheSize >= tagDataSize + FLV_TAG_HEAD_SIZE - FLV_TAG_HEAD_ATTRIBUTE_SIZE))
        {
            if (isReadTag)
            {
                isReadTag = false;
                parseFlvFrameTag();
            }
            else
            {
                isReadTag = true;
                if(tagDataSize>0)
                {
                    parseFlvFrame();
                }
                else
                {
                    // A zero-length tag still has 7 header bytes to skip, and nothing is sent to
                    // the callback.
                    getByteFromList(FLV_TAG_HEAD_SIZE - FLV_TAG_HEAD_ATTRIBUTE_SIZE);
                }

            }
        }

        //free the buf of the list
        if(byteCacheList.size() > 0 )
        {
            // Copies every unread byte into one new array held by the first item, leaving a single
            // item that starts at position 0; this drops consumed data and any reference to the
            // caller's buffer.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Iterator<FlvBufItem> it = byteCacheList.iterator();
            while(it.hasNext())
            {
                FlvBufItem tempitem = it.next();
                outputStream.write(tempitem.buf,tempitem.readStartPosition,tempitem.getvailableLen());
            }
            FlvBufItem firstitem = byteCacheList.get(0);
            firstitem.buf = outputStream.toByteArray();
            outputStream.close();
            firstitem.readStartPosition = 0;
            firstitem.bufLen = firstitem.buf.length;
            byteCacheList.clear();
            byteCacheList.add(firstitem);
        }
    }

    public class FlvBufItem
    {
        byte[] buf;
        int bufLen;
        int readStartPosition = 0;

        public FlvBufItem(byte[]  buf , int bufLen )
        {
            this.buf = buf;
            this.bufLen = bufLen;
        }
        public int  getvailableLen()
        {
            return bufLen - readStartPosition;
        }
    }

    public void setFlvDataCallbackIsEnable(boolean isFlvDataCallbackEnable) {
        this.isFlvDataCallbackEnable = isFlvDataCallbackEnable;
    }

    public void setUrl(String url) {
        // Only a different url resets the parser so that it expects the file header again; url
        // must not be null, since equals is called on it.
        if (!url.equals(mUrl)) {
            totalParseLen = 0;
            byteCacheList.clear();
            byteCacheSize = 0;
            tagDataSize = 0;
            isReadTag = true;
            tagType = TYPE_AUDIO;
            tagNum = 0;

            mUrl = url;
            isFlvDataCallbackEnable = true;
        }
    }
}
