package com.soldedor.android.classical.utils;

import com.soldedor.android.classical.ocr.view.TessDataDownloadDialog;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * Content addresses and the recognition model's place.
 */
public class PackageUtils {

    /** What "${ref_path}" in content stands for: the content server's resource root. */
    public static String CS_DOMAIN = ConfigProperty.getServerUrl() + "/cs/";

    /** The recognition model file, in the folder of DownloadUtil.getPkgLiteralRecognisePath(). */
    public static String NEW_LANGUAGE_PATH = modelPath();

    private PackageUtils() {
    }

    /** True when the recognition model has been downloaded (NEW_LANGUAGE_PATH is refreshed). */
    public static boolean checkTraineddataExists() {
        NEW_LANGUAGE_PATH = modelPath();
        return !NEW_LANGUAGE_PATH.isEmpty() && new File(NEW_LANGUAGE_PATH).isFile();
    }

    private static String modelPath() {
        if (AppContextUtils.getContext() == null) {
            return "";
        }
        File dir = new File(DownloadUtil.getPkgLiteralRecognisePath()).getParentFile();
        return new File(dir, TessDataDownloadDialog.MODEL_FILE_NAME).getAbsolutePath();
    }
}
