// Stand-in for Fast Android Networking's ANRequest: an asynchronous OkHttp GET answered on the main thread.
package com.androidnetworking.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.BitmapRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;

    ANRequest(String url) { this.url = url; }

    public void getAsString(StringRequestListener listener) {
        fetch(body -> listener.onResponse(new String(body, StandardCharsets.UTF_8)), listener::onError);
    }

    public void getAsBitmap(BitmapRequestListener listener) {
        fetch(body -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            if (bitmap != null) listener.onResponse(bitmap);
            else listener.onError(new ANError(0, null, "parseError", null));
        }, listener::onError);
    }

    private void fetch(Consumer<byte[]> onBody, Consumer<ANError> onError) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                post(() -> onError.accept(new ANError(0, null, "connectionError", e)));
            }

            @Override public void onResponse(Call call, Response response) {
                try (response) {
                    byte[] body = response.body().bytes();
                    if (response.isSuccessful()) post(() -> onBody.accept(body));
                    else post(() -> onError.accept(new ANError(response.code(), new String(body, StandardCharsets.UTF_8), "responseFromServerError", null)));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void post(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) { this.url = url; }

        /**
         * The priority is dropped here, while the real builder passes it on so that queued
         * requests can be ordered by it.
         */
        public GetRequestBuilder setPriority(Priority priority) { return this; }

        public ANRequest build() { return new ANRequest(url); }
    }
}
