/*
 * Sends the uploader's HTTP traffic over okhttp. The constructor derives its own client with 10 s
 * connect and 60 s read and write timeouts. Every request first gets the app's headers from
 * IHeaderAdder, then any explicit headers, and a RequestTag holding its host. syncRequest and
 * syncUpload block in execute, which turns both answers and I/O failures into an UploadResponse
 * stamped with the token, while asyncUpload queues the call with an UploadCallback. handleResponse
 * reads the body, parses its JSON and derives errorCode and error.
 */
package com.ximalaya.ting.android.upload.http;

import com.ximalaya.ting.android.upload.IUpCancellationSignal;
import com.ximalaya.ting.android.upload.common.UploadConstants;
import com.ximalaya.ting.android.upload.utils.StringMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Sends the uploader's requests over okhttp, with the app's headers, and turns each answer into an
 * UploadResponse with the JSON the server sent.
 */
public final class UploadClient {

    /**
     * Carried by each request: the host it goes to and the address of the client that sent it.
     */
    public static class RequestTag {
        /**
         * Set by tagFor from the request URL's host.
         */
        public String host;
        /**
         * Starts empty, and tagFor leaves it empty.
         */
        public String clientId = "";
    }

    private final OkHttpClient httpClient;
    private final IHeaderAdder headerAdder;

    public UploadClient(OkHttpClient httpClient, IHeaderAdder headerAdder) {
        // A null client is replaced by a default one; newBuilder keeps the base client's pools and
        // interceptors, but the timeouts set here replace its own.
        OkHttpClient base = httpClient != null ? httpClient : new OkHttpClient();
        this.httpClient = base.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        this.headerAdder = headerAdder;
    }

