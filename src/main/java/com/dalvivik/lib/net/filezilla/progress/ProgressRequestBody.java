/*
 * Wraps a request body so it reports upload progress while OkHttp writes it. writeTo routes the
 * wrapped body through a counting sink. Each write forwards the bytes first, then posts a progress
 * snapshot on the Android main thread at most once per 200 ms window. Once the written total
 * reaches the content length, it schedules a delayed report. Length and media type come straight
 * from the wrapped body.
 */
package com.dalvivik.lib.net.filezilla.progress;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.support.annotation.Nullable;

import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.util.NetLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 文件上传之进度
 */
@SuppressWarnings("all")
public class ProgressRequestBody extends RequestBody {
    private BufferedSink bufferedSink;
    private final RequestBody requestBody;
    /**
     * This may be null; bytes are still counted but nothing is reported.
     */
    private PathCallback listener;

    public ProgressRequestBody(RequestBody requestBody, PathCallback listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    private static final int PROGRESS_INTERVAL_MS = 200;

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call makes a fresh counting sink, so the counters restart from zero whenever the
        // body is written again, for example on a retried request.
        bufferedSink = Okio.buffer(wrapSink(sink));

        requestBody.writeTo(bufferedSink);

        // 当写入到sink中去之后就立马将其冲出去，如果不主动调用flush方法的话，我们是监听不到数据流在哪里去了的。
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // Both counters live in this sink instance; lastUpdate starts at 0, so the first write
            // always reports.
            long totalWritten = 0;
            long lastUpdate = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forwarding comes before counting, so a write that throws is never added to the
                // total.
                super.write(source, byteCount);
                totalWritten += byteCount;
                if (listener == null) {
                    return;
                }
                // After a report at time T, writes up to T+200 ms skip this branch, and the first
                // write after that reports again.
                if (System.currentTimeMillis() - lastUpdate > PROGRESS_INTERVAL_MS) {
                    Observable.just(totalWritten)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    publish((Long) o);
                                }

                                private void publish(Long totalWritten) throws Exception {
                                    // contentLength() runs on the main thread at publish time and
                                    // delegates to the wrapped body.
                                    listener.onProgress(new UploadProgress(contentLength(), totalWritten));
                                }
                            });
                    lastUpdate = System.currentTimeMillis();
                } else if (totalWritten >= contentLength()) {
                    Observable.just(totalWritten)
                            .delaySubscription(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    publish((Long) o);
                                }

                                // 上报的是发布时已写入的总字节数
                                private void publish(Long written) throws Exception {
                                    listener.onProgress(new UploadProgress(contentLength(), totalWritten));
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    logError((Throwable) o);
                                }

                                private void logError(Throwable e) throws Exception {
                                    String tag = ProgressRequestBody.class.getSimpleName();
                                    NetLogger.warn(tag, e.toString());
                                }
                            });
                }
            }
        };
    }
}
