/*
 * Wraps a response body so it reports download progress as the body is read. source() wraps the
 * original source once in a counting ForwardingSource. Each read adds the bytes returned and, at
 * most once per 200 ms, posts a ProgressInfo to the listener on the Android main thread. When the
 * count reaches the content length, a delayed final report follows. Type and length come from the
 * wrapped body.
 */
package com.dalvivik.lib.net.filezilla.progress;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.dalvivik.lib.net.filezilla.callback.FileListener;
import com.dalvivik.lib.net.util.NetLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

@SuppressWarnings("all")
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private FileListener listener;
    private BufferedSource bufferedSource;

    private static final int PROGRESS_INTERVAL_MS = 200;

    public ProgressResponseBody(ResponseBody responseBody, FileListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * The wrapper is cached so every caller reads through one instance and the byte count is never
     * reset.
     */
    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            private long bytesRead = 0L;
            private long lastUpdate = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing to the count.
                bytesRead += read == -1L ? 0 : read;

                // lastUpdate starts at 0, so the first read always reports; after that, reads
                // within 200 ms of the last report skip this branch.
                if ((System.currentTimeMillis() - lastUpdate) > PROGRESS_INTERVAL_MS) {
                    // A null listener still advances lastUpdate, so throttling continues while
                    // nothing is posted.
                    if (listener != null) {
                        Observable.just(bytesRead)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        publish((Long) o);
                                    }

                                    private void publish(Long bytesRead) throws Exception {
                                        listener.onProgress(new ProgressInfo(contentLength(), bytesRead));
                                    }
                                });
                    }

                    lastUpdate = System.currentTimeMillis();
                } else if(bytesRead == contentLength()) {
                    Observable.just(bytesRead)
                            .delaySubscription(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    publish((Long) o);
                                }

                                // The listener is checked here, at delivery time, rather than
                                // before scheduling.
                                private void publish(Long bytesRead) {
                                    if (listener != null) {
                                        listener.onProgress(new ProgressInfo(contentLength(), bytesRead));
                                    }
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    logError((Throwable) o);
                                }

                                public void logError(Throwable e) throws Exception {
                                    NetLogger.error(ProgressResponseBody.class.getSimpleName(), e.toString());
                                }
                            });
                }

                // The delegate's count is returned unchanged, including -1, so readers see the
                // original stream's results.
                return read;
            }
        };
    }
}
