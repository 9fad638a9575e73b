/*
 * Wraps an OkHttp response body so that each read reports the running byte count to a
 * ProgressListener, tagged with the request URL. Content type and length come straight from the
 * wrapped body.
 */
package com.dalvivik.lib.image;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final HttpUrl request;
    private final ResponseBody body;
    private final ProgressListener listener;
    /**
     * Built on the first source() call and reused afterwards, so later calls share one counter and
     * do not reset it.
     */
    private BufferedSource source;

    ProgressResponseBody(HttpUrl request, ResponseBody body, ProgressListener listener) {
        this.request = request;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }

        return source;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                long contentLength = body.contentLength();
                // At end of stream the total is set to contentLength, which OkHttp gives as -1
                // when the length is unknown. The listener fires on every read, including this
                // one. Example: a length of 1000 read as 400, then 600, then -1 reports 400, 1000,
                // 1000.
                if (bytesRead == -1) { // this source is exhausted
                    totalBytesRead = contentLength;
                } else {
                    totalBytesRead += bytesRead;
                }
                listener.onProgress(request, totalBytesRead, contentLength);
                return bytesRead;
            }
        };
    }
}
