/*
 * Part of the backend stand-in (see Backend): the login service (passport: the nonce, the SMS code, the SMS login, the
 * third-party login with its phone binding) and the signed-in user's own info (user center, user info, info filled,
 * the info fill, fields content, tags), from the users in State.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LoginApi {
    /** How long a code sent by SMS stays good. */
    private static final long CODE_MILLIS = 5 * 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The codes sent and not yet used, by the phone as the app sends it ("86" numbers bare, others "code-number"). */
    private static final Map<String, Code> CODES = new ConcurrentHashMap<>();
    /** The third-party accounts ("thirdpartyId/openid") seen, with the user registered for each. */
    private static final Map<String, Long> ACCOUNTS = new ConcurrentHashMap<>();
    /** The keys a phone binding carries: bizKey (the user to bind, from the third-party login), smsKey (the phone whose code was verified). */
    private static final Map<String, Long> BIZ_KEYS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_KEYS = new ConcurrentHashMap<>();
    /** The tags users pick from, in groups (seed.json's tagGroups). */
    private static JsonArray tagGroups;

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

    static void register() throws Exception {
        tagGroups = State.seed("seed").getAsJsonObject().getAsJsonArray("tagGroups");
        // The app signs and encrypts its login requests; the stand-in checks neither.
        Backend.route("GET", "/mobile/nonce/\\d+", call -> Json.obj("ret", 0, "nonce", Long.toHexString(RANDOM.nextLong())));
        Backend.route("POST", "/mobile/sms/v3/send", LoginApi::sendSms);
        Backend.route("POST", "/mobile/login/quick/v2", LoginApi::loginQuick);
        Backend.route("POST", "/mobile/sms/v2/verify", LoginApi::verifySms);
        Backend.route("POST", "/mobile/login/thirdparty/v1", LoginApi::loginThirdParty);
        Backend.route("POST", "/mobile/login/mobile/bind/v2", LoginApi::bindPhone);
        // The signed-in user's token (uid, token) exchanged for an access token that a web page outside the app's hosts gets.
        Backend.route("POST", "/thirdparty-portal/v1/xm/auth/login", call -> String.valueOf(call.param("token")).equals(State.TOKENS.get(call.longParam("uid", 0)))
                ? Json.obj("ret", 0, "msg", "0", "access_token", Long.toHexString(RANDOM.nextLong())) : Json.error(50, "登录已失效，请重新登录"));
        Backend.route("POST", "/user/v1/info/fill", SocialApi::editProfile);
        Backend.route("GET", "/user/tags/v1(/\\d+)?", call -> Json.ok(tags(State.USERS.get(call.uid()))));
        Backend.route("POST", "/user/tags/v1/select", LoginApi::selectTags);
        Backend.route("GET", "/user/query/(center|fieldsContent)/v1(/\\d+)?", call -> profile(call.uid()));
        Backend.route("GET", "/user/v1/info/filled(/\\d+)?", LoginApi::infoFilled);
    }

    private static String field(Call call, String name) {
        return call.json().has(name) ? call.json().get(name).getAsString() : "";
    }

    /** A 6-digit code for the phone, sent (written to the log) as an SMS. */
    private static Object sendSms(Call call) {
        String mobile = field(call, "mobile");
        if (!mobile.matches("1\\d{10}|\\d+-\\d+")) {
            return Json.error(1, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        Backend.log("SMS to " + mobile + ": code " + code);
        return Json.obj("ret", 0, "msg", "0");
    }

    /** Whether the code is the one last sent to the phone and still good; a good code is used up. */
    private static boolean useCode(String mobile, String code) {
        Code sent = CODES.get(mobile);
        if (sent == null || sent.end < System.currentTimeMillis() || !sent.code.equals(code)) {
            return false;
        }
        CODES.remove(mobile);
        return true;
    }

    /** The phone's code (smsKey) signs in its user, registered the first time; the answer carries the new token. */
    private static Object loginQuick(Call call) {
        String mobile = field(call, "mobile");
        if (!useCode(mobile, field(call, "smsKey"))) {
            return Json.error(1, "验证码错误或已过期");
        }
        JsonObject user = State.userByPhone(mobile);
        boolean first = user == null;
        return signIn(first ? State.register(mobile) : user, first);
    }

    /** The login answer for the user, signed in with a new token. */
    private static Object signIn(JsonObject user, boolean first) {
        long uid = user.get("uid").getAsLong();
        String avatar = user.has("avatar") ? user.get("avatar").getAsString() : "";
        return Json.obj("ret", 0, "msg", "0", "uid", uid, "token", State.signIn(uid), "nickname", user.get("nickname"),
                "mobile", user.get("phone"), "mobileSmallLogo", avatar, "mobileMiddleLogo", avatar, "mobileLargeLogo", avatar,
                "isFirst", first, "toSetPwd", false);
    }

    /** The phone's code checked: the answer's key (the binding's smsKey) stands for the phone. */
    private static Object verifySms(Call call) {
        String mobile = field(call, "mobile");
        if (!useCode(mobile, field(call, "code"))) {
            return Json.error(1, "验证码错误或已过期");
        }
        String smsKey = Long.toHexString(RANDOM.nextLong());
        SMS_KEYS.put(smsKey, mobile);
        return Json.obj("ret", 0, "msg", "0", "bizKey", smsKey);
    }

    /**
     * A third-party account (the QQ openid, or the account a WeChat auth code names before its dot, as WeChat's server
     * would tell it) signs in its user once a phone is bound; till then the answer asks for a binding (20004) with a key
     * for the user, who is registered the first time the account is seen.
     */
    private static Object loginThirdParty(Call call) {
        String openId = call.json().has("openId") ? field(call, "openId") : field(call, "code").replaceFirst("\\.[^.]*$", "");
        long uid = ACCOUNTS.computeIfAbsent(field(call, "thirdpartyId") + "/" + openId, account -> State.register(null).get("uid").getAsLong());
        JsonObject user = State.USERS.get(uid);
        if (user.has("phone")) {
            return signIn(user, false);
        }
        String bizKey = Long.toHexString(RANDOM.nextLong());
        BIZ_KEYS.put(bizKey, uid);
        return Json.obj("ret", 20004, "msg", "请绑定手机号", "uid", uid, "bizKey", bizKey);
    }

    /** Binds the phone whose code was verified (smsKey) to the user the third-party login asked it for (bizKey), and signs the user in. */
    private static Object bindPhone(Call call) {
        String mobile = field(call, "mobile");
        Long uid = BIZ_KEYS.get(field(call, "bizKey"));
        if (uid == null || !mobile.equals(SMS_KEYS.get(field(call, "smsKey")))) {
            return Json.error(1, "验证码错误或已过期");
        }
        if (State.userByPhone(mobile) != null) {
            return Json.error(1, "该手机号已绑定其他账号");
        }
        BIZ_KEYS.remove(field(call, "bizKey"));
        SMS_KEYS.remove(field(call, "smsKey"));
        State.USERS.get(uid).addProperty("phone", mobile);
        return signIn(State.USERS.get(uid), true);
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

    /** The tag groups, each tag marked selected when the user (none: no one) has it among their tags (multiTags). */
    private static JsonArray tags(JsonObject user) {
        Set<JsonElement> mine = new HashSet<>();
        for (JsonElement group : user != null && user.has("multiTags") ? user.getAsJsonArray("multiTags") : new JsonArray()) {
            group.getAsJsonObject().getAsJsonArray("tags").forEach(tag -> mine.add(tag.getAsJsonObject().get("tagId")));
        }
        JsonArray groups = tagGroups.deepCopy();
        for (JsonElement group : groups) {
            group.getAsJsonObject().getAsJsonArray("tags").forEach(tag -> tag.getAsJsonObject().addProperty("selected", mine.contains(tag.getAsJsonObject().get("tagId"))));
        }
        return groups;
    }

    /** Saves the tags the user picked (the request lists each group's selectedTagIds) as their tags, by group. */
    private static Object selectTags(Call call) {
        JsonObject user = State.USERS.get(call.uid());
        if (user == null) {
            return profile(call.uid());
        }
        Set<JsonElement> picked = new HashSet<>();
        JsonParser.parseString(call.body()).getAsJsonArray().forEach(group -> group.getAsJsonObject().getAsJsonArray("selectedTagIds").forEach(picked::add));
        JsonArray multiTags = new JsonArray();
        for (JsonElement group : tagGroups.deepCopy()) {
            JsonArray tags = new JsonArray();
            group.getAsJsonObject().getAsJsonArray("tags").forEach(tag -> {
                if (picked.contains(tag.getAsJsonObject().get("tagId"))) {
                    tag.getAsJsonObject().addProperty("selected", true);
                    tags.add(tag);
                }
            });
            group.getAsJsonObject().add("tags", tags);
            if (tags.size() > 0) {
                multiTags.add(group);
            }
        }
        user.add("multiTags", multiTags);
        return Json.ok(tags(user));
    }
}
