package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse (not served by any registry here): only the members this project calls.
 *
 * Entry point of the image picker. {@code from(activity).choose(types, ...)...forResult(code)}
 * opens the system's image picker for a result; in onActivityResult the obtain* methods read the
 * picked images out of the result intent, keeping at most the maxSelectable of the last pick.
 */
public final class Matisse {

    /** Settings of the last pick started, read back when its result arrives. */
    static int sMaxSelectable = Integer.MAX_VALUE;
    static boolean sOriginalEnable;
    /** Application context of the last pick, used to resolve content uris to file paths. */
    static Context sAppContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Starts a pick of the given types. mediaTypeExclusive asks for images or videos only, never
     * both; the stand-in offers images only.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * The uris the picker returned (several in the clip data, one in the data), at most
     * maxSelectable of them. Empty when there is no result.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Reads the system picker's clip data or data uri; Matisse reads its own selection extra.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Trimmed here because the system picker has no count limit.
        if (uris.size() > sMaxSelectable) {
            return new ArrayList<>(uris.subList(0, sMaxSelectable));
        }
        return uris;
    }

    /**
     * The file paths of {@link #obtainResult(Intent)}: a file uri's path, a content uri's
     * MediaStore DATA column or else a copy of its content in the cache, or else the uri string
     * itself.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = null;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme()) && sAppContext != null) {
                path = queryDataColumn(sAppContext, uri);
                if (path == null || !new File(path).canRead()) {
                    path = copyToCache(sAppContext, uri);
                }
            }
            paths.add(path != null ? path : uri.toString());
        }
        return paths;
    }

    /**
     * A picked document that has no readable file of its own (no DATA column, as with the system's
     * document and photo pickers) is copied into the cache, named with its type's extension, so
     * callers get a file path as the picker promises. Null when it can't be read.
     */
    private static String copyToCache(Context context, Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // The provider has no DATA column or no longer grants access: the uri string is used.
        }
        return null;
    }

    /**
     * Whether the pick returns original images. The system picker always hands back the original
     * files, so this is whether originals were enabled for the last pick.
     */
    public static boolean obtainOriginalState(Intent data) {
        // Ignores data, unlike Matisse, which reads the user's original-image toggle from the
        // result.
        return sOriginalEnable;
    }
}
