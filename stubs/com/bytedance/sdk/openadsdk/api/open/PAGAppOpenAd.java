// Stand-in for Pangle's PAGAppOpenAd: loads and shows nothing, only logs the show and reports the events.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) loadListener.onError(-1, "empty placement id");
            else loadListener.onAdLoaded(new PAGAppOpenAd());
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Each call only logs and posts showed then dismissed, and onAdClicked is never called, while
     * the real ad reports taps.
     */
    public void show(Activity activity) {
        Log.i("PAGAppOpenAd", "shown on " + activity.getClass().getSimpleName());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShowed);
        handler.post(listener::onAdDismissed);
    }
}
