/*
 * Wraps another request body and passes its bytes through a counting sink, reporting the running
 * total to the listener after each write.
 */
package app.http.internal;

import java.io.IOException;

import app.http.HttpRequest;
import app.http.ProgressListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that tells the listener how many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final HttpRequest request;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, HttpRequest request, ProgressListener listener) {
        this.delegate = delegate;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. OkHttp uses -1 for an unknown length, and that -1 is then
        // passed as the total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count grows only after the write succeeds, so a failing write reports no
                // progress for those bytes.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // Without this flush, bytes still in the buffer would not reach the counting sink, and the
        // final progress call, with written equal to total, would be missing.
        buffered.flush();
    }
}
