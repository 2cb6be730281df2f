/*
 * Round-trips a CacheMsg with two ChatMsg entries through its ADAPTER and checks that the list
 * comes back equal and in the same order. It then decodes bytes in which a nested userInfo lacks
 * its required userId and expects an IllegalStateException.
 */
package RM.DrameRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import RM.Base.UserInfo;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import okio.ByteString;

public class CacheMsgTest {

    @Test
    public void keepsTheCachedMessagesInOrderAndRejectsASenderWithoutUserId() throws IOException {
        ChatMsg first = new ChatMsg.Builder().msgId(1L).type(0).content("hi")
                .userInfo(new UserInfo.Builder().userId(7L).tags(Arrays.asList(2, 3)).build()).build();
        ChatMsg second = new ChatMsg.Builder().msgId(2L).type(0).content("yo").build();
        // The second message has no userInfo, so the round trip also covers a ChatMsg without a
        // sender.
        CacheMsg cache = new CacheMsg.Builder().cacheChatMsg(Arrays.asList(first, second)).build();
        CacheMsg decoded = CacheMsg.ADAPTER.decode(CacheMsg.ADAPTER.encode(cache));
        assertEquals(Arrays.asList(first, second), decoded.cacheChatMsg);

        // One cached ChatMsg (tag 1) whose userInfo (tag 2) is empty: the required userId never comes.
        byte[] senderWithoutId = ByteString.decodeHex("0a021200").toByteArray();
        try {
            CacheMsg.ADAPTER.decode(senderWithoutId);
            // fail throws an AssertionError, which the IllegalStateException catch does not take,
            // so a decode that succeeds fails the test.
            fail("a sender without userId was accepted");
        } catch (IllegalStateException expected) {
        }
    }
}
