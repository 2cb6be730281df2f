/*
 * Checks that a VersionUpdataForPattern with content and patternType comes back unchanged after
 * encode and decode. It then checks that bytes lacking the required patternType make decode throw
 * an IllegalStateException.
 */
package RM.DrameRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

import okio.ByteString;

public class VersionUpdataForPatternTest {

    @Test
    public void decodesWhatItEncodesAndRejectsAMissingPatternType() throws IOException {
        VersionUpdataForPattern message = new VersionUpdataForPattern.Builder().content("v2").patternType(3).build();
        byte[] bytes = VersionUpdataForPattern.ADAPTER.encode(message);
        assertEquals(message, VersionUpdataForPattern.ADAPTER.decode(bytes));

        // Tag 1 (content) alone: the required tag 2 never comes.
        byte[] contentOnly = ByteString.decodeHex("0a027632").toByteArray();
        try {
            VersionUpdataForPattern.ADAPTER.decode(contentOnly);
            // fail throws an AssertionError that the catch below lets through, so accepting the
            // bytes fails the test.
            fail("a message without patternType was accepted");
        } catch (IllegalStateException expected) {
        }
    }
}
