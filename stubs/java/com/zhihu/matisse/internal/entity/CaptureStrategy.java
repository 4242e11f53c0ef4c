package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse (not served by any registry here): only the members this project calls.
 *
 * Where a photo taken from the picker would be stored: a public or app-private directory, shared
 * through the FileProvider of the given authority. The stand-in keeps these values; it offers no
 * camera capture (see SelectionCreator.capture).
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
