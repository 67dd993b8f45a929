// Stand-in for the maker's download-manager SDK: the listener of downloads. Every registered
// listener hears about every download (the url argument tells which), on the main thread.
package com.nd.android.sdp.dm.observer;

public class DownloadObserver {

    private DownloadObserver() {
    }

    public interface OnDownloadListenerEx {

        /** Bytes done, bytes in all (-1 when unknown) and speed in bytes per second. */
        void onProgressWithSpeed(String url, long current, long total, long speed);

        void onPause(String url);

        void onCancel(String url);

        /** Bytes done and bytes in all (-1 when unknown). */
        void onProgress(String url, long current, long total);

        void onComplete(String url);

        /** code: the HTTP status of a failed request, or -1 for a network or file error. */
        void onError(String url, int code);
    }
}
