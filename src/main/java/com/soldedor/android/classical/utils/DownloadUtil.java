package com.soldedor.android.classical.utils;

import android.content.Context;

import com.soldedor.android.classical.ocr.view.TessDataDownloadDialog;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * Where downloads are kept: under the app's external files folder (or its files folder when there
 * is none). An offline package of a type and version is "offline/&lt;type&gt;_&lt;version&gt;.zip"
 * and is unzipped into "offline/&lt;type&gt;_&lt;version&gt;/".
 */
public class DownloadUtil {

    private static final String OFFLINE_DIR = "offline";
    private static final String LITERAL_RECOGNISE_DIR = "literal_recognise";
    private static final String ZIP_SUFFIX = ".zip";

    private DownloadUtil() {
    }

    private static File getBaseDir() {
        Context context = AppContextUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** The folder of the offline packages. */
    public static File getOfflineDir() {
        return new File(getBaseDir(), OFFLINE_DIR);
    }

    /** The zip of an offline package version. */
    public static String getPkgDownloadPath(String type, int version) {
        return new File(getOfflineDir(), type + "_" + version + ZIP_SUFFIX).getAbsolutePath();
    }

    /** The folder an offline package version is unzipped into. */
    public static File getPkgUnzipDir(String type, int version) {
        return new File(getOfflineDir(), type + "_" + version);
    }

    /**
     * The version in the name of a package zip or folder of this type ("type_3.zip" or "type_3"
     * gives 3), or -1 when the name is not one of this type.
     */
    public static int parsePkgVersion(String type, String fileName) {
        String prefix = type + "_";
        if (!fileName.startsWith(prefix)) {
            return -1;
        }
        String rest = fileName.substring(prefix.length());
        if (rest.endsWith(ZIP_SUFFIX)) {
            rest = rest.substring(0, rest.length() - ZIP_SUFFIX.length());
        }
        try {
            return Integer.parseInt(rest);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The highest version of this type that has an unzipped folder, or -1. */
    public static int getNewestUnzippedVersion(String type) {
        int newest = -1;
        File[] files = getOfflineDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    newest = Math.max(newest, parsePkgVersion(type, file.getName()));
                }
            }
        }
        return newest;
    }

    /** The file of the character-recognition model; the model is downloaded into its folder. */
    public static String getPkgLiteralRecognisePath() {
        return new File(new File(getBaseDir(), LITERAL_RECOGNISE_DIR), TessDataDownloadDialog.MODEL_FILE_NAME)
                .getAbsolutePath();
    }
}
