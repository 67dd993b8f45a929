// Stand-in for the maker's download-manager SDK: fluent builder of DownloadOptions.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.BaseDownloader;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadOptionsBuilder {

    private String mFileName;
    private String mParentDirPath;
    private final Map<String, String> mUrlParams = new LinkedHashMap<>();
    private Class<? extends BaseDownloader> mDownloader = BaseDownloader.class;

    public DownloadOptionsBuilder() {
    }

    public DownloadOptionsBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        mParentDirPath = parentDirPath;
        return this;
    }

    /** Adds a query parameter to the download URL. */
    public DownloadOptionsBuilder urlParam(String name, String value) {
        mUrlParams.put(name, value);
        return this;
    }

    public DownloadOptionsBuilder downloader(Class<? extends BaseDownloader> downloader) {
        mDownloader = downloader;
        return this;
    }

    public DownloadOptions build() {
        return new DownloadOptions(mFileName, mParentDirPath, mUrlParams, mDownloader);
    }
}
