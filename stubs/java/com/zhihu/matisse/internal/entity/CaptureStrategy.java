package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse (not served by any registry here): only the members this project calls.
 *
 * Where a photo taken from the picker would be stored: a public or app-private directory, shared
 * through the FileProvider of the given authority. The stand-in offers no camera capture (see
 * SelectionCreator.capture), so it keeps none of these values.
 */
public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
