/*
 * Resolves a writable directory path, preferring a named folder on external storage and falling
 * back to the app's internal files directory when the SD card check reports it unmounted.
 * getExternalContentDirectory appends a content subfolder to that root and creates each folder on
 * demand.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {

    public static String getRootDirectory(Context context, String dirName) {
        try {
            // The internal fallback ignores dirName and has no trailing slash.
            if (!SystemUtil.isSDCardMounted()) {
                return context.getFilesDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String result = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dirName + "/";
        File dir = new File(result);
        // Null when the folder neither exists nor can be created.
        return (dir.exists() || dir.mkdirs()) ? result : null;
    }

    public static String getExternalContentDirectory(Context context, String contentName, String dirName) {
        String dataDirectory = getRootDirectory(context, dirName);
        if (!TextUtils.isEmpty(dataDirectory)) {
            // the internal files directory comes back without a trailing separator
            if (!dataDirectory.endsWith("/")) {
                dataDirectory = dataDirectory + "/";
            }
            String result = dataDirectory + contentName + "/"; // 数据内容存放目录
            File dir = new File(result); // 目录对象
            return (dir.exists() || dir.mkdirs()) ? result : null;
        }
        return null;
    }
}
