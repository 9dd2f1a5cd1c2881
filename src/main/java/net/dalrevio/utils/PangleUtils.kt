/*
 * Wraps the Pangle SDK for interstitial, rewarded and banner ads, keeping the loaded full-screen
 * ads in two shared fields. init starts the SDK and, only on success, preloads an interstitial
 * and, on API 24 and up, a rewarded ad. Each show call uses the held ad, or calls back at once
 * when there is none, then clears the field and starts the next load. Banners load straight into a
 * given container; on failure they hand it to the next slot's provider through AdsUtils.
 */
package net.dalrevio.utils

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import net.dalrevio.activity.App

object PangleUtils {
    /**
     * Set only by a successful load. It is cleared on load errors and after every showInter call,
     * and tests also null these fields directly.
     */
    var mInter: PAGInterstitialAd? = null
    var mReward: PAGRewardedAd? = null

    fun init(activity: Activity, isConsent: Boolean) {
        // isConsent is passed on as the GDPR consent flag: 1 when true, 0 otherwise.
        val config = PAGConfig.Builder()
            .appId(AdsUtils.PANGLE_APP_ID)
            .setGDPRConsent(if (isConsent) 1 else 0)
            .build()

        // No load starts until this callback reports success. Until an ad is loaded, both show
        // calls call back at once.
        PAGSdk.init(activity, config, object : PAGSdk.PAGInitCallback {
            override fun success() {
                loadInter()

                // Like AdmobUtils, rewarded ads are only preloaded on API 24 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    loadReward()
                }
            }

            override fun fail(code: Int, msg: String) {
                App.log("PANGLE INIT: FAILED - $msg")
            }
        })
    }

    //================================================================================
    // REWARD
    //================================================================================

    fun isRewardLoaded(): Boolean {
        return mReward != null
    }

    /**
     * The ad arrives asynchronously. A failed load leaves mReward null until the next showReward,
     * which always starts another load.
     */
    private fun loadReward() {
        PAGRewardedAd.loadAd(AdsUtils.PANGLE_REWARD, PAGRewardedRequest(), object : PAGRewardedAdLoadListener {
            override fun onError(code: Int, message: String) {
                mReward = null
                App.log("PANGLE REWARD: FAILED - $message")
            }

            override fun onAdLoaded(ad: PAGRewardedAd) {
                App.log("Pangle reward loaded")
                mReward = ad
            }
        })
    }

    /**
     * The callback runs only if the reward was earned before dismissal, or at once when no ad is
     * loaded.
     */
    fun showReward(activity: Activity, callback: () -> Unit) {
        if (mReward != null) {
            // Captured by the listener: set by onUserEarnedReward and read at dismissal. For
            // example, closing the ad before earning reaches onAdDismissed with false, shows the
            // toast and never runs the callback.
            var rewardSuccess = false
            mReward?.setAdInteractionListener(object : PAGRewardedAdInteractionListener {
                override fun onAdShowed() {}

                override fun onAdClicked() {}

                override fun onUserEarnedReward(item: PAGRewardItem) {
                    rewardSuccess = true
                }

                override fun onAdDismissed() {
                    if (rewardSuccess) {
                        callback()
                    } else {
                        App.toast("Failed due to ad skipped")
                    }
                }
            })

            mReward?.show(activity)
        } else {
            App.log("PANGLE showREWARD: mReward == null")
            // With no ad ready, the caller goes on at once, whether or not a reward was earned.
            callback()
        }

        // A Pangle ad shows once, so it is dropped and the next one is loaded.
        mReward = null
        // The field was cleared on both branches above. So a second showReward before this load
        // finishes calls back at once, rather than showing the same ad again.
        loadReward()
    }

    //================================================================================
    // INTERSTITIAL
    //================================================================================

    fun isInterLoaded(): Boolean {
        return mInter != null
    }

    private fun loadInter() {
        // Same pattern as loadReward: an error clears mInter, and only the next showInter call
        // starts another attempt.
        PAGInterstitialAd.loadAd(AdsUtils.PANGLE_INTERSTITIAL, PAGInterstitialRequest(), object : PAGInterstitialAdLoadListener {
            override fun onError(code: Int, message: String) {
                App.log("PANGLE INTER: FAILED - $message")
                mInter = null
            }

            override fun onAdLoaded(ad: PAGInterstitialAd) {
                App.log("Pangle inter loaded")
                mInter = ad

                // Same spacing rule as AdmobUtils: only a value of 1 is replaced.
                if (AdsUtils.random == 1) {
                    // shuffled().last() picks one value of the range at random. For example, with
                    // a range of 3..6, a random of 1 becomes 3, 4, 5 or 6.
                    AdsUtils.random = (AdsUtils.INTERSTITIAL_RANDOM_START..AdsUtils.INTERSTITIAL_RANDOM_END).shuffled().last()
                }
            }
        })
    }

    /**
     * The callback runs after the ad is dismissed, or at once when none is loaded.
     */
    fun showInter(activity: Activity, callback: () -> Unit) {
        if (mInter != null) {
            // Only dismissal runs the callback; the ad being shown or clicked does not.
            mInter!!.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                override fun onAdShowed() {}

                override fun onAdClicked() {}

                override fun onAdDismissed() {
                    callback()
                }
            })

            mInter!!.show(activity)
        } else {
            callback()
        }

        // A Pangle ad shows once, so it is dropped and the next one is loaded.
        mInter = null
        // As with rewards, mInter was cleared before this reload. A second tap during the ad or
        // the reload therefore goes straight to the callback.
        loadInter()
    }

    //================================================================================
    // BANNER
    //================================================================================

    fun loadBanner(activity: Activity, view: ViewGroup) {
        App.log("PANGLE BANNER: load")

        // Always requests the fixed 320 by 50 size.
        val request = PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50)
        PAGBannerAd.loadAd(AdsUtils.PANGLE_BANNER, request, object : PAGBannerAdLoadListener {
            override fun onError(code: Int, message: String) {
                App.log("PANGLE BANNER: FAILED - $message")

                // Same fall-through as AdmobUtils: the next slot's provider gets the container.
                when (AdsProvider.PANGLE.name) {
                    AdsUtils.ADS_1 -> AdsUtils.loadBannerSecond(activity, view)
                    AdsUtils.ADS_2 -> AdsUtils.loadBannerThird(activity, view)
                }
            }

            override fun onAdLoaded(ad: PAGBannerAd) {
                App.log("PANGLE BANNER: LOADED")

                // Clears earlier content first, so the container holds only this banner, placed at
                // index 0.
                view.removeAllViews()
                view.addView(ad.bannerView, 0)
            }
        })
    }
}
