/*
 * Static helpers for IPv4 packet handling: conversions between int, dotted-string and byte forms
 * of addresses, and big-endian reads and writes of 16- and 32-bit values in byte arrays. They also
 * compute the 16-bit one's-complement Internet checksum. The validate methods build on sumWords
 * and computeChecksum. They zero the checksum field, recompute it, write the fresh value back into
 * the header and report whether the old value matched, so the packet is left carrying a correct
 * checksum either way.
 */
package com.ximalaya.ting.android.packetcapture.vpn.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import com.ximalaya.ting.android.packetcapture.vpn.tcpip.IpHeader;
import com.ximalaya.ting.android.packetcapture.vpn.tcpip.TcpHeader;
import com.ximalaya.ting.android.packetcapture.vpn.tcpip.UdpHeader;

public class CommonMethods {
    private final static String TAG = "CommonMethods";

    public static InetAddress toInetAddress(int ip) {
        // The int is laid out big-endian, so 0xC0A80001 becomes the bytes C0 A8 00 01.
        byte[] bytes = new byte[4];
        writeInt(bytes, 0, ip);

        try {
            return Inet4Address.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // getByAddress is declared to throw; the helper turns that failure into null.
            return null;
        }
    }

    public static String intToIp(int ip) {
        return String.format("%s.%s.%s.%s", ip >> 24 & 255, ip >> 16 & 255, ip >> 8 & 255, ip & 255);
    }

    public static String bytesToIp(byte[] bytes) {
        // Masking with 255 turns signed Java bytes into 0..255, so byte -64 prints as 192.
        return String.format("%s.%s.%s.%s", bytes[0] & 255, bytes[1] & 255, bytes[2] & 255, bytes[3] & 255);
    }

    public static short readShort(byte[] data, int offset) {
        // Big-endian: bytes 0x12 0x34 yield 0x1234. Values of 0x8000 or more come out negative as
        // a short.
        return (short)((data[offset] & 255) << 8 | data[offset + 1] & 255);
    }

    public static int ipToInt(String ip) {
        String[] parts = ip.split("\\.");
        return Integer.parseInt(parts[0]) << 24 | Integer.parseInt(parts[1]) << 16 | Integer.parseInt(parts[2]) << 8 | Integer.parseInt(parts[3]);
    }

    public static void writeInt(byte[] data, int offset, int value) {
        // Network byte order: the most significant byte goes to the lowest offset, the mirror of
        // readInt.
        data[offset] = (byte)(value >> 24);
        data[offset + 1] = (byte)(value >> 16);
        data[offset + 2] = (byte)(value >> 8);
        data[offset + 3] = (byte)value;
    }

    public static int readInt(byte[] data, int offset) {
        // Each byte is masked before shifting, so a negative byte cannot fill the higher bits with
        // ones.
        return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
    }

    public static void writeShort(byte[] data, int offset, short value) {
        // Writes the high byte first, the mirror of readShort.
        data[offset] = (byte)(value >> 8);
        data[offset + 1] = (byte)value;
    }

    public static short computeChecksum(long sum, byte[] data, int offset, int length) {
        // sum may already hold a partial total, such as the TCP/UDP pseudo-header, which is added
        // to the data words before folding.
        sum += sumWords(data, offset, length);

        // 把高16位的进位折回低16位
        while(sum >> 16 > 0) {
            sum = (sum & 65535L) + (sum >> 16);
        }

        // The one's complement of the folded sum, truncated to 16 bits. For example, a folded sum
        // of 0x2346 yields 0xDCB9.
        return (short)((int)(~sum));
    }

    public static long sumWords(byte[] data, int offset, int length) {
        long sum;
        // Adds consecutive big-endian 16-bit words as unsigned values into a long, so the carries
        // are kept for folding later.
        for(sum = 0L; length > 1; length -= 2) {
            sum += (long)(readShort(data, offset) & 65535);
            offset += 2;
        }

        // 奇数长度时最后一个字节作为高8位
        if(length > 0) {
            sum += (long)((data[offset] & 255) << 8);
        }

        return sum;
    }

    /**
     * Returns whether the stored IP header checksum was correct, and leaves the correct value in
     * the header in both cases.
     */
    public static boolean validateIpChecksum(IpHeader ipHeader) {
        short oldCrc = ipHeader.getCrc();
        // The checksum field must be zero while summing, or the old value would be counted in the
        // new checksum.
        ipHeader.setCrc((short)0);
        short newCrc = computeChecksum(0L, ipHeader.data, ipHeader.offset, ipHeader.getHeaderLength());
        // The fresh value is written back before comparing, so the header is repaired even when
        // the check fails.
        ipHeader.setCrc(newCrc);
        return oldCrc == newCrc;
    }

    public static boolean validateTcpChecksum(IpHeader ipHeader, TcpHeader tcpHeader) {
        // Recomputes and rewrites the IP header checksum first; its boolean result is not used
        // here.
        validateIpChecksum(ipHeader);
        int dataLength = ipHeader.getDataLength();
        // A negative payload length cannot be summed, so the packet is reported invalid without
        // touching the TCP checksum.
        if(dataLength < 0) {
            return false;
        } else {
            // 伪首部：源地址、目的地址、协议号和长度
            long sum = sumWords(ipHeader.data, ipHeader.offset + 12, 8) + (long)(ipHeader.getProtocol() & 255) + (long)dataLength;
            short oldCrc = tcpHeader.getCrc();
            tcpHeader.setCrc((short)0);
            // Sums the whole TCP segment, header plus payload, of dataLength bytes starting at the
            // TCP header offset, on top of the pseudo-header sum.
            short newCrc = computeChecksum(sum, tcpHeader.data, tcpHeader.offset, dataLength);
            tcpHeader.setCrc(newCrc);
            return oldCrc == newCrc;
        }
    }

    public static boolean validateUdpChecksum(IpHeader ipHeader, UdpHeader udpHeader) {
        // Same flow as the TCP variant: the IP checksum is refreshed first and its result is not
        // used.
        validateIpChecksum(ipHeader);
        int dataLength = ipHeader.getDataLength();
        if(dataLength < 0) {
            return false;
        } else {
            // 伪首部：源地址、目的地址、协议号和长度
            long sum = sumWords(ipHeader.data, ipHeader.offset + 12, 8) + (long)(ipHeader.getProtocol() & 255) + (long)dataLength;
            short oldCrc = udpHeader.getCrc();
            udpHeader.setCrc((short)0);
            // Covers the UDP header and payload together, dataLength bytes from the UDP header
            // offset.
            short newCrc = computeChecksum(sum, udpHeader.data, udpHeader.offset, dataLength);
            udpHeader.setCrc(newCrc);
            return oldCrc == newCrc;
        }
    }
}
