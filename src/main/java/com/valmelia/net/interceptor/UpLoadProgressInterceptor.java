/*
 * Reports upload progress by wrapping each request body in a counting body. intercept swaps the
 * wrapper in, and OkHttp then calls its writeTo. writeTo routes the real body's bytes through a
 * forwarding sink that adds up each written chunk and calls the listener with the running total
 * and the full length. A new counter is made for each writeTo call, so a body written twice starts
 * again from zero.
 */
package com.valmelia.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：包装请求体，每写出一段就回调已写/总字节数
 */
public class UpLoadProgressInterceptor implements Interceptor {

    public interface UploadListener {
        /**
         * @param written 已写出的字节数
         * @param total   总字节数（未知时为 -1）
         */
        void onProgress(long written, long total);
    }

    private final UploadListener listener;

    public UpLoadProgressInterceptor(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Requests without a body, such as GET, or without a listener pass through unchanged, so
        // the listener is never called on null.
        if (request.body() == null || listener == null) {
            return chain.proceed(request);
        }
        // The request is rebuilt with the same method, so only the body differs.
        return chain.proceed(request.newBuilder().method(request.method(), new ProgressBody(request.body())).build());
    }

    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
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
            // Read once before writing. An unknown length stays -1 and is passed as it is to every
            // callback.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count is added only after the delegate accepts the bytes, so written
                    // never exceeds what reached the real sink. A failed write throws before the
                    // callback.
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            });
            body.writeTo(counting);
            // Flushing pushes bytes still buffered in the wrapper to the real sink; without it,
            // the tail of the body and its final progress call could be lost.
            counting.flush();
        }
    }
}
