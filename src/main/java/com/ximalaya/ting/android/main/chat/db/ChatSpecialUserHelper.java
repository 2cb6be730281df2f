/*
 * Classifies chat sessions and uids as anonymous, special or system, using the session type, id
 * and score. Passing a null session throws.
 */
package com.ximalaya.ting.android.main.chat.db;

import com.ximalaya.ting.android.host.im.session.model.SessionInfo2;
import com.ximalaya.ting.android.main.usercard.constant.ImConstants;

public class ChatSpecialUserHelper {

    // 会话类型为 1 且会话 id 为 -1000
    public static boolean isAnonymousChat(SessionInfo2 sessionInfo2) {
        return sessionInfo2.getType() == 1
                && sessionInfo2.getSessionId() == -1000L;
    }


    /**
     * Only type 1 qualifies. After that, an id in SERVICE_UIDS_B or any positive score is enough,
     * so a type 1 session with score 3 is special whatever its id.
     */
    public static boolean isSpecialSession(SessionInfo2 sessionInfo2) {
        if (sessionInfo2.getType() != 1) {
            return false;
        }
        if (ImConstants.SERVICE_UIDS_B.contains(sessionInfo2.getSessionId())) {
            return true;
        }
        if (sessionInfo2.getScore() > 0) {
            return true;
        }
        return false;
    }


    public static boolean isSpecialUnfollowed(SessionInfo2 sessionInfo2) {
        // This excludes the fixed system uids, so a type 1 session with id 7 and a positive score
        // is special but returns false here.
        if (isSpecialSession(sessionInfo2) && !isSystemUid(sessionInfo2.getSessionId())) {
            return true;
        }
        return false;
    }


    public static boolean isSpecialWithType(long uid, int type) {
        if (type != 1) {
            return false;
        }
        return ImConstants.SERVICE_UIDS_B.contains(uid);
    }

    public static boolean isSpecialUid(long uid) {
        return ImConstants.SERVICE_UIDS_B.contains(uid);
    }

    // 固定的系统账号 uid
    public static boolean isSystemUid(long uid) {
        if (uid == 1 || uid == 7 || uid == 4 || uid == 10011) {
            return true;
        }
        return false;
    }
}
