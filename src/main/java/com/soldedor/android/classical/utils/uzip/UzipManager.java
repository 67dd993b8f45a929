package com.soldedor.android.classical.utils.uzip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;

/**
 * Unzips a (possibly password-protected) zip on its own thread into the folder beside it named
 * after the zip without ".zip". The handler gets what = 1 (started), 2 (unzipping), 3 (done) or
 * 4 (failed), each with the unzip id under "TYPE" in its data.
 */
public class UzipManager {

    public static final int MSG_START = 1;
    public static final int MSG_UNZIPPING = 2;
    public static final int MSG_COMPLETED = 3;
    public static final int MSG_ERROR = 4;
    public static final String KEY_TYPE = "TYPE";

    private static final String ZIP_SUFFIX = ".zip";

    /**
     * @param deleteZip whether the zip is deleted once it is unzipped
     */
    public void startUzip(final File zip, final String password, final String unzipId, final Handler handler,
                          final boolean deleteZip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unzip(zip, password, unzipId, handler, deleteZip);
            }
        }, "unzip-" + unzipId).start();
    }

    /** The folder a zip is unzipped into. */
    private static File getUnzipDir(File zip) {
        String name = zip.getName();
        if (name.toLowerCase().endsWith(ZIP_SUFFIX)) {
            name = name.substring(0, name.length() - ZIP_SUFFIX.length());
        }
        return new File(zip.getParentFile(), name);
    }

    private void unzip(File zip, String password, String unzipId, Handler handler, boolean deleteZip) {
        send(handler, MSG_START, unzipId);
        File dest = getUnzipDir(zip);
        try (ZipFile zipFile = new ZipFile(zip)) {
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password.toCharArray());
            }
            deleteRecursively(dest);
            send(handler, MSG_UNZIPPING, unzipId);
            zipFile.extractAll(dest.getAbsolutePath());
            send(handler, MSG_COMPLETED, unzipId);
            if (deleteZip) {
                zip.delete();
            }
        } catch (IOException | RuntimeException e) {
            deleteRecursively(dest);
            send(handler, MSG_ERROR, unzipId);
        }
    }

    private static void send(Handler handler, int what, String unzipId) {
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString(KEY_TYPE, unzipId);
        message.setData(data);
        handler.sendMessage(message);
    }

    /** Deletes the file or folder with all it holds. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
