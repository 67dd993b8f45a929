// Stand-in for the maker's download-manager SDK: the downloader a download uses to open its URL
// (a plain HttpURLConnection GET).
package com.nd.android.sdp.dm.downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloader {

    public BaseDownloader() {
    }

    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("GET");
        return connection;
    }
}
