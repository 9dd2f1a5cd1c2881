// Stand-in for Pangle's PAGRewardedAd: loads and shows nothing, only reports the events and the reward.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) loadListener.onError(-1, "empty placement id");
            else loadListener.onAdLoaded(new PAGRewardedAd());
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PAGRewardedAdInteractionListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShowed);
        // The reward is posted on every show and carries no amount or name, while the real ad
        // rewards only a completed view.
        handler.post(() -> l.onUserEarnedReward(new PAGRewardItem()));
        handler.post(l::onAdDismissed);
    }
}
