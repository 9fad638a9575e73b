package com.dalvivik.lib.album.listener;

import java.util.List;

/**
 * Receives the paths picked through the picture selector.
 */
public interface ResultListener {
    void onResult(List<String> paths);
}
