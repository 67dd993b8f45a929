// Stand-in for the maker's download-manager SDK: where a download goes, the query parameters added
// to its URL and the downloader class that fetches it. Built by DownloadOptionsBuilder.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.BaseDownloader;

import java.util.Map;

public class DownloadOptions {

    private final String mFileName;
    private final String mParentDirPath;
    private final Map<String, String> mUrlParams;
    private final Class<? extends BaseDownloader> mDownloader;

    DownloadOptions(String fileName, String parentDirPath, Map<String, String> urlParams,
                    Class<? extends BaseDownloader> downloader) {
        mFileName = fileName;
        mParentDirPath = parentDirPath;
        mUrlParams = urlParams;
        mDownloader = downloader;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getParentDirPath() {
        return mParentDirPath;
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public Class<? extends BaseDownloader> getDownloader() {
        return mDownloader;
    }
}
