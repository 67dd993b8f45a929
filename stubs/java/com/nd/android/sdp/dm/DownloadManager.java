// Stand-in for the maker's download-manager SDK: downloads a URL (plus the options' query
// parameters) on a background thread with the options' downloader (HttpURLConnection GET) into
// <parentDirPath>/<fileName>. The data is written to "<fileName>.part" and renamed when complete, so
// the target file exists only once whole. Registered listeners hear onProgress/onProgressWithSpeed
// after each read, then onComplete or onError(url, code), on the main thread. pause stops a running
// download (it reports onPause); a later start begins again from the first byte.
package com.nd.android.sdp.dm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public enum DownloadManager {
    INSTANCE;

    private final List<DownloadObserver.OnDownloadListenerEx> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Task> mTasks = new HashMap<>();
    private Handler mMainHandler;

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadListenerEx listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterDownloadListener(Context context, DownloadObserver.OnDownloadListenerEx listener) {
        mListeners.remove(listener);
    }

    /** Starts the download of url unless it is already running. */
    public void start(Context context, String url, DownloadOptions options) {
        Task task;
        synchronized (mTasks) {
            if (mTasks.containsKey(url)) {
                return;
            }
            task = new Task(url, options);
            mTasks.put(url, task);
        }
        new Thread(task, "download-" + url).start();
    }

    /** Stops the running download of url; it reports onPause. */
    public void pause(Context context, String url) {
        synchronized (mTasks) {
            Task task = mTasks.get(url);
            if (task != null) {
                task.mPaused = true;
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void notifyProgress(final String url, final long current, final long total, final long speed) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadListenerEx listener : mListeners) {
                    listener.onProgress(url, current, total);
                    listener.onProgressWithSpeed(url, current, total, speed);
                }
            }
        });
    }

    private void notifyEnd(final String url, final boolean paused, final int errorCode) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadListenerEx listener : mListeners) {
                    if (paused) {
                        listener.onPause(url);
                    } else if (errorCode == 0) {
                        listener.onComplete(url);
                    } else {
                        listener.onError(url, errorCode);
                    }
                }
            }
        });
    }

    private static String withParams(String url, Map<String, String> params) {
        if (params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    private class Task implements Runnable {
        private final String mUrl;
        private final DownloadOptions mOptions;
        volatile boolean mPaused;

        Task(String url, DownloadOptions options) {
            mUrl = url;
            mOptions = options;
        }

        @Override
        public void run() {
            int errorCode = 0;
            File target = new File(mOptions.getParentDirPath(), mOptions.getFileName());
            File part = new File(target.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                BaseDownloader downloader = mOptions.getDownloader().newInstance();
                connection = downloader.openConnection(withParams(mUrl, mOptions.getUrlParams()));
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    errorCode = status;
                } else {
                    long total = connection.getContentLength();
                    target.getParentFile().mkdirs();
                    long current = 0;
                    long startTime = SystemClock.uptimeMillis();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (!mPaused && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            notifyProgress(mUrl, current, total, speed(current, startTime));
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (!mPaused) {
                        target.delete();
                        if (!part.renameTo(target)) {
                            errorCode = -1;
                        }
                    }
                }
            } catch (IOException | ReflectiveOperationException | RuntimeException e) {
                errorCode = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                part.delete();
                synchronized (mTasks) {
                    mTasks.remove(mUrl);
                }
            }
            notifyEnd(mUrl, mPaused, errorCode);
        }

        private long speed(long bytes, long startTime) {
            return bytes * 1000 / Math.max(1, SystemClock.uptimeMillis() - startTime);
        }
    }
}
