package com.dalvivik.lib.album.entity;

import com.dalvivik.lib.album.mime.MimeType;

import java.util.Set;

/**
 * Settings shared by every album screen; the last PicSelector built sets them.
 */
public final class AlbumSettings {

    private static final AlbumSettings INSTANCE = new AlbumSettings();

    /** Media types listed by the album. */
    public Set<MimeType> imageTypes = MimeType.ofImage();

    /** Whether the camera is offered. */
    public boolean showCamera = true;

    private AlbumSettings() {
    }

    public static AlbumSettings getInstance() {
        return INSTANCE;
    }
}
