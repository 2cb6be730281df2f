/*
 * Part of the backend stand-in (see Backend): the login service (passport: the nonce, the SMS code, the SMS login) and
 * the signed-in user's own info (user center, user info, info filled, fields content), from the users in State.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LoginApi {
    /** How long a code sent by SMS stays good. */
    private static final long CODE_MILLIS = 5 * 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The codes sent and not yet used, by the phone as the app sends it ("86" numbers bare, others "code-number"). */
    private static final Map<String, Code> CODES = new ConcurrentHashMap<>();

    private static final class Code {
        final String code;
        final long end;

        Code(String code, long end) {
            this.code = code;
            this.end = end;
        }
    }

    private LoginApi() {
    }

    static void register() {
        // The app signs and encrypts its login requests; the stand-in checks neither.
        Backend.route("GET", "/mobile/nonce/\\d+", call -> Json.obj("ret", 0, "nonce", Long.toHexString(RANDOM.nextLong())));
        Backend.route("POST", "/mobile/sms/v3/send", LoginApi::sendSms);
        Backend.route("POST", "/mobile/login/quick/v2", LoginApi::loginQuick);
        Backend.route("GET", "/user/query/(center|fieldsContent)/v1(/\\d+)?", call -> profile(call.uid()));
        Backend.route("GET", "/user/v1/info/filled(/\\d+)?", LoginApi::infoFilled);
    }

    private static String mobile(Call call) {
        return call.json().has("mobile") ? call.json().get("mobile").getAsString() : "";
    }

    /** A 6-digit code for the phone, sent (written to the log) as an SMS. */
    private static Object sendSms(Call call) {
        String mobile = mobile(call);
        if (!mobile.matches("1\\d{10}|\\d+-\\d+")) {
            return Json.error(1, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        Backend.log("SMS to " + mobile + ": code " + code);
        return Json.obj("ret", 0, "msg", "0");
    }

    /** The phone's code (smsKey) signs in its user, registered the first time; the answer carries the new token. */
    private static Object loginQuick(Call call) {
        String mobile = mobile(call);
        JsonObject body = call.json();
        Code sent = CODES.get(mobile);
        if (sent == null || sent.end < System.currentTimeMillis() || !body.has("smsKey")
                || !sent.code.equals(body.get("smsKey").getAsString())) {
            return Json.error(1, "验证码错误或已过期");
        }
        CODES.remove(mobile);
        JsonObject user = State.userByPhone(mobile);
        boolean first = user == null;
        if (first) {
            user = State.register(mobile);
        }
        long uid = user.get("uid").getAsLong();
        String avatar = user.has("avatar") ? user.get("avatar").getAsString() : "";
        return Json.obj("ret", 0, "msg", "0", "uid", uid, "token", State.signIn(uid), "nickname", user.get("nickname"),
                "mobile", mobile, "mobileSmallLogo", avatar, "mobileMiddleLogo", avatar, "mobileLargeLogo", avatar,
                "isFirst", first, "toSetPwd", false);
    }

    /** The user as the app reads a profile, without the phone; null when there is none. */
    private static JsonObject user(long uid) {
        JsonObject user = State.USERS.get(uid);
        if (user == null) {
            return null;
        }
        JsonObject profile = user.deepCopy();
        profile.remove("phone");
        return profile;
    }

    /** The user's profile; for uid 0 (no valid session) the answer that tells the app its login has expired. */
    private static Object profile(long uid) {
        JsonObject user = State.USERS.containsKey(uid) ? SocialApi.page(uid, uid) : null;
        return user != null ? Json.ok(user) : uid == 0 ? Json.error(50, "登录已失效，请重新登录") : Json.error(1, "用户不存在");
    }

    /** What the signed-in user has filled in: a profile wants a gender and a birth date, and tags (multiTags) of their own. */
    private static Object infoFilled(Call call) {
        JsonObject user = user(call.uid());
        if (user == null) {
            return profile(call.uid());
        }
        boolean gender = user.has("gender");
        boolean birth = user.has("birthYear");
        user.addProperty("nicknameFilled", user.has("nickname"));
        user.addProperty("genderFilled", gender);
        user.addProperty("birthFilled", birth);
        user.addProperty("profileNeedFilled", !(gender && birth));
        user.addProperty("tagNeedFilled", !user.has("multiTags") || user.getAsJsonArray("multiTags").size() == 0);
        return Json.ok(user);
    }
}
