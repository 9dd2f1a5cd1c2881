/*
 * Wraps the Audience Network SDK for interstitials and banners on behalf of AdsUtils. init starts
 * the SDK and preloads one interstitial into mInter, which is non-null from the start of a load
 * until it fails. showInter stores the caller's callback so the dismissal listener can run it and
 * then preload the next ad. A successful interstitial load also sets AdsUtils.random when it is 1,
 * pacing AdsUtils.showInterstitialWithCount, and banner failures hand off to the next AdsUtils
 * slot.
 */
package net.dalrevio.utils

import android.app.Activity
import android.view.ViewGroup

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BuildConfig
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

import net.dalrevio.activity.App

object FanUtils {

    /**
     * Set when loading starts, not once loaded, so isInterLoaded can be true while an ad is still
     * loading; showInter checks isAdLoaded itself.
     */
    private var mInter: InterstitialAd? = null
    /**
     * Holds the callback of the latest showInter call, run by the dismissal listener.
     */
    private var interCallback: (() -> Unit)? = null

    fun init(activity: Activity) {
        AudienceNetworkAds.initialize(activity)
        if (BuildConfig.DEBUG) AdSettings.setTestMode(true)
        loadInter(activity) {}
    }

    fun isInterLoaded(): Boolean {
        return mInter != null
    }

    private fun loadInter(activity: Activity, callback: () -> Unit) {
        // Each load replaces mInter with a new ad object for FAN_INTERSTITIAL and a fresh
        // listener.
        mInter = InterstitialAd(activity, AdsUtils.FAN_INTERSTITIAL)

        val loadAdConfig = mInter!!.buildLoadAdConfig()
            .withAdListener(object : InterstitialAdListener {
                override fun onInterstitialDismissed(p0: Ad) {
                    App.log("FAN INTER SHOW: Dismissed - callback invoked")
                    interCallback?.invoke()
                    // Preloads the next ad right after dismissal so a later showInter finds one
                    // ready.
                    loadInter(activity) {}
                }

                override fun onError(p0: Ad?, p1: AdError) {
                    App.log("FAN INTER: FAILED - ${p1.errorMessage}")
                    // Clearing mInter makes isInterLoaded false, so AdsUtils skips FAN, and the
                    // next showInter here starts a new load.
                    mInter = null
                }

                override fun onAdLoaded(p0: Ad) {
                    App.log("FAN INTER LOAD: SUCCESS")
                    // Draws a new interval only when random was reset to 1, so later loads leave a
                    // pending interval unchanged.
                    if (AdsUtils.random == 1) {
                        AdsUtils.random =
                            ((AdsUtils.INTERSTITIAL_RANDOM_START..AdsUtils.INTERSTITIAL_RANDOM_END).shuffled()
                                .last())
                    }
                }

                override fun onAdClicked(p0: Ad) {}

                override fun onLoggingImpression(p0: Ad) {}

                override fun onInterstitialDisplayed(p0: Ad) {}

            }).build()

        mInter!!.loadAd(loadAdConfig)
    }

    fun showInter(activity: Activity, callback: () -> Unit) {
        // Stored before the checks. Without a loaded ad the callback runs directly and no
        // dismissal will follow.
        interCallback = callback
        if (mInter != null) {
            // An ad that is not yet loaded or is invalidated is not shown; the caller continues
            // without an ad.
            if (mInter?.isAdLoaded != true) {
                callback()
                return
            }
            if (mInter?.isAdInvalidated == true) {
                callback()
                return
            }
            mInter?.show()
        } else {
            // With no ad object, e.g. after a load error, continue at once and start a new load.
            callback()
            loadInter(activity) {}
        }
    }


    fun loadBanner(activity: Activity, view: ViewGroup) {
        App.log("FAN BANNER: load")
        val adView = AdView(activity, AdsUtils.FAN_BANNER, AdSize.BANNER_HEIGHT_50)

        val loadAdConfig = adView.buildLoadAdConfig()
            .withAdListener(object : AdListener {
                override fun onError(p0: Ad?, p1: AdError?) {
                    App.log("FAN BANNER: FAILED - ${p1?.errorMessage}")
                    // Fall through to the next configured banner provider
                    when (AdsProvider.FAN.name) {
                        // Matches FAN's own name against the slots: FAN in ADS_1 tries ADS_2's
                        // banner, FAN in ADS_2 tries ADS_3's, and FAN in ADS_3 tries nothing
                        // further.
                        AdsUtils.ADS_1 -> AdsUtils.loadBannerSecond(activity, view)
                        AdsUtils.ADS_2 -> AdsUtils.loadBannerThird(activity, view)
                    }
                }

                override fun onAdLoaded(p0: Ad?) {
                    App.log("FAN BANNER: Loaded")
                    // Clears the container first so only this banner is shown in it.
                    view.removeAllViews()
                    view.addView(adView, 0)
                }

                override fun onAdClicked(p0: Ad?) {}

                override fun onLoggingImpression(p0: Ad?) {}
            }).build()

        adView.loadAd(loadAdConfig)
    }

}
