// Stand-in for Google Mobile Ads' AdView: a plain grey view, 50 dp high; no ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, (int) (50 * context.getResources().getDisplayMetrics().density)));
        setBackgroundColor(0xFFDDDDDD);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Only an empty ad unit id fails, through the listener, and the size is never read, while the
     * real view throws IllegalStateException if the size or id is unset before loading.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) adListener.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
            else adListener.onAdLoaded();
        });
    }
}
