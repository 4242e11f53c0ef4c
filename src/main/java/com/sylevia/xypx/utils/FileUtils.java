/*
 * Groups file helpers around an app folder on external storage, plus asset reading and path-string
 * parsing. getAppFolder checks the mount state and then creates the folder if it is absent.
 * getAppSubFolder and createPhotoSavedFile build on it and return null whenever storage is
 * unavailable, so callers must null-check their results.
 */
package com.sylevia.xypx.utils;

import android.os.Environment;

import com.melmemex.common.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.UUID;

public class FileUtils {
    /**
     * 应用SDCard目录
     */
    private static final String APP_SD_FOLDER = "智慧萍乡";
    /**
     * 应用SDCard日志目录(存放日志)
     */
    public static final String APP_SD_SUB_FOLDER_LOG = "log";
    public static final String APP_SD_SUB_FOLDER_CRASH = "crash";

    /**
     * 获取应用SDCard根目录
     */
    public static String getAppFolderPath() {
        File appFolder = getAppFolder();
        return appFolder != null ? appFolder.getPath() : null;
    }

    /**
     * 获取应用SDCard根目录
     */
    public static File getAppFolder() {
        // When storage is not mounted, nothing is created and null is passed back to every caller
        // in this class.
        if (!isSDCardAvailable()) {//sdCard不可用
            return null;
        }

        File sdCardDir = Environment.getExternalStorageDirectory();
        File appFolder = new File(sdCardDir, APP_SD_FOLDER);
        if (!appFolder.exists()) {
            // The mkdirs result is not checked, so the returned File may not exist if creation
            // fails.
            appFolder.mkdirs();
        }

        return appFolder;
    }

    /**
     * 获取应用SDKCard的某个子目录
     */
    public static File getAppSubFolder(String subFolder) {
        File subFolderFile;

        File appFolder = getAppFolder();
        if (appFolder != null) {
            subFolderFile = new File(appFolder, subFolder);
        } else {
            subFolderFile = null;
        }

        if (subFolderFile != null) {
            // Creates the subfolder and any missing parents; existing folders are left as they
            // are.
            subFolderFile.mkdirs();
        }

        return subFolderFile;
    }

    /**
     * 删除文件及其目录
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }

        if (file.isFile() && file.exists()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            // 递规的方式删除目录内的数据
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (File child : files) {
                deleteFile(child);
            }
            // 如果递规的时候，删除了该目录下的所有文件，则需要再跳回到第一步，把这个空目录给删除
            file.delete();
        }
    }

    /**
     * 判断sd卡当前状态是否可用
     */
    public static boolean isSDCardAvailable() {
        String status = Environment.getExternalStorageState();

        // A read-only mount reports a different state, so it counts as unavailable too.
        if (!status.equals(Environment.MEDIA_MOUNTED))
            return false;
        return true;
    }

    /**
     * 新建保存拍照文件（图片）
     */
    public static File createPhotoSavedFile() {
        return createPhotoSavedFile(".jpg");
    }

    /**
     * 新建保存拍照文件
     */
    public static File createPhotoSavedFile(String suffix) {
        File saveFolder = FileUtils.getAppFolder();
        if (saveFolder == null) {
            return null;
        }

        // A random UUID with its dashes removed gives 32 hex characters, followed here by the
        // suffix such as ".jpg". Only the path is built; no file is written.
        String saveFileName = UUID.randomUUID().toString().replace("-", "");
        saveFileName += suffix;
        return new File(saveFolder, saveFileName);
    }

    // 读取assets文件
    public static String readStringFromAsset(String name) {
        try {
            InputStream input = UIUtils.getContext().getAssets().open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(input));
            StringWriter sw = new StringWriter();
            String line;
            // readLine strips line breaks and they are not added back, so a multi-line asset comes
            // back as one line. Any failure returns null.
            while ((line = br.readLine()) != null) {
                sw.append(line);
            }
            br.close();
            sw.close();
            return sw.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file is created empty and reported as size 0.
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
        }
        return size;
    }

    public static void copyFile(File source, File target) {
        // Copies in 1024-byte chunks and overwrites the target. Errors are printed and swallowed,
        // so a partial target can remain and the caller gets no signal.
        try (FileInputStream input = new FileInputStream(source);
             FileOutputStream output = new FileOutputStream(target)) {
            // 缓冲数组
            byte[] inputByte = new byte[1024];
            int hasRead = 0;
            while ((hasRead = input.read(inputByte)) != -1) {
                output.write(inputByte, 0, hasRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从文件路径得到文件名(带后缀) 如/sdcard/aa.zip 得到 aa.zip
    public static String getFileNameWithSuffix(String pathAndName) {

        // A path with no slash returns null, and a path ending in a slash returns an empty string.
        int start = pathAndName.lastIndexOf("/");
        if (start != -1) {
            return pathAndName.substring(start + 1);
        } else {
            return null;
        }
    }

    // 返回文件的扩展名
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Needs a dot that is not the last character: "a.tar.gz" gives "gz", while "readme"
            // and "name." come back unchanged, as does null or empty input.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }
}
