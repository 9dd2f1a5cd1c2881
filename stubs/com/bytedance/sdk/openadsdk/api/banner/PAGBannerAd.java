// Stand-in for Pangle's PAGBannerAd: its banner is a plain grey view, 50 dp high; no ad service is contacted.
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {
    private final View bannerView = new View(PAGSdk.context);

    private PAGBannerAd() {
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (50 * PAGSdk.context.getResources().getDisplayMetrics().density)));
        bannerView.setBackgroundColor(0xFFDDDDDD);
    }

    /**
     * Any non-empty placement id loads here, but the real SDK asks its ad service and can fail for
     * other reasons.
     */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) loadListener.onError(-1, "empty placement id");
            else loadListener.onAdLoaded(new PAGBannerAd());
        });
    }

    public View getBannerView() {
        return bannerView;
    }
}
