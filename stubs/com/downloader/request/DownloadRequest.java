// Stand-in for PRDownloader's DownloadRequest: an OkHttp download into dirPath/fileName, answered on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger IDS = new AtomicInteger();
    private final String url, dirPath, fileName;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public int start(OnDownloadListener listener) {
        new Thread(() -> {
            Runnable result;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                Files.copy(response.body().byteStream(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                result = listener::onDownloadComplete;
            } catch (Exception e) {
                // Every failure, including network and file errors, becomes the server error
                // message, while the real Error keeps connection errors apart from server errors.
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                result = () -> listener.onError(new Error(message));
            }
            new Handler(Looper.getMainLooper()).post(result);
        }).start();
        return IDS.incrementAndGet();
    }
}
