/*
 * Identifies media formats from a file's leading bytes or from a URI path. isMp4Header reads the
 * first box of a byte header and checks its brands through isKnownBoxType, and isId3Header checks
 * for an ID3 prefix. hasAudioExtension looks only at the URI path. Errors during MP4 parsing are
 * printed and reported to LogAspect through a join point that the static initializer builds once.
 */
package com.ximalaya.ting.android.exoplayer.format;

import android.net.Uri;

import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Utility methods for sniffing of media container formats
 */

public class MediaFormatSniffUtil {

    public static final int FTYP_BOX_TYPE = 0x66747970;
    public static final String  M4A_EXTENSION= ".m4a";
    public static final String  MP3_EXTENSION= ".mp3";

    private static final int[] knownBoxTypes = {
            0x69736F6D, 0x69736F32, 0x69736F33, 0x69736F34, 0x69736F35, 0x69736F36,  // isom, iso2 - iso6
            0x61766331, 0x68766331, 0x68657631, 0x61763031,  // avc1, hvc1, hev1, av01
            0x6D703431, 0x6D703432,  // mp41, mp42
            0x33673261, 0x33673262, 0x33677236, 0x33677336, 0x33676536, 0x33676736,  // 3g2a, 3g2b, 3gr6, 3gs6, 3ge6, 3gg6
            0x4D345620, 0x4D344120, 0x66347620, 0x6B646469, 0x4D345650,  // "M4V ", "M4A ", "f4v ", kddi, M4VP
            0x71742020, 0x4D534E56, 0x64627931  // "qt  ", MSNV, dby1
    };


    /**
     * Stays null until the static initializer runs; the catch block in isMp4Header uses it to
     * build its join point.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    static {
        initPointcut();
    }

    private static void initPointcut(){
        // Describes the printStackTrace call as a static join point so LogAspect can be told after
        // each trace is printed.
        Factory body = new Factory("MediaFormatSniffUtil.java", MediaFormatSniffUtil.class);
        printStackTracePoint = body.makeSJP("method-call",
                body.makeMethodSig("1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                93);
    }


    /**
     * Returns true if the header starts with an ftyp box that lists a known brand.
     */
    public static boolean isMp4Header(byte[] header) {
        try {

            DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(header));
            // The box size counts its own 8-byte size and type fields, so subtracting 8 leaves the
            // payload length.
            int atomSize = inputStream.readInt();
            atomSize -= 8;
            int atomType = inputStream.readInt();
            if (atomType != FTYP_BOX_TYPE) {
                return false;
            }


            // The box payload must hold at least the major brand and the minor version.
            if (atomSize < 8) {
                return false;
            }

            // Brand matching.
            int atomData = atomSize / 4;
            boolean foundGoodFileType = false;
            // Walks the payload in 4-byte words: a 24-byte box gives a 16-byte payload and 4
            // words, read as the major brand, the skipped minor version, then two compatible
            // brands.
            for (int i = 0; i < atomData; i++) {
                if (i == 1) {
                    // This index refers to the minor_version, not a brand, so skip it.
                    inputStream.skipBytes(4);
                } else {
                    // If the header holds fewer bytes than the declared size, readInt throws and
                    // the method returns false from the catch block.
                    int brand = inputStream.readInt();
                    if (isKnownBoxType(brand)) {
                        foundGoodFileType = true;
                        break;
                    }
                }
            }
            if (!foundGoodFileType) {
                return false;
            }
            return true;
        } catch (Exception e) {
            JoinPoint joinPoint= Factory.makeJP(printStackTracePoint, null, e);
            try{
                e.printStackTrace();
            }finally{
                // Runs in finally so the aspect is notified even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }    
        }
        return false;
    }


    public static boolean isId3Header(byte[] header){
        // A null header or one shorter than three bytes returns false.
        return header != null
                && header.length >= 3
                && header[0] == 'I'
                && header[1] == 'D'
                && header[2] == '3';
    }

    private static boolean isKnownBoxType(int brand) {
        // Accepts any brand whose upper three bytes equal this value, whatever its last byte.
        if ((brand >>> 8) == 0x00336770) {
            return true;
        }
        for (int knownBoxType : knownBoxTypes) {
            if (knownBoxType == brand) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAudioExtension(Uri dataUri) {
        if (dataUri == null) {
            return false;
        }
        String fileName = dataUri.getPath() == null ? null : dataUri.getPath().toLowerCase();
        // Uses contains rather than endsWith, so a path such as "/a.mp3/x" also matches; the query
        // string is excluded because only the path is read.
        return fileName != null && (fileName.contains(M4A_EXTENSION) || fileName.contains(MP3_EXTENSION));
    }
}
