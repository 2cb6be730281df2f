/*
 * Holds one cached response as plain immutable fields, which HttpCache serializes to JSON, and
 * estimates its memory use for the LruCache limit.
 */
package app.http.internal.cache;

import java.util.Map;

/**
 * A cached response: the request it answered (url, query and body parameters), its status, body and
 * headers, and when it was stored.
 */
public class CacheEntry {
    private final String url;
    /**
     * Query parameters, with every value already turned into a string.
     */
    private final Map<String, String> params;
    private final Map<String, String> bodyParams;
    private final int statusCode;
    private final String body;
    private final Map<String, String> headers;
    /**
     * Milliseconds since the epoch at which the entry was stored.
     */
    private final long timestamp;

    public CacheEntry(String url, Map<String, String> params, Map<String, String> bodyParams, int statusCode,
                      String body, Map<String, String> headers, long timestamp) {
        this.url = url;
        this.params = params;
        this.bodyParams = bodyParams;
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Roughly the bytes the entry takes.
     */
    public int size() {
        // Counts two bytes per character plus 64 for the object itself. A 100-character body and a
        // 20-character url with no maps give 64 + 200 + 40 = 304.
        int size = 64 + (body == null ? 0 : body.length() * 2) + (url == null ? 0 : url.length() * 2);
        size += mapSize(params) + mapSize(bodyParams) + mapSize(headers);
        return size;
    }

    private static int mapSize(Map<String, String> map) {
        int size = 0;
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Each key and value counts two bytes per character, and a null key or value
                // counts as zero.
                size += 2 * ((e.getKey() == null ? 0 : e.getKey().length()) + (e.getValue() == null ? 0 : e.getValue().length()));
            }
        }
        return size;
    }
}
