// Stand-in for PRDownloader: file downloads through OkHttp.
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    /**
     * Does nothing here, while the real call sets up the downloader's configuration.
     */
    public static void initialize(Context context) {}

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
