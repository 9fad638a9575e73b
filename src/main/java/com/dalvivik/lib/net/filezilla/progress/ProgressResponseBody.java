package com.dalvivik.lib.net.filezilla.progress;

import a.a.ab;
import a.a.f.g;

import com.dalvivik.lib.net.filezilla.callback.FileListener;
import com.dalvivik.lib.net.util.NetLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.af;
import okhttp3.x;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

@SuppressWarnings("all")
public class ProgressResponseBody extends af {
    private af responseBody;
    private FileListener listener;
    private BufferedSource bufferedSource;

    private static final int PROGRESS_INTERVAL_MS = 200;

    public ProgressResponseBody(af responseBody, FileListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public x contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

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
                bytesRead += read == -1L ? 0 : read;

                if ((System.currentTimeMillis() - lastUpdate) > PROGRESS_INTERVAL_MS) {
                    if (listener != null) {
                        ab.just(bytesRead)
                                .observeOn(a.a.a.b.a_2.a())
                                .subscribe(new g() {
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
                    ab.just(bytesRead)
                            .delaySubscription(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, a.a.a.b.a_2.a())
                            .subscribe(new g() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    publish((Long) o);
                                }

                                private void publish(Long bytesRead) {
                                    if (listener != null) {
                                        listener.onProgress(new ProgressInfo(contentLength(), bytesRead));
                                    }
                                }
                            }, new g() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    logError((Throwable) o);
                                }

                                public void logError(Throwable e) throws Exception {
                                    NetLogger.error(ProgressResponseBody.class.getSimpleName(), e.toString());
                                }
                            });
                }

                return read;
            }
        };
    }
}
