/*
 * Receives the final outcome of an update download: success, or failure with its cause.
 */
package com.dalvivik.lib.net.filezilla.callback;

public interface CompletionCallback {
    void onSuccess();

    void onFailure(Throwable error);
}
