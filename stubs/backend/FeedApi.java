/*
 * Part of the backend stand-in (see Backend): the dynamic tab's requests: its channels, the feed, a post, a user's
 * posts, the topics, publishing (with the upload server's token, block and file requests for its pictures, and the
 * uploaded files served back), comments and likes on posts, and the notices: the "commented me" and "liked me" messages
 * and their unread counts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

final class FeedApi {
    /** The upload server's host: the upload library's own default. */
    private static final String FILE_HOST = "http://upload.audio-platform.example";
    /** The posts by id, as stored: id, uid, createdTs, nodes (type and content) and topicId. */
    private static final Map<Long, JsonObject> POSTS = new HashMap<>();
    /** The comments by id: id, feedId, uid, text and createdTs. */
    private static final TreeMap<Long, JsonObject> COMMENTS = new TreeMap<>();
    /** The uids who like each post, with when each liked it. */
    private static final Map<Long, Map<Long, Long>> PRAISES = new HashMap<>();
    /** The newest notice each user has seen, by "uid/commented" and "uid/liked": those after it are unread. */
    private static final Map<String, Long> SEEN = new HashMap<>();
    /** The upload tokens handed out, the uploaded blocks by their context, and the joined files by name. */
    private static final Set<String> UPLOAD_TOKENS = new HashSet<>();
    private static final Map<String, byte[]> BLOCKS = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static JsonObject seed;
    private static long nextId = 1;

    private FeedApi() {
    }

    static void register() throws Exception {
        seed = State.seed("feed").getAsJsonObject();
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            add(POSTS, post.getAsJsonObject());
        }
        for (JsonElement comment : seed.getAsJsonArray("comments")) {
            add(COMMENTS, comment.getAsJsonObject());
        }
        Backend.route("GET", "/feed/area/channel/home_exposure_enbaled/v1(/\\d+)?", call -> Json.ok(seed.get("channels")));
        Backend.route("GET", "/feed/topics/v1(/\\d+)?", call -> Json.ok(seed.get("topics")));
        Backend.route("GET", "/feed/stream/pull/v1(/\\d+)?", FeedApi::stream);
        Backend.route("GET", "/feed/contents/posted/(\\d+)/v1(/\\d+)?", FeedApi::posted);
        Backend.route("GET", "/feed/content/(\\d+)/v1(/\\d+)?", FeedApi::content);
        Backend.route("POST", "/feed/content/post/v1", FeedApi::publish);
        Backend.route("POST", "/praise/v1/(create|delete)", FeedApi::praise);
        Backend.route("POST", "/feed/comment/v1/create", FeedApi::comment);
        Backend.route("GET", "/feed/comment/v1/query(/\\d+)?", FeedApi::comments);
        Backend.route("GET", "/feed/message/(commented|liked)/v1(/\\d+)?", FeedApi::notices);
        Backend.route("GET", "/chaos/v1/notice/unread/rec(/\\d+)?", FeedApi::unread);
        Backend.route("POST", "/upload/v1/token", FeedApi::uploadToken);
        Backend.route("POST", "/clamper-server/mkblk/", FeedApi::uploadBlock);
        Backend.route("POST", "/clamper-server/mkfile/(\\d+)/ext/([^/]*)/", FeedApi::uploadFile);
        Backend.route("GET", "/storage/([^/]+)", FeedApi::file);
        // The upload library's statistics: accepted.
        Backend.route("POST", "/clamper-token/stat/(block|file)", call -> Json.obj("ret", 0));
    }

    private static synchronized void add(Map<Long, JsonObject> into, JsonObject item) {
        long id = item.get("id").getAsLong();
        into.put(id, item);
        nextId = Math.max(nextId, id + 1);
    }

    /** The recommended stream: every post (or a topic's), newest first, by page or before lastCreatedTs. */
    private static synchronized Object stream(Call call) {
        long topic = call.longParam("topicId", 0);
        return Json.ok(page(call, post -> topic == 0 || post.has("topicId") && topic == post.get("topicId").getAsLong()));
    }

    private static synchronized Object posted(Call call) {
        long uid = Long.parseLong(call.path(1));
        return Json.ok(page(call, post -> post.get("uid").getAsLong() == uid));
    }

    private static Map<String, Object> page(Call call, Predicate<JsonObject> filter) {
        long before = call.longParam("lastCreatedTs", 0);
        int size = (int) call.longParam("pageSize", 20);
        int skip = before > 0 ? 0 : (int) (call.longParam("pageId", 1) - 1) * size;
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : POSTS.values()) {
            if (filter.test(post) && (before == 0 || post.get("createdTs").getAsLong() < before)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> Long.compare(b.get("createdTs").getAsLong(), a.get("createdTs").getAsLong()));
        List<Object> lines = new ArrayList<>();
        for (int i = skip; i < Math.min(posts.size(), skip + size); i++) {
            lines.add(view(posts.get(i), call.uid()));
        }
        return Json.obj("hasMore", skip + size < posts.size(), "lines", lines);
    }

    private static synchronized Object content(Call call) {
        JsonObject post = POSTS.get(Long.parseLong(call.path(1)));
        return post == null ? Json.error(404, "no such post") : Json.ok(view(post, call.uid()));
    }

    /** A post as the app reads it: its author, counts, whether the asking user likes it, and its topic. */
    private static Map<String, Object> view(JsonObject post, long uid) {
        long id = post.get("id").getAsLong();
        Map<Long, Long> praises = PRAISES.getOrDefault(id, Map.of());
        Map<String, Object> view = Json.obj("id", id, "authorInfo", user(post.get("uid").getAsLong()),
                "createdTs", post.get("createdTs"), "nodes", post.get("nodes"), "isPraised", praises.containsKey(uid),
                "statCount", Json.obj("commentCount", commentsOf(id).size(), "praiseCount", praises.size()));
        for (JsonElement topic : seed.getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get("id").equals(post.get("topicId"))) {
                view.put("trafficSource", Json.obj("topicsSource", List.of(topic)));
            }
        }
        return view;
    }

    private static Map<String, Object> user(long uid) {
        JsonObject user = State.USERS.get(uid);
        return user == null ? Json.obj("uid", uid) : Json.obj("uid", uid, "nickname", user.get("nickname"),
                "avatar", user.get("avatar"), "gender", user.get("gender"));
    }

    /**
     * Publishing: the post the page sends (its nodes' contents as JSON text, a picture a node) is kept with its
     * pictures in one picture node, as the feed has them, and answered as the feed shows it.
     */
    private static synchronized Object publish(Call call) {
        long uid = call.uid();
        if (uid == 0) {
            return Json.error(50, "not signed in");
        }
        JsonObject sent = call.json();
        JsonArray nodes = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonElement node : sent.getAsJsonArray("nodes")) {
            JsonObject content = JsonParser.parseString(node.getAsJsonObject().get("content").getAsString()).getAsJsonObject();
            if ("picture".equals(node.getAsJsonObject().get("type").getAsString())) {
                pictures.add(content);
            } else {
                nodes.add(Json.GSON.toJsonTree(Json.obj("type", node.getAsJsonObject().get("type"), "content", content)));
            }
        }
        if (pictures.size() > 0) {
            nodes.add(Json.GSON.toJsonTree(Json.obj("type", "picture", "content", pictures)));
        }
        if (nodes.size() == 0) {
            return Json.error(1, "empty post");
        }
        long newest = 0;
        for (JsonObject post : POSTS.values()) {
            newest = Math.max(newest, post.get("createdTs").getAsLong());
        }
        JsonObject post = Json.GSON.toJsonTree(Json.obj("id", nextId, "uid", uid, "createdTs",
                Math.max(System.currentTimeMillis(), newest + 1), "nodes", nodes,
                "topicId", sent.has("topicId") ? sent.get("topicId").getAsLong() : 0)).getAsJsonObject();
        add(POSTS, post);
        return Json.ok(view(post, uid));
    }

    private static synchronized Object praise(Call call) {
        long uid = call.uid();
        long feedId = call.json().get("feedId").getAsLong();
        if (uid == 0 || !POSTS.containsKey(feedId)) {
            return Json.error(uid == 0 ? 50 : 404, uid == 0 ? "not signed in" : "no such post");
        }
        Map<Long, Long> praises = PRAISES.computeIfAbsent(feedId, id -> new HashMap<>());
        if (call.path(1).equals("create")) {
            praises.putIfAbsent(uid, System.currentTimeMillis());
        } else {
            praises.remove(uid);
        }
        return Json.obj("ret", 0, "msg", "0");
    }

    private static List<JsonObject> commentsOf(long feedId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : COMMENTS.values()) {
            if (comment.get("feedId").getAsLong() == feedId) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** A first-level comment as the post's page reads it. */
    private static Map<String, Object> commentView(JsonObject comment) {
        long uid = comment.get("uid").getAsLong();
        return Json.obj("id", comment.get("id"), "type", 1, "uid", uid, "userInfo", user(uid),
                "feedUid", POSTS.get(comment.get("feedId").getAsLong()).get("uid"), "createdTs", comment.get("createdTs"),
                "node", Json.obj("type", "text", "content", comment.get("text")), "replyCount", 0);
    }

    private static synchronized Object comment(Call call) {
        long uid = call.uid();
        JsonObject sent = call.json();
        long feedId = sent.has("feedId") ? sent.get("feedId").getAsLong() : 0;
        String text = sent.has("node") ? sent.getAsJsonObject("node").get("content").getAsString() : "";
        if (uid == 0 || !POSTS.containsKey(feedId) || text.isEmpty()) {
            return Json.error(uid == 0 ? 50 : 1, uid == 0 ? "not signed in" : "no such post or no text");
        }
        JsonObject comment = Json.GSON.toJsonTree(Json.obj("id", nextId, "feedId", feedId, "uid", uid, "text", text,
                "createdTs", System.currentTimeMillis())).getAsJsonObject();
        add(COMMENTS, comment);
        return Json.ok(commentView(comment));
    }

    /** A post's comments, oldest first, by page. */
    private static synchronized Object comments(Call call) {
        long feedId = call.longParam("feedId", 0);
        List<JsonObject> all = commentsOf(feedId);
        int size = (int) call.longParam("pageSize", 20);
        int skip = (int) (call.longParam("pageId", 1) - 1) * size;
        List<Object> lines = new ArrayList<>();
        for (int i = skip; i < Math.min(all.size(), skip + size); i++) {
            lines.add(commentView(all.get(i)));
        }
        return Json.ok(Json.obj("commentCount", String.valueOf(all.size()),
                "feedPraiseCount", PRAISES.getOrDefault(feedId, Map.of()).size(), "hasMore", skip + size < all.size(), "lines", lines));
    }

    /**
     * The comments (list "commented") or likes ("liked") others made on the user's posts, as the notices' lines read
     * them, newest first: the one who made it, the comment's text and the post's text or first picture, both linking
     * to the post.
     */
    private static List<Map<String, Object>> noticesOf(long uid, String list) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonObject post : POSTS.values()) {
            if (post.get("uid").getAsLong() != uid) {
                continue;
            }
            String link = "iconch://open?msg_type=13&feed_id=" + post.get("id");
            Map<String, Object> shown = Json.obj("text", "", "nativeUrl", link);
            for (JsonElement node : post.getAsJsonArray("nodes")) {
                JsonElement content = node.getAsJsonObject().get("content");
                if (content.isJsonArray()) {
                    shown.put("pictureUrl", content.getAsJsonArray().get(0).getAsJsonObject().get("originUrl"));
                } else if (content.getAsJsonObject().has("text")) {
                    shown.put("text", content.getAsJsonObject().get("text"));
                }
            }
            if (list.equals("liked")) {
                PRAISES.getOrDefault(post.get("id").getAsLong(), Map.of()).forEach((from, at) -> {
                    if (from != uid) {
                        lines.add(Json.obj("userInfo", user(from), "createdTs", at, "eventTag", "赞了你的动态", "richLinkContent", shown, "score", at));
                    }
                });
                continue;
            }
            for (JsonObject comment : commentsOf(post.get("id").getAsLong())) {
                long from = comment.get("uid").getAsLong();
                if (from != uid) {
                    lines.add(Json.obj("userInfo", user(from), "createdTs", comment.get("createdTs").getAsLong(), "eventTag", "评论了你的动态",
                            "plainLinkContent", Json.obj("text", comment.get("text"), "nativeUrl", link), "richLinkContent", shown,
                            "score", comment.get("id").getAsLong()));
                }
            }
        }
        lines.sort((a, b) -> Long.compare((long) b.get("score"), (long) a.get("score")));
        return lines;
    }

    /**
     * The signed-in user's "commented me" or "liked me" notices, before lastScore (a comment's id, a like's time), by
     * page. The user has now seen those answered.
     */
    private static synchronized Object notices(Call call) {
        long uid = call.uid();
        long before = call.longParam("lastScore", Long.MAX_VALUE);
        int size = (int) call.longParam("pageSize", 20);
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> line : noticesOf(uid, call.path(1))) {
            if ((long) line.get("score") < before) {
                lines.add(line);
            }
        }
        boolean more = lines.size() > size;
        lines = lines.subList(0, Math.min(size, lines.size()));
        for (Map<String, Object> line : lines) {
            SEEN.merge(uid + "/" + call.path(1), (long) line.get("createdTs"), Math::max);
        }
        return Json.ok(Json.obj("hasMore", more, "lines", lines));
    }

    /** The signed-in user's unread notices: the comments and likes on the user's posts newer than those seen. */
    private static synchronized Object unread(Call call) {
        return Json.ok(Json.obj("commentCount", unreadOf(call.uid(), "commented"), "upvoteCount", unreadOf(call.uid(), "liked")));
    }

    private static int unreadOf(long uid, String list) {
        int count = 0;
        for (Map<String, Object> line : noticesOf(uid, list)) {
            count += (long) line.get("createdTs") > SEEN.getOrDefault(uid + "/" + list, 0L) ? 1 : 0;
        }
        return count;
    }

    /** The upload server's token for a signed-in user; the block and file requests carry it (XimaAuthorization). */
    private static synchronized Object uploadToken(Call call) {
        if (call.uid() == 0) {
            return Json.error(50, "not signed in");
        }
        String token = UUID.randomUUID().toString();
        UPLOAD_TOKENS.add(token);
        return Json.obj("ret", 0, "token", token);
    }

    private static Backend.Reply unauthorized() {
        return new Backend.Reply(401, "application/json", "{\"ret\":401,\"msg\":\"bad upload token\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A block of a file: kept under a new context, answered with its md5. */
    private static synchronized Object uploadBlock(Call call) throws Exception {
        if (!UPLOAD_TOKENS.contains(call.header("XimaAuthorization"))) {
            return unauthorized();
        }
        String ctx = UUID.randomUUID().toString();
        BLOCKS.put(ctx, call.bytes());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(call.bytes())));
        return Json.obj("ret", 0, "ctx", ctx, "md5", md5, "serverIp", "127.0.0.1");
    }

    /** The file made of the blocks the body's ctxList names, in order: stored, answered with its id and URL. */
    private static synchronized Object uploadFile(Call call) throws Exception {
        if (!UPLOAD_TOKENS.contains(call.header("XimaAuthorization"))) {
            return unauthorized();
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : call.body().substring("ctxList=".length()).split(",")) {
            if (!BLOCKS.containsKey(ctx)) {
                return Json.error(2, "no such block");
            }
            file.write(BLOCKS.get(ctx));
        }
        if (file.size() != Long.parseLong(call.path(1))) {
            return Json.error(3, "size differs");
        }
        long id = nextId++;
        String name = id + (call.path(2).isEmpty() ? "" : "." + call.path(2));
        FILES.put(name, file.toByteArray());
        return Json.obj("ret", 0, "msg", "0", "fileUrl", FILE_HOST + "/storage/" + name, "callbackData", Json.obj("fileId", id));
    }

    private static synchronized Object file(Call call) {
        byte[] file = FILES.get(call.path(1));
        return file == null ? new Backend.Reply(404, "text/plain", new byte[0])
                : new Backend.Reply(200, String.valueOf(URLConnection.guessContentTypeFromName(call.path(1))), file);
    }
}
