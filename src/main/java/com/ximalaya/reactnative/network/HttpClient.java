/*
 * Process-wide singleton around one OkHttpClient, set up with a 15-second read timeout and a
 * TimeoutDns given 10000L. It offers a JSON POST that returns at once and reports through a
 * ResponseListener, and a raw-byte POST that blocks until the response arrives. Both build the
 * request the same way: URL, then any headers, then a POST body. Both wrap the result in
 * ParsedResponse, which reads the body and can map it to a class with Gson.
 */
package com.ximalaya.reactnative.network;

import com.ximalaya.ting.android.xmnetmonitor.core.TimeoutDns;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /**
     * One client is shared by every call, so OkHttp can reuse its connection pool and dispatcher
     * across requests.
     */
    private OkHttpClient client;

    private HttpClient(){
        client = new OkHttpClient().newBuilder().readTimeout(15, TimeUnit.SECONDS)
                .dns(new TimeoutDns(10000L))
                .build();
    }

    private static class SingletonHolder{
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns at once; ResponseCallback later calls the listener on an OkHttp thread, with onError
     * for transport or parse failures.
     */
    public void postJsonAsync(String url, String json,
                              HashMap<String, String> headers,
                              Class<?> responseClass, ResponseListener listener){
        Request.Builder builder = new Request.Builder().url(url);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );

        // A null or empty map adds no headers; each entry becomes one header line.
        if(headers != null && headers.size() > 0){
            for(Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.post(body).build();
        client.newCall(request).enqueue(new ResponseCallback(listener, responseClass));
    }

    /**
     * Blocks the calling thread until the response arrives; network errors surface as IOException
     * through the throws clause, and a failed parse surfaces as a Gson exception.
     */
    public ParsedResponse postBytes(String url, byte[] bytes, String mediaType,
                                    HashMap<String, String> headers, Class<?>responseClass) throws Exception{
        Request.Builder builder = new Request.Builder().url(url);
        // mediaType is parsed as given; MediaType.parse returns null for a malformed string, which
        // leaves the body without a content type.
        RequestBody body = RequestBody.create(
                MediaType.parse(mediaType),
                bytes
        );

        if(headers != null && headers.size() > 0){
            for(Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.post(body).build();
        Response response = client.newCall(request).execute();
        if(response == null){
            return null;
        }
        return new ParsedResponse(response, responseClass);
    }
}