    /**
     * Turns a received answer into an UploadResponse and hands it on with its JSON body.
     */
    public static void handleResponse(Response response, String clientId, String host, String uploadKey,
                                      long offset, ICompletionHandler handler) {
        int code = response.code();
        String body = null;
        try {
            // The body is read fully into a string, and a read failure leaves it null. The
            // response is closed in every case, which releases its connection.
            if (response.body() != null) {
                body = response.body().string();
            }
        } catch (IOException e) {
            body = null;
        } finally {
            response.close();
        }
        JSONObject json = null;
        // An empty or non-JSON body leaves json null instead of failing.
        if (body != null && body.length() > 0) {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                json = null;
            }
        }
        UploadResponse.Builder builder = new UploadResponse.Builder().setStatusCode(code)
                .setJson(json).setPath(response.request().url().encodedPath()).setHost(host)
                .setUploadKey(uploadKey).setOffset(offset).setClientId(clientId);
        UploadResponse res = builder.build();
        // With JSON, the "ret" field decides errorCode, and a missing ret falls back to 0 for HTTP
        // 200 and to the status code otherwise. For example, 200 with {"ret":3,"msg":"x"} gives
        // errorCode 3 and error "x", and 500 with {"msg":"busy"} gives errorCode 500 and error
        // "busy".
        if (json != null) {
            res.errorCode = json.optInt("ret", code == 200 ? 0 : code);
            res.errorMessage = json.optString("msg", null);
        } else if (code == 200) {
            res.errorCode = 0;
        } else {
            res.errorCode = code;
        }
        // error stays null only when the status is 200 and errorCode is 0, so a 200 whose JSON ret
        // is non-zero is still an error.
        res.error = code == 200 && res.errorCode == 0 ? null
                : (res.errorMessage != null ? res.errorMessage : "error " + code);
        // With a null handler the parsed response is discarded.
        if (handler != null) {
            handler.complete(res, json);
        }
    }

    private Request.Builder withHeaders(Request.Builder builder, String url, StringMap headers) {
        if (headerAdder != null) {
            try {
                // params is passed as null, so the adder works from the url alone. Any exception
                // from it is swallowed, not only XimalayaException.
                builder = headerAdder.addHeader(builder, null, url);
            } catch (Exception e) {
                // the request goes without the app's headers
            }
        }
        if (headers != null) {
            headers.forEach(new HeaderConsumer(this, builder));
        }
        return builder;
    }

    /**
     * Builds the request once only to read its host; Request.Builder.build throws if no URL is set
     * yet.
     */
    private static RequestTag tagFor(Request.Builder builder) {
        RequestTag tag = new RequestTag();
        tag.host = builder.build().url().host();
        return tag;
    }

    /**
     * Sends the request and waits for its answer.
     */
    public UploadResponse syncRequest(Request.Builder builder, String upToken, String uploadKey, long totalSize) {
        // This build serves only to learn the URL that the header adder needs.
        Request probe = builder.build();
        builder = withHeaders(builder, probe.url().toString(), null);
        RequestTag tag = tagFor(builder);
        // The response records offset 0.
        return execute(builder.tag(tag).build(), tag, uploadKey, 0, upToken);
    }

    private UploadResponse execute(Request request, RequestTag tag, String uploadKey, long offset, String token) {
        // The one-element array lets the anonymous handlers pass the response out. It is read
        // right after the try, so each branch must have called its handler before that point.
        final UploadResponse[] result = new UploadResponse[1];
        Call call = httpClient.newCall(request);
        try {
            // Blocks until the server answers, so on Android this must run off the main thread.
            Response response = call.execute();
            handleResponse(response, tag.clientId, tag.host, uploadKey, offset, new ICompletionHandler() {
                @Override
                public void complete(UploadResponse response, JSONObject json) {
                    result[0] = response;
                }
            });
        } catch (IOException e) {
            new UploadCallback(this, tag, uploadKey, offset, new ICompletionHandler() {
                @Override
                public void complete(UploadResponse response, JSONObject json) {
                    result[0] = response;
                }
            }).onFailure(call, e);
        }
        // Every response, success or failure, leaves carrying the token passed in.
        result[0].token = token;
        return result[0];
    }

    private Request.Builder uploadRequest(String url, byte[] data, int offset, int size, StringMap headers,
                                          long totalSize, IProgressHandler progress, IUpCancellationSignal c) {
        Object contentType = headers != null ? headers.get("Content-Type") : null;
        // A Content-Type in the caller's headers wins; without one, the body is sent as
        // application/octet-stream.
        MediaType type = MediaType.parse(contentType != null ? contentType.toString() : "application/octet-stream");
        // Only size bytes from offset are sent, so one array can back several uploads; offset 4096
        // with size 1024 sends bytes 4096 to 5119.
        RequestBody body = RequestBody.create(type, data, offset, size);
        // The counting wrapper is added only when progress or cancellation is needed; otherwise
        // the plain body is sent.
        if (progress != null || c != null) {
            body = new CountingBody(body, progress, c);
        }
        return withHeaders(new Request.Builder().url(url).post(body), url, headers);
    }

    /**
     * Posts size bytes of data from offset, telling progress and stopping once c is cancelled.
     */
    public UploadResponse syncUpload(String url, byte[] data, int offset, int size, StringMap headers, String token,
                                     long totalSize, IProgressHandler progress, IUpCancellationSignal c) {
        Request.Builder builder = uploadRequest(url, data, offset, size, headers, totalSize, progress, c);
        RequestTag tag = tagFor(builder);
        // uploadKey is null here, and the response records this call's offset.
        return execute(builder.tag(tag).build(), tag, null, offset, token);
    }

    public void asyncUpload(String url, byte[] data, int offset, int size, StringMap headers, String token,
                            long totalSize, IProgressHandler progress, ICompletionHandler complete,
                            IUpCancellationSignal c) {
        Request.Builder builder = uploadRequest(url, data, offset, size, headers, totalSize, progress, c);
        RequestTag tag = tagFor(builder);
        // Returns at once; okhttp delivers the outcome to UploadCallback on one of its own
        // dispatcher threads.
        httpClient.newCall(builder.tag(tag).build()).enqueue(new UploadCallback(this, tag, null, offset, complete));
    }

    /**
     * Posts an upload's statistics: a file's (isFile) or a block's, as JSON.
     */
    public void reportStat(String json, boolean isFile) {
        if (json == null) {
            return;
        }
        String url = isFile ? UploadConstants.fileStatUrl() : UploadConstants.blockStatUrl();
        Request.Builder builder = withHeaders(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)), url, null);
        // Fire-and-forget: a failure is ignored, and a received response is only closed to free
        // its connection.
        httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // statistics are dropped when they can't be sent
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * A body that tells how much of it was written and stops once the upload is cancelled.
     */
    private static final class CountingBody extends RequestBody {
        private final RequestBody body;
        private final IProgressHandler progress;
        private final IUpCancellationSignal cancellation;

        CountingBody(RequestBody body, IProgressHandler progress, IUpCancellationSignal cancellation) {
            this.body = body;
            this.progress = progress;
            this.cancellation = cancellation;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; for the byte-array body built above it equals size.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Cancellation is checked before each chunk, so once it is cancelled no
                    // further chunk reaches the sink, and the thrown exception ends the write.
                    if (cancellation != null && cancellation.isCancelled()) {
                        throw new IUpCancellationSignal.UploadCancelledException();
                    }
                    super.write(source, byteCount);
                    // written accumulates across chunks, so progress is cumulative; a 10000-byte
                    // body written as 8192 and 1808 bytes reports 8192/10000 and then 10000/10000.
                    written += byteCount;
                    if (progress != null) {
                        progress.onProgress(written, total);
                    }
                }
            };
            // The wrapped body writes into a buffer on top of the counting sink; the flush pushes
            // its last bytes through, so they are counted and reach the real sink.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
