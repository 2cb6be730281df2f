/*
 * Holds the OkHttp clients and cache sizes that HttpClient reads, built through ConfigBuilder. The
 * constructor creates a default client when none is given and derives a long-timeout client from
 * whichever client is used; getInstance lazily builds one shared default from the application
 * context.
 */
package app.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * http参数配置
 *
 */
public class HttpConfig2 {

    public final OkHttpClient client; // 默认client
    public final Context context;   // 需要applicationContext

    /**
     * Shared default returned by getInstance; configs built directly through ConfigBuilder are
     * separate objects.
     */
    private static HttpConfig2 instance;
    /**
     * Derived from client with a 15 s connect timeout and 60 s read and write timeouts; HttpClient
     * uses it for multipart bodies.
     */
    final OkHttpClient longTimeoutClient;
    public final int memoryCacheSize;  // 内存缓存大小

    public final int diskCacheSize; // 磁盘缓存大小

    public HttpConfig2(ConfigBuilder builder){
        this.context = builder.context;
        if (builder.client == null) {
            this.client = createDefaultClient();
        } else {
            this.client = builder.client;
        }
        // newBuilder keeps the base client's connection pool and dispatcher while overriding the
        // timeouts.
        longTimeoutClient = this.client.newBuilder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        memoryCacheSize = builder.memoryCacheSize;
        diskCacheSize = builder.diskCacheSize;
    }


    /**
     * Synchronized lazy init: the first caller's context is used, and contexts passed later are
     * ignored.
     */
    public static synchronized HttpConfig2 getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigBuilder(context.getApplicationContext()).build2();
        }
        return instance;
    }

    private static OkHttpClient createDefaultClient() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // At most 64 concurrent calls in total and 5 per host; further calls wait in the
        // dispatcher queue.
        client.dispatcher().setMaxRequests(64);
        client.dispatcher().setMaxRequestsPerHost(5);
        return client;

    }

    public static final class ConfigBuilder {
        private Context context;
        private OkHttpClient client;
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes; the disk default below is 104,857,600 bytes.
         */
        private int memoryCacheSize = 10 * 1024 * 1024; //默认10M
        // 默认磁盘缓存
        private int diskCacheSize = 100 * 1024 * 1024;

        /**
         * The client starts as null, which makes HttpConfig2 create its default client.
         */
        public ConfigBuilder(Context context) {
            this.context = context;
        }
        public ConfigBuilder setClient(OkHttpClient client){
            this.client = client;
            return this;
        }
        public ConfigBuilder setMemoryCacheSize(int memoryCacheSize){
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }
        public ConfigBuilder setDiskCacheSize(int diskCacheSize){
            this.diskCacheSize = diskCacheSize;
            return this;
        }


        public HttpConfig2 build2() {

            return new HttpConfig2(this);
        }
    }
}
