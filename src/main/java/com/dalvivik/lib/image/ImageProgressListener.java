/*
 * Reports download progress for each url to the callback registered for that url, on the main
 * thread. Registrations sit in a static map shared by every instance, and each is held only
 * weakly. Each call looks up the callback by the url's string form, drops the registration once
 * the download is complete, and throttles reports through a per-url record of the last reported
 * step.
 */
package com.dalvivik.lib.image;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public final class ImageProgressListener implements ProgressListener {
    /**
     * Both maps are static and synchronized. Each single put, get or remove is atomic, but a
     * sequence of them is not.
     */
    private static final Map<String, WeakReference<ProgressCallback>> listeners =
            Collections.synchronizedMap(new HashMap<String, WeakReference<ProgressCallback>>());
    private static final Map<String, Long> lastProgress =
            Collections.synchronizedMap(new HashMap<String, Long>());
    /**
     * Every callback is posted through this handler, so ProgressCallback always runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ImageProgressListener() {}

    static void removeListener(String imageUrl) {
        // An empty or null url is ignored, both here and in addListener.
        if (TextUtils.isEmpty(imageUrl)) return;
        listeners.remove(imageUrl);
        lastProgress.remove(imageUrl);
    }

    static void addListener(final String imageUrl,
                            final WeakReference<ProgressCallback> weakRef) {
        if (TextUtils.isEmpty(imageUrl)) return;
        listeners.put(imageUrl, weakRef);
    }

    @Override
    public void onProgress(HttpUrl url, final long bytesRead, final long totalBytes) {
        // The key is the HttpUrl's string form, so the string passed to addListener must match it
        // exactly.
        final String imageUrl = url.toString();
        final WeakReference<ProgressCallback> weakRef = listeners.get(imageUrl);
        if (weakRef == null) {
            return;
        }
        final ProgressCallback callback = weakRef.get();
        if (callback == null) {
            return;
        }
        // Once bytesRead reaches a positive totalBytes, the registration is removed. The callback
        // is already held in a local variable, so this final report is still delivered.
        if (totalBytes > 0 && totalBytes <= bytesRead) {
            removeListener(imageUrl);
        }
        // 是否需要上报进度
        if (shouldDispatchProgress(imageUrl, bytesRead, totalBytes, callback.getUpdateThreshold())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(bytesRead, totalBytes);
                }
            });
        }
    }

    /**
     * 是否应该上报进度. <br>
     * 如果是重复的进度或进度变化量未达到<code>threshold</code>定义的值则不需要再上报.
     */
    private boolean shouldDispatchProgress(String imageUrl,
                                           long bytesRead, long totalBytes, float threshold) {
        // 未设置阈值、首次或最后一次进度直接上报
        if (threshold == 0 || bytesRead == 0 || totalBytes == bytesRead) {
            // With a zero threshold every report passes. The first report and the final report
            // always pass too.
            return true;
        }
        // The percentage is bucketed into steps of threshold. For example, with threshold 5 and
        // 300 of 1000 bytes read, 30 / 5 = 6. At 320 bytes, 6.4 truncates to 6 again, so the
        // report is skipped, and at 350 bytes step 7 is reported.
        long currentProgress = (long) (100f * bytesRead / totalBytes / threshold);
        Long lastProgressValue = lastProgress.get(imageUrl);
        if (lastProgressValue != null && currentProgress == lastProgressValue) {
            return false;
        } else {
            // Saves the new step so the next report with the same step is skipped.
            lastProgress.put(imageUrl, currentProgress);
            return true;
        }
    }
}
